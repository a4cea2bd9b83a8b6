// Stand-in for Minecraft 1.20.1's DamageType (intermediary class_8110): only what the EQ mod calls.
package net.minecraft;

public class class_8110 {
}

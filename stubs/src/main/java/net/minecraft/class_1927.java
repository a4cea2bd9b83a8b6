// Stand-in for Minecraft 1.20.1's Explosion (intermediary class_1927): only what the EQ mod calls.
package net.minecraft;

public class class_1927 {
}

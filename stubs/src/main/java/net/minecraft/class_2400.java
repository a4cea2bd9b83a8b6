// Stand-in for Minecraft 1.20.1's DefaultParticleType (intermediary class_2400): only what the EQ mod calls.
package net.minecraft;

public class class_2400 implements class_2394 {
}

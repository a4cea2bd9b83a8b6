// Stand-in for Minecraft 1.20.1's ParticleEffect (intermediary class_2394): only what the EQ mod calls.
package net.minecraft;

public interface class_2394 {
}

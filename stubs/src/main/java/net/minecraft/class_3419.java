// Stand-in for Minecraft 1.20.1's SoundCategory (intermediary class_3419): only what the EQ mod calls.
package net.minecraft;

public enum class_3419 {
    field_15248 // PLAYERS
}

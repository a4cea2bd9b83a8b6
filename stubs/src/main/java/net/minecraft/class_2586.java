// Stand-in for Minecraft 1.20.1's BlockEntity (intermediary class_2586): only what the EQ mod calls.
package net.minecraft;

public class class_2586 {
}

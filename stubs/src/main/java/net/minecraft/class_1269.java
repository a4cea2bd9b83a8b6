// Stand-in for Minecraft 1.20.1's ActionResult (intermediary class_1269): only what the EQ mod calls.
package net.minecraft;

public enum class_1269 {
    field_5811 // PASS
}

// Stand-in for Minecraft 1.20.1's SoundEvents (intermediary class_3417): only what the EQ mod calls. Sounds are not played here.
package net.minecraft;

public interface class_3417 {
    class_3414 field_15152 = new class_3414();
    class_3414 field_15016 = new class_3414();
}

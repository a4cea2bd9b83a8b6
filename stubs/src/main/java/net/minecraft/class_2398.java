// Stand-in for Minecraft 1.20.1's ParticleTypes (intermediary class_2398): only what the EQ mod calls. Particles are not drawn here.
package net.minecraft;

public interface class_2398 {
    class_2400 field_11201 = new class_2400();
    class_2400 field_11205 = new class_2400();
    class_2400 field_11207 = new class_2400();
    class_2400 field_11208 = new class_2400();
    class_2400 field_11209 = new class_2400();
    class_2400 field_11211 = new class_2400();
    class_2400 field_11216 = new class_2400();
    class_2400 field_11227 = new class_2400();
    class_2400 field_11240 = new class_2400();
    class_2400 field_11248 = new class_2400();
}

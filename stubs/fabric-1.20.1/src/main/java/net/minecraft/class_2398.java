// Stand-in for Minecraft 1.20.1 ParticleTypes: the note particle the code uses.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11224 = new class_2400("note");

    private class_2398() {
    }
}

// Stand-in for Blaze3D's input constants. Key codes in this stand-in are the numbers the variant
// writes (USB HID usage ids: T=23, R=21, K=14, V=25, J=13, Enter=40, Escape=41, Backspace=42).
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {
    }

    public enum Type {
        KEYBOARD
    }
}

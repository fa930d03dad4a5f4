// Stand-in for Minecraft 26.1 KeyEvent (key codes as in InputConstants: Enter 40, Escape 41).
package net.minecraft.client.input;

public record KeyEvent(int key) implements InputWithModifiers {
    public boolean isConfirmation() {
        return key == 40 || key == 88;
    }
}

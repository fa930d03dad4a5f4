// Stand-in for Minecraft 26.1 MouseHandler: the right button state and the wheel, which scrolls
// the open screen. Mixins are not applied in this stand-in host.
package net.minecraft.client;

public class MouseHandler {
    private final Minecraft minecraft;
    public boolean rightPressed;

    MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public boolean isRightPressed() {
        return rightPressed;
    }

    public void onScroll(long window, double xOffset, double yOffset) {
        if (minecraft.gui.screen() != null) minecraft.gui.screen().mouseScrolled(0, 0, xOffset, yOffset);
    }
}

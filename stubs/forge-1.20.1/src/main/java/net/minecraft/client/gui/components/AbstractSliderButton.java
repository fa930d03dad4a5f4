// Stand-in for Minecraft 1.20.1 AbstractSliderButton: a click or drag sets the value (0..1) from
// the x position, 4 px in from each end.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    protected abstract void m_5695_();

    protected abstract void m_5697_();

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    @Override
    protected void m_7212_(double mouseX, double mouseY, double dragX, double dragY) {
        setValueFromMouse(mouseX);
    }

    @Override
    public void m_7691_(double mouseX, double mouseY) {
    }

    private void setValueFromMouse(double mouseX) {
        double old = f_93577_;
        f_93577_ = Mth.m_14008_((mouseX - (m_252754_() + 4)) / (f_93618_ - 8), 0.0, 1.0);
        // Unlike Minecraft's slider, which plays the click sound on release, this stub's release
        // body is empty.
        if (old != f_93577_) m_5697_();
        m_5695_();
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Only a black box is drawn in this stub; Minecraft draws the slider texture, the handle
        // and the label.
        graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, 0xFF000000);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
    }
}

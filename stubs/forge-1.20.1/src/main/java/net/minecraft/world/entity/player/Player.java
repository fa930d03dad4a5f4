// Stand-in for Minecraft 1.20.1 Player: records the messages it is shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class Player extends Entity {
    /** Chat lines and action bar messages, in order. */
    public final List<Component> messages = new ArrayList<>();
    public final List<Component> actionBar = new ArrayList<>();

    public Player(String name, double x, double y, double z) {
        super(name, x, y, z);
    }

    public void m_5661_(Component message, boolean actionBar) {
        (actionBar ? this.actionBar : messages).add(message);
    }
}

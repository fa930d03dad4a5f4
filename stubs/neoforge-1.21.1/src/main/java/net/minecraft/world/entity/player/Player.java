// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public abstract class Player extends Entity {
    protected Player(UUID uuid, String name, double x, double y, double z) {
        super(uuid, name, x, y, z);
    }

    /** overlay true shows the message above the hotbar, false in chat. */
    public void displayClientMessage(Component message, boolean overlay) {
    }
}

// Stand-in for Minecraft 1.20.1 AbstractClientPlayer: the client's copy of a server player, whose
// position, spectator state and permissions it follows.
package net.minecraft.client.player;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player {
    public final ServerPlayer source;

    public AbstractClientPlayer(ServerPlayer source) {
        super(source.name, source.x, source.y, source.z);
        this.source = source;
    }

    public ResourceLocation m_108560_() {
        // Built from the name in this stub; Minecraft takes the skin from the player's tab list
        // entry or a default skin.
        return new ResourceLocation("minecraft", "skins/" + name.toLowerCase());
    }

    @Override
    public double m_20185_() {
        return source.m_20185_();
    }

    @Override
    public double m_20186_() {
        return source.m_20186_();
    }

    @Override
    public double m_20189_() {
        return source.m_20189_();
    }

    @Override
    public boolean m_5833_() {
        return source.m_5833_();
    }

    @Override
    public boolean m_20310_(int level) {
        return source.m_20310_(level);
    }
}

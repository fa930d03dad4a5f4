// Stand-in for Forge's MinecraftForge: the game event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;
import standin.forge1201.Bus;

public class MinecraftForge {
    public static final IEventBus EVENT_BUS = new Bus();
}

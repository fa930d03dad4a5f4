// Stand-in for Forge's PacketDistributor: which server players a packet goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Offers only ALL and PLAYER of Forge's distributors; its target just lists players, resolved when
 * sent.
 */
public class PacketDistributor<T> {
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(input -> List.copyOf(ServerLifecycleHooks.getCurrentServer().players));
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(input -> List.of(input.get()));

    private final Function<Supplier<T>, List<ServerPlayer>> targets;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> targets.apply(input));
    }

    public PacketTarget noArg() {
        return new PacketTarget(() -> targets.apply(() -> null));
    }

    public record PacketTarget(Supplier<List<ServerPlayer>> players) {
    }
}

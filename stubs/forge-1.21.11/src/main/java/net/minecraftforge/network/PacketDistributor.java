// Stand-in for Forge's PacketDistributor: the one target the code uses, the server.
package net.minecraftforge.network;

public final class PacketDistributor {
    public static final PacketDistributor SERVER = new PacketDistributor(NetworkDirection.PLAY_TO_SERVER);

    public record PacketTarget(NetworkDirection<?> direction) {
    }

    private final NetworkDirection<?> direction;

    private PacketDistributor(NetworkDirection<?> direction) {
        this.direction = direction;
    }

    public PacketTarget noArg() {
        return new PacketTarget(direction);
    }
}

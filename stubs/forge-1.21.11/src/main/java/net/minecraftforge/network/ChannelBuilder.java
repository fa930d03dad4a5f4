// Stand-in for Forge's ChannelBuilder.
package net.minecraftforge.network;

import net.minecraft.resources.Identifier;

public class ChannelBuilder {
    private final Identifier name;
    private int version;
    private Channel.VersionTest clientAccepts = remote -> true;
    private Channel.VersionTest serverAccepts = remote -> true;

    private ChannelBuilder(Identifier name) {
        this.name = name;
    }

    public static ChannelBuilder named(Identifier name) {
        return new ChannelBuilder(name);
    }

    public ChannelBuilder networkProtocolVersion(int version) {
        this.version = version;
        return this;
    }

    public ChannelBuilder clientAcceptedVersions(Channel.VersionTest test) {
        clientAccepts = test;
        return this;
    }

    public ChannelBuilder serverAcceptedVersions(Channel.VersionTest test) {
        serverAccepts = test;
        return this;
    }

    public SimpleChannel simpleChannel() {
        return new SimpleChannel(name, version, clientAccepts, serverAccepts);
    }
}

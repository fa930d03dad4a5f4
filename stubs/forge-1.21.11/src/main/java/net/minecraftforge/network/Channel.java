// Stand-in for Forge's Channel: the version test each side applies to the other's protocol.
package net.minecraftforge.network;

public abstract class Channel {
    public interface VersionTest {
        boolean accepts(int version);

        static VersionTest exact(int version) {
            return remote -> remote == version;
        }
    }
}

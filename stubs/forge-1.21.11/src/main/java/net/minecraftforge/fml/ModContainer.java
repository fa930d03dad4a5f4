// Stand-in for Forge's ModContainer: one loaded mod.
package net.minecraftforge.fml;

import net.minecraftforge.forgespi.language.IModInfo;
import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

public class ModContainer {
    private final IModInfo info;

    /**
     * Forge's ModContainer is abstract and made by the loader from mod metadata.
     */
    public ModContainer(String modId, String version) {
        ArtifactVersion parsed = new DefaultArtifactVersion(version);
        info = new IModInfo() {
            public String getModId() {
                return modId;
            }

            public ArtifactVersion getVersion() {
                return parsed;
            }
        };
    }

    public String getModId() {
        return info.getModId();
    }

    public IModInfo getModInfo() {
        return info;
    }
}

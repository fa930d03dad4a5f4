// Stand-in for the voice chat API: the stand-in's own runtime.
package standin.voicechat;

import de.maxhenkel.voicechat.api.Position;

public record Pos(double x, double y, double z) implements Position {
    @Override
    public double getX() {
        return x;
    }

    @Override
    public double getY() {
        return y;
    }

    @Override
    public double getZ() {
        return z;
    }
}

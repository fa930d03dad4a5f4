// Stand-in for Minecraft 1.20.1 ClientPlayerEntity: the local player, its position and its chat.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_746 {
    public double x;
    public double y;
    public double z;
    public boolean spectator;
    /** Chat lines the player was shown, in order. */
    public final List<class_2561> messages = new ArrayList<>();

    public boolean method_7325() {
        return spectator;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }
}

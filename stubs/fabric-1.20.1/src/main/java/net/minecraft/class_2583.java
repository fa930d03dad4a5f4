// Stand-in for Minecraft 1.20.1 Style: a colour and an underline flag.
package net.minecraft;

public record class_2583(class_124 color, Boolean underline) {
    public static final class_2583 EMPTY = new class_2583(null, null);

    public class_2583 method_10977(class_124 color) {
        return new class_2583(color, underline);
    }

    public class_2583 method_30938(Boolean underline) {
        return new class_2583(color, underline);
    }
}

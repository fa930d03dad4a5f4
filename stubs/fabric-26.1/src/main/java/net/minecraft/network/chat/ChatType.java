// Stand-in for Minecraft 26.1 ChatType: a bound chat type decorates a message as "<name> text".
package net.minecraft.network.chat;

public final class ChatType {
    private ChatType() {
    }

    public record Bound(Component name) {
        public Component decorate(Component content) {
            return Component.translatable("chat.type.text", name, content);
        }
    }
}

// Stand-in for Minecraft 26.1 ChatComponent: the chat lines shown, in order.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class ChatComponent {
    public final List<Component> lines = new ArrayList<>();

    public void addMessage(Component message) {
        lines.add(message);
    }

    public void addClientSystemMessage(Component message) {
        lines.add(message);
    }
}

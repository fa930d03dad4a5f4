// Stand-in for Minecraft 26.1 InputWithModifiers: a key or mouse button input.
package net.minecraft.client.input;

public interface InputWithModifiers {
}

// Stand-in for Minecraft 1.20.1 Screen: only whether one is open matters to the code.
package net.minecraft;

public class class_437 {
}

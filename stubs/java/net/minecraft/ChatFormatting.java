// Stand-in for Minecraft's ChatFormatting: the text colours the mod styles its tooltip with.
package net.minecraft;

public enum ChatFormatting {
    GRAY,
    WHITE
}

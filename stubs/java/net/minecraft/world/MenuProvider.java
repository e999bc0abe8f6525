// Stand-in for Minecraft's MenuProvider: what a block with a menu hands out.
package net.minecraft.world;

public interface MenuProvider {
}

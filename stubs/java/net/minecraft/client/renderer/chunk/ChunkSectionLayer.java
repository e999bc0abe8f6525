// Stand-in for Minecraft's ChunkSectionLayer: the render layers a fluid can be drawn in.
package net.minecraft.client.renderer.chunk;

public enum ChunkSectionLayer {
    SOLID,
    TRANSLUCENT
}

// Stand-in for Minecraft's ItemBlockRenderTypes: remembers the render layer chosen for each fluid.
package net.minecraft.client.renderer;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public final class ItemBlockRenderTypes {
    private static final Map<Fluid, ChunkSectionLayer> FLUID_LAYERS = new IdentityHashMap<>();

    private ItemBlockRenderTypes() {}

    public static void setRenderLayer(Fluid fluid, ChunkSectionLayer layer) {
        FLUID_LAYERS.put(fluid, layer);
    }

    public static ChunkSectionLayer getRenderLayer(FluidState state) {
        return FLUID_LAYERS.getOrDefault(state.getType(), ChunkSectionLayer.SOLID);
    }
}

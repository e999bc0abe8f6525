// Stand-in for NeoForge's CauldronFluidContent: which fluid, and how much, a cauldron block holds.
package net.neoforged.neoforge.fluids;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.Fluid;

public record CauldronFluidContent(Block block, Fluid fluid, int totalAmount, IntegerProperty levelProperty) {
    static final Map<Block, CauldronFluidContent> BY_BLOCK = new IdentityHashMap<>();

    public static CauldronFluidContent getForBlock(Block block) {
        return BY_BLOCK.get(block);
    }
}

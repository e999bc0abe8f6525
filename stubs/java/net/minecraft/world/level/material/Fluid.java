// Stand-in for Minecraft's Fluid: a fluid with its bucket, source rule and block.
package net.minecraft.world.level.material;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Fluid {
    public abstract Item getBucket();

    public FluidState defaultFluidState() {
        return new FluidState(this);
    }

    protected abstract boolean isSource(FluidState state);

    protected abstract BlockState createLegacyBlock(FluidState state);
}

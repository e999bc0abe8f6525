// Stand-in for NeoForge's BaseFlowingFluid: a modded fluid with its type, block and bucket.
package net.neoforged.neoforge.fluids;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

/**
 * Keeps only the type, block and bucket suppliers from its properties; the still and flowing
 * forms, and flow settings, are not kept.
 */
public abstract class BaseFlowingFluid extends FlowingFluid {
    private final Supplier<? extends FluidType> fluidType;
    private final Supplier<? extends LiquidBlock> block;
    private final Supplier<? extends Item> bucket;

    protected BaseFlowingFluid(Properties properties) {
        this.fluidType = properties.fluidType;
        this.block = properties.block;
        this.bucket = properties.bucket;
    }

    public FluidType getFluidType() {
        return fluidType.get();
    }

    @Override
    public Item getBucket() {
        return bucket == null ? Items.AIR : bucket.get();
    }

    @Override
    protected BlockState createLegacyBlock(FluidState state) {
        // Gives the block's default state, ignoring the fluid state's level; NeoForge's version
        // sets the block's level property from it.
        return block == null ? Blocks.AIR.defaultBlockState() : block.get().defaultBlockState();
    }

    public static class Source extends BaseFlowingFluid {
        public Source(Properties properties) {
            super(properties);
        }

        @Override
        protected boolean isSource(FluidState state) {
            return true;
        }
    }

    public static class Flowing extends BaseFlowingFluid {
        public Flowing(Properties properties) {
            super(properties);
        }

        @Override
        protected boolean isSource(FluidState state) {
            return false;
        }
    }

    public static class Properties {
        private final Supplier<? extends FluidType> fluidType;
        private Supplier<? extends LiquidBlock> block;
        private Supplier<? extends Item> bucket;

        /** The still and flowing forms are named for the game's flow logic, which the stand-in has not. */
        public Properties(Supplier<? extends FluidType> fluidType, Supplier<? extends Fluid> still, Supplier<? extends Fluid> flowing) {
            this.fluidType = fluidType;
        }

        public Properties block(Supplier<? extends LiquidBlock> block) {
            this.block = block;
            return this;
        }

        public Properties bucket(Supplier<? extends Item> bucket) {
            this.bucket = bucket;
            return this;
        }
    }
}

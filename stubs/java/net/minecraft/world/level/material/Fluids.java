// Stand-in for Minecraft's Fluids: no fluid, and water.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid() {
        @Override
        public Item getBucket() {
            return Items.AIR;
        }

        @Override
        protected boolean isSource(FluidState state) {
            return false;
        }

        @Override
        protected BlockState createLegacyBlock(FluidState state) {
            return Blocks.AIR.defaultBlockState();
        }
    });

    public static final FlowingFluid WATER = register("water", new FlowingFluid() {
        @Override
        public Item getBucket() {
            return Items.WATER_BUCKET;
        }

        @Override
        protected boolean isSource(FluidState state) {
            return true;
        }

        @Override
        protected BlockState createLegacyBlock(FluidState state) {
            return Blocks.WATER.defaultBlockState();
        }
    });

    private Fluids() {}

    private static <T extends Fluid> T register(String name, T fluid) {
        BuiltInRegistries.FLUID.register(Identifier.withDefaultNamespace(name), fluid);
        return fluid;
    }
}

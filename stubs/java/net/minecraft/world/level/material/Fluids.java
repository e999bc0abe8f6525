// Stand-in for Minecraft's Fluids: no fluid, and water.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class Fluids {
    /**
     * EMPTY is a FlowingFluid here, while Minecraft's Fluids.EMPTY is an EmptyFluid, and flowing
     * water has its own entry there.
     */
    public static final Fluid EMPTY = register("empty", new VanillaFluid(false, () -> Items.AIR, () -> Blocks.AIR));
    public static final FlowingFluid WATER = register("water", new VanillaFluid(true, () -> Items.WATER_BUCKET, () -> Blocks.WATER));

    private Fluids() {}

    private static <T extends Fluid> T register(String name, T fluid) {
        BuiltInRegistries.FLUID.register(Identifier.withDefaultNamespace(name), fluid);
        return fluid;
    }

    private static final class VanillaFluid extends FlowingFluid {
        private final boolean source;
        private final Supplier<Item> bucket;
        private final Supplier<Block> block;

        private VanillaFluid(boolean source, Supplier<Item> bucket, Supplier<Block> block) {
            this.source = source;
            this.bucket = bucket;
            this.block = block;
        }

        @Override
        public Item getBucket() {
            return bucket.get();
        }

        @Override
        protected boolean isSource(FluidState state) {
            return source;
        }

        @Override
        protected BlockState createLegacyBlock(FluidState state) {
            return block.get().defaultBlockState();
        }
    }
}

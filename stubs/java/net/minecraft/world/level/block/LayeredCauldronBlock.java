// Stand-in for Minecraft's LayeredCauldronBlock: a cauldron with LEVEL 1..3.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public class LayeredCauldronBlock extends Block {
    public static final int MIN_FILL_LEVEL = 1;
    public static final int MAX_FILL_LEVEL = 3;
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", MIN_FILL_LEVEL, MAX_FILL_LEVEL);

    public LayeredCauldronBlock(Biome.Precipitation precipitation, CauldronInteraction.InteractionMap interactions,
            BlockBehaviour.Properties properties) {
        // Precipitation and interactions are dropped. Minecraft keeps them for filling in weather
        // and for item use.
        super(properties);
        registerDefaultState(new BlockState(this, Map.of(LEVEL, MIN_FILL_LEVEL)));
    }

    /** Whether a dripstone above may drip this fluid into the cauldron. */
    protected boolean canReceiveStalactiteDrip(Fluid fluid) {
        return fluid == Fluids.WATER;
    }
}

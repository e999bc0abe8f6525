// Stand-in for Minecraft's CampfireBlock: a campfire that is lit or not.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class CampfireBlock extends Block {
    public static final BooleanProperty LIT = BooleanProperty.create("lit");

    public CampfireBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(new BlockState(this, Map.of(LIT, true)));
    }

    public static boolean isLitCampfire(BlockState state) {
        // Tests the class. Minecraft also requires the campfires block tag.
        return state.getBlock() instanceof CampfireBlock && state.getValue(LIT);
    }
}

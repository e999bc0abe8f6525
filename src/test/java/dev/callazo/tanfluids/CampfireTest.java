/*
 * Checks campfire purification: a level-2 dirty water cauldron directly above a lit campfire
 * becomes purified water at the same level after exactly 600 server ticks. The tests also check
 * that an unlit campfire gives no heat, that removing the campfire stops the change, and that
 * other drinks never change.
 */
package dev.callazo.tanfluids;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;

class CampfireTest extends TestGame {
    private static final BlockPos FIRE = new BlockPos(0, 0, 0);
    /**
     * The cauldron must sit directly on top of the campfire, one block up.
     */
    private static final BlockPos CAULDRON = FIRE.above();

    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty level of
     * its own.
     */
    private final ServerLevel level = new ServerLevel();

    private static BlockState cauldron(String drink) {
        // The level is fixed at 2, so the assertions also check that purification keeps the fill
        // level.
        return BuiltInRegistries.BLOCK.getValue(id("tanfluids", drink + "_cauldron")).defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 2);
    }

    private static BlockState campfire(boolean lit) {
        return Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, lit);
    }

    private void set(BlockPos pos, BlockState state) {
        level.setBlock(pos, state, Block.UPDATE_ALL);
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    @Test
    void dirtyCauldronOverLitCampfireIsPurifiedAfter600Ticks() {
        set(FIRE, campfire(true));
        set(CAULDRON, cauldron("dirty_water"));
        // 599 ticks is one short of the threshold, so the state must be unchanged; the single tick
        // after that completes the 600.
        tick(599);
        assertEquals(cauldron("dirty_water"), level.getBlockState(CAULDRON));
        tick(1);
        assertEquals(cauldron("purified_water"), level.getBlockState(CAULDRON));
    }

    @Test
    void lightingTheCampfireUnderACauldronStartsTheTimer() {
        set(CAULDRON, cauldron("dirty_water"));
        set(FIRE, campfire(false));
        // These 600 ticks under an unlit campfire would be enough if it were lit, but nothing
        // changes.
        tick(600);
        assertEquals(cauldron("dirty_water"), level.getBlockState(CAULDRON), "an unlit campfire does not heat");
        set(FIRE, campfire(true));
        // After lighting, 600 lit ticks are enough to purify.
        tick(600);
        assertEquals(cauldron("purified_water"), level.getBlockState(CAULDRON));
    }

    @Test
    void onlyDirtyWaterOnAStandingCampfireIsPurified() {
        set(FIRE, campfire(true));
        set(CAULDRON, cauldron("dirty_water"));
        // Half the required heating is done before the campfire is removed, and the 600 ticks
        // after that must not complete it.
        tick(300);
        set(FIRE, Blocks.AIR.defaultBlockState());
        tick(600);
        assertEquals(cauldron("dirty_water"), level.getBlockState(CAULDRON), "the campfire was taken away");

        set(FIRE, campfire(true));
        set(CAULDRON, cauldron("apple_juice"));
        // 1200 ticks is twice the purification time, and apple juice is still left as it is.
        tick(1200);
        assertEquals(cauldron("apple_juice"), level.getBlockState(CAULDRON));
    }
}

// Stand-in for Minecraft's CauldronInteraction: the named interaction maps and the vanilla bucket swaps.
package net.minecraft.core.cauldron;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

@FunctionalInterface
public interface CauldronInteraction {
    Map<String, InteractionMap> INTERACTIONS = new HashMap<>();

    InteractionResult interact(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, ItemStack stack);

    /** Takes the cauldron's contents into the held empty container when the state allows it. */
    static InteractionResult fillBucket(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            ItemStack emptyStack, ItemStack filledStack, Predicate<BlockState> statePredicate, SoundEvent fillSound) {
        if (!statePredicate.test(state)) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            // Ignores creative mode and awards no stats. Minecraft's ItemUtils.createFilledResult
            // leaves a creative player's held stack in place.
            swapHeld(player, hand, emptyStack, filledStack);
            level.setBlock(pos, Blocks.CAULDRON.defaultBlockState(), Block.UPDATE_ALL);
            // Minecraft's fillBucket also emits a fluid pickup game event, which this stub skips.
            level.playSound(null, pos, fillSound, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        return InteractionResult.SUCCESS;
    }

    /** Pours the held filled container into the cauldron, leaving an empty bucket. */
    static InteractionResult emptyBucket(Level level, BlockPos pos, Player player, InteractionHand hand,
            ItemStack filledStack, BlockState state, SoundEvent emptySound) {
        if (!level.isClientSide()) {
            swapHeld(player, hand, filledStack, new ItemStack(Items.BUCKET));
            level.setBlock(pos, state, Block.UPDATE_ALL);
            level.playSound(null, pos, emptySound, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        return InteractionResult.SUCCESS;
    }

    private static void swapHeld(Player player, InteractionHand hand, ItemStack held, ItemStack result) {
        if (held.getCount() == 1) {
            player.setItemInHand(hand, result);
            return;
        }
        held.shrink(1);
        if (!player.getInventory().add(result)) {
            player.drop(result, false);
        }
    }

    record InteractionMap(String name, Map<Item, CauldronInteraction> map) {}
}

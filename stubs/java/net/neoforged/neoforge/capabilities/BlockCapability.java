// Stand-in for NeoForge's BlockCapability: a capability of blocks in a level, with its providers by block.
package net.neoforged.neoforge.capabilities;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockCapability<T, C> {
    final Map<Block, IBlockCapabilityProvider<T, C>> providers = new IdentityHashMap<>();

    BlockCapability() {
    }

    /** The capability at the position from the provider registered for its block; null if none. */
    public T getCapability(Level level, BlockPos pos, BlockState state, C context) {
        IBlockCapabilityProvider<T, C> provider = providers.get(state.getBlock());
        return provider == null ? null : provider.getCapability(level, pos, state, context);
    }
}

// Stand-in for NeoForge's EventHooks.
package net.neoforged.neoforge.event;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

public final class EventHooks {
    private EventHooks() {}

    /** Whether the fluid at the position may form new sources: by the vanilla rule, only water does. */
    public static boolean canCreateFluidSource(ServerLevel level, BlockPos pos, BlockState state) {
        return state.getFluidState().getType() == Fluids.WATER;
    }
}

/*
 * Gives each drink cauldron block a single-tank Forge fluid handler that reads and writes its
 * contents through the cauldron's block state rather than storing them in the block entity.
 * fluidFor maps the cauldron block to a drink kind and then to a fluid. The LEVEL property times
 * 250 per layer gives the amount. Fill and drain move fluid only in whole 250-unit layers, apply
 * each change with a block update, and turn the block into a plain cauldron when the last layer is
 * drained. The capability is handed out through a LazyOptional that is invalidated and recreated
 * along with the block entity's capabilities.
 */
package dev.callazo.tanfluids.fluid;

import dev.callazo.tanfluids.compat.TANContainerMappings;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Exposes a fluid handler for a filled drink cauldron.
 * <p>The accepted fluid is derived from the cauldron block itself,
 * so each per-drink-type cauldron from TANCauldronRegistry takes the
 * fluid of its matching drink kind.
 */
public final class TANCauldronBlockEntity extends BlockEntity {

    /**
     * Three layers of LAYER_AMOUNT each, so 3 * 250 = 750; fill caps the level at 3 to stay within
     * it.
     */
    private static final int CAPACITY = 750;

    /** Fluid amount held by one cauldron level. */
    private static final int LAYER_AMOUNT = 250;

    private final IFluidHandler fluidHandler = new CauldronFluidHandler();
    /**
     * Not final because reviveCaps must replace it: once invalidated, a LazyOptional stays
     * invalid, so a fresh one is needed after capabilities come back.
     */
    private LazyOptional<IFluidHandler> fluidHandlerOptional = LazyOptional.of(() -> fluidHandler);

    public TANCauldronBlockEntity(BlockPos pos, BlockState state) {
        super(TANCauldronRegistry.CAULDRON_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.FLUID_HANDLER) {
            // The same handler is returned for every side, including a null side, so the direction
            // has no effect on fluid access.
            return fluidHandlerOptional.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating the optional tells anyone holding it that the handler is no longer
        // available once the block entity's capabilities are torn down.
        fluidHandlerOptional.invalidate();
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        fluidHandlerOptional = LazyOptional.of(() -> fluidHandler);
    }

    /**
     * A cauldron holds 0..3 levels of one fluid - never a mixture. Mutations
     * go through the block state (LEVEL property); the block entity itself is
     * stateless aside from its capability.
     */
    private final class CauldronFluidHandler implements IFluidHandler {

        @Override
        public int getTanks() {
            return 1;
        }

        @Override
        public @NotNull FluidStack getFluidInTank(int tank) {
            BlockState state = currentState();
            Fluid fluid = fluidFor(state);
            // A block that maps to no drink fluid reads as an empty tank; otherwise the amount is
            // level times 250, e.g. level 2 gives 500.
            if (tank != 0 || fluid == null) return FluidStack.EMPTY;
            return new FluidStack(fluid, state.getValue(LayeredCauldronBlock.LEVEL) * LAYER_AMOUNT);
        }

        @Override
        public int getTankCapacity(int tank) {
            return tank == 0 ? CAPACITY : 0;
        }

        @Override
        public boolean isFluidValid(int tank, @NotNull FluidStack stack) {
            // Only the fluid of this block's own drink kind is accepted, so fill can only top up a
            // block that already maps to that fluid.
            if (tank != 0 || stack.isEmpty()) return false;
            Fluid fluid = fluidFor(currentState());
            return fluid != null && fluid == stack.getFluid();
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            if (!isFluidValid(0, resource)) return 0;
            BlockState state = currentState();
            int level = state.getValue(LayeredCauldronBlock.LEVEL);
            int layersFree = 3 - level;
            // Amounts are rounded down to whole layers: at level 1 with 600 offered, free layers
            // are 2 and 600 / 250 = 2, so 500 is taken and the level becomes 3; with 200 offered,
            // 0 layers fit and nothing is filled.
            int layers = Math.min(layersFree, resource.getAmount() / LAYER_AMOUNT);
            if (layers <= 0) return 0;
            int filled = layers * LAYER_AMOUNT;
            // A simulated fill reports the same amount without touching the block state.
            if (action.execute()) {
                setState(state.setValue(LayeredCauldronBlock.LEVEL, level + layers));
            }
            return filled;
        }

        @Override
        public @NotNull FluidStack drain(FluidStack resource, FluidAction action) {
            if (resource.isEmpty()) return FluidStack.EMPTY;
            Fluid fluid = fluidFor(currentState());
            // Requests for any other fluid are rejected before delegating to the amount-based
            // drain.
            if (fluid == null || fluid != resource.getFluid()) return FluidStack.EMPTY;
            return drain(resource.getAmount(), action);
        }

        @Override
        public @NotNull FluidStack drain(int maxDrain, FluidAction action) {
            BlockState state = currentState();
            Fluid fluid = fluidFor(state);
            if (fluid == null) return FluidStack.EMPTY;
            int level = state.getValue(LayeredCauldronBlock.LEVEL);
            // Whole layers only here too: at level 3 with maxDrain 600, 600 / 250 = 2 layers, so
            // 500 is returned and the level drops to 1; a maxDrain below 250 drains nothing.
            int layers = Math.min(level, maxDrain / LAYER_AMOUNT);
            if (layers <= 0) return FluidStack.EMPTY;
            int drained = layers * LAYER_AMOUNT;
            if (action.execute()) {
                int newLevel = level - layers;
                // A layered cauldron's LEVEL cannot be 0, so emptying the last layer swaps in the
                // plain vanilla cauldron instead.
                setState(newLevel <= 0
                        ? Blocks.CAULDRON.defaultBlockState()
                        : state.setValue(LayeredCauldronBlock.LEVEL, newLevel));
            }
            return new FluidStack(fluid, drained);
        }

        private BlockState currentState() {
            Level level = TANCauldronBlockEntity.this.getLevel();
            // Reads the live state at this position when the block entity is in a world, because
            // every level change is written through setBlock; without a level it falls back to the
            // block entity's own state.
            return level == null ? TANCauldronBlockEntity.this.getBlockState()
                    : level.getBlockState(TANCauldronBlockEntity.this.worldPosition);
        }

        private void setState(BlockState state) {
            Level level = TANCauldronBlockEntity.this.getLevel();
            if (level != null) {
                // UPDATE_ALL notifies neighbours and sends the change to clients; with no level,
                // nothing is written.
                level.setBlock(TANCauldronBlockEntity.this.worldPosition, state, Block.UPDATE_ALL);
            }
        }
    }

    private static @Nullable Fluid fluidFor(BlockState state) {
        TANContainerMappings.DrinkKind kind;
        // Each drink cauldron block listed here maps to one DrinkKind; any other block returns
        // null, so the handler reports empty and refuses fluid.
        if (state.is(TANCauldronRegistry.DIRTY_WATER_CAULDRON.get())) kind = TANContainerMappings.DrinkKind.DIRTY_WATER;
        else if (state.is(TANCauldronRegistry.PURIFIED_WATER_CAULDRON.get())) kind = TANContainerMappings.DrinkKind.PURIFIED_WATER;
        else if (state.is(TANCauldronRegistry.APPLE_JUICE_CAULDRON.get())) kind = TANContainerMappings.DrinkKind.APPLE_JUICE;
        else if (state.is(TANCauldronRegistry.CACTUS_JUICE_CAULDRON.get())) kind = TANContainerMappings.DrinkKind.CACTUS_JUICE;
        else if (state.is(TANCauldronRegistry.CHORUS_FRUIT_JUICE_CAULDRON.get())) kind = TANContainerMappings.DrinkKind.CHORUS_FRUIT_JUICE;
        else if (state.is(TANCauldronRegistry.GLOW_BERRY_JUICE_CAULDRON.get())) kind = TANContainerMappings.DrinkKind.GLOW_BERRY_JUICE;
        else if (state.is(TANCauldronRegistry.MELON_JUICE_CAULDRON.get())) kind = TANContainerMappings.DrinkKind.MELON_JUICE;
        else if (state.is(TANCauldronRegistry.PUMPKIN_JUICE_CAULDRON.get())) kind = TANContainerMappings.DrinkKind.PUMPKIN_JUICE;
        else if (state.is(TANCauldronRegistry.SWEET_BERRY_JUICE_CAULDRON.get())) kind = TANContainerMappings.DrinkKind.SWEET_BERRY_JUICE;
        else return null;
        // TANContainerMappings decides which fluid each drink kind resolves to.
        return TANContainerMappings.resolveFluid(kind);
    }
}

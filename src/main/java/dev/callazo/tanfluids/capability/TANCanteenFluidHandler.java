/*
 * Presents a canteen item as a single fluid slot whose contents come from the item's durability
 * and its CanteenState, a tier plus a drink kind. Stored volume is remaining durability times one
 * drink volume, capacity comes from the tier, and every transfer is rounded down to whole drinks.
 * Insert and extract work out the new fill level, build a replacement canteen with
 * createCanteenStack and swap it in for the current item within the given transaction.
 */
package dev.callazo.tanfluids.capability;

import dev.callazo.tanfluids.compat.TANContainerMappings;
import dev.callazo.tanfluids.compat.TANContainerMappings.CanteenState;
import dev.callazo.tanfluids.compat.TANContainerMappings.DrinkKind;
import dev.callazo.tanfluids.core.TanfDefaults;

import java.util.Objects;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

import org.jetbrains.annotations.NotNull;

public final class TANCanteenFluidHandler implements ResourceHandler<FluidResource>
{
    private final ItemAccess itemAccess;

    public TANCanteenFluidHandler(ItemAccess itemAccess)
    {
        this.itemAccess = itemAccess;
    }

    @Override
    public int size()
    {
        return 1;
    }

    @Override
    public FluidResource getResource(int index)
    {
        Objects.checkIndex(index, size());
        CanteenState state = state();
        // A canteen with no drink kind counts as empty whatever its damage value.
        if (state == null || state.kind() == null)
        {
            return FluidResource.EMPTY;
        }
        Fluid fluid = TANContainerMappings.resolveFluid(state.kind());
        return fluid == null ? FluidResource.EMPTY : FluidResource.of(fluid);
    }

    public long getAmountAsLong(int index)
    {
        Objects.checkIndex(index, size());
        return storedAmount();
    }

    @Override
    public long getCapacityAsLong(int index, FluidResource resource)
    {
        Objects.checkIndex(index, size());
        CanteenState state = state();
        // Capacity depends only on the tier, not on the resource asked about or what is already
        // inside.
        return state == null ? 0 : TANContainerMappings.getCanteenCapacity(state.tier());
    }

    @Override
    public boolean isValid(int index, FluidResource resource)
    {
        Objects.checkIndex(index, size());
        if (resource.isEmpty() || itemAccess.getAmount() != 1)
        {
            return false;
        }
        CanteenState state = state();
        if (state == null)
        {
            return false;
        }

        DrinkKind kind = TANContainerMappings.classifyFluid(resource.toStack(1).getFluid());
        // Accepts a classified, canteen-allowed drink when the canteen is empty, already holds
        // that same kind, or holds purified water on an item with water cleansing; in that last
        // case insert keeps the purified kind.
        return kind != null && kind.canGoInCanteen() && (state.kind() == null || state.kind() == kind
            || state.kind() == DrinkKind.PURIFIED_WATER && TANContainerMappings.hasWaterCleansing(container()));
    }

    @Override
    public int insert(int index, FluidResource resource, int amount, @NotNull TransactionContext transaction)
    {
        Objects.checkIndex(index, size());
        if (amount <= 0 || !isValid(index, resource))
        {
            return 0;
        }

        ItemStack container = container();
        // State is read from the same stack copy that the stored amount is computed from, so both
        // describe one snapshot of the item.
        CanteenState state = TANContainerMappings.getCanteenState(container);
        if (state == null)
        {
            return 0;
        }
        int stored = storedAmount(container, state);
        int capacity = TANContainerMappings.getCanteenCapacity(state.tier());
        // The max guards against a stored amount above capacity. Example with 250 mB drinks:
        // capacity 750 holding 250, offered 1000, accepts min(500, 1000) = 500, which is 2 drinks,
        // so 500 is transferred; an offer of 200 rounds to 0 drinks and nothing changes.
        int accepted = Math.min(Math.max(0, capacity - stored), amount);
        int drinks = accepted / TanfDefaults.DRINK_VOLUME_MB;
        if (drinks == 0)
        {
            return 0;
        }

        int transferred = drinks * TanfDefaults.DRINK_VOLUME_MB;
        // A purified canteen keeps its purified contents when topped up
        DrinkKind kind = state.kind() == DrinkKind.PURIFIED_WATER ? DrinkKind.PURIFIED_WATER : TANContainerMappings.classifyFluid(resource.toStack(1).getFluid());
        ItemStack result = TANContainerMappings.createCanteenStack(state.tier(), kind, stored + transferred, container);
        return result != null && replaceOne(result, transaction) ? transferred : 0;
    }

    @Override
    public int extract(int index, FluidResource resource, int amount, @NotNull TransactionContext transaction)
    {
        Objects.checkIndex(index, size());
        if (resource.isEmpty() || amount < TanfDefaults.DRINK_VOLUME_MB || itemAccess.getAmount() != 1)
        {
            return 0;
        }
        ItemStack container = container();
        CanteenState state = TANContainerMappings.getCanteenState(container);
        if (state == null || state.kind() == null)
        {
            return 0;
        }
        FluidResource storedResource = getResource(index);
        if (storedResource.isEmpty() || !storedResource.equals(resource))
        {
            return 0;
        }

        int stored = storedAmount(container, state);
        // Drains only whole drinks, the smaller of those asked for and those held: stored 750 with
        // amount 600 gives min(2, 3) * 250 = 500 drained, leaving 250.
        int drained = Math.min(amount / TanfDefaults.DRINK_VOLUME_MB, stored / TanfDefaults.DRINK_VOLUME_MB) * TanfDefaults.DRINK_VOLUME_MB;
        if (drained <= 0)
        {
            return 0;
        }
        int left = stored - drained;
        // Draining to zero clears the kind, so the result is an empty canteen that can later take
        // any allowed drink.
        DrinkKind kindAfter = left == 0 ? null : state.kind();
        ItemStack result = TANContainerMappings.createCanteenStack(state.tier(), kindAfter, left, container);
        return result != null && replaceOne(result, transaction) ? drained : 0;
    }

    private ItemStack container()
    {
        // Rebuilds a stack from the accessed resource and count so the mapping helpers can read
        // its components and damage.
        return itemAccess.getResource().toStack(itemAccess.getAmount());
    }

    private CanteenState state()
    {
        return TANContainerMappings.getCanteenState(container());
    }

    private int storedAmount()
    {
        ItemStack stack = container();
        CanteenState state = TANContainerMappings.getCanteenState(stack);
        // Items that are not recognised canteens report 0.
        return state == null ? 0 : storedAmount(stack, state);
    }

    private static int storedAmount(ItemStack stack, CanteenState state)
    {
        if (state.kind() == null)
        {
            return 0;
        }
        // Each remaining durability point is one drink of 250 mB
        int remainingDrinks = Math.max(0, stack.getMaxDamage() - stack.getDamageValue());
        return remainingDrinks * TanfDefaults.DRINK_VOLUME_MB;
    }

    private boolean replaceOne(ItemStack result, TransactionContext transaction)
    {
        // Removes the current item and inserts the replacement in one transaction; if either step
        // moves anything other than one item the caller reports zero transferred.
        ItemResource current = itemAccess.getResource();
        if (itemAccess.extract(current, 1, transaction) != 1)
        {
            return false;
        }
        return itemAccess.insert(ItemResource.of(result), 1, transaction) == 1;
    }
}

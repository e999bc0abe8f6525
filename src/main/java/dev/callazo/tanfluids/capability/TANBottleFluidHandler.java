/*
 * Presents a glass bottle or filled drink bottle as a single fluid slot. Contents are read from
 * the item on each call: a filled bottle maps through TANContainerMappings to a drink kind and
 * then to a fluid, and the amount is either zero or one drink volume. Filling and emptying replace
 * the whole item, one glass bottle for one filled bottle or back, inside the caller's transaction.
 */
package dev.callazo.tanfluids.capability;

import dev.callazo.tanfluids.compat.TANContainerMappings;
import dev.callazo.tanfluids.compat.TANContainerMappings.DrinkKind;
import dev.callazo.tanfluids.core.TanfDefaults;

import java.util.Objects;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

import org.jetbrains.annotations.NotNull;

public final class TANBottleFluidHandler implements ResourceHandler<FluidResource>
{
    private final ItemAccess itemAccess;

    public TANBottleFluidHandler(ItemAccess itemAccess)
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
        // The handler stores no fluid itself, so the slot always reflects whatever item itemAccess
        // holds right now.
        DrinkKind kind = TANContainerMappings.getFilledBottleKind(container());
        if (kind == null)
        {
            return FluidResource.EMPTY;
        }
        Fluid fluid = TANContainerMappings.resolveFluid(kind);
        return fluid == null ? FluidResource.EMPTY : FluidResource.of(fluid);
    }

    public long getAmountAsLong(int index)
    {
        Objects.checkIndex(index, size());
        // All or nothing: a recognised filled bottle reports exactly DRINK_VOLUME_MB, anything
        // else reports 0.
        return getResource(index).isEmpty() ? 0 : TanfDefaults.DRINK_VOLUME_MB;
    }

    @Override
    public long getCapacityAsLong(int index, FluidResource resource)
    {
        Objects.checkIndex(index, size());
        // Capacity is non-zero only when the access holds exactly one supported bottle, so a stack
        // of two bottles cannot be filled through this handler.
        return itemAccess.getAmount() == 1 && TANContainerMappings.isSupportedBottle(container()) ? TanfDefaults.DRINK_VOLUME_MB : 0;
    }

    @Override
    public boolean isValid(int index, FluidResource resource)
    {
        Objects.checkIndex(index, size());
        // Only a single empty glass bottle accepts fluid, and only a fluid that classifies to a
        // drink kind.
        if (resource.isEmpty() || itemAccess.getAmount() != 1 || !container().is(Items.GLASS_BOTTLE))
        {
            return false;
        }
        return TANContainerMappings.classifyFluid(resource.toStack(1).getFluid()) != null;
    }

    @Override
    public int insert(int index, FluidResource resource, int amount, @NotNull TransactionContext transaction)
    {
        Objects.checkIndex(index, size());
        // Partial fills are refused: an offer below one drink volume inserts nothing, and a larger
        // offer still inserts exactly one drink volume.
        if (amount < TanfDefaults.DRINK_VOLUME_MB || !isValid(index, resource))
        {
            return 0;
        }
        DrinkKind kind = TANContainerMappings.classifyFluid(resource.toStack(1).getFluid());
        ItemStack result = kind == null ? null : TANContainerMappings.createBottleStack(kind);
        return result != null && replaceOne(result, transaction) ? TanfDefaults.DRINK_VOLUME_MB : 0;
    }

    @Override
    public int extract(int index, FluidResource resource, int amount, @NotNull TransactionContext transaction)
    {
        Objects.checkIndex(index, size());
        // Extraction likewise drains exactly one drink volume, and only when the requested fluid
        // equals the bottle's stored fluid.
        if (resource.isEmpty() || amount < TanfDefaults.DRINK_VOLUME_MB || itemAccess.getAmount() != 1)
        {
            return 0;
        }
        FluidResource stored = getResource(index);
        if (stored.isEmpty() || !stored.equals(resource))
        {
            return 0;
        }
        return replaceOne(new ItemStack(Items.GLASS_BOTTLE), transaction) ? TanfDefaults.DRINK_VOLUME_MB : 0;
    }

    private ItemStack container()
    {
        // Rebuilds a stack from the accessed resource and count so the mapping helpers can inspect
        // its item and components.
        return itemAccess.getResource().toStack(itemAccess.getAmount());
    }

    private boolean replaceOne(ItemStack result, TransactionContext transaction)
    {
        ItemResource current = itemAccess.getResource();
        // Removes the current item and inserts the replacement in the same transaction; if either
        // step moves anything other than one item the result is false and the caller reports zero
        // transferred.
        if (itemAccess.extract(current, 1, transaction) != 1)
        {
            return false;
        }
        return itemAccess.insert(ItemResource.of(result), 1, transaction) == 1;
    }
}

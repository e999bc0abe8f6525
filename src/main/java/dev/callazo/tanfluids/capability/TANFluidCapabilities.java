/*
 * Attaches the item fluid capability to each item listed by TANContainerMappings.capabilityItems
 * and picks a handler per stack when the capability is queried: canteens get the canteen handler,
 * supported bottles the bottle handler, and any other stack gets none.
 */
package dev.callazo.tanfluids.capability;

import dev.callazo.tanfluids.compat.TANContainerMappings;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.fluid.FluidResource;

import org.jetbrains.annotations.Nullable;

public final class TANFluidCapabilities
{
    private TANFluidCapabilities()
    {
    }

    public static void register(RegisterCapabilitiesEvent event)
    {
        Item[] items = TANContainerMappings.capabilityItems().toArray(Item[]::new);
        // With no mapped items the registration call is skipped entirely.
        if (items.length == 0)
        {
            return;
        }

        event.registerItem(Capabilities.Fluid.ITEM, TANFluidCapabilities::createHandler, items);
    }

    @Nullable
    private static ResourceHandler<FluidResource> createHandler(ItemStack stack, ItemAccess itemAccess)
    {
        // Canteen state is checked first, so a stack matching both checks is handled as a canteen.
        if (TANContainerMappings.getCanteenState(stack) != null)
        {
            return new TANCanteenFluidHandler(itemAccess);
        }
        if (TANContainerMappings.isSupportedBottle(stack))
        {
            return new TANBottleFluidHandler(itemAccess);
        }
        return null;
    }
}

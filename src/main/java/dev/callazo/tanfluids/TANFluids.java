/*
 * Mod entry point that starts file logging, registers the mod's registries, hooks capability
 * registration and item component changes on the mod bus, and attaches the world fluid pickup and
 * canteen tooltip listeners to the game event bus.
 */
package dev.callazo.tanfluids;

import dev.callazo.tanfluids.capability.TANFluidCapabilities;
import dev.callazo.tanfluids.capability.TANWorldFluidPickupHandler;
import dev.callazo.tanfluids.client.TANCanteenTooltipHandler;
import dev.callazo.tanfluids.compat.TANCanteenFireResistance;
import dev.callazo.tanfluids.registry.TanfRegistries;
import dev.callazo.tanfluids.util.LogHandler;

import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

@Mod("tanfluids")
public final class TANFluids
{
    public TANFluids(IEventBus modEventBus)
    {
        LogHandler.initModFileLogging();
        TanfRegistries.register(modEventBus);
        modEventBus.addListener(TANFluidCapabilities::register);
        modEventBus.addListener(TANCanteenFireResistance::modifyComponents);
        NeoForge.EVENT_BUS.addListener(TANWorldFluidPickupHandler::onRightClickItem);
        // Highest priority lets this handler see block right-clicks before listeners at normal
        // priority.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, TANWorldFluidPickupHandler::onRightClickBlock);
        NeoForge.EVENT_BUS.addListener(TANWorldFluidPickupHandler::onNeighborNotify);
        NeoForge.EVENT_BUS.addListener(TANWorldFluidPickupHandler::onLevelTick);
        NeoForge.EVENT_BUS.addListener(TANCanteenTooltipHandler::onItemTooltip);

        LogHandler.info("is alive!");
    }
}

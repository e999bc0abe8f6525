/*
 * Hooks client-only setup onto the mod event bus so this mod's own fluids get client extensions
 * and are drawn in the translucent chunk layer. Both handlers do nothing when the tanca mod is
 * loaded, and in that case this mod leaves fluid rendering alone. register must be given the mod
 * bus before these lifecycle events fire.
 */
package dev.callazo.tanfluids.client;

import dev.callazo.tanfluids.compat.TancaCompat;
import dev.callazo.tanfluids.fluid.TANFluidRegistry;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

public final class TANFluidsClient {
    private TANFluidsClient() {}

    public static void register(IEventBus modBus) {
        modBus.addListener(TANFluidsClient::onClientSetup);
        modBus.addListener(TANFluidsClient::onRegisterClientExtensions);
    }

    /**
     * Client extensions for the fluids are only registered when this mod supplies the fluids
     * itself.
     */
    private static void onRegisterClientExtensions(RegisterClientExtensionsEvent event) {
        if (!TancaCompat.isPresent()) {
            TANFluidRegistry.registerClientExtensions(event);
        }
    }

    private static void onClientSetup(FMLClientSetupEvent event) {
        if (TancaCompat.isPresent()) {
            return;
        }

        // Render layers are set inside enqueueWork, which runs the task on the main thread rather
        // than on the parallel setup thread.
        event.enqueueWork(() -> {
            setTranslucent(TANFluidRegistry.DIRTY_WATER);
            setTranslucent(TANFluidRegistry.PURIFIED_WATER);
            setTranslucent(TANFluidRegistry.APPLE_JUICE);
            setTranslucent(TANFluidRegistry.CACTUS_JUICE);
            setTranslucent(TANFluidRegistry.CHORUS_FRUIT_JUICE);
            setTranslucent(TANFluidRegistry.GLOW_BERRY_JUICE);
            setTranslucent(TANFluidRegistry.MELON_JUICE);
            setTranslucent(TANFluidRegistry.PUMPKIN_JUICE);
            setTranslucent(TANFluidRegistry.SWEET_BERRY_JUICE);
        });
    }

    /**
     * The source fluid and the flowing fluid are separate fluids, so each needs its own render
     * layer.
     */
    private static void setTranslucent(TANFluidRegistry.FluidEntry entry) {
        ItemBlockRenderTypes.setRenderLayer(entry.source.get(), ChunkSectionLayer.TRANSLUCENT);
        ItemBlockRenderTypes.setRenderLayer(entry.flowing.get(), ChunkSectionLayer.TRANSLUCENT);
    }
}

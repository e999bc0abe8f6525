/*
 * Wires this mod's registrations onto the mod bus in a fixed order: cauldrons always, fluids only
 * when TancaCompat is absent, then creative tabs, then client registration on a client
 * distribution only.
 */
package dev.callazo.tanfluids.registry;

import dev.callazo.tanfluids.client.TANFluidsClient;
import dev.callazo.tanfluids.compat.TancaCompat;
import dev.callazo.tanfluids.fluid.TANCauldronRegistry;
import dev.callazo.tanfluids.fluid.TANFluidRegistry;
import dev.callazo.tanfluids.util.LogHandler;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLEnvironment;

public final class TanfRegistries {
    private TanfRegistries() {
    }

    public static void register(IEventBus modBus) {
        TANCauldronRegistry.register(modBus);

        // Either branch logs which source supplies the fluid registrations.
        if (TancaCompat.isPresent()) {
            LogHandler.info("TAN Create Addon detected; reusing tanca fluid registrations.");
        } else {
            TANFluidRegistry.register(modBus);
            LogHandler.info("TAN Create Addon not detected; providing Tough As Nails fluid registrations.");
        }

        TanfCreativeTabs.register(modBus);
        // Keeps client registration from running on a dedicated server.
        if (FMLEnvironment.getDist().isClient()) {
            TANFluidsClient.register(modBus);
        }
    }
}

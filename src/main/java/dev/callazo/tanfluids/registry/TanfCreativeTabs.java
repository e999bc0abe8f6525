/*
 * Adds this mod's nine fluid buckets to the Tough As Nails main creative tab by listening for
 * tab-content building on the mod bus. The listener adds nothing when TancaCompat reports present,
 * since fluid registrations are then reused from that addon.
 */
package dev.callazo.tanfluids.registry;

import dev.callazo.tanfluids.compat.TancaCompat;
import dev.callazo.tanfluids.fluid.TANFluidRegistry;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

public final class TanfCreativeTabs {
    private TanfCreativeTabs() {
    }

    /**
     * Tabs are matched by this identifier, "toughasnails:main".
     */
    private static final Identifier TAN_MAIN_TAB = Identifier.fromNamespaceAndPath("toughasnails", "main");

    public static void register(IEventBus modBus) {
        modBus.addListener(TanfCreativeTabs::addCreativeTabItems);
    }

    /**
     * Called once per tab being built, so both guards must pass before any item is added.
     */
    private static void addCreativeTabItems(BuildCreativeModeTabContentsEvent event) {
        // TanfRegistries skips registering these fluids in this case, so the buckets are not this
        // mod's to add.
        if (TancaCompat.isPresent()) {
            return;
        }
        if (!event.getTabKey().identifier().equals(TAN_MAIN_TAB)) {
            return;
        }
        // Items appear in the tab in the order of these accept calls.
        event.accept(TANFluidRegistry.DIRTY_WATER.bucket.get());
        event.accept(TANFluidRegistry.PURIFIED_WATER.bucket.get());
        event.accept(TANFluidRegistry.APPLE_JUICE.bucket.get());
        event.accept(TANFluidRegistry.CACTUS_JUICE.bucket.get());
        event.accept(TANFluidRegistry.CHORUS_FRUIT_JUICE.bucket.get());
        event.accept(TANFluidRegistry.GLOW_BERRY_JUICE.bucket.get());
        event.accept(TANFluidRegistry.MELON_JUICE.bucket.get());
        event.accept(TANFluidRegistry.PUMPKIN_JUICE.bucket.get());
        event.accept(TANFluidRegistry.SWEET_BERRY_JUICE.bucket.get());
    }
}

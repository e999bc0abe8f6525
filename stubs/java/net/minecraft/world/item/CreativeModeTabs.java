// Stand-in for Minecraft's CreativeModeTabs: one vanilla tab.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class CreativeModeTabs {
    /**
     * A tab object here; in Minecraft, a registry key.
     */
    public static final CreativeModeTab TOOLS_AND_UTILITIES = new CreativeModeTab();

    static {
        BuiltInRegistries.CREATIVE_MODE_TAB.register(Identifier.withDefaultNamespace("tools_and_utilities"), TOOLS_AND_UTILITIES);
    }

    private CreativeModeTabs() {}
}

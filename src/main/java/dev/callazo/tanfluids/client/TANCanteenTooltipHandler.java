/*
 * Adds a "drinks" line to the tooltip of each canteen item known to the mappings, showing drinks
 * left over the tier's capacity, both in whole drinks. The fill is read from durability: drinks
 * left equal max damage minus current damage.
 */
package dev.callazo.tanfluids.client;

import dev.callazo.tanfluids.compat.TANContainerMappings;
import dev.callazo.tanfluids.core.TanfDefaults;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class TANCanteenTooltipHandler {
    private TANCanteenTooltipHandler() {}

    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        var state = TANContainerMappings.getCanteenState(stack);
        if (state == null) {
            return;
        }

        // Capacity in mB is turned back into drinks. A tier whose filled canteen item is not
        // registered gives 0, and no line is added.
        int maxDrinks = TANContainerMappings.getCanteenCapacity(state.tier()) / TanfDefaults.DRINK_VOLUME_MB;
        if (maxDrinks <= 0) {
            return;
        }

        // An empty canteen shows 0. Otherwise, for example, max damage 3 at damage 1 gives 2,
        // clamped to the range 0 to maxDrinks.
        int drinks = state.kind() == null
                ? 0
                : Math.max(0, Math.min(maxDrinks, stack.getMaxDamage() - stack.getDamageValue()));

        event.getToolTip().add(Component.translatable("tooltip.tanfluids.drinks")
                .withStyle(ChatFormatting.GRAY)
                .append(Component.literal(" " + drinks + " / " + maxDrinks)
                        .withStyle(ChatFormatting.WHITE)));
    }
}

/*
 * Changes default item components so the netherite canteens in the toughasnails namespace resist
 * fire damage. Items are matched by registry id. The builder then sets a DamageResistant component
 * keyed on the fire damage-type tag.
 */
package dev.callazo.tanfluids.compat;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.item.component.DamageResistant;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;

public final class TANCanteenFireResistance {
    private TANCanteenFireResistance() {}

    public static void modifyComponents(ModifyDefaultComponentsEvent event) {
        // Every netherite canteen, empty or filled, is made resistant to fire damage.
        event.modifyMatching(
                item -> {
                    Identifier id = BuiltInRegistries.ITEM.getKey(item);
                    // Items from other namespaces are rejected before the path switch, so a
                    // same-named path elsewhere never matches.
                    if (!"toughasnails".equals(id.getNamespace())) {
                        return false;
                    }

                    return switch (id.getPath()) {
                        case "empty_netherite_canteen",
                                "netherite_dirty_water_canteen",
                                "netherite_water_canteen",
                                "netherite_purified_water_canteen" -> true;
                        default -> false;
                    };
                },
                builder -> builder.set(DataComponents.DAMAGE_RESISTANT, new DamageResistant(DamageTypeTags.IS_FIRE))
        );
    }
}

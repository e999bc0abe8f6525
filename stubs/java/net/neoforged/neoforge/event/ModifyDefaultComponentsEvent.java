// Stand-in for NeoForge's ModifyDefaultComponentsEvent: mods change the default data components of items.
package net.neoforged.neoforge.event;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;

/**
 * Passes each registered item that matches the predicate to the consumer at once, as a builder
 * seeded with that item's current components.
 */
public class ModifyDefaultComponentsEvent extends Event {
    public void modifyMatching(Predicate<? super Item> predicate, Consumer<DataComponentPatch.Builder> patch) {
        for (Item item : BuiltInRegistries.ITEM) {
            if (predicate.test(item)) {
                patch.accept(new DataComponentPatch.Builder(item.components()));
            }
        }
    }
}

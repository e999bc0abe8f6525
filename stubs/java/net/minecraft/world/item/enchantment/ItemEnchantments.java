// Stand-in for Minecraft's ItemEnchantments: enchantments with their levels.
package net.minecraft.world.item.enchantment;

import java.util.Set;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import net.minecraft.core.Holder;

public record ItemEnchantments(Object2IntOpenHashMap<Holder<Enchantment>> levels) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntOpenHashMap<>());

    public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() {
        return levels.object2IntEntrySet();
    }

    public int getLevel(Holder<Enchantment> enchantment) {
        return levels.getInt(enchantment);
    }

    public boolean isEmpty() {
        return levels.isEmpty();
    }

    public ItemEnchantments withLevel(Holder<Enchantment> enchantment, int level) {
        Object2IntOpenHashMap<Holder<Enchantment>> copy = new Object2IntOpenHashMap<>(levels);
        // Keeps levels of zero or below. Minecraft's ItemEnchantments.Mutable.set removes such
        // entries.
        copy.put(enchantment, level);
        return new ItemEnchantments(copy);
    }
}

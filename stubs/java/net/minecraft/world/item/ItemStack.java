// Stand-in for Minecraft's ItemStack: an item, a count, damage, and data components over the item's defaults.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    /**
     * Damage is its own field here, outside the component maps. In Minecraft it is the DAMAGE data
     * component.
     */
    private int damage;
    private final Map<DataComponentType<?>, Object> patch = new HashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item item) {
        return getItem() == item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public int getMaxStackSize() {
        return item.maxStackSize;
    }

    public int getMaxDamage() {
        return item.maxDamage;
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = Math.max(0, Math.min(getMaxDamage(), damage));
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) (patch.containsKey(type) ? patch.get(type) : item.components().get(type));
    }

    public <T> void set(DataComponentType<T> type, T value) {
        patch.put(type, value);
    }

    public boolean isEnchanted() {
        return !EnchantmentHelper.getEnchantmentsForCrafting(this).isEmpty();
    }

    /**
     * Overwrites any existing level, so it can lower it. Minecraft's enchant keeps the higher of
     * the old and new levels.
     */
    public void enchant(Holder<Enchantment> enchantment, int level) {
        set(DataComponents.ENCHANTMENTS, EnchantmentHelper.getEnchantmentsForCrafting(this).withLevel(enchantment, level));
    }

    public int getEnchantmentLevel(Holder<Enchantment> enchantment) {
        return EnchantmentHelper.getEnchantmentsForCrafting(this).getLevel(enchantment);
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int count) {
        return transmuteCopy(item, count);
    }

    /** A stack of another item that keeps this stack's count, damage and components. */
    public ItemStack transmuteCopy(ItemLike item) {
        return transmuteCopy(item, count);
    }

    private ItemStack transmuteCopy(ItemLike newItem, int newCount) {
        ItemStack copy = new ItemStack(newItem, newCount);
        copy.damage = damage;
        copy.patch.putAll(patch);
        return copy;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.damage == b.damage && a.components().equals(b.components());
    }

    private Map<DataComponentType<?>, Object> components() {
        Map<DataComponentType<?>, Object> all = new HashMap<>(item.components());
        all.putAll(patch);
        all.values().removeIf(Objects::isNull);
        return all;
    }

    @Override
    public String toString() {
        return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem());
    }
}

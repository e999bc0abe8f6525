// Stand-in for Minecraft's Item: stack size, durability, crafting remainder and default data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    final int maxStackSize;
    final int maxDamage;
    private final Item craftingRemainder;
    private final ResourceKey<Item> id;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.craftingRemainder = properties.craftingRemainder;
        this.id = properties.id;
    }

    @Override
    public Item asItem() {
        return this;
    }

    /** The default data components every stack of this item starts with. */
    public Map<DataComponentType<?>, Object> components() {
        // Hands out the live map, which callers can write into. Minecraft's Item.components() is
        // an immutable DataComponentMap.
        return components;
    }

    public ItemStack getCraftingRemainder() {
        return craftingRemainder == null ? ItemStack.EMPTY : new ItemStack(craftingRemainder);
    }

    @Override
    public String toString() {
        return String.valueOf(id.identifier());
    }

    public static class Properties {
        private int maxStackSize = 64;
        private int maxDamage;
        private Item craftingRemainder;
        private ResourceKey<Item> id;

        public Properties craftRemainder(Item item) {
            this.craftingRemainder = item;
            return this;
        }

        public Properties stacksTo(int max) {
            this.maxStackSize = max;
            return this;
        }

        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return stacksTo(1);
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }
    }
}

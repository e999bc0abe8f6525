/*
 * Maps Tough As Nails item ids to drink kinds and canteen states, and back, so other code can read
 * what a bottle or canteen holds and build stacks for a kind and amount. Static tables filled at
 * class load hold 24 canteen ids (six tiers, each with an empty canteen and three waters) and nine
 * bottle ids. Ids that do not resolve to a registered item are treated as absent. Amounts are
 * whole drinks of DRINK_VOLUME_MB each, and a canteen's fill is stored as max damage minus damage.
 * Fluids resolve in the tanca or tanfluids namespace depending on whether tanca is loaded.
 */
package dev.callazo.tanfluids.compat;

import dev.callazo.tanfluids.core.TanfDefaults;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

import org.jetbrains.annotations.Nullable;

public final class TANContainerMappings {
    private static final String[] TIERS = {
            "leather", "copper", "iron", "gold", "diamond", "netherite"
    };

    private static final ResourceKey<Enchantment> WATER_CLEANSING =
            ResourceKey.create(Registries.ENCHANTMENT, tanItem("water_cleansing"));

    /**
     * Keyed by item id. A null kind in CanteenState marks an empty canteen.
     */
    private static final Map<Identifier, CanteenState> CANTEENS = new HashMap<>();
    private static final Map<Identifier, DrinkKind> FILLED_BOTTLES = new HashMap<>();

    static {
        // Each tier yields four ids. For example, "iron" gives empty_iron_canteen,
        // iron_dirty_water_canteen, iron_water_canteen and iron_purified_water_canteen.
        for (String tier : TIERS) {
            CANTEENS.put(tanItem("empty_" + tier + "_canteen"), new CanteenState(tier, null));
            CANTEENS.put(tanItem(tier + "_dirty_water_canteen"), new CanteenState(tier, DrinkKind.DIRTY_WATER));
            CANTEENS.put(tanItem(tier + "_water_canteen"), new CanteenState(tier, DrinkKind.WATER));
            CANTEENS.put(tanItem(tier + "_purified_water_canteen"), new CanteenState(tier, DrinkKind.PURIFIED_WATER));
        }

        // Vanilla water bottles are not listed here because they are potion items told apart by
        // their contents.
        FILLED_BOTTLES.put(tanItem("dirty_water_bottle"), DrinkKind.DIRTY_WATER);
        FILLED_BOTTLES.put(tanItem("purified_water_bottle"), DrinkKind.PURIFIED_WATER);
        FILLED_BOTTLES.put(tanItem("apple_juice"), DrinkKind.APPLE_JUICE);
        FILLED_BOTTLES.put(tanItem("cactus_juice"), DrinkKind.CACTUS_JUICE);
        FILLED_BOTTLES.put(tanItem("chorus_fruit_juice"), DrinkKind.CHORUS_FRUIT_JUICE);
        FILLED_BOTTLES.put(tanItem("glow_berry_juice"), DrinkKind.GLOW_BERRY_JUICE);
        FILLED_BOTTLES.put(tanItem("melon_juice"), DrinkKind.MELON_JUICE);
        FILLED_BOTTLES.put(tanItem("pumpkin_juice"), DrinkKind.PUMPKIN_JUICE);
        FILLED_BOTTLES.put(tanItem("sweet_berry_juice"), DrinkKind.SWEET_BERRY_JUICE);
    }

    private TANContainerMappings() {}

    @Nullable
    public static CanteenState getCanteenState(ItemStack stack) {
        return CANTEENS.get(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    public static boolean hasWaterCleansing(ItemStack stack) {
        // Only a level above zero counts. getEnchantmentsForCrafting reads stored enchantments on
        // enchanted books and applied enchantments otherwise.
        return EnchantmentHelper.getEnchantmentsForCrafting(stack).entrySet().stream()
                .anyMatch(entry -> entry.getIntValue() > 0 && entry.getKey().is(WATER_CLEANSING));
    }

    public static boolean isSupportedBottle(ItemStack stack) {
        // Empty glass bottles count as supported, even though getFilledBottleKind returns null for
        // them.
        return stack.is(Items.GLASS_BOTTLE)
                || isVanillaWaterBottle(stack)
                || FILLED_BOTTLES.containsKey(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    @Nullable
    public static DrinkKind getFilledBottleKind(ItemStack stack) {
        // The vanilla check comes first because the potion item's id is not in the bottle table.
        if (isVanillaWaterBottle(stack)) {
            return DrinkKind.WATER;
        }
        return FILLED_BOTTLES.get(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    public static boolean isVanillaWaterBottle(ItemStack stack) {
        if (!stack.is(Items.POTION)) {
            return false;
        }
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        return contents != null && contents.is(Potions.WATER);
    }

    public static int getCanteenCapacity(String tier) {
        // Capacity is read from the tier's filled water canteen, whose max damage is its drink
        // count. A max damage of 3 gives 3 * DRINK_VOLUME_MB. A negative max damage gives zero.
        Item filled = item(tanItem(tier + "_water_canteen"));
        if (filled == null) {
            return 0;
        }

        int maxDamage = new ItemStack(filled).getMaxDamage();
        return Math.max(0, maxDamage) * TanfDefaults.DRINK_VOLUME_MB;
    }

    @Nullable
    public static ItemStack createCanteenStack(String tier, @Nullable DrinkKind kind, int amount, @Nullable ItemStack template) {
        // For example, tier iron with PURIFIED_WATER gives iron_purified_water_canteen. A juice
        // kind builds an id with no registered item, so the result is null.
        Identifier id = kind == null ? tanItem("empty_" + tier + "_canteen") : tanItem(tier + "_" + kind.path + "_canteen");
        Item item = item(id);
        if (item == null) {
            return null;
        }

        // A template keeps its components on the new item through transmuteCopy. The count is
        // always forced to one.
        ItemStack result = template == null ? new ItemStack(item) : template.transmuteCopy(item);
        result.setCount(1);

        if (kind != null) {
            int maxDamage = result.getMaxDamage();
            // The amount in mB is floored to whole drinks and clamped to the max. With max damage
            // 3 and 2.5 drinks' worth of mB, this gives 2 drinks and damage 1.
            int drinks = Math.max(0, Math.min(maxDamage, amount / TanfDefaults.DRINK_VOLUME_MB));
            result.setDamageValue(maxDamage - drinks);
        } else {
            result.setDamageValue(0);
        }

        return result;
    }

    @Nullable
    public static ItemStack createBottleStack(DrinkKind kind) {
        if (kind == DrinkKind.WATER) {
            // Water becomes a vanilla potion with water contents, not a toughasnails item.
            return PotionContents.createItemStack(Items.POTION, Potions.WATER);
        }

        Item item = item(tanItem(kind.bottleItemPath()));
        return item == null ? null : new ItemStack(item);
    }

    @Nullable
    public static Fluid resolveFluid(DrinkKind kind) {
        if (kind == DrinkKind.WATER) {
            return Fluids.WATER;
        }

        // Non-water fluids are looked up by the kind's path in tanca's namespace when tanca is
        // loaded, and in this mod's own namespace otherwise.
        String namespace = TancaCompat.isPresent() ? "tanca" : "tanfluids";
        var fluid = BuiltInRegistries.FLUID.getValue(Identifier.fromNamespaceAndPath(namespace, kind.path));
        // The fluid registry gives Fluids.EMPTY for an unknown id, which is turned into null here.
        return fluid == Fluids.EMPTY ? null : fluid;
    }

    @Nullable
    public static DrinkKind classifyFluid(Fluid fluid) {
        if (fluid == Fluids.WATER) {
            return DrinkKind.WATER;
        }

        Identifier id = BuiltInRegistries.FLUID.getKey(fluid);
        // A fluid matches only by path within the namespace active for the current tanca state. A
        // flowing fluid, whose id path must differ from the source's, therefore returns null.
        for (DrinkKind kind : DrinkKind.values()) {
            if (kind == DrinkKind.WATER) {
                continue;
            }
            if (kind.path.equals(id.getPath())
                    && ((TancaCompat.isPresent() && "tanca".equals(id.getNamespace()))
                    || (!TancaCompat.isPresent() && "tanfluids".equals(id.getNamespace())))) {
                return kind;
            }
        }

        return null;
    }

    public static Set<Item> capabilityItems() {
        // The LinkedHashSet drops duplicates and keeps insertion order: the two vanilla items
        // first, then canteens and bottles in hash-map order.
        Set<Item> items = new LinkedHashSet<>();
        items.add(Items.GLASS_BOTTLE);
        items.add(Items.POTION);

        for (Identifier id : CANTEENS.keySet()) {
            Item item = item(id);
            if (item != null) {
                items.add(item);
            }
        }

        for (Identifier id : FILLED_BOTTLES.keySet()) {
            Item item = item(id);
            if (item != null) {
                items.add(item);
            }
        }

        return items;
    }

    @Nullable
    private static Item item(Identifier id) {
        Item item = BuiltInRegistries.ITEM.getValue(id);
        // The item registry returns air for unknown ids, which becomes null here.
        return item == Items.AIR ? null : item;
    }

    private static Identifier tanItem(String path) {
        return Identifier.fromNamespaceAndPath("toughasnails", path);
    }

    public record CanteenState(String tier, @Nullable DrinkKind kind) {}

    public enum DrinkKind {
        WATER("water"),
        DIRTY_WATER("dirty_water"),
        PURIFIED_WATER("purified_water"),
        APPLE_JUICE("apple_juice"),
        CACTUS_JUICE("cactus_juice"),
        CHORUS_FRUIT_JUICE("chorus_fruit_juice"),
        GLOW_BERRY_JUICE("glow_berry_juice"),
        MELON_JUICE("melon_juice"),
        PUMPKIN_JUICE("pumpkin_juice"),
        SWEET_BERRY_JUICE("sweet_berry_juice");

        /**
         * Used as the fluid id path and as the canteen id infix. For juices it is also the bottle
         * id.
         */
        public final String path;

        DrinkKind(final String path) {
            this.path = path;
        }

        /**
         * Only the three waters have canteen ids in the static table.
         */
        public boolean canGoInCanteen() {
            return this == WATER || this == DIRTY_WATER || this == PURIFIED_WATER;
        }

        public String bottleItemPath() {
            // WATER also falls to the default branch, but createBottleStack handles water before
            // calling this.
            return switch (this) {
                case DIRTY_WATER -> "dirty_water_bottle";
                case PURIFIED_WATER -> "purified_water_bottle";
                default -> this.path;
            };
        }
    }
}

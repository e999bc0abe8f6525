// Stand-in for Tough As Nails (mod id toughasnails): registers the content TAN Fluids works with: the 24 canteens,
// the 9 drink bottles, the Water Cleansing enchantment, the main creative tab and the water biome tags.
package toughasnails.core;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredRegister;
import toughasnails.item.FilledCanteenItem;

@Mod(ToughAsNails.MOD_ID)
public final class ToughAsNails {
    public static final String MOD_ID = "toughasnails";
    public static final ResourceKey<Enchantment> WATER_CLEANSING = ResourceKey.create(Registries.ENCHANTMENT, id("water_cleansing"));
    public static final TagKey<Biome> DIRTY_WATER_BIOMES = TagKey.create(Registries.BIOME, id("dirty_water_biomes"));
    public static final TagKey<Biome> PURIFIED_WATER_BIOMES = TagKey.create(Registries.BIOME, id("purified_water_biomes"));

    /** Canteen tiers and how many drinks a full one holds. */
    private static final String[] TIERS = {"leather", "copper", "iron", "gold", "diamond", "netherite"};
    private static final int[] DRINKS = {4, 5, 6, 7, 8, 10};
    private static final List<String> BOTTLES = List.of("dirty_water_bottle", "purified_water_bottle", "apple_juice", "cactus_juice",
            "chorus_fruit_juice", "glow_berry_juice", "melon_juice", "pumpkin_juice", "sweet_berry_juice");

    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, MOD_ID);
    private static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(Registries.ENCHANTMENT, MOD_ID);
    private static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MOD_ID);

    public ToughAsNails(IEventBus modBus) {
        for (int i = 0; i < TIERS.length; i++) {
            String tier = TIERS[i];
            int drinks = DRINKS[i];
            // Empty canteens are plain items here, without TAN's own empty-canteen item that fills
            // from water.
            ITEMS.register("empty_" + tier + "_canteen", id -> new Item(properties(id).stacksTo(1)));
            for (String drink : List.of("dirty_water", "water", "purified_water")) {
                ITEMS.register(tier + "_" + drink + "_canteen",
                        id -> new FilledCanteenItem(tier, properties(id).durability(drinks)));
            }
        }
        for (String bottle : BOTTLES) {
            ITEMS.register(bottle, id -> new Item(properties(id).stacksTo(16)));
        }
        // The game loads enchantments from data packs, not code; here this one is registered like
        // an item.
        ENCHANTMENTS.register(WATER_CLEANSING.identifier().getPath(), () -> new Enchantment());
        TABS.register("main", () -> new CreativeModeTab());
        ITEMS.register(modBus);
        ENCHANTMENTS.register(modBus);
        TABS.register(modBus);

        // In the game, biome tags are filled from data-pack files; here these two are bound in
        // code.
        BuiltInRegistries.registry(Registries.BIOME).get(Biomes.SWAMP).orElseThrow().bindTags(List.of(DIRTY_WATER_BIOMES));
        BuiltInRegistries.registry(Registries.BIOME).get(Biomes.CHERRY_GROVE).orElseThrow().bindTags(List.of(PURIFIED_WATER_BIOMES));
    }

    private static Item.Properties properties(Identifier id) {
        return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id));
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}

/*
 * Checks the Tough As Nails compatibility layer. The mod metadata must list the mixin config, and
 * that config must name exactly one mixin whose target method exists with the expected signature.
 * TANPurifierCompat must accept partly used canteens in a purifier recipe and carry their drink
 * count over to the result. The purifier tests read matchesPartialCanteen as (recipe input, recipe
 * result, candidate) and preservePartialCanteenAmount as (candidate, recipe result).
 */
package dev.callazo.tanfluids;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.tomlj.Toml;

import com.google.gson.JsonParser;

import dev.callazo.tanfluids.compat.TANPurifierCompat;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import toughasnails.item.FilledCanteenItem;

class CompatTest extends TestGame {
    @Test
    void cleansingCanteenMixinIsListedAndItsTargetExists() throws IOException, NoSuchMethodException {
        try (InputStream toml = getClass().getResourceAsStream("/META-INF/neoforge.mods.toml");
                InputStream json = getClass().getResourceAsStream("/tanfluids.mixins.json")) {
            // The config name is read from the first table of the mixins array in
            // neoforge.mods.toml.
            String config = Toml.parse(toml).getArray("mixins").getTable(0).getString("config");
            assertEquals("tanfluids.mixins.json", config);
            String mixins = JsonParser.parseReader(new InputStreamReader(json, StandardCharsets.UTF_8)).getAsJsonObject().get("mixins").toString();
            // Comparing the JSON text of the array makes this exactly one entry.
            assertEquals("[\"FilledCanteenItemMixin\"]", mixins);
        }
        // getMethod throws NoSuchMethodException if this signature is absent, so this line alone
        // fails the test.
        FilledCanteenItem.class.getMethod("inventoryTick", ItemStack.class, ServerLevel.class, Entity.class, EquipmentSlot.class);
        // The gold water canteen's purified form must be the gold purified canteen.
        assertSame(tan("gold_purified_water_canteen"), ((FilledCanteenItem) tan("gold_water_canteen")).getPurifiedWaterCanteen());
    }

    @Test
    void partlyUsedCanteenMatchesItsPurifierRecipeAndKeepsItsDrinks() {
        ItemStack dirty = canteen("iron_dirty_water_canteen", 2);
        ItemStack water = new ItemStack(tan("iron_water_canteen"));
        assertTrue(TANPurifierCompat.matchesPartialCanteen(new ItemStack(tan("iron_dirty_water_canteen")), water, dirty));
        // The result takes the recipe's item but keeps the candidate's 2 drinks.
        ItemStack result = TANPurifierCompat.preservePartialCanteenAmount(dirty, water);
        assertTrue(result.is(tan("iron_water_canteen")));
        assertEquals(2, drinks(result));
        // A partly used canteen matches a water-to-purified recipe as well.
        assertTrue(TANPurifierCompat.matchesPartialCanteen(new ItemStack(tan("iron_water_canteen")),
                new ItemStack(tan("iron_purified_water_canteen")), canteen("iron_water_canteen", 5)));
    }

    @Test
    void onlyPartlyUsedCanteensOfTheRecipeMatch() {
        ItemStack input = new ItemStack(tan("iron_dirty_water_canteen"));
        ItemStack water = new ItemStack(tan("iron_water_canteen"));
        // A full canteen (6 drinks) and an empty one (0 drinks) are not partly used.
        assertFalse(TANPurifierCompat.matchesPartialCanteen(input, water, canteen("iron_dirty_water_canteen", 6)), "full");
        assertFalse(TANPurifierCompat.matchesPartialCanteen(input, water, canteen("iron_dirty_water_canteen", 0)), "used up");
        // Without a match, the recipe result object itself is returned unchanged.
        assertSame(water, TANPurifierCompat.preservePartialCanteenAmount(canteen("iron_dirty_water_canteen", 6), water));

        ItemStack gold = canteen("gold_dirty_water_canteen", 2);
        // A gold canteen does not match an iron recipe, even when partly used.
        assertFalse(TANPurifierCompat.matchesPartialCanteen(input, water, gold), "another tier");
        assertSame(water, TANPurifierCompat.preservePartialCanteenAmount(gold, water));

        ItemStack dirtyResult = new ItemStack(tan("iron_dirty_water_canteen"));
        ItemStack partWater = canteen("iron_water_canteen", 2);
        // A water-to-dirty recipe does not match.
        assertFalse(TANPurifierCompat.matchesPartialCanteen(water, dirtyResult, partWater), "water to dirty");
        assertSame(dirtyResult, TANPurifierCompat.preservePartialCanteenAmount(partWater, dirtyResult));

        ItemStack enchantedInput = new ItemStack(tan("iron_dirty_water_canteen"));
        enchantedInput.enchant(waterCleansing(), 1);
        // An enchanted recipe input does not match a plain partly used canteen.
        assertFalse(TANPurifierCompat.matchesPartialCanteen(enchantedInput, water, canteen("iron_dirty_water_canteen", 2)));
    }
}

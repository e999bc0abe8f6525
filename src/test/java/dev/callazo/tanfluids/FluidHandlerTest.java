/*
 * Tests the fluid item capability of canteens and bottles through the NeoForge transfer API. hold
 * puts the stack in the main hand and asks the player interaction access for the fluid handler, so
 * committed transfers replace the held item. That is why each step after a change reads held() or
 * calls hold again. insert and extract each run a single transfer in a root transaction of their
 * own.
 */
package dev.callazo.tanfluids;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

class FluidHandlerTest extends TestGame {
    private final Player player = new Player(new ServerLevel());

    private ResourceHandler<FluidResource> hold(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return ItemAccess.forPlayerInteraction(player, InteractionHand.MAIN_HAND).getCapability(Capabilities.Fluid.ITEM);
    }

    private ItemStack held() {
        return player.getItemInHand(InteractionHand.MAIN_HAND);
    }

    /**
     * With commit false, the transaction is closed without being committed, which lets a test
     * probe how much would be accepted.
     */
    private static int insert(ResourceHandler<FluidResource> handler, Fluid fluid, int amount, boolean commit) {
        try (Transaction tx = Transaction.openRoot()) {
            int inserted = handler.insert(0, FluidResource.of(fluid), amount, tx);
            if (commit) {
                tx.commit();
            }
            return inserted;
        }
    }

    /**
     * Extraction is always committed.
     */
    private static int extract(ResourceHandler<FluidResource> handler, Fluid fluid, int amount) {
        try (Transaction tx = Transaction.openRoot()) {
            int extracted = handler.extract(0, FluidResource.of(fluid), amount, tx);
            tx.commit();
            return extracted;
        }
    }

    private static Fluid tanfluid(String name) {
        return BuiltInRegistries.FLUID.getValue(id("tanfluids", name));
    }

    @Test
    void canteenFillsWithWaterAndDrainsToEmpty() {
        ResourceHandler<FluidResource> canteen = hold(new ItemStack(tan("empty_iron_canteen")));
        assertEquals(1500, canteen.getCapacityAsLong(0, FluidResource.of(Fluids.WATER)));
        // The empty canteen takes only its 1500 mB capacity out of the 2000 offered: 1500 / 250 =
        // 6 drinks.
        assertEquals(1500, insert(canteen, Fluids.WATER, 2000, true));
        assertTrue(held().is(tan("iron_water_canteen")));
        assertEquals(6, drinks(held()));

        // The item changed on commit, so a new handler is fetched for the water canteen.
        canteen = hold(held());
        assertEquals(FluidResource.of(Fluids.WATER), canteen.getResource(0));
        assertEquals(1500, canteen.getAmountAsInt(0));
        assertEquals(1500, extract(canteen, Fluids.WATER, 1500));
        assertTrue(held().is(tan("empty_iron_canteen")));
    }

    @Test
    void canteenAcceptsOnlyWhatMayGoInIt() {
        assertEquals(750, insert(hold(new ItemStack(tan("empty_iron_canteen"))), Fluids.WATER, 750, false));
        assertTrue(held().is(tan("empty_iron_canteen")), "an uncommitted transaction leaves the hand as it was");

        // A stack of two empty canteens accepts nothing, and the count stays 2.
        assertEquals(0, insert(hold(new ItemStack(tan("empty_iron_canteen"), 2)), Fluids.WATER, 250, true));
        assertEquals(2, held().getCount());

        // A water canteen rejects dirty water.
        assertEquals(0, insert(hold(canteen("iron_water_canteen", 2)), tanfluid("dirty_water"), 250, true));
        // Canteens reject drinks that are not water.
        assertEquals(0, insert(hold(new ItemStack(tan("empty_iron_canteen"))), tanfluid("apple_juice"), 250, true));
        assertEquals(0, insert(hold(canteen("iron_water_canteen", 6)), Fluids.WATER, 250, true), "a full canteen");

        ItemStack cleansing = canteen("iron_purified_water_canteen", 2);
        cleansing.enchant(waterCleansing(), 1);
        // With Water Cleansing, plain water goes into a purified canteen: 500 mB is 2 more drinks,
        // 2 + 2 = 4, and the item and its enchantment are kept.
        assertEquals(500, insert(hold(cleansing), Fluids.WATER, 500, true));
        assertTrue(held().is(tan("iron_purified_water_canteen")));
        assertEquals(4, drinks(held()));
        assertTrue(held().isEnchanted());
        assertEquals(0, insert(hold(canteen("iron_purified_water_canteen", 2)), Fluids.WATER, 250, true), "without Water Cleansing");
    }

    @Test
    void bottleFillsWithOneDrinkAndDrainsToGlassBottle() {
        // A bottle takes exactly 250 mB: offering 249 fills nothing, and offering 1000 takes only
        // 250.
        assertEquals(0, insert(hold(new ItemStack(Items.GLASS_BOTTLE)), tanfluid("apple_juice"), 249, true));
        assertEquals(250, insert(hold(new ItemStack(Items.GLASS_BOTTLE)), tanfluid("apple_juice"), 1000, true));
        assertTrue(held().is(tan("apple_juice")));
        // A stack of bottles accepts nothing.
        assertEquals(0, insert(hold(new ItemStack(Items.GLASS_BOTTLE, 2)), tanfluid("apple_juice"), 250, true), "a stack of bottles");

        // A water potion exposes plain water.
        ResourceHandler<FluidResource> bottle = hold(PotionContents.createItemStack(Items.POTION, Potions.WATER));
        assertEquals(FluidResource.of(Fluids.WATER), bottle.getResource(0));
        // Extraction does not return purified water from a plain water potion.
        assertEquals(0, extract(bottle, tanfluid("purified_water"), 250));
        assertEquals(250, extract(bottle, Fluids.WATER, 250));
        assertTrue(held().is(Items.GLASS_BOTTLE));

        // Tough As Nails' purified water bottle drains as tanfluids purified water and leaves a
        // glass bottle.
        assertEquals(250, extract(hold(new ItemStack(tan("purified_water_bottle"))), tanfluid("purified_water"), 250));
        assertTrue(held().is(Items.GLASS_BOTTLE));
    }
}

/*
 * Drives right-click handling by posting NeoForge interaction events and then reading the same
 * event object back for its cancel flag and cancellation result. Item clicks in the air fill or
 * empty canteens from the water below the player. Block clicks move drinks between bottles,
 * buckets, canteens, cauldrons, another mod's tank and bare ground. Each test builds its blocks in
 * a private ServerLevel, holds a stack in the main hand and asserts the held item and the
 * resulting block states.
 */
package dev.callazo.tanfluids;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.transfer.fluid.FluidResource;

class ClickTest extends TestGame {
    /**
     * The origin is the block under the player for item clicks and the clicked block for block
     * clicks.
     */
    private static final BlockPos POS = new BlockPos(0, 0, 0);

    private final ServerLevel level = new ServerLevel();
    private final Player player = new Player(level);

    private void set(BlockPos pos, BlockState state) {
        level.setBlock(pos, state, Block.UPDATE_ALL);
    }

    private static BlockState block(String namespace, String path) {
        return BuiltInRegistries.BLOCK.getValue(id(namespace, path)).defaultBlockState();
    }

    private static BlockState cauldron(String drink, int level) {
        // Plain water maps to the vanilla minecraft water cauldron; every other drink name maps to
        // a tanfluids cauldron.
        return block(drink.equals("water") ? "minecraft" : "tanfluids", drink + "_cauldron").setValue(LayeredCauldronBlock.LEVEL, level);
    }

    private ItemStack held() {
        return player.getItemInHand(InteractionHand.MAIN_HAND);
    }

    /** Right-clicks with the stack in the air, looking straight down from above POS. */
    private PlayerInteractEvent clickItem(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.setPos(0.5, 1, 0.5);
        player.setXRot(90);
        // post returns the posted event, so callers read the outcome after every handler has run.
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
    }

    /** Right-clicks the top face of the block at the position. */
    private PlayerInteractEvent.RightClickBlock clickBlock(ItemStack stack, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos)));
    }

    /**
     * Builds three water sources in a row on stone. The middle one at POS then has two source
     * neighbours and a solid floor, which these tests treat as renewable water.
     */
    private void waterPool() {
        for (int x = -1; x <= 1; x++) {
            set(new BlockPos(x, -1, 0), Blocks.STONE.defaultBlockState());
            set(new BlockPos(x, 0, 0), Blocks.WATER.defaultBlockState());
        }
    }

    @Test
    void canteenFillsFromRenewableWaterWhichStays() {
        waterPool();
        PlayerInteractEvent event = clickItem(new ItemStack(tan("empty_iron_canteen")));
        assertTrue(((PlayerInteractEvent.RightClickItem) event).isCanceled());
        // A fill cancels the event with CONSUME, so no further item use happens.
        assertEquals(InteractionResult.CONSUME, event.getCancellationResult());
        assertTrue(held().is(tan("iron_water_canteen")));
        // Six drinks is a full iron canteen: 1500 mB at 250 mB per drink.
        assertEquals(6, drinks(held()));
        // Renewable water is not removed when the canteen is filled.
        assertTrue(level.getBlockState(POS).is(Blocks.WATER));

        set(POS.below(), Blocks.CAULDRON.defaultBlockState());
        clickItem(new ItemStack(tan("empty_iron_canteen")));
        assertEquals(6, drinks(held()), "a solid block that lets light through still holds renewable water");
        assertTrue(level.getBlockState(POS).is(Blocks.WATER));
    }

    @Test
    void canteenWaterDependsOnBiomeAndWaterCleansing() {
        waterPool();
        // Swamp water fills a plain canteen with dirty water.
        level.setBiome(POS, Biomes.SWAMP);
        clickItem(new ItemStack(tan("empty_iron_canteen")));
        assertTrue(held().is(tan("iron_dirty_water_canteen")));

        ItemStack cleansing = new ItemStack(tan("empty_iron_canteen"));
        // With Water Cleansing, the same swamp water fills the canteen as purified water.
        cleansing.enchant(waterCleansing(), 1);
        clickItem(cleansing);
        assertTrue(held().is(tan("iron_purified_water_canteen")));

        // Cherry grove water comes out purified even without the enchantment.
        level.setBiome(POS, Biomes.CHERRY_GROVE);
        clickItem(new ItemStack(tan("empty_iron_canteen")));
        assertTrue(held().is(tan("iron_purified_water_canteen")));
    }

    @Test
    void otherSourcesFillOneBucketAndAreRemoved() {
        set(POS, block("tanfluids", "purified_water"));
        clickItem(new ItemStack(tan("empty_iron_canteen")));
        assertTrue(held().is(tan("iron_purified_water_canteen")));
        // One source block is a bucket's worth: 1000 mB / 250 mB = 4 drinks, and the block is used
        // up.
        assertEquals(4, drinks(held()));
        assertTrue(level.getBlockState(POS).isAir());

        set(POS, Blocks.WATER.defaultBlockState());
        clickItem(new ItemStack(tan("empty_iron_canteen")));
        assertEquals(4, drinks(held()), "a lone water source is not renewable");
        assertTrue(level.getBlockState(POS).isAir());

        set(POS, block("tanfluids", "apple_juice"));
        // Apple juice source blocks are not collected: the event stays uncanceled and the block
        // remains.
        assertFalse(((PlayerInteractEvent.RightClickItem) clickItem(new ItemStack(tan("empty_iron_canteen")))).isCanceled());
        assertTrue(level.getBlockState(POS).is(BuiltInRegistries.BLOCK.getValue(id("tanfluids", "apple_juice"))));
    }

    @Test
    void sneakingOrFullCanteenEmptiesIntoRenewableWater() {
        waterPool();
        player.setShiftKeyDown(true);
        // While sneaking, a partly filled canteen empties into the pool.
        clickItem(canteen("iron_water_canteen", 3));
        assertTrue(held().is(tan("empty_iron_canteen")));

        player.setShiftKeyDown(false);
        // A full canteen empties without sneaking, and the pool keeps its water.
        clickItem(canteen("iron_water_canteen", 6));
        assertTrue(held().is(tan("empty_iron_canteen")));
        assertTrue(level.getBlockState(POS).is(Blocks.WATER));
    }

    @Test
    void glassBottleTakesOneLevelAndFilledBottleAddsOne() {
        set(POS, cauldron("apple_juice", 2));
        clickBlock(new ItemStack(Items.GLASS_BOTTLE), POS);
        assertTrue(held().is(tan("apple_juice")));
        // A glass bottle takes one level, so the cauldron goes from 2 to 1.
        assertEquals(cauldron("apple_juice", 1), level.getBlockState(POS));

        set(POS, Blocks.CAULDRON.defaultBlockState());
        // A filled bottle poured into an empty cauldron makes a level-1 cauldron of that drink.
        clickBlock(new ItemStack(tan("melon_juice")), POS);
        assertTrue(held().is(Items.GLASS_BOTTLE));
        assertEquals(cauldron("melon_juice", 1), level.getBlockState(POS));

        set(POS, cauldron("melon_juice", 3));
        // A cauldron already at level 3 refuses with FAIL, and the bottle stays filled.
        assertEquals(InteractionResult.FAIL, clickBlock(new ItemStack(tan("melon_juice")), POS).getCancellationResult());
        assertTrue(held().is(tan("melon_juice")));

        set(POS, cauldron("water", 3));
        // With a stack of three bottles, only one is filled: the hand keeps 2, and the water
        // bottle goes to inventory slot 1 instead of the hand.
        clickBlock(new ItemStack(Items.GLASS_BOTTLE, 3), POS);
        assertEquals(2, held().getCount());
        assertTrue(player.getInventory().getItem(1).is(Items.POTION));
        assertEquals(cauldron("water", 2), level.getBlockState(POS));
    }

    @Test
    void onTheClientAClickOnlySucceeds() {
        ClientLevel client = new ClientLevel();
        Player clientPlayer = new Player(client);
        client.setBlock(POS, cauldron("apple_juice", 2), Block.UPDATE_ALL);
        clientPlayer.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GLASS_BOTTLE));
        PlayerInteractEvent event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(clientPlayer, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(POS), Direction.UP, POS)));
        // On a client level the click reports SUCCESS but changes neither the cauldron nor the
        // hand.
        assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
        assertEquals(cauldron("apple_juice", 2), client.getBlockState(POS));
        assertTrue(clientPlayer.getItemInHand(InteractionHand.MAIN_HAND).is(Items.GLASS_BOTTLE));
    }

    @Test
    void bottlesFillFromAndPourIntoAnotherModsTank() {
        set(POS, TankMod.TANK.get().defaultBlockState());
        Tank tank = TankMod.TANKS.computeIfAbsent(POS, pos -> new Tank());
        FluidResource apple = FluidResource.of(BuiltInRegistries.FLUID.getValue(id("tanfluids", "apple_juice")));
        // The tank starts with 1000 mB of apple juice.
        tank.contents = new Tank.Contents(apple, 1000);

        clickBlock(new ItemStack(Items.GLASS_BOTTLE), POS);
        assertTrue(held().is(tan("apple_juice")));
        // Filling the bottle takes 250 mB out of the tank: 1000 - 250 = 750.
        assertEquals(750, tank.contents.amount());

        // Pouring the filled bottle back in restores the full 1000 mB.
        clickBlock(held(), POS);
        assertTrue(held().is(Items.GLASS_BOTTLE));
        assertEquals(new Tank.Contents(apple, 1000), tank.contents);
    }

    @Test
    void bucketsTakeFullCauldronsAndFillEmptyOrSameDrinkOnes() {
        Item appleBucket = BuiltInRegistries.ITEM.getValue(id("tanfluids", "apple_juice_bucket"));
        set(POS, cauldron("apple_juice", 3));
        // An empty bucket takes a full level-3 cauldron, leaving a plain vanilla cauldron.
        clickBlock(new ItemStack(Items.BUCKET), POS);
        assertTrue(held().is(appleBucket));
        assertTrue(level.getBlockState(POS).is(Blocks.CAULDRON));

        set(POS, cauldron("apple_juice", 2));
        // A cauldron at level 2 is not a full bucket's worth, so the click fails and the bucket
        // stays empty.
        assertEquals(InteractionResult.FAIL, clickBlock(new ItemStack(Items.BUCKET), POS).getCancellationResult());
        assertTrue(held().is(Items.BUCKET));

        set(POS, Blocks.CAULDRON.defaultBlockState());
        clickBlock(new ItemStack(appleBucket), POS);
        assertTrue(held().is(Items.BUCKET));
        assertEquals(cauldron("apple_juice", 3), level.getBlockState(POS));

        set(POS, cauldron("apple_juice", 1));
        // A bucket poured onto a level-1 cauldron of the same drink tops it up to level 3.
        clickBlock(new ItemStack(appleBucket), POS);
        assertEquals(cauldron("apple_juice", 3), level.getBlockState(POS));

        set(POS, cauldron("melon_juice", 1));
        // A bucket of a different drink leaves the event uncanceled and changes nothing.
        assertFalse(clickBlock(new ItemStack(appleBucket), POS).isCanceled());
        assertTrue(held().is(appleBucket));
        assertEquals(cauldron("melon_juice", 1), level.getBlockState(POS));
    }

    @Test
    void canteensPourIntoAndTakeFromCauldrons() {
        set(POS, Blocks.CAULDRON.defaultBlockState());
        player.setShiftKeyDown(true);
        // While sneaking, one drink pours into the cauldron: the empty cauldron becomes a level-1
        // dirty water cauldron and the canteen drops from 3 drinks to 2.
        clickBlock(canteen("iron_dirty_water_canteen", 3), POS);
        assertEquals(cauldron("dirty_water", 1), level.getBlockState(POS));
        assertEquals(2, drinks(held()));

        set(POS, cauldron("water", 1));
        // Plain water goes into the vanilla water cauldron, raising it one level.
        clickBlock(canteen("iron_water_canteen", 3), POS);
        assertEquals(cauldron("water", 2), level.getBlockState(POS));
        assertEquals(2, drinks(held()));

        player.setShiftKeyDown(false);
        // Without sneaking, the same canteen takes one level back out of the cauldron.
        clickBlock(held(), POS);
        assertEquals(cauldron("water", 1), level.getBlockState(POS));
        assertEquals(3, drinks(held()));

        set(POS, cauldron("water", 3));
        player.setShiftKeyDown(true);
        // Pouring into a full cauldron fails, and the canteen keeps its 3 drinks.
        assertEquals(InteractionResult.FAIL, clickBlock(canteen("iron_water_canteen", 3), POS).getCancellationResult());
        assertEquals(3, drinks(held()));
    }

    @Test
    void canteenWithABucketsWorthPlacesASource() {
        set(POS, Blocks.STONE.defaultBlockState());
        // Three drinks (750 mB) is less than a bucket, so no source block is placed.
        clickBlock(canteen("iron_water_canteen", 3), POS);
        assertTrue(level.getBlockState(POS.above()).isAir());
        assertEquals(3, drinks(held()));

        // Five drinks (1250 mB) is enough to place a source above the stone, leaving 5 - 4 = 1
        // drink.
        clickBlock(canteen("iron_water_canteen", 5), POS);
        assertTrue(level.getBlockState(POS.above()).is(Blocks.WATER));
        assertEquals(1, drinks(held()));

        set(POS, TankMod.TANK.get().defaultBlockState());
        set(POS.above(), Blocks.AIR.defaultBlockState());
        // Clicking the tank block does not place water: the event stays uncanceled and the canteen
        // keeps all 5 drinks.
        assertFalse(clickBlock(canteen("iron_water_canteen", 5), POS).isCanceled());
        assertTrue(level.getBlockState(POS.above()).isAir());
        assertEquals(5, drinks(held()));
    }
}

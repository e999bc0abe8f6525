/*
 * Checks what mod loading leaves in the running game. The boot log lines are checked. For each
 * name in NAMES there must be a source fluid, a flowing fluid, a liquid block and a bucket, and a
 * layered cauldron registered as cauldron fluid content. The creative tab entries, client render
 * layers and textures, canteen tooltips and the fire resistance of netherite canteens are checked
 * too.
 */
package dev.callazo.tanfluids;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.CauldronFluidContent;

class LoadingTest extends TestGame {
    @Test
    void startLogsThatTheModIsAliveWithItsVersion() {
        // The log is passed as the failure message, so a failing run prints all of it.
        assertTrue(BOOT_LOG.contains("[TANF v1.0.5 @P261011_release_105] is alive!"), BOOT_LOG);
        // This boot is checked for the message reporting that the TAN Create Addon is absent;
        // TancaTest covers the opposite case.
        assertTrue(BOOT_LOG.contains("TAN Create Addon not detected"), BOOT_LOG);
    }

    @Test
    void registersNineFluidsWithBlocksAndBuckets() {
        for (String name : NAMES) {
            Fluid source = BuiltInRegistries.FLUID.getValue(id("tanfluids", name));
            assertInstanceOf(BaseFlowingFluid.Source.class, source, name);
            assertInstanceOf(BaseFlowingFluid.Flowing.class, BuiltInRegistries.FLUID.getValue(id("tanfluids", name + "_flow")), name);
            Block block = BuiltInRegistries.BLOCK.getValue(id("tanfluids", name));
            assertInstanceOf(LiquidBlock.class, block, name);
            assertSame(source, block.defaultBlockState().getFluidState().getType());

            Item bucket = BuiltInRegistries.ITEM.getValue(id("tanfluids", name + "_bucket"));
            assertSame(source, ((BucketItem) bucket).getFluid());
            assertSame(bucket, source.getBucket());
            // Buckets stack to 1, and crafting with one leaves an empty bucket behind.
            assertEquals(1, new ItemStack(bucket).getMaxStackSize());
            assertTrue(bucket.getCraftingRemainder().is(Items.BUCKET));
            boolean hydrates = ((BaseFlowingFluid) source).getFluidType().canHydrate(null);
            // Only purified_water reports that it can hydrate.
            assertEquals(name.equals("purified_water"), hydrates, name);
        }
    }

    @Test
    void registersNineLayeredCauldronsAsFluidContent() {
        // The tanfluids_fluids interaction map exists but has no entries.
        assertTrue(CauldronInteraction.INTERACTIONS.get("tanfluids_fluids").map().isEmpty());
        for (String name : NAMES) {
            Block cauldron = BuiltInRegistries.BLOCK.getValue(id("tanfluids", name + "_cauldron"));
            assertInstanceOf(LayeredCauldronBlock.class, cauldron, name);
            // A new cauldron block starts at level 1.
            assertEquals(1, cauldron.defaultBlockState().getValue(LayeredCauldronBlock.LEVEL));
            CauldronFluidContent content = CauldronFluidContent.getForBlock(cauldron);
            assertSame(BuiltInRegistries.FLUID.getValue(id("tanfluids", name)), content.fluid());
            // Three levels at 250 mB each make 750 mB for a full cauldron.
            assertEquals(750, content.totalAmount());
            assertSame(LayeredCauldronBlock.LEVEL, content.levelProperty());
            // Picking the block gives a plain cauldron item instead of a filled one.
            ItemStack picked = cauldron.getCloneItemStack(new ServerLevel(), new BlockPos(0, 0, 0), cauldron.defaultBlockState(), false, null);
            assertTrue(picked.is(Items.CAULDRON));
        }
    }

    @Test
    void tanMainTabGetsTheNineBucketsAndOtherTabsNothing() {
        List<String> buckets = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("toughasnails", "main")).getDisplayItems().stream()
                .map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()).toList();
        // The main Tough As Nails tab lists exactly the buckets, in NAMES order, and nothing else.
        assertEquals(List.of(NAMES).stream().map(name -> name + "_bucket").toList(), buckets);
        // The vanilla tools and utilities tab gets no items.
        assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("minecraft", "tools_and_utilities")).getDisplayItems().isEmpty());
    }

    @Test
    void clientGetsTranslucentFluidsAndTextures() {
        for (String name : NAMES) {
            for (String path : List.of(name, name + "_flow")) {
                Fluid fluid = BuiltInRegistries.FLUID.getValue(id("tanfluids", path));
                // Both the source fluid and the flowing fluid render translucent.
                assertEquals(ChunkSectionLayer.TRANSLUCENT, ItemBlockRenderTypes.getRenderLayer(fluid.defaultFluidState()), path);
            }
            IClientFluidTypeExtensions textures = IClientFluidTypeExtensions.of(
                    ((BaseFlowingFluid) BuiltInRegistries.FLUID.getValue(id("tanfluids", name))).getFluidType());
            assertEquals(id("tanfluids", "block/" + name + "_still"), textures.getStillTexture());
            assertEquals(id("tanfluids", "block/" + name + "_flow"), textures.getFlowingTexture());
            for (String texture : List.of("_still", "_flow")) {
                // The texture files must exist in the resources as well as be named by the client
                // extension.
                assertNotNull(getClass().getResource("/assets/tanfluids/textures/block/" + name + texture + ".png"), name + texture);
            }
        }
        // Vanilla water reports SOLID, so the translucent layer is applied only to the fluids
        // named here.
        assertEquals(ChunkSectionLayer.SOLID, ItemBlockRenderTypes.getRenderLayer(
                BuiltInRegistries.FLUID.getValue(id("minecraft", "water")).defaultFluidState()));
    }

    @Test
    void canteenTooltipShowsDrinksOfCapacity() {
        // The tooltip line reads "Drinks: current / capacity": iron canteens hold 6 drinks and
        // netherite canteens 10.
        assertEquals(List.of("Drinks: 3 / 6"), tooltip(canteen("iron_water_canteen", 3)));
        assertEquals(List.of("Drinks: 0 / 6"), tooltip(new ItemStack(tan("empty_iron_canteen"))));
        assertEquals(List.of("Drinks: 10 / 10"), tooltip(canteen("netherite_purified_water_canteen", 10)));
        // A plain drink bottle gets no tooltip line.
        assertEquals(List.of(), tooltip(new ItemStack(tan("apple_juice"))));
    }

    private static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        // The event is posted with an empty list, so the result holds only the lines that handlers
        // added.
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, lines));
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void netheriteCanteensAloneResistFire() {
        for (String path : List.of("empty_netherite_canteen", "netherite_dirty_water_canteen", "netherite_water_canteen",
                "netherite_purified_water_canteen")) {
            // Every netherite canteen, empty or filled, resists fire damage.
            assertEquals(DamageTypeTags.IS_FIRE, new ItemStack(tan(path)).get(DataComponents.DAMAGE_RESISTANT).types(), path);
        }
        // Canteens of other tiers and the buckets have no damage resistance component.
        assertNull(new ItemStack(tan("diamond_water_canteen")).get(DataComponents.DAMAGE_RESISTANT));
        assertNull(new ItemStack(BuiltInRegistries.ITEM.getValue(id("tanfluids", "dirty_water_bucket"))).get(DataComponents.DAMAGE_RESISTANT));
    }
}

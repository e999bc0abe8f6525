/*
 * Boots the game with the TAN Create Addon alongside Tough As Nails and TANFluids. It checks that
 * tanfluids then registers no fluids or buckets of its own, and that its cauldrons and Tough As
 * Nails' purified water bottle use the addon's fluids instead. It also checks that no creative tab
 * entries or client extensions are added. The log is captured once for the class and read by the
 * tests.
 */
package dev.callazo.tanfluids;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.CauldronFluidContent;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import tanca.TANCreateAddon;
import toughasnails.core.ToughAsNails;

/** Runs in a JVM of its own (see the pom): the game boots with the TAN Create Addon loaded. */
class TancaTest {
    private static String bootLog;

    @BeforeAll
    static void boot() {
        bootLog = TestBoot.boot(ToughAsNails.class, TANCreateAddon.class, TANFluids.class);
    }

    private static Fluid tanca(String name) {
        return BuiltInRegistries.FLUID.getValue(Identifier.fromNamespaceAndPath("tanca", name));
    }

    @Test
    void reusesTheAddonsFluidsInsteadOfItsOwn() {
        assertTrue(bootLog.contains("TAN Create Addon detected"), bootLog);
        for (String name : TestBoot.NAMES) {
            // Defaulted registries return Fluids.EMPTY and Items.AIR for unknown ids, so these
            // checks show nothing was registered under the tanfluids names.
            assertSame(Fluids.EMPTY, BuiltInRegistries.FLUID.getValue(Identifier.fromNamespaceAndPath("tanfluids", name)));
            assertSame(Items.AIR, BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("tanfluids", name + "_bucket")));
            // The cauldron blocks still exist under tanfluids, but their content is the addon's
            // fluid.
            CauldronFluidContent content = CauldronFluidContent.getForBlock(
                    BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath("tanfluids", name + "_cauldron")));
            assertSame(tanca(name), content.fluid(), name);
        }

        Player player = new Player(new ServerLevel());
        player.setItemInHand(InteractionHand.MAIN_HAND,
                new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("toughasnails", "purified_water_bottle"))));
        ResourceHandler<FluidResource> bottle = ItemAccess.forPlayerInteraction(player, InteractionHand.MAIN_HAND)
                .getCapability(Capabilities.Fluid.ITEM);
        assertEquals(FluidResource.of(tanca("purified_water")), bottle.getResource(0));
        try (Transaction tx = Transaction.openRoot()) {
            // Draining 250 mB of the addon's purified water and committing turns the bottle back
            // into a glass bottle.
            assertEquals(250, bottle.extract(0, FluidResource.of(tanca("purified_water")), 250, tx));
            tx.commit();
        }
        assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).is(Items.GLASS_BOTTLE));
    }

    @Test
    void addsNoTabEntriesAndNoClientExtensions() {
        // The Tough As Nails main tab, which gets the buckets in LoadingTest, is empty here.
        assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Identifier.fromNamespaceAndPath("toughasnails", "main")).getDisplayItems().isEmpty());
        for (String name : TestBoot.NAMES) {
            assertEquals(ChunkSectionLayer.SOLID, ItemBlockRenderTypes.getRenderLayer(tanca(name).defaultFluidState()));
            // No still texture means no client extension is attached to the addon's fluid types
            // either.
            assertNull(IClientFluidTypeExtensions.of(((BaseFlowingFluid) tanca(name)).getFluidType()).getStillTexture());
        }
    }
}

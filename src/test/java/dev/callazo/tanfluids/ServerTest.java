/*
 * Boots the game as a dedicated server and checks that each fluid in NAMES is still registered as
 * a source fluid. It also checks that no client side is attached: every fluid stays on the SOLID
 * render layer and has no still texture. It uses TestBoot.NAMES and does not extend TestGame, so
 * it does not share the client-side boot.
 */
package dev.callazo.tanfluids;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import toughasnails.core.ToughAsNails;

/** Runs in a JVM of its own (see the pom): the game boots as a dedicated server. */
class ServerTest {
    @Test
    void dedicatedServerRegistersTheFluidsButNoClientParts() {
        // Loading must finish before the registries are queried.
        FMLLoader.load(Dist.DEDICATED_SERVER, ToughAsNails.class, TANFluids.class);
        for (String name : TestBoot.NAMES) {
            Fluid fluid = BuiltInRegistries.FLUID.getValue(Identifier.fromNamespaceAndPath("tanfluids", name));
            assertInstanceOf(BaseFlowingFluid.Source.class, fluid, name);
            assertEquals(ChunkSectionLayer.SOLID, ItemBlockRenderTypes.getRenderLayer(fluid.defaultFluidState()));
            assertNull(IClientFluidTypeExtensions.of(((BaseFlowingFluid) fluid).getFluidType()).getStillTexture());
        }
    }
}

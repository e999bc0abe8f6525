// Stand-in for Minecraft's Blocks: the vanilla blocks the mod meets.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.function.Function;

import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = register("air", Block::new, BlockBehaviour.Properties.of().air());
    public static final Block STONE = register("stone", Block::new, BlockBehaviour.Properties.of());
    public static final Block WATER = register("water", properties -> new LiquidBlock(Fluids.WATER, properties),
            BlockBehaviour.Properties.of().replaceable().forceSolidOff());
    public static final Block CAULDRON = register("cauldron", Block::new, BlockBehaviour.Properties.of());
    /**
     * The interaction map starts new and empty, unlike Minecraft's shared
     * CauldronInteraction.WATER, which holds the bucket and bottle interactions.
     */
    public static final Block WATER_CAULDRON = register("water_cauldron", properties -> new LayeredCauldronBlock(Biome.Precipitation.RAIN,
            new CauldronInteraction.InteractionMap("water", new HashMap<>()), properties), BlockBehaviour.Properties.ofFullCopy(CAULDRON));
    public static final Block CAMPFIRE = register("campfire", CampfireBlock::new, BlockBehaviour.Properties.of());

    private Blocks() {}

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Block block = factory.apply(properties.setId(ResourceKey.create(Registries.BLOCK, id)));
        BuiltInRegistries.BLOCK.register(id, block);
        return block;
    }
}

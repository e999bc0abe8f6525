/*
 * Registers nine layered cauldron blocks, one per drink. At NeoForge's cauldron fluid content
 * event, each block is linked to the fluid its drink resolves to, so fluid handlers can treat it
 * as a tank. Every block comes from one factory that copies the water cauldron's properties, and
 * all of them share one interaction map whose lookups all answer PASS. register must be called
 * with the mod bus first: it attaches the block register and the event listener, and the listener
 * later reads the filled block holders.
 */
package dev.callazo.tanfluids.fluid;

import dev.callazo.tanfluids.compat.TANContainerMappings;
import dev.callazo.tanfluids.core.TanfDefaults;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.fluids.RegisterCauldronFluidContentEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.jetbrains.annotations.NotNull;

/**
 * Layered cauldron blocks for the TAN drinks. None of them has item
 * interactions of its own; each is registered as cauldron fluid content
 * via {@link RegisterCauldronFluidContentEvent} when its drink resolves
 * to a fluid.
 */
public final class TANCauldronRegistry {

	private TANCauldronRegistry() {}

	/**
	 * The cauldron holders below stay empty until register attaches this deferred register to the
	 * mod bus and block registration runs.
	 */
	public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, TanfDefaults.MOD_ID);

	/**
	 * Declared before the block holders and filled at class load, so the shared map exists, and is
	 * already in the global interaction table, before any createCauldron supplier runs.
	 */
	private static final CauldronInteraction.InteractionMap TAN_INTERACTIONS = noInteractions();

	public static final DeferredHolder<Block, LayeredCauldronBlock> DIRTY_WATER_CAULDRON =
			BLOCKS.register("dirty_water_cauldron", TANCauldronRegistry::createCauldron);
	public static final DeferredHolder<Block, LayeredCauldronBlock> PURIFIED_WATER_CAULDRON =
			BLOCKS.register("purified_water_cauldron", TANCauldronRegistry::createCauldron);
	public static final DeferredHolder<Block, LayeredCauldronBlock> APPLE_JUICE_CAULDRON =
			BLOCKS.register("apple_juice_cauldron", TANCauldronRegistry::createCauldron);
	public static final DeferredHolder<Block, LayeredCauldronBlock> CACTUS_JUICE_CAULDRON =
			BLOCKS.register("cactus_juice_cauldron", TANCauldronRegistry::createCauldron);
	public static final DeferredHolder<Block, LayeredCauldronBlock> CHORUS_FRUIT_JUICE_CAULDRON =
			BLOCKS.register("chorus_fruit_juice_cauldron", TANCauldronRegistry::createCauldron);
	public static final DeferredHolder<Block, LayeredCauldronBlock> GLOW_BERRY_JUICE_CAULDRON =
			BLOCKS.register("glow_berry_juice_cauldron", TANCauldronRegistry::createCauldron);
	public static final DeferredHolder<Block, LayeredCauldronBlock> MELON_JUICE_CAULDRON =
			BLOCKS.register("melon_juice_cauldron", TANCauldronRegistry::createCauldron);
	public static final DeferredHolder<Block, LayeredCauldronBlock> PUMPKIN_JUICE_CAULDRON =
			BLOCKS.register("pumpkin_juice_cauldron", TANCauldronRegistry::createCauldron);
	public static final DeferredHolder<Block, LayeredCauldronBlock> SWEET_BERRY_JUICE_CAULDRON =
			BLOCKS.register("sweet_berry_juice_cauldron", TANCauldronRegistry::createCauldron);

	public static void register(IEventBus modBus) {
		BLOCKS.register(modBus);
		modBus.addListener(RegisterCauldronFluidContentEvent.class, TANCauldronRegistry::onRegisterFluidContent);
	}

	/**
	 * Calls get on every holder, so it relies on block registration having finished before this
	 * event is posted.
	 */
	private static void onRegisterFluidContent(RegisterCauldronFluidContentEvent event) {
		registerCauldron(event, DIRTY_WATER_CAULDRON.get(), TANContainerMappings.DrinkKind.DIRTY_WATER);
		registerCauldron(event, PURIFIED_WATER_CAULDRON.get(), TANContainerMappings.DrinkKind.PURIFIED_WATER);
		registerCauldron(event, APPLE_JUICE_CAULDRON.get(), TANContainerMappings.DrinkKind.APPLE_JUICE);
		registerCauldron(event, CACTUS_JUICE_CAULDRON.get(), TANContainerMappings.DrinkKind.CACTUS_JUICE);
		registerCauldron(event, CHORUS_FRUIT_JUICE_CAULDRON.get(), TANContainerMappings.DrinkKind.CHORUS_FRUIT_JUICE);
		registerCauldron(event, GLOW_BERRY_JUICE_CAULDRON.get(), TANContainerMappings.DrinkKind.GLOW_BERRY_JUICE);
		registerCauldron(event, MELON_JUICE_CAULDRON.get(), TANContainerMappings.DrinkKind.MELON_JUICE);
		registerCauldron(event, PUMPKIN_JUICE_CAULDRON.get(), TANContainerMappings.DrinkKind.PUMPKIN_JUICE);
		registerCauldron(event, SWEET_BERRY_JUICE_CAULDRON.get(), TANContainerMappings.DrinkKind.SWEET_BERRY_JUICE);
	}

	private static void registerCauldron(
			RegisterCauldronFluidContentEvent event,
			Block cauldron,
			TANContainerMappings.DrinkKind kind
	) {
		// resolveFluid may return null; the block then stays registered but is never linked to a
		// fluid, so it has no fluid content.
		Fluid fluid = TANContainerMappings.resolveFluid(kind);
		if (fluid == null) return;
		// 750 mB spread over LEVEL's values 1 to 3 gives 250 mB per level, so a level 2 cauldron
		// reports 500 mB and a full one 750 mB.
		event.register(cauldron, fluid, 750, LayeredCauldronBlock.LEVEL);
	}

	private static LayeredCauldronBlock createCauldron(Identifier registryName) {
		// Precipitation.NONE keeps weather from adding levels; setId puts the block key, built
		// from the name the register passes in, onto the copied properties.
		return new TANLayeredCauldronBlock(
				Biome.Precipitation.NONE,
				TAN_INTERACTIONS,
				BlockBehaviour.Properties.ofFullCopy(Blocks.WATER_CAULDRON)
						.setId(ResourceKey.create(Registries.BLOCK, registryName))
		);
	}

	private static CauldronInteraction.InteractionMap noInteractions() {
		Object2ObjectOpenHashMap<Item, CauldronInteraction> interactions = new Object2ObjectOpenHashMap<>();
		// The map holds no entries, so every item lookup falls back to this default handler, which
		// answers PASS; no held item changes these cauldrons through this map.
		interactions.defaultReturnValue((state, level, pos, player, hand, stack) -> InteractionResult.PASS);

		CauldronInteraction.InteractionMap interactionMap =
				new CauldronInteraction.InteractionMap("tanfluids_fluids", interactions);
		// Adds the map to the global table under its name at class load; a later map with the same
		// name would replace this one there.
		CauldronInteraction.INTERACTIONS.put(interactionMap.name(), interactionMap);
		return interactionMap;
	}

	/**
	 * Subclass shared by all nine cauldrons; it changes only pick-block output and dripstone
	 * filling.
	 */
	private static final class TANLayeredCauldronBlock extends LayeredCauldronBlock {
		private TANLayeredCauldronBlock(
				Biome.Precipitation precipitation,
				CauldronInteraction.InteractionMap interactions,
				BlockBehaviour.Properties properties
		) {
			super(precipitation, interactions, properties);
		}

		@NotNull
		@Override
		public ItemStack getCloneItemStack(
				@NotNull LevelReader level,
				@NotNull BlockPos pos,
				@NotNull BlockState state,
				boolean includeData,
				@NotNull Player player
		) {
			// Pick-block gives a plain empty cauldron item, whatever the fluid or level.
			return new ItemStack(Items.CAULDRON);
		}

		@Override
		protected boolean canReceiveStalactiteDrip(@NotNull Fluid fluid) {
			// Returning false for every fluid means dripstone above never adds to these cauldrons.
			return false;
		}
	}
}

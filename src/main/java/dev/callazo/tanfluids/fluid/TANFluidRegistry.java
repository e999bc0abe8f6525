/*
 * Declares nine water-like fluids through four deferred registers. For each fluid there is a fluid
 * type, a source fluid, a flowing fluid, a liquid block and a bucket item. Each FluidEntry
 * registers its five suppliers in its constructor, and the suppliers reach one another through the
 * holders, so every object is built lazily when its registry fires. register attaches the four
 * registers to the mod bus, and registerClientExtensions maps each type to still and flowing
 * textures named after the fluid.
 */
package dev.callazo.tanfluids.fluid;

import dev.callazo.tanfluids.core.TanfDefaults;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.SoundActions;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.jetbrains.annotations.NotNull;

/**
 * Registry holder for the mod's flowing fluids. All fluid content uses
 * deferred registration (vanilla {@link Registries#FLUID}, custom
 * {@link NeoForgeRegistries.Keys#FLUID_TYPES}, plus matching vanilla
 * block/item entries) for each fluid this mod ships:
 * <ul>
 *   <li>type      – water-like {@link FluidType}</li>
 *   <li>source    – {@code BaseFlowingFluid.Source}</li>
 *   <li>flowing   – {@code BaseFlowingFluid.Flowing}</li>
 *   <li>block     – {@code LiquidBlock}</li>
 *   <li>bucket    – {@code BucketItem}</li>
 * </ul>
 */
public final class TANFluidRegistry {

	private TANFluidRegistry() {}

	/**
	 * The four registers are declared ahead of the FluidEntry constants because each entry's
	 * constructor calls register on them during class initialization; with the order swapped they
	 * would still be null there.
	 */
	public static final DeferredRegister<FluidType> FLUID_TYPES =
			DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, TanfDefaults.MOD_ID);

	public static final DeferredRegister<Fluid> FLUIDS =
			DeferredRegister.create(Registries.FLUID, TanfDefaults.MOD_ID);

	public static final DeferredRegister<Block> BLOCKS =
			DeferredRegister.create(Registries.BLOCK, TanfDefaults.MOD_ID);

	public static final DeferredRegister<Item> ITEMS =
			DeferredRegister.create(Registries.ITEM, TanfDefaults.MOD_ID);

	/**
	 * Each name doubles as a registry path: dirty_water gives the type, source and block
	 * dirty_water, the flowing fluid dirty_water_flow and the item dirty_water_bucket.
	 */
	public static final FluidEntry DIRTY_WATER = new FluidEntry("dirty_water");
	public static final FluidEntry PURIFIED_WATER = new FluidEntry("purified_water");
	public static final FluidEntry APPLE_JUICE = new FluidEntry("apple_juice");
	public static final FluidEntry CACTUS_JUICE = new FluidEntry("cactus_juice");
	public static final FluidEntry CHORUS_FRUIT_JUICE = new FluidEntry("chorus_fruit_juice");
	public static final FluidEntry GLOW_BERRY_JUICE = new FluidEntry("glow_berry_juice");
	public static final FluidEntry MELON_JUICE = new FluidEntry("melon_juice");
	public static final FluidEntry PUMPKIN_JUICE = new FluidEntry("pumpkin_juice");
	public static final FluidEntry SWEET_BERRY_JUICE = new FluidEntry("sweet_berry_juice");

	/**
	 * All four must be attached, or the matching holders in every entry stay unfilled.
	 */
	public static void register(IEventBus modBus) {
		FLUID_TYPES.register(modBus);
		FLUIDS.register(modBus);
		BLOCKS.register(modBus);
		ITEMS.register(modBus);
	}

	/** One fluid's worth of deferred-registry handles. */
	public static final class FluidEntry {
		public final String name;
		public final DeferredHolder<FluidType, FluidType> type;
		public final DeferredHolder<Fluid, BaseFlowingFluid.Source> source;
		public final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> flowing;
		public final DeferredHolder<Block, LiquidBlock> block;
		public final DeferredHolder<Item, Item> bucket;

		private FluidEntry(String name) {
			this.name = name;
			this.type = FLUID_TYPES.register(name, () -> new TANFFluidType(name));
			// The suppliers read the holder fields, not their contents, so they need only the
			// holders assigned here, and those are all set before any registry event invokes a
			// supplier.
			this.source = FLUIDS.register(name, () -> new BaseFlowingFluid.Source(properties()));
			this.flowing = FLUIDS.register(name + "_flow", () -> new BaseFlowingFluid.Flowing(properties()));
			// noLootTable makes the fluid block drop nothing when it is broken.
			this.block = BLOCKS.register(name, registryName -> new LiquidBlock(
					source.get(),
					BlockBehaviour.Properties.ofFullCopy(Blocks.WATER)
							.noLootTable()
							.setId(ResourceKey.create(Registries.BLOCK, registryName))
			));
			// Crafting with a filled bucket leaves an empty bucket behind, and stacksTo(1) keeps
			// filled buckets from stacking.
			this.bucket = ITEMS.register(name + "_bucket", registryName -> new BucketItem(
					source.get(),
					new Item.Properties()
							.craftRemainder(Items.BUCKET)
							.stacksTo(1)
							.setId(ResourceKey.create(Registries.ITEM, registryName))
			));
		}

		/**
		 * Builds a new Properties on each call, so the source and the flowing fluid each get their
		 * own instance, both pointing at the same type, fluid pair, block and bucket holders.
		 */
		private BaseFlowingFluid.Properties properties() {
			return new BaseFlowingFluid.Properties(type, source, flowing)
					.block(block)
					.bucket(bucket);
		}
	}

	private static final class TANFFluidType extends FluidType {

		/**
		 * Only the entry named purified_water gets canHydrate true; apple_juice, for example,
		 * compares unequal and gets false. PURIFIED_WATER is read when the type supplier runs,
		 * after every entry constant is assigned.
		 */
		private TANFFluidType(String name) {
			super(FluidType.Properties.create()
					.density(1000)
					.viscosity(1000)
					.canSwim(true)
					.canDrown(true)
					.canPushEntity(true)
					.canHydrate(PURIFIED_WATER.name.equals(name))
					.supportsBoating(true)
					.sound(SoundActions.BUCKET_FILL, SoundEvents.BUCKET_FILL)
					.sound(SoundActions.BUCKET_EMPTY, SoundEvents.BUCKET_EMPTY));
		}
	}

	/** Client-only: registers the still and flowing textures for each fluid type. */
	public static void registerClientExtensions(
			RegisterClientExtensionsEvent event
	) {
		// Nothing in this class attaches this method to a bus; it has an effect only once it is
		// added as a listener for the client extensions event.
		registerClientExtension(event, DIRTY_WATER);
		registerClientExtension(event, PURIFIED_WATER);
		registerClientExtension(event, APPLE_JUICE);
		registerClientExtension(event, CACTUS_JUICE);
		registerClientExtension(event, CHORUS_FRUIT_JUICE);
		registerClientExtension(event, GLOW_BERRY_JUICE);
		registerClientExtension(event, MELON_JUICE);
		registerClientExtension(event, PUMPKIN_JUICE);
		registerClientExtension(event, SWEET_BERRY_JUICE);
	}

	private static void registerClientExtension(
			RegisterClientExtensionsEvent event,
			FluidEntry entry
	) {
		// Texture ids follow the fluid name: melon_juice gives tanfluids:block/melon_juice_still
		// and tanfluids:block/melon_juice_flow.
		final Identifier still =
				Identifier.fromNamespaceAndPath(TanfDefaults.MOD_ID, "block/" + entry.name + "_still");
		final Identifier flowing =
				Identifier.fromNamespaceAndPath(TanfDefaults.MOD_ID, "block/" + entry.name + "_flow");
		// entry.type.get() needs the fluid types registered before this event fires; the anonymous
		// extension captures both ids once, so every call returns the same values.
		event.registerFluidType(
				new IClientFluidTypeExtensions() {
					@NotNull
					@Override
					public Identifier getStillTexture() { return still; }
					@NotNull
					@Override
					public Identifier getFlowingTexture() { return flowing; }
				},
				entry.type.get()
		);
	}
}

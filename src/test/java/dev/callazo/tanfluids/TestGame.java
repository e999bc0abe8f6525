/*
 * Boots the game as a client with Tough As Nails, TAN Fluids and a test tank mod, once per JVM,
 * the first time any test touches this class, and keeps the printed boot output for tests to
 * inspect. Helpers look up Tough As Nails items by path and build canteens with a chosen number of
 * drinks. The tank mod gives its block a fluid capability backed by one Tank per position. Each
 * Tank is a single 1000 mB slot whose changes are journaled, so a transaction that is not
 * committed restores its contents.
 */
package dev.callazo.tanfluids;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.transaction.SnapshotJournal;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;
import toughasnails.core.ToughAsNails;

/** Boots the stand-in game once per JVM, as a client with Tough As Nails and TAN Fluids, keeping what the boot logged. */
abstract class TestGame {
    static final String[] NAMES = TestBoot.NAMES;
    /**
     * The JVM initializes a class once, so this boot runs a single time however many test classes
     * extend TestGame.
     */
    static final String BOOT_LOG = TestBoot.boot(ToughAsNails.class, TANFluids.class, TankMod.class);

    static Identifier id(String namespace, String path) {
        return Identifier.fromNamespaceAndPath(namespace, path);
    }

    static Item tan(String path) {
        return BuiltInRegistries.ITEM.getValue(id("toughasnails", path));
    }

    /**
     * Drinks left are the unused durability: a maximum damage of 4 with damage 1 gives 3.
     */
    static int drinks(ItemStack canteen) {
        return canteen.getMaxDamage() - canteen.getDamageValue();
    }

    /**
     * Throws NoSuchElementException when the enchantment is not in the registry.
     */
    static Holder.Reference<Enchantment> waterCleansing() {
        return BuiltInRegistries.registry(Registries.ENCHANTMENT).get(ToughAsNails.WATER_CLEANSING).orElseThrow();
    }

    /** A canteen stack holding that many drinks. */
    static ItemStack canteen(String path, int drinks) {
        ItemStack stack = new ItemStack(tan(path));
        // Inverse of drinks(): canteen(path, 2) on a maximum damage of 4 sets damage 2, so
        // drinks() gives 2 back; 0 drinks gives a fully damaged, empty canteen.
        stack.setDamageValue(stack.getMaxDamage() - drinks);
        return stack;
    }

    /** Another mod's fluid tank: a block whose fluid handler holds up to 1000 mB of one fluid. */
    @Mod("testtank")
    public static final class TankMod {
        static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "testtank");
        static final DeferredHolder<Block, Block> TANK = BLOCKS.register("tank",
                id -> new Block(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, id))));
        /**
         * Shared by every test in the JVM; computeIfAbsent creates a tank on the first capability
         * lookup at a position and returns that same tank afterwards.
         */
        static final Map<BlockPos, Tank> TANKS = new HashMap<>();

        public TankMod(IEventBus modBus) {
            BLOCKS.register(modBus);
            modBus.addListener(RegisterCapabilitiesEvent.class, event -> event.registerBlock(Capabilities.Fluid.BLOCK,
                    (level, pos, state, side) -> TANKS.computeIfAbsent(pos, p -> new Tank()), TANK.get()));
        }
    }

    static final class Tank extends SnapshotJournal<Tank.Contents> implements ResourceHandler<FluidResource> {
        record Contents(FluidResource resource, int amount) {}

        /**
         * An empty tank always holds FluidResource.EMPTY with amount 0; change() restores that
         * pair whenever the amount falls to 0.
         */
        Contents contents = new Contents(FluidResource.EMPTY, 0);

        public int size() { return 1; }
        public FluidResource getResource(int index) { return contents.resource; }
        public long getAmountAsLong(int index) { return contents.amount; }
        public long getCapacityAsLong(int index, FluidResource resource) { return 1000; }
        public boolean isValid(int index, FluidResource resource) { return true; }
        /**
         * Contents is an immutable record, so the current reference is itself a snapshot, and
         * revertToSnapshot only has to put it back.
         */
        protected Contents createSnapshot() { return contents; }
        protected void revertToSnapshot(Contents snapshot) { contents = snapshot; }

        public int insert(int index, FluidResource resource, int amount, TransactionContext transaction) {
            // Fills only when empty or holding the same fluid, up to the free space: 600 mB of
            // water plus 700 mB of water moves 400; any other fluid moves 0.
            int inserted = contents.amount == 0 || resource.equals(contents.resource) ? Math.min(amount, 1000 - contents.amount) : 0;
            return change(resource, contents.amount + inserted, inserted, transaction);
        }

        public int extract(int index, FluidResource resource, int amount, TransactionContext transaction) {
            // Only the held fluid comes out, at most what is there: asking 500 from 400 moves 400
            // and leaves the tank empty.
            int extracted = resource.equals(contents.resource) ? Math.min(amount, contents.amount) : 0;
            return change(resource, contents.amount - extracted, extracted, transaction);
        }

        private int change(FluidResource resource, int newAmount, int moved, TransactionContext transaction) {
            if (moved > 0) {
                // Journals the old contents before replacing them, so an aborted transaction can
                // roll back; with nothing moved, nothing is journaled or changed.
                updateSnapshots(transaction);
                contents = new Contents(newAmount == 0 ? FluidResource.EMPTY : resource, newAmount);
            }
            return moved;
        }
    }
}

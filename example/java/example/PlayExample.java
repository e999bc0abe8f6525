// The example: boots the stand-in game as a client with Tough As Nails and TAN Fluids, and prints what loading produced.
package example;

import java.util.ArrayList;
import java.util.List;

import dev.callazo.tanfluids.TANFluids;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import toughasnails.core.ToughAsNails;

public final class PlayExample {
    private PlayExample() {}

    /**
     * Runs the scenarios in order on shared state: first the registries that loading fills, then
     * one ServerLevel that holds the pool (x -1..1), the cauldron (x 3) and the campfire (x 6),
     * kept apart.
     */
    public static void main(String[] args) {
        // This must come first. tanStack looks ids up in BuiltInRegistries.ITEM, which falls back
        // to its default id, air, for an unregistered id, so stacks built earlier would be empty.
        FMLLoader.load(Dist.CLIENT, ToughAsNails.class, TANFluids.class);

        printEntries("fluids", BuiltInRegistries.FLUID);
        printEntries("blocks", BuiltInRegistries.BLOCK);
        printEntries("items", BuiltInRegistries.ITEM);
        // The tab registry has no default id, so if toughasnails:main were not registered,
        // getValue would return null and getDisplayItems would throw.
        System.out.println("TAN main tab: " + BuiltInRegistries.CREATIVE_MODE_TAB.getValue(tan("main")).getDisplayItems());

        ItemStack canteen = tanStack("iron_water_canteen");
        // Integer division halves the maximum, and setDamageValue clamps to 0..max. With a maximum
        // of 5, damage becomes 2, which leaves 3 drinks by describe's count.
        canteen.setDamageValue(canteen.getMaxDamage() / 2);
        List<Component> tooltip = new ArrayList<>();
        // The list starts empty, so the printed tooltip holds only the lines that listeners on the
        // game bus append.
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(canteen, tooltip));
        System.out.println("tooltip of a half-full iron water canteen: " + tooltip.stream().map(Component::getString).toList());

        Player player = new Player(new ServerLevel());
        player.setItemInHand(InteractionHand.MAIN_HAND, tanStack("empty_copper_canteen"));
        System.out.println("capability fill, before: " + describe(player));
        ResourceHandler<FluidResource> handler = ItemAccess.forPlayerInteraction(player, InteractionHand.MAIN_HAND)
                .getCapability(Capabilities.Fluid.ITEM);
        try (Transaction tx = Transaction.openRoot()) {
            System.out.println("capability fill: inserted " + handler.insert(0, FluidResource.of(Fluids.WATER), 1000, tx) + " mB of water");
            // Without commit, closing the root transaction at the end of the try block rolls the
            // insert back, and the after line would show the empty canteen.
            tx.commit();
        }
        System.out.println("capability fill, after: " + describe(player));

        // The cast holds because the player was built on a new ServerLevel, and every later block
        // goes into that same level.
        ServerLevel level = (ServerLevel) player.level();
        for (int x = -1; x <= 1; x++) {
            level.setBlock(new BlockPos(x, -1, 0), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
            level.setBlock(new BlockPos(x, 0, 0), Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        }
        player.setItemInHand(InteractionHand.MAIN_HAND, tanStack("empty_iron_canteen"));
        player.setPos(0.5, 1, 0.5);
        // An x rotation of 90 faces straight down, so from (0.5, 1, 0.5) the look ray drops into
        // the water block at (0, 0, 0), the one printed afterwards.
        player.setXRot(90);
        System.out.println("click a water pool below with " + describe(player));
        // Only the event is posted and the item's own use method is not called, so any change to
        // the hand or the pool comes from listeners.
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
        System.out.println("  now holding " + describe(player) + "; the pool is " + level.getBlockState(new BlockPos(0, 0, 0)));

        BlockPos cauldron = new BlockPos(3, 0, 0);
        level.setBlock(cauldron, BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath("tanfluids", "apple_juice_cauldron"))
                .defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 2), Block.UPDATE_ALL);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GLASS_BOTTLE));
        System.out.println("click " + level.getBlockState(cauldron) + " with " + describe(player));
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(cauldron), Direction.UP, cauldron)));
        System.out.println("  now holding " + describe(player) + "; the cauldron is " + level.getBlockState(cauldron));

        BlockPos campfire = new BlockPos(6, 0, 0);
        level.setBlock(campfire, Blocks.CAMPFIRE.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(campfire.above(), BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath("tanfluids", "dirty_water_cauldron"))
                .defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3), Block.UPDATE_ALL);
        System.out.println("over a lit campfire: " + level.getBlockState(campfire.above()));
        // 600 ticks are 30 seconds at 20 ticks a second. The cauldron state printed before and
        // after shows what the campfire below did to it.
        for (int i = 0; i < 600; i++) {
            level.tick();
        }
        System.out.println("  after 600 ticks: " + level.getBlockState(campfire.above()));
    }

    private static String describe(Player player) {
        ItemStack held = player.getItemInHand(InteractionHand.MAIN_HAND);
        // Items whose maximum damage is 0 get no suffix. A stack with maximum 3 and damage 1
        // prints as its count and id followed by (2 drinks).
        return held + (held.getMaxDamage() > 0 ? " (" + (held.getMaxDamage() - held.getDamageValue()) + " drinks)" : "");
    }

    private static <T> void printEntries(String what, Registry<T> registry) {
        List<String> ids = new ArrayList<>();
        // Walks the registry in registration order and keeps only tanfluids ids, so the printed
        // count covers just that mod's entries in this registry.
        for (T value : registry) {
            Identifier id = registry.getKey(value);
            if ("tanfluids".equals(id.getNamespace())) {
                ids.add(id.getPath());
            }
        }
        System.out.println("tanfluids " + what + " (" + ids.size() + "): " + ids);
    }

    private static ItemStack tanStack(String path) {
        return new ItemStack(BuiltInRegistries.ITEM.getValue(tan(path)));
    }

    private static Identifier tan(String path) {
        return Identifier.fromNamespaceAndPath("toughasnails", path);
    }
}

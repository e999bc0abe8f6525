/*
 * Intercepts right-clicks so TAN bottles, buckets and canteens can fill from and empty into world
 * water, vanilla water cauldrons, the mod's drink cauldrons and block fluid handlers. It also
 * turns dirty-water cauldrons sitting on lit campfires into purified ones after a set time. Item
 * and block clicks run through a fixed chain of handlers: the one that acts cancels the event with
 * a result, and a handler that returns without cancelling leaves the click to later handlers or to
 * vanilla. Fluid moves through NeoForge transfer transactions, first simulated and then executed;
 * world changes are made before the executing transfer and undone if it fails. Cauldron changes
 * made here re-run updateHeatingState, which, together with neighbor notifications, fills the
 * shared per-level heating map that onLevelTick drains.
 */
package dev.callazo.tanfluids.capability;

import dev.callazo.tanfluids.compat.TANContainerMappings;
import dev.callazo.tanfluids.core.TanfDefaults;
import dev.callazo.tanfluids.fluid.TANCauldronRegistry;
import dev.callazo.tanfluids.util.LogHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

/** Handles world-fluid pickup for TAN drinks, TanFluids cauldrons, purified water, bottles, and canteens. */
public final class TANWorldFluidPickupHandler {
    /**
     * Biome tag in the toughasnails namespace. classifyVanillaWater checks it only after the
     * purified-water tag, so a biome in both tags gives purified water.
     */
    private static final TagKey<Biome> DIRTY_WATER_BIOMES = TagKey.create(Registries.BIOME,
            Identifier.fromNamespaceAndPath("toughasnails", "dirty_water_biomes"));
    /**
     * Checked before DIRTY_WATER_BIOMES in classifyVanillaWater, so it wins when a biome carries
     * both tags.
     */
    private static final TagKey<Biome> PURIFIED_WATER_BIOMES = TagKey.create(Registries.BIOME,
            Identifier.fromNamespaceAndPath("toughasnails", "purified_water_biomes"));
    /**
     * Looked up in the level's enchantment registry on each canteen fill from vanilla water. If no
     * enchantment with this id is registered, the lookup yields null and the biome tags decide
     * instead.
     */
    private static final Identifier WATER_CLEANSING_ID =
            Identifier.fromNamespaceAndPath("toughasnails", "water_cleansing");
    /**
     * Per level, maps each dirty-water cauldron position that sits on a lit campfire to the game
     * time its heating started. Weak keys let a level object be collected without an explicit
     * removal. Inner maps are removed once empty, so onLevelTick can return after a single lookup.
     */
    private static final Map<Level, Map<BlockPos, Long>> HEATING_CAULDRONS = new WeakHashMap<>();

    private TANWorldFluidPickupHandler() {
    }

    /** Tracks nearby campfire changes without scanning every loaded cauldron each tick. */
    public static void onNeighborNotify(BlockEvent.NeighborNotifyEvent event) {
        // Only server-side Level instances take part, so the heating map is never touched on the
        // client.
        if (!(event.getLevel() instanceof Level level) || level.isClientSide()) {
            return;
        }

        BlockPos changedPos = event.getPos();
        // The changed block may itself be a cauldron that just gained or lost dirty water.
        updateHeatingState(level, changedPos);
        // A campfire that is lit, doused, placed or broken below a cauldron reaches that cauldron
        // through the UP side, so the cell above is checked as well.
        if (event.getNotifiedSides().contains(Direction.UP)) {
            updateHeatingState(level, changedPos.above());
        }
    }

    /** Advances cached heating timers and exits early when nothing is being heated. */
    public static void onLevelTick(LevelTickEvent.Post event) {
        Level level = event.getLevel();
        if (level.isClientSide()) {
            return;
        }

        // No entry for this level means nothing is heating, which is the usual case and costs one
        // map lookup per tick.
        Map<BlockPos, Long> heating = HEATING_CAULDRONS.get(level);
        if (heating == null || heating.isEmpty()) {
            return;
        }

        long now = level.getGameTime();
        // An explicit iterator lets entries be removed during the walk without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<BlockPos, Long>> iterator = heating.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<BlockPos, Long> entry = iterator.next();
            BlockPos pos = entry.getKey();
            // Unloaded cauldrons keep their entry and start time, so time spent unloaded still
            // counts toward the threshold once they load again.
            if (!level.isLoaded(pos)) {
                continue;
            }

            // Drops entries whose cauldron lost its dirty water or whose campfire went out,
            // including changes that raised no neighbor notification.
            if (!isHeatingCandidate(level, pos)) {
                iterator.remove();
                continue;
            }

            // Elapsed ticks are measured from the recorded start. With a start of 1000 and a
            // threshold of 600, ticks up to 1599 keep waiting and the tick at 1600 purifies.
            if (now - entry.getValue() < TanfDefaults.CAULDRON_DIRTY_TO_PURIFIED_TIME_TICKS) {
                continue;
            }

            // The entry is removed before the block swap, so this loop does not see the purified
            // cauldron again.
            iterator.remove();
            purifyHeatedCauldron(level, pos);
        }

        // Keeps the outer map free of empty inner maps, which the early return at the top of this
        // method relies on.
        if (heating.isEmpty()) {
            HEATING_CAULDRONS.remove(level);
        }
    }

    /** Adds a cauldron when directly above a lit campfire, or removes stale heating state. */
    private static void updateHeatingState(Level level, BlockPos cauldronPos) {
        // Callers run on either side; only the server records or clears heating.
        if (level.isClientSide()) {
            return;
        }

        // BlockPos values taken from events can be mutable, so an immutable copy is stored as the
        // map key.
        BlockPos key = cauldronPos.immutable();
        if (isHeatingCandidate(level, cauldronPos)) {
            // putIfAbsent keeps the first start time, so repeated neighbor updates or a bottle
            // added to an already heating cauldron do not restart the countdown.
            HEATING_CAULDRONS.computeIfAbsent(level, ignored -> new HashMap<>())
                    .putIfAbsent(key, level.getGameTime());
            return;
        }

        // The position is no longer a candidate, so any timer recorded for it is forgotten.
        Map<BlockPos, Long> heating = HEATING_CAULDRONS.get(level);
        if (heating == null) {
            return;
        }

        heating.remove(key);
        if (heating.isEmpty()) {
            HEATING_CAULDRONS.remove(level);
        }
    }

    /** A cached heating timer is valid only while dirty water sits directly on active campfire heat. */
    private static boolean isHeatingCandidate(Level level, BlockPos cauldronPos) {
        // Thanks to short-circuiting, the block below is read only when the cauldron holds dirty
        // water.
        BlockState cauldronState = level.getBlockState(cauldronPos);
        return cauldronState.is(TANCauldronRegistry.DIRTY_WATER_CAULDRON.get())
                && CampfireBlock.isLitCampfire(level.getBlockState(cauldronPos.below()));
    }

    /** After complete heat exposure, swaps to the purified variant while preserving the water level. */
    private static void purifyHeatedCauldron(Level level, BlockPos cauldronPos) {
        // Returns without change when the position no longer holds dirty water over a lit
        // campfire. The state read just before it supplies the fill level to carry over.
        BlockState cauldronState = level.getBlockState(cauldronPos);
        if (!isHeatingCandidate(level, cauldronPos)) {
            return;
        }

        // The fill level is copied as is, so a two-layer dirty cauldron becomes a two-layer
        // purified one.
        int cauldronLevel = cauldronState.getValue(LayeredCauldronBlock.LEVEL);
        BlockState purifiedState = TANCauldronRegistry.PURIFIED_WATER_CAULDRON.get().defaultBlockState()
                .setValue(LayeredCauldronBlock.LEVEL, cauldronLevel);
        // The flags update clients and neighbors, and the debug line is written only when the
        // block actually changed.
        if (level.setBlock(cauldronPos, purifiedState, Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS)) {
            LogHandler.dbg(
                    LogHandler.DebugCat.CAULDRON,
                    "Purified heated cauldron pos=" + cauldronPos + " level=" + cauldronLevel
                            + " heating_ticks=" + TanfDefaults.CAULDRON_DIRTY_TO_PURIFIED_TIME_TICKS);
        }
    }

    /** Fills canteens from compatible world fluids and rejects unsupported sources. */
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack held = player.getItemInHand(event.getHand());
        // A null state means the held item is not a canteen, so the click is left untouched for
        // other handlers.
        TANContainerMappings.CanteenState canteenState = TANContainerMappings.getCanteenState(held);
        if (canteenState == null) {
            return;
        }

        Level level = player.level();
        // The item event carries no hit result, so the handler traces its own ray that stops at
        // fluid sources; see rayTraceSource.
        BlockHitResult hit = rayTraceSource(level, player);
        if (hit.getType() != HitResult.Type.BLOCK) {
            return;
        }

        BlockPos pos = hit.getBlockPos();
        // Respects the level's limits on who may change this block, such as spawn protection.
        if (!level.mayInteract(player, pos)) {
            return;
        }

        FluidState fluidState = level.getFluidState(pos);
        // Flowing fluid is ignored without cancelling, so the item's normal use still runs.
        if (!fluidState.isSource()) {
            return;
        }

        BlockState sourceState = level.getBlockState(pos);
        // A source held by a block that is not a LiquidBlock, such as a waterlogged block, fails
        // the click rather than being drained.
        if (!(sourceState.getBlock() instanceof LiquidBlock)) {
            cancel(event, InteractionResult.FAIL);
            return;
        }

        Fluid worldFluid = fluidState.getType();
        TANContainerMappings.DrinkKind kind;
        // Vanilla water gets its drink kind from enchantment and biome. Any other fluid counts
        // only if it classifies as dirty or purified water; otherwise the click is left alone.
        if (worldFluid == Fluids.WATER) {
            kind = classifyVanillaWater(level, player, held);
        } else {
            TANContainerMappings.DrinkKind classified = TANContainerMappings.classifyFluid(worldFluid);
            if (classified != TANContainerMappings.DrinkKind.DIRTY_WATER
                    && classified != TANContainerMappings.DrinkKind.PURIFIED_WATER) {
                return;
            }
            kind = classified;
        }

        // Maps the chosen kind to the fluid the canteen will store; null means there is no such
        // fluid, and the click passes through.
        Fluid storedFluid = TANContainerMappings.resolveFluid(kind);
        if (storedFluid == null) {
            return;
        }

        // Simulate against the real held canteen stack.
        ItemAccess itemAccess = ItemAccess.forPlayerInteraction(player, event.getHand());
        // A null handler means the canteen exposes no fluid capability, so nothing can move.
        ResourceHandler<FluidResource> handler = itemAccess.getCapability(Capabilities.Fluid.ITEM);
        if (handler == null) {
            return;
        }

        FluidResource resource = FluidResource.of(storedFluid);
        // Only vanilla water can be renewable; TAN water fluids always take the path that removes
        // the source block.
        boolean renewableWaterSource = worldFluid == Fluids.WATER && isRenewableWaterSource(level, pos);
        // Slot 0 is the only canteen slot this class reads or writes.
        FluidResource available = handler.getResource(0);
        int storedAmount = handler.getAmountAsInt(0);
        long capacity = handler.getCapacityAsLong(0, resource);
        // Renewable water fills all remaining space: capacity 4000 with 1500 stored gives 2500,
        // and a full canteen gives 0. The clamp keeps a negative gap at 0 and a huge capacity
        // within int. Any other source moves exactly 1000 mB, one bucket's worth, because the
        // whole source block is consumed.
        int transferAmount = renewableWaterSource
                ? (int) Math.min(Integer.MAX_VALUE, Math.max(0L, capacity - storedAmount))
                : 1000;

        // Renewable water is ambiguous: canteens with room fill by default, while a full canteen or
        // Shift-right-click empties the canteen contents into this same water source instead.
        if (renewableWaterSource
                && (transferAmount == 0 || player.isShiftKeyDown())
                && !available.isEmpty()
                && storedAmount > 0
                && canteenState.kind() != null
                && canteenState.kind().canGoInCanteen()) {
            // Drains the full stored amount. If the simulated extract yields less than that, the
            // click fails.
            if (!canExtract(handler, available, storedAmount)) {
                cancel(event, InteractionResult.FAIL);
                return;
            }

            // Both sides report success so the hand animates, but only the server changes the
            // canteen and plays the sound.
            cancel(event, interactionSuccess(level));
            if (level.isClientSide()) {
                return;
            }

            // The water block stays as it is; the drained fluid simply leaves the canteen.
            if (!executeExtract(handler, available, storedAmount)) {
                return;
            }
            level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.PLAYERS, 1.0F, 1.0F);
            return;
        }

        // Reached with nothing to move, such as a full canteen that did not qualify for emptying,
        // or when the simulated insert falls short; both fail the click.
        if (transferAmount == 0 || !canInsert(handler, resource, transferAmount)) {
            cancel(event, InteractionResult.FAIL);
            return;
        }

        cancel(event, interactionSuccess(level));
        if (level.isClientSide()) {
            return;
        }

        // Bottomless water remains in the world; every other source is removed, and restored if the insert fails.
        if (!renewableWaterSource && !level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL_IMMEDIATE)) {
            return;
        }

        // On a failed insert, the saved source state is put back, so the world and the canteen end
        // as they started.
        if (!executeInsert(handler, resource, transferAmount)) {
            if (!renewableWaterSource) {
                level.setBlock(pos, sourceState, Block.UPDATE_ALL_IMMEDIATE);
            }
            return;
        }
        level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /** Handles block use for bottles, buckets and held canteens, including fluid placement from canteens. */
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        ItemStack held = player.getItemInHand(event.getHand());
        Level level = player.level();
        // The event's own hit supplies both the clicked block and the face used for fluid-handler
        // lookup and placement.
        BlockHitResult hit = event.getHitVec();
        BlockPos clickedPos = hit.getBlockPos();
        BlockState clickedState = level.getBlockState(clickedPos);

        // The order matters. Bottle-on-cauldron, bottle-on-fluid-handler and bucket-on-cauldron
        // each return true once they have decided the click, and the canteen logic below runs only
        // when none of them did.
        if (handleBottleCauldron(event, player, held, level, clickedPos, clickedState)) {
            return;
        }

        if (handleBottleFluidHandler(event, player, held, level, clickedPos, hit.getDirection())) {
            return;
        }

        if (handleBucketCauldron(event, player, held, level, clickedPos, clickedState)) {
            return;
        }

        // Beyond bottles and buckets, this handler acts only on held TAN canteens.
        TANContainerMappings.CanteenState canteenState = TANContainerMappings.getCanteenState(held);
        if (canteenState == null) {
            return;
        }

        // The item-access wrapper gives a view of this exact canteen without replacing its stack.
        ItemAccess itemAccess = ItemAccess.forPlayerInteraction(player, event.getHand());
        ResourceHandler<FluidResource> handler = itemAccess.getCapability(Capabilities.Fluid.ITEM);
        if (handler == null) {
            return;
        }

        // Only a sneaking click acts on an empty vanilla cauldron; a plain click returns without
        // cancelling.
        if (clickedState.is(Blocks.CAULDRON)) {
            handleEmptyCauldron(event, player, handler, level, clickedPos, clickedState);
            return;
        }

        // A vanilla water cauldron is treated as holding plain WATER.
        if (clickedState.is(Blocks.WATER_CAULDRON)) {
            handleLayeredCauldron(event, player, handler, level, clickedPos, clickedState,
                    TANContainerMappings.DrinkKind.WATER);
            return;
        }

        // Any of the mod's drink cauldrons, with its kind taken from the block.
        TANContainerMappings.DrinkKind customCauldronKind = customCauldronKind(clickedState);
        if (customCauldronKind != null) {
            handleLayeredCauldron(event, player, handler, level, clickedPos, clickedState, customCauldronKind);
            return;
        }

        // Blocks with fluid handlers always keep their own interaction; blocks with menus do unless sneaking.
        if (hasFluidHandler(level, clickedPos, hit.getDirection())) {
            // Returning without cancelling leaves the event to the block's own fluid interaction.
            // The lookup tries the clicked face first and then no face, the same way bottles do.
            LogHandler.dbg(
                    LogHandler.DebugCat.CAPABILITY,
                    "Canteen world placement deferred target_fluid_handler"
                            + " item=" + BuiltInRegistries.ITEM.getKey(held.getItem())
                            + " pos=" + clickedPos
            );
            return;
        }

        if (!player.isShiftKeyDown() && clickedState.getMenuProvider(level, clickedPos) != null) {
            LogHandler.dbg(
                    LogHandler.DebugCat.CAPABILITY,
                    "Canteen world placement deferred target_menu"
                            + " item=" + BuiltInRegistries.ITEM.getKey(held.getItem())
                            + " pos=" + clickedPos
            );
            return;
        }

        // A canteen whose state has no kind does not place fluid in the world.
        if (canteenState.kind() == null) {
            return;
        }

        // Placement needs a full 1000 mB in slot 0 and a simulated extract of that amount;
        // otherwise the click passes through unchanged.
        FluidResource available = handler.getResource(0);
        if (available.isEmpty()
                || handler.getAmountAsInt(0) < 1000
                || !canExtract(handler, available, 1000)) {
            return;
        }

        Fluid fluid = available.toStack(1).getFluid();
        TANContainerMappings.DrinkKind kind = TANContainerMappings.classifyFluid(fluid);
        // Only fluids whose drink kind may live in a canteen are placed.
        if (kind == null || !kind.canGoInCanteen()) {
            return;
        }

        // Place into the adjacent cell when the clicked block cannot be replaced.
        BlockPos placePos = hit.getBlockPos();
        // For example, clicking the top of stone places into the cell above, while clicking tall
        // grass replaces the grass itself.
        if (!clickedState.canBeReplaced()) {
            placePos = placePos.relative(hit.getDirection());
        }

        // Both the level's protection and the player's own right to use the item on that face must
        // allow the placement.
        if (!level.mayInteract(player, placePos) || !player.mayUseItemAt(placePos, hit.getDirection(), held)) {
            return;
        }

        BlockState oldState = level.getBlockState(placePos);
        // The target must be replaceable and hold no fluid, so existing water and waterlogged
        // blocks are left as they are.
        if (!oldState.canBeReplaced() || !level.getFluidState(placePos).isEmpty()) {
            return;
        }

        // createLegacyBlock gives the world block for the fluid state; a fluid with no block form
        // yields air and is skipped.
        BlockState fluidBlock = fluid.defaultFluidState().createLegacyBlock();
        if (fluidBlock.isAir()) {
            return;
        }

        cancel(event, interactionSuccess(level));
        if (level.isClientSide()) {
            return;
        }

        // The block is placed before fluid leaves the canteen, and the old state is restored if
        // the extract then fails.
        if (!level.setBlock(placePos, fluidBlock, Block.UPDATE_ALL_IMMEDIATE)) {
            return;
        }

        if (!executeExtract(handler, available, 1000)) {
            level.setBlock(placePos, oldState, Block.UPDATE_ALL_IMMEDIATE);
            return;
        }
        level.playSound(null, placePos, SoundEvents.BUCKET_EMPTY, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /** Fills or empties a single TAN bottle against a block fluid handler. */
    private static boolean handleBottleFluidHandler(
            PlayerInteractEvent.RightClickBlock event,
            Player player,
            ItemStack held,
            Level level,
            BlockPos pos,
            Direction side
    ) {
        // Items rejected by isSupportedBottle return false, so later handlers still get the click.
        if (!TANContainerMappings.isSupportedBottle(held)) {
            return false;
        }

        ResourceHandler<FluidResource> target = blockFluidHandler(level, pos, side);
        if (target == null) {
            return false;
        }

        // oneByOne gives a handler for a single bottle out of the held stack, so one click moves
        // one drink even when several bottles are held.
        ItemAccess itemAccess = ItemAccess.forPlayerInteraction(player, event.getHand()).oneByOne();
        ResourceHandler<FluidResource> bottle = itemAccess.getCapability(Capabilities.Fluid.ITEM);
        if (bottle == null) {
            return false;
        }

        if (held.is(Items.GLASS_BOTTLE)) {
            // Takes the first slot that holds at least one drink's volume of a fluid classifyFluid
            // recognizes and that the simulated transfer accepts; once one succeeds, no later slot
            // is tried.
            for (int i = 0; i < target.size(); i++) {
                FluidResource resource = target.getResource(i);
                if (resource.isEmpty()
                        || target.getAmountAsInt(i) < TanfDefaults.DRINK_VOLUME_MB
                        || TANContainerMappings.classifyFluid(resource.toStack(1).getFluid()) == null
                        || !canTransfer(target, i, bottle, 0, resource, TanfDefaults.DRINK_VOLUME_MB)) {
                    continue;
                }

                cancel(event, interactionSuccess(level));
                if (!level.isClientSide()) {
                    // Only the server moves fluid and plays the sound; the client just reports
                    // success.
                    executeTransfer(target, i, bottle, 0, resource, TanfDefaults.DRINK_VOLUME_MB);
                    level.playSound(null, pos, SoundEvents.BOTTLE_FILL, SoundSource.PLAYERS, 1.0F, 1.0F);
                }
                return true;
            }
            return false;
        }

        // Filled bottles resolve their drink kind to a fluid. Unknown bottles, or kinds without a
        // fluid, return false.
        TANContainerMappings.DrinkKind kind = TANContainerMappings.getFilledBottleKind(held);
        Fluid fluid = kind == null ? null : TANContainerMappings.resolveFluid(kind);
        if (fluid == null) {
            return false;
        }

        FluidResource resource = FluidResource.of(fluid);
        // Pours into the first target slot that accepts a full drink from the bottle.
        for (int i = 0; i < target.size(); i++) {
            if (!canTransfer(bottle, 0, target, i, resource, TanfDefaults.DRINK_VOLUME_MB)) {
                continue;
            }

            cancel(event, interactionSuccess(level));
            if (!level.isClientSide()) {
                executeTransfer(bottle, 0, target, i, resource, TanfDefaults.DRINK_VOLUME_MB);
                level.playSound(null, pos, SoundEvents.BOTTLE_EMPTY, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
            return true;
        }
        // No slot accepted the drink, so the click is left to later handlers.
        return false;
    }

    /**
     * Prefers the capability exposed on the clicked face and falls back to the side-less one, so
     * blocks that expose fluid only without a side are still found.
     */
    private static ResourceHandler<FluidResource> blockFluidHandler(
            Level level,
            BlockPos pos,
            Direction side
    ) {
        ResourceHandler<FluidResource> sided = level.getCapability(Capabilities.Fluid.BLOCK, pos, side);
        if (sided != null) {
            return sided;
        }

        return level.getCapability(Capabilities.Fluid.BLOCK, pos, null);
    }

    private static boolean hasFluidHandler(Level level, BlockPos pos, Direction side) {
        return blockFluidHandler(level, pos, side) != null;
    }

    private static boolean handleBucketCauldron(
            PlayerInteractEvent.RightClickBlock event,
            Player player,
            ItemStack held,
            Level level,
            BlockPos pos,
            BlockState cauldronState
    ) {
        // An empty bucket takes only from the mod's drink cauldrons; vanilla cauldrons return
        // false and keep their own behavior.
        if (held.is(Items.BUCKET)) {
            TANContainerMappings.DrinkKind kind = customCauldronKind(cauldronState);
            if (kind == null) {
                return false;
            }

            // A partly filled drink cauldron cannot fill a bucket, so the click fails instead of
            // falling through.
            if (cauldronState.getValue(LayeredCauldronBlock.LEVEL) < LayeredCauldronBlock.MAX_FILL_LEVEL) {
                cancel(event, InteractionResult.FAIL);
                return true;
            }

            var fluid = TANContainerMappings.resolveFluid(kind);
            // The drink needs its own filled-bucket item. A fluid without one, or whose bucket is
            // the empty bucket itself, fails the click.
            if (fluid == null || fluid.getBucket() == Items.AIR || fluid.getBucket() == Items.BUCKET) {
                cancel(event, InteractionResult.FAIL);
                return true;
            }

            // Vanilla fillBucket swaps the item, empties the cauldron and plays the sound; the
            // predicate repeats the full-level requirement.
            InteractionResult result = net.minecraft.core.cauldron.CauldronInteraction.fillBucket(
                            cauldronState,
                            level,
                            pos,
                            player,
                            event.getHand(),
                            held,
                            new ItemStack(fluid.getBucket()),
                            state -> state.getValue(LayeredCauldronBlock.LEVEL) == LayeredCauldronBlock.MAX_FILL_LEVEL,
                            SoundEvents.BUCKET_FILL);
            // The cauldron may have held dirty water over a campfire, so its heating entry is
            // checked again.
            cancel(event, result);
            if (!level.isClientSide()) {
                updateHeatingState(level, pos);
            }
            return true;
        }

        // From here on, filled buckets pour into an empty cauldron or top up a cauldron holding
        // the same drink.
        if (!(held.getItem() instanceof BucketItem)) {
            return false;
        }

        ItemAccess itemAccess = ItemAccess.forPlayerInteraction(player, event.getHand());
        ResourceHandler<FluidResource> bucketHandler = itemAccess.getCapability(Capabilities.Fluid.ITEM);
        if (bucketHandler == null || bucketHandler.size() <= 0) {
            return false;
        }

        FluidResource bucketResource = bucketHandler.getResource(0);
        if (bucketResource.isEmpty()
                || bucketHandler.getAmountAsInt(0) < 1000) {
            return false;
        }

        Fluid bucketFluid = bucketResource.toStack(1).getFluid();
        TANContainerMappings.DrinkKind kind = TANContainerMappings.classifyFluid(bucketFluid);
        // Plain water buckets return false, so the vanilla water-cauldron behavior handles them.
        if (kind == null || kind == TANContainerMappings.DrinkKind.WATER) {
            return false;
        }

        BlockState firstLevel = firstCauldronLevel(kind);
        if (firstLevel == null) {
            return false;
        }

        // A non-empty target must already hold this kind and have room. Other cauldrons and
        // non-cauldron blocks return false.
        if (!cauldronState.is(Blocks.CAULDRON)) {
            TANContainerMappings.DrinkKind existingKind = customCauldronKind(cauldronState);
            if (existingKind != kind) {
                return false;
            }

            if (cauldronState.getValue(LayeredCauldronBlock.LEVEL) >= LayeredCauldronBlock.MAX_FILL_LEVEL) {
                cancel(event, InteractionResult.FAIL);
                return true;
            }
        }

        // Pouring always sets the full level, so a one-layer cauldron of the same juice becomes a
        // full one.
        BlockState fullState = firstLevel.setValue(
                LayeredCauldronBlock.LEVEL,
                LayeredCauldronBlock.MAX_FILL_LEVEL
        );
        // Vanilla emptyBucket places the state, returns the empty bucket and plays the sound.
        InteractionResult result = net.minecraft.core.cauldron.CauldronInteraction.emptyBucket(
                level,
                pos,
                player,
                event.getHand(),
                held,
                fullState,
                SoundEvents.BUCKET_EMPTY
        );
        cancel(event, result);
        if (!level.isClientSide()) {
            updateHeatingState(level, pos);
        }
        return true;
    }

    private static boolean handleBottleCauldron(
            PlayerInteractEvent.RightClickBlock event,
            Player player,
            ItemStack held,
            Level level,
            BlockPos pos,
            BlockState cauldronState
    ) {
        // A glass bottle takes one layer from any drink cauldron, vanilla water cauldrons
        // included.
        if (held.is(Items.GLASS_BOTTLE)) {
            TANContainerMappings.DrinkKind kind = cauldronKind(cauldronState);
            if (kind == null) {
                return false;
            }

            // Kinds with no bottle item fail the click rather than draining the cauldron.
            ItemStack filledBottle = TANContainerMappings.createBottleStack(kind);
            if (filledBottle == null) {
                cancel(event, InteractionResult.FAIL);
                return true;
            }

            int oldLevel = cauldronState.getValue(LayeredCauldronBlock.LEVEL);
            // At the minimum level the cauldron becomes empty; higher levels drop by one, for
            // example 3 becomes 2.
            BlockState newState = oldLevel <= LayeredCauldronBlock.MIN_FILL_LEVEL
                    ? Blocks.CAULDRON.defaultBlockState()
                    : cauldronState.setValue(LayeredCauldronBlock.LEVEL, oldLevel - 1);
            // Success is reported before the block changes; if setBlock fails on the server, the
            // click stays handled but nothing else changes.
            cancel(event, interactionSuccess(level));
            if (level.isClientSide()) {
                return true;
            }

            if (!level.setBlock(pos, newState, Block.UPDATE_ALL)) {
                return true;
            }
            // Removing the last dirty-water layer, or adding one, can change whether this cauldron
            // is heating.
            updateHeatingState(level, pos);
            exchangeOneBottle(player, event, held, filledBottle);
            level.playSound(null, pos, SoundEvents.BOTTLE_FILL, SoundSource.PLAYERS, 1.0F, 1.0F);
            return true;
        }

        // Filled TAN bottles add one layer; other items fall through to the bucket and canteen
        // handlers.
        TANContainerMappings.DrinkKind bottleKind = TANContainerMappings.getFilledBottleKind(held);
        if (bottleKind == null) {
            return false;
        }

        BlockState newState;
        // An empty cauldron starts at the lowest level of the bottle's kind; a kind with no
        // cauldron returns false.
        if (cauldronState.is(Blocks.CAULDRON)) {
            newState = firstCauldronLevel(bottleKind);
            if (newState == null) {
                return false;
            }
        } else {
            // A cauldron of another kind, or any block that is not a drink cauldron, returns
            // false.
            TANContainerMappings.DrinkKind cauldronKind = cauldronKind(cauldronState);
            if (cauldronKind != bottleKind) {
                return false;
            }

            int oldLevel = cauldronState.getValue(LayeredCauldronBlock.LEVEL);
            // A full cauldron fails the click, so the bottle is kept.
            if (oldLevel >= LayeredCauldronBlock.MAX_FILL_LEVEL) {
                cancel(event, InteractionResult.FAIL);
                return true;
            }

            newState = cauldronState.setValue(LayeredCauldronBlock.LEVEL, oldLevel + 1);
        }

        cancel(event, interactionSuccess(level));
        if (level.isClientSide()) {
            return true;
        }

        if (!level.setBlock(pos, newState, Block.UPDATE_ALL)) {
            return true;
        }
        updateHeatingState(level, pos);
        // The emptied bottle comes back as a plain glass bottle.
        exchangeOneBottle(player, event, held, new ItemStack(Items.GLASS_BOTTLE));
        level.playSound(null, pos, SoundEvents.BOTTLE_EMPTY, SoundSource.PLAYERS, 1.0F, 1.0F);
        return true;
    }

    private static void exchangeOneBottle(
            Player player,
            PlayerInteractEvent.RightClickBlock event,
            ItemStack held,
            ItemStack replacement
    ) {
        // A single bottle is replaced in the hand. From a larger stack, one bottle is removed and
        // the new item goes into the inventory, or is dropped at the player when it does not fit.
        if (held.getCount() == 1) {
            player.setItemInHand(event.getHand(), replacement);
            return;
        }

        held.shrink(1);
        if (!player.getInventory().add(replacement)) {
            player.drop(replacement, false);
        }
    }

    /**
     * Extends customCauldronKind with the vanilla water cauldron, for bottle uses where plain
     * water is a valid cauldron kind.
     */
    private static TANContainerMappings.DrinkKind cauldronKind(BlockState state) {
        if (state.is(Blocks.WATER_CAULDRON)) {
            return TANContainerMappings.DrinkKind.WATER;
        }

        return customCauldronKind(state);
    }

    /** While sneaking, pours one bottle's worth of the canteen's drink into an empty cauldron. */
    private static void handleEmptyCauldron(
            PlayerInteractEvent.RightClickBlock event,
            Player player,
            ResourceHandler<FluidResource> handler,
            Level level,
            BlockPos pos,
            BlockState emptyCauldron
    ) {
        // Without sneaking the click is not cancelled, so other uses of an empty cauldron still
        // run.
        if (!player.isShiftKeyDown()) {
            return;
        }

        FluidResource resource = handler.getResource(0);
        // An empty canteen, or one that cannot give up a full drink, fails the click.
        if (resource.isEmpty() || !canExtract(handler, resource, TanfDefaults.DRINK_VOLUME_MB)) {
            cancel(event, InteractionResult.FAIL);
            return;
        }

        TANContainerMappings.DrinkKind kind = TANContainerMappings.classifyFluid(resource.toStack(1).getFluid());
        // firstCauldronLevel also maps a null kind to null, so a fluid that classifyFluid does not
        // know fails here.
        BlockState firstLevel = firstCauldronLevel(kind);
        if (firstLevel == null) {
            cancel(event, InteractionResult.FAIL);
            return;
        }
        cancel(event, interactionSuccess(level));
        if (level.isClientSide()) {
            return;
        }

        // The cauldron is set first. If the extract then fails, it reverts to the empty cauldron
        // and its heating is checked again.
        if (!level.setBlock(pos, firstLevel, Block.UPDATE_ALL)) {
            return;
        }
        updateHeatingState(level, pos);

        if (!executeExtract(handler, resource, TanfDefaults.DRINK_VOLUME_MB)) {
            level.setBlock(pos, emptyCauldron, Block.UPDATE_ALL);
            updateHeatingState(level, pos);
            return;
        }
        level.playSound(null, pos, SoundEvents.BOTTLE_EMPTY, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /** Chooses take-one or add-one behavior for any TAN layered drink cauldron. */
    private static void handleLayeredCauldron(
            PlayerInteractEvent.RightClickBlock event,
            Player player,
            ResourceHandler<FluidResource> handler,
            Level level,
            BlockPos pos,
            BlockState cauldronState,
            TANContainerMappings.DrinkKind kind
    ) {
        // Sneaking pours from the canteen into the cauldron; a plain click fills the canteen from
        // the cauldron.
        if (player.isShiftKeyDown()) {
            placeOneDrinkInCauldron(event, handler, level, pos, cauldronState, kind);
        } else {
            takeOneDrinkFromCauldron(event, handler, level, pos, cauldronState, kind);
        }
    }

    /** Removes one layer only after proving that the drink will fit in the canteen. */
    private static void takeOneDrinkFromCauldron(
            PlayerInteractEvent.RightClickBlock event,
            ResourceHandler<FluidResource> handler,
            Level level,
            BlockPos pos,
            BlockState cauldronState,
            TANContainerMappings.DrinkKind kind
    ) {
        Fluid fluid = TANContainerMappings.resolveFluid(kind);
        if (fluid == null) {
            cancel(event, InteractionResult.FAIL);
            return;
        }

        FluidResource resource = FluidResource.of(fluid);
        // The insert is simulated first, so a full or mismatched canteen leaves the cauldron
        // untouched.
        if (!canInsert(handler, resource, TanfDefaults.DRINK_VOLUME_MB)) {
            cancel(event, InteractionResult.FAIL);
            return;
        }

        int oldLevel = cauldronState.getValue(LayeredCauldronBlock.LEVEL);
        // As with bottles, the minimum level leaves an empty cauldron, and higher levels drop by
        // one.
        BlockState newState = oldLevel <= LayeredCauldronBlock.MIN_FILL_LEVEL
                ? Blocks.CAULDRON.defaultBlockState()
                : cauldronState.setValue(LayeredCauldronBlock.LEVEL, oldLevel - 1);
        cancel(event, interactionSuccess(level));
        if (level.isClientSide()) {
            return;
        }

        // The order is: change the block, update heating, then insert. A failed insert restores
        // the old state and checks heating again.
        if (!level.setBlock(pos, newState, Block.UPDATE_ALL)) {
            return;
        }
        updateHeatingState(level, pos);

        if (!executeInsert(handler, resource, TanfDefaults.DRINK_VOLUME_MB)) {
            level.setBlock(pos, cauldronState, Block.UPDATE_ALL);
            updateHeatingState(level, pos);
            return;
        }
        level.playSound(null, pos, SoundEvents.BOTTLE_FILL, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /** Adds one layer only when the held canteen contains a matching drink. */
    private static void placeOneDrinkInCauldron(
            PlayerInteractEvent.RightClickBlock event,
            ResourceHandler<FluidResource> handler,
            Level level,
            BlockPos pos,
            BlockState cauldronState,
            TANContainerMappings.DrinkKind kind
    ) {
        int oldLevel = cauldronState.getValue(LayeredCauldronBlock.LEVEL);
        // A full cauldron fails the click before the canteen is examined.
        if (oldLevel >= LayeredCauldronBlock.MAX_FILL_LEVEL) {
            cancel(event, InteractionResult.FAIL);
            return;
        }

        FluidResource resource = handler.getResource(0);
        // The canteen's fluid must classify to this cauldron's kind and allow one drink to be
        // extracted.
        if (resource.isEmpty()
                || TANContainerMappings.classifyFluid(resource.toStack(1).getFluid()) != kind
                || !canExtract(handler, resource, TanfDefaults.DRINK_VOLUME_MB)) {
            cancel(event, InteractionResult.FAIL);
            return;
        }
        BlockState newState = cauldronState.setValue(LayeredCauldronBlock.LEVEL, oldLevel + 1);
        cancel(event, interactionSuccess(level));
        if (level.isClientSide()) {
            return;
        }

        if (!level.setBlock(pos, newState, Block.UPDATE_ALL)) {
            return;
        }
        updateHeatingState(level, pos);

        if (!executeExtract(handler, resource, TanfDefaults.DRINK_VOLUME_MB)) {
            level.setBlock(pos, cauldronState, Block.UPDATE_ALL);
            updateHeatingState(level, pos);
            return;
        }
        level.playSound(null, pos, SoundEvents.BOTTLE_EMPTY, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /**
     * Maps a drink kind to its cauldron block at the lowest fill level, and null to null. The
     * switch has no default, which Java accepts only when it names every DrinkKind constant.
     */
    private static BlockState firstCauldronLevel(TANContainerMappings.DrinkKind kind) {
        if (kind == null) {
            return null;
        }

        return switch (kind) {
            case WATER -> Blocks.WATER_CAULDRON.defaultBlockState()
                    .setValue(LayeredCauldronBlock.LEVEL, LayeredCauldronBlock.MIN_FILL_LEVEL);
            case DIRTY_WATER -> TANCauldronRegistry.DIRTY_WATER_CAULDRON.get().defaultBlockState()
                    .setValue(LayeredCauldronBlock.LEVEL, LayeredCauldronBlock.MIN_FILL_LEVEL);
            case PURIFIED_WATER -> TANCauldronRegistry.PURIFIED_WATER_CAULDRON.get().defaultBlockState()
                    .setValue(LayeredCauldronBlock.LEVEL, LayeredCauldronBlock.MIN_FILL_LEVEL);
            case APPLE_JUICE -> TANCauldronRegistry.APPLE_JUICE_CAULDRON.get().defaultBlockState()
                    .setValue(LayeredCauldronBlock.LEVEL, LayeredCauldronBlock.MIN_FILL_LEVEL);
            case CACTUS_JUICE -> TANCauldronRegistry.CACTUS_JUICE_CAULDRON.get().defaultBlockState()
                    .setValue(LayeredCauldronBlock.LEVEL, LayeredCauldronBlock.MIN_FILL_LEVEL);
            case CHORUS_FRUIT_JUICE -> TANCauldronRegistry.CHORUS_FRUIT_JUICE_CAULDRON.get().defaultBlockState()
                    .setValue(LayeredCauldronBlock.LEVEL, LayeredCauldronBlock.MIN_FILL_LEVEL);
            case GLOW_BERRY_JUICE -> TANCauldronRegistry.GLOW_BERRY_JUICE_CAULDRON.get().defaultBlockState()
                    .setValue(LayeredCauldronBlock.LEVEL, LayeredCauldronBlock.MIN_FILL_LEVEL);
            case MELON_JUICE -> TANCauldronRegistry.MELON_JUICE_CAULDRON.get().defaultBlockState()
                    .setValue(LayeredCauldronBlock.LEVEL, LayeredCauldronBlock.MIN_FILL_LEVEL);
            case PUMPKIN_JUICE -> TANCauldronRegistry.PUMPKIN_JUICE_CAULDRON.get().defaultBlockState()
                    .setValue(LayeredCauldronBlock.LEVEL, LayeredCauldronBlock.MIN_FILL_LEVEL);
            case SWEET_BERRY_JUICE -> TANCauldronRegistry.SWEET_BERRY_JUICE_CAULDRON.get().defaultBlockState()
                    .setValue(LayeredCauldronBlock.LEVEL, LayeredCauldronBlock.MIN_FILL_LEVEL);
        };
    }

    /**
     * Returns null for any block that is not one of the mod's drink cauldrons, vanilla cauldrons
     * included.
     */
    private static TANContainerMappings.DrinkKind customCauldronKind(BlockState state) {
        if (state.is(TANCauldronRegistry.DIRTY_WATER_CAULDRON.get())) {
            return TANContainerMappings.DrinkKind.DIRTY_WATER;
        }

        if (state.is(TANCauldronRegistry.PURIFIED_WATER_CAULDRON.get())) {
            return TANContainerMappings.DrinkKind.PURIFIED_WATER;
        }

        if (state.is(TANCauldronRegistry.APPLE_JUICE_CAULDRON.get())) {
            return TANContainerMappings.DrinkKind.APPLE_JUICE;
        }

        if (state.is(TANCauldronRegistry.CACTUS_JUICE_CAULDRON.get())) {
            return TANContainerMappings.DrinkKind.CACTUS_JUICE;
        }

        if (state.is(TANCauldronRegistry.CHORUS_FRUIT_JUICE_CAULDRON.get())) {
            return TANContainerMappings.DrinkKind.CHORUS_FRUIT_JUICE;
        }

        if (state.is(TANCauldronRegistry.GLOW_BERRY_JUICE_CAULDRON.get())) {
            return TANContainerMappings.DrinkKind.GLOW_BERRY_JUICE;
        }

        if (state.is(TANCauldronRegistry.MELON_JUICE_CAULDRON.get())) {
            return TANContainerMappings.DrinkKind.MELON_JUICE;
        }

        if (state.is(TANCauldronRegistry.PUMPKIN_JUICE_CAULDRON.get())) {
            return TANContainerMappings.DrinkKind.PUMPKIN_JUICE;
        }

        if (state.is(TANCauldronRegistry.SWEET_BERRY_JUICE_CAULDRON.get())) {
            return TANContainerMappings.DrinkKind.SWEET_BERRY_JUICE;
        }

        return null;
    }

    /**
     * Infinite water check: two adjacent horizontal water sources that may create a source, plus a solid
     * block or water source below.
     */
    private static boolean isRenewableWaterSource(Level level, BlockPos pos) {
        int adjacentSources = 0;
        // Counts water source blocks on the four horizontal sides and stops at two.
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos adjacentPos = pos.relative(direction);
            BlockState adjacentState = level.getBlockState(adjacentPos);
            FluidState adjacentFluid = adjacentState.getFluidState();
            // On a server level, the fluid-source hook may veto a neighbor; on the client that
            // check is skipped, so the count rests on block state alone.
            if (adjacentState.getBlock() instanceof LiquidBlock
                    && adjacentFluid.getType() == Fluids.WATER
                    && adjacentFluid.isSource()
                    && (!(level instanceof ServerLevel serverLevel)
                    || EventHooks.canCreateFluidSource(serverLevel, adjacentPos, adjacentState))) {
                adjacentSources++;
                if (adjacentSources >= 2) {
                    break;
                }
            }
        }

        // With fewer than two qualifying neighbors, the source is treated as non-renewable.
        if (adjacentSources < 2) {
            return false;
        }

        // The block beneath must be solid or be another water source.
        BlockState belowState = level.getBlockState(pos.below());
        FluidState belowFluid = belowState.getFluidState();
        return belowState.isSolid()
                || belowFluid.getType() == Fluids.WATER && belowFluid.isSource();
    }

    /** Uses Tough as Nails' biome tags and Water Cleansing enchantment to classify vanilla water. */
    private static TANContainerMappings.DrinkKind classifyVanillaWater(
            Level level,
            Player player,
            ItemStack canteen
    ) {
        // The key is rebuilt and resolved from the level's registry on each call. A missing entry
        // gives null rather than throwing; only the enchantment registry itself is looked up with
        // orThrow.
        ResourceKey<Enchantment> waterCleansingKey = ResourceKey.create(Registries.ENCHANTMENT, WATER_CLEANSING_ID);
        Holder<Enchantment> waterCleansing = level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .get(waterCleansingKey)
                .orElse(null);
        if (waterCleansing != null && canteen.getEnchantmentLevel(waterCleansing) > 0) {
            return TANContainerMappings.DrinkKind.PURIFIED_WATER;
        }

        // The biome is read at the player's position, not at the water being clicked.
        Holder<Biome> biome = level.getBiome(player.blockPosition());
        if (biome.is(PURIFIED_WATER_BIOMES)) {
            return TANContainerMappings.DrinkKind.PURIFIED_WATER;
        }

        if (biome.is(DIRTY_WATER_BIOMES)) {
            return TANContainerMappings.DrinkKind.DIRTY_WATER;
        }

        return TANContainerMappings.DrinkKind.WATER;
    }

    /**
     * Simulation only: the root transaction closes without a commit, so the insert is rolled back
     * and only the accepted amount is compared.
     */
    private static boolean canInsert(
            ResourceHandler<FluidResource> handler,
            FluidResource resource,
            int amount
    ) {
        try (Transaction tx = Transaction.openRoot()) {
            return handler.insert(0, resource, amount, tx) == amount;
        }
    }

    /**
     * Commits only when the whole amount is accepted; a partial insert is rolled back when the
     * transaction closes.
     */
    private static boolean executeInsert(
            ResourceHandler<FluidResource> handler,
            FluidResource resource,
            int amount
    ) {
        try (Transaction tx = Transaction.openRoot()) {
            if (handler.insert(0, resource, amount, tx) != amount) {
                return false;
            }

            tx.commit();
            return true;
        }
    }

    /**
     * Same simulate-and-roll-back pattern as canInsert, applied to extraction from slot 0.
     */
    private static boolean canExtract(
            ResourceHandler<FluidResource> handler,
            FluidResource resource,
            int amount
    ) {
        try (Transaction tx = Transaction.openRoot()) {
            return handler.extract(0, resource, amount, tx) == amount;
        }
    }

    /**
     * Commits only a full extraction; anything less is rolled back when the transaction closes.
     */
    private static boolean executeExtract(
            ResourceHandler<FluidResource> handler,
            FluidResource resource,
            int amount
    ) {
        try (Transaction tx = Transaction.openRoot()) {
            if (handler.extract(0, resource, amount, tx) != amount) {
                return false;
            }

            tx.commit();
            return true;
        }
    }

    /** Simulates the transfer; closing the transaction without a commit rolls it back. */
    private static boolean canTransfer(
            ResourceHandler<FluidResource> source,
            int sourceIndex,
            ResourceHandler<FluidResource> target,
            int targetIndex,
            FluidResource resource,
            int amount
    ) {
        try (Transaction tx = Transaction.openRoot()) {
            return source.extract(sourceIndex, resource, amount, tx) == amount
                    && target.insert(targetIndex, resource, amount, tx) == amount;
        }
    }

    /**
     * Extract and insert share one transaction, so either both full amounts move or the
     * transaction closes uncommitted and neither does.
     */
    private static void executeTransfer(
            ResourceHandler<FluidResource> source,
            int sourceIndex,
            ResourceHandler<FluidResource> target,
            int targetIndex,
            FluidResource resource,
            int amount
    ) {
        try (Transaction tx = Transaction.openRoot()) {
            if (source.extract(sourceIndex, resource, amount, tx) != amount
                    || target.insert(targetIndex, resource, amount, tx) != amount) {
                return;
            }

            tx.commit();
        }
    }

    /**
     * Traces five blocks along the look vector, hitting block outlines and fluid sources only, so
     * flowing fluid is passed through.
     */
    private static BlockHitResult rayTraceSource(Level level, Player player) {
        Vec3 start = player.getEyePosition();
        Vec3 end = start.add(player.getViewVector(1.0F).scale(5.0D));
        return level.clip(new ClipContext(
                start,
                end,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.SOURCE_ONLY,
                player
        ));
    }

    /**
     * The client returns SUCCESS and the server returns CONSUME, so each side reports the use as
     * handled.
     */
    private static InteractionResult interactionSuccess(Level level) {
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
    }

    /**
     * Setting the result and then cancelling stops further handling of the click, and this result
     * is what the interaction reports.
     */
    private static void cancel(PlayerInteractEvent.RightClickItem event, InteractionResult result) {
        event.setCancellationResult(result);
        event.setCanceled(true);
    }

    private static void cancel(PlayerInteractEvent.RightClickBlock event, InteractionResult result) {
        event.setCancellationResult(result);
        event.setCanceled(true);
    }
}

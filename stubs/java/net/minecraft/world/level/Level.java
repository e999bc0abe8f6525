// Stand-in for Minecraft's Level: block states by position (air elsewhere), biomes by column (plains elsewhere), game time,
// block capabilities, a ray clip, and neighbour notifications posted on the game bus.
package net.minecraft.world.level;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public abstract class Level implements LevelAccessor {
    private static final RegistryAccess REGISTRY_ACCESS = new RegistryAccess();
    /** Steps per block along a clipped ray. */
    private static final int CLIP_STEPS_PER_BLOCK = 100;

    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private long gameTime;
    private final Map<BlockPos, Holder<Biome>> biomes = new HashMap<>();

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    protected void advanceTime() {
        gameTime++;
    }

    /** The whole stand-in world stays loaded. */
    public boolean isLoaded(BlockPos pos) {
        return true;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    /** Sets the state; true only if it changed. Neighbour updates are posted as NeighborNotifyEvent. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (getBlockState(pos).equals(state)) {
            return false;
        }
        // Only stores the state. No onPlace hook of the new block runs, as it would in Minecraft's
        // setBlock.
        blocks.put(pos, state);
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) {
            NeoForge.EVENT_BUS.post(new BlockEvent.NeighborNotifyEvent(this, pos, EnumSet.allOf(Direction.class)));
        }
        return true;
    }

    /** No spawn protection or world border in the stand-in world. */
    public boolean mayInteract(Entity entity, BlockPos pos) {
        return true;
    }

    public void playSound(Entity source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {
        System.out.println("[sound] " + sound.location() + " at " + pos);
    }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.getCapability(this, pos, getBlockState(pos), context);
    }

    public RegistryAccess registryAccess() {
        return REGISTRY_ACCESS;
    }

    /**
     * Biomes are kept per x,z column here, ignoring y. Minecraft stores them per 4×4×4 cell, so
     * they can change with height.
     */
    public Holder<Biome> getBiome(BlockPos pos) {
        return biomes.getOrDefault(new BlockPos(pos.x(), 0, pos.z()), biome(Biomes.PLAINS));
    }

    public void setBiome(BlockPos pos, ResourceKey<Biome> key) {
        biomes.put(new BlockPos(pos.x(), 0, pos.z()), biome(key));
    }

    private Holder<Biome> biome(ResourceKey<Biome> key) {
        return REGISTRY_ACCESS.<Biome>lookupOrThrow(Registries.BIOME).get(key).orElseThrow();
    }

    /** Walks the ray and stops at the first block outline or, when asked, the first fluid source. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 ray = context.getTo().add(from.scale(-1));
        // Samples 100 points per block and treats any non-air, non-liquid block as a full cube.
        // Minecraft visits each block on the ray and tests its real outline shape, so its hit
        // point lies on the face rather than at the first sample inside.
        int steps = (int) Math.ceil(ray.length() * CLIP_STEPS_PER_BLOCK);
        BlockPos previous = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.add(ray.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(point.x(), point.y(), point.z());
            if (pos.equals(previous)) {
                continue;
            }
            Direction face = faceTowards(pos, previous);
            previous = pos;
            BlockState state = getBlockState(pos);
            boolean outline = !state.isAir() && !(state.getBlock() instanceof LiquidBlock);
            boolean source = context.fluid() == ClipContext.Fluid.SOURCE_ONLY && state.getFluidState().isSource();
            if (outline || source) {
                return new BlockHitResult(point, face, pos);
            }
        }
        return BlockHitResult.miss(context.getTo(), Direction.UP, BlockPos.containing(context.getTo().x(), context.getTo().y(), context.getTo().z()));
    }

    /** The face of {@code pos} that the ray came in through (up when it starts inside). */
    private static Direction faceTowards(BlockPos pos, BlockPos from) {
        for (Direction direction : Direction.values()) {
            if (pos.relative(direction).equals(from)) {
                return direction;
            }
        }
        return Direction.UP;
    }
}

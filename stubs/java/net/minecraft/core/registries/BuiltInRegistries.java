// Stand-in for Minecraft's BuiltInRegistries: every registry of the stand-in game, by key.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, MappedRegistry<?>> REGISTRIES = new HashMap<>();

    public static final MappedRegistry<Block> BLOCK = create(Registries.BLOCK, "air");
    public static final MappedRegistry<Item> ITEM = create(Registries.ITEM, "air");
    public static final MappedRegistry<Fluid> FLUID = create(Registries.FLUID, "empty");
    public static final MappedRegistry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.CREATIVE_MODE_TAB, null);

    static {
        // Biomes and enchantments are data-driven in Minecraft and reached through a level's
        // RegistryAccess. Here they are static registries that code fills.
        create(Registries.BIOME, null);
        create(Registries.ENCHANTMENT, null);
        create(NeoForgeRegistries.Keys.FLUID_TYPES, null);
    }

    private BuiltInRegistries() {}

    private static <T> MappedRegistry<T> create(ResourceKey<? extends Registry<T>> key, String defaultPath) {
        MappedRegistry<T> registry = new MappedRegistry<>(key, defaultPath == null ? null : Identifier.withDefaultNamespace(defaultPath));
        REGISTRIES.put(key, registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static <T> MappedRegistry<T> registry(ResourceKey<? extends Registry<T>> key) {
        MappedRegistry<T> registry = (MappedRegistry<T>) REGISTRIES.get(key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key.identifier());
        }
        return registry;
    }
}

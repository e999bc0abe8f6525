// Stand-in for Minecraft's Biomes: three vanilla biomes, registered.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Biomes {
    public static final ResourceKey<Biome> PLAINS = register("plains");
    public static final ResourceKey<Biome> SWAMP = register("swamp");
    public static final ResourceKey<Biome> CHERRY_GROVE = register("cherry_grove");

    private Biomes() {}

    private static ResourceKey<Biome> register(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        // Registers an empty Biome. Minecraft's Biomes only makes keys, and the biomes come from
        // data packs.
        BuiltInRegistries.registry(Registries.BIOME).register(id, new Biome());
        return ResourceKey.create(Registries.BIOME, id);
    }
}

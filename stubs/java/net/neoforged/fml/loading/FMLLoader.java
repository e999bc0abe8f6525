// Stand-in for FML's loader: boots the stand-in game with the given mods and posts the mod-bus events
// in the loader's order. Registries and the mods' holders are static, so a JVM boots once.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.tomlj.Toml;
import org.tomlj.TomlArray;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.fluids.RegisterCauldronFluidContentEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.transfer.fluid.BucketResourceHandler;

public final class FMLLoader {
    /** Registries in the order their registration events are posted. */
    private static final List<ResourceKey<? extends Registry<?>>> REGISTRY_ORDER = List.of(
            NeoForgeRegistries.Keys.FLUID_TYPES, Registries.FLUID, Registries.BLOCK, Registries.ITEM,
            Registries.ENCHANTMENT, Registries.CREATIVE_MODE_TAB);

    private FMLLoader() {}

    public static void load(Dist dist, Class<?>... modClasses) {
        FMLEnvironment.dist = dist;
        bootstrapVanilla();

        Map<String, String> versions = readModVersions();
        List<ModContainer> mods = new ArrayList<>();
        for (Class<?> modClass : modClasses) {
            String modId = modClass.getAnnotation(Mod.class).value();
            // A mod with no entry in any mods.toml still loads here, with version "0"; the real
            // loader only loads mods that a mods.toml declares.
            DefaultArtifactVersion version = new DefaultArtifactVersion(versions.getOrDefault(modId, "0"));
            mods.add(new ModContainer(modId, () -> version));
        }
        ModList.of(mods);

        IEventBus modBus = BusBuilder.builder().build();
        for (Class<?> modClass : modClasses) {
            construct(modClass, modBus);
        }

        for (ResourceKey<? extends Registry<?>> key : REGISTRY_ORDER) {
            modBus.post(new RegisterEvent(key));
        }
        modBus.post(new ModifyDefaultComponentsEvent());
        modBus.post(registerNeoForgeCapabilities(new RegisterCapabilitiesEvent()));
        modBus.post(new RegisterCauldronFluidContentEvent());
        if (dist.isClient()) {
            modBus.post(new RegisterClientExtensionsEvent());
            modBus.post(new FMLClientSetupEvent());
        }
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab));
            modBus.post(new BuildCreativeModeTabContentsEvent(tab, key));
        }

        List<String> namespaces = new ArrayList<>(List.of("minecraft"));
        mods.forEach(mod -> namespaces.add(mod.getModId()));
        Language.load(namespaces);
    }

    /** Touches the vanilla content classes so that their entries are registered first. */
    private static void bootstrapVanilla() {
        List.of(Fluids.EMPTY, Blocks.AIR, Items.AIR, Biomes.PLAINS, CreativeModeTabs.TOOLS_AND_UTILITIES);
    }

    /** NeoForge's own providers: the fluid handler of every bucket item. */
    private static RegisterCapabilitiesEvent registerNeoForgeCapabilities(RegisterCapabilitiesEvent event) {
        for (Item item : BuiltInRegistries.ITEM) {
            if (item instanceof BucketItem) {
                event.registerItem(Capabilities.Fluid.ITEM, (stack, access) -> new BucketResourceHandler(access), item);
            }
        }
        return event;
    }

    /** modId to version, from every META-INF/neoforge.mods.toml on the class path. */
    private static Map<String, String> readModVersions() {
        Map<String, String> versions = new HashMap<>();
        try {
            for (URL url : Collections.list(FMLLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                try (InputStream in = url.openStream()) {
                    TomlArray mods = Toml.parse(in).getArray("mods");
                    for (int i = 0; mods != null && i < mods.size(); i++) {
                        versions.put(mods.getTable(i).getString("modId"), mods.getTable(i).getString("version"));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return versions;
    }

    private static void construct(Class<?> modClass, IEventBus modBus) {
        try {
            // Only a public constructor taking exactly an IEventBus is accepted here; real
            // NeoForge can also inject a ModContainer or Dist, in any combination.
            modClass.getConstructor(IEventBus.class).newInstance(modBus);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Mod " + modClass.getName() + " failed to construct", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mod " + modClass.getName() + " has no (IEventBus) constructor", e);
        }
    }
}

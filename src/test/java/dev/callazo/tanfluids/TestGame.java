package dev.callazo.tanfluids;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;
import toughasnails.core.ToughAsNails;

/** Boots the stand-in game once per JVM, as a client with Tough As Nails and TAN Fluids, keeping what the boot logged. */
abstract class TestGame {
    static final String NAMES[] = {"dirty_water", "purified_water", "apple_juice", "cactus_juice", "chorus_fruit_juice",
            "glow_berry_juice", "melon_juice", "pumpkin_juice", "sweet_berry_juice"};
    static final String BOOT_LOG = boot();

    private static String boot() {
        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            FMLLoader.load(Dist.CLIENT, ToughAsNails.class, TANFluids.class);
        } finally {
            System.setOut(console);
        }
        console.print(log);
        return log.toString();
    }

    static Identifier id(String namespace, String path) {
        return Identifier.fromNamespaceAndPath(namespace, path);
    }

    static Item tan(String path) {
        return BuiltInRegistries.ITEM.getValue(id("toughasnails", path));
    }

    /** A canteen stack holding that many drinks. */
    static ItemStack canteen(String path, int drinks) {
        ItemStack stack = new ItemStack(tan(path));
        stack.setDamageValue(stack.getMaxDamage() - drinks);
        return stack;
    }
}

package dev.callazo.tanfluids;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;

/** Boots the stand-in game as a client with the given mods and returns what the boot logged. */
final class TestBoot {
    static final String[] NAMES = {"dirty_water", "purified_water", "apple_juice", "cactus_juice", "chorus_fruit_juice",
            "glow_berry_juice", "melon_juice", "pumpkin_juice", "sweet_berry_juice"};

    private TestBoot() {}

    static String boot(Class<?>... mods) {
        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            FMLLoader.load(Dist.CLIENT, mods);
        } finally {
            System.setOut(console);
        }
        console.print(log);
        return log.toString();
    }
}

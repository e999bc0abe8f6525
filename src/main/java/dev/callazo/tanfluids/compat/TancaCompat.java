/*
 * Caches whether the tanca mod is loaded, querying the mod list once on first use. isPresent calls
 * initOnce lazily, so calling initOnce earlier is optional.
 */
package dev.callazo.tanfluids.compat;

import net.neoforged.fml.ModList;

public final class TancaCompat {
    private static boolean inited = false;
    private static boolean present = false;

    private TancaCompat() {}

    public static boolean isPresent() {
        if (!inited) {
            initOnce();
        }

        return present;
    }

    public static void initOnce() {
        if (inited) {
            return;
        }
        inited = true;
        present = ModList.get().isLoaded("tanca");
    }
}

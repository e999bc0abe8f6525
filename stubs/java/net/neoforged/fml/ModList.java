// Stand-in for FML's ModList: the mods the loader loaded.
package net.neoforged.fml;

import java.util.List;
import java.util.Optional;

public final class ModList {
    private static ModList instance;

    private final List<ModContainer> mods;

    private ModList(List<ModContainer> mods) {
        this.mods = List.copyOf(mods);
    }

    public static ModList of(List<ModContainer> mods) {
        instance = new ModList(mods);
        return instance;
    }

    public static ModList get() {
        // Null until of is called; in the game the loader sets it up.
        return instance;
    }

    public boolean isLoaded(String modId) {
        return getModContainerById(modId).isPresent();
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return mods.stream().filter(mod -> mod.getModId().equals(modId)).findFirst();
    }
}

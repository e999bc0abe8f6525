// Stand-in for FML's FMLEnvironment: the side the game was started as.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    static Dist dist;

    private FMLEnvironment() {}

    public static Dist getDist() {
        return dist;
    }
}

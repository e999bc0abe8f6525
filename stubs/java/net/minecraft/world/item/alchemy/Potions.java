// Stand-in for Minecraft's Potions: the water potion.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Potions {
    /**
     * Minecraft registers this holder; here it stays unregistered.
     */
    public static final Holder<Potion> WATER =
            new Holder.Reference<>(ResourceKey.create(Registries.POTION, Identifier.withDefaultNamespace("water")), new Potion());

    private Potions() {}
}

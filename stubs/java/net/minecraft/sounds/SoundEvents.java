// Stand-in for Minecraft's SoundEvents: the bucket and bottle sounds.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent BUCKET_FILL = sound("item.bucket.fill");
    public static final SoundEvent BUCKET_EMPTY = sound("item.bucket.empty");
    public static final SoundEvent BOTTLE_FILL = sound("item.bottle.fill");
    public static final SoundEvent BOTTLE_EMPTY = sound("item.bottle.empty");

    private SoundEvents() {}

    private static SoundEvent sound(String name) {
        return new SoundEvent(Identifier.withDefaultNamespace(name));
    }
}

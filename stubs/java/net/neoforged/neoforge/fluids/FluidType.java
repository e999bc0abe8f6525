// Stand-in for NeoForge's FluidType: a fluid's physical properties; the stand-in reads only whether it hydrates.
package net.neoforged.neoforge.fluids;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.SoundAction;

public class FluidType {
    private final boolean canHydrate;

    public FluidType(Properties properties) {
        this.canHydrate = properties.canHydrate;
    }

    public boolean canHydrate(Entity entity) {
        return canHydrate;
    }

    /** Only {@code canHydrate} has an effect in the stand-in; the other settings are accepted as the game takes them. */
    public static final class Properties {
        private boolean canHydrate;

        private Properties() {}

        public static Properties create() {
            return new Properties();
        }

        public Properties density(int density) {
            return this;
        }

        public Properties viscosity(int viscosity) {
            return this;
        }

        public Properties canSwim(boolean canSwim) {
            return this;
        }

        public Properties canDrown(boolean canDrown) {
            return this;
        }

        public Properties canPushEntity(boolean canPushEntity) {
            return this;
        }

        public Properties canHydrate(boolean canHydrate) {
            this.canHydrate = canHydrate;
            return this;
        }

        public Properties supportsBoating(boolean supportsBoating) {
            return this;
        }

        public Properties sound(SoundAction action, SoundEvent sound) {
            return this;
        }
    }
}

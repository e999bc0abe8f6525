// Stand-in for NeoForge's IClientFluidTypeExtensions: a fluid type's textures on the client.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.fluids.FluidType;

public interface IClientFluidTypeExtensions {
    IClientFluidTypeExtensions DEFAULT = new IClientFluidTypeExtensions() {};

    /** The extensions registered for the type, or the default ones (no textures). */
    static IClientFluidTypeExtensions of(FluidType type) {
        return RegisterClientExtensionsEvent.FLUID_TYPES.getOrDefault(type, DEFAULT);
    }

    default Identifier getStillTexture() {
        return null;
    }

    default Identifier getFlowingTexture() {
        return null;
    }
}

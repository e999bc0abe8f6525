// Stand-in for the TAN Create Addon (mod id tanca): registers its nine drink fluids and nothing else
// (the addon's fluid types, flowing forms, blocks and buckets are not part of the stand-in).
package tanca;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("tanca")
public final class TANCreateAddon {
    private static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(Registries.FLUID, "tanca");

    public TANCreateAddon(IEventBus modBus) {
        FluidType type = new FluidType(FluidType.Properties.create());
        for (String name : List.of("dirty_water", "purified_water", "apple_juice", "cactus_juice", "chorus_fruit_juice",
                "glow_berry_juice", "melon_juice", "pumpkin_juice", "sweet_berry_juice")) {
            FLUIDS.register(name, () -> new BaseFlowingFluid.Source(new BaseFlowingFluid.Properties(() -> type, () -> Fluids.EMPTY, () -> Fluids.EMPTY)));
        }
        FLUIDS.register(modBus);
    }
}

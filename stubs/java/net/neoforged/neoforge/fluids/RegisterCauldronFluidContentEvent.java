// Stand-in for NeoForge's RegisterCauldronFluidContentEvent: mods tell which fluid their cauldrons hold.
package net.neoforged.neoforge.fluids;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.Event;

public class RegisterCauldronFluidContentEvent extends Event {
    public void register(Block block, Fluid fluid, int totalAmount, IntegerProperty levelProperty) {
        CauldronFluidContent.BY_BLOCK.put(block, new CauldronFluidContent(block, fluid, totalAmount, levelProperty));
    }
}

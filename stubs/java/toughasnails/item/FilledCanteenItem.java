// Stand-in for Tough As Nails' FilledCanteenItem: a canteen of one tier whose durability counts its drinks.
package toughasnails.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FilledCanteenItem extends Item {
    private final String tier;

    public FilledCanteenItem(String tier, Item.Properties properties) {
        super(properties);
        this.tier = tier;
    }

    public Item getPurifiedWaterCanteen() {
        return BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("toughasnails", tier + "_purified_water_canteen"));
    }

    /** Called each tick for a canteen in an inventory; TAN's own per-tick work is not part of the stand-in. */
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) {
    }
}

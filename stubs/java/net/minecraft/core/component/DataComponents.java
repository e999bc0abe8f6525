// Stand-in for Minecraft's DataComponents: the item data kinds the mod and the host use.
package net.minecraft.core.component;

import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.DamageResistant;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    public static final DataComponentType<PotionContents> POTION_CONTENTS = new DataComponentType<>("minecraft:potion_contents");
    public static final DataComponentType<DamageResistant> DAMAGE_RESISTANT = new DataComponentType<>("minecraft:damage_resistant");
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = new DataComponentType<>("minecraft:enchantments");

    private DataComponents() {}
}

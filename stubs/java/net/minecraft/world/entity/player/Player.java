// Stand-in for Minecraft's Player: two hands (the main hand is inventory slot 0) and an inventory.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    private final Inventory inventory = new Inventory();
    private ItemStack offhand = ItemStack.EMPTY;

    public Player(Level level) {
        super(level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getItem(0) : offhand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.setItem(0, stack);
        } else {
            offhand = stack;
        }
    }

    /** Items that fit nowhere are thrown to the ground; the stand-in world has no item entities, so it says so. */
    public void drop(ItemStack stack, boolean includeThrowerName) {
        System.out.println("[player] dropped " + stack);
    }

    /** The stand-in player may build everywhere. */
    public boolean mayUseItemAt(BlockPos pos, Direction face, ItemStack stack) {
        return true;
    }
}

/*
 * Intercepts the canteen's inventory tick for players carrying an enchanted canteen that is not
 * already the purified-water canteen. It finds that exact stack in the player's inventory, swaps
 * it for a purified-water copy that keeps the stack's components, and cancels the original tick.
 */
package dev.callazo.tanfluids.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import toughasnails.item.FilledCanteenItem;

@Mixin(value = FilledCanteenItem.class, remap = false)
public abstract class FilledCanteenItemMixin {
    @Inject(method = "inventoryTick", at = @At("HEAD"), cancellable = true)
    private void tanf$fixCleansingInventorySlot(ItemStack stack, ServerLevel level, Entity entity,
            EquipmentSlot slot, CallbackInfo ci) {
        FilledCanteenItem canteen = (FilledCanteenItem) (Object) this;
        // Non-players, purified canteens and unenchanted stacks return early, so the original tick
        // runs unchanged for them.
        if (!(entity instanceof Player player) || stack.is(canteen.getPurifiedWaterCanteen()) || !stack.isEnchanted()) {
            return;
        }

        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); ++i) {
            // Identity comparison means only the stack being ticked is replaced, not an equal
            // stack in another slot.
            if (inventory.getItem(i) == stack) {
                inventory.setItem(i, stack.transmuteCopy(canteen.getPurifiedWaterCanteen()));
                break;
            }
        }
        // Cancels even when no slot matched, so the original tick is still skipped for such
        // stacks.
        ci.cancel();
    }
}

// Stand-in for NeoForge's item access of a player's hand: the stack is changed in a journal and written back on commit.
package net.neoforged.neoforge.transfer.access;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.SnapshotJournal;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

final class PlayerItemAccess extends SnapshotJournal<List<ItemStack>> implements ItemAccess {
    private final Player player;
    private final InteractionHand hand;
    /** What the hand will hold after the commit. */
    private ItemStack stack;
    /** Inserted stacks that did not fit in the hand: to the inventory, or dropped. */
    private final List<ItemStack> overflow = new ArrayList<>();

    PlayerItemAccess(Player player, InteractionHand hand) {
        this.player = player;
        this.hand = hand;
        this.stack = player.getItemInHand(hand).copy();
    }

    @Override
    public ItemResource getResource() {
        return ItemResource.of(stack);
    }

    @Override
    public int getAmount() {
        return stack.getCount();
    }

    @Override
    public int insert(ItemResource resource, int amount, TransactionContext transaction) {
        if (resource.isEmpty() || amount <= 0) {
            return 0;
        }
        updateSnapshots(transaction);
        if (stack.isEmpty()) {
            stack = resource.toStack(amount);
        } else if (resource.matches(stack) && stack.getCount() + amount <= stack.getMaxStackSize()) {
            stack.grow(amount);
        } else {
            overflow.add(resource.toStack(amount));
        }
        return amount;
    }

    @Override
    public int extract(ItemResource resource, int amount, TransactionContext transaction) {
        int extracted = resource.matches(stack) ? Math.min(amount, stack.getCount()) : 0;
        if (extracted > 0) {
            updateSnapshots(transaction);
            stack = stack.copyWithCount(stack.getCount() - extracted);
        }
        return extracted;
    }

    @Override
    protected List<ItemStack> createSnapshot() {
        List<ItemStack> snapshot = new ArrayList<>();
        snapshot.add(stack.copy());
        overflow.forEach(extra -> snapshot.add(extra.copy()));
        return snapshot;
    }

    @Override
    protected void revertToSnapshot(List<ItemStack> snapshot) {
        stack = snapshot.get(0);
        overflow.clear();
        overflow.addAll(snapshot.subList(1, snapshot.size()));
    }

    @Override
    protected void onRootCommit() {
        player.setItemInHand(hand, stack.copy());
        for (ItemStack extra : overflow) {
            if (!player.getInventory().add(extra)) {
                player.drop(extra, false);
            }
        }
        overflow.clear();
    }
}

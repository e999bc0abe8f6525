// Stand-in for NeoForge's ItemAccess: a place that holds an item stack, changed inside transactions.
package net.neoforged.neoforge.transfer.access;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.capabilities.ItemCapability;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public interface ItemAccess {
    ItemResource getResource();

    int getAmount();

    int insert(ItemResource resource, int amount, TransactionContext transaction);

    int extract(ItemResource resource, int amount, TransactionContext transaction);

    /** The stack in the player's hand; changes reach the hand (or the inventory) when the transaction commits. */
    static ItemAccess forPlayerInteraction(Player player, InteractionHand hand) {
        return new PlayerItemAccess(player, hand);
    }

    /** A view of one item of the same stack. */
    default ItemAccess oneByOne() {
        ItemAccess whole = this;
        return new ItemAccess() {
            @Override
            public ItemResource getResource() {
                return whole.getResource();
            }

            @Override
            public int getAmount() {
                return Math.min(1, whole.getAmount());
            }

            @Override
            public int insert(ItemResource resource, int amount, TransactionContext transaction) {
                return whole.insert(resource, Math.min(1, amount), transaction);
            }

            @Override
            public int extract(ItemResource resource, int amount, TransactionContext transaction) {
                return whole.extract(resource, Math.min(1, amount), transaction);
            }
        };
    }

    /** The capability registered for the accessed item, given the stack and this access; null if none. */
    default <T> T getCapability(ItemCapability<T, ItemAccess> capability) {
        return getResource().isEmpty() ? null : capability.getCapability(getResource().toStack(getAmount()), this);
    }
}

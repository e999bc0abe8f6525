// Stand-in for NeoForge's fluid handler of bucket items: a full bucket holds 1000 mB of its fluid.
package net.neoforged.neoforge.transfer.fluid;

import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public final class BucketResourceHandler implements ResourceHandler<FluidResource> {
    private static final int BUCKET_VOLUME = 1000;

    private final ItemAccess access;

    public BucketResourceHandler(ItemAccess access) {
        this.access = access;
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public FluidResource getResource(int index) {
        ItemStack stack = access.getResource().toStack(1);
        return stack.getItem() instanceof BucketItem bucket ? FluidResource.of(bucket.getFluid()) : FluidResource.EMPTY;
    }

    @Override
    public long getAmountAsLong(int index) {
        return getResource(index).isEmpty() ? 0 : BUCKET_VOLUME;
    }

    @Override
    public long getCapacityAsLong(int index, FluidResource resource) {
        return BUCKET_VOLUME;
    }

    /** Filling empty buckets is not part of the stand-in. */
    @Override
    public boolean isValid(int index, FluidResource resource) {
        return false;
    }

    @Override
    public int insert(int index, FluidResource resource, int amount, TransactionContext transaction) {
        return 0;
    }

    @Override
    public int extract(int index, FluidResource resource, int amount, TransactionContext transaction) {
        if (amount < BUCKET_VOLUME || resource.isEmpty() || !resource.equals(getResource(index))
                || access.extract(access.getResource(), 1, transaction) != 1) {
            return 0;
        }
        // The full bucket is extracted and an empty one inserted as two steps here; NeoForge's
        // handler replaces the bucket through one exchange call.
        access.insert(ItemResource.of(new ItemStack(Items.BUCKET)), 1, transaction);
        return BUCKET_VOLUME;
    }
}

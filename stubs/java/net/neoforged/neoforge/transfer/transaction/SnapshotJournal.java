// Stand-in for NeoForge's SnapshotJournal: a participant that snapshots its state when a transaction first changes it.
package net.neoforged.neoforge.transfer.transaction;

public abstract class SnapshotJournal<T> {
    private TransactionContext enlistedIn;
    private T snapshot;

    protected abstract T createSnapshot();

    protected abstract void revertToSnapshot(T snapshot);

    /** Called after the root transaction committed. */
    protected void onRootCommit() {
    }

    /** Call before each change: the first change in a transaction takes the snapshot. */
    public void updateSnapshots(TransactionContext transaction) {
        if (enlistedIn != transaction) {
            snapshot = createSnapshot();
            enlistedIn = transaction;
            ((Transaction) transaction).enlist(this);
        }
    }

    void finish(boolean committed) {
        if (committed) {
            onRootCommit();
        } else {
            revertToSnapshot(snapshot);
        }
        enlistedIn = null;
        snapshot = null;
    }
}

// Stand-in for NeoForge's Transaction: changes made in it land on commit and are rolled back on close otherwise.
package net.neoforged.neoforge.transfer.transaction;

import java.util.ArrayList;
import java.util.List;

public final class Transaction implements AutoCloseable, TransactionContext {
    /**
     * One transaction program-wide, never nested; NeoForge tracks them per thread and allows
     * nesting.
     */
    private static Transaction open;

    private final List<SnapshotJournal<?>> journals = new ArrayList<>();

    private Transaction() {}

    public static Transaction openRoot() {
        if (open != null) {
            throw new IllegalStateException("A root transaction is already open");
        }
        open = new Transaction();
        return open;
    }

    void enlist(SnapshotJournal<?> journal) {
        journals.add(journal);
    }

    public void commit() {
        finish(true);
    }

    @Override
    public void close() {
        finish(false);
    }

    private void finish(boolean committed) {
        if (open != this) {
            return;
        }
        open = null;
        journals.forEach(journal -> journal.finish(committed));
    }
}

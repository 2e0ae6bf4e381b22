/*
 * Calls the owner's cancel listener, if one is set, while holding the owner's lock.
 */
package tasks;

final class LockedCancelRunnable implements Runnable {
    final CancelOwner owner;

    LockedCancelRunnable(final CancelOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Both the null check and the call run inside the lock.
        synchronized (CancelOwner.getLock(owner)) {
            if (CancelOwner.getListener(owner) != null) {
                CancelOwner.getListener(owner).onCanceled();
            }
        }
    }
}

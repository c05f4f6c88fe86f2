package lifecycle;

/**
 * Stores the created delegate in the LifecycleHelper and runs its queued actions.
 */
final class InitCallback implements HistoryRow {

    final LifecycleHelper owner;

    InitCallback(LifecycleHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onDelegateReady(LifecycleDelegate delegate) {
        // Set first: the actions ignore their argument and read the delegate back from the owner,
        // so they would get null otherwise.
        LifecycleHelper.setDelegate(this.owner, delegate);

        // Run pending actions
        for (PendingAction action : LifecycleHelper.pendingActionsOf(this.owner)) {
            action.run(LifecycleHelper.delegateOf(this.owner));
        }
        // Once cleared, later calls run immediately and the held saved state is dropped.
        LifecycleHelper.pendingActionsOf(this.owner).clear();
        LifecycleHelper.clearSavedState(this.owner, null);
    }
}

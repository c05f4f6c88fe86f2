package lifecycle;

/**
 * An action to be called on the delegate. Will be delayed if no delegate initialized yet.
 */
interface PendingAction {
    /**
     * Priority of the action.
     */
    int getPriority();

    /**
     * Called once, either at once or when the delegate arrives, then discarded.
     */
    void run(LifecycleDelegate delegate);
}

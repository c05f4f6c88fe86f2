/*
 * Queued action that calls onDestroy on the owner's delegate. At priority 5, it is dropped by an
 * onPause or onStop trim while it is last in the queue.
 */
package lifecycle;

final class DestroyAction implements PendingAction {

    final LifecycleHelper owner;

    DestroyAction(LifecycleHelper owner) {
        this.owner = owner;
    }

    @Override
    final public int getPriority() {
        return 5;
    }

    @Override
    final public void run(LifecycleDelegate delegate) {
        LifecycleHelper.delegateOf(this.owner).onDestroy();
    }
}

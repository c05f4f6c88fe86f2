/*
 * Queued action at priority 4 that calls onStart on the owner's delegate. When it is last in the
 * queue, an onStop trim removes it, but an onPause trim (threshold 5) does not.
 */
package lifecycle;

final class PauseAction implements PendingAction {

    final LifecycleHelper owner;

    PauseAction(LifecycleHelper owner) {
        this.owner = owner;
    }

    @Override
    final public int getPriority() {
        return 4;
    }

    @Override
    final public void run(LifecycleDelegate delegate) {
        LifecycleHelper.delegateOf(this.owner).onStart();
    }
}

/*
 * Queued action with priority 1 that passes the saved-state Bundle to the owner's delegate
 * onCreate. Because its priority is the lowest, the onPause and onStop tail trims in
 * LifecycleHelper stop at it and never remove it.
 */
package lifecycle;

import android.os.Bundle;

final class CreateAction implements PendingAction {

    final LifecycleHelper owner;
    final Bundle bundle;

    CreateAction(LifecycleHelper owner, Bundle bundle) {
        this.owner = owner;
        this.bundle = bundle;
    }

    @Override
    final public int getPriority() {
        return 1;
    }

    @Override
    final public void run(LifecycleDelegate delegate) {
        LifecycleHelper.delegateOf(this.owner).onCreate(this.bundle);
    }
}

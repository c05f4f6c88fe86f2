package lifecycle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.internal.F_2;

import java.util.LinkedList;

/**
 * Forwards lifecycle calls to a delegate that is created asynchronously. Until the delegate
 * arrives, create, start, resume and destroy calls are queued as PendingActions, and the other
 * calls trim the tail of the queue by priority.
 */
public abstract class LifecycleHelper<T extends LifecycleDelegate> {

    /**
     * Delegate receiving the lifecycle calls.
     */
    private LifecycleDelegate delegate;

    /**
     * A state object that can be populated with the state from SavedInstanceState.
     */
    private Bundle savedState;

    /**
     * Holds the pending actions while the delegate is being created.
     */
    private LinkedList<PendingAction> pendingActions;

    /**
     * Receives the delegate once it is created and runs the pending actions.
     */
    private final HistoryRow callback = new InitCallback(this);


    /**
     * Adds a message view with an optional resolution button to the given layout.
     */
    public static void createErrorView(final FrameLayout layout) {
        availability.AvailabilityHelper availabilityHelper = availability.AvailabilityHelper.getInstance();
        final Context context = layout.getContext();
        // The message, the button text and the resolution intent all come from this one
        // availability code.
        final int code = availabilityHelper.checkAvailability(context);
        final String message = F_2.c(context, code);
        final String actionButtonText = F_2.b(context, code);
        LinearLayout linearLayout = new LinearLayout(layout.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(linearLayout);
        TextView textView = new TextView(layout.getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        textView.setText(message);
        linearLayout.addView(textView);
        final Intent intent = availabilityHelper.getResolutionIntent(context, code, null);
        // Without a resolution intent only the message is shown.
        if (intent != null) {
            Button button = new Button(context);
            button.setId(android.R.id.button1);
            button.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            button.setText(actionButtonText);
            linearLayout.addView(button);
            button.setOnClickListener(new IntentClickListener(context, intent));
        }
    }

    /**
     * Package-level accessors let InitCallback and the actions reach the private fields.
     */
    static LifecycleDelegate delegateOf(LifecycleHelper helper) {
        return helper.delegate;
    }

    static LinkedList<PendingAction> pendingActionsOf(LifecycleHelper helper) {
        return helper.pendingActions;
    }

    static void setDelegate(LifecycleHelper helper, LifecycleDelegate delegate) {
        helper.delegate = delegate;
    }

    static void clearSavedState(LifecycleHelper helper, Bundle bundle) {
        helper.savedState = null;
    }

    /**
     * Getter for delegate.
     */
    public T getDelegate() {
        // Unchecked cast; returns null until the callback has delivered the delegate.
        return (T) delegate;
    }

    /**
     * Starts creating the delegate; the callback receives it once it is ready.
     */
    protected abstract void initialize(HistoryRow<T> callback);

    public void onCreate(Bundle savedInstanceState) {

        queueAction(savedInstanceState, new CreateAction(this, savedInstanceState));
    }

    public void onPause() {
        if (delegate != null) {
            delegate.onPause();
        } else {
            removePendingActionsAbove(5);
        }
    }


    /**
     * Pass on the call to the private delegate if possible.
     */
    public void onLowMemory() {
        if (delegate != null) {
            delegate.onLowMemory();
        }
    }

    public void onStop() {
        if (delegate != null) {
            delegate.onStop();
        } else {
            removePendingActionsAbove(4);
        }
    }

    public void onDestroy() {
        queueAction(null, new DestroyAction(this) );
    }

    public void onSaveInstanceState(Bundle outState) {
        if (delegate != null) {
            delegate.onSaveInstanceState(outState);
        } else if (savedState != null) {
            // Without a delegate the held state is written back, so it survives another save and
            // restore before the delegate exists.
            outState.putAll(savedState);
        }

    }

    public void onStart() {
        queueAction(null, new PauseAction(this));
    }

    public void onResume() {
        if (delegate != null) {
            delegate.onResume();
        } else {
            // Priority 5, so onPause's trim drops it again.
            queueAction(null, new PendingAction() {
                @Override public int getPriority() { return 5; }
                @Override public void run(LifecycleDelegate delegate) { delegate.onResume(); }
            });
        }
    }


    /**
     * Removes all the recent pending actions that has a priority greater than or equal to the passed
     * in value.
     */
    private final void removePendingActionsAbove(int priority) {
        // Trims only from the tail and stops at the first lower priority. Example: the queue
        // [Create(1), Pause(4)] with threshold 4 becomes [Create]; with threshold 5 nothing is
        // removed.
        while (!pendingActions.isEmpty() &&
                pendingActions.getLast().getPriority() >= priority) {
            pendingActions.removeLast();
        }
    }

    /**
     * Call the pending action if we already have the delegate, otherwise queue it and
     * initialize the delegate.
     */
    private final void queueAction(Bundle savedState, PendingAction action) {
        if (delegate != null) {
            // Have the delegate, just run the action
            action.run(delegate);
        } else {
            // Add on to actions to run when we get the delegate.
            if (pendingActions == null) {
                pendingActions = new LinkedList<>();
            }
            pendingActions.add(action);
            // Update the saved state.
            if (savedState != null) {
                if (this.savedState == null) {
                    // Copied on first use, so later merges do not change the caller's bundle;
                    // later bundles overwrite matching keys.
                    this.savedState = (Bundle) savedState.clone();
                } else {
                    this.savedState.putAll(savedState);
                }
            }
            // Runs for every queued action until the delegate is set, so initialize must tolerate
            // repeated calls.
            initialize(callback);
        }
    }
}

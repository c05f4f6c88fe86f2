package util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the components a context belongs to.
 */
public final class ComponentManager {

    private ComponentManager() {
    }

    /**
     * The activity behind a context, unwrapping context wrappers (a view's context may be a
     * wrapper around its activity). Null when the context belongs to no activity.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

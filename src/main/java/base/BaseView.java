package base;

import android.content.Context;

/**
 * A screen as its controller sees it: the controller reaches resources and services through the
 * host's context.
 */
public interface BaseView {

    Context getHostContext();
}

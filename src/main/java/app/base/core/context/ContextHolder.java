package app.base.core.context;

import android.app.Application;

/**
 * The running application, set by App.onCreate.
 */
public final class ContextHolder {

    public static Application application;

    private ContextHolder() {
    }
}

/*
 * Builds a plain Android Dialog without a title from one layout. The binder wires the inflated
 * views before the dialog appears, and the dismiss action runs whenever it closes.
 */
package app.base.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * A dialog of one layout: create(layout).bind(binder).onDismiss(action).show(activity).
 */
public class AppDialog {
    private final int layoutId;
    /**
     * Optional; when it is null, show skips binding.
     */
    private ViewBinder binder;
    private Runnable dismissAction;
    public Dialog dialog;
    public View content;

    private AppDialog(int layoutId) {
        this.layoutId = layoutId;
    }

    public static AppDialog create(int layoutId) {
        return new AppDialog(layoutId);
    }

    public AppDialog bind(ViewBinder binder) {
        this.binder = binder;
        return this;
    }

    public AppDialog onDismiss(Runnable action) {
        this.dismissAction = action;
        return this;
    }

    public AppDialog show(Activity activity) {
        // Each show builds a new Dialog and inflates new content, replacing both public fields.
        dialog = new Dialog(activity);
        // Android needs window features requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = activity.getLayoutInflater().inflate(layoutId, null);
        dialog.setContentView(content);
        if (binder != null) {
            // The binder runs after the content is set and before show, so the views it looks up
            // already exist.
            binder.bind(this, content);
        }
        dialog.setOnDismissListener(d -> {
            if (dismissAction != null) {
                dismissAction.run();
            }
        });
        dialog.show();
        return this;
    }

    /**
     * Does nothing for a null wrapper, a dialog never shown, or one already closed.
     */
    public static void dismiss(AppDialog appDialog) {
        if (appDialog != null && appDialog.dialog != null && appDialog.dialog.isShowing()) {
            appDialog.dialog.dismiss();
        }
    }

    public interface ViewBinder {

        void bind(AppDialog dialog, View content);
    }
}

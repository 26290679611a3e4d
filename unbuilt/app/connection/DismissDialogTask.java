package app.connection;

import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Lifecycle task that clears the helper's pending dialog and notifies it of the dismissal. It then
 * closes the dialog.
 */
public final class DismissDialogTask extends LifecycleTask {
    public final ResolutionTask owner;
    public final Dialog dialog;
    public DismissDialogTask(ResolutionTask owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void execute() {
        ConnectionHelper manager = owner.client;
        manager.pendingDialog.set(null);
        manager.onDialogDismissed();
        Dialog dialog = this.dialog;
        // Dismissing only while showing leaves a dialog the user already closed alone.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

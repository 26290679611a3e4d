/*
 * Resolves a failed connection for a ConnectionHelper, and only while the helper is resumed. It
 * takes one of four paths, chosen by the stored ConnectionResult. A result with a resolution
 * launches it through GoogleApiActivity. An error code that availability.c accepts goes to
 * availability.i. Code 18 gets a progress dialog. Anything else is reported to the helper with the
 * client id.
 */
package app.connection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiActivity;

public final class ResolutionTask implements Runnable {
    public final ConnectionHelper client;
    public final ResultHolder result;

    public ResolutionTask(ConnectionHelper client, ResultHolder result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public final void run() {
        // Returning early launches and reports nothing, leaving the stored result untouched.
        if (!client.resumed) {
            return;
        }

        ConnectionResult connResult = result.connectionResult;

        if (connResult.hasResolution()) {
            LifecycleFragment lifecycle = client.fragment;
            Activity activity = lifecycle.getActivity();
            PendingIntent pendingIntent = connResult.getResolution();
            int clientId = result.clientId;
            int requestCode = GoogleApiActivity.b;
            Intent launch = new Intent(activity, GoogleApiActivity.class);
            // The extras pass the resolution PendingIntent and the failing client id to
            // GoogleApiActivity, with notify_manager set to false.
            launch.putExtra("pending_intent", pendingIntent);
            launch.putExtra("failing_client_id", clientId);
            launch.putExtra("notify_manager", false);
            lifecycle.startActivityForResult(launch, 1);
        } else if (client.availability.c(connResult.getErrorCode())) {
            client.availability.i(client.fragment.getActivity(), this.client.fragment, connResult.getErrorCode(), this.client);
        } else if (connResult.getErrorCode() == 18) {
            Activity lifecycle = this.client.fragment.getActivity();
            ConnectionHelper manager = this.client;
            AlertDialog dialog;
            // Services are updating: show a progress dialog until the update completes
            {
                // An indeterminate large spinner is the dialog's only view, so no progress value
                // is tracked.
                ProgressBar progressBar = new ProgressBar(lifecycle, null, android.R.attr.progressBarStyleLarge);
                progressBar.setIndeterminate(true);
                progressBar.setVisibility(View.VISIBLE);

                AlertDialog.Builder builder = new AlertDialog.Builder(lifecycle);
                builder.setView(progressBar);
                builder.setMessage(com.google.android.gms.common.internal.d_2.c(lifecycle, 18));
                builder.setPositiveButton("", null);

                dialog = builder.create();
            }

            // h receives the dialog under the tag GooglePlayServicesUpdatingDialog. g receives the
            // application context and a DismissDialogTask, which later clears the helper's pending
            // dialog and closes this one.
            manager.availability.h(lifecycle, dialog, "GooglePlayServicesUpdatingDialog", this.client);

            manager.availability.g(this.client.fragment.getActivity().getApplicationContext(), new DismissDialogTask(this, dialog));
        } else {
            // Any remaining case, e.g. no resolution, a code that c rejects and a code other than
            // 18, goes to reportFailure with the client id.
            client.reportFailure(connResult, result.clientId);
        }
    }
}

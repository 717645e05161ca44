/*
 * Handles a successful app update lookup. Only when an update is available and the immediate type
 * is allowed does it start the immediate flow on the activity's appUpdateManager, tagged with
 * IMMEDIATE_APP_UPDATE_REQUEST_CODE so the result returns to the activity under that code.
 */
package app.search;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import com.beldero.imdbAdvancedSearch.MainActivity;

public class UpdateResultListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;

    public UpdateResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                this.activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this.activity, MainActivity.IMMEDIATE_APP_UPDATE_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                // A failed launch is only logged, and the app keeps running without updating.
                e.printStackTrace();
            }
        }
    }
}

package app.search;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;

import com.beldero.imdbAdvancedSearch.MainActivity;

/**
 * Receives the result object and starts an update flow only when the checks on it pass.
 */
public class UpdateResultListener implements com.google.android.gms.tasks.OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;

    public UpdateResultListener(MainActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onSuccess(AppUpdateInfo result) {
        AppUpdateInfo info = result;
        // Both conditions must hold; if either fails the callback does nothing and no flow is
        // started.
        if (info.updateAvailability() == 2 && info.isUpdateTypeAllowed(1)) {
            try {
                // A SendIntentException is caught and printed, so a failed start leaves the
                // activity running as before.
                this.activity.appUpdateManager.startUpdateFlowForResult(info, 1, this.activity, 11);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}

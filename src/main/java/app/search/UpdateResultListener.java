package app.search;

import android.content.IntentSender;

import c.b.b.c.a.a.r;

import com.beldero.imdbAdvancedSearch.MainActivity;

/**
 * Receives the result object and starts an update flow only when the checks on it pass.
 */
public class UpdateResultListener implements c.b.b.c.a.h.b_2 {
    public final MainActivity activity;

    public UpdateResultListener(MainActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void a(Object result) {
        c.b.b.c.a.a.a_2 info = (c.b.b.c.a.a.a_2) result;
        // Both conditions must hold; if either fails the callback does nothing and no flow is
        // started.
        if (((r) info).c == 2 && info.a(c.b.b.c.a.a.c_2.a(1)) != null) {
            try {
                // A SendIntentException is caught and printed, so a failed start leaves the
                // activity running as before.
                this.activity.appUpdateManager.b(info, 1, this.activity, 11);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}

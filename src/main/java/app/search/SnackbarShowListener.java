/*
 * On click, dismisses the snackbar it was built with and makes the activity's goFab visible again.
 */
package app.search;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.beldero.imdbAdvancedSearch.MainActivity;

public class SnackbarShowListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Snackbar snackbar;

    public SnackbarShowListener(MainActivity activity, Snackbar snackbar) {
        this.activity = activity;
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View v) {
        // Both targets are fixed at construction, so one listener serves exactly one snackbar.
        this.snackbar.dismiss();
        this.activity.goFab.setVisibility(View.VISIBLE);
    }
}

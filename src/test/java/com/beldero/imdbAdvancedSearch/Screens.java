/*
 * Test helpers that drive the app under Robolectric. They start activities, run the main looper so
 * that posted work finishes before a test checks anything, reach the field fragments inside the
 * two search pages, collect the text a view tree shows, and turn the emulated network on or off.
 * Each start and each page switch ends with idle(), so callers can assert straight afterwards.
 */
package com.beldero.imdbAdvancedSearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers shared by the tests: starting screens, the search pages' fields, the network.
 */
final class Screens {

    static MainActivity startMain() {
        // setup() takes the activity through create, start, resume and visible, and idle() then
        // runs the tasks those callbacks posted to the main looper.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> screen, String url) {
        // The address goes in the "url" extra, the same key the tests read back from started
        // intents.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", url);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs each main-looper task that is already due. Tasks posted with a later delay stay
        // queued.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The field fragment in a frame of a search page (0 general, 1 advanced), the page shown first.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T field(MainActivity activity, int page, int frameId) {
        // Passing false switches the page without scrolling, and idle lets the pager build that
        // page's fragment before the lookup below.
        activity.viewPager.setCurrentItem(page, false);
        idle();
        // The page fragment is found by the tag "f" plus its position, so page 1 is "f1". If that
        // page has not been built, pageFragment is null and the next line throws.
        Fragment pageFragment = activity.getSupportFragmentManager().findFragmentByTag("f" + page);
        // The cast is unchecked, so a wrong T only shows up as a ClassCastException at the
        // caller's assignment.
        return (T) pageFragment.getChildFragmentManager().findFragmentById(frameId);
    }

    /**
     * The texts of every TextView under view, in layout order.
     */
    static List<String> texts(View view, List<String> into) {
        // TextView is tested first, so Buttons and EditTexts, which are TextViews, give their text
        // and are not walked as groups.
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            // Children are visited depth-first in index order, and each one appends to the same
            // list.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    static List<String> texts(View view) {
        return texts(view, new ArrayList<String>());
    }

    static void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // true installs a connected, available Wi-Fi network info. false sets no active network,
        // which the screens read as offline.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}

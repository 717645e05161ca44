/*
 * Robolectric tests of MainActivity: its starting layout, the in-app update flow, update result
 * handling, the share and rate buttons, the offline check and the double back press to exit. The
 * update library's factory is shadowed so the activity receives the Updates fake the test set up,
 * which records each flow's request code. Each test calls updates() before starting the activity,
 * so no fake carries over between tests.
 */
package com.beldero.imdbAdvancedSearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * instrumentedPackages has Robolectric instrument the update library's package so the factory
 * shadow can take effect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ShadowUpdateFactory.class, instrumentedPackages = "com.google.android.play.core.appupdate")
public class MainActivityTest {

    /**
     * Hands the app a FakeAppUpdateManager, from the update library's testing package, that keeps
     * the request code of each flow started on it.
     */
    @Implements(AppUpdateManagerFactory.class)
    public static class ShadowUpdateFactory {
        /**
         * Static because create is static; updates() sets it before each activity is built.
         */
        static Updates updates;

        @Implementation
        public static AppUpdateManager create(Context context) {
            return updates;
        }
    }

    static class Updates extends FakeAppUpdateManager {
        final List<Integer> requestCodes = new ArrayList<>();

        Updates() {
            super(RuntimeEnvironment.getApplication());
        }

        /**
         * Records the code and then delegates, so the fake's own behaviour is kept.
         */
        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int code) {
            requestCodes.add(code);
            return super.startUpdateFlowForResult(info, type, activity, code);
        }
    }

    static Updates updates() {
        // Assigns and returns in one step, so the test configures the same fake the factory will
        // hand out.
        return ShadowUpdateFactory.updates = new Updates();
    }

    @Test
    public void startsWithTwoTabsAndTheFirstPageFields() {
        updates();
        MainActivity activity = Screens.startMain();
        assertEquals(2, activity.tabLayout.getTabCount());
        assertNotNull(activity.tabLayout.getTabAt(1).getIcon());
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, so "f0"
        // is the first page.
        View page = activity.getSupportFragmentManager().findFragmentByTag("f0").getView();
        // The expected list pairs each field's title with its control's starting text and ends
        // with the Share and Rate buttons.
        assertEquals(Arrays.asList("What you want to see", "Click Here", "Show Genre", "Any", "Exclude", "Exclude Genre",
                "Sort Movies/Series by", "Any", "Ratings Minimum", "Any", "Ratings Maximum", "Any", "Minimum Votes", "Any",
                "Maximum Votes", "Any", "From", "Any", "Till", "Any", "Movie/Series Language", "Select Language Here",
                "Results per page", "Any", "Movies/Series Watched by me", "Any", "Adult Titles", "Any",
                "Rated by me on IMDb", "Any", "Share", "Rate"), Screens.texts(page));
    }

    @Test
    public void anAvailableImmediateUpdateStartsItsFlowWithCode11() {
        // Update code 2 with only IMMEDIATE allowed: the activity starts exactly one flow, with
        // request code 11.
        updates().setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        Screens.startMain();
        assertEquals(Arrays.asList(11), ShadowUpdateFactory.updates.requestCodes);
    }

    @Test
    public void noUpdateOrOnlyAFlexibleOneStartsNothing() {
        updates().setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        Screens.startMain();
        assertEquals(0, ShadowUpdateFactory.updates.requestCodes.size());
        // A fresh fake resets the recorded codes, so the second check sees only the start with no
        // update.
        updates().setUpdateNotAvailable();
        Screens.startMain();
        assertEquals(0, ShadowUpdateFactory.updates.requestCodes.size());
    }

    @Test
    public void anUpdateInProgressIsResumedOnResume() {
        updates().setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idle();
        // After acceptance the update counts as in progress; resuming starts the flow again with
        // the same code 11, giving two entries.
        ShadowUpdateFactory.updates.userAcceptsUpdate();
        controller.pause().resume();
        Screens.idle();
        assertEquals(Arrays.asList(11, 11), ShadowUpdateFactory.updates.requestCodes);
    }

    @Test
    public void aFailedUpdateToastsAndACancelledOneCloses() {
        updates();
        MainActivity activity = Screens.startMain();
        // RESULT_FIRST_USER for code 11 counts as a failure, which toasts and keeps the activity
        // open; RESULT_CANCELED then finishes it.
        activity.onActivityResult(11, Activity.RESULT_FIRST_USER, null);
        assertEquals("UPDATE FAILED", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onActivityResult(11, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsTheStoreLinkAndRateFallsBackToTheWebPage() {
        updates();
        MainActivity activity = Screens.startMain();
        View page = activity.getSupportFragmentManager().findFragmentByTag("f0").getView();
        // Share builds a chooser titled Share Via around a plain-text send intent.
        page.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("IMDb Search", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text ends with the app's Play Store page link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.beldero.imdbAdvancedSearch"));

        // With checkActivities on, starting an intent no activity resolves throws
        // ActivityNotFoundException, so only the https page is reachable at first and rate must
        // fall back to it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.beldero.imdbAdvancedSearch")), new ResolveInfo());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.beldero.imdbAdvancedSearch"));
        page.findViewById(R.id.rate).performClick();
        assertEquals("https", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        // Once the market intent resolves, rate prefers it over the web page.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
        page.findViewById(R.id.rate).performClick();
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void offlineFocusHidesBothButtons() {
        updates();
        MainActivity activity = Screens.startMain();
        Screens.network(false);
        // The connection check runs when the window gains focus: offline hides both buttons and
        // toasts, online shows them again.
        activity.onWindowFocusChanged(true);
        assertEquals(View.GONE, activity.goFab.getVisibility());
        assertEquals(View.GONE, activity.clearFab.getVisibility());
        assertEquals("Please Check your Internet Connection", ShadowToast.getTextOfLatestToast());
        Screens.network(true);
        activity.onWindowFocusChanged(true);
        assertEquals(View.VISIBLE, activity.goFab.getVisibility());
        assertEquals(View.VISIBLE, activity.clearFab.getVisibility());
    }

    @Test
    public void backTwiceExitsUnlessFocusIsLostBetween() {
        updates();
        MainActivity activity = Screens.startMain();
        activity.onBackPressed();
        assertEquals("Press again to Exit", ShadowToast.getTextOfLatestToast());
        // Losing focus cancels the pending exit, so the next press only toasts again and the third
        // one finishes.
        activity.onWindowFocusChanged(false);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

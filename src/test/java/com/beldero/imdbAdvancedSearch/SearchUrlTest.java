/*
 * Tests of the search address that the main screen builds. Each test sets choices through the
 * field dialogs or directly on the view model, then presses the go button or submits the toolbar
 * search, and compares the url extra of the started results screen with an expected string. These
 * strings fix the order of the parameters, the range and negation forms, and the percent-encoding.
 */
package com.beldero.imdbAdvancedSearch;

import android.content.Intent;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;

import app.search.SearchViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchUrlTest {

    static final String BASE = "https://www.imdb.com/search/title/?";

    static String go(MainActivity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so repeated calls
        // each see only the newest start.
        activity.goFab.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(web_activity_title.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    static SearchView quickSearch(MainActivity activity) {
        Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        // The search field is the action view of the toolbar menu item R.id.search.
        return (SearchView) bar.getMenu().findItem(R.id.search).getActionView();
    }

    @Test
    public void goWithNothingChosenSearchesTheDefaultTitleTypes() {
        // With no title type chosen, the address still limits the search to movie, tv_series and
        // tv_miniseries.
        assertEquals(BASE + "title_type=movie,tv_series,tv_miniseries", go(Screens.startMain()));
    }

    @Test
    public void goCarriesEveryChoiceInOrder() {
        MainActivity activity = Screens.startMain();
        SearchFiltersTest.choose(activity, 0, R.id.title_frame, 0, 2);
        SearchFiltersTest.choose(activity, 0, R.id.show_genre_frame, 0, 4);
        SearchFiltersTest.choose(activity, 0, R.id.remove_genre_frame, 12);
        SearchFiltersTest.choose(activity, 0, R.id.ratings_from_frame, 7);
        SearchFiltersTest.choose(activity, 0, R.id.votes_minimum_frame, 3);
        SearchFiltersTest.choose(activity, 0, R.id.starting_release_date_frame, 5);
        SearchFiltersTest.choose(activity, 0, R.id.count_per_page_frame, 1);
        activity.viewModel.setText("keyword_search", "time travel & more#1=2");
        activity.viewModel.setText("plot_search", "Earth");
        // The keyword text is percent-encoded: space becomes %20, & becomes %26, # becomes %23 and
        // = becomes %3D, so it cannot break into extra parameters. The release_date upper end is
        // the current year.
        assertEquals(BASE + "title_type=feature,tv_series&genres=action,comedy&genres=!horror&user_rating=7.0,10.0"
                + "&num_votes=1000,2500000&release_date=1990," + Calendar.getInstance().get(Calendar.YEAR)
                + "&count=100&keywords=time%20travel%20%26%20more%231%3D2&plot=Earth", go(activity));
    }

    @Test
    public void quickSearchAddsTheTitleAndKeepsIt() {
        MainActivity activity = Screens.startMain();
        // Passing true for submit fires the query listener, as pressing enter would. The search
        // starts the results screen and also stores the title.
        quickSearch(activity).setQuery("Heat", true);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BASE + "title_type=movie,tv_series,tv_miniseries&title=Heat", intent.getStringExtra("url"));
        assertEquals("Heat", activity.viewModel.getText("title_search"));
        // Rebuilding the menu creates a new search view, which must show the stored title again.
        activity.invalidateOptionsMenu();
        Screens.idle();
        assertEquals("Heat", quickSearch(activity).getQuery().toString());
    }

    @Test
    public void boundsOfRatingsVotesAndDatesTakeTheirFourForms() {
        MainActivity activity = Screens.startMain();
        SearchViewModel model = activity.viewModel;
        // Setting positions on the model skips the dialogs. With only upper ends set, ratings and
        // votes get an empty lower end (",5.0"), while release_date falls back to 1870 as its
        // start.
        model.ratingsToPosition = 4;
        model.votesMaximumPosition = 7;
        model.endingReleaseDatePosition = 6;
        assertEquals(BASE + "title_type=movie,tv_series,tv_miniseries&user_rating=,5.0&num_votes=,50000"
                + "&release_date=1870,2000", go(activity));
        // The second call sets both ends of each range, so every range has two values.
        model.ratingsFromPosition = 5;
        model.ratingsToPosition = 7;
        model.votesMinimumPosition = 3;
        model.startingReleaseDatePosition = 5;
        assertEquals(BASE + "title_type=movie,tv_series,tv_miniseries&user_rating=5.0,8.0&num_votes=1000,50000"
                + "&release_date=1990,2000", go(activity));
    }

    @Test
    public void excludedTitleTypesAreNegated() {
        MainActivity activity = Screens.startMain();
        // Excluded positions 0 and 2 become "!feature,!tv_series" in a second title_type parameter
        // placed after the included one. Including any type drops the three default types.
        activity.viewModel.excludedTitleTypes.addAll(Arrays.asList(0, 2));
        activity.viewModel.titleTypes.add(6);
        assertEquals(BASE + "title_type=documentary&title_type=!feature,!tv_series", go(activity));
    }
}

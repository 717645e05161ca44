/*
 * Robolectric tests of the search fields on the main screen. They tap a field's button, click
 * entries in the dialog that opens, and check both the button label and what the activity's view
 * model stores. Other tests check that choices come back after the pages or a fragment are
 * rebuilt, that the clear button resets everything, and that some combinations raise a snackbar
 * warning. SearchUrlTest reuses the static helpers pick, press and choose to set filters.
 */
package com.beldero.imdbAdvancedSearch;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.search.MultiSelectSpinnerFragment;
import app.search.SingleSelectSpinnerFragment;
import app.search.TextInputFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchFiltersTest {

    /**
     * Opens a field's dialog and clicks the given list positions in order.
     */
    static AlertDialog pick(View field, int... positions) {
        // The click opens the field's dialog. Idling lets the dialog show, so getLatestDialog
        // returns it and not an older one.
        field.performClick();
        Screens.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int position : positions) {
            // A null view still reaches the list's item-click listener. The first test expects a
            // position clicked twice to end up unticked.
            list.performItemClick(null, position, position);
        }
        Screens.idle();
        return dialog;
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        Screens.idle();
    }

    /**
     * A multi-select field keeps its ticks only after the positive button is pressed. A
     * single-select field stores its choice on the item click alone, so its dialog is not pressed.
     */
    static void choose(MainActivity activity, int page, int frame, int... positions) {
        Object field = Screens.field(activity, page, frame);
        if (field instanceof MultiSelectSpinnerFragment) {
            press(pick(((MultiSelectSpinnerFragment) field).spinnerButton, positions), DialogInterface.BUTTON_POSITIVE);
        } else {
            // Any field that is not multi-select is cast to SingleSelectSpinnerFragment, so a text
            // field passed here throws ClassCastException.
            pick(((SingleSelectSpinnerFragment) field).spinnerButton, positions);
        }
    }

    static String snackbar(MainActivity activity) {
        // Looks up the snackbar's text by the Material library's id. null means no snackbar is
        // showing in the activity.
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void multiSelectKeepsTickOrderAndClearAllEmptiesIt() {
        MainActivity activity = Screens.startMain();
        MultiSelectSpinnerFragment genres = Screens.field(activity, 0, R.id.show_genre_frame);
        // Ticks 4, 0, 12 and then 12 again. The label and the stored list keep tick order (4 then
        // 0), and 12 drops out because its second click unticks it.
        AlertDialog dialog = pick(genres.spinnerButton, 4, 0, 12, 12);
        // The dialog cannot be dismissed by back or by an outside tap, so only its buttons close
        // it.
        assertFalse(shadowOf(dialog).isCancelable());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Comedy , Action", genres.spinnerButton.getText().toString());
        assertEquals(Arrays.asList(4, 0), activity.viewModel.getSelection("show_genre"));

        // The negative button clears every tick. The label returns to "Any" and the stored
        // selection becomes an empty list, not null.
        press(pick(genres.spinnerButton), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Any", genres.spinnerButton.getText().toString());
        assertEquals(Collections.emptyList(), activity.viewModel.getSelection("show_genre"));
        // A new pick after clearing starts from nothing, so only position 2 is stored.
        press(pick(genres.spinnerButton, 2), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(2), activity.viewModel.getSelection("show_genre"));
    }

    @Test
    public void singleChoiceAndTextAreStored() {
        MainActivity activity = Screens.startMain();
        SingleSelectSpinnerFragment votes = Screens.field(activity, 0, R.id.votes_minimum_frame);
        pick(votes.spinnerButton, 3);
        assertEquals("1,000", votes.spinnerButton.getText().toString());
        // The model stores the list index 3, while the button shows that entry's text.
        assertEquals(3, activity.viewModel.getPosition("votes_minimum"));

        TextInputFragment plot = Screens.field(activity, 1, R.id.search_frame_plot);
        assertEquals("eg:Earth", plot.textField.getHint().toString());
        plot.textField.setText("Earth");
        // Typing alone updates the model under "plot_search". No confirm step is needed.
        assertEquals("Earth", activity.viewModel.getText("plot_search"));
    }

    @Test
    public void choicesShowAgainWhenThePagesAreRebuilt() {
        MainActivity activity = Screens.startMain();
        choose(activity, 0, R.id.show_genre_frame, 0, 4);
        choose(activity, 0, R.id.count_per_page_frame, 1);
        ((TextInputFragment) Screens.field(activity, 1, R.id.search_frame_location)).textField.setText("Paris");
        // Setting the adapter again rebuilds the pages, so the checks below read values put back
        // from the view model.
        activity.viewPager.setAdapter(activity.pagerAdapter);
        Screens.idle();
        assertEquals("Paris", ((TextInputFragment) Screens.field(activity, 1, R.id.search_frame_location)).textField.getText().toString());
        // A rebuilt label uses double spaces ("Action  Comedy"), while a label set by confirming
        // the dialog uses " , ". The test expects both forms.
        assertEquals("Action  Comedy", ((MultiSelectSpinnerFragment) Screens.field(activity, 0, R.id.show_genre_frame)).spinnerButton.getText().toString());
        assertEquals("100", ((SingleSelectSpinnerFragment) Screens.field(activity, 0, R.id.count_per_page_frame)).spinnerButton.getText().toString());

        MultiSelectSpinnerFragment genres = Screens.field(activity, 0, R.id.show_genre_frame);
        // commitNow detaches and reattaches synchronously, recreating the field's view. Confirming
        // the dialog without clicks must then keep positions 0 and 4 in that order.
        genres.getParentFragmentManager().beginTransaction().detach(genres).commitNow();
        genres.getParentFragmentManager().beginTransaction().attach(genres).commitNow();
        press(pick(genres.spinnerButton), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Action , Comedy", genres.spinnerButton.getText().toString());
        assertEquals(Arrays.asList(0, 4), activity.viewModel.getSelection("show_genre"));
    }

    @Test
    public void clearResetsEveryChoiceAndRebuildsThePages() {
        MainActivity activity = Screens.startMain();
        choose(activity, 0, R.id.title_frame, 0);
        choose(activity, 0, R.id.sort_frame, 2);
        choose(activity, 1, R.id.sound_mix_frame, 1);
        ((TextInputFragment) Screens.field(activity, 1, R.id.search_frame_relatedWord)).textField.setText("Time Travel");
        // title_search is set straight on the model and not through a field, so the clear must
        // reach model values that have no widget.
        activity.viewModel.setText("title_search", "Heat");
        activity.clearFab.performClick();
        Screens.idle();
        assertEquals("Cleared All", ShadowToast.getTextOfLatestToast());
        // After clearing, positions go back to 0, texts to "", and selections to empty lists.
        assertEquals(0, activity.viewModel.sortPosition);
        assertEquals("", activity.viewModel.getText("keyword_search"));
        assertEquals("", activity.viewModel.getText("title_search"));
        assertEquals(Collections.emptyList(), activity.viewModel.getSelection("title_type"));
        assertEquals(Collections.emptyList(), activity.viewModel.getSelection("sound_mix"));
        // An empty title-type field reads "Click Here", while other empty spinners read "Any".
        assertEquals("Click Here", ((MultiSelectSpinnerFragment) Screens.field(activity, 0, R.id.title_frame)).spinnerButton.getText().toString());
        assertEquals("Any", ((SingleSelectSpinnerFragment) Screens.field(activity, 0, R.id.sort_frame)).spinnerButton.getText().toString());
        assertEquals("", ((TextInputFragment) Screens.field(activity, 1, R.id.search_frame_relatedWord)).textField.getText().toString());
    }

    @Test
    public void languagesWithoutACountryWarnOnceUntilOk() {
        MainActivity activity = Screens.startMain();
        choose(activity, 0, R.id.language_frame, 0);
        // Choosing a language with no country chosen shows the warning and hides the go button
        // until the snackbar action is clicked.
        assertEquals("Add  'COUNTRY OF RELEASE'  in DEEP SEARCH for accurate results", snackbar(activity));
        assertEquals(View.GONE, activity.goFab.getVisibility());
        // The model's countryWarning is expected to hold 0 once the warning has been raised.
        assertEquals(Integer.valueOf(0), activity.viewModel.countryWarning.getValue());
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Screens.idle();
        assertEquals(View.VISIBLE, activity.goFab.getVisibility());

        MainActivity withCountry = Screens.startMain();
        // In a fresh activity a country is picked first, so picking a language raises no snackbar.
        choose(withCountry, 1, R.id.countries_frame, 0);
        choose(withCountry, 0, R.id.language_frame, 0);
        assertNull(snackbar(withCountry));
    }

    @Test
    public void aRatingWithoutMinimumVotesWarns() {
        MainActivity activity = Screens.startMain();
        choose(activity, 0, R.id.ratings_to_frame, 4);
        // Choosing an upper rating with no minimum votes raises this snackbar and sets
        // votesWarning to 0.
        assertEquals("Set 'Minimum Votes' for Better Results", snackbar(activity));
        assertEquals(Integer.valueOf(0), activity.viewModel.votesWarning.getValue());

        MainActivity withVotes = Screens.startMain();
        // Minimum votes are set before the lower rating, so no warning appears.
        choose(withVotes, 0, R.id.votes_minimum_frame, 2);
        choose(withVotes, 0, R.id.ratings_from_frame, 7);
        assertNull(snackbar(withVotes));
    }
}

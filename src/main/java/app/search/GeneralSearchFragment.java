/*
 * Builds the first search page: it inflates the general layout and fills its frames with
 * multi-select and single-select spinner fragments through one child-fragment transaction. It also
 * wires a share button and a rate button. The multi-select ids act as keys into the
 * activity-scoped SearchViewModel, which those spinners read on creation and write on Done or
 * Clear All. The two buttons only launch outside activities through intents and change no search
 * state.
 */
package app.search;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beldero.imdbAdvancedSearch.R;

public class GeneralSearchFragment extends Fragment {
    /**
     * Assigned in onCreateView, together with rateButton; both stay null until the view has been
     * created.
     */
    public Button shareButton;
    public Button rateButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_general, container, false);

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The true flag gives the title-type and language spinners a larger, start-aligned
        // heading, while the genre spinners pass false. show_genre and remove_genre draw from the
        // same genre array, so index n names the same genre in both model lists.
        transaction.replace(R.id.title_frame, MultiSelectSpinnerFragment.newInstance("title_type", "What you want to see","Click Here", "Select What you want to see", getResources().getStringArray(R.array.title_type), true));
        transaction.replace(R.id.show_genre_frame, MultiSelectSpinnerFragment.newInstance("show_genre","Show Genre","Any","Select Genre to show", getResources().getStringArray(R.array.genre),false));
        transaction.replace(R.id.remove_genre_frame, MultiSelectSpinnerFragment.newInstance("remove_genre", "Exclude", "Exclude Genre","Select Genre to Exclude", getResources().getStringArray(R.array.genre), false));
        transaction.replace(R.id.sort_frame, SingleSelectSpinnerFragment.newInstance("sort_spinner","Sort Movies/Series by", getResources().getStringArray(R.array.sort), "Sort IMDb by", true));
        transaction.replace(R.id.ratings_from_frame, SingleSelectSpinnerFragment.newInstance("ratings_from","Ratings Minimum", getResources().getStringArray(R.array.imdb_rating), "Minimum IMDb ratings", false));
        transaction.replace(R.id.ratings_to_frame, SingleSelectSpinnerFragment.newInstance("ratings_to","Ratings Maximum", getResources().getStringArray(R.array.imdb_rating_maximum_display), "Maximum IMDb ratings", false));
        transaction.replace(R.id.votes_minimum_frame, SingleSelectSpinnerFragment.newInstance("votes_minimum", "Minimum Votes", getResources().getStringArray(R.array.votes22), "Select Minimum Votes", false));
        transaction.replace(R.id.votes_maximum_frame, SingleSelectSpinnerFragment.newInstance("votes_maximum", "Maximum Votes", getResources().getStringArray(R.array.votes23), "Select Maximum Votes", false));
        transaction.replace(R.id.starting_release_date_frame, SingleSelectSpinnerFragment.newInstance("starting_release_date", "From", getResources().getStringArray(R.array.release_date), "Select Starting release date", false));
        transaction.replace(R.id.ending_release_date_frame, SingleSelectSpinnerFragment.newInstance("ending_release_date","Till", getResources().getStringArray(R.array.release_date), "Select Ending release date", false));
        transaction.replace(R.id.language_frame, MultiSelectSpinnerFragment.newInstance("language", "Movie/Series Language", "Select Language Here","Select 1 or 2 Languages only ", getResources().getStringArray(R.array.languages_display), true));
        transaction.replace(R.id.count_per_page_frame, SingleSelectSpinnerFragment.newInstance("count_per_page","Results per page", getResources().getStringArray(R.array.count), "Show Total Results per page", false));
        transaction.replace(R.id.watched_by_frame, SingleSelectSpinnerFragment.newInstance("watched_by_me","Movies/Series Watched by me", getResources().getStringArray(R.array.watched), "Movies/Series in my IMDb WatchList\n(Login Necessary)", false));
        transaction.replace(R.id.adult_titles_frame, SingleSelectSpinnerFragment.newInstance("adult_titles","Adult Titles", getResources().getStringArray(R.array.adult_titles_display), "Include/Exclude Adult Titles", false));
        transaction.replace(R.id.my_ratings_frame, SingleSelectSpinnerFragment.newInstance("my_ratings","Rated by me on IMDb", getResources().getStringArray(R.array.my_ratings_display), "Titles I Rated on IMDb\n(Login Necessary)", false));
        // One commit attaches all fifteen nested fragments together once the transaction runs,
        // after this method returns.
        transaction.commit();

        shareButton = root.findViewById(R.id.share);
        // ACTION_SEND with a text/plain type offers the subject and message to any app that
        // accepts shared text. Wrapping the intent in a chooser shows the app picker on every
        // share instead of reusing a remembered default.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "IMDb Search");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Search IMDB TV Shows/Movies & Series like a Pro\n" + "https://play.google.com/store/apps/details?id=" + "com.beldero.imdbAdvancedSearch");
                startActivity(Intent.createChooser(sendIntent, "Share Via"));
            }
        });

        rateButton = root.findViewById(R.id.rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market scheme is tried first so that a store app opens the listing directly.
                // When nothing handles that scheme, startActivity throws
                // ActivityNotFoundException, and the catch then opens the same listing as a web
                // page.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.beldero.imdbAdvancedSearch")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.beldero.imdbAdvancedSearch")));
                }
            }
        });

        return root;
    }

}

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

import b.k.d.r;
import b.k.d.z;

import com.beldero.imdbAdvancedSearch.R;

/**
 * First search page: builds the main filter spinners and wires the share and rate buttons.
 */
public class GeneralSearchFragment extends Fragment {
    public Button shareButton;
    public Button rateButton;

    @Override
    public View A(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_general, container, false);

        r fm = k();
        z transaction = new b.k.d.a_2(fm);
        // Only title_type and language pass true here, which gives them the larger, start-aligned
        // title.
        transaction.f(R.id.title_frame, MultiSelectSpinnerFragment.newInstance("title_type", "What you want to see","Click Here", "Select What you want to see", q().getStringArray(R.array.title_type), true));
        transaction.f(R.id.show_genre_frame, MultiSelectSpinnerFragment.newInstance("show_genre","Show Genre","Any","Select Genre to show", q().getStringArray(R.array.genre),false));
        transaction.f(R.id.remove_genre_frame, MultiSelectSpinnerFragment.newInstance("remove_genre", "Exclude", "Exclude Genre","Select Genre to Exclude", q().getStringArray(R.array.genre), false));
        transaction.f(R.id.sort_frame, SingleSelectSpinnerFragment.newInstance("sort_spinner","Sort Movies/Series by", q().getStringArray(R.array.sort), "Sort IMDb by", true));
        // ratings_from and ratings_to read different arrays, so their option lists may differ in
        // content or length.
        transaction.f(R.id.ratings_from_frame, SingleSelectSpinnerFragment.newInstance("ratings_from","Ratings Minimum", q().getStringArray(R.array.imdb_rating), "Minimum IMDb ratings", false));
        transaction.f(R.id.ratings_to_frame, SingleSelectSpinnerFragment.newInstance("ratings_to","Ratings Maximum", q().getStringArray(R.array.imdb_rating_maximum_display), "Maximum IMDb ratings", false));
        transaction.f(R.id.votes_minimum_frame, SingleSelectSpinnerFragment.newInstance("votes_minimum", "Minimum Votes", q().getStringArray(R.array.votes22), "Select Minimum Votes", false));
        transaction.f(R.id.votes_maximum_frame, SingleSelectSpinnerFragment.newInstance("votes_maximum", "Maximum Votes", q().getStringArray(R.array.votes23), "Select Maximum Votes", false));
        // Both release date spinners share one array, so their indices map to the same values.
        transaction.f(R.id.starting_release_date_frame, SingleSelectSpinnerFragment.newInstance("starting_release_date", "From", q().getStringArray(R.array.release_date), "Select Starting release date", false));
        transaction.f(R.id.ending_release_date_frame, SingleSelectSpinnerFragment.newInstance("ending_release_date","Till", q().getStringArray(R.array.release_date), "Select Ending release date", false));
        transaction.f(R.id.language_frame, MultiSelectSpinnerFragment.newInstance("language", "Movie/Series Language", "Select Language Here","Select 1 or 2 Languages only ", q().getStringArray(R.array.languages_display), true));
        transaction.f(R.id.count_per_page_frame, SingleSelectSpinnerFragment.newInstance("count_per_page","Results per page", q().getStringArray(R.array.count), "Show Total Results per page", false));
        // The dialog texts for watched_by_me and my_ratings note that an IMDb login is needed for
        // them to be meaningful.
        transaction.f(R.id.watched_by_frame, SingleSelectSpinnerFragment.newInstance("watched_by_me","Movies/Series Watched by me", q().getStringArray(R.array.watched), "Movies/Series in my IMDb WatchList\n(Login Necessary)", false));
        transaction.f(R.id.adult_titles_frame, SingleSelectSpinnerFragment.newInstance("adult_titles","Adult Titles", q().getStringArray(R.array.adult_titles_display), "Include/Exclude Adult Titles", false));
        transaction.f(R.id.my_ratings_frame, SingleSelectSpinnerFragment.newInstance("my_ratings","Rated by me on IMDb", q().getStringArray(R.array.my_ratings_display), "Titles I Rated on IMDb\n(Login Necessary)", false));
        // Commit is needed; without it none of the frames are filled.
        transaction.c();

        shareButton = root.findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain-text share of a store link; the chooser lets the user pick the receiving
                // app each time.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "IMDb Search");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Search IMDB TV Shows/Movies & Series like a Pro\n" + "https://play.google.com/store/apps/details?id=" + "com.beldero.imdbAdvancedSearch");
                R(Intent.createChooser(sendIntent, "Share Via"));
            }
        });

        rateButton = root.findViewById(R.id.rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tries the market scheme first; if no app handles it, ActivityNotFoundException
                // falls through to the https page.
                try {
                    R(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.beldero.imdbAdvancedSearch")));
                } catch (ActivityNotFoundException anfe) {
                    R(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.beldero.imdbAdvancedSearch")));
                }
            }
        });

        return root;
    }

}

package app.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import b.k.d.r;
import b.k.d.z;

import com.beldero.imdbAdvancedSearch.R;

/**
 * Second search page: fills each placeholder frame of its layout with a text or multi-select input
 * fragment.
 */
public class AdvancedSearchFragment extends Fragment {

    @Override
    public View A(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_advanced, container, false);
        // All child fragments go through one transaction, so they are added together when it is
        // committed.
        r fm = k();
        z transaction = new b.k.d.a_2(fm);
        transaction.f(R.id.search_frame_relatedWord, TextInputFragment.newInstance("keyword_search", "Search Word related to Movie/Series", "eg:Time Travel"));
        transaction.f(R.id.search_frame_plot, TextInputFragment.newInstance("plot_search", "Search Word in Plot & Summary", "eg:Earth"));
        transaction.f(R.id.search_frame_location, TextInputFragment.newInstance("location_search", "Search Movie/Series Location", "eg:New York"));
        // Each first argument is the fragment id, which MultiSelectSpinnerFragment uses to find
        // its selection in SearchViewModel; it must match the ids handled there.
        transaction.f(R.id.certificates_frame, MultiSelectSpinnerFragment.newInstance("certificate", "Select Movies/Series Certificate", "Click Here", "Select 1 Certificate only for Best Results", q().getStringArray(R.array.certificates_display), false));
        transaction.f(R.id.film_company_frame, MultiSelectSpinnerFragment.newInstance("company", "Select Production Company","Click Here", "Select Production Company", q().getStringArray(R.array.company_dispaly), false));
        transaction.f(R.id.countries_frame, MultiSelectSpinnerFragment.newInstance("countries", "Country of Release", "Select Country", "Select Countries of Movies/Series Release", q().getStringArray(R.array.countries_display), false));
        transaction.f(R.id.title_data_frame, MultiSelectSpinnerFragment.newInstance("title_data", "Select Movies/Series related Data","Click Here", "Select Title Data", q().getStringArray(R.array.title_data_display), false));
        transaction.f(R.id.title_group_frame, MultiSelectSpinnerFragment.newInstance("title_group", "Oscars, Emmy, Top 100, Top 250 & more..","Click Here", "Select Title Group", q().getStringArray(R.array.title_group_display), false));
        // The last argument false keeps the default title size; only true enlarges it.
        transaction.f(R.id.instant_watch_options_frame, MultiSelectSpinnerFragment.newInstance("instant_watch_options", "\u2606Amazon Prime Video\u2606", "Check Availability Options","Amazon Prime Video Availability Options", q().getStringArray(R.array.watch_display), false));
        transaction.f(R.id.color_info_frame, MultiSelectSpinnerFragment.newInstance("color_info", "Movies/Series Color Info", "Select Color Info", "Select Color Information", q().getStringArray(R.array.colour_display), false));
        transaction.f(R.id.sound_mix_frame, MultiSelectSpinnerFragment.newInstance("sound_mix", "Movies/Series Audio Quality", "Select Sound Mix", "Select Sound Mix", q().getStringArray(R.array.sound_display), false));
        transaction.f(R.id.title_remove_frame, MultiSelectSpinnerFragment.newInstance("title_type_remove", "--What you don't want to see--", "Exclude Here", "What you don't want to see", q().getStringArray(R.array.title_type_remove), false));
        // Commit is needed or none of the frames get their fragments.
        transaction.c();
        return root;
    }

}

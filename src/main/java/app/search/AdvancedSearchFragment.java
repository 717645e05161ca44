/*
 * Builds the second search page: it inflates the advanced layout and fills its frames with nested
 * input fragments through a single child-fragment transaction. There are three TextInputFragment
 * instances and nine MultiSelectSpinnerFragment instances. Each nested fragment receives a string
 * id. For the spinners, that id is the key under which MultiSelectSpinnerFragment reads and writes
 * its selection in the activity-wide SearchViewModel, so values chosen here outlive this page's
 * view.
 */
package app.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beldero.imdbAdvancedSearch.R;

public class AdvancedSearchFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_advanced, container, false);
        // The child fragment manager ties the nested fragments to this fragment's lifecycle, so
        // they are torn down and restored along with it.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Using replace rather than add means that when the view is built again, each frame gets a
        // new fragment instead of a stacked duplicate.
        transaction.replace(R.id.search_frame_relatedWord, TextInputFragment.newInstance("keyword_search", "Search Word related to Movie/Series", "eg:Time Travel"));
        transaction.replace(R.id.search_frame_plot, TextInputFragment.newInstance("plot_search", "Search Word in Plot & Summary", "eg:Earth"));
        transaction.replace(R.id.search_frame_location, TextInputFragment.newInstance("location_search", "Search Movie/Series Location", "eg:New York"));
        // Every spinner on this page passes false for the text-size flag, so its title keeps the
        // layout's default size. Each id string here matches a case in the Done and Clear All
        // switches of MultiSelectSpinnerFragment, which is what lets its selection be saved and
        // cleared.
        transaction.replace(R.id.certificates_frame, MultiSelectSpinnerFragment.newInstance("certificate", "Select Movies/Series Certificate", "Click Here", "Select 1 Certificate only for Best Results", getResources().getStringArray(R.array.certificates_display), false));
        transaction.replace(R.id.film_company_frame, MultiSelectSpinnerFragment.newInstance("company", "Select Production Company","Click Here", "Select Production Company", getResources().getStringArray(R.array.company_dispaly), false));
        transaction.replace(R.id.countries_frame, MultiSelectSpinnerFragment.newInstance("countries", "Country of Release", "Select Country", "Select Countries of Movies/Series Release", getResources().getStringArray(R.array.countries_display), false));
        transaction.replace(R.id.title_data_frame, MultiSelectSpinnerFragment.newInstance("title_data", "Select Movies/Series related Data","Click Here", "Select Title Data", getResources().getStringArray(R.array.title_data_display), false));
        transaction.replace(R.id.title_group_frame, MultiSelectSpinnerFragment.newInstance("title_group", "Oscars, Emmy, Top 100, Top 250 & more..","Click Here", "Select Title Group", getResources().getStringArray(R.array.title_group_display), false));
        transaction.replace(R.id.instant_watch_options_frame, MultiSelectSpinnerFragment.newInstance("instant_watch_options", "\u2606Amazon Prime Video\u2606", "Check Availability Options","Amazon Prime Video Availability Options", getResources().getStringArray(R.array.watch_display), false));
        transaction.replace(R.id.color_info_frame, MultiSelectSpinnerFragment.newInstance("color_info", "Movies/Series Color Info", "Select Color Info", "Select Color Information", getResources().getStringArray(R.array.colour_display), false));
        transaction.replace(R.id.sound_mix_frame, MultiSelectSpinnerFragment.newInstance("sound_mix", "Movies/Series Audio Quality", "Select Sound Mix", "Select Sound Mix", getResources().getStringArray(R.array.sound_display), false));
        transaction.replace(R.id.title_remove_frame, MultiSelectSpinnerFragment.newInstance("title_type_remove", "--What you don't want to see--", "Exclude Here", "What you don't want to see", getResources().getStringArray(R.array.title_type_remove), false));
        // Commit only schedules the transaction, so the nested fragments' views appear after this
        // method has returned the root.
        transaction.commit();
        return root;
    }

}

package app.search;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.beldero.imdbAdvancedSearch.MainActivity;

/**
 * Pager adapter hosted by the main activity.
 */
public class SearchPagerAdapter extends FragmentStateAdapter {
    public SearchPagerAdapter(MainActivity mainActivity) {
        super(mainActivity);
    }

    @Override
    public int getItemCount() {
        // Fixed page count of 2; the count is constant and never depends on data.
        return 2;
    }

    @Override
    public Fragment createFragment(int position) {
        // The first page holds the general filters, the second the advanced ones.
        return position == 0 ? new GeneralSearchFragment() : new AdvancedSearchFragment();
    }
}

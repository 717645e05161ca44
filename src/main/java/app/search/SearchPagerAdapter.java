package app.search;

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
    public int c() {
        // Fixed page count of 2; the count is constant and never depends on data.
        return 2;
    }
}

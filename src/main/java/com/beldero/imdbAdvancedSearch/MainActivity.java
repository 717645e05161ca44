/*
 * The main screen of an app that turns search choices held in a shared SearchViewModel into an
 * IMDb advanced title-search URL and opens that URL in web_activity_title. The pages of a
 * ViewPager2, fed by SearchPagerAdapter, sit beside a go button, a clear button and a toolbar
 * search view. The go button and a submitted query both call buildSearchUrl. That method maps each
 * stored spinner position or selection index onto a string-array resource through buildMultiParam,
 * buildSingleParam and buildTextParam, then joins the pieces in a fixed order into urlBuilder. The
 * activity also checks Play in-app update status, shows view-model warnings as snackbars and needs
 * two back presses to exit.
 */
package com.beldero.imdbAdvancedSearch;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Task;

import app.search.SearchPagerAdapter;
import app.search.SearchViewModel;
import app.search.SessionState;
import app.search.SnackbarShowListener;
import app.search.UpdateResultListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    /**
     * Passed to startUpdateFlowForResult in onResume and matched in onActivityResult, so both
     * places must use this same value.
     */
    public static final int IMMEDIATE_APP_UPDATE_REQUEST_CODE = 11;
    /**
     * onBackPressed counts up to 2 and then exits. onWindowFocusChanged sets it back to 0 whenever
     * the window loses focus.
     */
    public int backPressCount = 0;
    /**
     * Process-wide object from SessionState.getInstance(). Only its resetPage flag is read here,
     * and it is cleared once it has been consumed.
     */
    public SessionState sessionState;
    /**
     * Holds the last URL that was built. buildSearchUrl empties it with setLength(0) first, so
     * repeated builds never pile up.
     */
    public StringBuilder urlBuilder = new StringBuilder();

    /**
     * The single-value fields hold an "&name=value" fragment or the marker "0" when unset. The
     * five text fields instead hold "" when unset. The assembly loops test each group for its own
     * marker.
     */
    public String userRatingParam;
    public String numVotesParam;
    public String releaseDateParam;
    public String countPerPageParam;
    public String watchedByMeParam;
    public String adultParam;
    public String myRatingsParam;
    public String titleSearchParam;
    public String keywordSearchParam;
    public String locationSearchParam;
    public String plotSearchParam;
    public String runtimeSearchParam;
    public String sortValue;

    /**
     * Each is empty when nothing is selected, otherwise "name=v1,v2,...". Only titleTypeParams
     * lacks a leading "&", because it is appended straight after "?".
     */
    public StringBuilder titleTypeParams = new StringBuilder();
    public StringBuilder titleTypeRemoveParams = new StringBuilder();
    public StringBuilder showGenresParam = new StringBuilder();
    public StringBuilder removeGenresParam = new StringBuilder();
    public StringBuilder languagesParam = new StringBuilder();
    public StringBuilder certificatesParam = new StringBuilder();
    public StringBuilder companiesParam = new StringBuilder();
    public StringBuilder countriesParam = new StringBuilder();
    public StringBuilder groupsParam = new StringBuilder();
    public StringBuilder titleDataParam = new StringBuilder();
    public StringBuilder watchOptionsParam = new StringBuilder();
    public StringBuilder colorsParam = new StringBuilder();
    public StringBuilder soundMixParam = new StringBuilder();


    public AppUpdateManager appUpdateManager;
    public Task<AppUpdateInfo> updateTask;
    public SearchViewModel viewModel;
    public SearchPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    /**
     * Starts at 2, goes up by one on each go press and returns to 2 when sessionState.resetPage is
     * seen on regaining focus.
     */
    public int currentPage = 2;

    public ViewPager2 viewPager;
    public FloatingActionButton goFab, clearFab;

    /**
     * Does nothing for a null or empty message. It hides the go button while the indefinite
     * snackbar is up. The OK action is handed to SnackbarShowListener along with the activity and
     * the snackbar.
     */
    public static void showMessage(final MainActivity activity, String message) {
        if (!TextUtils.isEmpty(message)) {
            activity.goFab.setVisibility(View.GONE);
            Snackbar configSnackbar = Snackbar.make(activity.findViewById(R.id.main_coordinator), message, Snackbar.LENGTH_INDEFINITE);
            configSnackbar.setBackgroundTint(activity.getResources().getColor(R.color.yellow));
            configSnackbar.setTextColor(activity.getResources().getColor(R.color.dark_black));
            configSnackbar.setActionTextColor(activity.getResources().getColor(R.color.red));
            configSnackbar.setAction("OK", new SnackbarShowListener(activity, configSnackbar));
            configSnackbar.show();
        }

    }

    /**
     * Dispatches on the clicked view's id: go_fab builds and opens the search URL, and clear
     * resets every filter held in the view model.
     */
    public void click_function(View view) {
        switch (view.getId()) {
            case R.id.go_fab:
                currentPage = currentPage + 1;
                buildSearchUrl();
                Intent newIntent = new Intent(this, web_activity_title.class);
                newIntent.putExtra("url", String.valueOf(urlBuilder));
                startActivity(newIntent);
                break;
            case R.id.clear:
                // Setting the warning back to 0 means the votes observer, which acts only on 1,
                // shows nothing after the reset.
                viewModel.setVotesWarning(0);
                viewModel.watchedByMePosition = 0;
                viewModel.countPerPagePosition = 0;
                viewModel.adultTitlesPosition = 0;
                viewModel.myRatingsPosition = 0;
                viewModel.ratingsFromPosition = 0;
                viewModel.startingReleaseDatePosition = 0;
                viewModel.endingReleaseDatePosition = 0;
                viewModel.votesMinimumPosition = 0;
                viewModel.votesMaximumPosition = 0;
                viewModel.ratingsToPosition = 0;
                viewModel.sortPosition = 0;
                viewModel.titleSearchText= "";
                viewModel.keywordSearchText = "";
                viewModel.plotSearchText = "";
                viewModel.runtimeSearchText = "";
                viewModel.locationSearchText = "";
                viewModel.languages.clear();
                viewModel.excludedTitleTypes.clear();
                viewModel.shownGenres.clear();
                viewModel.excludedGenres.clear();
                viewModel.titleTypes.clear();
                viewModel.certificates.clear();
                viewModel.companies.clear();
                viewModel.countries.clear();
                viewModel.titleGroups.clear();
                viewModel.titleData.clear();
                viewModel.watchOptions.clear();
                viewModel.colorInfo.clear();
                viewModel.soundMix.clear();
                // Re-attaches the same adapter after the reset, so the pager's pages are bound
                // again from the cleared view-model state.
                viewPager.setAdapter(pagerAdapter);
                Toast.makeText(this, "Cleared All", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before the findViewById calls below, and the view model must
        // exist before its LiveData is observed. The update info result is passed to
        // UpdateResultListener on the main thread.
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.dark_black));
        setContentView(R.layout.activity_main);
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        sessionState = SessionState.getInstance();

        appUpdateManager = AppUpdateManagerFactory.create(this);
        updateTask = appUpdateManager.getAppUpdateInfo();
        updateTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateResultListener(this));

        // Each observer acts only on the value 1 and then writes 0 back. Without that write,
        // LiveData would deliver the 1 again whenever the activity becomes active and show the
        // same warning twice.
        viewModel.votesWarning.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 1) {
                    showMessage(MainActivity.this, "Set 'Minimum Votes' for Better Results");
                    viewModel.setVotesWarning(0);
                }
            }
        });
        viewModel.countryWarning.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 1) {
                    showMessage(MainActivity.this, "Add  'COUNTRY OF RELEASE'  in DEEP SEARCH for accurate results");
                    viewModel.setCountryWarning(0);
                }
            }
        });

        tabLayout = findViewById(R.id.tab_layout_tabs);
        viewPager = findViewById(R.id.viewPager);
        goFab = findViewById(R.id.go_fab);
        clearFab = findViewById(R.id.clear);

        pagerAdapter = new SearchPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        // Sets an icon for positions 0 to 4, and any other position gets none. attach() is what
        // links the tabs to the pager's pages.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                switch (position) {
                    case 0:
                        tab.setIcon(getDrawable(R.drawable.ic_tabs_info));
                        break;
                    case 1:
                        tab.setIcon(getDrawable(R.drawable.ic_more_feature_tabs));
                        break;
                    case 2:
                        tab.setIcon(getDrawable(R.drawable.ic_tabs_dot));
                        break;
                    case 3:
                        tab.setIcon(getDrawable(R.drawable.ic_tabs_miscellaneous_options));
                        break;
                    case 4:
                        tab.setIcon(getDrawable(R.drawable.ic_tabs_social));
                }
            }
        }).attach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume creates a fresh manager and task and replaces the fields set in onCreate.
        // Only DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS leads to action, and every other
        // availability state is ignored.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        updateTask = appUpdateManager.getAppUpdateInfo();
        updateTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                int mUpdateAvailability = appUpdateInfo.updateAvailability();
                // An update started earlier is still in progress, so resume it
                if (mUpdateAvailability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, MainActivity.this, IMMEDIATE_APP_UPDATE_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        // If the update flow cannot be launched, the error is only printed and the
                        // activity carries on.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Whenever focus returns, for example after coming back from the results screen, both
        // buttons are hidden if AppUtils.isConnected reports no connection and shown otherwise.
        if (hasFocus) {
            if (!AppUtils.isConnected(this)) {
                goFab.setVisibility(View.GONE);
                clearFab.setVisibility(View.GONE);
                Toast.makeText(this, "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
            } else {
                goFab.setVisibility(View.VISIBLE);
                clearFab.setVisibility(View.VISIBLE);
            }

            // The flag is consumed once: currentPage goes back to 2 and the flag is cleared so
            // later focus changes leave the count alone.
            if (sessionState.resetPage) {
                currentPage = 2;
                sessionState.resetPage = false;
            }
        } else
            backPressCount = 0;
    }

    /**
     * Every stored position or selection index is used directly as an index into its string array.
     * Each one must therefore lie within that array's bounds, or an ArrayIndexOutOfBoundsException
     * is thrown.
     */
    public void buildSearchUrl() {
        // The root is passed without "&" because this parameter comes first after the "?" of the
        // base URL.
        titleTypeParams = buildMultiParam("title_type", "title_type", R.array.title_value);

        // Built the same way as buildMultiParam, but each value gets a "!" prefix and the result
        // is a second "&title_type" parameter. For example, selections [0, 2] over entries a, b, c
        // give "&title_type=!a,!c".
        String[] titleTypeRemoveParamsArray = getResources().getStringArray(R.array.title_value_remove);
        StringBuilder titleTypeRemoveParamsBuilder = new StringBuilder();
        ArrayList<Integer> titleTypeRemoveItems = viewModel.getSelection("title_type_remove");
        if (!titleTypeRemoveItems.isEmpty()) {
            titleTypeRemoveParamsBuilder.append("&title_type");
            titleTypeRemoveParamsBuilder.append("=");
            for (int i = 0; i < titleTypeRemoveItems.size(); i++) {
                titleTypeRemoveParamsBuilder.append("!");
                titleTypeRemoveParamsBuilder.append(titleTypeRemoveParamsArray[titleTypeRemoveItems.get(i)]);
                if (i != titleTypeRemoveItems.size() - 1)
                    titleTypeRemoveParamsBuilder.append(",");
            }
        }
        titleTypeRemoveParams = titleTypeRemoveParamsBuilder;

        // Both genre builders use the same "&genres" root, so the URL can carry two separate
        // genres parameters, one from each selection list.
        showGenresParam = buildMultiParam("&genres", "show_genre", R.array.genre_without_coma);
        removeGenresParam = buildMultiParam("&genres", "remove_genre", R.array.genre_with_exclaimation);
        languagesParam = buildMultiParam("&languages", "language", R.array.languages_values);
        certificatesParam = buildMultiParam("&certificates", "certificate", R.array.certificates_value);
        companiesParam = buildMultiParam("&companies", "company", R.array.company_values);
        countriesParam = buildMultiParam("&countries", "countries", R.array.countries_value);
        groupsParam = buildMultiParam("&groups", "title_group", R.array.title_group_value);
        titleDataParam = buildMultiParam("&has", "title_data", R.array.title_data_values);
        watchOptionsParam = buildMultiParam("&online_availability", "instant_watch_options", R.array.watch_value);
        colorsParam = buildMultiParam("&colors", "color_info", R.array.colour_value);
        soundMixParam = buildMultiParam("&sound_mixes", "sound_mix", R.array.sound_values);

        // Each call returns either "&tag=value" or "0" when the chosen array entry is empty.
        sortValue = buildSingleParam("sort_spinner", "sort", R.array.sort_value);
        countPerPageParam = buildSingleParam("count_per_page", "count", R.array.count_value);
        watchedByMeParam = buildSingleParam("watched_by_me", "lists", R.array.watched_value);
        adultParam = buildSingleParam("adult_titles", "adult", R.array.adult_titles_value);
        myRatingsParam = buildSingleParam("my_ratings", "my_ratings", R.array.my_ratings_value);

        // The minimum and maximum come from two different arrays. With only a minimum the result
        // is "min,10.0", and with only a maximum it is that entry alone. With both, the two
        // entries are joined with nothing between them, so the maximum entry has to supply the
        // separator. With neither, the result is "0".
        String[] minimumRatingArray = getResources().getStringArray(R.array.imdb_rating_without_coma);
        int minRatingIndex = viewModel.getPosition("ratings_from");
        String minimumRating = minimumRatingArray[minRatingIndex];
        String[] maximumRatingArray = getResources().getStringArray(R.array.imdb_rating_coma);
        int maxRatingIndex = viewModel.getPosition("ratings_to");
        String maximumRating = maximumRatingArray[maxRatingIndex];

        String userRatings;
        // On booleans, "&" evaluates both sides. These checks have no side effects, so it acts as
        // a logical and.
        if (!TextUtils.isEmpty(minimumRating) & TextUtils.isEmpty(maximumRating))
            userRatings = "&user_rating=" + minimumRating + ",10.0";
        else if (TextUtils.isEmpty(minimumRating) & !TextUtils.isEmpty(maximumRating))
            userRatings = "&user_rating=" + maximumRating;
        else if (!TextUtils.isEmpty(minimumRating) & !TextUtils.isEmpty(maximumRating))
            userRatings = "&user_rating=" + minimumRating + maximumRating;
        else userRatings = "0";
        userRatingParam = userRatings;

        // Same four cases as the ratings, except that a minimum-only range is closed at 2500000.
        // With both bounds, the maximum entry is again appended directly after the minimum.
        String[] minimumVotesArray = getResources().getStringArray(R.array.total_votes);
        int minVoteIndex = viewModel.getPosition("votes_minimum");
        String minimumVotes = minimumVotesArray[minVoteIndex];
        String[] maximumVotesArray = getResources().getStringArray(R.array.total_votes_coma);
        int maxVoteIndex = viewModel.getPosition("votes_maximum");
        String maximumVotes = maximumVotesArray[maxVoteIndex];

        String numberOfVotes;
        if (!TextUtils.isEmpty(minimumVotes) & TextUtils.isEmpty(maximumVotes))
            numberOfVotes = "&num_votes=" + minimumVotes + ",2500000";
        else if (TextUtils.isEmpty(minimumVotes) & !TextUtils.isEmpty(maximumVotes))
            numberOfVotes = "&num_votes=" + maximumVotes;
        else if (!TextUtils.isEmpty(minimumVotes) & !TextUtils.isEmpty(maximumVotes))
            numberOfVotes = "&num_votes=" + minimumVotes + maximumVotes;
        else numberOfVotes = "0";
        numVotesParam = numberOfVotes;

        String[] minimumDateArray = getResources().getStringArray(R.array.release_date_without_coma);
        int minDateIndex = viewModel.getPosition("starting_release_date");
        String minDate = minimumDateArray[minDateIndex];
        String[] maximumDateArray = getResources().getStringArray(R.array.release_date_coma);
        int maxDateIndex = viewModel.getPosition("ending_release_date");
        String maxDate = maximumDateArray[maxDateIndex];

        // With only an end date, the range starts at 1870. With no dates at all, the result is
        // "0".
        String releaseDate;
        // With no end date, the current year is used as the upper bound. For example, a start
        // of 1990 in 2024 gives "&release_date=1990,2024".
        // Because this branch adds the comma itself, the end-date entries used by the other
        // branches are joined without one.
        if (!TextUtils.isEmpty(minDate) & TextUtils.isEmpty(maxDate)) {
            maxDate = "," + Calendar.getInstance().get(Calendar.YEAR);
            releaseDate = "&release_date=" + minDate + maxDate;
        } else if (TextUtils.isEmpty(minDate) & !TextUtils.isEmpty(maxDate))
            releaseDate = "&release_date=1870" + maxDate;
        else if (!TextUtils.isEmpty(minDate) & !TextUtils.isEmpty(maxDate))
            releaseDate = "&release_date=" + minDate + maxDate;
        else releaseDate = "0";
        releaseDateParam = releaseDate;


        // Each call yields "" when its stored text is empty, and the text loop at the end skips
        // those.
        titleSearchParam = buildTextParam("title_search", "&title");
        keywordSearchParam = buildTextParam("keyword_search", "&keywords");
        locationSearchParam = buildTextParam("location_search", "&locations");
        plotSearchParam = buildTextParam("plot_search", "&plot");
        runtimeSearchParam = buildTextParam("runtime_search", "&runtime");

        // The builder is cleared first so that each press starts from the bare base URL.
        urlBuilder.setLength(0);
        urlBuilder.append("https://www.imdb.com/search/title/?");

        // With no title type chosen, this default set is sent, so the query string never starts
        // with an "&" fragment.
        if (TextUtils.isEmpty(titleTypeParams))
            urlBuilder.append("title_type=movie,tv_series,tv_miniseries");
        else urlBuilder.append(titleTypeParams);

        // String.valueOf copies each builder's current content. This array fixes the order in
        // which the multi-value parameters appear in the URL.
        String[] multiParamList = new String[]{String.valueOf(titleTypeRemoveParams), String.valueOf(showGenresParam),
                String.valueOf(removeGenresParam), String.valueOf(languagesParam), String.valueOf(certificatesParam), String.valueOf(companiesParam),
                String.valueOf(countriesParam), String.valueOf(groupsParam), String.valueOf(titleDataParam),
                String.valueOf(watchOptionsParam), String.valueOf(colorsParam), String.valueOf(soundMixParam)};

        for (String multiParams : multiParamList) {
            if (!TextUtils.isEmpty(multiParams))
                urlBuilder.append(multiParams);
        }

        // "0" marks a parameter that was not set
        String[] singleParamList = new String[]{sortValue, userRatingParam, numVotesParam,
                releaseDateParam, countPerPageParam, watchedByMeParam, adultParam, myRatingsParam};

        // Only the "0" marker is skipped. Any other value, including one produced from an empty
        // entry, is appended as it is.
        for (String singleParam : singleParamList) {
            if (!TextUtils.equals("0", singleParam))
                urlBuilder.append(singleParam);
        }

        String[] textSearchParams = new String[]{titleSearchParam, keywordSearchParam,
                locationSearchParam, plotSearchParam, runtimeSearchParam};

        // Text fragments already begin with "&" and are appended in title, keyword, location,
        // plot, runtime order.
        for (int i = 0; i < textSearchParams.length; i++) {
            if (!TextUtils.isEmpty(textSearchParams[i]))
                urlBuilder.append(textSearchParams[i]);
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK shows the failure toast. A cancel also closes the
        // activity, so the app cannot be used past a declined immediate update, while other
        // failure codes only show the toast.
        if (requestCode == IMMEDIATE_APP_UPDATE_REQUEST_CODE) {
            if (resultCode != RESULT_OK)
                Toast.makeText(this, "UPDATE FAILED", Toast.LENGTH_SHORT).show();
            if (resultCode == RESULT_CANCELED) finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only warns and the second closes the activity. A press after that cannot
        // happen, because finish() has already run.
        backPressCount += 1;
        if (backPressCount == 1)
            Toast.makeText(this, "Press again to Exit", Toast.LENGTH_SHORT).show();
        if (backPressCount == 2)
            finish();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Wires the toolbar search view to the view model's "title_search" text, the same key that
        // buildTextParam reads when building the URL.
        getMenuInflater().inflate(R.menu.options_menu, menu);

        final MenuItem item = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setIconifiedByDefault(false);
        searchView.setBackgroundColor(getResources().getColor(R.color.dark_black));
        searchView.setQueryHint("Quick Search Movies/TV Series");
        // ViewModelProvider scoped to this activity returns the same SearchViewModel instance that
        // onCreate obtained.
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        String queryText = viewModel.getText("title_search");
        // Pre-fills the field with the stored title text without submitting it, so the query
        // survives the menu being recreated.
        if (!TextUtils.equals("", queryText))
            searchView.setQuery(queryText, false);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submit sends the full URL with every selected filter, not just the typed
                // query, because the query has already been written to the view model by
                // onQueryTextChange.
                buildSearchUrl();
                Intent newInetnt = new Intent(MainActivity.this.getApplicationContext(), web_activity_title.class);
                newInetnt.putExtra("url", String.valueOf(urlBuilder));
                startActivity(newInetnt);
                // Returning false leaves the SearchView free to run its default submit action
                // after this handler.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke is stored, so the go button also includes whatever is currently
                // typed in the search field.
                viewModel.setText("title_search", newText);
                return false;
            }
        });

        // The second title call replaces the first with an HTML version that appends a
        // font-coloured suffix to the title string.
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(getDrawable(R.color.dark_black));
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.search_title);
        getSupportActionBar().setTitle(Html.fromHtml(getString(R.string.search_title) + "<font color='#F8C619'> IMDb -></font>"));
        return true;
    }


    /**
     * Returns "" when the stored text is empty, which the URL assembly skips. The text is appended
     * percent-encoded, so spaces, "&", "#" and "=" stay inside the value.
     */
    public final String buildTextParam(String keyName, String paramTag) {
        String textSearchParamValue = viewModel.getText(keyName);
        if (!TextUtils.equals("", textSearchParamValue))
            return paramTag
                    .concat("=")
                    .concat(Uri.encode(textSearchParamValue));
        else return "";
    }

    /**
     * Looks up the entry at the stored spinner position. For example, position 3 with entry "x"
     * and tag "count" gives "&count=x", while an empty entry gives the "0" marker.
     */
    public final String buildSingleParam(String keyName, String paramTag, int arrayId) {
        String[] paramArray = getResources().getStringArray(arrayId);
        int paramIndex = viewModel.getPosition(keyName);
        String paramValue = paramArray[paramIndex];
        if (!TextUtils.isEmpty(paramValue))
            return "&" + paramTag + "=" + paramValue;
        else return "0";
    }

    /**
     * Returns a new builder on each call. Values follow the order of the selection list, and a
     * repeated index is repeated in the output. For example, root "&languages" with selections [1,
     * 4] gives "&languages=v1,v4", and an empty selection gives an empty builder.
     */
    public final StringBuilder buildMultiParam(String rootParam, String keyName, int arrayId) {
        StringBuilder multiParamBuilder = new StringBuilder();
        String[] multiParamArray = getResources().getStringArray(arrayId);
        ArrayList<Integer> multiParamItems = viewModel.getSelection(keyName);
        if (!multiParamItems.isEmpty()) {
            multiParamBuilder.append(rootParam);
            multiParamBuilder.append("=");
            for (int i = 0; i < multiParamItems.size(); i++) {
                multiParamBuilder.append(multiParamArray[multiParamItems.get(i)]);
                if (i != multiParamItems.size() - 1)
                    multiParamBuilder.append(",");
            }
        }
        return multiParamBuilder;
    }


}

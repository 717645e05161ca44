/*
 * Holds every search choice for one activity in three groups reached by string keys: integer lists
 * for multi-select fields, integer positions for single-choice fields, and texts. Each getter and
 * setter maps a key to one field through a switch, and an unknown key throws
 * IllegalArgumentException, so a key a fragment uses must appear in both the getter and the
 * setter. The two warnings are LiveData so an observer hears each change, while the other fields
 * are plain values read on demand.
 */
package app.search;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * The activity-wide store of every search choice: the multi-select lists, the single-choice
 * positions, the texts, and the two warnings that MainActivity observes.
 */
public class SearchViewModel extends ViewModel {
    /**
     * getSelection hands out these list objects themselves, so callers add and remove choices in
     * place; assigning a new list to a field would leave lists already handed out detached from
     * the model.
     */
    public ArrayList<Integer> titleTypes = new ArrayList<>();
    public ArrayList<Integer> excludedTitleTypes = new ArrayList<>();
    public ArrayList<Integer> shownGenres = new ArrayList<>();
    public ArrayList<Integer> excludedGenres = new ArrayList<>();
    public ArrayList<Integer> languages = new ArrayList<>();
    public ArrayList<Integer> titleGroups = new ArrayList<>();
    public ArrayList<Integer> titleData = new ArrayList<>();
    public ArrayList<Integer> companies = new ArrayList<>();
    public ArrayList<Integer> watchOptions = new ArrayList<>();
    public ArrayList<Integer> certificates = new ArrayList<>();
    public ArrayList<Integer> colorInfo = new ArrayList<>();
    public ArrayList<Integer> countries = new ArrayList<>();
    public ArrayList<Integer> soundMix = new ArrayList<>();

    /**
     * Positions start at 0 by Java's default, so a fresh model shows the first option of every
     * single-choice field.
     */
    public int sortPosition;
    public int ratingsFromPosition;
    public int ratingsToPosition;
    public int votesMinimumPosition;
    public int votesMaximumPosition;
    public int startingReleaseDatePosition;
    public int endingReleaseDatePosition;
    public int countPerPagePosition;
    public int watchedByMePosition;
    public int adultTitlesPosition;
    public int myRatingsPosition;

    /**
     * Texts start as empty strings, so getText returns no null until a caller stores one.
     */
    public String titleSearchText = "";
    public String keywordSearchText = "";
    public String plotSearchText = "";
    public String locationSearchText = "";
    public String runtimeSearchText = "";

    /**
     * Both warnings start at 0; 1 is the value SingleSelectSpinnerFragment and setLanguageFlag
     * store to raise one.
     */
    public MutableLiveData<Integer> votesWarning = new MutableLiveData<>(0);
    public MutableLiveData<Integer> countryWarning = new MutableLiveData<>(0);

    /**
     * The list kept for a MultiSelectSpinnerFragment id.
     */
    public ArrayList<Integer> getSelection(String id) {
        // A switch on strings compares with equals, so keys must match exactly, case included, and
        // a null id throws NullPointerException before any case is tried.
        switch (id) {
            case "title_type": return titleTypes;
            case "title_type_remove": return excludedTitleTypes;
            case "show_genre": return shownGenres;
            case "remove_genre": return excludedGenres;
            case "language": return languages;
            case "title_group": return titleGroups;
            case "title_data": return titleData;
            case "company": return companies;
            case "instant_watch_options": return watchOptions;
            case "certificate": return certificates;
            case "color_info": return colorInfo;
            case "countries": return countries;
            case "sound_mix": return soundMix;
            default: throw new IllegalArgumentException("No selection for " + id);
        }
    }

    /**
     * The chosen position of a SingleSelectSpinnerFragment id; 0 is "Any".
     */
    public int getPosition(String key) {
        // Uses the same keys as setPosition; a key added to one switch must be added to the other
        // or the read or the write throws.
        switch (key) {
            case "sort_spinner": return sortPosition;
            case "ratings_from": return ratingsFromPosition;
            case "ratings_to": return ratingsToPosition;
            case "votes_minimum": return votesMinimumPosition;
            case "votes_maximum": return votesMaximumPosition;
            case "starting_release_date": return startingReleaseDatePosition;
            case "ending_release_date": return endingReleaseDatePosition;
            case "count_per_page": return countPerPagePosition;
            case "watched_by_me": return watchedByMePosition;
            case "adult_titles": return adultTitlesPosition;
            case "my_ratings": return myRatingsPosition;
            default: throw new IllegalArgumentException("No position for " + key);
        }
    }

    /**
     * Stores the position without checking it against the field's options;
     * SingleSelectSpinnerFragment indexes its options array with it, so an out-of-range value
     * fails there.
     */
    public void setPosition(String key, int position) {
        switch (key) {
            case "sort_spinner": sortPosition = position; break;
            case "ratings_from": ratingsFromPosition = position; break;
            case "ratings_to": ratingsToPosition = position; break;
            case "votes_minimum": votesMinimumPosition = position; break;
            case "votes_maximum": votesMaximumPosition = position; break;
            case "starting_release_date": startingReleaseDatePosition = position; break;
            case "ending_release_date": endingReleaseDatePosition = position; break;
            case "count_per_page": countPerPagePosition = position; break;
            case "watched_by_me": watchedByMePosition = position; break;
            case "adult_titles": adultTitlesPosition = position; break;
            case "my_ratings": myRatingsPosition = position; break;
            default: throw new IllegalArgumentException("No position for " + key);
        }
    }

    /**
     * Keys here are the TextInputFragment ids, and each must also be in setText.
     */
    public String getText(String key) {
        switch (key) {
            case "title_search": return titleSearchText;
            case "keyword_search": return keywordSearchText;
            case "plot_search": return plotSearchText;
            case "location_search": return locationSearchText;
            case "runtime_search": return runtimeSearchText;
            default: throw new IllegalArgumentException("No text for " + key);
        }
    }

    /**
     * Stores the text as given, null included, and getText then returns that value.
     */
    public void setText(String key, String text) {
        switch (key) {
            case "title_search": titleSearchText = text; break;
            case "keyword_search": keywordSearchText = text; break;
            case "plot_search": plotSearchText = text; break;
            case "location_search": locationSearchText = text; break;
            case "runtime_search": runtimeSearchText = text; break;
            default: throw new IllegalArgumentException("No text for " + key);
        }
    }

    /**
     * LiveData.setValue must run on the main thread and notifies active observers at once, even
     * when the value equals the previous one.
     */
    public void setVotesWarning(int warning) {
        votesWarning.setValue(warning);
    }

    public void setCountryWarning(int warning) {
        countryWarning.setValue(warning);
    }

    /**
     * 1 when languages are chosen without a country of release: that brings the country warning.
     */
    public void setLanguageFlag(int flag) {
        // Languages share the country warning: a flag of 1 raises it and 0 clears it, overwriting
        // whatever setCountryWarning last stored.
        setCountryWarning(flag);
    }
}

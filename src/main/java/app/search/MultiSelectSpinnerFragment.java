/*
 * Shows one multi-choice filter as a titled button that opens a checkbox dialog, and keeps the
 * choice in the activity-scoped SearchViewModel under the fragment's id. newInstance packs the id,
 * labels, options and text-size flag into arguments, and onCreateView reads them back, rebuilds
 * the ticked state from the model and sets the button label. SpinnerClickListener builds the
 * dialog on each tap. Its three nested listeners share the fragment's selectedIndices: item
 * toggles edit it, Done writes it into the model list matching the id and relabels the button, and
 * Clear All empties it, the ticks and that model list.
 */
package app.search;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelProvider;

import com.beldero.imdbAdvancedSearch.R;

import java.util.ArrayList;
import java.util.Objects;

public class MultiSelectSpinnerFragment extends Fragment {

    public TextView titleView;
    public Button spinnerButton;
    public CardView cardView;
    /**
     * Key for this spinner's selection in the view model. It chooses both the stored list read on
     * creation and the model list that Done and Clear All write, so it has to be one of the ids
     * handled in those switches for changes to be kept.
     */
    public String fragmentId;
    public String fragmentTitle;
    public String defaultValue;
    public String dialogTitle;
    public String[] options ;
    /**
     * Tick state handed to the dialog, one entry per option; it is rebuilt at the same length as
     * options on every onCreateView.
     */
    public boolean[] checkedItems;
    /**
     * Chosen option indices in the order they were ticked, not in option order. The Done label
     * joins names in this order, so ticking option 3 and then option 1 shows option 3's text
     * first.
     */
    public ArrayList<Integer> selectedIndices = new ArrayList<>();
    public boolean largeText;


    /**
     * Arguments go into a Bundle rather than fields so the framework can restore them when it
     * recreates the fragment. onCreateView reads them back under the same keys, and textSize ends
     * up as largeText.
     */
    public static MultiSelectSpinnerFragment newInstance(String fragmentId, String fragmentTitle, String defaultValue, String dialogTitle, String[] options, boolean textSize) {
        MultiSelectSpinnerFragment fragment = new MultiSelectSpinnerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragment_id", fragmentId);
        bundle.putString("fragment_title_name", fragmentTitle);
        bundle.putString("spinner_default_value", defaultValue);
        bundle.putString("spinner_dialog_title", dialogTitle);
        bundle.putStringArray("multi_spinner_array", options);
        bundle.putBoolean("text_size", textSize);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_multi_select_spinner_layout, container, false);

        titleView = root.findViewById(R.id.multi_spinner_title);
        spinnerButton = root.findViewById(R.id.multi_spinner_button);
        cardView = root.findViewById(R.id.multi_card);

        // These reads assume the fragment was created through newInstance, because only then is
        // the arguments Bundle set.
        fragmentId = getArguments().getString("fragment_id");
        fragmentTitle = getArguments().getString("fragment_title_name");
        defaultValue = getArguments().getString("spinner_default_value");
        dialogTitle = getArguments().getString("spinner_dialog_title");
        options = getArguments().getStringArray("multi_spinner_array");
        largeText = getArguments().getBoolean("text_size");
        // A fresh array is made on every view creation, so ticks come only from the stored indices
        // restored below. Its length must match options for the dialog.
        checkedItems = new boolean[options.length];

        titleView.setText(fragmentTitle);
        // Only flagged spinners get a 20sp, start-aligned title; the others keep the layout's own
        // styling.
        if (largeText) {
            titleView.setTextSize(20f);
            titleView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }

        // Scoping the view model to the activity gives every spinner on both pages the same
        // SearchViewModel instance, so selections outlive this view. requireNonNull throws if the
        // fragment is not attached.
        SearchViewModel searchViewModel = new ViewModelProvider(Objects.requireNonNull(getActivity())).get(SearchViewModel.class);

        StringBuilder spinnerResult = new StringBuilder();
        // Each stored index must be below options.length, or the options and checkedItems lookups
        // below throw.
        ArrayList<Integer> arrayList = searchViewModel.getSelection(fragmentId);
        // Clearing first stops entries from doubling when the view is created again for the same
        // fragment instance.
        selectedIndices.clear();
        for (int i=0; i<arrayList.size(); i++){
            spinnerResult.append(options[arrayList.get(i)]);
            // The restored label joins names with two spaces and nothing after the last one; for
            // stored [2, 0] it reads options[2], two spaces, then options[0].
            if (i != arrayList.size()-1){
                spinnerResult.append("  ");
            }
            selectedIndices.add(arrayList.get(i));
            // Marking the stored indices makes the dialog open with them already ticked.
            checkedItems[arrayList.get(i)] = true;
        }

        // With nothing stored, the button shows the default prompt instead of an empty label.
        if (!TextUtils.isEmpty(spinnerResult)){
            spinnerButton.setText(spinnerResult);
        }
        else{
            spinnerButton.setText(defaultValue);
        }

        // The listener holds this fragment and the model so that its dialog callbacks can reach
        // both without further lookups.
        spinnerButton.setOnClickListener(new SpinnerClickListener(this, searchViewModel));

        return root;
    }

    /**
     * Builds and shows a new dialog on every tap, using the fragment's current options and
     * checkedItems.
     */
    public static class SpinnerClickListener implements View.OnClickListener {
        public final MultiSelectSpinnerFragment fragment;
        public final SearchViewModel searchViewModel;

        public SpinnerClickListener(MultiSelectSpinnerFragment fragment, SearchViewModel searchViewModel) {
            this.fragment = fragment;
            this.searchViewModel = searchViewModel;
        }

        @Override
        public void onClick(View view) {
            androidx.appcompat.app.AlertDialog.Builder dialog_builder;
            dialog_builder = new androidx.appcompat.app.AlertDialog.Builder(Objects.requireNonNull(fragment.getActivity()));
            // A non-cancelable dialog ignores back presses and outside taps, so it closes through
            // Done or Clear All and the toggled selectedIndices are then either saved or reset.
            dialog_builder.setCancelable(false);
            dialog_builder.setTitle(fragment.dialogTitle);
            OnItemCheckedListener itemCheckedListener;
            itemCheckedListener = new OnItemCheckedListener(this);
            // checkedItems decides which boxes start ticked, while individual toggles are tracked
            // through itemCheckedListener.
            dialog_builder.setMultiChoiceItems(fragment.options, fragment.checkedItems, itemCheckedListener);
            OnDoneClickListener onDoneClickListener = new OnDoneClickListener(this);
            dialog_builder.setPositiveButton("Done", onDoneClickListener);
            OnClearClickListener clearClickListener = new OnClearClickListener(this);
            dialog_builder.setNegativeButton("Clear All", clearClickListener);
            dialog_builder.create().show();
        }

        /**
         * Mirrors each checkbox toggle into selectedIndices; nothing reaches the view model until
         * Done or Clear All runs.
         */
        public static class OnItemCheckedListener implements DialogInterface.OnMultiChoiceClickListener {
            public final SpinnerClickListener spinnerClickListener;

            public OnItemCheckedListener(SpinnerClickListener spinnerClickListener) {
                this.spinnerClickListener = spinnerClickListener;
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int i, boolean isChecked) {
                if(isChecked){
                    spinnerClickListener.fragment.selectedIndices.add(i);
                }else{
                    // The Integer cast makes remove drop the value rather than the element at that
                    // position. With [4, 0], unticking item 4 removes the value 4 and leaves [0],
                    // whereas remove(4) taken as an int position would throw.
                    spinnerClickListener.fragment.selectedIndices.remove((Integer)i);
                }
            }
        }

        /**
         * Resets the spinner: it unticks every option, shows the default label, empties
         * selectedIndices and clears the view model list that belongs to the fragment id.
         */
        public static class OnClearClickListener implements DialogInterface.OnClickListener  {
            public final SpinnerClickListener spinnerClickListener;

            public OnClearClickListener(SpinnerClickListener spinnerClickListener) {
                this.spinnerClickListener = spinnerClickListener;
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                for (int j = 0; j < spinnerClickListener.fragment.checkedItems.length; j++) {
                    spinnerClickListener.fragment.checkedItems[j] = false;
                    spinnerClickListener.fragment.spinnerButton.setText(spinnerClickListener.fragment.defaultValue);
                }
                spinnerClickListener.fragment.selectedIndices.clear();
                // The id is first mapped to a number and then the number to a model list. An id
                // not listed keeps -1, falls to the default branch and returns, leaving every
                // model list untouched.
                int clearType = -1;
                String fragmentId = spinnerClickListener.fragment.fragmentId;
                SearchViewModel searchViewModel = spinnerClickListener.searchViewModel;
                switch (fragmentId){
                    case "title_type": clearType = 0;
                        break;
                    case "title_type_remove": clearType = 1;
                        break;
                    case "show_genre": clearType = 2;
                        break;
                    case "remove_genre": clearType = 3;
                        break;
                    case "language": clearType = 4;
                        break;
                    case "title_group": clearType = 5;
                        break;
                    case "title_data": clearType = 6;
                        break;
                    case "company": clearType = 7;
                        break;
                    case "instant_watch_options": clearType = 8;
                        break;
                    case "certificate": clearType = 9;
                        break;
                    case "color_info": clearType = 10;
                        break;
                    case "countries": clearType = 11;
                        break;
                    case "sound_mix": clearType = 12;
                        break;
                }
                ArrayList<Integer> clearList;
                switch (clearType){
                    case 0: clearList = searchViewModel.titleTypes;
                        break;
                    case 1: clearList = searchViewModel.excludedTitleTypes;
                        break;
                    case 2: clearList = searchViewModel.shownGenres;
                        break;
                    case 3: clearList = searchViewModel.excludedGenres;
                        break;
                    case 4: clearList = searchViewModel.languages;
                        break;
                    case 5: clearList = searchViewModel.titleGroups;
                        break;
                    case 6: clearList = searchViewModel.titleData;
                        break;
                    case 7: clearList = searchViewModel.companies;
                        break;
                    case 8: clearList = searchViewModel.watchOptions;
                        break;
                    case 9: clearList = searchViewModel.certificates;
                        break;
                    case 10: clearList = searchViewModel.colorInfo;
                        break;
                    case 11: clearList = searchViewModel.countries;
                        break;
                    case 12: clearList = searchViewModel.soundMix;
                        break;
                        default: return;
                }
                clearList.clear();
            }
        }
        /**
         * Saves the dialog result: it builds the label from selectedIndices, replaces the model
         * list named by the fragment id with those indices, and updates the button.
         */
        public static class OnDoneClickListener implements DialogInterface.OnClickListener {
            public final SpinnerClickListener spinnerClickListener;

            public OnDoneClickListener(SpinnerClickListener spinnerClickListener) {
                this.spinnerClickListener = spinnerClickListener;
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                StringBuilder spinnerResult = new StringBuilder();
                for (int x=0; x<spinnerClickListener.fragment.selectedIndices.size(); x++){
                    spinnerResult.append(spinnerClickListener.fragment.options[spinnerClickListener.fragment.selectedIndices.get(x)]);
                    // Names are separated by " , " with nothing after the last one; for
                    // selectedIndices [3, 1] the label is options[3] , options[1].
                    if (x != spinnerClickListener.fragment.selectedIndices.size()-1){
                        spinnerResult.append(" , ");
                    }
                }
                SearchViewModel searchViewModel = spinnerClickListener.searchViewModel;
                // The model list is cleared and then refilled element by element. Toggles made in
                // a later dialog reach it only on the next Done.
                ArrayList<Integer> arrayList = spinnerClickListener.fragment.selectedIndices;
                String id = spinnerClickListener.fragment.fragmentId;
                int j;
                // copy the chosen indices into the model list that belongs to this spinner
                switch(id){
                    case  "title_type":searchViewModel.titleTypes.clear();
                        for(j=0;j<arrayList.size();j++){
                            searchViewModel.titleTypes.add(arrayList.get(j));
                        }
                        break;
                    case "title_type_remove":searchViewModel.excludedTitleTypes.clear();
                        for(j=0;j<arrayList.size();j++){
                            searchViewModel.excludedTitleTypes.add(arrayList.get(j));
                        }
                        break;
                    case "show_genre":searchViewModel.shownGenres.clear();
                        for(j=0;j<arrayList.size();j++){
                            searchViewModel.shownGenres.add(arrayList.get(j));
                        }
                        break;
                    case "remove_genre":searchViewModel.excludedGenres.clear();
                        for(j=0;j<arrayList.size();j++){
                            searchViewModel.excludedGenres.add(arrayList.get(j));
                        }
                        break;
                    case "language":searchViewModel.languages.clear();
                        for(j=0;j<arrayList.size();j++){
                            searchViewModel.languages.add(arrayList.get(j));
                        }
                        // flag depends on whether languages are chosen without any country
                        if(!searchViewModel.languages.isEmpty() && searchViewModel.countries.isEmpty()) {
                            // For example, languages [2] with no countries sets the flag to 1,
                            // while choosing any country or no language sets it to 0. The flag is
                            // recomputed only when the language spinner's Done runs.
                            searchViewModel.setLanguageFlag(1);
                        }
                        else{
                            searchViewModel.setLanguageFlag(0);
                        }
                        break;
                    case "title_group":searchViewModel.titleGroups.clear();
                        for(j=0;j<arrayList.size();j++){
                            searchViewModel.titleGroups.add(arrayList.get(j));
                        }
                        break;
                    case "title_data":searchViewModel.titleData.clear();
                        for(j=0;j<arrayList.size();j++){
                            searchViewModel.titleData.add(arrayList.get(j));
                        }
                        break;
                    case "company":searchViewModel.companies.clear();
                        for(j=0;j<arrayList.size();j++){
                            searchViewModel.companies.add(arrayList.get(j));
                        }
                        break;
                    case "instant_watch_options":searchViewModel.watchOptions.clear();
                        for(j=0;j<arrayList.size();j++){
                            searchViewModel.watchOptions.add(arrayList.get(j));
                        }
                        break;
                    case "certificate":searchViewModel.certificates.clear();
                        for(j=0;j<arrayList.size();j++){
                            searchViewModel.certificates.add(arrayList.get(j));
                        }
                        break;
                    case "color_info":searchViewModel.colorInfo.clear();
                        for(j=0;j<arrayList.size();j++){
                            searchViewModel.colorInfo.add(arrayList.get(j));
                        }
                        break;
                    case "countries":searchViewModel.countries.clear();
                        for(j=0;j<arrayList.size();j++){
                            searchViewModel.countries.add(arrayList.get(j));
                        }
                        break;
                    case "sound_mix":searchViewModel.soundMix.clear();
                        for(j=0;j<arrayList.size();j++){
                            searchViewModel.soundMix.add(arrayList.get(j));
                        }
                        break;
                }
                // An empty label means no indices were chosen, so the button falls back to the
                // default prompt. An id missing from the switch still gets its label updated, even
                // though no model list changes.
                if (spinnerResult.toString().equals("")){
                    spinnerClickListener.fragment.spinnerButton.setText(spinnerClickListener.fragment.defaultValue);
                }
                else{
                    spinnerClickListener.fragment.spinnerButton.setText(spinnerResult.toString());
                }
            }
        }
    }
}

/*
 * Shows a titled button for one single-choice search field and keeps its choice in the activity's
 * SearchViewModel. newInstance packs the id, labels and options into the arguments; onCreateView
 * reads them back, labels the button with the stored option and opens a single-choice dialog on
 * click. A pick goes through choose, which stores it, relabels the button and may raise the votes
 * warning.
 */
package app.search;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.beldero.imdbAdvancedSearch.R;

import java.util.Objects;

/**
 * Button that opens a one-choice dialog; the chosen position is kept in SearchViewModel under
 * fragmentId and shown on the button.
 */
public class SingleSelectSpinnerFragment extends Fragment {

    public TextView titleView;
    public Button spinnerButton;
    public String fragmentId;
    public String dialogTitle;
    public String[] options;
    public SearchViewModel searchViewModel;

    /**
     * The Bundle keys written here must match those read in onCreateView; textSize true gives the
     * title a 20sp size aligned to the view's start.
     */
    public static SingleSelectSpinnerFragment newInstance(String fragmentId, String fragmentTitle, String[] options, String dialogTitle, boolean textSize) {
        SingleSelectSpinnerFragment fragment = new SingleSelectSpinnerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragment_id", fragmentId);
        bundle.putString("fragment_title_name", fragmentTitle);
        bundle.putStringArray("single_spinner_array", options);
        bundle.putString("spinner_dialog_title", dialogTitle);
        bundle.putBoolean("text_size", textSize);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_single_select_spinner_layout, container, false);
        titleView = root.findViewById(R.id.single_spinner_title);
        spinnerButton = root.findViewById(R.id.single_spinner_button);

        fragmentId = getArguments().getString("fragment_id");
        dialogTitle = getArguments().getString("spinner_dialog_title");
        options = getArguments().getStringArray("single_spinner_array");
        titleView.setText(getArguments().getString("fragment_title_name"));
        if (getArguments().getBoolean("text_size")) {
            titleView.setTextSize(20f);
            titleView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }

        // Scoping the ViewModel to the activity lets every field fragment share one model, so
        // choices outlive this fragment's views.
        searchViewModel = new ViewModelProvider(Objects.requireNonNull(getActivity())).get(SearchViewModel.class);
        // The stored position indexes options directly, so it must lie between 0 and
        // options.length - 1.
        spinnerButton.setText(options[searchViewModel.getPosition(fragmentId)]);
        spinnerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens with the stored position checked, so it reflects choices made
                // before this view was created.
                new AlertDialog.Builder(Objects.requireNonNull(getActivity()))
                        .setTitle(dialogTitle)
                        .setSingleChoiceItems(options, searchViewModel.getPosition(fragmentId), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int position) {
                                // A tap both stores the choice and closes the dialog, so no
                                // confirm button is needed.
                                choose(position);
                                dialogInterface.dismiss();
                            }
                        })
                        .show();
            }
        });
        return root;
    }

    /**
     * Stores and shows the chosen position. A rating bound chosen while Minimum Votes is still
     * "Any" brings the votes warning.
     */
    public void choose(int position) {
        searchViewModel.setPosition(fragmentId, position);
        spinnerButton.setText(options[position]);
        // Example: choosing position 3 under ratings_to while votes_minimum is still 0 sets the
        // votes warning to 1; choosing 0, or a choice under any other field, leaves the warning as
        // it was.
        if (position != 0 && (fragmentId.equals("ratings_from") || fragmentId.equals("ratings_to"))
                && searchViewModel.getPosition("votes_minimum") == 0) {
            searchViewModel.setVotesWarning(1);
        }
    }
}

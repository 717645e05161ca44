/*
 * Shows a titled text field for one free-text search field and mirrors its text into the
 * activity's SearchViewModel. newInstance stores the id, title and hint as arguments; onCreateView
 * reads them, restores the saved text, then saves each edit.
 */
package app.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.beldero.imdbAdvancedSearch.R;

import java.util.Objects;

/**
 * A titled text field whose text is kept in SearchViewModel under fragmentId as it is typed.
 */
public class TextInputFragment extends Fragment {

    public TextView titleView;
    public EditText textField;
    public String fragmentId;

    public static TextInputFragment newInstance(String fragmentId, String fragmentTitle, String hint) {
        TextInputFragment fragment = new TextInputFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragment_id", fragmentId);
        bundle.putString("fragment_title_name", fragmentTitle);
        bundle.putString("text_hint", hint);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_text_input_layout, container, false);
        titleView = root.findViewById(R.id.text_input_title);
        textField = root.findViewById(R.id.text_input_field);

        fragmentId = getArguments().getString("fragment_id");
        titleView.setText(getArguments().getString("fragment_title_name"));
        textField.setHint(getArguments().getString("text_hint"));

        // The model is scoped to the activity, so text typed here survives this fragment's view
        // being rebuilt; it is final so the watcher below can use it.
        final SearchViewModel searchViewModel = new ViewModelProvider(Objects.requireNonNull(getActivity())).get(SearchViewModel.class);
        // The saved text is put in before the watcher is added, so restoring it does not write
        // back into the model.
        textField.setText(searchViewModel.getText(fragmentId));
        textField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit stores the whole current text, so the model holds what the field
                // shows; an id missing from setText throws here.
                searchViewModel.setText(fragmentId, s.toString());
            }
        });
        return root;
    }
}

/*
 * Holds the views of the onboarding screen. inflate builds the layout's root without adding it to
 * parent, and the constructor looks up the title text, item list and continue button once, so
 * callers read fields instead of searching the tree again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.bpms.R;

/**
 * Views of layout fragment_on_boarding.
 */
public final class FragmentOnBoardingBinding {

    public final View root;
    public final TextView headerText;
    public final RecyclerView itemsList;
    public final Button actionButton;

    /**
     * Each lookup returns null, and that field stays null, when root's layout lacks the id.
     */
    public FragmentOnBoardingBinding(View root) {
        this.root = root;
        headerText = root.findViewById(R.id.fragment_on_boarding__title_label_text_view);
        itemsList = root.findViewById(R.id.fragment_on_boarding__items_recycler_view);
        actionButton = root.findViewById(R.id.fragment_on_boarding__continue_button);
    }

    public static FragmentOnBoardingBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new FragmentOnBoardingBinding(inflater.inflate(R.layout.fragment_on_boarding, parent, false));
    }

    public View getRoot() {
        return root;
    }
}

/*
 * Shows the onboarding features in a RecyclerView, one inflated row per item with its title and an
 * optional image. The activity supplies the inflater context and the list, and binding reads each
 * element as an OnBoardingItem. FullWidthSpanSizeLookup is meant for a GridLayoutManager and gives
 * every position the full span count, so the grid lays out one feature per row whatever its column
 * count.
 */
package app.onboarding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.common.onboarding.OnBoardingItem;

import java.util.ArrayList;

/**
 * The features of the trial onboarding, one row each: the feature's image and title.
 */
public final class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder> {

    public final Activity activity;
    /**
     * Raw list whose elements must be OnBoardingItem, because onBindViewHolder casts them; a null
     * list is shown as empty.
     */
    public final ArrayList features;

    public FeatureAdapter(Activity activity, ArrayList features) {
        this.activity = activity;
        this.features = features;
    }

    @Override
    public int getItemCount() {
        return features != null ? features.size() : 0;
    }

    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent so the row gets its layout params, but with attachToRoot false,
        // because RecyclerView attaches the row itself.
        return new FeatureViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_trial_on_boarding, parent, false));
    }

    @Override
    public void onBindViewHolder(FeatureViewHolder holder, int position) {
        OnBoardingItem feature = (OnBoardingItem) features.get(position);
        holder.title.setText(feature.title);
        // The item keeps its drawable id in style
        if (feature.style != 0)
            holder.image.setImageResource(feature.style);
    }

    public static final class FeatureViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView title;

        public FeatureViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.list_item_trial_on_boarding__image_view_type);
            title = view.findViewById(R.id.list_item_trial_on_boarding__text_view_title);
        }
    }

    /**
     * Every feature row takes the whole width of the grid.
     */
    public static final class FullWidthSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        public final GridLayoutManager layoutManager;

        public FullWidthSpanSizeLookup(GridLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public int getSpanSize(int position) {
            // With a span count of 3, each position takes 3 spans, so every row holds exactly one
            // item.
            return layoutManager.getSpanCount();
        }
    }
}

package databinding;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.common.onboarding.OnBoardingItem;

/**
 * Views of layout list_item_on_boarding, bound to an OnBoardingItem: title, description (as
 * HTML when the item has links) and the image whose drawable id the item keeps in style.
 */
public final class ListItemOnBoardingBinding {

    public final View root;
    public final TextView titleText;
    public final TextView descriptionText;
    public final ImageView imageView;
    public OnBoardingItem item;
    /**
     * Bit 1 is set while the item has changed and the views are not bound yet.
     */
    public long dirtyFlags;

    public ListItemOnBoardingBinding(View root) {
        this.root = root;
        titleText = root.findViewById(R.id.list_item_on_boarding__title_label_textview);
        descriptionText = root.findViewById(R.id.list_item_on_boarding__description_label_textview);
        imageView = root.findViewById(R.id.list_item_on_boarding__imageview);
    }

    public static ListItemOnBoardingBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new ListItemOnBoardingBinding(inflater.inflate(R.layout.list_item_on_boarding, parent, false));
    }

    public View getRoot() {
        return root;
    }

    public synchronized void requestRebind() {
        // Only marks the binding; the views change on the next executePendingBindings.
        dirtyFlags |= 1;
    }

    public void executePendingBindings() {
        // The flag is read and cleared under the lock, so one call binds per request; the views
        // are set outside it.
        synchronized (this) {
            if ((dirtyFlags & 1) == 0)
                return;
            dirtyFlags = 0;
        }
        // A null item leaves the views as they were last bound.
        if (item == null)
            return;
        titleText.setText(item.title);
        // Only a selected item's description is parsed as HTML; otherwise it is shown as plain
        // text.
        descriptionText.setText(item.selected && item.description != null
                ? Html.fromHtml(item.description, Html.FROM_HTML_MODE_COMPACT) : item.description);
        // A style of 0 means no image: the view is hidden and keeps its old drawable.
        if (item.style != 0)
            imageView.setImageResource(item.style);
        imageView.setVisibility(item.style != 0 ? View.VISIBLE : View.GONE);
    }
}

package ddm.field;

import android.view.View;
import android.widget.Toast;

/**
 * Long click on a field's label: shows the tooltip, or the label text when there is no tooltip.
 * The kind and the field that sets it name the caller only.
 */
public final class LongClickToastListener implements View.OnLongClickListener {

    public final String tooltip;
    public final String text;

    /**
     * kind and owner are not kept; only the two texts decide what is shown.
     */
    public LongClickToastListener(int kind, Object owner, String tooltip, String text) {
        this.tooltip = tooltip;
        this.text = text;
    }

    /**
     * Returning true consumes the long click, so no other handling follows.
     */
    @Override
    public boolean onLongClick(View view) {
        Toast.makeText(view.getContext(), tooltip != null ? tooltip : text, Toast.LENGTH_SHORT).show();
        return true;
    }
}

package callbacks;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Insets listener of the voice recorder screen (kind 26): the content is padded by the system
 * bars, so nothing is drawn under them.
 */
public final class TaskCallback implements OnApplyWindowInsetsListener {

    public final int kind;

    public TaskCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // This replaces any padding the layout gave the view, and it runs again on every insets
        // change.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // The insets are passed on unconsumed, so child views still receive them.
        return insets;
    }
}

/*
 * Binds one task row and offers a context menu that opens its details. The constructor looks up
 * every child view once and registers itself as the context-menu listener. bindColors shows up to
 * four colour dots through setColorDot. Choosing the menu entry records the row position on the
 * list fragment and starts the detail activity for a result; that recorded position is what
 * onStateChanged in TaskCallbacks reads to refresh the row.
 */
package app.task;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.action.ItemViewHolder;
import app.model.ColorItem;
import app.taskdetail.TaskDetailRequest;
import app.util.AppUtils;

import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.bpms.task.detail.TaskDetailActivity;

import java.util.List;

public final class TaskViewHolder extends ItemViewHolder
        implements View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {

    public final View priorityView;
    public final TextView titleView;
    public final TextView processNameView;
    public final TextView descriptionView;

    public final ImageView alertView;
    public final ImageView deadlineIconView;
    public final TextView deadlineView;
    public final ImageView favoriteView;

    public final ImageView colorFirstView;
    public final ImageView colorSecondView;
    public final ImageView colorThirdView;
    public final ImageView colorFourthView;

    /**
     * Must be set before a menu click, because onMenuItemClick reads the list fragment from it.
     */
    public TaskController adapter;

    public TaskViewHolder(View itemView) {
        super(itemView);
        priorityView = itemView.findViewById(R.id.list_item_task__view_priority);
        titleView = itemView.findViewById(R.id.list_item_task__text_view_title);
        processNameView = itemView.findViewById(R.id.list_item_task__text_view_process_name);
        descriptionView = itemView.findViewById(R.id.list_item_task__text_view_description);

        deadlineIconView = itemView.findViewById(R.id.list_item_task__image_view_deadline);
        deadlineView = itemView.findViewById(R.id.list_item_task__text_view_deadline);
        alertView = itemView.findViewById(R.id.list_item_task__image_view_alert);
        favoriteView = itemView.findViewById(R.id.list_item_task__image_view_favorite);

        colorFirstView = itemView.findViewById(R.id.list_item_task__image_view_color_first);
        colorSecondView = itemView.findViewById(R.id.list_item_task__image_view_color_second);
        colorThirdView = itemView.findViewById(R.id.list_item_task__image_view_color_third);
        colorFourthView = itemView.findViewById(R.id.list_item_task__image_view_color_fourth);

        itemView.setOnCreateContextMenuListener(this);
    }

    /**
     * A null or empty list hides all four dots. Otherwise slot i shows colors[i], and slots past
     * the end of the list get null, which hides them. For two colours, the first two dots are set
     * and the third and fourth are hidden; colours beyond the fourth are ignored.
     */
    public final void bindColors(List<ColorItem> colors) {
        if (AppUtils.isNullOrEmpty(colors)) {
            colorFourthView.setVisibility(View.GONE);
            colorThirdView.setVisibility(View.GONE);
            colorSecondView.setVisibility(View.GONE);
            colorFirstView.setVisibility(View.GONE);
        } else {
            String color;
            for (int i = 3; i >= 0; i--) {
                if (i < colors.size()) {
                    color = colors.get(i).color;
                } else {
                    color = null;
                }
                switch (i) {
                    case 0:
                        setColorDot(colorFirstView, color);
                        break;
                    case 1:
                        setColorDot(colorSecondView, color);
                        break;
                    case 2:
                        setColorDot(colorThirdView, color);
                        break;
                    case 3:
                        setColorDot(colorFourthView, color);
                        break;
                }
            }
        }
    }

    /**
     * An empty or null colour hides the dot. mutate gives this view its own drawable state, so
     * recolouring one row does not tint others that share the resource. A non-gradient drawable,
     * or a string that Color.parseColor rejects, hides the dot instead of throwing.
     */
    public static void setColorDot(ImageView imageView, String color) {
        if (TextUtils.isEmpty(color)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            try {
                GradientDrawable drawable = (GradientDrawable) imageView.getDrawable().mutate();
                drawable.setColor(Color.parseColor(color));
            } catch (Exception ignored) {
                imageView.setVisibility(View.GONE); // Could not parse color
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item id 1 is the id onMenuItemClick checks for.
        menu.add(0, 1, 0, R.string.context_menu_task_item__item_open_details)
                .setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        TaskController controller = adapter;
        // getAdapterPosition returns -1 when the holder is not bound to a row, so the bounds check
        // below skips the launch in that case.
        int position = getAdapterPosition();
        TaskListFragment fragment = (TaskListFragment) controller.owner;
        if (item.getItemId() == 1) {
            if (fragment.getActivity() != null && position >= 0 && position < fragment.recyclerView.getItems().size()) {
                ((MainActivity) fragment.getActivity()).drawerController.close();
                // The list fragment keeps this position until the result returns, so the row
                // refreshed afterwards is the one that was opened.
                fragment.pendingRequestCode = position;
                Task task = (Task) fragment.recyclerView.getItem(position);
                FragmentActivity activity = fragment.getActivity();
                Intent intent = new Intent(activity, TaskDetailActivity.class);
                String taskId = task.id;
                String encId = ((MainActivity) fragment.getActivity()).currentStaff.encId;
                TaskDetailRequest request = new TaskDetailRequest();
                request.taskId = taskId;
                request.encId = encId;
                intent.putExtra("key_task_detail_request", request);
                intent.putExtra("key_mode", ((MainActivity) fragment.getActivity()).mode);
                // Request code 2 identifies the detail screen's result to the fragment. The extras
                // pass the task id, the current staff's encId and the activity's mode.
                fragment.startActivityForResult(intent, 2);
            }
            // The click counts as handled for item 1 even when the checks stop the launch.
            return true;
        }
        return false;
    }
}

/*
 * Holds, in six untyped fields, the data for one of several roles, and kind records which role was
 * built: a task-list controller (0), a form widget description (1), a circular-reveal drawing
 * helper (4), or a provider query record (5). Each method casts the fields back to the types its
 * role's constructor stored, so calling a method on an instance built by another constructor ends
 * in a ClassCastException. In the reveal role, setPosition stores the reveal circle, draw2 paints
 * the view with an optional overlay colour and a centred drawable, and getPosition and hasPosition
 * read the circle back. In the list role, loadPage starts a paged fetch through TasksCallback and
 * updateItem writes an edited task back into the recycler view.
 */
package app.task;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.action.SelectableAdapter;
import app.callback.ListenerAdapter;
import ddmfield.WidgetException;
import app.lordario.ColumnDataType;
import app.lordario.FormMode;
import app.lordario.WidgetType;
import app.error.ServerErrorMessages;
import com.google.android.material.circularreveal.CircularRevealHelper;
import com.google.android.material.circularreveal.CircularRevealWidget;
import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.ddm.refactore.model.WidgetSettingModel;
import com.google.android.material.math.MathUtils;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TaskController {

    /**
     * Role tag set by each constructor; only toString reads it, to pick the format used for kind
     * 5.
     */
    public final int kind;
    public final Object owner;
    public final Object container;
    public final Object paint;
    /**
     * Mutable per-role state: the widget's default value, the set cleared when page 1 loads, the
     * reveal circle (null when no reveal is set), or the certificate list.
     */
    public Object state;
    public Object listener;

    /**
     * Uses the display widget when the form is in view mode or the setting names a display or
     * disabled widget, and uses the edit widget only outside view mode for an "EditWidget"
     * setting. Any other combination, or a lookup that returns null, throws WidgetException. For
     * example, VIEW mode with Widget "EditWidget" and a DisplayWidget present still uses the
     * display widget.
     */
    public TaskController(WidgetSettingModel widgetSettingModel, ColumnDataType columnDataType, FormMode formMode) throws WidgetException {
        this.kind = 1;
        if ((formMode == FormMode.VIEW || "DisplayWidget".equals(widgetSettingModel.Widget) || "DisabledWidget".equals(widgetSettingModel.Widget)) && widgetSettingModel.DisplayWidget != null) {
            this.owner = WidgetType.get(columnDataType, false, widgetSettingModel.DisplayWidget.Id);
        } else if (formMode != FormMode.VIEW && "EditWidget".equals(widgetSettingModel.Widget) && widgetSettingModel.EditWidget != null) {
            this.owner = WidgetType.get(columnDataType, true, widgetSettingModel.EditWidget.Id);
        } else {
            throw new WidgetException("Invalid widget: " + widgetSettingModel.Widget);
        }
        if (this.owner == null) {
            throw new WidgetException("Invalid widget: " + widgetSettingModel.Widget);
        }
        String direction = widgetSettingModel.Direction;
        this.container = widgetSettingModel.Tooltip;
        this.paint = widgetSettingModel.ItemList;
        this.state = widgetSettingModel.DefaultValue;
    }

    /**
     * The ListenerAdapter receives this controller, and onViewCreated installs it as the recycler
     * view's listener. container reads the fragment's recycler view here, so the fragment must
     * assign recyclerView before building this.
     */
    public TaskController(TaskListFragment taskListFragment) {
        this.kind = 0;
        this.paint = new ServerErrorMessages();
        this.state = new HashSet();
        this.listener = new ListenerAdapter(29, this);
        this.owner = taskListFragment;
        this.container = taskListFragment.recyclerView;
    }


    /**
     * Each getClass() call throws NullPointerException on a null authority, package or certificate
     * list, while query may be null. listener keeps the three strings joined by dashes, e.g.
     * "a-b-c".
     */
    public TaskController(String authority, String providerPackage, String query, List certificates) {
        this.kind = 5;
        authority.getClass();
        this.owner = authority;
        providerPackage.getClass();
        this.container = providerPackage;
        this.paint = query;
        certificates.getClass();
        this.state = certificates;
        this.listener = authority + "-" + providerPackage + "-" + query;
    }


    /**
     * The delegate must also be a ViewGroup, because owner and container both hold it under that
     * cast. setWillNotDraw(false) makes the view run its draw pass. The paint starts with colour
     * 0, which has zero alpha, so no overlay is drawn until setColor2 sets a visible colour.
     */
    public TaskController(CircularRevealHelper.Delegate revealView) {
        this.kind = 4;
        this.owner = (ViewGroup) revealView;
        View view = (View) revealView;
        this.container = (ViewGroup) view;
        view.setWillNotDraw(false);
        new Path();
        new Paint(7);
        this.paint = new Paint(1);
        ((Paint) this.paint).setColor(0);
    }


    /**
     * Lets the delegate draw its own content first, then covers the whole view with the overlay
     * colour when its alpha is non-zero. When both a drawable and a reveal circle are set, the
     * drawable is drawn with the middle of its bounds on the reveal centre. The second translate
     * restores the canvas for the drawing that follows. For example, centre (100,80) with 40x20
     * bounds shifts the canvas by (80,70).
     */
    public final void draw2(Canvas canvas) {
        Paint paint = (Paint) this.paint;
        ViewGroup viewGroup = (ViewGroup) this.owner;
        View view = (ViewGroup) this.container;
        CircularRevealWidget.RevealInfo revealState = (CircularRevealWidget.RevealInfo) this.state;
        if (revealState != null && revealState.radius != Float.MAX_VALUE) {
            ((CircularRevealHelper.Delegate) viewGroup).actualDraw(canvas);
            if (Color.alpha(paint.getColor()) != 0) {
                canvas.drawRect(0.0f, 0.0f, view.getWidth(), view.getHeight(), paint);
            }
        } else {
            ((CircularRevealHelper.Delegate) viewGroup).actualDraw(canvas);
            if (Color.alpha(paint.getColor()) != 0) {
                canvas.drawRect(0.0f, 0.0f, view.getWidth(), view.getHeight(), paint);
            }
        }
        Drawable drawable = (Drawable) this.listener;
        if (drawable == null || this.state == null) {
            return;
        }
        Rect bounds = drawable.getBounds();
        float offsetX = ((CircularRevealWidget.RevealInfo) this.state).centerX - (bounds.width() / 2.0f);
        float offsetY = ((CircularRevealWidget.RevealInfo) this.state).centerY - (bounds.height() / 2.0f);
        canvas.translate(offsetX, offsetY);
        ((Drawable) this.listener).draw(canvas);
        canvas.translate(-offsetX, -offsetY);
    }

    /**
     * Returns a copy, so callers cannot change the stored circle; returns null when no reveal is
     * set.
     */
    public final CircularRevealWidget.RevealInfo getPosition() {
        CircularRevealWidget.RevealInfo current = (CircularRevealWidget.RevealInfo) this.state;
        if (current == null) {
            return null;
        }
        CircularRevealWidget.RevealInfo copy = new CircularRevealWidget.RevealInfo(current);
        // Float.MAX_VALUE marks a full reveal; report it as the distance to the farthest corner
        if (copy.radius == Float.MAX_VALUE) {
            float centerX = copy.centerX;
            float centerY = copy.centerY;
            ViewGroup viewGroup = (ViewGroup) this.container;
            copy.radius = MathUtils.distanceToFurthestCorner(centerX, centerY, 0, 0, viewGroup.getWidth(), viewGroup.getHeight());
        }
        return copy;
    }

    /**
     * Does nothing once the fragment has no activity. A missing filter is created at page 1; an
     * existing filter gets the requested page. Each request takes the next value of the shared
     * static requestCounter. Modes 0 and 2 fetch with a final argument of 0, mode 1 with 1, and
     * any other mode sends no request.
     */
    public final void loadPage(int pageNumber) {
        TaskListFragment taskListFragment = (TaskListFragment) this.owner;
        if (taskListFragment.getActivity() != null) {
            if (pageNumber == 1) {
                ((HashSet) this.state).clear();
            }
            if (taskListFragment.getActivity() != null) {
                TaskFilter taskFilter = taskListFragment.filter;
                if (taskFilter == null) {
                    taskListFragment.createFilter(((MainActivity) taskListFragment.getActivity()).currentStaff.encId);
                } else {
                    taskFilter.pageNumber = pageNumber;
                }
            }
            TaskCallbacks taskCallbacks = new TaskCallbacks(0, this);
            if (((MainActivity) taskListFragment.getActivity()).mode == 0 || ((MainActivity) taskListFragment.getActivity()).mode == 2) {
                int requestId = TaskListFragment.requestCounter + 1;
                TaskListFragment.requestCounter = requestId;
                FragmentActivity fragmentActivity = (FragmentActivity) taskListFragment.getActivity();
                TaskFilter taskFilter2 = taskListFragment.filter;
                new TasksCallback(fragmentActivity, fragmentActivity, taskFilter2, taskCallbacks, requestId, 0).updateAccountData();
                return;
            }
            if (((MainActivity) taskListFragment.getActivity()).mode == 1) {
                int requestId = TaskListFragment.requestCounter + 1;
                TaskListFragment.requestCounter = requestId;
                FragmentActivity fragmentActivity2 = (FragmentActivity) taskListFragment.getActivity();
                TaskFilter taskFilter3 = taskListFragment.filter;
                new TasksCallback(fragmentActivity2, fragmentActivity2, taskFilter3, taskCallbacks, requestId, 1).updateAccountData();
            }
        }
    }

    /**
     * True only when the delegate reports itself opaque and no partial reveal is set, meaning the
     * state is null or marked as a full reveal.
     */
    public final boolean hasPosition() {
        if (((CircularRevealHelper.Delegate) ((ViewGroup) this.owner)).actualIsOpaque()) {
            CircularRevealWidget.RevealInfo revealState = (CircularRevealWidget.RevealInfo) this.state;
            if (revealState == null || revealState.radius == Float.MAX_VALUE) {
                return true;
            }
        }
        return false;
    }


    /**
     * The drawable is stored in listener and is drawn by draw2; invalidate schedules that redraw.
     */
    public final void setDrawable(Drawable drawable) {
        this.listener = drawable;
        ((ViewGroup) this.container).invalidate();
    }

    public final void setColor2(int color) {
        ((Paint) this.paint).setColor(color);
        ((ViewGroup) this.container).invalidate();
    }

    /**
     * Passing null clears the reveal. Otherwise the existing circle is updated in place, or a copy
     * is stored if there is none. A radius that reaches the farthest corner, within 0.0001, is
     * stored as Float.MAX_VALUE, the full-reveal marker that getPosition converts back. For
     * example, in a 100x100 view centred at (0,0) the farthest corner is about 141.42, so radius
     * 141.42 counts as a full reveal.
     */
    public final void setPosition(CircularRevealWidget.RevealInfo position) {
        ViewGroup viewGroup = (ViewGroup) this.container;
        if (position == null) {
            this.state = null;
        } else {
            CircularRevealWidget.RevealInfo current = (CircularRevealWidget.RevealInfo) this.state;
            if (current == null) {
                this.state = new CircularRevealWidget.RevealInfo(position);
            } else {
                float centerX = position.centerX;
                float centerY = position.centerY;
                float radius = position.radius;
                current.centerX = centerX;
                current.centerY = centerY;
                current.radius = radius;
            }
            if (position.radius + 0.0001f >= MathUtils.distanceToFurthestCorner(position.centerX, position.centerY, 0, 0, viewGroup.getWidth(), viewGroup.getHeight())) {
                ((CircularRevealWidget.RevealInfo) this.state).radius = Float.MAX_VALUE;
            }
        }
        viewGroup.invalidate();
    }

    /**
     * position is the adapter index the fragment kept in pendingRequestCode. A completed task
     * closes the action bar through the listener and is not written back. Favourites mode (2)
     * drops an unstarred task, modes 0 and 2 drop an unassigned task, and mode 1 drops an assigned
     * one. Any other task replaces the adapter item at position and redraws that row. A null task,
     * or a missing activity, changes nothing.
     */
    public final void updateItem(int position, Task task) {
        CustomRecyclerView customRecyclerView = (CustomRecyclerView) this.container;
        TaskListFragment taskListFragment = (TaskListFragment) this.owner;
        if (taskListFragment.getActivity() != null && task != null) {
            if (task.completed) {
                ((ListenerAdapter) this.listener).onCabClosed();
                return;
            }
            if (((MainActivity) taskListFragment.getActivity()).mode == 2 && !task.starred) {
                customRecyclerView.removeItem(position);
                return;
            }
            if (!task.assigned && (((MainActivity) taskListFragment.getActivity()).mode == 2 || ((MainActivity) taskListFragment.getActivity()).mode == 0)) {
                customRecyclerView.removeItem(position);
                return;
            }
            if (((MainActivity) taskListFragment.getActivity()).mode == 1 && task.assigned) {
                customRecyclerView.removeItem(position);
                return;
            }
            SelectableAdapter selectableAdapter = customRecyclerView.adapter;
            if (selectableAdapter != null) {
                selectableAdapter.items.set(position, task);
                selectableAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public final String toString() {
        // Kind 5 lists each certificate group in brackets, each byte array encoded as Base64 with
        // default flags; every other kind falls back to Object's text.
        switch (this.kind) {
            case 5:
                List list = (List) this.state;
                StringBuilder builder = new StringBuilder();
                builder.append("FontRequest {mProviderAuthority: " + ((String) this.owner) + ", mProviderPackage: " + ((String) this.container) + ", mQuery: " + ((String) this.paint) + ", mCertificates:");
                for (int i = 0; i < list.size(); i++) {
                    builder.append(" [");
                    List certificates = (List) list.get(i);
                    for (int j = 0; j < certificates.size(); j++) {
                        builder.append(" \"");
                        builder.append(Base64.encodeToString((byte[]) certificates.get(j), 0));
                        builder.append("\"");
                    }
                    builder.append(" ]");
                }
                builder.append("}");
                builder.append("mCertificatesArray: 0");
                return builder.toString();
            default:
                return super.toString();
        }
    }
}

/*
 * Builds a form layout from its model. It finds the data model whose Guid matches the layout's
 * DataModelGuid and throws DdmException when none does. It then records the layout's guid and
 * label and collects the group items with their order and label. When a row is given,
 * LayoutItemFactory builds the items, which are sorted. The first item of each group then takes
 * the group label as its hint, and the layout's validations are applied to every item.
 */
package app.lordario;

import android.text.TextUtils;

import com.jaltetec.didgah.ddm.refactore.model.DataModelModel;
import com.jaltetec.didgah.ddm.refactore.model.LayoutItemModel;
import com.jaltetec.didgah.ddm.refactore.model.LayoutModel;
import com.jaltetec.didgah.ddm.refactore.model.RowModel;
import com.jaltetec.didgah.ddm.refactore.model.WidgetSettingModel;

import ddmbuilder.LayoutItemFactory;
import field.DdmException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * One layout of a form with the row it shows: first is the sorted list of its LayoutItems (null
 * without a row), second the layout guid and third its label.
 */
public final class Layout {

    public Object first;
    public Object second;
    public Object third;

    public Layout(LayoutModel layoutModel, RowModel rowModel, List dataModels, FormMode callback)
            throws DdmException {
        // A null dataModels list leaves dataModel null and so ends in the exception below.
        DataModelModel dataModel = null;
        if (dataModels != null) {
            Iterator iterator = dataModels.iterator();
            while (iterator.hasNext()) {
                DataModelModel candidate = (DataModelModel) iterator.next();
                // The first data model with a matching guid is used, and any later duplicates are
                // ignored.
                if (TextUtils.equals(layoutModel.DataModelGuid, candidate.Guid)) {
                    dataModel = candidate;
                    break;
                }
            }
        }
        if (dataModel == null) {
            throw new DdmException("DataModel not found for layout: " + layoutModel.Guid);
        }
        this.second = layoutModel.Guid;
        this.third = layoutModel.Label;
        ArchiveMode.get(layoutModel.Type);
        PlatformType.get(layoutModel.PlatformType);
        // Group items keyed by guid, each with its position among the groups and its label.
        HashMap groups = new HashMap<>();
        List<LayoutItemModel> items = layoutModel.Items;
        if (items != null) {
            // Group order starts at 1 and counts only GROUP items that have a Design, so for the
            // items group A, field, group B, A gets 1 and B gets 2.
            int groupIndex = 1;
            for (LayoutItemModel item : items) {
                if (item.Type == LayoutItemType.GROUP.getValue() && item.Design != null) {
                    // Design is JSON text, parsed into widget settings to read the group's label.
                    WidgetSettingModel setting = (WidgetSettingModel) new json.JsonConverter()
                            .fromJson(WidgetSettingModel.class, item.Design);
                    groups.put(item.Guid, new order.ParentOrder(groupIndex, setting.Label));
                    groupIndex++;
                }
            }
        }
        int index = 0;
        // Without a row, first stays null, and the sorting, hint and validation steps below are
        // all skipped.
        if (rowModel != null) {
            this.first = LayoutItemFactory.create(layoutModel.Items, dataModel, groups, dataModels, rowModel.KeyValues,
                    callback);
        }
        ArrayList layoutItems = (ArrayList) this.first;
        if (layoutItems != null) {
            // Sorts the list held in first in place, so sortedItems below is the same list.
            Collections.sort(layoutItems, new com.jaltetec.didgah.common.onboarding.SortComparator(3));
            ArrayList sortedItems = (ArrayList) this.first;
            int size = sortedItems.size();
            int i = 0;
            while (i < size) {
                Object element = sortedItems.get(i);
                i++;
                LayoutItem layoutItem = (LayoutItem) element;
                // The entry is removed rather than read, so only the first item of a group in
                // sorted order gets the label; later items of that group and items with an unknown
                // parentGuid keep their hint.
                order.ParentOrder group = (order.ParentOrder) groups.remove(layoutItem.parentGuid);
                if (group != null) {
                    layoutItem.hint = group.label;
                }
            }
            // Validations are applied only when the layout defines some, and then to every item.
            if (layoutModel.Validations != null) {
                ArrayList validatedItems = (ArrayList) this.first;
                int validatedCount = validatedItems.size();
                while (index < validatedCount) {
                    Object element = validatedItems.get(index);
                    index++;
                    ((LayoutItem) element).applyValidations(layoutModel.Validations);
                }
            }
        }
    }
}

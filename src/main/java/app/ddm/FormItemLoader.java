/*
 * Prepares the layout items of a designed form, or of a grid inside it, from a design JSON. The
 * constructor copies the items and attributes, can apply the design, and then moves the Guid and
 * ParentGuid attributes into fields. loadItems parses the JSON. With no grid columns it calls
 * organizeItems, which gives each designed item a control code, an order index built from its
 * container chain, a fieldset title and Help Block siblings. organizeItems then re-enters
 * loadItems for children that carry their own design. With grid columns, applyGridColumns sets
 * column indexes and codes instead. Both paths sort the list they were given in place.
 */
package app.ddm;

import android.text.TextUtils;
import android.util.Pair;

import androidx.collection.SparseArrayCompat;

import app.ddm2.MessageType;
import json.JsonConverter;
import app.util.AppUtils;

import com.jaltetec.didgah.ddm.model.AttributesModel;
import com.jaltetec.didgah.ddm.model.DesignedFormItemModel;
import com.jaltetec.didgah.ddm.model.GridColumnOrderModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class FormItemLoader {

    /**
     * Filled from the attributes of the same names, which the constructor then removes from the
     * list.
     */
    public String guid, parentGuid;
    public final ArrayList items;
    public ArrayList attributes;
    public List columns;
    public final boolean isReadOnly, isEditable;

    public FormItemLoader(ArrayList items, List attributes, String design1Json, List gridColumns, boolean loadItems, boolean isReadOnly, boolean isEditable) {
        // The items are copied, so Help Block items that organizeItems adds go to this copy, not
        // to the caller's list.
        this.items = new ArrayList<>(items);
        if (attributes != null) {
            this.attributes = new ArrayList<>(attributes);
        }

        columns = gridColumns;
        this.isReadOnly = isReadOnly;
        this.isEditable = isEditable;

        // A null column list sends loadItems down the form-level organizeItems path.
        if (loadItems)
            loadItems(this.items, design1Json, null);

        // Take the Guid and ParentGuid entries out of the attributes.
        if (this.attributes != null) {
            // Walking backwards keeps remove(i) from shifting entries not yet visited. Entries
            // whose value is not a String stay in the list, and the walk stops once both fields
            // are set.
            for (int i = this.attributes.size() - 1; i >= 0; i--) {
                if (guid != null && parentGuid != null) break;
                FormValue attribute = (FormValue) this.attributes.get(i);
                if ("Guid".equals(attribute.name) && attribute.value instanceof String) {
                    guid = (String) attribute.value;
                    this.attributes.remove(i);
                } else if ("ParentGuid".equals(attribute.name) && attribute.value instanceof String) {
                    parentGuid = (String) attribute.value;
                    this.attributes.remove(i);
                }
            }
        }
    }

    /**
     * @param items       The fields that are present in the form.
     * @param design1Json Design JSON, parsed into the designed items of the form.
     * @param gridColumns Column orders of a grid, or null for the form itself.
     */
    public static void loadItems(List items, String design1Json, final List gridColumns) {
        // An empty design or an empty item list leaves the items untouched.
        if (TextUtils.isEmpty(design1Json) || AppUtils.isNullOrEmpty(items)) return;

        // Any exception, including a JSON parse failure, ends the load quietly.
        try {
            JsonConverter jsonConverter = new JsonConverter();
            DesignedFormItemModel[] designItems = (DesignedFormItemModel[]) jsonConverter
                    .fromJson(DesignedFormItemModel[].class, design1Json);
            if (designItems == null || designItems.length == 0) return;

            if (gridColumns == null)
                organizeItems(designItems, items);
            else
                applyGridColumns(designItems, items, gridColumns);

        } catch (Exception ignored) {
        }
    }

    /**
     * Organize the given items, which involves the following:
     * <ul>
     * <li> Setting orders and codes
     * <li> Setting fieldset titles
     * <li> Adding Help Block items (if any)
     * <li> Hiding the children that are not selected
     * </ul>
     *
     * @param designItems The items parsed from the design.
     * @param items       The layout items.
     */
    public static void organizeItems(DesignedFormItemModel[] designItems, List items) {
        // Keyed by design id; each entry holds the container's orderIndex and parentId. Only Type
        // 1 controls are stored.
        HashMap<Double, Pair<Integer, Double>> componentsInfo = new HashMap<>();
        // Keyed by a field's data index; each entry holds the control code and the combined order
        // index computed below.
        HashMap<String, Pair<String, Integer>> relevantFieldsInfo = new HashMap<>(items.size());
        HashMap<String, AttributesModel> specialAttributes = new HashMap<>();
        // Fieldset titles are keyed by the fieldset's own orderIndex; a later fieldset with the
        // same order replaces the earlier one.
        SparseArrayCompat fieldsetTitles = new SparseArrayCompat();

        // Help Blocks are added only when none of the items carries one yet.
        boolean canAddHelpBlock = true;
        for (Object item : items) {
            if (((FormItem) item).helpBlock != null) {
                canAddHelpBlock = false;
                break;
            }
        }

        // Orders and parents of the container components.
        for (DesignedFormItemModel designItem : designItems) {
            if (designItem.control == null) continue;
            if (designItem.control.Type == 1) {
                componentsInfo.put(designItem.id, new Pair<>(designItem.orderIndex, designItem.parentId));

                // Title of the Fieldset containers
                if (designItem.control != null) {
                    if ("Fieldset".equals(designItem.control.Code)) {
                        AttributesModel attributesContainer = designItem.control.Attributes;
                        if (attributesContainer != null) {
                            fieldsetTitles.put(designItem.orderIndex, attributesContainer.Title);
                        }
                    }
                }
            }
        }

        // Relevant orders, special properties and Help Block items
        for (DesignedFormItemModel designItem : designItems) {
            if (designItem.control == null || designItem.control.Type != 2 || TextUtils.isEmpty(designItem.control.DataIndex)) continue;

            int orderIndex = designItem.orderIndex;
            // The order is built from three container levels above the control. The parent
            // container must exist, but its own order is not used. The next level up adds its
            // order times 100, and the one above adds its order times 1000. Example: orders 2,
            // then 3, with the control at 4 give 2*1000 + 3*100 + 4 = 2304. A missing link at any
            // level skips the control.
            Pair grandparentInfo = componentsInfo.get(designItem.parentId);
            if (grandparentInfo == null) continue;
            Pair greatGreatGreatGrandparentInfo = componentsInfo.get(grandparentInfo.second);
            if (greatGreatGreatGrandparentInfo == null) continue;
            int fullIndex = (int) greatGreatGreatGrandparentInfo.first * 100 + orderIndex;
            Pair greatGreatGreatGreatGrandparentInfo = componentsInfo.get(greatGreatGreatGrandparentInfo.second);
            if (greatGreatGreatGreatGrandparentInfo == null) continue;
            fullIndex = (int) greatGreatGreatGreatGrandparentInfo.first * 1000 + fullIndex;

            if ("HelpBlockViewer".equals(designItem.control.Code)) {
                // Add Help Block elements to the "items" list.
                if (canAddHelpBlock && designItem.control.Attributes != null) {
                    // The static counter advances on every Help Block added, across all calls,
                    // giving each one a data index of its own.
                    String dataIndex = "HelpBlockViewer" + HelpBlock.count++;
                    AttributesModel attributes = designItem.control.Attributes;
                    HelpBlock helpBlock = new HelpBlock();
                    helpBlock.type = MessageType.get(attributes.type);
                    helpBlock.showMessage = attributes.showMessage;
                    helpBlock.description = attributes.description;
                    // A missing closable or showIcon attribute counts as false.
                    helpBlock.closable = attributes.closable != null ? attributes.closable : false;
                    helpBlock.showIcon = attributes.showIcon != null ? attributes.showIcon : false;
                    helpBlock.message = attributes.message;

                    FormItem item = new FormItem();
                    item.isDesignedField = true;
                    TypeInstance field = new TypeInstance();
                    field.name = dataIndex;
                    item.field = field;
                    item.helpBlock = helpBlock;
                    item.isVisible = false;
                    items.add(item);

                    // Keyed by the generated name, so the loop below finds the new item through
                    // its field name.
                    relevantFieldsInfo.put(dataIndex, new Pair<>(designItem.control.Code, fullIndex));
                }
            } else {
                // If two controls share a data index, the later one's code and order win.
                relevantFieldsInfo.put(designItem.control.DataIndex, new Pair<>(designItem.control.Code, fullIndex));

                AttributesModel attributes = designItem.control.Attributes;
                // Only attributes with their own design are kept; they drive the nested load of an
                // item's children below.
                if (attributes != null && attributes.design != null) {
                    specialAttributes.put(designItem.control.DataIndex, attributes);
                }
            }
        }

        // Required order properties, and the structure
        for (FormItem item : (List<FormItem>) items) {
            TypeInstance field = item.field;
            ArrayList fields = item.children;

            // Items that are not designed fields, or that have no field, keep their code and
            // order.
            if (field == null || !item.isDesignedField) continue;

            Pair componentInfo = relevantFieldsInfo.get(field.name);
            if (componentInfo == null) {
                continue;
            }

            item.code = (String) componentInfo.first;
            item.orderIndex = (int) componentInfo.second;

            // A multiple of 1000 means both lower levels had order 0; for example, 2000 looks up
            // index 2. get returns null when no fieldset has that order.
            if (item.orderIndex % 1000 == 0) { // Takes the title of the fieldset with this order.
                int index = item.orderIndex / 1000;
                item.title = (String) fieldsetTitles.get(index);
            }

            if (fields == null) continue;

            AttributesModel attributes = specialAttributes.get(item.field.name);
            if (attributes == null) continue;

            item.design = attributes.design;
            // Children are matched against these selected fields with contains, which uses
            // FormItem.equals, so a match is decided by field.
            ArrayList extraFields = AppUtils.exchangeAll(AppUtils.exchangeAll(attributes.selectedFields));

            // Only the selected fields stay visible; selected fields that are missing get added.
            if (!AppUtils.isNullOrEmpty(extraFields) && !AppUtils.isNullOrEmpty(fields)) {
                // Hide the fields that are not selected.
                for (Object f : fields) {
                    FormItem formItem = (FormItem) f;
                    // Unselected children are hidden, but selected ones are never made visible
                    // here.
                    if (!extraFields.contains(formItem)) {
                        formItem.isVisible = false;
                    }
                }
                // Add the fields.
                for (Object extraField : extraFields) {
                    FormItem f = (FormItem) extraField;
                    if (!fields.contains(f))
                        fields.add(f);
                }
            }

            // An empty list is used in place of null, so the nested loadItems takes the grid path
            // through applyGridColumns and not organizeItems.
            String design = attributes.design;
            List columns = attributes.columnsOrders;
            if (columns == null) {
                columns = new ArrayList<>();
            }
            loadItems(fields, design, columns);
        }

        // The form level sorts with comparator mode 2, and the grid path uses mode 1.
        Collections.sort(items, new FormItemComparator(2));
    }

    /**
     * Sets the grid column index and the control code of each visible item, then sorts the items.
     */
    public static void applyGridColumns(DesignedFormItemModel[] designItems, List items, final List columns) {
        for (Object item : items) {
            FormItem formItem = (FormItem) item;
            TypeInstance field = formItem.field;
            // Hidden items and items without a field keep their current gridIndex and code.
            if (field == null || !formItem.isVisible) continue;

            // The first column whose name matches the field wins; with no match, gridIndex is
            // unchanged. TextUtils.equals treats two nulls as equal.
            for (GridColumnOrderModel column : (List<GridColumnOrderModel>) columns) {
                if (TextUtils.equals(column.name, field.name)) {
                    formItem.gridIndex = column.index;
                    break;
                }
            }

            // The code comes from the first Type 2 control with a non-empty data index equal to
            // the field name.
            for (DesignedFormItemModel designItem : designItems) {
                if (designItem.control == null || designItem.control.Type != 2 || TextUtils.isEmpty(designItem.control.DataIndex)) continue;
                if (TextUtils.equals(designItem.control.DataIndex, field.name)) {
                    formItem.code = designItem.control.Code;
                    break;
                }
            }
        }
        Collections.sort(items, new FormItemComparator(1));
    }

}

/*
 * Shows a relation field as tokens, one for each related row. The constructor parses the field's
 * JSON value into `allRows` and sets up the rows not in state 4 (`activeRows`) with the item's
 * columns. `getValue` reconciles `allRows` with the tokens shown at that moment, changing row
 * states and list membership, and returns the models. `getDisplayText` joins the texts of
 * `activeRows`.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import app.callback.ListenerAdapter;
import com.jaltetec.didgah.chipsview.Token;
import com.jaltetec.didgah.ddm.refactore.model.RowModel;
import app.ddm.FormStrings;
import app.lordario.ReferenceColumnsConfig;
import app.lordario.RelationLayoutItem;
import app.lordario.WidgetType;
import ddm.field.TokenFieldBase;
import row.RowItem;
import json.JsonConverter;
import app.task.TaskController;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RelationTokenView extends TokenFieldBase {

    public final ReferenceColumnsConfig mediaHolder;

    public static final String TAG = RelationLayoutItem.class.getSimpleName();

    public ArrayList allRows;
    public ArrayList activeRows;
    public final ListenerAdapter presenter = new ListenerAdapter(19, this);

    public RelationTokenView(RelationLayoutItem layoutItem, ListenerAdapter listener) {
        super(layoutItem, listener);

        ArrayList columns = layoutItem.columns;

        TaskController widget = layoutItem.widget;

        // The widget's listener is cast to the column config passed to each row's `setup`; without
        // a widget it is null.
        mediaHolder = widget != null ? (ReferenceColumnsConfig) widget.listener : null;

        if (layoutItem.keyValue != null && layoutItem.keyValue.Value != null) {
            // Rows are parsed only when the item has columns and a reference data model; every
            // other path starts with empty lists.
            if (!AppUtils.isNullOrEmpty(columns) && layoutItem.relation.referenceDataModelGuid != null) {
                try {
                    String gridValue = new JsonConverter().toJson(layoutItem.keyValue.Value);
                    RowModel[] rows = new JsonConverter().fromJson(RowModel[].class, gridValue);
                    allRows = AppUtils.exchangeAll(rows);
                    if (allRows != null) {
                        activeRows = new ArrayList<RowItem>();

                        for (Object view : allRows) {
                            RowItem rowItem = (RowItem) view;
                            if (!(rowItem.model.State == 4))
                                activeRows.add(rowItem);
                        }
                    }
                } catch (Exception ignored) {
                }

                // A parse failure or a null conversion leaves these null, and they are replaced
                // with empty lists so the loop below and `getDisplayText` can iterate.
                if (allRows == null)
                    allRows = new ArrayList<RowItem>();

                if (activeRows == null)
                    activeRows = new ArrayList<RowItem>();

                // Only active rows are set up; rows in state 4 are kept in `allRows` without
                // setup.
                for (Object view : activeRows) {
                    RowItem rowItem = (RowItem) view;
                    rowItem.setup(columns, listener, mediaHolder);
                }
            }
            else {
                allRows = new ArrayList<RowItem>();
                activeRows = new ArrayList<RowItem>();
            }
        }
        else {
            allRows = new ArrayList<RowItem>();
            activeRows = new ArrayList<RowItem>();
        }
    }

    @Override
    public final Object getValue() {
        if (!(fieldModel instanceof RelationLayoutItem))
            return null;

        if (tokenView == null)
            return new ArrayList();

        List<Token> completions = tokenView.getTokens();

        if (completions == null)
            completions = new ArrayList();

        // This is the `allRows` list itself, so the removals and additions below change the field.
        ArrayList rows = allRows;

        // sync the row states with the tokens currently shown
        Iterator iterator = rows.iterator();
        while (iterator.hasNext()) {
            Object row = iterator.next();
            RowItem item = (RowItem) row;

            // A row in state 1 is dropped once its token is gone. Every other row stays and gets
            // state 5 if its token is still shown, or state 4 if not. Membership is tested with
            // `contains`, that is, by `equals` on `RowItem`.
            if (item.model.State == 1) {
                if (!completions.contains(item))
                    iterator.remove();

                continue;
            }

            item.model.State = completions.contains(item) ? 5 : 4;
        }

        // Tokens not yet in `allRows` are appended in state 1. For example, with `allRows` [A in
        // state 0, B in state 1] and tokens [A, C], A becomes 5, B is removed and C is added in
        // state 1.
        iterator = completions.iterator();
        while (iterator.hasNext()) {
            Object completion = iterator.next();
            RowItem item = (RowItem) completion;

            if (!rows.contains(item)) {
                item.model.State = 1;
                rows.add(item);
            }
        }

        if (rows.isEmpty())
            return new ArrayList();

        ArrayList models = new ArrayList<>(rows.size());

        for (Object row : rows) {
            RowItem item = (RowItem) row;
            models.add(item.model);
        }

        return models;
    }

    @Override
    public final boolean isEditable() {
        // Editable only for the relation-edit widget type.
        return layoutType == WidgetType.RELATION_EDIT;
    }

    @Override
    public final String getDisplayText() {
        StringBuilder displayText = new StringBuilder();
        // This reads `activeRows` as built in the constructor; `getValue` changes row states but
        // not this list.
        ArrayList rows = activeRows;

        if (!AppUtils.isNullOrEmpty(rows)) {
            int counter = 0;
            String separator = ((LordaRioView) listener.target).getResources().getString(FormStrings.comma_space);
            for (Object row : rows) {
                RowItem item = (RowItem) row;
                displayText.append(item.text);
                counter++;
                // The separator goes between items only, so three rows give two separators.
                if (counter != rows.size())
                    displayText.append(separator);
            }
        }

        return displayText.toString().trim();
    }
}

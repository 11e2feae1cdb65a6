/*
 * Builds, at construction, a flat list of SearchCondition entries from a search response. The list
 * starts with the columns of the data model whose guid matches, then takes the columns of every
 * data model reached through its relations, depth first, each label prefixed by its relation path.
 * The response's column entries also fill a map from column data type to the condition types
 * allowed for it, which SearchConditionViewModel reads.
 */
package com.jaltetec.didgah.ddm.refactore.search;

import android.text.TextUtils;

import app.lordario.ColumnDataType;
import app.lordario.DdmDataSource;
import app.lordario.DdmColumn;
import app.lordario.Relation;
import app.util.AppUtils;

import com.jaltetec.didgah.ddm.refactore.model.ColumnsAndConditionModel;
import com.jaltetec.didgah.ddm.refactore.model.DdmSearchDataResponseModel;

import ddm.field.InvalidTypeException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class SearchConditionBuilder {

    /**
     * Holds SearchCondition objects in depth-first order, top-level columns first.
     */
    public final ArrayList conditions = new ArrayList();
    /**
     * Maps a ColumnDataType to a SearchConditionType[].
     */
    public final HashMap conditionTypesByColumn = new HashMap();
    /**
     * Guids of the data models on the current recursion path, used to cut relation cycles.
     */
    private final HashSet<String> expandingGuids = new HashSet<String>();

    public SearchConditionBuilder(DdmSearchDataResponseModel response, String guid) {
        final ArrayList<DdmDataSource> dataModels = AppUtils.exchangeAll(response.DataModel);
        if (!AppUtils.isNullOrEmpty(dataModels)) {
            for (final DdmDataSource dataSource : dataModels) {
                // Only the first data model with a matching guid is expanded. If none matches, the
                // condition list stays empty but the type map is still filled.
                if (TextUtils.equals(dataSource.guid, guid)) {
                    this.addConditions(dataModels, dataSource, null, "");
                    break;
                }
            }

            if (response.ColumnsAndConditions == null) {
                return;
            }

            for (final ColumnsAndConditionModel column : response.ColumnsAndConditions) {
                ColumnDataType columnDataType = null;
                // Columns whose type cannot be parsed are skipped without error.
                try {
                    columnDataType = ColumnDataType.get(column.ColumnType);
                } catch (InvalidTypeException ignored) {
                }

                if (columnDataType != null && column.ConditionsTypes != null) {
                    final ArrayList conditionTypes = new ArrayList();

                    for (final int conditionTypeId : column.ConditionsTypes) {
                        // Unknown ids give null and are dropped. A later column with the same data
                        // type replaces the earlier array in the map.
                        final SearchConditionType conditionType = SearchConditionType.get(conditionTypeId);
                        if (conditionType != null) {
                            conditionTypes.add(conditionType);
                        }
                    }

                    this.conditionTypesByColumn.put(columnDataType, conditionTypes.toArray(new SearchConditionType[0]));
                }
            }
        }
    }

    /**
     * parentName is the guid of the relation just followed (null at the top), and parentDisplay is
     * the label prefix built so far, ending in " / " below the top.
     */
    public final void addConditions(ArrayList<DdmDataSource> dataModels, DdmDataSource dataSource,
                               String parentName,
                               String parentDisplay) {
        final ArrayList<DdmColumn> properties = dataSource.columns;
        final ArrayList<Relation> columns = dataSource.relations;

        // Returns if this data model is already on the current path. For example, with A relating
        // to B and B relating back to A, expanding A, then B, stops at the second A.
        if (!this.expandingGuids.add(dataSource.guid)) {
            return;
        }

        if (!AppUtils.isNullOrEmpty(properties)) {
            for (final DdmColumn column : properties) {
                // The label is the prefix plus the column label; for example, a relation labelled
                // "Author" and a column "Name" give "Author / Name".
                SearchCondition condition = new SearchCondition(
                        new StringBuilder(parentDisplay)
                                .append(column.label)
                                .toString(),
                        column,
                        dataSource.guid,
                        parentName
                );

                this.conditions.add(condition);
            }
        }

        if (!AppUtils.isNullOrEmpty(columns)) {
            for (final Relation row : columns) {
                for (final DdmDataSource dataModel : dataModels) {
                    // Only the first data model with a matching guid is followed. A data model
                    // already on the current path is not expanded again.
                    if (TextUtils.equals(row.referenceDataModelGuid, dataModel.guid)) {
                        // Only the immediate relation guid is passed down as parentName, not the
                        // whole chain.
                        this.addConditions(dataModels, dataModel,
                                row.guid,
                                new StringBuilder(parentDisplay)
                                        .append(row.label)
                                        .append(" / ").toString()
                        );
                        break;
                    }
                }
            }
        }

        // Removing the guid after expanding cuts cycles only within one path. A model reached
        // through two different relations is still expanded twice, with different prefixes.
        this.expandingGuids.remove(dataSource.guid);
    }
}

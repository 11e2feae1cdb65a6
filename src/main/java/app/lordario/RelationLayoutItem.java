/*
 * Layout item for a field that points at another data model through a relation of the owning data
 * model. The constructor works in order: it finds the relation by guid, then the referenced data
 * model with its columns and special kind. Next it parses a widget controller from the Design
 * JSON, whose column configuration reorders those columns, and finally matches a key-value on the
 * relation guid. It throws FieldException when the relation is missing, a software model is not a
 * known special kind, or no widget could be built. The special kind then picks the view, and
 * attachments also get a file upload rule.
 */
package app.lordario;

import android.text.TextUtils;

import app.callback.ListenerAdapter;
import app.task.TaskController;
import app.util.AppUtils;
import com.jaltetec.didgah.ddm.refactore.model.DataModelModel;
import com.jaltetec.didgah.ddm.refactore.model.KeyValueModel;
import com.jaltetec.didgah.ddm.refactore.model.LayoutItemModel;
import com.jaltetec.didgah.ddm.refactore.model.RelationModel;
import com.jaltetec.didgah.ddm.refactore.model.ValidationModel;
import com.jaltetec.didgah.ddm.refactore.model.WidgetSettingModel;
import com.jaltetec.didgah.ddm.refactore.view.FileLayoutItemView;
import com.jaltetec.didgah.ddm.refactore.view.RelationTokenView;
import com.jaltetec.didgah.ddm.refactore.view.SignatureLayoutItemView;
import ddm.field.FieldException;
import ddm.field.FormFieldBase;
import json.JsonConverter;
import order.ParentOrder;
import validation.FileUploadValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class RelationLayoutItem extends LayoutItem {
    public final String dataModelGuid;
    /**
     * Columns of the referenced data model, or null when no listed model has that guid and
     * non-null columns.
     */
    public final ArrayList<DdmColumn> columns;
    public final Relation relation;
    /**
     * Set only when the referenced model has the software type; null otherwise.
     */
    public final SpecialDataModel softwareType;

    public RelationLayoutItem(LayoutItemModel layoutItem, DataModelModel dataModel, Map<String, ParentOrder> parents, List<DataModelModel> dataModels, List<KeyValueModel> keyValues, FormMode formMode) throws FieldException {
        super(layoutItem, parents);

        this.dataModelGuid = dataModel.Guid;

        Relation foundRelation = null;
        if (dataModel.Relations != null) {
            for (RelationModel relation : dataModel.Relations) {
                if (TextUtils.equals(relation.Guid, layoutItem.RelationGuid)) {
                    foundRelation = new Relation(relation);
                    break;
                }
            }
        }
        this.relation = foundRelation;

        if (this.relation == null) {
            throw new FieldException("Relation is null: " + layoutItem.RelationGuid);
        }

        SpecialDataModel specialType = null;
        ArrayList<DdmColumn> referenceColumns = null;
        if (dataModels != null) {
            for (DataModelModel item : dataModels) {
                // A model with the right guid but null Columns is skipped and the search goes on,
                // so a later entry with the same guid can still match.
                if (TextUtils.equals(this.relation.referenceDataModelGuid, item.Guid) && item.Columns != null) {
                    if (item.Type == DataModelType.SOFTWARE.getValue()) {
                        specialType = SpecialDataModel.get(item.Guid);
                        if (specialType == null) {
                            throw new FieldException("Software not supported: " + item.Guid);
                        }
                    }
                    referenceColumns = AppUtils.exchangeAll(item.Columns);
                    break;
                }
            }
        }
        this.softwareType = specialType;
        this.columns = referenceColumns;

        WidgetSettingModel widgetSetting = null;
        if (layoutItem.Design != null) {
            // Every exception in this block is swallowed. One thrown before the widget is assigned
            // is reported by the null check below. A later one, such as sorting when columns is
            // null, leaves the widget set and the label unchanged.
            try {
                widgetSetting = (WidgetSettingModel) new JsonConverter().fromJson(WidgetSettingModel.class, layoutItem.Design);
                RelationType relationType = this.relation.type;

                TaskController widgetController = new TaskController(widgetSetting, ColumnDataType.RELATION, formMode);

                // One-to-one relations take the autocomplete column settings and one-to-many the
                // token container settings; when the matching setting is absent the listener stays
                // unset and no reordering happens.
                if (relationType == RelationType.ONE_TO_ONE && widgetSetting.ReferenceAutoCompleteColumnsConfige != null) {
                    widgetController.listener = new ReferenceColumnsConfig(widgetSetting.ReferenceAutoCompleteColumnsConfige);
                } else if (relationType == RelationType.ONE_TO_MANY && widgetSetting.ReferenceTokenContainerColumnsConfige != null) {
                    widgetController.listener = new ReferenceColumnsConfig(widgetSetting.ReferenceTokenContainerColumnsConfige);
                }

                this.widget = widgetController;

                ReferenceColumnsConfig columnsConfig = (ReferenceColumnsConfig) this.widget.listener;
                if (columnsConfig != null && (Map) columnsConfig.columnMap != null) {
                    // Columns follow the key order of columnMap, and a column missing from it has
                    // index -1 and sorts first; with keys [B, A] and columns A, B, C the result is
                    // C, B, A.
                    final List<Object> columnOrder = new ArrayList<Object>(((Map) columnsConfig.columnMap).keySet());
                    Collections.sort(this.columns, new Comparator<DdmColumn>() {
                        @Override
                        public int compare(DdmColumn c1, DdmColumn c2) {
                            return columnOrder.indexOf(c1.guid) - columnOrder.indexOf(c2.guid);
                        }
                    });
                }

                this.label = widgetSetting.Label;

            } catch (Exception e) {
            }
        }
        // Covers a null Design, a parse failure and any other failure before the widget was
        // assigned.
        if (this.widget == null) {
            throw new FieldException("WidgetSetting is null:");
        }

        if (keyValues != null) {
            for (KeyValueModel keyValue : keyValues) {
                // The first key-value whose key equals the relation guid wins; with no match
                // keyValue stays null.
                if (TextUtils.equals(this.relation.guid, keyValue.Key)) {
                    this.keyValue = keyValue;
                    break;
                }
            }
        }
    }

    @Override
    public String getRelationGuid() {
        return this.relation.guid;
    }

    @Override
    public FormFieldBase createView(ListenerAdapter listener) {
        // STAFF and non-software references both get the token view.
        if (this.softwareType == SpecialDataModel.ATTACHMENTS) {
            return new FileLayoutItemView(this, listener);
        } else if (this.softwareType == SpecialDataModel.SIGNATURE) {
            return new SignatureLayoutItemView(this, listener);
        } else {
            return new RelationTokenView(this, listener);
        }
    }

    @Override
    public void applyValidations(List<ValidationModel> data) {
        super.applyValidations(data);

        // Added after the base rules even when data is null, because the base method skips only
        // its own work on null.
        if (this.softwareType == SpecialDataModel.ATTACHMENTS) {
            if (this.validators == null) {
                this.validators = new ArrayList<>();
            }
            this.validators.add(new FileUploadValidator());
        }
    }
}

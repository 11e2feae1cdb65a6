/*
 * Layout item that embeds a sub-layout reached through one of the owning data model's relations
 * and renders it as a grid. The constructor finds the relation by guid and throws FieldException
 * if none matches. It then keeps the sub-layout guid and the first key-value keyed by the relation
 * guid. No widget or label is set here, so the base validation step sees no widget type and, with
 * no column, adds no type-default rules.
 */
package app.lordario;

import android.text.TextUtils;

import app.callback.ListenerAdapter;
import com.jaltetec.didgah.ddm.refactore.model.DataModelModel;
import com.jaltetec.didgah.ddm.refactore.model.KeyValueModel;
import com.jaltetec.didgah.ddm.refactore.model.LayoutItemModel;
import com.jaltetec.didgah.ddm.refactore.model.RelationModel;
import com.jaltetec.didgah.ddm.refactore.view.GridLayoutItemView;
import ddm.field.FieldException;
import ddm.field.FormFieldBase;
import order.ParentOrder;

import java.util.List;
import java.util.Map;

public final class SubLayoutItem extends LayoutItem {
    public final String subLayoutGuid;
    public final Relation relation;

    public SubLayoutItem(LayoutItemModel layoutItem, DataModelModel dataModel, Map<String, ParentOrder> parents, List<KeyValueModel> keyValues) throws FieldException {
        super(layoutItem, parents);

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

        // Taken as is from the model, with no check that it is set.
        this.subLayoutGuid = layoutItem.SubLayoutGuid;

        if (keyValues != null) {
            for (KeyValueModel keyValue : keyValues) {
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
        return new GridLayoutItemView(this, listener);
    }
}

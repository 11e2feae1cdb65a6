/*
 * Holds the state of one form: its data models, the row being shown or edited, and the layout
 * chosen by guid. The constructor settles row first, creating a blank one keyed by primaryKey when
 * none came with the model, because each matching Layout is built from that row. Layouts with
 * other guids are kept as raw models in remainingLayouts so findLayout can fetch them later.
 */
package app.lordario;

import android.text.TextUtils;

import com.jaltetec.didgah.ddm.refactore.model.LordaRioModel;
import com.jaltetec.didgah.ddm.refactore.model.LayoutModel;
import com.jaltetec.didgah.ddm.refactore.model.RowModel;

import field.DdmException;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class LordaRio {

    public Layout               layout;
    /**
     * Unmatched LayoutModel objects in their original order; null when the model had no layout
     * list.
     */
    public ArrayList            remainingLayouts;
    public List                 dataModels;
    public FormMode             formMode;
    public RowModel             row;
    public boolean              modified;
    public int state;
    /**
     * True for a compact read-only preview (a grid row): fields show their display widgets.
     */
    public boolean isCompact;


    public LordaRio(LordaRioModel lordaRioModel, String layoutGuid, FormMode formMode, String primaryKey) throws DdmException {
        // state becomes 1 when a blank row is created for primaryKey, or 2 when the server
        // supplied one. The initial 5 is always overwritten.
        state = 5;
        dataModels = lordaRioModel.DataModels;
        row = lordaRioModel.Row;

        if (row == null) {
            state = 1;
            row = new RowModel();
            row.PrimaryKey = primaryKey;
        } else
            state = 2;

        this.formMode = formMode;

        if (lordaRioModel.Layouts != null) {
            remainingLayouts = new ArrayList();
            for (LayoutModel model : lordaRioModel.Layouts) {
                // If no layout matches layoutGuid, layout stays null.
                if (TextUtils.equals(layoutGuid, model.Guid)) {
                    // Items of further layouts with the same guid are merged into the first one
                    Layout newHolder = new Layout(model, row, lordaRioModel.DataModels, formMode);
                    if (layout == null) {
                        layout = newHolder;
                    } else if (!AppUtils.isNullOrEmpty((ArrayList) newHolder.first)) {
                        // The first layout's item list may be null, so it is created before
                        // merging.
                        if ((ArrayList) layout.first == null) {
                            layout.first = new ArrayList<>();
                        }
                        ((ArrayList) layout.first).addAll((ArrayList) newHolder.first);
                    }
                } else {
                    remainingLayouts.add(model);
                }
            }
        }
    }

    /**
     * Linear search by guid returning the first match, or null when guid is null, remainingLayouts
     * is null or nothing matches.
     */
    public LayoutModel findLayout(String guid) {
        LayoutModel result = null;
        if (remainingLayouts != null) {
            if (guid != null)
                for (final Object remainingLayout : remainingLayouts) {
                    LayoutModel model = (LayoutModel) remainingLayout;
                    if (guid.equals(model.Guid)) {
                        result = model;
                        break;
                    }
                }
        }
        return result;
    }

    /**
     * Leaves every field at its default: layout and row null, state 0.
     */
    public LordaRio() {}
}

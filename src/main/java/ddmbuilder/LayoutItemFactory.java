package ddmbuilder;

import com.jaltetec.didgah.ddm.refactore.model.DataModelModel;

import app.lordario.FormMode;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the layout items of one layout from their server models.
 */
public final class LayoutItemFactory {

    /**
     * Items that cannot be built are left out; a null list gives null.
     */
    public static ArrayList create(List items, DataModelModel dataModel, Map groups, List dataModels, List keyValues, FormMode formMode) {
        // Every argument is passed on unchanged, so the building and the skipping of items that
        // fail are done by AppUtils.exchangeAll.
        return AppUtils.exchangeAll(items, dataModel, groups, dataModels, keyValues, formMode);
    }
}

package app.lordario;

import com.jaltetec.didgah.ddm.refactore.model.ReferenceColumnModel;
import com.jaltetec.didgah.ddm.refactore.model.ReferenceColumnsConfigModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Columns of a referenced data model that make up a related row's text, in their display order,
 * and the text put between them.
 */
public final class ReferenceColumnsConfig implements Serializable {

    /**
     * Column guid to its order, iterated in display order.
     */
    public final LinkedHashMap<String, Integer> columnMap = new LinkedHashMap<>();
    public final String separator;

    public ReferenceColumnsConfig(ReferenceColumnsConfigModel model) {
        // A missing separator joins the values with a space.
        separator = model.SeperableCharachter != null ? model.SeperableCharachter : " ";
        // With no columns, columnMap stays empty but separator is still set.
        if (model.Columns == null)
            return;
        List<Map.Entry<String, ReferenceColumnModel>> entries = new ArrayList<>(model.Columns.entrySet());
        // A null column counts as order 0. Collections.sort is stable, so ties keep the map's
        // order. Example: a:2, b:null, c:1 gives b, c, a.
        Collections.sort(entries, (e1, e2) -> Integer.compare(e1.getValue() != null ? e1.getValue().order : 0, e2.getValue() != null ? e2.getValue().order : 0));
        for (Map.Entry<String, ReferenceColumnModel> entry : entries)
            columnMap.put(entry.getKey(), entry.getValue() != null ? entry.getValue().order : 0);
    }
}

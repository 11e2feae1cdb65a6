/*
 * Designed form payload carrying identifiers, a parent guid, key values and the top-level layout
 * items.
 */
package com.jaltetec.didgah.ddm.model;

import java.util.List;

public class LordaRioModel {

    public String DesigendForm;
    public String Guid;
    public String Layoutkey;
    public String DataModelId;
    public String ParentGuid;
    public List<KeyValueModel> KeyValues;

    public List<LayoutItemModel> LayoutItems;

}

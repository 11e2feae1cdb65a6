/*
 * Control attributes for a designed form item, including column order and selected fields; the
 * Boolean wrappers stay null when unset.
 */
package com.jaltetec.didgah.ddm.model;

import java.util.List;

public class AttributesModel {
    public String design;
    public String message;
    public Boolean showIcon;
    public Boolean showMessage;
    public Boolean closable;
    public String description;
    public String type;
    public String Title;

    public List<GridColumnOrderModel> columnsOrders;

    public List<TypeInstanceModel> selectedFields;

}

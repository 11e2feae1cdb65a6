/*
 * Field type with a display name and separate widget lists for editing, display and search.
 */
package com.jaltetec.didgah.ddm.model;

import java.util.List;

public class FieldTypeModel {
    public String Guid;
    public String SoftwareGuid;
    public String DisplayName;
    public List<WidgetModel> EditWidgets;
    public List<WidgetModel> DisplayWidgets;
    public List<WidgetModel> SearchWidgets;
}

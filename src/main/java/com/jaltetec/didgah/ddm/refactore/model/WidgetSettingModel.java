/*
 * Widget options: display and edit widgets, label and tooltip text, label mutability, wrapper
 * sizes, direction, default value, item list and the column configs for reference autocomplete and
 * token container.
 */
package com.jaltetec.didgah.ddm.refactore.model;

import java.util.List;

public class WidgetSettingModel
{
    public WidgetModel DisplayWidget;
    public WidgetModel EditWidget;
    public boolean LabelMutable;
    public int WrapperCol;
    public int WrapperLabel;
    public Object DefaultValue;
    public Object Widget;
    public List<String> ItemList;
    public String Label;
    public String Tooltip;
    public String Direction;
    public ReferenceColumnsConfigModel ReferenceAutoCompleteColumnsConfige;
    public ReferenceColumnsConfigModel ReferenceTokenContainerColumnsConfige;
}

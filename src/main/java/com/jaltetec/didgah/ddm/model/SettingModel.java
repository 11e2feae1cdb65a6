/*
 * Display settings parsed from a layout item's JSON Setting string; the primitive fields keep Java
 * defaults (false, 0) when not set.
 */
package com.jaltetec.didgah.ddm.model;

import java.util.List;

public class SettingModel {
    public boolean LabelMutable;
    public String Label;
    public String HelpTooltip;
    public List<String> ItemList;
    public String Direction;
    public String SelectedIndicator;
    public boolean HorizontalScroll;
    public int WrapperLabel;
    public int WrapperCol;
    public List<Object> Columns;

    public List<String> AllowedExtensions;
    public int AllowedFileCount;
}

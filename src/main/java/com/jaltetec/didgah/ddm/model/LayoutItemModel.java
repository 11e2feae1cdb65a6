/*
 * Converts a layout item into a FormItem that is always marked designed and visible. Child layout
 * items and validation rules are converted through AppUtils.exchangeAll, and the type instance is
 * wrapped in a TypeInstance. The JSON Setting string is parsed into a SettingModel whose display
 * fields fill a FieldViewInfo.
 */
package com.jaltetec.didgah.ddm.model;

import app.ddm.FieldViewInfo;
import app.ddm.FormItem;
import app.ddm.TypeInstance;

import app.util.AppUtils;
import app.util.ArgsCallback;

import json.JsonConverter;

import java.util.List;

public class LayoutItemModel implements ArgsCallback<FormItem> {

    public String Id;
    public String EntityId;
    public String Design;
    public String DefaultValue;
    public String Setting;
    public int Type;
    public List<Object> Relations;
    public List<LayoutItemValidationRuleModel> ValidationRules;
    public List<LayoutItemModel> LayoutItems;
    public TypeInstanceModel TypeInstance;
    public WidgetModel EditWidget;
    public WidgetModel SearchWidget;
    public WidgetModel DisplayWidget;

    @Override
    public FormItem exchange(Object... params) {
        FormItem formItem = new FormItem();
        formItem.isDesignedField = true;
        formItem.isVisible = true;
        formItem.design = Design;
        formItem.children = AppUtils.exchangeAll(LayoutItems);
        // field stays null when no TypeInstance was supplied.
        formItem.field = TypeInstance != null ? new TypeInstance(TypeInstance) : null;
        formItem.extras = AppUtils.exchangeAll(ValidationRules);
        // Without Setting, viewInfo is left unset. A parse failure or a null parse result throws
        // inside the try and is swallowed, which also leaves viewInfo unset.
        if (Setting != null) {
            try {
                JsonConverter converter = new JsonConverter();
                // Only the label, tooltip, item list, allowed extensions and file count are
                // copied; the other SettingModel fields are not used here.
                SettingModel settingModel = (SettingModel) converter.fromJson(SettingModel.class, Setting);
                FieldViewInfo viewInfo = new FieldViewInfo();
                viewInfo.label = settingModel.Label;
                viewInfo.helpTooltip = settingModel.HelpTooltip;
                viewInfo.itemList = settingModel.ItemList;
                viewInfo.allowedExtensions = settingModel.AllowedExtensions;
                viewInfo.allowedFileCount = settingModel.AllowedFileCount;
                formItem.viewInfo = viewInfo;
            } catch (Exception ignored) {

            }

        }
        return formItem;
    }
}

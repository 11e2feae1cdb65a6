/*
 * Groups entity changes into added, modified and deleted lists for one layout key, data model and
 * record.
 */
package com.jaltetec.didgah.ddm.model;

import java.util.List;

public class DynamicDataOutputModel {
    public String LayoutKey;
    public String DataModelId;
    public String RecordGuid;

    public List<EntityOutputModel> Added;
    public List<EntityOutputModel> Modified;
    public List<EntityOutputModel> Deleted;
}

/*
 * Changed rows for one entity, identified by its id and numeric type.
 */
package com.jaltetec.didgah.ddm.model;

import java.util.List;

public class EntityOutputModel {
    public String EntityId;
    public int EntityType;
    public List<RowOutputModel> Rows;
}

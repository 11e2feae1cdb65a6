/*
 * Immutable copy of a relation model's guid, referenced data model guid, label and type, with the
 * numeric type turned into a RelationType.
 */
package app.lordario;

import com.jaltetec.didgah.ddm.refactore.model.RelationModel;

public final class Relation {
    public final String guid;
    public final String referenceDataModelGuid;
    public final String label;
    public final RelationType type;

    public Relation(RelationModel relation) {
        this.guid = relation.Guid;
        this.referenceDataModelGuid = relation.ReferenceDataModelGuid;
        this.label = relation.Label;
        this.type = RelationType.get(relation.Type);
    }
}

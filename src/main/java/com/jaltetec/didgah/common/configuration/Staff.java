/*
 * Serializable client copy of a staff, built from its wire model or, through the second
 * constructor, from a title alone. Equality and hash use encId and title and ignore isDefault.
 */
package com.jaltetec.didgah.common.configuration;

import com.jaltetec.didgah.common.configuration.model.StaffModel;

import java.io.Serializable;
import java.util.Objects;

/**
 * A staff (post) of the signed-in user. The "all staffs" entry has a title and no encId.
 */
public class Staff implements Serializable {

    public String encId;
    public String title;
    public boolean isDefault;

    public Staff(StaffModel model) {
        encId = model.encId;
        title = model.title;
        isDefault = model.isDefaultStaff;
    }

    public Staff(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Staff))
            return false;
        Staff staff = (Staff) o;
        // Objects.equals treats two null encIds as equal, so title-only entries with the same
        // title match.
        return Objects.equals(encId, staff.encId) && Objects.equals(title, staff.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(encId, title);
    }
}

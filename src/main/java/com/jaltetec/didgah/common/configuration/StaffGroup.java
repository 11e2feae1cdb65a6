/*
 * Copies a staff group's encID and Title from the wire model into a serializable item of the
 * stored configuration.
 */
package com.jaltetec.didgah.common.configuration;

import com.jaltetec.didgah.common.configuration.model.StaffGroupModel;

import java.io.Serializable;

public class StaffGroup implements Serializable {

    public String encId;
    public String title;

    public StaffGroup(StaffGroupModel model) {
        encId = model.encID;
        title = model.Title;
    }
}

/*
 * Serializable client copy of a software entry, with the guid and title taken from its wire model.
 */
package com.jaltetec.didgah.common.configuration;

import com.jaltetec.didgah.common.configuration.model.SoftwareModel;

import java.io.Serializable;

public class Software implements Serializable {

    public String guid;
    public String title;

    public Software(SoftwareModel model) {
        guid = model.guid;
        title = model.title;
    }
}

/*
 * Copies a priority's id, title and color string from its wire model into a serializable item of
 * the stored configuration.
 */
package com.jaltetec.didgah.common.configuration;

import com.jaltetec.didgah.common.configuration.model.PriorityModel;

import java.io.Serializable;

public class Priority implements Serializable {

    public int id;
    public String title;
    public String color;

    public Priority(PriorityModel model) {
        id = model.Id;
        title = model.title;
        color = model.color;
    }
}

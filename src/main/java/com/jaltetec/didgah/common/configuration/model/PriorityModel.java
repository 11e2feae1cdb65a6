/*
 * Holds priority data (id, title, color) in public fields, which exchange turns into a Priority
 * while ignoring any arguments passed.
 */
package com.jaltetec.didgah.common.configuration.model;

import com.jaltetec.didgah.common.configuration.Priority;

import app.util.ArgsCallback;

public class PriorityModel implements ArgsCallback {
    public int Id;
    public String title;
    public String color;

    @Override
    public Priority exchange(Object... args) {
        return new Priority(this);
    }
}

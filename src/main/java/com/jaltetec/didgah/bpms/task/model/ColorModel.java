/*
 * Wraps a color id and color value. exchange builds a ColorItem carrying only the color and drops
 * ColorId.
 */
package com.jaltetec.didgah.bpms.task.model;

import app.model.ColorItem;

import app.util.ArgsCallback;

public class ColorModel implements ArgsCallback
{
    public String ColorId;
    public String Color;

    @Override
    public ColorItem exchange(Object... args)
    {
        ColorItem colorItem = new ColorItem();
        colorItem.color = Color;

        return colorItem;
    }
}

/*
 * Starter option that exchange turns into a StringPair of id and full title. DefaultStaff is not
 * carried over, and the arguments are ignored.
 */
package com.jaltetec.didgah.bpms.process.model;

import app.model.StringPair;

import app.util.ArgsCallback;

public class ProcessStarterModel implements ArgsCallback
{
    public String Id;
    public String FullTitle;
    public boolean DefaultStaff;

    @Override
    public StringPair exchange(Object... args)
    {
        StringPair stringPair = new StringPair();
        stringPair.first = Id;
        stringPair.second = FullTitle;

        return stringPair;
    }
}

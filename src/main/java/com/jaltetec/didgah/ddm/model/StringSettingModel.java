/*
 * String field setting holding the maximum length, null when absent.
 */
package com.jaltetec.didgah.ddm.model;

public class StringSettingModel {

    public Integer StringLength;
}

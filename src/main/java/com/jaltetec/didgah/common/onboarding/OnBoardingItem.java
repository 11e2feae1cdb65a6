/*
 * Holds onboarding row data and is Serializable so a list of items can travel in a Bundle;
 * selected also turns on clickable description links.
 */
package com.jaltetec.didgah.common.onboarding;

import account.SubscriptionType;

import java.io.Serializable;

public final class OnBoardingItem implements Serializable {
    public int id;
    public SubscriptionType image;
    public int style;
    public int sortOrder;
    public String title;
    public String description;
    public boolean selected;
}

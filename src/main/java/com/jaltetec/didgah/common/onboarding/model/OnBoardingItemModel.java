/*
 * Turns an onboarding record that holds FA and EN text variants into a display OnBoardingItem.
 * exchange picks the title and description for the requested language and resolves the Image name
 * to a resource id. It also copies the id, priority, link flag and subscription type onto the
 * item.
 */
package com.jaltetec.didgah.common.onboarding.model;

import android.content.Context;

import com.jaltetec.didgah.common.onboarding.OnBoardingItem;

import app.util.ArgsCallback;

public class OnBoardingItemModel implements ArgsCallback {

    public int VersionNumber;
    public String TitleFA;
    public String TitleEN;
    public String DescriptionFA;
    public String DescriptionEN;
    public String Image;
    public int SubscriptionType;
    public int Priority;
    public boolean HasLink;

    @Override
    public OnBoardingItem exchange(Object... args) {

        // Callers must pass a Context first and a boolean second. A missing argument throws
        // ArrayIndexOutOfBoundsException, a wrong type throws ClassCastException, and a null
        // second argument throws NullPointerException on unboxing.
        Context context = (Context) args[0];
        boolean isFa = (boolean) args[1];

        OnBoardingItem onBoardingItem = new OnBoardingItem();
        onBoardingItem.id = VersionNumber;
        onBoardingItem.title = isFa ? TitleFA : TitleEN;
        onBoardingItem.description = isFa ? DescriptionFA : DescriptionEN;

        if (Image != null) {
            // getIdentifier returns 0 when no drawable has this name, so a mipmap of the same name
            // is tried next. If both lookups miss, style stays 0. When Image is null, style is not
            // assigned here.
            onBoardingItem.style = context.getResources().getIdentifier(Image, "drawable", context.getPackageName());
            if (onBoardingItem.style == 0)
                onBoardingItem.style = context.getResources().getIdentifier(Image, "mipmap", context.getPackageName());
        }

        onBoardingItem.sortOrder = Priority;
        onBoardingItem.selected = HasLink;
        // The stored integer is converted through account.SubscriptionType.get, with BASE passed
        // as the fallback.
        onBoardingItem.image = account.SubscriptionType.get(this.SubscriptionType, account.SubscriptionType.BASE);

        return onBoardingItem;
    }

}

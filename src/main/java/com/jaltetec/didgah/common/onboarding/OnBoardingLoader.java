/*
 * Reads a JSON asset named by style and uses Gson type information to parse it into a list of
 * OnBoardingItemModel. It then passes that list to AppUtils.exchangeAll with the activity and a
 * flag for the default locale.
 */
package com.jaltetec.didgah.common.onboarding;

import android.app.Activity;

import app.util.AppUtils;

import com.google.gson.reflect.TypeToken;
import com.jaltetec.didgah.common.onboarding.model.OnBoardingItemModel;

import json.JsonConverter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class OnBoardingLoader {
    public static ArrayList loadItems(Activity activity, String style) {
        List list;
        try {
            InputStream open = activity.getAssets().open(style);
            // The anonymous TypeToken subclass keeps the generic element type, which a plain
            // List.class would lose.
            Type type = new TypeToken<List<OnBoardingItemModel>>() { }.getType();
            list = (List) new JsonConverter().fromJson(new InputStreamReader(open, StandardCharsets.UTF_8), type);
            open.close();
        }
        catch(IOException unused) {
            // Any read failure, including a missing asset, yields null rather than an empty list,
            // so callers must check for null.
            return null;
        }
        // The flag is true only when the default locale equals language fa with country IRN
        // exactly.
        return AppUtils.exchangeAll(list, activity, Locale.getDefault().equals(new Locale("fa", "IRN")));
    }
}

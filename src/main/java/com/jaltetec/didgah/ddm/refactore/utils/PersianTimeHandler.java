/*
 * Supplies AM and PM markers and Persian digits for time display. The markers come from
 * DateFormatSymbols for the default locale, read once when the class loads, and the digits come
 * from a per-digit table built like the one in PersianDateHandler.
 */
package com.jaltetec.didgah.ddm.refactore.utils;

import java.text.DateFormatSymbols;

import app.util.AppUtils;

import datehandler.TimeHandler;

public class PersianTimeHandler implements TimeHandler {
    /**
     * Read once at class load, so later changes to the default locale do not change the markers.
     */
    public static final String[] amPmStrings = new DateFormatSymbols().getAmPmStrings();

    public final String[] digits;

    public PersianTimeHandler() {
        digits = new String[10];

        for (int i = 0; i < 10; i++) {
            digits[i] = AppUtils.toPersianDigits(String.valueOf(i));
        }
    }

    @Override
    public final String getAmMarker() {
        return amPmStrings[0];
    }

    @Override
    public final String getPmMarker() {
        return amPmStrings[1];
    }

    @Override
    public final String toLocalDigits(String inputNumber) {
        StringBuilder result = new StringBuilder();

        char[] chars = inputNumber.toCharArray();

        for (char c : chars) {
            // Any Unicode decimal digit is replaced by digits[value], in the same way as
            // PersianDateHandler.convertDigits.
            if (Character.isDigit(c)) {
                int currentValue = Integer.parseInt(c + "");
                result.append(digits[currentValue]);
            } else {
                result.append(c);
            }
        }

        return result.toString();
    }
}

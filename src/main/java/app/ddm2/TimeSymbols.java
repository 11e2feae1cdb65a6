/*
 * Supplies AM/PM labels and Persian-digit conversion for a time picker; the digit table is built
 * per instance and the labels once per class.
 */
package app.ddm2;

import datepicker.TimeAdapter;

import app.util.AppUtils;

import java.text.DateFormatSymbols;

public final class TimeSymbols implements TimeAdapter
{
    /**
     * Read once at class load from the default locale, so a later locale change does not update
     * these labels; index 0 is AM and 1 is PM.
     */
    public final static String[] amPmStrings = new DateFormatSymbols().getAmPmStrings();

    public final String[] digits = new String[10];


    public TimeSymbols()
    {
        for (int i = 0; i < 10; i++)
            this.digits[i] = AppUtils.toPersianDigits(String.valueOf(i));
    }


    @Override
    public String getAmText()
    {
        return amPmStrings[0];
    }


    @Override
    public String getPmText()
    {
        return amPmStrings[1];
    }


    @Override
    public String localizeText(String text)
    {
        StringBuilder builder = new StringBuilder();

        char[] characters = text.toCharArray();

        for (char character : characters)
        {
            if (Character.isDigit(character))
            {
                // Integer.parseInt accepts decimal digits of any script, so each digit found by
                // isDigit maps to a table index from 0 to 9.
                int digit = Integer.parseInt(character + "");

                builder.append(this.digits[digit]);
            }
            else
            {
                builder.append(character);
            }
        }

        return builder.toString();
    }
}

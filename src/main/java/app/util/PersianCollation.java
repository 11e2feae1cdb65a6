/*
 * Builds a single shared collator when the class loads, starting from the Arabic locale's rules
 * and appending tailoring for Persian letters and digits.
 */
package app.util;

import java.text.Collator;
import java.text.ParseException;
import java.text.RuleBasedCollator;
import java.util.Locale;

/**
 * Arabic collation rules extended with the ordering of Persian letters and digits.
 */
public abstract class PersianCollation
{
    public static final RuleBasedCollator collator;

    static
    {
        Locale locale = new Locale("ar", "");
        Collator.getInstance(locale);
        RuleBasedCollator rbc = (RuleBasedCollator) Collator.getInstance(locale);
        RuleBasedCollator mrbc;
        try
        {
            String PersianRules = rbc.getRules() + "&\u0646<\u0624;\u0648<\u0647<\u0626=\u06cc<\u0649&\u0643<\u06a9" +
                    "&0<\u06f0<\u0660&1<\u06f1<\u0661&2<\u06f2<\u0662&3<\u06f3<\u0663&4<\u06f4<\u0664" +
                    "&5<\u06f5<\u0665&6<\u06f6<\u0666&7<\u06f7<\u0667&8<\u06f8<\u0668&9<\u06f9<\u0669" +
                    "&\u00a5<\ufdfc<'*'";
            // If the rule string is rejected, the ParseException is rethrown unchecked, so class
            // initialization fails and every later use of the class throws.
            mrbc = new RuleBasedCollator(PersianRules);
        }
        catch (ParseException e)
        {
            throw new RuntimeException(e);
        }
        collator = mrbc;
    }
}

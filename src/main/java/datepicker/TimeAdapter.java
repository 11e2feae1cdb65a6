package datepicker;

/**
 * The texts a time picker shows in its locale: the AM/PM labels and its digits.
 */
public interface TimeAdapter {

    String getAmText();

    String getPmText();

    /**
     * Returns the text with its digits in the picker's locale.
     */
    String localizeText(String text);
}

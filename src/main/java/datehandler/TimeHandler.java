package datehandler;

/**
 * Texts of a time picker: AM/PM markers and digits.
 */
public interface TimeHandler {

    String getAmMarker();

    String getPmMarker();

    /**
     * Returns the text with its digits in this handler's locale.
     */
    String toLocalDigits(String inputNumber);
}

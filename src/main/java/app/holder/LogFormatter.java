package app.holder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * One log line: the time of the event, the device and version of the logger, the level and the
 * message.
 */
public final class LogFormatter extends Formatter {

    public final AppLogger logger;
    public final Date date;

    public LogFormatter(AppLogger logger, Date date) {
        this.logger = logger;
        this.date = date;
    }

    /**
     * The stamp is the date given to the constructor, so it is the same on every line of this
     * instance. A new SimpleDateFormat per call shares no formatter state between threads.
     */
    @Override
    public String format(LogRecord record) {
        // Locale.US keeps the digits ASCII whatever the app locale is.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(date)
                + " [" + logger.second + " v" + logger.third + "] " + record.getLevel() + " "
                + record.getMessage() + "\n";
    }
}

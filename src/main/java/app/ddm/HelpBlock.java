package app.ddm;

import app.ddm2.MessageType;

/**
 * A help block of a designed form: a message with an optional type icon, shown as a read-only
 * field that may be closable.
 */
public final class HelpBlock {

    /**
     * Numbers the help blocks added to forms, so each gets a unique field name.
     */
    public static int count;

    /**
     * Fields are public and unset until filled, so a new block holds null strings and false flags.
     */
    public MessageType type;
    public String message;
    public String description;
    public boolean showMessage;
    public boolean closable;
    public boolean showIcon;

}

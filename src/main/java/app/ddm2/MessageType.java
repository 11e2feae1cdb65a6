/*
 * Enumerates message severities with their string keys, turning a key into a constant and a
 * constant into its icon resource id.
 */
package app.ddm2;

import ddm.DdmIcons;

public enum MessageType
{
    SUCCESS("success"),

    INFO("info"),

    WARNING("warning"),

    ERROR("error");

    private final String mValue;


    MessageType(String value)
    {
        this.mValue = value;
    }


    /**
     * Matching is exact and case-sensitive; an unknown or null key returns null, so callers must
     * check the result before calling getIconResourceId.
     */
    public static MessageType get(String messageType)
    {
        if (MessageType.SUCCESS.mValue.equals(messageType))
            return MessageType.SUCCESS;
        if (MessageType.INFO.mValue.equals(messageType))
            return MessageType.INFO;
        if (MessageType.WARNING.mValue.equals(messageType))
            return MessageType.WARNING;
        if (MessageType.ERROR.mValue.equals(messageType))
            return MessageType.ERROR;

        return null;
    }


    public int getIconResourceId()
    {
        switch (this)
        {
            case SUCCESS:
                return DdmIcons.ic_ddm_help_success;

            case INFO:
                return DdmIcons.ic_ddm_help_info;

            case WARNING:
                return DdmIcons.ic_ddm_help_warning;

            case ERROR:
                return DdmIcons.ic_ddm_help_error;
        }

        // No current constant reaches this; the switch needs it to compile.
        return 0;
    }
}

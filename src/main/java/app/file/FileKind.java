/*
 * Kinds that BaseFile.exchange checks against the concrete file class.
 */
package app.file;

public enum FileKind {
    BODY_FILE,
    ATTACHMENT,

    ATTACHMENT_REMOVABLE,
    BODY_FILE_REMOVABLE,

    ATTACHMENT_UPLOADABLE
}

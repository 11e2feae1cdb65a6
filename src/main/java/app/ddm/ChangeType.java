/*
 * Kinds of change an item can record: added, modified or deleted.
 */
package app.ddm;

public enum ChangeType
{
    ADDED,
    MODIFIED,
    DELETED
}

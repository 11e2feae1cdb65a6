package app.lordario;

/**
 * How a DDM form is opened. ADD enables widget default values for dates.
 */
public enum FormMode {
    VIEW,
    ADD,
    EDIT
}

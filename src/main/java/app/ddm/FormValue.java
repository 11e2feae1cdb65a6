/*
 * Pairs a named form value with an enabled flag. The two-argument constructor enables the value,
 * and the no-argument one leaves the flag false.
 */
package app.ddm;

public final class FormValue {

    public Object value;
    public String name;
    public boolean enabled;

    public FormValue() {
    }

    public FormValue(String name, Object value) {
        this.name = name;
        this.value = value;
        enabled = true;
    }

    public FormValue(String name, Object value, boolean enabled) {
        this.name = name;
        this.value = value;
        this.enabled = enabled;
    }

}

/*
 * Immutable value made of a kind code, a label and an enabled flag; only kind 3 has its own string
 * form.
 */
package app.connection;

public final class DescribedValue {
  public final int kind;
  public final String label;
  public final boolean enabled;

  public DescribedValue(String label, int kind, boolean enabled) {
    this.kind = kind;
    this.label = label;
    this.enabled = enabled;
  }

  @Override
  public String toString() {
    switch (this.kind) {
      case 3: {
        String valueOf = String.valueOf(this.label);
        // Capacity is the label length plus 7, enough for both braces and "false". For example,
        // label "a" with enabled true gives "{a}true".
        return new StringBuilder(valueOf.length() + 7).append("{").append(valueOf).append("}").append(this.enabled).toString();
      }
      default:
        return super.toString();
    }
  }

  public DescribedValue(String label, boolean enabled) {
    this.kind = 1;
    this.label = label;
    this.enabled = enabled;
  }
}

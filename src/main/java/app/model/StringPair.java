/*
 * A serializable holder for two mutable strings, with no behavior.
 */
package app.model;

import java.io.Serializable;

public final class StringPair implements Serializable {
    public String first;
    public String second;
}

/*
 * Empty class whose only trait is being Serializable.
 */
package app.network;

import java.io.Serializable;

public final class SerializableMarker implements Serializable {
}

package json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Holds a generic type for {@link JsonConverter#fromJson(java.io.Reader, Type)}; made as an
 * anonymous subclass, e.g. {@code new TypeHolder<List<RowModel>>() { }.type}.
 */
public abstract class TypeHolder<T> {

    public final Type type;

    protected TypeHolder() {
        // Works only on a direct subclass with a concrete type argument. A raw subclass makes this
        // cast fail with ClassCastException.
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}

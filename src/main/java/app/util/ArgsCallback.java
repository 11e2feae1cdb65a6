/*
 * Callback taking any number of untyped arguments and returning one value; exchangeAll calls a
 * batch of them.
 */
package app.util;

public interface ArgsCallback<T>
{
    T exchange(Object... args);
}

/*
 * Turns a null into an exception whose message names it: a(Object, String) throws
 * IllegalStateException only when the value is null, while a(String) always throws
 * IllegalArgumentException.
 */
package app.collections;

/**
 * Null checks for values and parameters that must not be null.
 */
public class Intrinsics {

    public static void a(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    public static void a(String parameter) {
        throw new IllegalArgumentException("Parameter specified as non-null is null: " + parameter);
    }
}

/*
 * Throws an IllegalArgumentException whose message is String.format(fmt, args); fail never
 * returns.
 */
package app.platform;

public class Preconditions {
    public static void fail(String fmt, Object... args) {
        throw new IllegalArgumentException(String.format(fmt, args));
    }

}

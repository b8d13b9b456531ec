/*
 * Base class for decoding failures that never records a stack trace. NO_STACK_TRACE is an empty
 * array that subclasses set on their shared instances. IN_TEST records whether the surefire test
 * class path property was set when the class loaded.
 */
package barcode.reader;

public abstract class ReaderException extends Exception {
    public static final boolean IN_TEST;
    public static final StackTraceElement[] NO_STACK_TRACE = new StackTraceElement[0];

    static {
        boolean hasTestClassPath = System.getProperty("surefire.test.class.path") != null;
        IN_TEST = hasTestClassPath;
    }

    public ReaderException() {
    }

    public ReaderException(Throwable cause) {
        super(cause);
    }

    // No stack trace is captured for these exceptions
    @Override
    public final synchronized Throwable fillInStackTrace() {
        // Returning null without calling super skips the stack walk, so creating one of these
        // exceptions is cheap.
        return null;
    }
}

/*
 * Defines a single shared exception, with no stack trace, that is thrown when no barcode could be
 * decoded.
 */
package barcode.reader;

public final class NotFoundException extends ReaderException {
    public static final NotFoundException INSTANCE = new NotFoundException();

    static {
        INSTANCE.setStackTrace(ReaderException.NO_STACK_TRACE);
    }
}

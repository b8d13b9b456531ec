/*
 * Contract for barcode decoders: turn a binary bitmap plus a hint map into a Result or throw, and
 * a reset() that MultiFormatReader calls on every reader it holds.
 */
package barcode.reader;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;

import java.util.Map;

public interface Reader {
    Result decode(BinaryBitmap binaryBitmap, Map map) throws NotFoundException, ChecksumException, FormatException;

    void reset();
}

/*
 * Holds one decode outcome: the text, raw bytes, format and located points, plus a metadata map
 * that is created only when first needed.
 */
package barcode.reader;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.EnumMap;
import java.util.Map;

public final class Result {
    public final BarcodeFormat format;
    public final byte[] rawBytes;
    public Map resultMetadata;
    public ResultPoint[] resultPoints;
    public final String text;

    public Result(String text, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat format) {
        this(text, rawBytes, resultPoints, format, 0);
    }

    public Result(String text, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat format, int reserved) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.resultPoints = resultPoints;
        this.format = format;
        // Metadata stays null until putMetadata or putAllMetadata runs, so readers of
        // resultMetadata must allow for null.
        this.resultMetadata = null;
    }

    public final void putAllMetadata(Map map) {
        if (map != null) {
            if (this.resultMetadata == null) {
                // The first map given is kept as the metadata itself, not copied, so later
                // putMetadata calls write into the caller's map.
                this.resultMetadata = map;
            } else {
                this.resultMetadata.putAll(map);
            }
        }
    }

    public final void putMetadata(ResultMetadataType resultMetadataType, Object value) {
        if (this.resultMetadata == null) {
            // Created on first use as an EnumMap keyed by ResultMetadataType, so a null map means
            // nothing was ever added.
            this.resultMetadata = new EnumMap(ResultMetadataType.class);
        }
        this.resultMetadata.put(resultMetadataType, value);
    }

    @Override
    public final String toString() {
        return this.text;
    }
}

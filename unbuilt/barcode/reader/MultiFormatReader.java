/*
 * Decodes a bitmap by trying a list of format readers in turn and returning the first success.
 * setHints rebuilds that list from the hint map. Requested formats choose the readers, and
 * TRY_HARDER moves the 1D reader from first to last; when no listed format is requested, every
 * reader is used. decode applies the hints on each call, and decodeInternal then walks the list,
 * ignoring each reader's ReaderException before trying the next.
 */
package barcode.reader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import aztec.AztecReader;
import datamatrix.DataMatrixReader;
import maxicode.MaxiCodeReader;
import oned.OneDReader;
import pdf417.PDF417Reader;
import qrcode.QRCodeReader;

public final class MultiFormatReader implements Reader {
    /**
     * A typed zero-length array passed to toArray, shared across calls.
     */
    public static final Reader[] EMPTY_READERS = new Reader[0];

    public Map hints;
    /**
     * Null until setHints runs; before that, decodeInternal throws NotFoundException and reset
     * does nothing.
     */
    public Reader[] readers;

    @Override
    public final void reset() {
        Reader[] currentReaders = this.readers;
        if (currentReaders != null) {
            for (Reader reader : currentReaders) {
                reader.reset();
            }
        }
    }

    @Override
    public final Result decode(BinaryBitmap binaryBitmap, Map map) throws NotFoundException {
        // Readers are rebuilt on every decode, so reader state does not carry over between calls.
        setHints(map);
        return decodeInternal(binaryBitmap);
    }

    public final Result decodeInternal(BinaryBitmap binaryBitmap) throws NotFoundException {
        if (this.readers != null) {
            for (Reader reader : this.readers) {
                try {
                    // The first reader that returns wins, so the order set in setHints is the
                    // priority; for example, a QR image reaches QRCodeReader only after the 1D
                    // reader fails.
                    return reader.decode(binaryBitmap, this.hints);
                } catch (ReaderException ignored) {
                }
            }
        }
        // Thrown only when there are no readers or all of them failed; the shared instance carries
        // no detail about which reader failed or why.
        throw NotFoundException.INSTANCE;
    }

    public final void setHints(Map map) {
        this.hints = map;
        // Only the presence of the key counts; its value is never read.
        boolean tryHarder = (map != null && map.containsKey(DecodeHintType.TRY_HARDER)) ? true : false;
        boolean addOneDReader = false;
        // POSSIBLE_FORMATS must map to a Collection, or the cast throws ClassCastException.
        Collection collection = map == null ? null : (Collection) map.get(DecodeHintType.POSSIBLE_FORMATS);
        Collection arrayList = new ArrayList();
        if (collection != null) {
            // Any one of these linear formats adds a single OneDReader, which receives the whole
            // hint map.
            if (collection.contains(BarcodeFormat.UPC_A) || collection.contains(BarcodeFormat.UPC_E) || collection.contains(BarcodeFormat.EAN_13) || collection.contains(BarcodeFormat.EAN_8) || collection.contains(BarcodeFormat.CODABAR) || collection.contains(BarcodeFormat.CODE_39) || collection.contains(BarcodeFormat.CODE_93) || collection.contains(BarcodeFormat.CODE_128) || collection.contains(BarcodeFormat.ITF) || collection.contains(BarcodeFormat.RSS_14) || collection.contains(BarcodeFormat.RSS_EXPANDED)) {
                addOneDReader = true;
            }
            if (addOneDReader && !tryHarder) {
                arrayList.add(new OneDReader(map, 0));
            }
            if (collection.contains(BarcodeFormat.QR_CODE)) {
                arrayList.add(new QRCodeReader());
            }
            if (collection.contains(BarcodeFormat.DATA_MATRIX)) {
                arrayList.add(new DataMatrixReader());
            }
            if (collection.contains(BarcodeFormat.AZTEC)) {
                arrayList.add(new AztecReader());
            }
            if (collection.contains(BarcodeFormat.PDF_417)) {
                arrayList.add(new PDF417Reader());
            }
            if (collection.contains(BarcodeFormat.MAXICODE)) {
                arrayList.add(new MaxiCodeReader());
            }
            // With TRY_HARDER the slower 1D reader goes last
            if (addOneDReader && tryHarder) {
                arrayList.add(new OneDReader(map, 0));
            }
        }
        // For example, {QR_CODE} gives only QRCodeReader; {EAN_13, QR_CODE} with TRY_HARDER gives
        // QRCodeReader then OneDReader; an empty collection, or one without any listed format,
        // falls through to the full list here.
        if (arrayList.isEmpty()) {
            if (!tryHarder) {
                arrayList.add(new OneDReader(map, 0));
            }
            arrayList.add(new QRCodeReader());
            arrayList.add(new DataMatrixReader());
            arrayList.add(new AztecReader());
            arrayList.add(new PDF417Reader());
            arrayList.add(new MaxiCodeReader());
            if (tryHarder) {
                arrayList.add(new OneDReader(map, 0));
            }
        }
        this.readers = (Reader[]) arrayList.toArray(EMPTY_READERS);
    }
}

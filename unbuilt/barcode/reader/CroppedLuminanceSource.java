/*
 * Exposes the top-left window, width by height, of a row-major luminance array whose rows are
 * dataWidth bytes long. getMatrix returns the array itself when the window covers all the data,
 * makes one block copy when the rows are full width, and copies row by row otherwise. getRow
 * copies one row of the window.
 */
package barcode.reader;

public final class CroppedLuminanceSource extends LuminanceSource {
    public final int dataHeight;
    public final int dataWidth;
    public final byte[] luminances;

    public CroppedLuminanceSource(byte[] luminances, int dataWidth, int dataHeight, int width, int height) {
        super(width, height);
        // Only the window size is checked against the data size; a window equal to the data is
        // allowed.
        if (width > dataWidth || height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.luminances = luminances;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
    }

    @Override
    public final byte[] getMatrix() {
        byte[] source = this.luminances;
        int width = this.width;
        int height = this.height;
        int rowStride = this.dataWidth;
        if (width == rowStride && height == this.dataHeight) {
            // No copy is made: callers get the source array itself, so writing into it changes
            // this source's data.
            return source;
        }
        int area = width * height;
        byte[] matrix = new byte[area];
        int row = 0;
        if (width == rowStride) {
            // Full-width rows are contiguous, so the first width*height bytes are copied at once.
            System.arraycopy(source, 0, matrix, 0, area);
            return matrix;
        }
        int offset = 0;
        while (row < height) {
            // Row r starts at r*dataWidth in the source and at r*width in the result; for example,
            // with width 3 and dataWidth 5, row 2 copies source bytes 10 to 12 into matrix bytes 6
            // to 8.
            System.arraycopy(source, offset, matrix, row * width, width);
            offset += rowStride;
            row++;
        }
        return matrix;
    }

    @Override
    public final byte[] getRow(int y, byte[] row) {
        // Valid rows are 0 to height-1.
        if (y < 0 || y >= this.height) {
            throw new IllegalArgumentException("Requested row is outside the image: ".concat(String.valueOf(y)));
        }
        int width = this.width;
        // A caller's buffer is reused when it is large enough; bytes past width are left
        // untouched.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(this.luminances, y * this.dataWidth, row, 0, width);
        return row;
    }
}

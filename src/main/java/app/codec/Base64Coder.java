/*
 * Holds the line and block settings of a Base64 coder and grows the byte buffer that encoding and
 * decoding write into. ensureCapacity either returns the current array or replaces it with a
 * larger one, and the caller's positions tell it how much room is used.
 */
package app.codec;

public abstract class Base64Coder {

    // Pad byte.
    protected static final byte PAD = '=';
    /**
     * Always a multiple of 4, or 0 when either constructor argument is not positive.
     */
    public final int lineLength;
    public final int blockSize;
    // Pad byte.
    public final byte padByte;

    public Base64Coder(final int lineLength, final int blockSize) {
        if (lineLength > 0 && blockSize > 0) {
            // Round lineLength to a multiple of 4.
            this.lineLength = (lineLength / 4) * 4;
        } else {
            this.lineLength = 0;
        }
        this.blockSize = blockSize;
        this.padByte = PAD;
    }

    public static byte[] ensureCapacity(final int minCapacity, final Base64Buffer buffer) {
        byte[] bytes = buffer.bytes;
        // Returns the current array when writePos plus minCapacity fits, so writes go straight
        // into the existing array.
        if (null != bytes && bytes.length >= buffer.writePos + minCapacity) {
            return buffer.bytes;
        }
        // Allocate the initial buffer or double its size
        if (bytes == null) {
            // The first allocation resets both positions to 0, so a fresh buffer starts empty.
            buffer.bytes = new byte[8192];
            buffer.writePos = 0;
            buffer.readPos = 0;
        } else {
            // Doubling copies every old byte and leaves readPos and writePos unchanged, so pending
            // data keeps its offsets.
            final byte[] b = new byte[bytes.length * 2];
            System.arraycopy(bytes, 0, b, 0, bytes.length);
            buffer.bytes = b;
        }
        return buffer.bytes;
    }
}

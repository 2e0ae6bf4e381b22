package app.io

import java.io.InputStream
import java.io.OutputStream

/**
 * Copies this stream to the given output stream, returning the number of bytes copied
 *
 * @param out the output stream to write to
 * @param bufferSize the buffer size to use when copying
 * @return the number of bytes copied
 */
public fun InputStream.copyTo(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var bytesCopied: Long = 0
    val buffer = ByteArray(bufferSize)
    var bytes = read(buffer)
    // read returns -1 only at end of stream; a 0-byte read keeps the loop going.
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        // A Long counter, so totals past Int.MAX_VALUE bytes do not overflow.
        bytesCopied += bytes
        bytes = read(buffer)
    }
    return bytesCopied
}

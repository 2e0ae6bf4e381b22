package app.io

import java.io.ByteArrayOutputStream

/**
 * buf can be longer than size(); only its first size() bytes hold written data.
 */
private class ExposedByteArrayStream(size: Int) : ByteArrayOutputStream(size) {
    /**
     * Returns the underlying buffer without copying
     */
    val buffer: ByteArray
        get() = buf
}

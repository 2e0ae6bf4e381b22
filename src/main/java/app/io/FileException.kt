/*
 * Base IOException whose message describe builds from both files and the reason.
 */
package app.io

import java.io.File
import java.io.IOException

public open class FileException(private val file: File, private val otherFile: File?, private val reason: String?) : IOException(describe(file, otherFile, reason))

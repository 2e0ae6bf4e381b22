/*
 * Concrete FileException in which the second file and the reason default to null.
 */
package app.io

import java.io.File

public class FileOperationException(file: File, otherFile: File? = null, reason: String? = null) : FileException(file, otherFile, reason)

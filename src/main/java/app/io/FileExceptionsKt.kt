/*
 * For example, files a and b with reason "denied" give "a -> b: denied"; null parts are omitted.
 */
package app.io

import java.io.File

public fun describe(file: File, otherFile: File?, reason: String?): String = "$file${if (otherFile == null) "" else " -> $otherFile"}${if (reason == null) "" else ": $reason"}"

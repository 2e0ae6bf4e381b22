/*
 * Contract for writing a value to a file under the given options, reporting the outcome as a
 * boolean.
 */
package app.codec;

import java.io.File;

public interface FileEncoder<T> {
   boolean encode(T data, File file, Options options);
}

/*
 * Decoder contract: handles tests whether a source suits the options, and decode builds a resource
 * at a requested width and height.
 */
package app.codec;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
   Resource<Z> decode(T source, int width, int height, Options options) throws IOException;

   boolean handles(T source, Options options) throws IOException;
}

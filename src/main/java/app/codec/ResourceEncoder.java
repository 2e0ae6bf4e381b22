/*
 * Resource file encoder that also picks an encode strategy from the options.
 */
package app.codec;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceEncoder<T> extends FileEncoder<Resource<T>> {
   EncodeStrategy getEncodeStrategy(Options options);
}

package app.codec;

import engine.Resource;

import android.content.Context;

/**
 * As a Key2, every transformation also has to feed the disk cache key.
 */
public interface Transformation2<T> extends Key2 {
   Resource<T> transform(Context context, Resource<T> resource, int width, int height);
}

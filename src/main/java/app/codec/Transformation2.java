/*
 * Cache-key-bearing transformation that turns a resource into another of the same type at a target
 * width and height.
 */
package app.codec;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

public interface Transformation2<T> extends Key {
   Resource<T> transform(Context context, Resource<T> resource, int width, int height);
}

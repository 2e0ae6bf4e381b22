package app.codec;

import engine.Resource;

/**
 * Adds a per-options encode strategy to file encoding of resources.
 */
public interface ResourceEncoder<T> extends FileEncoder<Resource<T>> {
   Cache getEncodeStrategy(Options options);
}

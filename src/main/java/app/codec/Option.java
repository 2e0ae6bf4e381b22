/*
 * Describes one named option with a default value and a hook that feeds the option into a
 * cache-key digest. Identity rests on the key string alone: equals and hashCode ignore the default
 * and the updater. Options stores values per Option and calls updateDigest for each entry. That
 * call hands the lazily encoded key bytes, the value and the digest to the updater.
 */
package app.codec;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class Option<T> {
   /**
    * Does nothing, so options built through create or createNoDefault never change a digest.
    */
   private static final Option.CacheKeyUpdater<Object> EMPTY_UPDATER = new Option.CacheKeyUpdater<Object>() {
      @Override
      public void update(byte[] keyBytes, Object value, MessageDigest digest) {
      }
   };
   /**
    * Volatile so the encoded bytes become visible across threads; two threads may both encode the
    * key, but they store equal arrays.
    */
   private volatile byte[] keyBytes;
   private final String key;
   private final T defaultValue;
   private final Option.CacheKeyUpdater<T> updater;

   private Option(String key, T defaultValue, Option.CacheKeyUpdater<T> updater) {
      // Rejects a null or empty key and a null updater at construction.
      this.key = Preconditions.checkNotEmpty(key);
      this.defaultValue = defaultValue;
      this.updater = Preconditions.checkNotNull(updater);
   }

   public static <T> Option<T> createWithUpdater(String key, T defaultValue, Option.CacheKeyUpdater<T> updater) {
      return new Option<>(key, defaultValue, updater);
   }

   private static <T> Option.CacheKeyUpdater<T> emptyUpdater() {
      return (Option.CacheKeyUpdater)EMPTY_UPDATER;
   }

   // Encodes the key lazily and reuses the bytes afterwards.
   private byte[] getKeyBytes() {
      if (this.keyBytes == null) {
         this.keyBytes = this.key.getBytes(Key.CHARSET);
      }

      return this.keyBytes;
   }

   public static <T> Option<T> createNoDefault(String key) {
      return new Option<>(key, null, emptyUpdater());
   }

   public static <T> Option<T> create(String key, T defaultValue) {
      return new Option<>(key, defaultValue, emptyUpdater());
   }

   public T getDefaultValue() {
      return this.defaultValue;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (other instanceof Option) {
         Option option = (Option)other;
         result = this.key.equals(option.key);
      } else {
         result = false;
      }

      return result;
   }

   public void updateDigest(T value, MessageDigest digest) {
      this.updater.update(this.getKeyBytes(), value, digest);
   }

   @Override
   public int hashCode() {
      return this.key.hashCode();
   }

   @Override
   public String toString() {
      return "Option{key='" + this.key + '\'' + '}';
   }

   public interface CacheKeyUpdater<T> {
      void update(byte[] keyBytes, T value, MessageDigest digest);
   }
}

/*
 * Holds option values keyed by Option and serves as a Glide Key. Its disk cache key digest is
 * built by letting each stored option update the digest with its value. Equality and hash come
 * from the underlying map, so two instances with the same option-value pairs are equal.
 */
package app.codec;

import androidx.collection.SimpleArrayMap;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
   private final SimpleArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

   private static <T> void updateDigestEntry(Option<T> option, Object value, MessageDigest digest) {
      option.updateDigest((T) value, digest);
   }

   @Override
   public void updateDiskCacheKey(MessageDigest digest) {
      for(int i = 0; i < this.values.size(); ++i) {
         updateDigestEntry(this.values.keyAt(i), this.values.valueAt(i), digest);
      }

   }

   // Falls back to the option's default when no value was set.
   public <T> T get(Option<T> option) {
      // containsKey is checked instead of testing for null, so an option explicitly set to null
      // returns null rather than its default.
      Object result = this.values.containsKey(option) ? this.values.get(option) : option.getDefaultValue();
      return (T)result;
   }

   public void putAll(Options other) {
      // Entries from other replace any value already stored for the same option.
      this.values.putAll(other.values);
   }

   public <T> Options set(Option<T> option, T value) {
      this.values.put(option, value);
      return this;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (other instanceof Options) {
         Options options = (Options)other;
         result = this.values.equals(options.values);
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public int hashCode() {
      return this.values.hashCode();
   }

   @Override
   public String toString() {
      return "Options{values=" + this.values + '}';
   }
}

package query.api;

import java.util.function.Predicate;

/**
 * The self-referencing bound lets each call return the concrete builder type, so calls chain
 * without casts.
 */
public interface QueryBuilder<T extends QueryBuilder<T>> {
  /**
   * Adds a condition for objects of the given class.
   *
   * @param <U>       type parameter inferred from clazz arg, is Class<U>
   * @param clazz     object's class the condition applies to
   * @param condition condition supplied by client code
   * @return {@code T}, the builder's own type
   */
  <U> T whereType(Class<U> clazz, Predicate<? super U> condition);
}

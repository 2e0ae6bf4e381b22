package query.api;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Applies its own changes (conditions etc.) to a QueryBuilder.
 */
public interface QueryConfigurer {
  /**
   * Implementations add their own conditions to qb; the wildcard accepts a builder of any concrete
   * type.
   */
  void apply(QueryBuilder<?> qb);
}

/*
 * Pairs a greenDAO AbstractDao with an optional Rx scheduler kept in SchedulingBase; the
 * one-argument constructor passes a null scheduler.
 */
package caltelix;

import org.greenrobot.greendao.AbstractDao;

import rx.Scheduler;

public class RxEntityDao<T, K> extends SchedulingBase {
    private final AbstractDao<T, K> dao;

    public RxEntityDao(final AbstractDao<T, K> dao) {
        this(dao, null);
    }

    public RxEntityDao(final AbstractDao<T, K> dao, final Scheduler scheduler) {
     super(scheduler);
        this.dao = dao;
    }
}

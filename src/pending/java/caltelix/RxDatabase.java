/*
 * Holds a c_2 instance together with an optional Rx scheduler kept in SchedulingBase; the
 * one-argument constructor leaves that scheduler null.
 */
package caltelix;

import org.greenrobot.greendao.c_2;

import rx.Scheduler;

public class RxDatabase extends SchedulingBase {
    private final c_2 database;

    public RxDatabase(final c_2 database) {
        this.database = database;
    }

    public RxDatabase(final c_2 database, final Scheduler scheduler) {
        super(scheduler);
        this.database = database;
    }
}

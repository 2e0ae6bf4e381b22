package caltelix;

import rx.Scheduler;

/** Base class holding an optional scheduler. */
class SchedulingBase {
    /**
     * Null when the no-argument constructor is used, so subclasses must allow for that.
     */
    protected final Scheduler scheduler;

    SchedulingBase() {
        scheduler = null;
    }

    SchedulingBase(final Scheduler scheduler) {
        this.scheduler = scheduler;
    }
}

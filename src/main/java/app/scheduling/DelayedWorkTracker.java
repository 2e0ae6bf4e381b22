package app.scheduling;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;
import androidx.work.impl.background.greedy.GreedyScheduler;
import androidx.work.impl.model.WorkSpec;

import java.util.HashMap;
import java.util.Map;

public class DelayedWorkTracker {

    static final String d = Logger.tagWithPrefix("DelayedWorkTracker");

    final GreedyScheduler a;
    private final RunnableScheduler b;
    /**
     * Holds at most one pending runnable per work spec id. An entry stays after it runs until a or
     * b is called again with that id.
     */
    private final Map<String, Runnable> c;

    public DelayedWorkTracker(GreedyScheduler scheduler, RunnableScheduler runnableScheduler) {
        this.a = scheduler;
        this.b = runnableScheduler;
        this.c = new HashMap<>();
    }

    public void a(final WorkSpec workSpec) {

        // Remove any previous alarms.
        Runnable previous = c.remove(workSpec.id);
        if (previous != null) {
            b.cancel(previous);
        }

        // Schedule the alarm.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Logger.get().debug(d, String.format("Scheduling work %s", workSpec.id));
                a.schedule(workSpec);
            }
        };
        c.put(workSpec.id, runnable);
        long now = System.currentTimeMillis();
        // The delay is relative to wall-clock time. A calculateNextRunTime() value of now+5000 gives 5000.
        long timeout = workSpec.calculateNextRunTime() - now;
        b.scheduleWithDelay(timeout, runnable);
    }

    public void b(String workSpecId) {
        // An unknown id does nothing.
        Runnable runnable = c.remove(workSpecId);
        if (runnable != null) {
            b.cancel(runnable);
        }
    }
}

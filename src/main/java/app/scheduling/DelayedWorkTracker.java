package app.scheduling;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;
import androidx.work.impl.background.greedy.GreedyScheduler;
import androidx.work.impl.model.WorkSpec;

import java.util.HashMap;
import java.util.Map;

public class DelayedWorkTracker {

    static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    final GreedyScheduler greedyScheduler;
    private final RunnableScheduler runnableScheduler;
    /**
     * Holds at most one pending runnable per work spec id. An entry stays after it runs until schedule or
     * unschedule is called again with that id.
     */
    private final Map<String, Runnable> runnables;

    public DelayedWorkTracker(GreedyScheduler scheduler, RunnableScheduler runnableScheduler) {
        this.greedyScheduler = scheduler;
        this.runnableScheduler = runnableScheduler;
        this.runnables = new HashMap<>();
    }

    public void schedule(final WorkSpec workSpec) {

        // Remove any previous alarms.
        Runnable previous = runnables.remove(workSpec.id);
        if (previous != null) {
            runnableScheduler.cancel(previous);
        }

        // Schedule the alarm.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Logger.get().debug(TAG, String.format("Scheduling work %s", workSpec.id));
                greedyScheduler.schedule(workSpec);
            }
        };
        runnables.put(workSpec.id, runnable);
        long now = System.currentTimeMillis();
        // The delay is relative to wall-clock time. A calculateNextRunTime() value of now+5000 gives 5000.
        long timeout = workSpec.calculateNextRunTime() - now;
        runnableScheduler.scheduleWithDelay(timeout, runnable);
    }

    public void unschedule(String workSpecId) {
        // An unknown id does nothing.
        Runnable runnable = runnables.remove(workSpecId);
        if (runnable != null) {
            runnableScheduler.cancel(runnable);
        }
    }
}

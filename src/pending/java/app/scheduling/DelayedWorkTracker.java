package app.scheduling;

import G0.h_2;
import G0.o;

import L0.u_2;

import java.util.HashMap;
import java.util.Map;

public class DelayedWorkTracker {

    static final String d = h_2.i("DelayedWorkTracker");

    final b_2 a;
    private final o b;
    /**
     * Holds at most one pending runnable per work spec id. An entry stays after it runs until a or
     * b is called again with that id.
     */
    private final Map<String, Runnable> c;

    public DelayedWorkTracker(b_2 scheduler, o runnableScheduler) {
        this.a = scheduler;
        this.b = runnableScheduler;
        this.c = new HashMap<>();
    }

    public void a(final u_2 workSpec) {

        // Remove any previous alarms.
        Runnable previous = c.remove(workSpec.a);
        if (previous != null) {
            b.b(previous);
        }

        // Schedule the alarm.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                h_2.e().a(d, String.format("Scheduling work %s", workSpec.a));
                a.e(workSpec);
            }
        };
        c.put(workSpec.a, runnable);
        long now = System.currentTimeMillis();
        // The delay is relative to wall-clock time. A c() value of now+5000 gives 5000.
        long timeout = workSpec.c() - now;
        b.a(timeout, runnable);
    }

    public void b(String workSpecId) {
        // An unknown id does nothing.
        Runnable runnable = c.remove(workSpecId);
        if (runnable != null) {
            b.b(runnable);
        }
    }
}

// Stand-in for the host program's call delayer: runs a task once after a burst of calls settles.
package com.selsavio.cordage.util;

import java.util.Timer;
import java.util.TimerTask;

public class CallDelayer {
    private final Timer timer;
    private final Runnable runnable;
    private final int delayMs, maxDelayMs;
    private TimerTask pending;
    private long firstPending;

    public CallDelayer(String name, Runnable runnable, int delayMs, int maxDelayMs) {
        this.timer = new Timer(name, true);
        this.runnable = runnable;
        this.delayMs = delayMs;
        this.maxDelayMs = maxDelayMs;
    }

    public synchronized void callSoon() {
        long now = System.currentTimeMillis();
        // A pending call that could still be cancelled keeps its start time, so the delays never add up past maxDelayMs.
        if (pending == null || !pending.cancel()) firstPending = now;
        long at = Math.min(now + delayMs, firstPending + maxDelayMs);
        pending = new TimerTask() {
            @Override
            public void run() {
                runnable.run();
            }
        };
        timer.schedule(pending, Math.max(0, at - now));
    }
}

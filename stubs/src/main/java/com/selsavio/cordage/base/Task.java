// Stand-in for the host program's task: a named unit of work with progress text and cancellation.
package com.selsavio.cordage.base;

import org.apache.log4j.Logger;

public abstract class Task<T> {
    private static final Logger log = Logger.getLogger(Task.class);
    private static final Logger trace = Logger.getLogger("trace");
    private final String name;
    private volatile String workTask;
    protected int totalWork, workDone;
    private volatile boolean cancelling;

    public Task(String name) { this.name = name; }

    public abstract T call() throws Exception;

    public <R> R call(Task<R> subtask) throws Exception { return subtask.call(); }

    public String getWorkTask() { return workTask; }

    protected void setWorkTask(String workTask) {
        this.workTask = workTask;
        trace.debug(workTask);
    }

    public boolean isCancelAllowed() { return false; }

    public void cancel() { cancelling = true; }

    public boolean isCancelling() { return cancelling; }

    public void acknowledgeCancel() {
        cancelling = false;
        log.info("Task cancelled: " + name);
    }

    /** A daemon thread that runs call(); the caller starts it. */
    public Thread asBackgroundTask() {
        Thread thread = new Thread(() -> {
            try {
                call();
            } catch (Exception e) {
                log.error("Task failed: " + name, e);
            }
        }, name);
        thread.setDaemon(true);
        return thread;
    }
}

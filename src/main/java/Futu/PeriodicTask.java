package Futu;

/**
 * Adds up unpaused running time across update calls and calls onExpire on every update once the
 * total exceeds the interval; elapsed is never reset.
 */
public abstract class PeriodicTask {
    private long startTime;
    private long elapsed;
    private long interval;
    private boolean paused;

    protected PeriodicTask() {}

    protected abstract void onExpire();

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final void setInterval(long time) {
        interval = time;
        startTime = System.currentTimeMillis();
    }

    public final void update() {
        if (!paused) {
            elapsed += System.currentTimeMillis() - startTime;

            if (elapsed > interval) onExpire();
        }

        // Reset even while paused, so paused time is not counted after resuming.
        startTime = System.currentTimeMillis();
    }
}

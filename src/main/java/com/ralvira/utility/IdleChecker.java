package com.ralvira.utility;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs an action once no interaction has restarted the timer for the given time.
 */
public class IdleChecker {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable action;
    private final long idleMillis;

    /**
     * The timer starts at once.
     */
    public IdleChecker(long idleMillis, Runnable action) {
        this.idleMillis = idleMillis;
        this.action = action;
        restartIdleTimer();
    }

    public void restartIdleTimer() {
        handler.removeCallbacks(action);
        handler.postDelayed(action, idleMillis);
    }
}

/*
 * Runnable that hands an AsyncTaskRunner's result to its callback and does nothing when no
 * callback is set; exceptions from the callback are swallowed.
 */
package com.unicom.plugin;

public class CallbackRunnable implements Runnable {
    public final AsyncTaskRunner target;

    public CallbackRunnable(AsyncTaskRunner runner) {
        target = runner;
    }

    @Override
    public void run() {
        try {
            if (target.callback != null) {
                target.callback.onResult(target.result);
            }
        } catch (Exception e) {

        }
    }
}

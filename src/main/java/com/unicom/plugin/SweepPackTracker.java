/*
 * Invocable whose invocations do nothing; it gives a fixed endpoint URL as its method name.
 */
package com.unicom.plugin;

public class SweepPackTracker implements Invocable {
    @Override
    public void invoke(Object[] arguments) {
    }

    @Override
    public String getMethodName() {
        return "https://api.example:8082" + "/sweepPackTrack";
    }

    @Override
    public Object[] invokeWithContext(Object[] arguments, CodeMessage requestInfo) {

        return new Object[0];
    }

    @Override
    public String getResultKey(Object[] arguments) {
        // Throws unless there are at least two arguments and the second is non-null.
        return arguments[1].toString();
    }
}

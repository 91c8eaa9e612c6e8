/*
 * Runnable that gives the dispatcher's data to its task, which must be a SensorTask, and then
 * unregisters the dispatcher's sensor listener. Exceptions are printed, not rethrown.
 */
package com.unicom.plugin;

public class DispatchRunnable implements Runnable {

    public final TaskDispatcher dispatcher;
    public final TaskDispatcher.Task task;


    public DispatchRunnable(TaskDispatcher dispatcher, TaskDispatcher.Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }


    @Override
    public void run() {
        try {
            ((SensorTask) task).collectData(dispatcher.data);
            // Reached only if collectData returns without throwing.
            dispatcher.sensorManager.unregisterListener(dispatcher.listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

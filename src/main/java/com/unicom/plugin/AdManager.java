/*
 * Keeps one process-wide AdManager, created lazily on the first getInstance call; resume, pause
 * and getEngine lock on that instance, separately from the class lock used for creation.
 */
package com.unicom.plugin;

public class AdManager {


    public static AdManager instance;

    /**
     * Double-checked locking: the outer null test skips the class lock once the instance exists,
     * and the inner test stops two threads that both saw null from each creating one.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void init() {

    }

    public synchronized void resume() {

    }

    public synchronized void pause() {

    }

    public synchronized AdController getEngine() {
        return null;
    }

}

/*
 * Installs itself as the process-wide uncaught exception handler and reports crashes before the
 * process dies. init saves the previous default handler and then registers this instance. On a
 * crash, handleException turns the stack trace of the exception and its causes into text and sends
 * it through a CollapseMsgRequest on AdHelper.runAsync. It then blocks on the shared lock until
 * the request's callback notifies it or the wait times out. Only after that does it call the
 * previous handler and kill the process.
 */
package com.unicom.plugin;

import android.content.Context;
import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

/**
 *
 * 崩溃捕获
 * <p>崩溃信息交给子线程提交，当前线程最多等待2500毫秒后再退出</p>
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Lazily created by getInstance with a double-checked lock on the class.
     */
    public static CrashHandler instance;

    public Context appContext;
    public Thread.UncaughtExceptionHandler defaultHandler;
    public final Object lock = new Object();
    public JSONObject crashInfo = new JSONObject();

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * catch the uncaught exception
     * @param thread the thread that crashed
     * @param e exception
     */
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // The report runs first so it can finish before the previous handler runs and the process
        // is killed.
        handleException(e);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        }
        // The process is killed even when the previous handler has returned normally.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public void init(Context context) {
        try {
            appContext = context.getApplicationContext();
            // The previous handler is saved before this one replaces it, so crashes still reach it
            // afterwards.
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        } catch (Exception e) {
            // ignore it...
        }
    }

    /**
     * 提交崩溃信息
     * @param ex 全局的异常
     */
    public final void handleException(Throwable ex) {
        try {
            synchronized (lock) {
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                // The exception's trace is printed first and then each cause in chain order, all
                // into one string.
                ex.printStackTrace(printWriter);
                Throwable cause = ex.getCause();
                Throwable temp;
                while (cause != null) {
                    temp = cause;
                    cause.printStackTrace(printWriter);
                    cause = cause.getCause();
                    // At the end of the chain temp holds the innermost cause, and its simple class
                    // name is stored under "causeClass".
                    if (cause == null) {
                        try {
                            crashInfo.put("causeClass", temp.getClass().getSimpleName());
                        } catch (Exception e) {
                            // ignore it
                        }
                    }
                }
                printWriter.close();
                String result0 = stringWriter.toString();

                Context context = appContext;

                // The request runs off this thread, and its result callback only wakes the waiting
                // crash thread; the string result is not used.
                AdHelper.runAsync(new ResultHandler() {
                    @Override
                    public void onResult(Object any) {
                        String res = (String) any;
                        notifyWaiter();
                    }

                    public void notifyWaiter() {
                        try {
                            synchronized (lock) {
                                // Needs the same lock as the waiting thread, which it can only
                                // take once that thread has entered wait.
                                lock.notifyAll();
                            }
                        } catch (Exception e) {
                            // ignore it
                        }
                    }
                }, new CollapseMsgRequest(context, AdConfig2.currentSceneId, result0));
                try {
                    synchronized (lock) {
                        // The crash thread has held the lock since it started building the report,
                        // so the callback cannot notify before this wait begins. The wake-up is
                        // therefore never lost, and wait releases the lock so the callback can
                        // take it.
                        lock.wait(2500);
                    }
                } catch (Exception e) {
                    // ignore it
                }
            }
        } catch (Exception e) {
            // ignore it
        }
    }

}

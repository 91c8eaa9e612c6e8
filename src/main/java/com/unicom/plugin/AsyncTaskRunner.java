/*
 * Runs an asynchronous request and hands its converted result to a ResultHandler.
 * TransformRunnable performs the blocking request, substituting an error response if it throws,
 * then passes the response to dispatchResult. dispatchResult converts the response when the task
 * is a ResponseConverter and stores it in the shared result field. Tasks whose class carries
 * ProviderAnnotation get their callback posted to the main looper; others are called back on the
 * thread that ran the request.
 */
package com.unicom.plugin;

import android.os.Handler;
import android.os.Looper;

/**
 * 异步任务执行器封装
 */
public class AsyncTaskRunner<T> implements ResultMapper<AsyncRequest<Response>, T> {

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public AsyncRequest<Response> task;

    public ResultHandler<T> callback;

    public T result = null;

    public class TransformRunnable implements Runnable {
        public AsyncRequest<Response> task;

        public TransformRunnable(AsyncRequest<Response> task) {
            super();
            this.task = task;
        }

        @Override
        public void run() {
            Response response;
            try {
                // The task must be a BaseHttpRequest; any other type throws ClassCastException
                // here and takes the error-response path below.
                BaseHttpRequest baseHttpRequest = (BaseHttpRequest) this.task;
                response = (Response) baseHttpRequest.request();
            } catch (Exception e) {
                try {
                    response = ApiResponse.errorResponse(AdErrorCode.TASK_TRANSFROM_ERROR_SINGLE.code);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            }
            try {
                dispatchResult(AsyncTaskRunner.this, response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void dispatchResult(AsyncTaskRunner runner, Response response) {
        // Without a callback, nothing is converted or stored.
        if (runner.callback == null) return;
        try {
            if (runner.task instanceof ResponseConverter) {
                runner.result = ((ResponseConverter) runner.task).convert(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (runner.task.getClass().isAnnotationPresent(ProviderAnnotation.class)) {
            runner.mainHandler.post(new CallbackRunnable(runner));
        } else {
            if (runner.callback != null)
                runner.callback.onResult(runner.result);
        }
    }
}

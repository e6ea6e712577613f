package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for HMS Core's com.huawei.hmf.tasks.Task (not obtainable here): the result of work run
 * on a background thread ({@link #callInBackground}); listeners hear of success or failure on the
 * main thread, also when added after the work has finished.
 */
public class Task<TResult> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<? super TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    /** Runs the callable on a new thread; its value or exception completes the task. */
    public static <T> Task<T> callInBackground(Callable<T> callable) {
        Task<T> task = new Task<>();
        new Thread(() -> {
            try {
                task.complete(callable.call(), null);
            } catch (Exception e) {
                task.complete(null, e);
            }
        }).start();
        return task;
    }

    private synchronized void complete(TResult value, Exception e) {
        complete = true;
        result = value;
        exception = e;
        for (OnSuccessListener<? super TResult> listener : successListeners) {
            deliver(listener);
        }
        for (OnFailureListener listener : failureListeners) {
            deliver(listener);
        }
    }

    private void deliver(OnSuccessListener<? super TResult> listener) {
        if (exception == null) {
            TResult value = result;
            mainHandler.post(() -> listener.onSuccess(value));
        }
    }

    private void deliver(OnFailureListener listener) {
        if (exception != null) {
            Exception e = exception;
            mainHandler.post(() -> listener.onFailure(e));
        }
    }

    public synchronized Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (complete) {
            deliver(listener);
        } else {
            successListeners.add(listener);
        }
        return this;
    }

    public synchronized Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (complete) {
            deliver(listener);
        } else {
            failureListeners.add(listener);
        }
        return this;
    }
}

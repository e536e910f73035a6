package com.fenrivan.framework.base;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.fenrivan.framework.helper.StackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A job that settles once. start() runs execute() on a worker thread; resolve and reject hand the
 * result to the main thread, where the then() callbacks run in order, each getting the previous
 * one's return value. A callback that returns a TPromise waits for it (starting it if needed) and
 * passes its value on. A reject or an exception in any step goes to the error() callback.
 * onEnd() runs once after the whole chain. After interrupt() nothing more runs.
 */
public abstract class TPromise {
    private final List<OnResolve> resolves = new ArrayList<>();
    private OnError onError;
    private boolean started;
    private volatile boolean settled;
    private volatile boolean interrupted;
    private boolean ended;
    private boolean completed;
    private Object completedValue;

    protected abstract void execute();

    protected abstract void onEnd();

    @NonNull
    public TPromise then(OnResolve callback) {
        resolves.add(callback);
        if (completed) {
            completed = false;
            final int index = resolves.size() - 1;
            final Object value = completedValue;
            onMain(new Runnable() {
                @Override
                public void run() {
                    runFrom(index, value);
                }
            });
        }
        return this;
    }

    public TPromise error(OnError callback) {
        onError = callback;
        return this;
    }

    public synchronized void start() {
        if (started)
            return;
        started = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    execute();
                } catch (Exception e) {
                    reject(e);
                } catch (LinkageError e) {
                    // a native library that is missing on this device (the CA key client)
                    reject(new Exception(e));
                }
            }
        }, "TPromise").start();
    }

    /**
     * Cancels silently: from now on nothing runs, neither the callbacks nor onEnd (the page that
     * interrupts may be going away, and its LifeCycle list is being walked).
     */
    protected void interrupt() {
        interrupted = true;
    }

    protected void resolve(final Object value) {
        if (!settle())
            return;
        onMain(new Runnable() {
            @Override
            public void run() {
                runFrom(0, value);
            }
        });
    }

    protected void reject(final Exception e) {
        if (!settle())
            return;
        onMain(new Runnable() {
            @Override
            public void run() {
                fail(e);
            }
        });
    }

    private synchronized boolean settle() {
        if (settled || interrupted)
            return false;
        settled = true;
        return true;
    }

    private void runFrom(int index, Object value) {
        for (int i = index; i < resolves.size(); i++) {
            if (interrupted)
                return;
            Object result;
            try {
                result = resolves.get(i).onResolve(value);
            } catch (Exception e) {
                fail(e);
                return;
            }
            if (result instanceof TPromise) {
                final int next = i + 1;
                TPromise inner = (TPromise) result;
                inner.then(new OnResolve<Object>() {
                    @Override
                    public Object onResolve(Object innerValue) {
                        runFrom(next, innerValue);
                        return null;
                    }
                }).error(new OnError() {
                    @Override
                    public void onError(Exception e) {
                        fail(e);
                    }
                });
                inner.start();
                return;
            }
            value = result;
        }
        if (interrupted)
            return;
        completed = true;
        completedValue = value;
        end();
    }

    private void fail(Exception e) {
        if (interrupted)
            return;
        if (onError != null) {
            try {
                onError.onError(e);
            } catch (Exception ex) {
                StackHelper.printStack(ex);
            }
        } else {
            StackHelper.printStack(e);
        }
        end();
    }

    private void end() {
        if (ended)
            return;
        ended = true;
        onEnd();
    }

    private static void onMain(Runnable runnable) {
        Looper main = Looper.getMainLooper();
        if (main == null || Looper.myLooper() == main)
            runnable.run();
        else
            new Handler(main).post(runnable);
    }

    public static abstract class OnResolve<T> {
        public abstract Object onResolve(T value);
    }

    public static abstract class OnJsonResolve extends OnResolve<String> {
        @Override
        public abstract Object onResolve(String json);
    }

    public interface OnError {
        void onError(Exception e);
    }
}

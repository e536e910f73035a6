/*
 * Checks TPromise's chaining rules using ValuePromise, which settles from execute on a non-main
 * thread and logs its value when onEnd runs. Most tests build a chain of then callbacks with an
 * optional error callback and call start. settle then polls the shared log while idling the main
 * looper, so callbacks posted there get to run. The expected logs fix the order of callbacks and
 * the adoption of a promise returned from a callback. They also fix the routing of rejections and
 * thrown exceptions to error, and that an interrupted promise ignores a later resolve.
 */
package com.fenrivan.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenrivan.framework.base.TPromise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TPromiseTest {

    /** Resolves with its value (or rejects) from execute, which runs off the main thread. */
    static class ValuePromise extends TPromise {
        final Object value;
        final List<String> log;

        ValuePromise(Object value, List<String> log) {
            this.value = value;
            this.log = log;
        }

        /**
         * Refuses the main thread. An Exception value is passed to reject; any other value,
         * including null, is passed to resolve.
         */
        @Override
        protected void execute() {
            if (Looper.myLooper() == Looper.getMainLooper())
                throw new IllegalStateException("execute on the main thread");
            if (value instanceof Exception)
                reject((Exception) value);
            else
                resolve(value);
        }

        @Override
        protected void onEnd() {
            log.add("end " + value);
        }

        /**
         * cancel and arrive expose the protected interrupt and resolve, so a test can call them
         * from outside the promise.
         */
        void cancel() {
            interrupt();
        }

        void arrive(Object result) {
            resolve(result);
        }
    }

    /**
     * Polls up to 500 times at 5 ms, about 2.5 seconds in all, until the log holds the expected
     * number of entries, idling the main looper each time so posted callbacks run. On timeout it
     * returns quietly, and the following assertion reports the shortfall.
     */
    private static void settle(List<String> log, int entries) throws InterruptedException {
        for (int i = 0; i < 500 && log.size() < entries; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void callbacksChainAndAdoptAReturnedPromise() throws Exception {
        final List<String> log = new ArrayList<>();
        new ValuePromise("a", log).then(new TPromise.OnJsonResolve() {
            @Override
            public Object onResolve(String json) {
                log.add("1 " + json);
                // Returning a promise makes the chain wait for it and pass its resolved value, b,
                // to the next callback.
                return new ValuePromise("b", log);
            }
        }).then(new TPromise.OnJsonResolve() {
            @Override
            public Object onResolve(String json) {
                log.add("2 " + json);
                // A plain return value goes straight on, so the third callback receives bc.
                return json + "c";
            }
        }).then(new TPromise.OnJsonResolve() {
            @Override
            public Object onResolve(String json) {
                log.add("3 " + json);
                return null;
            }
        }).error(new TPromise.OnError() {
            @Override
            public void onError(Exception e) {
                log.add("error");
            }
        }).start();
        settle(log, 5);
        // Both onEnd entries come after the last callback, a's before b's, and the error callback
        // never runs.
        assertEquals("[1 a, 2 b, 3 bc, end a, end b]", log.toString());
    }

    @Test
    public void aCallbackMayReturnAPromiseThatHasAlreadyResolved() throws Exception {
        final List<String> log = new ArrayList<>();
        final ValuePromise done = new ValuePromise("b", log);
        // Settled on its own first; settle waits for its end b entry.
        done.start();
        settle(log, 1);
        new ValuePromise("a", log).then(new TPromise.OnJsonResolve() {
            @Override
            public Object onResolve(String json) {
                // Returning a promise that has already resolved still passes its value, b, to the
                // next callback.
                return done;
            }
        }).then(new TPromise.OnJsonResolve() {
            @Override
            public Object onResolve(String json) {
                log.add("2 " + json);
                return null;
            }
        }).start();
        settle(log, 3);
        // done's onEnd is not logged a second time when it is adopted, and a's end comes after the
        // callback.
        assertEquals("[end b, 2 b, end a]", log.toString());
    }

    @Test
    public void aRejectOrAThrowingCallbackGoesToError() throws Exception {
        final List<String> log = new ArrayList<>();
        TPromise.OnError onError = new TPromise.OnError() {
            @Override
            public void onError(Exception e) {
                log.add("error " + e.getMessage());
            }
        };
        // A rejected promise skips every then and goes to error; its onEnd still runs, after the
        // error callback.
        new ValuePromise(new RuntimeException("refused"), log).then(new TPromise.OnJsonResolve() {
            @Override
            public Object onResolve(String json) {
                log.add("never");
                return null;
            }
        }).error(onError).start();
        settle(log, 2);
        assertEquals("[error refused, end java.lang.RuntimeException: refused]", log.toString());

        log.clear();
        new ValuePromise("x", log).then(new TPromise.OnJsonResolve() {
            @Override
            public Object onResolve(String json) {
                // A throw from a callback skips the callbacks after it and reaches error with the
                // thrown exception, while onEnd logs the original value x.
                throw new IllegalArgumentException("bad " + json);
            }
        }).then(new TPromise.OnJsonResolve() {
            @Override
            public Object onResolve(String json) {
                log.add("never");
                return null;
            }
        }).error(onError).start();
        settle(log, 2);
        assertEquals("[error bad x, end x]", log.toString());
    }

    @Test
    public void anInterruptedPromiseRunsNothingMore() {
        final List<String> log = new ArrayList<>();
        // execute does nothing and start is never called, so the promise stays pending until the
        // test resolves it by hand.
        ValuePromise promise = new ValuePromise("late", log) {
            @Override
            protected void execute() {
            }
        };
        promise.then(new TPromise.OnJsonResolve() {
            @Override
            public Object onResolve(String json) {
                log.add("never");
                return null;
            }
        });
        // Interrupting before any result means the later arrive must not reach the then callback.
        promise.cancel();
        assertEquals("[]", log.toString());
        promise.arrive("late");
        // The late resolve is ignored: neither the callback nor onEnd adds to the log.
        assertEquals("[]", log.toString());
    }
}

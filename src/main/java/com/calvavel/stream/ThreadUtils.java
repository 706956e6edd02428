/*
 * Checks which thread a call runs on and blocks on a CountDownLatch or Handler without being cut
 * short by interrupts. The await methods catch InterruptedException, keep waiting and restore the
 * interrupt flag at the end. invokeUninterruptibly uses the first await method to wait for a
 * callable posted to a handler's thread.
 */
package com.calvavel.stream;

import android.os.Handler;
import android.os.SystemClock;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Waiting helpers that don't give up on an interrupt: the wait goes on and the thread's interrupt
 * flag is set again once it is over.
 */
public class ThreadUtils {

    /**
     * Remembers the first thread that checks, and throws when another thread checks afterwards.
     * detachThread lets the next checking thread become the valid one.
     */
    public static class ThreadChecker {
        /**
         * Bound to the thread that constructs the checker.
         */
        private Thread thread = Thread.currentThread();

        public void checkIsOnValidThread() {
            // After detachThread, the first caller rebinds the checker to itself.
            if (thread == null) {
                thread = Thread.currentThread();
            }
            if (Thread.currentThread() != thread) {
                throw new IllegalStateException("Wrong thread");
            }
        }

        public void detachThread() {
            thread = null;
        }
    }

    public static void awaitUninterruptibly(CountDownLatch latch) {
        boolean interrupted = false;
        // Loops because an interrupt ends await before the latch has opened.
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Returns false when the latch is still open after timeoutMs.
     */
    public static boolean awaitUninterruptibly(CountDownLatch latch, long timeoutMs) {
        // elapsedRealtime is monotonic, so wall-clock changes neither stretch nor shorten the
        // wait.
        final long start = SystemClock.elapsedRealtime();
        long remaining = timeoutMs;
        boolean interrupted = false;
        boolean result = false;
        do {
            try {
                result = latch.await(remaining, TimeUnit.MILLISECONDS);
                break;
            } catch (InterruptedException e) {
                interrupted = true;
                // Example: with timeoutMs 100 and an interrupt after 30 ms, the next await gets
                // 70. Once the deadline has passed, the loop ends with result false.
                remaining = timeoutMs - (SystemClock.elapsedRealtime() - start);
            }
        } while (remaining > 0);
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        return result;
    }

    /**
     * Runs callable on the handler's thread and waits for its result. On that thread itself it
     * runs directly. An exception thrown by the callable is rethrown here.
     */
    public static <V> V invokeUninterruptibly(final Handler handler, final Callable<V> callable) {
        // Runs the callable directly because posting to the handler's own thread and then waiting
        // on it would block forever.
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            try {
                return callable.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // Single-element arrays carry the result and the error out of the runnable. countDown and
        // await order these writes before the reads below.
        final Object[] result = new Object[1];
        final Exception[] error = new Exception[1];
        final CountDownLatch barrier = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    result[0] = callable.call();
                } catch (Exception e) {
                    error[0] = e;
                }
                // Counted down whether the callable returns or throws an Exception, so the caller
                // is released in both cases.
                barrier.countDown();
            }
        });
        awaitUninterruptibly(barrier);
        if (error[0] != null) {
            throw new RuntimeException(error[0]);
        }
        @SuppressWarnings("unchecked")
        V value = (V) result[0];
        return value;
    }
}

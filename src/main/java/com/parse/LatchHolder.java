/*
 * Pairs a one-count latch with a done flag, so a single countDown releases every waiter.
 */
package com.parse;

import java.util.concurrent.CountDownLatch;

final class LatchHolder {
    CountDownLatch latch;
    boolean done = false;

    LatchHolder() {
        latch = new CountDownLatch(1);
    }
}

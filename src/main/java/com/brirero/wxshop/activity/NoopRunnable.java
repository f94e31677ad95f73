/*
 * A Runnable with an empty run body, used as the animation's other callback.
 */
package com.brirero.wxshop.activity;

final class NoopRunnable implements Runnable {
    @Override
    public final void run() {
    }
}

/*
 * A Runnable whose run does nothing, passed as a frame-animation callback.
 */
package com.brirero.wxshop.activity;

final class EmptyRunnable implements Runnable {
    @Override
    public final void run() {
    }
}

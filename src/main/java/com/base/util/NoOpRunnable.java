package com.base.util;

/**
 * A runnable that does nothing.
 *
 */
    final class NoOpRunnable implements Runnable {

        /**
         * Empty body, for places that need a non-null Runnable but no work.
         */
        @Override
        public void run() {
        }
    }

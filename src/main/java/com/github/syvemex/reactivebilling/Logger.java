/*
 * Declares a one-method logging hook and a DEFAULT instance that discards every message.
 */
package com.github.syvemex.reactivebilling;

public interface Logger {

    void log(String msg);

    public static final Logger DEFAULT = new Logger() {

        @Override
        public void log(String msg) {
            //do nothing
        }
    };
}

/*
 * Stand-in for the Facebook SDK's com.facebook.CallbackManager: the handle that callbacks are
 * registered with.
 */
package com.facebook;

public interface CallbackManager {

    final class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}

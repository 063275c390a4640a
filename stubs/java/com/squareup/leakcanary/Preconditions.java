// Stand-in for LeakCanary: argument checks.
package com.squareup.leakcanary;

final class Preconditions {
    private Preconditions() {
    }

    static <T> T checkNotNull(T instance, String name) {
        if (instance == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return instance;
    }
}

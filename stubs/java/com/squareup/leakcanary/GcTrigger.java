// Stand-in for LeakCanary: runs a garbage collection so that weakly reachable objects get enqueued.
package com.squareup.leakcanary;

public interface GcTrigger {
    GcTrigger DEFAULT = () -> {
        Runtime.getRuntime().gc();
        try {
            // gives the reference queue daemon time to enqueue the cleared references
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        System.runFinalization();
    };

    void runGc();
}

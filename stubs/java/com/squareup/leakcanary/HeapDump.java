// Stand-in for LeakCanary: a heap dump taken while a watched object was still reachable, with its timings.
package com.squareup.leakcanary;

import java.io.File;

public final class HeapDump {
    public final File heapDumpFile;
    public final String referenceKey;
    public final String referenceName;
    public final long watchDurationMs;
    public final long gcDurationMs;
    public final long heapDumpDurationMs;

    /**
     * Stores its arguments without checks, unlike LeakCanary's HeapDump, which throws on a null
     * file, key or name.
     */
    public HeapDump(File heapDumpFile, String referenceKey, String referenceName, long watchDurationMs,
                    long gcDurationMs, long heapDumpDurationMs) {
        this.heapDumpFile = heapDumpFile;
        this.referenceKey = referenceKey;
        this.referenceName = referenceName;
        this.watchDurationMs = watchDurationMs;
        this.gcDurationMs = gcDurationMs;
        this.heapDumpDurationMs = heapDumpDurationMs;
    }

    public interface Listener {
        void analyze(HeapDump heapDump);
    }
}

// Stand-in for LeakCanary: writes a heap dump and returns its file, or null when none was taken.
package com.squareup.leakcanary;

import java.io.File;

public interface HeapDumper {
    File dumpHeap();
}

// Stand-in for LeakCanary: tells whether a debugger is attached (watching is skipped then).
package com.squareup.leakcanary;

public interface DebuggerControl {
    boolean isDebuggerAttached();
}

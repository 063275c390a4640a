// Stand-in for SmartRefreshLayout 1.x: how a header moves; only Translate (it slides with the content) is used.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}

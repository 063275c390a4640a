// Stand-in for the ldf calendar: where a day cell's date lies relative to the page's month, or that it is selected.
package com.ldf.calendar.component;

public enum State {
    CURRENT_MONTH, PAST_MONTH, NEXT_MONTH, SELECT
}

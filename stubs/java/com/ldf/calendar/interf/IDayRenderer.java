// Stand-in for the ldf calendar: a day cell that shows the Day it is given.
package com.ldf.calendar.interf;

import com.ldf.calendar.view.Day;

public interface IDayRenderer {
    void refreshContent();

    void setDay(Day day);

    IDayRenderer copy();
}

/*
 * Checks the clear button of a LabelEditText built in code on a bare activity. The button stays
 * hidden while the field has no focus and shows once focused text changes. A click empties the
 * field and hides the button again.
 */
package me.fenvifen.loverfund.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.fenvifen.loverfund.R;

@RunWith(RobolectricTestRunner.class)
public class LabelEditTextTest {

    @Test
    public void clearButtonShowsOnlyForFocusedTextAndEmptiesIt() {
        LabelEditText field = new LabelEditText(Robolectric.setupActivity(android.app.Activity.class));
        EditText edit = field.findViewById(R.id.et_detail);
        View clear = field.findViewById(R.id.ib_clear);

        // Text set while the field has no focus leaves the button gone.
        edit.setText("6222 0000");
        assertEquals(View.GONE, clear.getVisibility());
        edit.requestFocus();
        edit.setText("6222 00001");
        assertEquals(View.VISIBLE, clear.getVisibility());

        clear.performClick();
        assertEquals("", edit.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }
}

// Stand-in for BandCardEditText: an EditText for a bank card number; getBankCardText() gives its digits only.
package com.example.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class BandCardEditText extends EditText {
    public BandCardEditText(Context context) {
        super(context);
    }

    public BandCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getBankCardText() {
        return getText().toString().replaceAll("\\D", "");
    }
}

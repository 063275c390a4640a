/*
 * Verification-code entry built from a hidden-cursor EditText and four TextViews. afterTextChanged
 * moves each typed text out of the EditText into codeBuffer, copies the buffer into the TextViews
 * and calls onInputComplete once the buffer reaches four. Delete-key presses go through
 * deleteLastCode, which drops the last buffered character, clears its TextView and calls
 * onCodeDeleted. clearCode empties the buffer and all TextViews, and getEditContent returns the
 * buffered string.
 */
package me.fenvifen.loverfund.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.fenvifen.loverfund.R;

/**
 * desc：验证码控件
 */
public class VerifyCodeView extends RelativeLayout {

    private StringBuffer codeBuffer = new StringBuffer();
    //已输入的位数
    private int count = 4;

    private EditText inputEdit;
    /**
     * Four slots, matching the four TextView ids assigned in the constructor.
     */
    private TextView[] codeViews = new TextView[4];

    private InputCompleteListener inputCompleteListener;
    /**
     * Null until the first character is entered or a delete or clear runs.
     */
    private String editContent;

    public VerifyCodeView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View.inflate(context, R.layout.view_verify_code, this);
        inputEdit = (EditText) findViewById(R.id.item_edittext);
        codeViews[0] = (TextView) findViewById(R.id.item_code_iv1);
        codeViews[1] = (TextView) findViewById(R.id.item_code_iv2);
        codeViews[2] = (TextView) findViewById(R.id.item_code_iv3);
        codeViews[3] = (TextView) findViewById(R.id.item_code_iv4);
        //隐藏光标
        inputEdit.setCursorVisible(false);
        setupListeners();

    }

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private void setupListeners() {

        //输入监听
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The setText("") calls below fire this callback again with empty text, and this
                // check ignores that call, so each real input is handled once.
                if (!s.toString().equals("")) {

                    // A length above 3 means all four slots are filled, so further input is thrown
                    // away.
                    if (codeBuffer.length() > 3) {//已输入4位时
                        //已全部填满，清空输入框
                        inputEdit.setText("");
                        return;

                    } else {
                        // With "12" buffered and "3" typed, the buffer becomes "123", count
                        // becomes 3 and TextViews 0 to 2 show 1, 2 and 3.
                        codeBuffer.append(s);
                        inputEdit.setText("");

                        count = codeBuffer.length();

                        editContent = codeBuffer.toString();

                        // The listener fires before the loop below runs, so the fourth TextView is
                        // still blank while onInputComplete executes.
                        if (count == 4) {
                            if (inputCompleteListener != null) {
                                inputCompleteListener.onInputComplete();
                            }
                        }

                        for (int i = 0; i < codeBuffer.length(); i++) {
                            codeViews[i].setText(editContent.charAt(i) + "");
                        }
                        return;
                    }
                }

            }


        });

        //删除按钮监听
        inputEdit.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press deletes one character instead of two;
                // returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    deleteLastCode();
                    return true;
                }
                return false;
            }
        });
    }

    public boolean deleteLastCode() {
        // When count is 0 this only resets count to 4 and returns true without deleting anything;
        // every other path returns false.
        if (count == 0) {
            count = 4;
            return true;
        } else {
            //上一次数组长度，这里也可以明白这个控件 用的editeText 长度是一位数的，一直是分别取首位数字，然后在用StringBuilder变，所以count 会随着改变
            if (codeBuffer.length() > 0) {
                //每删除一位，显示数组情况，若删除完就为空
                codeBuffer.delete(count - 1, count);
                // delete(count - 1, count) removes the last character because count matches the
                // buffer length: "123" with count 3 becomes "12", and TextView 2 is cleared.
                count = count - 1;

                editContent = codeBuffer.toString();
                codeViews[codeBuffer.length()].setText("");

                if (inputCompleteListener != null) {
                    // Always passes true.
                    inputCompleteListener.onCodeDeleted(true);
                }

            }
        }
        return false;
    }


    public void clearCode() {
        // Leaves count and the listener untouched.
        codeBuffer.delete(0, codeBuffer.length());
        editContent = codeBuffer.toString();

        for (int i = 0; i < codeViews.length; i++) {
            codeViews[i].setText("");
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public interface InputCompleteListener {
        void onInputComplete();

        void onCodeDeleted(boolean hasDeleted);
    }

    public void setInputCompleteListener(InputCompleteListener mInputListener) {
        this.inputCompleteListener = mInputListener;
    }

    public String getEditContent() {
        return editContent;
    }


}

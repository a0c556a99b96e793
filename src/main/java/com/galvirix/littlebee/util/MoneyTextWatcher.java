/*
 * Holds an EditText to a signed decimal with at most digits fraction digits, 2 by default, by
 * rewriting the field from onTextChanged. It cuts excess decimals, turns a leading dot into a zero
 * and dot, and collapses a leading zero followed by anything but a dot. Each rewrite calls setText
 * and puts the cursor at the end. If the watcher is attached to this same field, that rewrite
 * fires it again on the new text.
 */
package com.galvirix.littlebee.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MoneyTextWatcher implements TextWatcher {
    private int digits = 2;
    private EditText editText;

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public MoneyTextWatcher(EditText editText, int digits) {
        this.editText = editText;
        this.digits = digits;
    }

    public MoneyTextWatcher setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CharSequence tempStr = s;
        int posDot;
        if (s.length() == 0) {
            return;
        }

        //小数位数超出限制时截断
        if (s.toString().contains(".")) {
            // posDot counts the characters after the dot. For example, "12.345" gives 6-1-2 = 3,
            // which exceeds 2, so the text is cut to its first 5 characters, "12.34".
            posDot = s.length() - 1 - s.toString().indexOf(".");
            if (posDot > digits) {
                tempStr = s.toString().subSequence(0, s.toString().indexOf(".") + digits + 1);
                editText.setText(tempStr);
                editText.setSelection(tempStr.length());
            }
        }

        tempStr = tempStr.toString().trim();
        int init = 0;
        // init skips a leading sign. A lone sign is left alone.
        if (tempStr.toString().trim().startsWith("-") || tempStr.toString().startsWith("+")) {
            if (tempStr.length() == 1) {
                // 如果只输入了符号，则不进行下一步处理
                return;
            }

            init = 1;
        }

        //如果"."在起始位置,则起始位置自动补0
        if (tempStr.toString().trim().substring(init, init + 1).equals(".")) {
            // For example, ".5" becomes "0.5". With a sign, "-.5" becomes "-0.", and what followed
            // the dot is dropped.
            if (init == 0) {
                tempStr = "0" + tempStr;
            } else {
                tempStr = tempStr.subSequence(0, init) + "0.";
            }

            editText.setText(tempStr);
            editText.setSelection(tempStr.length());
        }

        //以0开头且后面不是小数点时，只保留0
        if (tempStr.toString().trim().substring(init, init + 1).equals("0")
                && tempStr.toString().trim().length() > 1 + init) {
            // For example, "05" becomes "0" and "-05" becomes "-0". "0.5" is kept because a dot
            // follows the zero.
            if (!tempStr.toString().substring(1 + init, 1 + init + 1).equals(".")) {
                editText.setText(tempStr.subSequence(0, 1 + init));
                editText.setSelection(1 + init);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

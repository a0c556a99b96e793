/*
 * Gives a button a rounded background built in code. A StateListDrawable picks light grey when the
 * button is disabled and the blue color darkened by a quarter when pressed. Otherwise it uses the
 * plain blue, with white text in all three states.
 */
package com.galvirix.littlebee.util.chat_ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.galvirix.littlebee.R;

/**
 * 圆角按钮，正常、按下、不可用三种状态各有底色
 */
public class StateButton extends AppCompatButton {

    private static final float RADIUS_DP = 4;

    public StateButton(Context context) {
        super(context);
        init();
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        int normalColor = ContextCompat.getColor(getContext(), R.color.buttonColorBlue);
        StateListDrawable background = new StateListDrawable();
        // States are matched in the order added, so disabled wins over pressed; the empty set
        // added last is the fallback for every other state.
        background.addState(new int[]{-android.R.attr.state_enabled}, createShape(Color.LTGRAY));
        // blendARGB at 0.25 moves each channel a quarter of the way to black: a channel value of
        // 200 becomes 150.
        background.addState(new int[]{android.R.attr.state_pressed}, createShape(ColorUtils.blendARGB(normalColor, Color.BLACK, 0.25f)));
        background.addState(new int[]{}, createShape(normalColor));
        setBackground(background);
        setTextColor(Color.WHITE);
    }

    private GradientDrawable createShape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // Converts 4 dp to pixels; at density 3.0 the radius is 12 px.
        drawable.setCornerRadius(RADIUS_DP * getResources().getDisplayMetrics().density);
        return drawable;
    }
}

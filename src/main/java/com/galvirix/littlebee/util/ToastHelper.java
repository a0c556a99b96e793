/*
 * Shows toasts through one reused Toast instance, so a new message replaces the one on screen
 * instead of queueing behind it. Every public overload funnels into show. On the main thread, show
 * displays the toast directly; on another thread, it reposts itself to the UI thread through an
 * Activity.
 */
package com.galvirix.littlebee.util;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

/**
 * toast管理
 */
public class ToastHelper {

    /**
     * Same values as Toast.LENGTH_SHORT and Toast.LENGTH_LONG, which makeText and setDuration
     * expect.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    private static Toast mToast = null;


    public static void showToast(final Context context, int resId, int duration) {
        show(context, context.getText(resId), duration, null);
    }

    public static void showToast(final Context context, CharSequence text, int duration) {
        show(context, text, duration, null);
    }

    public static void showToast(final Context context, int resId, int duration, int gravity) {
        show(context, context.getText(resId), duration, gravity);
    }

    public static void showToast(final Context context, CharSequence text, int duration, int gravity) {
        show(context, text, duration, gravity);
    }

    /**
     * 取消Toast
     */
    public static void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    private static void show(final Context context, final CharSequence text, final int duration, final Integer gravity) {
        Looper mainLooper = Looper.getMainLooper();
        Looper myLooper = Looper.myLooper();
        if (mainLooper == myLooper) {
            if (mToast == null) {
                mToast = Toast.makeText(context.getApplicationContext(), text, duration);
            } else {
                mToast.setText(text);
                mToast.setDuration(duration);
            }
            // Null leaves gravity unchanged, so a gravity set by an earlier call stays on the
            // shared toast.
            if (gravity != null) {
                mToast.setGravity(gravity, 0, 0);
            }
            mToast.show();
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    show(context.getApplicationContext(), text, duration, gravity);
                }
            });
        }
    }
}

/*
 * Builds a WebView whose context, on API levels 21 and 22, is swapped for one created from an
 * empty Configuration. Other levels pass the given context through unchanged. All four
 * constructors route through getFixedContext, so each inflation path gets the same substitution.
 */
package com.galvirix.littlebee.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 在 Android 5.x 上使用新的配置上下文创建 WebView
 */
public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    public LollipopFixedWebView(Context context,
                                AttributeSet attrs,
                                int defStyleAttr,
                                int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }

    private static Context getFixedContext(Context context) {
        // The range admits only API 21 and 22. On API 23, for example, the original context is
        // returned.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < 23)
                ? context.createConfigurationContext(new Configuration()) : context;
    }
}

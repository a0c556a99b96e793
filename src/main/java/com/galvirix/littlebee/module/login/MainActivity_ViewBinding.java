/*
 * Fills MainActivity's container and bottomNavigationView fields from a root view and clears them
 * on unbind. The one-argument constructor uses the activity's decor view as that root.
 */
package com.galvirix.littlebee.module.login;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvirix.littlebee.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * des: MainActivity 的View绑定类
 */
public class MainActivity_ViewBinding implements Unbinder {

    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up the id and casts the view to the given class; the string
        // names the field in its error message.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_view, "field 'bottomNavigationView'", BottomNavigationView.class);
    }

    @Override
    public void unbind() {
        // A local copy lets the fields be cleared after this.target is nulled; a second unbind
        // throws.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.container = null;
        target.bottomNavigationView = null;

    }
}

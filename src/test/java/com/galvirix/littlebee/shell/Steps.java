package com.galvirix.littlebee.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.module.login.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** What the shell tests do again and again: let time pass, start the main screen, read the home list. */
final class Steps {

    /** Runs the main looper with the clock going on (camera frames, banner, delays) until cond holds. */
    static void runUntil(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The next screen the activity started for a result, of the given class (earlier ones are passed over). */
    static ShadowActivity.IntentForResult nextForResult(Activity activity, Class<?> screen) {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(activity).getNextStartedActivityForResult();
            if (next == null) throw new AssertionError("no " + screen.getSimpleName() + " started");
        } while (!screen.getName().equals(next.intent.getComponent() == null ? null : next.intent.getComponent().getClassName()));
        return next;
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static RecyclerView homeList(MainActivity main) {
        return main.findViewById(R.id.xrv_content);
    }

    /** The home list as "group: app, app" lines, once the menu has arrived and is laid out. */
    static List<String> homeGroups(MainActivity main) throws InterruptedException {
        RecyclerView list = homeList(main);
        runUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() == list.getAdapter().getItemCount());
        List<String> groups = new ArrayList<>();
        for (int g = 0; g < list.getChildCount(); g++) {
            View group = list.findViewHolderForAdapterPosition(g).itemView;
            StringBuilder line = new StringBuilder(((TextView) group.findViewById(R.id.tv_menu_title)).getText()).append(":");
            RecyclerView apps = group.findViewById(R.id.rv_application);
            for (int i = 0; i < apps.getChildCount(); i++) {
                line.append(i == 0 ? " " : ", ").append(((TextView) apps.getChildAt(i).findViewById(R.id.tv_application_name)).getText());
            }
            groups.add(line.toString());
        }
        return groups;
    }

    /** Taps an application by its name in the given group of the home list. */
    static void tapApp(MainActivity main, int group, String name) throws InterruptedException {
        RecyclerView apps = homeList(main).findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.rv_application);
        for (int i = 0; i < apps.getChildCount(); i++) {
            View cell = apps.getChildAt(i);
            if (name.contentEquals(((TextView) cell.findViewById(R.id.tv_application_name)).getText())) {
                cell.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return;
            }
        }
        throw new AssertionError("no app " + name + " in group " + group);
    }
}

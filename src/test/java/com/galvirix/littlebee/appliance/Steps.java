package com.galvirix.littlebee.appliance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.model.ApplianceOrderPayBean;
import com.galvirix.littlebee.module.appliances.ApplianceMainActivity;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.stubserver.StubServer;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.Robolectric;

/** What the appliance tests share: the signed-in start, opening a screen, rows, paying elsewhere. */
final class Steps {
    /** Puts the seed's bills back in the stand-in and signs in the user of store 2899. */
    static void signIn() throws Exception {
        StubServer server = TestServer.get();
        try (Reader seed = Files.newBufferedReader(Paths.get(StubServer.SEED), StandardCharsets.UTF_8)) {
            server.db.add("appliance", JsonParser.parseReader(seed).getAsJsonObject().get("appliance"));
        }
        TestServer.signIn("13800000001", "abc123");
    }

    /** Starts the screen the started intent names (the previous screen's last start). */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName())) throw new AssertionError(intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The appliance menu's entry (R.id.rl_appliance_...) tapped: the screen it opens. */
    static <T extends Activity> T fromMenu(int entry, Class<T> type) {
        ApplianceMainActivity main = Robolectric.buildActivity(ApplianceMainActivity.class).setup().get();
        main.findViewById(entry).performClick();
        return next(main, type);
    }

    static RecyclerView.ViewHolder row(Activity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.xrv_content);
        return list.findViewHolderForAdapterPosition(position);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    /** The bill paid through the app's client, as another cashier's terminal would. */
    static String payElsewhere(String billno, String code) {
        ApplianceOrderPayBean bean = Client.getInstance().getApiService().applianceOrderPay(billno, code).blockingFirst().getData();
        return bean.getResultCode();
    }
}

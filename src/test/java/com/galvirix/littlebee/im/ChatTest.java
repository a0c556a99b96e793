/*
 * Runs the app's IM side end to end against the stub server. The signed-in user's phone is the
 * activity under Robolectric, and the other user is a Peer on a raw socket to the relay. Each
 * frame the app sends is read back as a protobuf message, and each frame the peer sends must
 * appear in the app's room list or chat. Every test first closes the IM client and waits until the
 * relay reports the user offline before signing in, and tearDown closes both ends. Waits use
 * TestServer.idleUntil because delivery crosses socket threads and the main looper.
 */
package com.galvirix.littlebee.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belletor.im.protobuf.MessageProto;
import com.galvirix.littlebee.R;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.module.contact.IMContactActivity;
import com.galvirix.littlebee.module.im.IMActivity;
import com.galvirix.littlebee.module.im.IMSClientBootstrap;
import com.galvirix.littlebee.module.im.MessageFragment;
import com.galvirix.littlebee.module.im.ShowImageActivity;
import com.galvirix.littlebee.module.im.adapter.ChatAdapter;
import com.galvirix.littlebee.module.im.bean.CustomMessage;
import com.galvirix.littlebee.module.login.MainActivity;
import com.galvirix.littlebee.stubserver.StubServer;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 18 and 19: the IM connection, the messages tab and chat, zhangsan on the phone and lisi on a raw IM connection. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ChatTest {
    /**
     * Shared stub server; its imRelay tells which users are online and gives the relay address.
     */
    private StubServer server;
    /**
     * Created by startMain or by a test itself; stays null otherwise, which tearDown checks before
     * closing.
     */
    private Peer lisi;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // Closing and waiting for the relay to drop the user keeps a connection left from an
        // earlier test from passing this test's online check.
        IMSClientBootstrap.getInstance().closeIM();
        TestServer.idleUntil(() -> !server.imRelay.isOnline("zhangsan"));
        TestServer.signIn("13800000001", "abc123");
    }

    @After
    public void tearDown() throws Exception {
        IMSClientBootstrap.getInstance().closeIM();
        if (lisi != null) lisi.close();
    }

    /** The main screen after login: it connects to IM by itself; lisi comes online too. */
    private MainActivity startMain() throws Exception {
        // Setting up the main screen connects IM by itself; the peer is created only after the
        // relay lists the user online.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idleUntil(() -> server.imRelay.isOnline("zhangsan"));
        lisi = new Peer(server, "lisi", "李四");
        return main;
    }

    private static RecyclerView roomList(MainActivity main) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.message);
        // The message fragment and its view exist only after the tab switch has run on the looper,
        // hence the wait.
        TestServer.idleUntil(() -> fragment(main) != null && fragment(main).getView() != null);
        return fragment(main).getView().findViewById(R.id.xrv_content);
    }

    private static Fragment fragment(MainActivity main) {
        // Returns the first MessageFragment, or null before the messages tab has been shown.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) return f;
        }
        return null;
    }

    /** The rows as "title: content", top first. */
    private static List<String> rooms(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A row that is not laid out has no view holder and this would throw; the tall screen
            // in @Config leaves room for more rows to be laid out.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.tv_room_title)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.tv_room_content)).getText());
        }
        return rows;
    }

    /** The row whose title is this. */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (title.equals(((TextView) row.findViewById(R.id.tv_room_title)).getText().toString())) return row;
        }
        // Fails the test when no row has this title.
        throw new AssertionError("no room " + title);
    }

    private static IMActivity openChat(Intent intent) throws Exception {
        IMActivity chat = Robolectric.buildActivity(IMActivity.class, intent).setup().get();
        // A chat counts as loaded once its empty view is gone.
        TestServer.idleUntil(() -> chat.findViewById(R.id.view_empty).getVisibility() == View.GONE);
        return chat;
    }

    private static List<CustomMessage> messages(IMActivity chat) {
        // Reads the adapter's backing list; these tests treat its last element as the newest
        // message.
        return ((ChatAdapter) ((RecyclerView) chat.findViewById(R.id.rv_chat_list)).getAdapter()).getData();
    }

    private static CustomMessage last(IMActivity chat) {
        List<CustomMessage> list = messages(chat);
        return list.get(list.size() - 1);
    }

    private static JsonObject json(MessageProto.Message msg) {
        // Frame content is UTF-8 JSON and is parsed to read fields such as context, fileName and
        // url.
        return JsonParser.parseString(msg.getContent().toStringUtf8()).getAsJsonObject();
    }

    @Test
    public void connectedAfterLoginReceivesAndListsTheRooms() throws Exception {
        MainActivity main = startMain();
        // The nano-time suffix makes the text unique, so rows left by earlier tests on the shared
        // server can't satisfy the checks.
        String text = "在吗 " + System.nanoTime();
        long id = lisi.send(1, "zhangsan", "{\"context\":\"" + text + "\"}");
        // The first frame back to the peer is the receipt: mode 555, with the ack time equal to
        // the id that send returned.
        MessageProto.Message receipt = lisi.next();
        assertEquals(555, receipt.getMode());
        assertEquals(id, receipt.getAckTime());

        RecyclerView list = roomList(main);
        // The group row appearing shows the list has loaded; the single-chat row shows the
        // sender's name before the text.
        TestServer.idleUntil(() -> rooms(list).stream().anyMatch(r -> r.startsWith("[群聊]解放碑店工作群:")));
        assertTrue(rooms(list).contains("[单聊]李四: 李四:" + text));

        // Deleting the room removes only its row; the group row stays.
        row(list, "[单聊]李四").findViewById(R.id.ll_room_delete).performClick();
        TestServer.idleUntil(() -> rooms(list).stream().noneMatch(r -> r.startsWith("[单聊]李四")));
        assertTrue(rooms(list).stream().anyMatch(r -> r.startsWith("[群聊]解放碑店工作群:")));

        // The create-room button starts the contact screen.
        fragment(main).getView().findViewById(R.id.btn_create_room).performClick();
        assertEquals(IMContactActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void textGoesBothWaysAndIsMarkedSentByTheReceipt() throws Exception {
        MainActivity main = startMain();
        String hello = "你好 " + System.nanoTime();
        lisi.send(1, "zhangsan", "{\"context\":\"" + hello + "\"}");
        // Drains the receipt so the next call to next() returns the app's own reply.
        lisi.next();
        RecyclerView list = roomList(main);
        TestServer.idleUntil(() -> rooms(list).contains("[单聊]李四: 李四:" + hello));
        row(list, "[单聊]李四").findViewById(R.id.rl_room).performClick();
        IMActivity chat = openChat(shadowOf(main).getNextStartedActivity());
        assertEquals(hello, last(chat).getContext());

        ((TextView) chat.findViewById(R.id.et_content)).setText("收到");
        chat.findViewById(R.id.btn_send).performClick();
        // The reply reaches the peer with the sender in the header and the peer as receiver.
        MessageProto.Message sent = lisi.next();
        assertEquals("zhangsan", sent.getHeader().getUserName());
        assertEquals("lisi", sent.getReceiver());
        assertEquals("收到", json(sent).get("context").getAsString());
        // Status 1 follows the relay's receipt; the local message then carries the same id as the
        // frame on the wire.
        TestServer.idleUntil(() -> last(chat).getMsgStatus() == 1);
        assertEquals(sent.getMessageId(), last(chat).getMsgId());

        lisi.send(1, "zhangsan", "{\"context\":\"好的\"}");
        TestServer.idleUntil(() -> "好的".equals(last(chat).getContext()));
        // The incoming message has msgFrom 1, and the room list row updates to its text.
        assertEquals(1, last(chat).getMsgFrom());
        assertTrue(rooms(list).contains("[单聊]李四: 李四:好的"));
    }

    @Test
    public void groupTextGoesToTheMembersAndTheirsIntoTheGroupChat() throws Exception {
        MainActivity main = startMain();
        RecyclerView list = roomList(main);
        TestServer.idleUntil(() -> rooms(list).stream().anyMatch(r -> r.startsWith("[群聊]解放碑店工作群:")));
        row(list, "[群聊]解放碑店工作群").findViewById(R.id.rl_room).performClick();
        IMActivity chat = openChat(shadowOf(main).getNextStartedActivity());

        ((TextView) chat.findViewById(R.id.et_content)).setText("三点开会");
        chat.findViewById(R.id.btn_send).performClick();
        MessageProto.Message sent = lisi.next();
        // Group messages use mode 51, with the group id as receiver, and carry the group name.
        assertEquals(51, sent.getMode());
        assertEquals("9001", sent.getReceiver());
        assertEquals("解放碑店工作群", sent.getGroupName());
        TestServer.idleUntil(() -> last(chat).getMsgStatus() == 1);

        lisi.send(51, "9001", "{\"context\":\"收到\"}");
        TestServer.idleUntil(() -> "收到".equals(last(chat).getContext()));
        RecyclerView rv = chat.findViewById(R.id.rv_chat_list);
        View row = rv.findViewHolderForAdapterPosition(messages(chat).size() - 1).itemView;
        // An incoming group row shows the sender's real name.
        assertEquals("李四", ((TextView) row.findViewById(R.id.chat_item_name)).getText().toString());

        lisi.send(53, "9001", "{}");// a mode that this version does not know gets the notice row
        // The unknown mode still becomes the last message and is bound to a row holding the system
        // text view.
        TestServer.idleUntil(() -> last(chat).getMode() == 53);
        View notice = rv.findViewHolderForAdapterPosition(messages(chat).size() - 1).itemView;
        assertNotNull(notice.findViewById(R.id.item_tv_system));
    }

    @Test
    public void logoutLeavesTheIMServer() throws Exception {
        MainActivity main = startMain();
        // Logging out must also close IM: the relay drops the user and the client reports
        // inactive.
        SharedPreferencesHelper.userOut(main);
        TestServer.idleUntil(() -> !server.imRelay.isOnline("zhangsan"));
        assertFalse(IMSClientBootstrap.getInstance().isActive());
    }

    @Test
    public void messagesKeptWhileOfflineArriveWhenTheChatOpensAndAreAcknowledged() throws Exception {
        // The peer sends before the app has any IM connection, so the message has to be kept by
        // the server.
        lisi = new Peer(server, "lisi", "李四");
        String text = "下班前发我报表 " + System.nanoTime();
        lisi.send(1, "zhangsan", "{\"context\":\"" + text + "\"}");
        lisi.next();

        // Opened directly with room extras, without the main screen.
        IMActivity chat = openChat(new Intent().putExtra("roomId", "lisi").putExtra("roomName", "李四"));
        TestServer.idleUntil(() -> messages(chat).stream().anyMatch(m -> text.equals(m.getContext())));
        // Waiting for the progress dialog to close lets the first open finish loading before the
        // next message is sent.
        TestServer.idleUntil(() -> !chat.progressDialog.isShowing());

        // acknowledged: opened again, the chat has it once, from its history, and a newer one after it
        String later = "报表发了吗 " + System.nanoTime();
        lisi.send(1, "zhangsan", "{\"context\":\"" + later + "\"}");
        lisi.next();
        IMActivity again = openChat(new Intent().putExtra("roomId", "lisi").putExtra("roomName", "李四"));
        TestServer.idleUntil(() -> !again.progressDialog.isShowing());
        // Exactly one copy: the acknowledged message is not delivered again and comes only from
        // history, with the newer one last.
        assertEquals(1, messages(again).stream().filter(m -> text.equals(m.getContext())).count());
        assertEquals(later, last(again).getContext());
    }

    @Test
    public void fileIsUploadedSentAndAReceivedFileDownloadsAndOpens() throws Exception {
        MainActivity main = startMain();
        IMActivity chat = openChat(new Intent(main, IMActivity.class).putExtra("roomId", "lisi").putExtra("roomName", "李四"));

        File file = new File(chat.getCacheDir(), "report.txt");
        Files.write(file.toPath(), "日报 2026-12-17".getBytes(StandardCharsets.UTF_8));
        chat.findViewById(R.id.rlFile).performClick();
        // The file button must start a GET_CONTENT picker for a result; the shadow then returns
        // this file's Uri as the pick.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        MessageProto.Message sent = lisi.next();
        // Mode 2 carries file JSON, and its url must serve exactly the picked file's bytes, so the
        // upload happened before the send.
        assertEquals(2, sent.getMode());
        assertEquals("report.txt", json(sent).get("fileName").getAsString());
        assertArrayEquals(Files.readAllBytes(file.toPath()), http("GET", json(sent).get("url").getAsString(), null));
        // The local copy becomes sent and records the remote url.
        TestServer.idleUntil(() -> last(chat).getMsgStatus() == 1 && last(chat).getFileRemoteUrl() != null);

        // The peer's file is first PUT under a unique path on the stub server so the app has
        // something to download.
        String url = server.getBaseUrl() + "cbest-im/plan" + System.nanoTime();
        byte[] pdf = "%PDF-1.4 plan".getBytes(StandardCharsets.UTF_8);
        http("PUT", url, pdf);
        lisi.send(2, "zhangsan", "{\"fileName\":\"plan.pdf\",\"fileType\":5,\"size\":1,\"url\":\"" + url + "\"}");
        TestServer.idleUntil(() -> "plan.pdf".equals(last(chat).getFileName()));
        RecyclerView rv = chat.findViewById(R.id.rv_chat_list);
        int position = messages(chat).size() - 1;
        assertEquals("未下载", ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.msg_tv_file_status)).getText());

        // Tapping the row downloads the file to a local path that holds the same bytes.
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llFile).performClick();
        TestServer.idleUntil(() -> last(chat).getFileLocalPath() != null);
        assertArrayEquals(pdf, Files.readAllBytes(new File(last(chat).getFileLocalPath()).toPath()));
        // The row is rebound after the download, so its holder is fetched again rather than
        // reused.
        TestServer.idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        assertEquals("已下载", ((TextView) row.findViewById(R.id.msg_tv_file_status)).getText());
        // Tapping a downloaded file opens it with ACTION_VIEW and the PDF MIME type, through a Uri
        // that is not a file: Uri.
        row.findViewById(R.id.llFile).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertFalse(open.getData().toString().startsWith("file:"));

        lisi.send(2, "zhangsan", "{\"fileName\":\"shelf.png\",\"fileType\":0,\"size\":1,\"url\":\"" + url + "\"}");
        TestServer.idleUntil(() -> "shelf.png".equals(last(chat).getFileName()));
        // A fileType 0 message is bound with a picture view, and tapping it opens
        // ShowImageActivity with the remote url.
        rv.findViewHolderForAdapterPosition(messages(chat).size() - 1).itemView.findViewById(R.id.bivPic).performClick();
        Intent show = shadowOf(chat).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(url, show.getStringExtra("imageUrl"));
    }

    /**
     * Writes the body only when one is given, fails with the url as message on any status other
     * than 200, and returns the whole response body.
     */
    private static byte[] http(String method, String url, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toByteArray();
        }
    }
}

/*
 * Tests the single-chat and group info screens, building them directly from a room id after
 * signing in to TestServer. The static helpers click, row, rowOf, tick and confirm idle the main
 * looper after each step; ContactsTest reuses them. The single-chat test works on the local room
 * and message store. The group tests create a group through the API client and check each action
 * against the server's db. Each group test removes the group it made, either by dissolving it or
 * by deleting it from the db at the end.
 */
package com.galvirix.littlebee.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.module.contact.ContactUserActivity;
import com.galvirix.littlebee.module.contact.IMContactActivity;
import com.galvirix.littlebee.module.im.IMGroupActivity;
import com.galvirix.littlebee.module.im.IMSearchActivity;
import com.galvirix.littlebee.module.im.IMSingleActivity;
import com.galvirix.littlebee.module.im.bean.CustomMessage;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.apiservice.requests.GroupRequestBody;
import com.galvirix.littlebee.stubserver.StubServer;
import com.galvirix.littlebee.util.IMCustomMessageHelper;
import com.galvirix.littlebee.util.IMRoomHelper;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** Job 20: single-chat info (IMSingleActivity) and group info (IMGroupActivity), opened from the chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatInfoTest {

    /** A click as the user makes it; idling lets ButterKnife's debouncer take the next one. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at this adapter position, laid out. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that isn't laid out, so the
        // list scrolls there and idles first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the first position whose text view matches exactly, laying out each row in turn;
     * fails the test if no row matches.
     */
    static int rowOf(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((TextView) row(list, i).findViewById(textId)).getText().toString().equals(text)) return i;
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the picker's row of this name, ticking it. */
    static void tick(IMContactActivity picker, String realName) {
        RecyclerView list = picker.findViewById(R.id.xrv_content);
        // The click goes to the row's checkbox, which is what ticks the person.
        click(row(list, rowOf(list, R.id.tv_contact_name, realName)).findViewById(R.id.cb_contact));
    }

    static void confirm() {
        // Presses the positive button of the most recent alert, such as the clear or leave
        // confirmation.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static String members(StubServer server, String groupId) {
        JsonObject group = server.find("groups", "id", groupId);
        // Null once the group is gone; otherwise the members array as JSON text, so comparisons
        // depend on member order.
        return group == null ? null : group.getAsJsonArray("members").toString();
    }

    /** The chat's info button passes the room id (for a single chat the peer's username). */
    private static <T extends Activity> T openInfo(Class<T> type, String roomId) {
        // Only the room id extra is set, so the screen loads everything else itself from that id.
        return Robolectric.buildActivity(type, new Intent().putExtra("roomId", roomId)).setup().get();
    }

    @Test
    public void singleChatShowsPeerKeepsSwitchesOnRoomAndClearsHistory() throws Exception {
        TestServer.signIn("13800000001", "abc123");
        // Sending a message creates the local room and history that the switches and the clear
        // button act on.
        CustomMessage message = new CustomMessage();
        message.setMsgId(2001);
        message.setMessageOwner("zhangsan");
        message.setRoomId("lisi");
        message.setRoomName("李四");
        message.setMode(1);
        message.setSenderName("张三");
        message.setContext("你好");
        IMCustomMessageHelper.insertSendMessage(message);

        IMSingleActivity info = openInfo(IMSingleActivity.class, "lisi");
        TextView name = info.findViewById(R.id.tv_user_name);
        // The peer's name arrives from the server, so the test waits for it before reading the
        // card.
        TestServer.idleUntil(() -> name.getText().length() > 0);
        assertEquals("李四", name.getText().toString());
        assertEquals("观音桥店", ((TextView) info.findViewById(R.id.tv_organization_name)).getText().toString());

        click(info.findViewById(R.id.switch_disturb));
        click(info.findViewById(R.id.switch_top));
        // Both switches write straight to the local room record, as 1 when on.
        assertEquals(1, IMRoomHelper.getIMRoom("lisi").getMessageDisturb());
        assertEquals(1, IMRoomHelper.getIMRoom("lisi").getIsTop());
        // A second tap on the same switch sets it back to 0.
        click(info.findViewById(R.id.switch_top));
        assertEquals(0, IMRoomHelper.getIMRoom("lisi").getIsTop());

        click(info.findViewById(R.id.tv_search_im_log));
        // getNextStartedActivity removes the intent it returns, so each screen's intent is read
        // right after its own tap.
        Intent search = shadowOf(info).getNextStartedActivity();
        assertEquals(IMSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("lisi", search.getStringExtra("roomId"));
        click(info.findViewById(R.id.ll_create_group_im));
        Intent picker = shadowOf(info).getNextStartedActivity();
        assertEquals(IMContactActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("lisi", picker.getStringExtra("addUserName"));
        click(info.findViewById(R.id.ll_to_user_info));
        Intent card = shadowOf(info).getNextStartedActivity();
        assertEquals(ContactUserActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("13800000002", card.getStringExtra("Mobile"));

        click(info.findViewById(R.id.tv_clear_im_log));
        // Clearing asks first; confirm presses the dialog's positive button.
        confirm();
        assertNull(IMRoomHelper.getIMRoom("lisi"));
        assertTrue(IMCustomMessageHelper.getMessageList("lisi").isEmpty());
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertTrue(shadowOf(info).getResultIntent().getBooleanExtra("exit", false));
    }

    @Test
    public void ownerSwitchesRenamesRemovesMemberAndDissolves() throws Exception {
        StubServer server = TestServer.get();
        TestServer.signIn("13800000001", "abc123");
        // The API call creates the group as the signed-in user, who becomes the owner and the
        // first member, ahead of the two listed.
        String id = Client.getInstance().getApiService()
                .createGroupRoom(new GroupRequestBody("盘点群", Arrays.asList("lisi", "wangwu"))).blockingFirst().getData().getId();

        IMGroupActivity info = openInfo(IMGroupActivity.class, id);
        TextView groupName = info.findViewById(R.id.tv_group_name);
        TestServer.idleUntil(() -> groupName.getText().length() > 0);
        assertEquals("盘点群", groupName.getText().toString());
        // Member names are joined with 、 in member order, owner first.
        assertEquals("张三、李四、王五", ((TextView) info.findViewById(R.id.tv_group_member_name)).getText().toString());
        // The owner sees the dissolve label on this button; a plain member sees the leave label
        // instead.
        assertEquals("解散并退出", ((TextView) info.findViewById(R.id.tv_clear_im_log)).getText().toString());

        click(info.findViewById(R.id.switch_disturb));
        // A group's disturb switch is stored on the server: the signed-in user's username joins
        // the group's disturb array.
        TestServer.idleUntil(() -> server.find("groups", "id", id).getAsJsonArray("disturb").contains(new JsonPrimitive("zhangsan")));

        click(info.findViewById(R.id.ll_to_user_info));
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.et_alert_input)).setText("  新盘点群 ");
        click(rename.findViewById(R.id.tv_alert_commit));
        TestServer.idleUntil(() -> "新盘点群".equals(groupName.getText().toString()));
        assertEquals("新盘点群", server.find("groups", "id", id).get("groupName").getAsString());

        click(info.findViewById(R.id.tv_delete_member));
        // The remove picker is started for a result; its intent is taken so the picker can be
        // built here.
        Intent removeIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        IMContactActivity remove = Robolectric.buildActivity(IMContactActivity.class, removeIntent).setup().get();
        assertEquals(2, ((RecyclerView) remove.findViewById(R.id.xrv_content)).getAdapter().getItemCount());// 群主不在其中
        tick(remove, "王五");
        click(remove.findViewById(R.id.btn_create_room));
        // Confirming finishes the picker after the server call; the removed member drops out and
        // the others keep their order.
        TestServer.idleUntil(remove::isFinishing);
        assertEquals("[\"zhangsan\",\"lisi\"]", members(server, id));
        // The picker was built separately, so its result is handed to the info screen by hand,
        // which then reloads the member count.
        shadowOf(info).receiveResult(removeIntent, Activity.RESULT_OK, null);
        TestServer.idleUntil(() -> ((TextView) info.findViewById(R.id.tv_group_member_number)).getText().toString().endsWith("(2)"));

        click(info.findViewById(R.id.tv_clear_im_log));
        confirm();
        // Dissolving deletes the group from the server's db and closes the screen.
        TestServer.idleUntil(info::isFinishing);
        assertNull(server.find("groups", "id", id));
        assertTrue(shadowOf(info).getResultIntent().getBooleanExtra("exit", false));
    }

    @Test
    public void memberAddsMembersCannotRenameOrRemoveAndLeaves() throws Exception {
        StubServer server = TestServer.get();
        TestServer.signIn("13800000001", "abc123");
        String id = Client.getInstance().getApiService()
                .createGroupRoom(new GroupRequestBody("收银群", Arrays.asList("lisi"))).blockingFirst().getData().getId();
        // Signing in as a second user means the owner's actions below are tried as a plain member;
        // that user's first store is saved as the current one.
        UserInfoBean lisi = TestServer.signIn("13800000002", "123456");
        SharedPreferencesHelper.saveUserStoreBean(lisi.getStores().get(0));

        IMGroupActivity info = openInfo(IMGroupActivity.class, id);
        TextView groupName = info.findViewById(R.id.tv_group_name);
        TestServer.idleUntil(() -> groupName.getText().length() > 0);
        assertEquals("退出群聊", ((TextView) info.findViewById(R.id.tv_clear_im_log)).getText().toString());
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(info.findViewById(R.id.ll_to_user_info));
        // There is no new dialog: a member's tap on rename opens nothing.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        click(info.findViewById(R.id.tv_delete_member));
        // For a member, the remove button starts no picker either.
        assertNull(shadowOf(info).getNextStartedActivity());

        click(info.findViewById(R.id.tv_add_member));
        Intent addIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        assertTrue(addIntent.getBooleanExtra("isAdd", false));
        IMContactActivity add = Robolectric.buildActivity(IMContactActivity.class, addIntent).setup().get();
        RecyclerView list = add.findViewById(R.id.xrv_content);
        // The picker's list comes from the server, so the test waits for it before ticking.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        tick(add, "陈七");
        click(add.findViewById(R.id.btn_create_room));
        TestServer.idleUntil(add::isFinishing);
        // The added person goes to the end of the members array.
        assertEquals("[\"zhangsan\",\"lisi\",\"chenqi\"]", members(server, id));

        click(info.findViewById(R.id.tv_clear_im_log));
        confirm();
        TestServer.idleUntil(info::isFinishing);
        // Leaving removes only the signed-in member; the group itself stays on the server.
        assertEquals("[\"zhangsan\",\"chenqi\"]", members(server, id));
        assertTrue(shadowOf(info).getResultIntent().getBooleanExtra("exit", false));
        // Because leaving keeps the group, it is deleted from the db here, so this test's group
        // doesn't stay in the shared state.
        server.db.getAsJsonArray("groups").remove(server.find("groups", "id", id));
    }
}

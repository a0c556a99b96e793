/*
 * Walks the contacts tab from the main screen down to a person's card and the chat it starts, then
 * tests the contact picker's paging, search and group creation. Each screen is built from the
 * intent the previous one started, through open, which also waits for the new screen's list if it
 * has one. The row helpers come from ChatInfoTest, so every click idles the main looper. The
 * picker test deletes the group it makes from both the local room store and the server's db.
 */
package com.galvirix.littlebee.contact;

import static com.galvirix.littlebee.contact.ChatInfoTest.click;
import static com.galvirix.littlebee.contact.ChatInfoTest.row;
import static com.galvirix.littlebee.contact.ChatInfoTest.rowOf;
import static com.galvirix.littlebee.contact.ChatInfoTest.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.model.IMRoomInfoBean;
import com.galvirix.littlebee.module.contact.ContactFragment;
import com.galvirix.littlebee.module.contact.ContactUserActivity;
import com.galvirix.littlebee.module.contact.IMContactActivity;
import com.galvirix.littlebee.module.contact.OrganizationActivity;
import com.galvirix.littlebee.module.im.IMActivity;
import com.galvirix.littlebee.module.login.MainActivity;
import com.galvirix.littlebee.stubserver.StubServer;
import com.galvirix.littlebee.util.IMRoomHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

/** Job 22: the contacts tab down to a person's card and its chat; the contact picker making a group. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    private static String names(RecyclerView list, int textId) {
        // Each row's text is followed by a bar, so two rows give "a|b|" and an empty list gives
        // the empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            sb.append(((TextView) row(list, i).findViewById(textId)).getText()).append('|');
        }
        return sb.toString();
    }

    /** The list comes to rest on its last row, as after a swipe up. */
    private static void scrollToEnd(RecyclerView list) {
        // Reporting the idle state after reaching the last row mimics the end of a swipe, which is
        // when the list may ask for its next page.
        row(list, list.getAdapter().getItemCount() - 1);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Opens the activity the row starts, once its list has loaded. */
    private static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        RecyclerView list = next.findViewById(R.id.xrv_content);
        // A card screen has no list, so findViewById returns null and there is nothing to wait
        // for.
        if (list != null) TestServer.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        return next;
    }

    @Test
    public void contactsTabOrganizationsPeopleAndCardOpensChat() throws Exception {
        TestServer.signIn("13800000001", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.contact);
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ContactFragment).findFirst().get().getView();
        RecyclerView top = tab.findViewById(R.id.xrv_content);
        TestServer.idleUntil(() -> top.getAdapter().getItemCount() > 0);
        assertEquals("重庆总部|", names(top, R.id.tv_organization));

        // Drops any intents started during the main screen's setup, so open reads the one the row
        // starts.
        shadowOf(main).clearNextStartedActivities();
        click(row(top, 0));
        OrganizationActivity head = open(main, OrganizationActivity.class);
        RecyclerView list = head.findViewById(R.id.xrv_content);
        assertEquals("重庆总部-解放碑店|重庆总部-观音桥店|", names(list, R.id.tv_organization));
        click(row(list, 0));
        OrganizationActivity store = open(head, OrganizationActivity.class);
        list = store.findViewById(R.id.xrv_content);
        // Only the first three rows are pinned down: a group row first, then people.
        assertTrue(names(list, R.id.tv_organization).startsWith("重庆总部-解放碑店-收银组|重庆总部-解放碑店-张三|重庆总部-解放碑店-陈七|"));
        assertEquals(8, list.getAdapter().getItemCount());

        // Rows are found by their full path text rather than by position.
        click(row(list, rowOf(list, R.id.tv_organization, "重庆总部-解放碑店-陈七")));
        ContactUserActivity card = open(store, ContactUserActivity.class);
        assertEquals("陈七", ((TextView) card.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("重庆总部-解放碑店", ((TextView) card.findViewById(R.id.tv_user_organization)).getText().toString());
        assertEquals("13800000006", ((TextView) card.findViewById(R.id.tv_user_mobile)).getText().toString());
        click(card.findViewById(R.id.tv_create_im));
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals(IMActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("chenqi", chat.getStringExtra("roomId"));
        assertEquals("陈七", chat.getStringExtra("roomName"));
        // This is a single chat: the room id is the person's username and isGroup is false.
        assertFalse(chat.getBooleanExtra("isGroup", true));

        click(row(list, rowOf(list, R.id.tv_organization, "重庆总部-解放碑店-张三")));
        ContactUserActivity own = open(store, ContactUserActivity.class);
        // On the signed-in user's own card, the chat button is hidden.
        assertEquals(View.GONE, own.findViewById(R.id.tv_create_im).getVisibility());
    }

    @Test
    public void pickerPagesWithoutDoublesSearchesAndTickedPeopleMakeGroup() throws Exception {
        StubServer server = TestServer.get();
        TestServer.signIn("13800000001", "abc123");
        IMContactActivity picker = Robolectric.buildActivity(IMContactActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.xrv_content);
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // The first page holds ten people.
        assertEquals(10, list.getAdapter().getItemCount());

        // 滑到底加载下一页：12 人各一行；再滑到底提示没有更多
        scrollToEnd(list);
        // The second page adds two more, making twelve.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 12);
        scrollToEnd(list);
        // A further scroll at the end only shows a toast; no rows are added.
        assertEquals("没有更多内容", ShadowToast.getTextOfLatestToast());
        String all = names(list, R.id.tv_contact_name);
        // split drops the empty piece after the last bar, so twelve distinct names give a set of
        // twelve; any repeated person would shrink it.
        assertEquals(12, new HashSet<>(Arrays.asList(all.split("\\|"))).size());
        // Rows for groups from the organization tree don't appear in the picker.
        assertTrue(all.contains("张三丰|") && !all.contains("收银组"));
        assertEquals("陈七|冯三|李四|刘八|孙九|王五|吴一|张三|张三丰|赵六|郑二|周十|", all);// the server's order of initials

        EditText search = picker.findViewById(R.id.et_search);
        search.setText("三");
        // The search is fired through the keyboard's search action.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Three names contain the searched character.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        tick(picker, "张三丰");
        tick(picker, "冯三");
        click(picker.findViewById(R.id.btn_create_room));
        // Creating waits on the server call; the picker then finishes and starts the group chat.
        TestServer.idleUntil(picker::isFinishing);

        Intent chat = shadowOf(picker).getNextStartedActivity();
        assertEquals(IMActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getBooleanExtra("isGroup", false));
        String id = chat.getStringExtra("roomId");
        JsonObject group = server.find("groups", "id", id);
        // The creator is added to the two ticked people, giving three names joined with 、 in an
        // order the test leaves open. The limit of -1 keeps empty pieces, so a stray separator
        // would fail the match.
        assertEquals(new HashSet<>(Arrays.asList("冯三", "张三丰", "张三")),
                new HashSet<>(Arrays.asList(group.get("groupName").getAsString().split("、", -1))));
        assertEquals(group.get("groupName").getAsString(), chat.getStringExtra("roomName"));
        assertEquals(3, group.getAsJsonArray("members").size());
        for (String username : new String[]{"zhangsan", "zhangsanfeng", "fengsan"}) {
            assertTrue(group.getAsJsonArray("members").contains(new JsonPrimitive(username)));
        }
        // The local room record marks the chat as a group owned by the creator.
        IMRoomInfoBean room = IMRoomHelper.getIMRoom(id);
        assertTrue(room.isGroup());
        assertEquals("zhangsan", room.getRoomOwner());

        // The room is removed locally and the group from the server's db, so neither outlasts the
        // test.
        IMRoomHelper.delete(id);
        server.db.getAsJsonArray("groups").remove(group);
    }
}

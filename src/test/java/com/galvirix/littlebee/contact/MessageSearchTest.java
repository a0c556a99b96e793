/*
 * Drives the message search screen opened for one room. Three messages are seeded: two in the
 * searched room and one in another room that shares a keyword. The test checks keyword matches and
 * the empty result, then opens a second screen to check the saved search history, replay an entry
 * and clear it. It signs in and nulls the stored history first, and deletes both rooms at the end
 * so later tests start without these messages.
 */
package com.galvirix.littlebee.contact;

import static com.galvirix.littlebee.contact.ChatInfoTest.click;
import static com.galvirix.littlebee.contact.ChatInfoTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.module.im.IMSearchActivity;
import com.galvirix.littlebee.module.im.bean.CustomMessage;
import com.galvirix.littlebee.util.IMCustomMessageHelper;
import com.galvirix.littlebee.util.IMRoomHelper;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 21: searching a room's messages from its info screen, with the search history. */
@RunWith(RobolectricTestRunner.class)
public class MessageSearchTest {

    /**
     * Stores one message with its id reused as server time, so a larger id is also a later
     * message.
     */
    private static void save(long id, String roomId, String text) {
        CustomMessage message = new CustomMessage();
        message.setMsgId(id);
        message.setMessageOwner("zhangsan");
        message.setRoomId(roomId);
        message.setRoomName(roomId);
        message.setMode(1);
        message.setSenderName("张三");
        message.setContext(text);
        message.setServerTime(id);
        IMCustomMessageHelper.insertSendMessage(message);
    }

    /**
     * Every screen gets the same room id extra, so the other room's message must never appear in
     * results.
     */
    private static IMSearchActivity open() {
        return Robolectric.buildActivity(IMSearchActivity.class, new Intent().putExtra("roomId", "wangwu")).setup().get();
    }

    /**
     * Runs the query through the editor's search action, as the keyboard key would.
     */
    private static void search(IMSearchActivity screen, String words) {
        EditText field = screen.findViewById(R.id.et_search);
        field.setText(words);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Joins one text view from each adapter row, each followed by '|', so row order matters and an
     * empty list gives an empty string.
     */
    private static String texts(RecyclerView list, int textId) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            sb.append(((TextView) row(list, i).findViewById(textId)).getText()).append('|');
        }
        return sb.toString();
    }

    @Test
    public void findsThisRoomsMessagesKeepsHistoryAndEmptyResultClearsList() throws Exception {
        TestServer.signIn("13800000001", "abc123");
        SharedPreferencesHelper.saveIMSearchHistoryBean(null);
        save(3001, "wangwu", "明天上午开会");
        save(3002, "wangwu", "会议室在三楼");
        save(3003, "chenqi", "今天开会吗");

        IMSearchActivity screen = open();
        RecyclerView results = screen.findViewById(R.id.rv_search_content);
        // Matches one row only: the other room's message also contains this keyword, which shows
        // results are limited to the room.
        search(screen, "开会");
        assertEquals("明天上午开会|", texts(results, R.id.tv_message_content));
        // Both room messages match, the smaller id and server time first.
        search(screen, "会");
        assertEquals("明天上午开会|会议室在三楼|", texts(results, R.id.tv_message_content));
        // A query with no match must show the empty view and also empty the adapter, not keep the
        // previous two rows.
        search(screen, "盘点");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_search_empty).getVisibility());
        assertEquals(0, results.getAdapter().getItemCount());

        // 再次进入：历史记录按搜索先后排列，点一条再搜一次，它移到末尾
        IMSearchActivity again = open();
        RecyclerView history = again.findViewById(R.id.rv_search_history);
        // History lists the three queries in the order they were searched.
        assertEquals("开会|会|盘点|", texts(history, R.id.tv_search_history));
        // Replaying the first entry reruns its search and moves it to the end of the stored list
        // without a duplicate.
        click(row(history, 0));
        assertEquals("明天上午开会|", texts((RecyclerView) again.findViewById(R.id.rv_search_content), R.id.tv_message_content));
        assertEquals("[会, 盘点, 开会]", SharedPreferencesHelper.getIMSearchHistoryBean().getSearchList().toString());

        // Clearing removes the stored bean itself, so the getter returns null rather than an empty
        // list.
        click(again.findViewById(R.id.ll_clear_history));
        assertNull(SharedPreferencesHelper.getIMSearchHistoryBean());
        IMRoomHelper.delete("wangwu");
        IMRoomHelper.delete("chenqi");
    }
}

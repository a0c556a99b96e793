/*
 * Exercises the Room-backed helpers against the database from LittleBeeDatabase.getInstance. The
 * chat test sets a user through SharedPreferencesHelper and clears that user's rooms. It then
 * inserts sent messages so that IMRoomHelper builds rooms from them, and checks ordering,
 * filtering by owner, that an existing room is not overwritten, and that deleting a room deletes
 * its messages. The cart test feeds ProductHelper counted and weighed items and checks merging,
 * order, the count string, the maximum, and the plus and minus steps.
 */
package com.galvirix.littlebee.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvirix.littlebee.LittleBeeApplication;
import com.galvirix.littlebee.model.IMRoomInfoBean;
import com.galvirix.littlebee.model.SupermarketProductBean;
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.model.dao.LittleBeeDatabase;
import com.galvirix.littlebee.module.im.bean.CustomMessage;
import com.galvirix.littlebee.util.IMCustomMessageHelper;
import com.galvirix.littlebee.util.IMRoomHelper;
import com.galvirix.littlebee.util.ProductHelper;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Room tables through the app's helpers: chat rooms (messages tab, chat) and the cashier's cart. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreRulesTest {
    /**
     * Owner of every message built here; the listed rooms are those whose owner is the saved
     * username.
     */
    private static final String USER = "rules_user";

    @Test
    public void roomsFollowMessagesNewestFirstPerUserAndDeleteTakesTheirMessages() {
        SharedPreferencesHelper.saveUserInfoBean(new Gson().fromJson("{\"username\":\"" + USER + "\"}", UserInfoBean.class));
        // Starts from an empty room list for this user, since rooms left by earlier runs would
        // break the size and order checks.
        for (IMRoomInfoBean room : IMRoomHelper.getIMRoom()) IMRoomHelper.delete(room.getId());
        // Three messages go into two rooms; the peer room's later message at time 3000 must set
        // that room's time and description.
        IMCustomMessageHelper.insertSendMessage(message(7_000_901, "rules_peer", 1, 0, 1000, "你好"));
        IMCustomMessageHelper.insertSendMessage(message(7_000_902, "rules_group", 52, 2, 2000, null));
        IMCustomMessageHelper.insertSendMessage(message(7_000_903, "rules_peer", 2, 0, 3000, null));
        IMRoomInfoBean elsewhere = new IMRoomInfoBean();
        elsewhere.setId("rules_elsewhere");
        elsewhere.setRoomOwner("someone_else");
        // Owned by another user, so getIMRoom() must leave it out and the count stays 2.
        IMRoomHelper.createIMRoom(elsewhere, false);

        List<IMRoomInfoBean> rooms = IMRoomHelper.getIMRoom();
        assertEquals(2, rooms.size());
        // Newest first: the peer room's last message (3000) is later than the group's (2000).
        IMRoomInfoBean peer = rooms.get(0), group = rooms.get(1);
        assertEquals("rules_peer", peer.getId());
        assertFalse(peer.isGroup());
        assertEquals(3000, peer.getUpdateTime());
        // The description comes from the latest message in the room, not from the earlier text
        // message.
        assertEquals("张三:[图片]", peer.getDescribe());
        assertTrue(group.isGroup());
        assertEquals("张三:[语音]", group.getDescribe());

        IMRoomHelper.changeRoomTop("rules_peer", "1");
        peer.setGroupName("not taken");
        // Creating an existing id again keeps the stored row: the top flag set just before and the
        // name taken from the messages both survive.
        IMRoomHelper.createIMRoom(peer, true);// an existing room stays as it is
        assertEquals(1, IMRoomHelper.getIMRoom("rules_peer").getIsTop());
        assertEquals("peer name", IMRoomHelper.getIMRoom("rules_peer").getGroupName());

        IMRoomHelper.delete("rules_peer");
        assertNull(IMRoomHelper.getIMRoom("rules_peer"));
        LittleBeeDatabase db = LittleBeeDatabase.getInstance(LittleBeeApplication.getContext());
        // Deleting a room also removes its messages for this owner; the other room's single
        // message stays.
        assertEquals(0, db.imCustomMessageDao().loadAllMessage(USER, "rules_peer").size());
        assertEquals(1, db.imCustomMessageDao().loadAllMessage(USER, "rules_group").size());
        IMRoomHelper.delete("rules_group");
        // The other owner's room is removed through the DAO, which takes the owner explicitly.
        db.imRoomDao().deleteRoom("someone_else", "rules_elsewhere");
    }

    /**
     * Builds a message owned by USER with a fixed room name and sender; text may be null.
     */
    private static CustomMessage message(long id, String roomId, int mode, int fileType, long serverTime, String text) {
        CustomMessage m = new CustomMessage();
        m.setMsgId(id);
        m.setMessageOwner(USER);
        m.setRoomId(roomId);
        m.setRoomName("peer name");
        m.setMode(mode);
        m.setFileType(fileType);
        m.setServerTime(serverTime);
        m.setSenderName("张三");
        m.setContext(text);
        return m;
    }

    @Test
    public void cartMergesCountedProductsExactlyNewestFirstAndStepsQuantities() {
        // Empties the cart so that sizes and counts start from zero.
        ProductHelper.deleteAllProduct();
        assertTrue(ProductHelper.addProduct(product("6901", 1, 0.1)));
        assertTrue(ProductHelper.addProduct(product("6902", 2, 0.5)));// weighed: never merged
        assertTrue(ProductHelper.addProduct(product("6902", 2, 0.5)));
        assertTrue(ProductHelper.addProduct(product("6903", 3, 2)));
        SupermarketProductBean more = product("6901", 1, 0.2);
        assertTrue(ProductHelper.addProduct(more));
        // The passed bean still holds 0.2; the merged sum lives only in the stored row.
        assertEquals(0.2, more.getQuantity(), 0);

        List<SupermarketProductBean> cart = ProductHelper.queryProductById();
        // Four rows: the merged 6901, two separate 6902 rows, and 6903.
        assertEquals(4, cart.size());
        SupermarketProductBean merged = cart.get(0);// the merged row is stored anew, so it leads
        assertEquals("6901", merged.getInputCode());
        // The expected value is 0.1 + 0.2 compared with delta 0, so the stored sum must be exactly
        // 0.3 and not the double 0.30000000000000004.
        assertEquals(0.3, merged.getQuantity(), 0);
        assertEquals("4", ProductHelper.getProductCount());// 0.3 -> 0, weighed 1 + 1, counted 2
        // MaxProductNumber on top of 0.3 exceeds the limit, so the add is refused and the row
        // keeps 0.3.
        assertFalse(ProductHelper.addProduct(product("6901", 1, ProductHelper.MaxProductNumber)));
        assertEquals(0.3, ProductHelper.queryProductById().get(0).getQuantity(), 0);

        // The first argument picks the step: 2 adds one (0.3 to 1.3) and 1 subtracts one (1.3 back
        // to 0.3).
        ProductHelper.changeProduct(2, merged);
        assertEquals(1.3, ProductHelper.queryProductById().get(0).getQuantity(), 0);
        ProductHelper.changeProduct(1, merged);
        assertEquals(0.3, ProductHelper.queryProductById().get(0).getQuantity(), 0);
        ProductHelper.changeProduct(1, merged);// at 1 or less, minus removes it
        // The row was removed instead of dropping to -0.7, which leaves three.
        assertEquals(3, ProductHelper.queryProductById().size());

        ProductHelper.deleteAllProduct();
        // An empty cart counts as the string "0", not as an empty string.
        assertEquals("0", ProductHelper.getProductCount());
    }

    private static SupermarketProductBean product(String inputCode, int type, double quantity) {
        SupermarketProductBean p = new SupermarketProductBean();
        p.setInputCode(inputCode);
        p.setName("item " + inputCode);
        p.setType(type);
        p.setQuantity(quantity);
        return p;
    }
}

package com.galvirix.littlebee.stubserver;

/*
 * Stand-in for the backend's IM endpoints (im-manage/...: the IM server address, friendship, the
 * user's groups, the offline messages the ImRelay kept and their ACK) and for the object store of
 * chat files: PUT/GET of {bucket}/{key}, path-style as the app's S3 client sends them, for the
 * buckets of the seed key "objectStore". Kept in memory.
 */

import com.belletor.im.protobuf.MessageProto;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImRoutes {
    private final StubServer s;
    /** Stored objects and their content types, by "bucket/key". */
    private final Map<String, StubServer.Raw> objects = new HashMap<>();

    private ImRoutes(StubServer s) {
        this.s = s;
    }

    static void install(StubServer s) {
        ImRoutes im = new ImRoutes(s);
        s.route("GET", "im-manage/server/address", req -> List.of(s.imRelay.address()));
        s.route("POST", "im-manage/user/apply/mock", im::apply);
        s.route("GET", "im-manage/group/userGroupList", im::groups);
        s.route("POST", "im-manage/offline/message", req -> im.offline(req, false));
        // The app posts both the group page and the ACK ({"messageIds"}) to this one path.
        s.route("POST", "im-manage/offline/group/message", req -> req.json().has("messageIds") ? im.ack(req) : im.offline(req, true));
        for (JsonElement bucket : s.db.getAsJsonObject("objectStore").getAsJsonArray("buckets")) {
            s.route("PUT", bucket.getAsString() + "/{key}", req -> im.put(req, bucket.getAsString()));
            s.route("GET", bucket.getAsString() + "/{key}", req -> im.get(req, bucket.getAsString()));
        }
    }

    private String username(StubServer.Req req) {
        return s.session(req).user.get("username").getAsString();
    }

    /** Adds a friend: the user must exist. */
    private Object apply(StubServer.Req req) {
        username(req);
        String followed = String.valueOf(req.json().has("followUserName") ? req.json().get("followUserName").getAsString() : null);
        if (s.findUser("username", followed) == null) throw StubServer.fail(StubServer.CODE_FAIL, "用户不存在");
        return null;
    }

    private Object groups(StubServer.Req req) {
        String user = username(req);
        JsonArray list = new JsonArray();
        if (s.db.has("groups")) {
            for (JsonElement e : s.db.getAsJsonArray("groups")) {
                if (e.getAsJsonObject().getAsJsonArray("members").contains(new JsonPrimitive(user))) {
                    list.add(ContactRoutes.roomBean(e.getAsJsonObject(), user));
                }
            }
        }
        return list;
    }

    /** One page (page from 1) of the user's kept messages from {sender}, or of {groupId} after {startTime}. */
    private Object offline(StubServer.Req req, boolean group) {
        String user = username(req);
        JsonObject body = req.json();
        int page = body.get("page").getAsInt(), size = body.get("size").getAsInt();
        List<MessageProto.Message> found = new ArrayList<>();
        for (MessageProto.Message m : s.imRelay.offline.getOrDefault(user, List.of())) {
            boolean single = m.getMode() == 1 || m.getMode() == 2 || m.getMode() == 44;
            if (group ? !single && m.getReceiver().equals(body.get("groupId").getAsString())
                    && m.getServerTime() > body.get("startTime").getAsLong()
                    : single && m.getHeader().getUserName().equals(body.get("sender").getAsString())) {
                found.add(m);
            }
        }
        JsonArray content = new JsonArray();
        for (MessageProto.Message m : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
            JsonObject bean = new JsonObject();
            bean.addProperty("messageId", m.getMessageId());
            bean.addProperty("mode", m.getMode());
            bean.addProperty("serverTime", m.getServerTime());
            bean.addProperty("sender", m.getHeader().getUserName());
            bean.addProperty("nicknameOfSender", m.getHeader().getRealName());
            bean.addProperty("content", m.getContent().toStringUtf8());
            content.add(bean);
        }
        JsonObject data = new JsonObject();
        data.add("content", content);
        data.addProperty("totalElements", found.size());
        return data;
    }

    /** {"messageIds": [...]}: those kept messages of the user are delivered. */
    private Object ack(StubServer.Req req) {
        String user = username(req);
        Set<String> ids = new HashSet<>();
        for (JsonElement id : req.json().getAsJsonArray("messageIds")) ids.add(id.getAsString());
        s.imRelay.offline.getOrDefault(user, new ArrayList<>()).removeIf(m -> ids.contains(String.valueOf(m.getMessageId())));
        return null;
    }

    /** S3 PutObject: answers the ETag the client checks (the content's MD5). */
    private Object put(StubServer.Req req, String bucket) throws Exception {
        String type = req.header("Content-Type");
        objects.put(bucket + "/" + req.var("key"), new StubServer.Raw(type == null ? "application/octet-stream" : type, req.raw));
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(req.raw)));
        req.exchange.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
        return new StubServer.Raw("text/plain", new byte[0]);
    }

    private Object get(StubServer.Req req, String bucket) {
        StubServer.Raw object = objects.get(bucket + "/" + req.var("key"));
        if (object == null) throw new StubServer.ApiError(404, 404, "NoSuchKey", null);
        return object;
    }
}

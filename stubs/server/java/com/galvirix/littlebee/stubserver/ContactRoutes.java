package com.galvirix.littlebee.stubserver;

/*
 * Stand-in for the backend's contact endpoints (app/app/organization/..., app/app/user/infoByUserName)
 * and its chat-group management (im-manage/group/...). Works on the seed keys "organizations"
 * ({id, organizationName, parentId}), "people" ({username, realNameInitial, organizationId, and for
 * someone who is not a seed user also realName, mobile, stores}) and "groups" ({id, groupName,
 * ownerUserName, members, disturb, top}: the last three are lists of usernames), kept in memory.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ContactRoutes {
    private final StubServer s;

    private ContactRoutes(StubServer s) {
        this.s = s;
    }

    static void install(StubServer s) {
        ContactRoutes c = new ContactRoutes(s);
        s.route("POST", "app/app/user/infoByUserName", req -> c.person(req, c.personOf(str(req.json(), "username"))));
        s.route("GET", "app/app/organization/list", req -> c.organization(req, "0"));
        s.route("GET", "app/app/organization/{id}/list", req -> c.organization(req, req.var("id")));
        s.route("POST", "app/app/organization/group/{code}/search/list", req -> c.contacts(req, req.var("code"), null));
        s.route("POST", "app/app/organization/group/search/list", req -> c.contacts(req, null, str(req.json(), "keyword")));
        s.route("POST", "im-manage/group/info", c::groupInfo);
        s.route("POST", "im-manage/group/insert", c::insert);
        s.route("POST", "im-manage/group/update", c::update);
        s.route("POST", "im-manage/group/delete", c::delete);
        s.route("POST", "im-manage/group/addGroupUser", c::addUsers);
        s.route("POST", "im-manage/group/deleteGroupUser", c::deleteUsers);
        s.route("POST", "im-manage/group/exit", c::exit);
        s.route("POST", "im-manage/group/updateMessageDisturb", req -> c.flag(req, "disturb", "messageDisturb"));
        s.route("POST", "im-manage/group/updateIsTop", req -> c.flag(req, "top", "isTop"));
    }

    // ---------------------------------------------------------------- people and organizations

    /** The seed person with this username, with a seed user's realName, mobile and stores. */
    JsonObject personOf(String username) {
        JsonObject p = s.find("people", "username", String.valueOf(username));
        if (p == null) return null;
        p = p.deepCopy();
        JsonObject user = s.findUser("username", username);
        for (String field : new String[]{"realName", "mobile", "stores"}) {
            if (user != null && !p.has(field)) p.add(field, user.get(field));
        }
        return p;
    }

    /** A person as IMContactListInfoBean / OrganizationsInfoBean read it. */
    JsonObject bean(JsonObject p) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"username", "realName", "realNameInitial", "mobile"}) {
            bean.add(field, p.get(field));
        }
        JsonObject org = s.find("organizations", "id", p.get("organizationId").getAsString());
        bean.add("organizationName", org == null ? null : org.get("organizationName"));
        return bean;
    }

    private Object person(StubServer.Req req, JsonObject p) {
        s.session(req);
        if (p == null) throw StubServer.fail(StubServer.CODE_FAIL, "用户不存在");
        return bean(p);
    }

    /** The sub-organizations and the people of one organization ("0": the top ones). */
    private Object organization(StubServer.Req req, String id) {
        s.session(req);
        JsonArray organizations = new JsonArray(), users = new JsonArray();
        for (JsonElement e : s.db.getAsJsonArray("organizations")) {
            if (id.equals(e.getAsJsonObject().get("parentId").getAsString())) organizations.add(e);
        }
        for (JsonObject p : people()) {
            if (id.equals(p.get("organizationId").getAsString())) users.add(bean(p));
        }
        JsonObject data = new JsonObject();
        data.add("organizations", organizations);
        data.add("users", users);
        return data;
    }

    private List<JsonObject> people() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("people")) {
            list.add(personOf(e.getAsJsonObject().get("username").getAsString()));
        }
        return list;
    }

    /** One page of a store's people (or of everyone matching the keyword), grouped by initial. */
    private Object contacts(StubServer.Req req, String storeCode, String keyword) {
        s.session(req);
        JsonObject body = req.json();
        int page = Integer.parseInt(str(body, "page")), size = Integer.parseInt(str(body, "size"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : people()) {
            if (storeCode != null ? p.getAsJsonArray("stores").contains(new JsonPrimitive(storeCode))
                    : (p.get("realName").getAsString() + p.get("username").getAsString() + p.get("mobile").getAsString()).contains(keyword)) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparing((JsonObject p) -> p.get("realNameInitial").getAsString())
                .thenComparing(p -> p.get("username").getAsString()));
        JsonObject map = new JsonObject();
        for (JsonObject p : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
            String initial = p.get("realNameInitial").getAsString();
            if (!map.has(initial)) map.add(initial, new JsonArray());
            map.getAsJsonArray(initial).add(bean(p));
        }
        JsonObject data = new JsonObject();
        data.add("map", map);
        data.addProperty("total", found.size());
        return data;
    }

    // ---------------------------------------------------------------- groups

    /** The group of the body's id, of which the signed-in user must be a member (and the owner). */
    private JsonObject group(StubServer.Req req, boolean owner) {
        String username = s.session(req).user.get("username").getAsString();
        JsonObject group = s.find("groups", "id", String.valueOf(str(req.json(), "id")));
        if (group == null || !group.getAsJsonArray("members").contains(new JsonPrimitive(username))) {
            throw StubServer.fail(StubServer.CODE_FAIL, "群聊不存在或您不在群中");
        }
        if (owner && !username.equals(group.get("ownerUserName").getAsString())) {
            throw StubServer.fail(StubServer.CODE_FAIL, "只有群主可以操作");
        }
        return group;
    }

    /** A group as IMRoomInfoBean reads it, with this member's switches. */
    public static JsonObject roomBean(JsonObject group, String username) {
        JsonObject room = new JsonObject();
        for (String field : new String[]{"id", "groupName", "ownerUserName", "createTime"}) {
            room.add(field, group.get(field));
        }
        room.add("updateTime", group.get("createTime"));
        room.addProperty("messageDisturb", group.getAsJsonArray("disturb").contains(new JsonPrimitive(username)) ? 1 : 0);
        room.addProperty("isTop", group.getAsJsonArray("top").contains(new JsonPrimitive(username)) ? 1 : 0);
        return room;
    }

    private Object groupInfo(StubServer.Req req) {
        JsonObject group = group(req, false);
        JsonObject info = roomBean(group, s.session(req).user.get("username").getAsString());
        info.addProperty("ownerRealName", personOf(group.get("ownerUserName").getAsString()).get("realName").getAsString());
        JsonArray members = new JsonArray();
        for (JsonElement m : group.getAsJsonArray("members")) {
            members.add(bean(personOf(m.getAsString())));
        }
        info.add("userDTOs", members);
        return info;
    }

    /** The body's userNameList, each a known person. */
    private JsonArray userNames(StubServer.Req req) {
        JsonArray names = req.json().has("userNameList") ? req.json().getAsJsonArray("userNameList") : new JsonArray();
        for (JsonElement name : names) {
            if (personOf(name.getAsString()) == null) throw StubServer.fail(StubServer.CODE_FAIL, "用户不存在: " + name.getAsString());
        }
        return names;
    }

    private Object insert(StubServer.Req req) {
        String owner = s.session(req).user.get("username").getAsString();
        JsonArray members = new JsonArray();
        members.add(owner);
        for (JsonElement name : userNames(req)) {
            if (!members.contains(name)) members.add(name);
        }
        if (members.size() < 2) throw StubServer.fail(StubServer.CODE_FAIL, "请选择联系人");
        long id = 9000;
        for (JsonElement g : s.db.getAsJsonArray("groups")) {
            id = Math.max(id, g.getAsJsonObject().get("id").getAsLong());
        }
        JsonObject group = new JsonObject();
        group.addProperty("id", String.valueOf(id + 1));
        group.addProperty("groupName", str(req.json(), "groupName"));
        group.addProperty("ownerUserName", owner);
        group.addProperty("createTime", System.currentTimeMillis());
        group.add("members", members);
        group.add("disturb", new JsonArray());
        group.add("top", new JsonArray());
        s.db.getAsJsonArray("groups").add(group);
        return roomBean(group, owner);
    }

    private Object update(StubServer.Req req) {
        String name = str(req.json(), "groupName");
        if (name == null || name.trim().isEmpty()) throw StubServer.fail(StubServer.CODE_FAIL, "群名称不能为空");
        group(req, true).addProperty("groupName", name);
        return null;
    }

    private Object delete(StubServer.Req req) {
        s.db.getAsJsonArray("groups").remove(group(req, true));
        return null;
    }

    private Object addUsers(StubServer.Req req) {
        JsonArray members = group(req, false).getAsJsonArray("members");
        for (JsonElement name : userNames(req)) {
            if (!members.contains(name)) members.add(name);
        }
        return null;
    }

    private Object deleteUsers(StubServer.Req req) {
        JsonObject group = group(req, true);
        for (JsonElement name : userNames(req)) {
            if (!name.getAsString().equals(group.get("ownerUserName").getAsString())) leave(group, name);
        }
        return null;
    }

    private Object exit(StubServer.Req req) {
        JsonObject group = group(req, false);
        String username = s.session(req).user.get("username").getAsString();
        if (username.equals(group.get("ownerUserName").getAsString())) {
            throw StubServer.fail(StubServer.CODE_FAIL, "群主请解散群聊");
        }
        leave(group, new JsonPrimitive(username));
        return null;
    }

    private static void leave(JsonObject group, JsonElement name) {
        for (String list : new String[]{"members", "disturb", "top"}) {
            group.getAsJsonArray(list).remove(name);
        }
    }

    /** Turns this member's switch on ("1") or off ("0"). */
    private Object flag(StubServer.Req req, String list, String param) {
        JsonObject group = group(req, false);
        JsonPrimitive username = new JsonPrimitive(s.session(req).user.get("username").getAsString());
        JsonArray names = group.getAsJsonArray(list);
        names.remove(username);
        if ("1".equals(str(req.json(), param))) names.add(username);
        return null;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }
}

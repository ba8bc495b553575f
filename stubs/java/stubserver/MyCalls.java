/*
 * Part of the stand-in back end (see StubServer): the "my" area calls: profile and avatar, system
 * messages, friend requests (and every message sent through sendmessageandaddcontact.do), orders.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCalls {
    /** A notice of the system to one user (seed key "systemMessages"). */
    static class SystemMessage {
        int id;
        int userId;
        String text;
        String cTime;
    }

    private final Store store;
    private final List<SystemMessage> systemMessages;

    MyCalls(StubServer server) {
        store = server.store;
        systemMessages = store.list("systemMessages", new TypeToken<List<SystemMessage>>() { });
        server.on("userinfo.do", this::userInfo);
        server.on("seticon.do", this::setIcon);
        server.on("systemmessagelist.do", this::systemMessageList);
        server.on("friendapplicationlist.do", this::friendApplicationList);
        server.on("sendmessageandaddcontact.do", this::sendMessage);
        server.on("getorderlist.do", this::orderList);
    }



    /** Saves the whole profile the app sends (the fields that were sent). */
    private Object userInfo(Request r) {
        Store.User u = store.user(r, "userid");
        if (u == null) {
            return StubServer.fail("data", "用户不存在");
        }
        if (r.str("nickname") != null) u.nickName = r.str("nickname");
        if (r.str("email") != null) u.email = r.str("email");
        if (r.str("address") != null) u.address = r.str("address");
        if (r.str("realname") != null) u.realName = r.str("realname");
        if (r.str("nationality") != null) u.nationality = r.str("nationality");
        if (r.str("birthday") != null) u.birthday = r.str("birthday");
        if (r.str("province") != null) u.province = r.str("province");
        if (r.str("city") != null) u.city = r.str("city");
        if (r.str("county") != null) u.county = r.str("county");
        u.gender = r.num("gender", u.gender);
        return StubServer.ok("data", "用户信息更新成功");
    }

    /** Keeps the uploaded picture under a new path, which becomes the user's iconPath. */
    private Object setIcon(Request r) {
        Store.User u = store.user(r, "userid");
        if (u == null) {
            return StubServer.fail("data", "用户不存在");
        }
        if (r.file == null || r.file.length == 0) {
            return StubServer.ok("data", "头像上传失败");
        }
        String path = "uploads/icon" + u.id + "_" + store.nextId() + ".jpg";
        store.uploads.put(path, r.file);
        u.iconPath = path;
        return StubServer.ok("data", "头像上传成功", "iconpath", path);
    }

    /** The user's system notices and the answers to the friend requests they sent, newest first. */
    private Object systemMessageList(Request r) {
        Store.User u = store.user(r, "userid");
        if (u == null) {
            return StubServer.fail("data", "用户不存在");
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (SystemMessage m : systemMessages) {
            if (m.userId == u.id) {
                data.add(entry(m.id, 0, 0, u.id, m.text, m.cTime, 0));
            }
        }
        for (Store.Message m : store.messages) {
            if ((m.type == 3 || m.type == 4) && m.toUserId == u.id) {
                data.add(entry(m.id, m.type, m.sendUserId, m.toUserId, m.text, m.cTime, m.appId));
            }
        }
        data.sort((a, b) -> String.valueOf(b.get("messagectime")).compareTo(String.valueOf(a.get("messagectime"))));
        return StubServer.ok("systemname", "系统消息", "systemicon", "", "data", data);
    }

    private static Map<String, Object> entry(int id, int type, int from, int to, String text, String time, int appId) {
        Map<String, Object> map = new HashMap<>();
        map.put("messageid", id);
        map.put("messagetype", type);
        map.put("senduserid", from);
        map.put("touserid", to);
        map.put("messagetext", text);
        map.put("messagectime", time);
        map.put("appId", appId);
        return map;
    }

    /** The friend requests sent to the user that are still waiting for an answer. */
    private Object friendApplicationList(Request r) {
        Store.User u = store.user(r, "userid");
        if (u == null) {
            return StubServer.fail("data", "用户不存在");
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Store.Message m : store.messages) {
            Store.User from = store.userById(m.sendUserId);
            if (m.type == 2 && !m.handled && m.toUserId == u.id && from != null) {
                Map<String, Object> map = entry(m.id, m.type, m.sendUserId, m.toUserId, m.text, m.cTime, m.appId);
                map.put("sendusernickname", from.nickName);
                map.put("sendusericonpath", from.iconPath);
                data.add(map);
            }
        }
        return StubServer.ok("data", data);
    }

    private Store.Message pending(int from, int to) {
        for (Store.Message m : store.messages) {
            if (m.type == 2 && !m.handled && m.sendUserId == from && m.toUserId == to) {
                return m;
            }
        }
        return null;
    }

    private Store.Message add(int type, Store.User from, Store.User to, String text, String time) {
        Store.Message m = new Store.Message();
        m.id = store.nextId();
        m.type = type;
        m.sendUserId = from.id;
        m.toUserId = to.id;
        m.text = text;
        m.cTime = time == null || time.isEmpty() ? Store.now() : time;
        store.messages.add(m);
        return m;
    }

    /**
     * type 1: a chat message; 2: a friend request; 3 / 4: the answer of touserid's request
     * "messageid" to senduserid, refused / accepted (accepted makes them friends).
     */
    private Object sendMessage(Request r) {
        Store.User from = store.user(r, "senduserid");
        Store.User to = store.user(r, "touserid");
        String type = r.str("type");
        String text = r.str("messagetext") == null ? "" : r.str("messagetext");
        if (from == null || to == null || from == to) {
            return StubServer.fail("data", "用户不存在");
        }
        if ("1".equals(type)) {
            if (text.trim().isEmpty()) {
                return StubServer.fail("data", "消息不能为空");
            }
            Store.Message m = add(1, from, to, text, r.str("ctime"));
            return StubServer.ok("data", "发送成功", "messageId", m.id);
        }
        if ("2".equals(type)) {
            if (store.areFriends(from.id, to.id)) {
                return StubServer.ok("data", "你们已经是好友了", "messageId", 0);
            }
            Store.Message m = pending(from.id, to.id);
            if (m != null) {
                return StubServer.ok("data", "已发送过好友请求，请等待对方同意", "messageId", m.id);
            }
            m = add(2, from, to, text.isEmpty() ? "请求添加好友" : text, r.str("ctime"));
            return StubServer.ok("data", "好友请求已发送", "messageId", m.id);
        }
        if ("3".equals(type) || "4".equals(type)) {
            Store.Message request = null;
            for (Store.Message m : store.messages) {
                if (m.id == r.num("messageid", -1) && m.type == 2 && !m.handled
                        && m.sendUserId == to.id && m.toUserId == from.id) {
                    request = m;
                }
            }
            if (request == null) {
                return StubServer.fail("data", "好友请求不存在");
            }
            request.handled = true;
            boolean accept = "4".equals(type);
            if (accept && !store.areFriends(from.id, to.id)) {
                store.friends.add(new int[]{to.id, from.id});
            }
            Store.Message m = add(accept ? 4 : 3, from, to,
                    from.nickName + (accept ? "同意了您的好友请求" : "拒绝了您的好友请求"), r.str("ctime"));
            return StubServer.ok("data", accept ? "已同意好友请求" : "已拒绝好友请求", "messageId", m.id);
        }
        return StubServer.fail("data", "未知的消息类型");
    }

    /** The user's orders, newest first, with the fields of OrdersBean. */
    private Object orderList(Request r) {
        Store.User u = store.user(r, "userid");
        if (u == null) {
            return StubServer.fail("data", "用户不存在");
        }
        List<Store.Order> data = new ArrayList<>();
        for (Store.Order o : store.orders) {
            if (o.userId == u.id) {
                data.add(0, o);
            }
        }
        return StubServer.ok("data", data);
    }
}

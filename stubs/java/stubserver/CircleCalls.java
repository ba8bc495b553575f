/*
 * Part of the stand-in back end (see StubServer): the community calls. Sections, topics, likes,
 * apps and PK authorizations are this area's own data (seed keys "sections", "topics", "likes",
 * "apps", "pkAuthorizations"); users, friends and messages are the Store's.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleCalls {
    /** A board of topics. */
    public static class Section {
        public int id;
        public String title;
        public String description;
        public String imgPath;
    }

    /** A topic posted by a user in a section. */
    public static class Topic {
        public int id;
        public int sectionId;
        public int userId;
        public String title;
        public String content;
        public String imgPath;
        public String cTime;
        public int scanCount;
        public int istop;
        public int commentCount;
    }

    /** A user's like (collection) of a topic. */
    public static class Like {
        public int userId;
        public int topicId;
    }

    /** A test app (report kind); users lists who holds a result of it. Two friends PK on the apps both hold. */
    public static class App {
        public int id;
        public String appName;
        public String description;
        public String imagePath;
        public int appWeight;
        public List<Integer> users;
    }

    /** sendId asks targetId to see targetId's result of appId; granted once targetId agrees. */
    public static class PkAuthorization {
        public int sendId;
        public int targetId;
        public int appId;
        public boolean granted;
    }

    private static final int HOTTEST = 5;

    private final Store store;
    final List<Section> sections;
    final List<Topic> topics;
    final List<Like> likes;
    final List<App> apps;
    final List<PkAuthorization> pkAuthorizations;

    CircleCalls(StubServer server) {
        store = server.store;
        sections = store.list("sections", new TypeToken<List<Section>>() { });
        topics = store.list("topics", new TypeToken<List<Topic>>() { });
        likes = store.list("likes", new TypeToken<List<Like>>() { });
        apps = store.list("apps", new TypeToken<List<App>>() { });
        pkAuthorizations = store.list("pkAuthorizations", new TypeToken<List<PkAuthorization>>() { });

        server.on("gethotesttopics.do", r -> {
            if (store.user(r, "userid") == null) {
                return StubServer.fail("data", "用户不存在");
            }
            List<Topic> hot = new ArrayList<>(topics);
            hot.sort(Comparator.comparingInt((Topic t) -> -t.istop).thenComparingInt(t -> -t.scanCount));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Topic t : hot.subList(0, Math.min(HOTTEST, hot.size()))) {
                list.add(info(t));
            }
            return StubServer.ok("hotestTopics", list);
        });

        server.on("communitypk.do", r -> {
            Store.User me = store.user(r, "userid");
            if (me == null) {
                return StubServer.fail("data", "用户不存在");
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.User u : store.users) {
                Topic latest = null;
                for (Topic t : newestFirst(topics)) {
                    if (t.userId == u.id) {
                        latest = t;
                        break;
                    }
                }
                if (latest == null || !stranger(me, u)) {
                    continue;
                }
                Map<String, Object> entry = new HashMap<>();
                entry.put("contactrequest", pendingRequest(me.id, u.id));
                entry.put("topic", info(latest));
                entry.put("user", Store.userJson(u));
                entry.put("usericonpath", u.iconPath);
                entry.put("apps", appsOf(u.id));
                data.add(entry);
            }
            return StubServer.ok("data", data);
        });

        server.on("allsection.do", r -> {
            if (store.user(r, "userid") == null) {
                return StubServer.fail("data", "用户不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Section s : sections) {
                Map<String, Object> m = new HashMap<>();
                m.put("id", s.id);
                m.put("title", s.title);
                m.put("description", s.description);
                m.put("imgPath", s.imgPath);
                int count = 0;
                for (Topic t : topics) {
                    count += t.sectionId == s.id ? 1 : 0;
                }
                m.put("topicNum", count);
                list.add(m);
            }
            return StubServer.ok("allsections", list);
        });

        server.on("topicsofasection.do", r -> {
            Store.User me = store.user(r, "userid");
            if (me == null) {
                return StubServer.fail("data", "用户不存在");
            }
            Section section = null;
            for (Section s : sections) {
                section = s.id == r.num("sectionid", -1) ? s : section;
            }
            if (section == null) {
                return StubServer.fail("data", "板块不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Topic t : newestFirst(topics)) {
                if (t.sectionId == section.id) {
                    list.add(entry(t, me.id));
                }
            }
            return StubServer.ok("topic", list);
        });

        server.on("settopiclike.do", r -> {
            Store.User me = store.user(r, "userid");
            Topic topic = topic(r.num("topicid", -1));
            if (me == null || topic == null) {
                return StubServer.fail("data", "话题不存在");
            }
            if (!liked(me.id, topic.id)) {
                Like like = new Like();
                like.userId = me.id;
                like.topicId = topic.id;
                likes.add(like);
            }
            return StubServer.ok("data", "收藏成功");
        });

        server.on("myliketopics.do", r -> {
            Store.User me = store.user(r, "userid");
            if (me == null) {
                return StubServer.fail("data", "用户不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = likes.size() - 1; i >= 0; i--) {
                Topic t = likes.get(i).userId == me.id ? topic(likes.get(i).topicId) : null;
                if (t != null) {
                    list.add(entry(t, me.id));
                }
            }
            return StubServer.ok("topic", list);
        });

        server.on("myhomepagetopics.do", r -> {
            Store.User me = store.user(r, "userid");
            if (me == null) {
                return StubServer.fail("data", "用户不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Topic t : newestFirst(topics)) {
                if (t.userId == me.id) {
                    list.add(entry(t, me.id));
                }
            }
            return StubServer.ok("topic", list);
        });

        server.on("userfriendlist.do", r -> {
            Store.User me = store.user(r, "userid");
            if (me == null) {
                return StubServer.fail("data", "用户不存在");
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.User u : store.users) {
                if (u.id != me.id && store.areFriends(me.id, u.id)) {
                    int authed = 0;
                    for (PkAuthorization a : pkAuthorizations) {
                        authed += a.sendId == me.id && a.targetId == u.id && a.granted ? 1 : 0;
                    }
                    Map<String, Object> entry = new HashMap<>();
                    entry.put("usericon", u.iconPath);
                    entry.put("authedappcount", authed);
                    entry.put("user", Store.userJson(u));
                    data.add(entry);
                }
            }
            return StubServer.ok("data", data);
        });

        server.on("chatrecordoftwouser.do", r -> {
            Store.User me = store.user(r, "userid");
            Store.User other = store.user(r, "contactuserid");
            if (me == null || other == null) {
                return StubServer.fail("data", "用户不存在");
            }
            List<Map<String, Object>> messages = new ArrayList<>();
            for (int i = store.messages.size() - 1; i >= 0; i--) {
                Store.Message m = store.messages.get(i);
                if (m.type == 1 && ((m.sendUserId == me.id && m.toUserId == other.id)
                        || (m.sendUserId == other.id && m.toUserId == me.id))) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", m.id);
                    map.put("type", m.type);
                    map.put("sendUserId", m.sendUserId);
                    map.put("toUserId", m.toUserId);
                    map.put("messageText", m.text);
                    map.put("cTime", m.cTime);
                    messages.add(map);
                }
            }
            return StubServer.ok("contactusericon", other.iconPath, "contactusernickname", other.nickName,
                    "messages", messages);
        });

        server.on("strangerofcity.do", r -> {
            Store.User me = store.user(r, "userid");
            if (me == null) {
                return StubServer.fail("data", "用户不存在");
            }
            String city = r.str("city") != null ? r.str("city") : me.city;
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.User u : store.users) {
                if (city != null && city.equals(u.city) && stranger(me, u) && !pendingRequest(me.id, u.id)) {
                    Map<String, Object> entry = new HashMap<>();
                    entry.put("userid", u.id);
                    entry.put("nickname", u.nickName);
                    entry.put("iconpath", u.iconPath);
                    data.add(entry);
                }
            }
            return StubServer.ok("data", data);
        });

        server.on("userpkapplist.do", r -> {
            Store.User me = store.user(r, "useridsendpk");
            Store.User other = store.user(r, "useridtarget");
            if (me == null || other == null || !store.areFriends(me.id, other.id)) {
                return StubServer.fail("data", "不是好友");
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> app : appsOf(other.id)) {
                int appId = (Integer) app.get("id");
                if (!holds(me.id, appId)) {
                    continue;
                }
                PkAuthorization mine = authorization(me.id, other.id, appId);
                PkAuthorization theirs = authorization(other.id, me.id, appId);
                String status = mine != null && mine.granted ? "已经授权"
                        : theirs != null && !theirs.granted ? "同意授权"
                        : mine != null ? "等待授权" : "申请授权";
                Map<String, Object> entry = new HashMap<>();
                entry.put("status", status);
                entry.put("appInfo", app);
                data.add(entry);
            }
            return StubServer.ok("data", data);
        });

        server.on("appauthorization.do", r -> {
            Store.User me = store.user(r, "sendid");
            Store.User other = store.user(r, "targetid");
            int appId = r.num("appid", -1);
            if (me == null || other == null || !store.areFriends(me.id, other.id)) {
                return StubServer.fail("data", "不是好友");
            }
            if ("1".equals(r.str("type"))) {
                if (!holds(me.id, appId) || !holds(other.id, appId)) {
                    return StubServer.fail("data", "对方没有该项目");
                }
                if (authorization(me.id, other.id, appId) == null) {
                    PkAuthorization a = new PkAuthorization();
                    a.sendId = me.id;
                    a.targetId = other.id;
                    a.appId = appId;
                    pkAuthorizations.add(a);
                }
                return StubServer.ok("data", "申请成功");
            }
            PkAuthorization asked = authorization(other.id, me.id, appId);
            if ("2".equals(r.str("type")) && asked != null) {
                asked.granted = true;
                return StubServer.ok("data", "授权成功");
            }
            return StubServer.fail("data", "没有该申请");
        });
    }



    private Topic topic(int id) {
        for (Topic t : topics) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    private boolean liked(int userId, int topicId) {
        for (Like like : likes) {
            if (like.userId == userId && like.topicId == topicId) {
                return true;
            }
        }
        return false;
    }

    private static List<Topic> newestFirst(List<Topic> list) {
        List<Topic> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparing((Topic t) -> t.cTime));
        Collections.reverse(sorted);
        return sorted;
    }

    /** Someone the user may be introduced to: another, unrestricted user who is not a friend yet. */
    private boolean stranger(Store.User me, Store.User u) {
        return u.id != me.id && u.restriction == 0 && !store.areFriends(me.id, u.id);
    }

    /** A friend request from one user to another that is not answered yet. */
    private boolean pendingRequest(int from, int to) {
        for (Store.Message m : store.messages) {
            if (m.type == 2 && !m.handled && m.sendUserId == from && m.toUserId == to) {
                return true;
            }
        }
        return false;
    }

    private boolean holds(int userId, int appId) {
        for (App app : apps) {
            if (app.id == appId && app.users != null && app.users.contains(userId)) {
                return true;
            }
        }
        return false;
    }

    private List<Map<String, Object>> appsOf(int userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (App app : apps) {
            if (holds(userId, app.id)) {
                Map<String, Object> m = new HashMap<>();
                m.put("id", app.id);
                m.put("appName", app.appName);
                m.put("description", app.description);
                m.put("imagePath", app.imagePath);
                m.put("appWeight", app.appWeight);
                list.add(m);
            }
        }
        return list;
    }

    private PkAuthorization authorization(int sendId, int targetId, int appId) {
        for (PkAuthorization a : pkAuthorizations) {
            if (a.sendId == sendId && a.targetId == targetId && a.appId == appId) {
                return a;
            }
        }
        return null;
    }

    /** The "topicInfo" object of an answer. */
    private static Map<String, Object> info(Topic t) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", t.id);
        m.put("sectionId", t.sectionId);
        m.put("userId", t.userId);
        m.put("title", t.title);
        m.put("content", t.content);
        m.put("imgPath", t.imgPath);
        m.put("cTime", t.cTime);
        m.put("scanCount", t.scanCount);
        m.put("istop", t.istop);
        return m;
    }

    /** One topic of a list: the topic, its author and whether the user has liked it. */
    private Map<String, Object> entry(Topic t, int userId) {
        Store.User author = store.userById(t.userId);
        Map<String, Object> m = new HashMap<>();
        m.put("topicInfo", info(t));
        m.put("likeornot", liked(userId, t.id) ? "yes" : "no");
        m.put("commentcount", t.commentCount);
        m.put("userIcon", author != null ? author.iconPath : "");
        m.put("usernickname", author != null ? author.nickName : "");
        return m;
    }
}

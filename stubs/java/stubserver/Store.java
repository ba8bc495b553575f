/*
 * Part of the stand-in back end (see StubServer): the in-memory data that several areas share
 * (users, friends, messages, orders, SMS codes, uploads), loaded from stubs/data/seed.json. Each
 * area's own data lives in its calls class.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {
    /** A user: account fields (user) and profile fields (userInfo). */
    public static class User {
        public int id;
        public String userName;
        public String phone;
        public String password;
        public String nickName;
        public String email;
        public String address;
        public String iconPath;
        public int role;
        public int restriction;
        public String barcode;
        public boolean firstLogin;
        public int gender = -1;
        public String realName;
        public String birthday;
        public String nationality;
        public String city;
        public String province;
        public String county;
        public String cTime;
    }

    /** A message between users: type 1 chat, 2 friend request, 3 refused, 4 accepted. */
    public static class Message {
        public int id;
        public int type;
        public int sendUserId;
        public int toUserId;
        public String text;
        public String cTime;
        public int appId;
        public boolean handled;
    }

    /** An order of a product, as makeorder.do stores it and getorderlist.do lists it. */
    public static class Order {
        public int id;
        public int userId;
        public int productId;
        public String productName;
        public String productDescription;
        public String productImagePath;
        public double productPrice;
        public String outTradeNo;
        public String barCode;
        public int orderStatusId;
        public int payMethod;
        public String payTime;
        public int receiptId;
        public String receiptHead;
        public String receiverName;
        public String receiverPhone;
        public String receiverEmail;
        public String region;
        public String address;
        public String note;
        public String cTime;
    }

    public final JsonObject seed;
    public final List<User> users;
    public final List<Message> messages;
    /** Pairs of user ids that are friends, both ways. */
    public final List<int[]> friends;
    public final List<Order> orders;
    /** The SMS gateway's stand-in: the last code sent to each phone. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded files by their path. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    Store(JsonObject seed) {
        this.seed = seed;
        users = list("users", new TypeToken<List<User>>() { });
        messages = list("messages", new TypeToken<List<Message>>() { });
        friends = list("friends", new TypeToken<List<int[]>>() { });
        orders = list("orders", new TypeToken<List<Order>>() { });
    }

    /** Reads one list of the seed file into the given type; empty when the key is missing. */
    public <T> List<T> list(String key, TypeToken<List<T>> type) {
        List<T> list = seed.has(key) ? new Gson().<List<T>>fromJson(seed.get(key), type.getType()) : null;
        return list == null ? new ArrayList<T>() : list;
    }

    public int nextId() {
        return ++nextId;
    }

    public User userById(int id) {
        for (User user : users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    /** The user whose id a request's field names, or null. */
    public User user(Request request, String key) {
        return userById(request.num(key, -1));
    }

    public User userByPhone(String phone) {
        for (User user : users) {
            if (phone != null && phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    public boolean areFriends(int a, int b) {
        for (int[] pair : friends) {
            if ((pair[0] == a && pair[1] == b) || (pair[0] == b && pair[1] == a)) {
                return true;
            }
        }
        return false;
    }

    /** Sends a new six-digit code to the phone: printed, and kept to be checked. */
    public String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[sms] code " + code + " to " + phone);
        return code;
    }

    /** True once for the code last sent to this phone; the code is then used up. */
    public boolean checkCode(String phone, String code) {
        if (code != null && code.equals(smsCodes.get(phone))) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The "user" object of an answer: the account without its secrets. */
    public static Map<String, Object> userJson(User u) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", u.id);
        map.put("userName", u.userName);
        map.put("phone", u.phone);
        map.put("nickName", u.nickName);
        map.put("email", u.email);
        map.put("address", u.address);
        map.put("role", u.role);
        map.put("restriction", u.restriction);
        map.put("cTime", u.cTime);
        return map;
    }

    /** The "userInfo" object of an answer: the profile. */
    public static Map<String, Object> userInfoJson(User u) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", u.id);
        map.put("userId", u.id);
        map.put("gender", u.gender);
        map.put("realName", u.realName);
        map.put("birthday", u.birthday);
        map.put("nationality", u.nationality);
        map.put("city", u.city);
        map.put("province", u.province);
        map.put("county", u.county);
        return map;
    }
}

/*
 * Part of the stand-in back end (see StubServer): the account calls. Logging in by password, by QR
 * code (the barcode a user was given) or by an SMS code; registering (step one keeps a phone-only
 * user and sends a code, step two sets the password); the forgotten and the changed password; the
 * profile a QR user completes at the first login; logging out.
 */
package stubserver;

import java.util.Map;

public class AccountCalls {
    private final Store store;

    AccountCalls(StubServer server) {
        store = server.store;
        server.on("login.do", this::login);
        server.on("loginwithqrcode.do", this::loginWithQrCode);
        server.on("loginwithvcodeone.do", this::loginCodeOne);
        server.on("loginwithvcodetwo.do", this::loginCodeTwo);
        server.on("register.do", this::register);
        server.on("verificateandsetpassword.do", this::setPassword);
        server.on("forgetpasswordone.do", this::forgetOne);
        server.on("forgetpasswordtwo.do", this::forgetTwo);
        server.on("userinfoqrcodefirsttime.do", this::firstTimeProfile);
        server.on("changepassword.do", this::changePassword);
        server.on("logout.do", r -> StubServer.ok("data", store.userById(r.num("userid", -1)) != null ? 1 : 0));
    }

    /** Has the user a password: a phone-only user (registration not finished, or QR user before the first login) has none. */
    private static boolean hasPassword(Store.User u) {
        return u.password != null && !u.password.isEmpty();
    }

    private Object login(Request r) {
        Store.User u = store.userByPhone(r.str("phone"));
        if (u == null) {
            return StubServer.ok("res", "该手机号没被注册");
        }
        if (!hasPassword(u) || !u.password.equals(r.str("password"))) {
            return StubServer.ok("res", "密码错误");
        }
        if (u.restriction != 0) {
            return StubServer.ok("res", "该用户已受限无法登录");
        }
        return StubServer.ok("res", "登录成功", "iconPath", u.iconPath,
                "user", Store.userJson(u), "userInfo", Store.userInfoJson(u));
    }

    /** res 1 no such code, 2 a first login without a reserved phone, 3 restricted, 4 logged in. */
    private Object loginWithQrCode(Request r) {
        Store.User u = null;
        for (Store.User each : store.users) {
            if (each.barcode != null && each.barcode.equals(r.str("barcode"))) {
                u = each;
            }
        }
        if (u == null) {
            return StubServer.ok("res", 1);
        }
        if (u.restriction != 0) {
            return StubServer.ok("res", 3);
        }
        if (u.firstLogin && (u.phone == null || u.phone.isEmpty())) {
            return StubServer.ok("res", 2);
        }
        return StubServer.ok("res", 4, "firstloginornot", u.firstLogin ? 1 : 0, "iconpath", u.iconPath,
                "user", Store.userJson(u), "userinfo", Store.userInfoJson(u));
    }

    /** data 1 unknown phone, 2 phone only (registration not finished), 3 restricted, 4 code sent. */
    private Object loginCodeOne(Request r) {
        Store.User u = store.userByPhone(r.str("phone"));
        if (u == null) {
            return StubServer.ok("data", "1");
        }
        if (u.restriction != 0) {
            return StubServer.ok("data", "3");
        }
        if (!hasPassword(u) && !u.firstLogin) {
            return StubServer.ok("data", "2");
        }
        store.sendCode(u.phone);
        return StubServer.ok("data", "4");
    }

    private Object loginCodeTwo(Request r) {
        Store.User u = store.userByPhone(r.str("phone"));
        if (u == null) {
            return StubServer.ok("data", "该手机号没被注册");
        }
        if (u.restriction != 0) {
            return StubServer.ok("data", "该用户已受限无法登录");
        }
        if (!store.checkCode(u.phone, r.str("vcode"))) {
            return StubServer.ok("data", "验证码错误");
        }
        Map<String, Object> user = Store.userJson(u);
        user.put("password", u.password);
        return StubServer.ok("data", "登录成功", "iconPath", u.iconPath, "user", user, "userInfo", Store.userInfoJson(u));
    }

    /** Step one of registering: a new phone is kept as a phone-only user and gets a code. */
    private Object register(Request r) {
        String phone = r.str("phone");
        Store.User u = store.userByPhone(phone);
        if (u != null && hasPassword(u)) {
            return StubServer.ok("data", "该手机号已被注册");
        }
        if (u == null) {
            u = new Store.User();
            u.id = store.nextId();
            u.userName = phone;
            u.phone = phone;
            u.nickName = "";
            u.email = "";
            u.address = "";
            u.iconPath = "";
            u.cTime = Store.now();
            store.users.add(u);
        }
        store.sendCode(phone);
        return StubServer.ok("data", "验证码发送成功");
    }

    private Object setPassword(Request r) {
        Store.User u = store.userByPhone(r.str("phone"));
        if (u == null) {
            return StubServer.ok("data", "手机号不存在");
        }
        if (!store.checkCode(u.phone, r.str("vcode"))) {
            return StubServer.ok("data", "验证失败");
        }
        if (hasPassword(u)) {
            return StubServer.ok("data", "该手机号已被注册,请直接登录");
        }
        u.password = r.str("password");
        return StubServer.ok("data", "新密码设置成功");
    }

    private Object forgetOne(Request r) {
        Store.User u = store.userByPhone(r.str("phone"));
        if (u == null) {
            return StubServer.ok("data", "该手机号没被注册");
        }
        store.sendCode(u.phone);
        return StubServer.ok("data", "验证码发送成功");
    }

    private Object forgetTwo(Request r) {
        Store.User u = store.userByPhone(r.str("phone"));
        if (u == null) {
            return StubServer.ok("data", "手机号不存在");
        }
        if (!store.checkCode(u.phone, r.str("vcode"))) {
            return StubServer.ok("data", "验证失败");
        }
        u.password = r.str("newpassword");
        return StubServer.ok("data", "新密码设置成功");
    }

    /** The profile of a QR user at the first login, found by its reserved phone: loginCode 1 wrong code, 2 saved. */
    private Object firstTimeProfile(Request r) {
        Store.User u = store.userByPhone(r.str("phonenumber"));
        if (u == null || !store.checkCode(u.phone, r.str("verify"))) {
            return StubServer.ok("loginCode", "1");
        }
        u.nickName = r.str("nickname");
        u.gender = r.num("gender", -1);
        u.province = r.str("province");
        u.city = r.str("city");
        u.county = r.str("county");
        u.address = r.str("address");
        u.password = r.str("password");
        u.firstLogin = false;
        return StubServer.ok("loginCode", "2");
    }

    private Object changePassword(Request r) {
        Store.User u = store.userByPhone(r.str("phone"));
        if (u == null) {
            return StubServer.ok("data", "手机号不存在");
        }
        if (!hasPassword(u) || !u.password.equals(r.str("oldpassword"))) {
            return StubServer.ok("data", "密码输入错误");
        }
        u.password = r.str("newpassword");
        return StubServer.ok("data", "密码修改成功");
    }
}

/*
 * Stand-in for the game operator's backend: the in-memory state it keeps (users, doll kinds,
 * rooms, games, dolls, waybills, orders, messages, notices) and its seed data. Not the real server.
 */
package cn.ralvefen.standin.backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Store {

    static final class User {
        String id, phone, pass, openid, nick, avatar, sex = "1", token, invitedBy, isCode = "0";
        String signDay = "", lan = "1", bgm = "1", yx = "1", pushToken = "";
        String wxAccount, wxName, zfbAccount, zfbName;
        long coin, ctime, lastActive, lastOnline;
        int gold, grabs, popuCents;
        boolean promoter;
        final List<Doll> dolls = new ArrayList<>();
        final List<Map<String, Object>> bills = new ArrayList<>();
        final List<Address> addrs = new ArrayList<>();
        final List<Waybill> waybills = new ArrayList<>();
        final List<Map<String, Object>> exchanges = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
        final List<Msg> msgs = new ArrayList<>();
        final List<Gift> gifts = new ArrayList<>();
        final List<Game> games = new ArrayList<>();
    }

    /** A doll kind: one home category; every room of it holds this doll. */
    static final class Kind {
        String id, name, label;
        int spendcoin, needcoin;
    }

    static final class Room {
        String id;
        Kind kind;
        int status; // 0 free, 1 restocking, 2 maintenance, 3 playing, 4 offline
        int calls; // counts the type 11 calls, so a stale call's time limit does nothing
        Game game;
        final List<String> queue = new ArrayList<>();
        final Map<String, Long> audience = new LinkedHashMap<>();
        final List<String> cmds = new ArrayList<>(); // the control commands the machine received, in order
    }

    static final class Game {
        String id, video = "";
        Room room;
        User user;
        long ctime;
        boolean ended;
        String success = "0";
    }

    static final class Doll {
        String id, status = "0", remark = "";
        Kind kind;
        Game game;
        User from; // the giver when received as a gift
        int isReceive;
        long ctime;
    }

    static final class Address {
        String id, username, mobile, addr, addrInfo;
    }

    static final class Waybill {
        String id, no, uname, phone, addrInfo, remark, status = "1", kdno = "", kdname = "";
        long ctime;
        final List<Doll> dolls = new ArrayList<>();
    }

    static final class Order {
        String oid, money, log, type, status = "0";
        long ctime, coins;
    }

    static final class Msg {
        String id, title, desc;
        long ctime;
        boolean read;
    }

    /** A gift exchanged from dolls: type "1" kept, "2" to ship. */
    static final class Gift {
        String id, type = "1", catalogId;
        long ctime;
    }

    final String base;
    private long seq = 100;
    private final Random random = new Random();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final List<Kind> kinds = new ArrayList<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final Map<String, Game> games = new HashMap<>();
    final List<Map<String, Object>> notices = new ArrayList<>();
    final List<Map<String, Object>> received = new ArrayList<>(); // feedback, appeals, service messages, applications
    final List<Map<String, Object>> rules = new ArrayList<>(); // gold → diamond exchange rules
    final List<Map<String, Object>> packages = new ArrayList<>(); // recharge packages
    final List<String[]> slides = new ArrayList<>();
    final List<String[]> catalog = new ArrayList<>(); // gifts: id, name, dolls needed, description

    static final String[] SERVICE_TEXTS = {"机器卡住了", "娃娃掉在出口没有掉下来", "视频卡顿看不清", "扣了钻石没有开始游戏"};
    static final String[] APPEALS = {"爪子太松", "机器故障", "视频延迟", "抓中了没有判定成功"};

    Store(String base) {
        this.base = base;
        seed();
    }

    String next() {
        return String.valueOf(++seq);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String today() {
        return LocalDate.now().toString();
    }

    String img(String name) {
        return base + "/img/" + name + ".png";
    }

    String newSmsCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        sms.put(phone, code);
        System.out.println("[stand-in SMS] to " + phone + ": code " + code);
        return code;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    User userByToken(String token) {
        if (token == null) return null;
        for (User u : users.values()) if (token.equals(u.token)) return u;
        return null;
    }

    User newUser(String phone, String pass, String nick) {
        User u = new User();
        u.id = String.valueOf(10000 + users.size() + 1);
        u.phone = phone;
        u.pass = pass;
        u.nick = nick;
        u.avatar = img("avatar");
        u.coin = 100;
        u.ctime = u.lastActive = now();
        users.put(u.id, u);
        bill(u, "income", 100, 0, "注册赠送", "0.00");
        message(u, "欢迎来到抓娃娃", "注册成功，已赠送100钻石，快去抓娃娃吧！");
        return u;
    }

    void bill(User u, String type, long coins, int give, String title, String realmoney) {
        u.bills.add(0, Routes.m("id", next(), "uid", u.id, "type", type, "totalcoin", String.valueOf(coins),
                "givecoin", give, "addtime", String.valueOf(now()), "actiontitle", title, "action", title,
                "realmoney", realmoney));
    }

    void message(User u, String title, String desc) {
        Msg m = new Msg();
        m.id = next();
        m.title = title;
        m.desc = desc;
        m.ctime = now();
        u.msgs.add(0, m);
    }

    Doll doll(User u, Kind k, Game g) {
        Doll d = new Doll();
        d.id = next();
        d.kind = k;
        d.game = g;
        d.ctime = now();
        u.dolls.add(0, d);
        return d;
    }

    /** A scrolling notice; type "1" one user, "3" a user to another user. */
    Map<String, Object> notice(String type, User u, String message, User u2) {
        Map<String, Object> n = Routes.m("id", next(), "type", type, "user", u == null ? "系统" : u.nick,
                "avatar", u == null ? img("system") : u.avatar, "message", message,
                "user2", u2 == null ? "" : u2.nick, "avatar2", u2 == null ? "" : u2.avatar, "ctime", now());
        notices.add(0, n);
        return n;
    }

    private void seed() {
        String[] names = {"小熊", "兔子", "企鹅", "柴犬", "小猫", "海豚", "恐龙", "独角兽", "熊猫", "狐狸", "小猪", "考拉"};
        for (int i = 0; i < names.length; i++) {
            Kind k = new Kind();
            k.id = String.valueOf(i + 1);
            k.name = names[i] + "公仔";
            k.label = i < 3 ? "热门" : "";
            k.spendcoin = 10 + (i % 3) * 10;
            k.needcoin = 60 + (i % 4) * 20;
            kinds.add(k);
            for (int j = 0; j < 4; j++) {
                Room r = new Room();
                r.id = String.valueOf(rooms.size() + 1);
                r.kind = k;
                // The first kind shows every badge: free, free, restocking, maintenance; the second has an offline room.
                r.status = i == 0 ? new int[]{0, 0, 1, 2}[j] : (i == 1 && j == 3 ? 4 : 0);
                rooms.put(r.id, r);
            }
        }
        String[][] s = {{"新人福利", "<h2>新人福利</h2><p>注册即送100钻石，邀请好友再得奖励。</p>"},
                {"每日签到", "<h2>每日签到</h2><p>每天签到领取钻石，一天一次。</p>"},
                {"包邮到家", "<h2>包邮到家</h2><p>抓中两个及以上娃娃即可申请包邮发货。</p>"}};
        Collections.addAll(slides, s);
        String[][] pk = {{"6", "60", "0"}, {"30", "300", "30"}, {"68", "680", "80"}, {"128", "1280", "200"},
                {"328", "3280", "600"}, {"648", "6480", "1500"}};
        for (String[] p : pk) {
            packages.add(Routes.m("charge_id", next(), "money", p[0], "bodycoin", p[1], "claw", "0",
                    "give_coin", Integer.parseInt(p[2])));
        }
        int[][] rs = {{100, 10}, {300, 35}, {500, 60}, {1000, 130}};
        for (int i = 0; i < rs.length; i++) {
            rules.add(Routes.m("id", i + 1, "coin", String.valueOf(rs[i][0]), "jewel", String.valueOf(rs[i][1]),
                    "num", String.valueOf(3 + i), "ctime", String.valueOf(now())));
        }
        catalog.add(new String[]{"1", "定制抱枕", "3", "用3个娃娃兑换一个定制抱枕"});
        catalog.add(new String[]{"2", "公仔礼盒", "5", "用5个娃娃兑换一个公仔礼盒"});

        User demo = newUser("13800000000", "123456", "演示玩家");
        demo.coin = 500;
        demo.isCode = "1";
        demo.promoter = true;
        demo.popuCents = 1000;
        for (int i = 0; i < 3; i++) doll(demo, kinds.get(i), null);
        User friend = newUser("13800000001", "123456", "小伙伴");
        friend.isCode = "1";
        friend.invitedBy = demo.id;
        notice("1", demo, "抓中了" + kinds.get(0).name, null);
        notice("1", friend, "抓中了" + kinds.get(1).name, null);
        notice("3", demo, "送出了" + kinds.get(2).name, friend);
        notice("1", null, "每日签到可领取钻石", null);
    }
}

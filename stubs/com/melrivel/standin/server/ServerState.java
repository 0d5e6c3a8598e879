/*
 * Part of the stand-in for the app's HTTP backend: its in-memory state (accounts made by SMS-code
 * login, session and IM tokens, SMS codes issued per phone, profiles, balances, follows, hosts' groups).
 */
package com.melrivel.standin.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class ServerState {

    /** Account type as the app reads data.type: 0 a regular user, 1 a host ("girl"). */
    public static final int USER = 0, GIRL = 1;
    /** The latest app release lastVersion answers (update_type 1: compulsory); none published while version is null. */
    public String releaseVersion, releaseLog, releaseUrl;
    public int releaseType;

    /** the service account that answers questions about the audit */
    public static final String AUDIT_CONTACT = "audit_service";

    public static class Account {
        public final int id;
        public String phone;
        public int type = USER;
        /** Set once the sex/age step is done (sexDoChoice). */
        public boolean sexChosen;
        public String token;
        private final String imSecret = UUID.randomUUID().toString();
        public String name;
        public int age;
        public String headImg = "";
        public String info = "";
        public String province = "";
        public String city = "";
        /** Switches of the chat settings: taking video calls, receiving video invitations. */
        public int videoStatus;
        public int receiveVideo;
        /** A host's switches, 0 being on as the Me tab reads them: taking calls (iscall) and inviting users to video. */
        public int iscall;
        public int activeVideo;
        /** Teen mode's password while it is on. */
        public String teenPassword;
        /** Banned by the operators (nothing in the app bans). */
        public boolean banned;
        /** Real-name certification done. */
        public boolean certified;
        /** the real name and ID number given for it (null: none given) */
        public String realName, idcard;
        /** The photo audit: -2 nothing sent, 0 under review (no reviewer here), 1 passed, 2 refused
         *  (for auditReason; only a test or the start command decides); the photo sent. */
        public int auditStatus = -2;
        public String auditImg = "", auditReason = "";
        public int balance;
        /** A host's earnings, and her prices per minute of a voice and a video call. */
        public int income;
        public int voicePrice = 10;
        public int videoPrice = 20;
        public int textPrice;
        /** A host's video show: its URL (null: none sent) and its review, 0 pending, 1 passed, 2 refused. */
        public String videoShow;
        public int videoShowStatus;
        /** The voice intro: its URL (null: none sent) and length in seconds. */
        public String voiceIntro;
        public int voiceIntroDuration;
        /** Invite earnings: the balance not yet paid out, the accounts invited (a sign-up here carries
         *  no inviter, so none are recorded by the app's calls) and the payouts asked for, newest
         *  first ("time|amount"), under review (no reviewer). */
        public double inviteIncome;
        public final java.util.List<Account> invitees = new java.util.ArrayList<>();
        /** when this account was invited (ms), as its inviter's friends list shows it */
        public long invitedTime;
        public final java.util.List<String> inviteWithdrawals = new java.util.ArrayList<>();
        /** the Alipay account earnings are paid out to, and its holder's name */
        public String aliAccount = "", aliName = "";
        /** payouts made, newest first: "time|amount" */
        public final java.util.List<String> withdrawals = new java.util.ArrayList<>();
        /** what came into the earnings and went out of them, newest first: "time|yuan|words" */
        public final java.util.List<String> earnings = new java.util.ArrayList<>();
        /** Album photos, oldest first: id, URL, audit status (0 under review; no reviewer here). */
        public final java.util.List<Photo> album = new java.util.ArrayList<>();
        /** Gifts held: gift id to count. */
        public final Map<Integer, Integer> bag = new HashMap<>();
        /** Turntable tickets (抽奖券) left to draw with. */
        public int rouletteCount;
        public boolean vip;
        public final Set<Integer> follows = new HashSet<>();
        public final Set<Integer> blacklist = new HashSet<>();
        /** ratings of this account after a call, oldest first: "rater to_type stars tag_ids words" */
        public final java.util.List<String> ratings = new java.util.ArrayList<>();
        /** days signed in (yyyy-MM-dd), oldest first */
        public final java.util.List<String> signDays = new java.util.ArrayList<>();
        /** the day (yyyy-MM-dd) the account last said hello */
        public String helloDay;
        /** whether the account's level is shown to others */
        public boolean levelOpen = true;
        /** The match card's base info and marriage conditions as set (fields as the update
         *  requests name them: marital, height, job_id, ...; absent: not set). */
        public final Map<String, Integer> pairBaseInfo = new HashMap<>();
        public final Map<String, Integer> pairCondition = new HashMap<>();
        /** decorations owned, by kind (border, bubble, join, skin), and the VIP bubbles (vip_bubble) */
        public final Map<String, java.util.List<Decoration>> decorations = new HashMap<>();

        Account(int id, String phone) {
            this.id = id;
            this.phone = phone;
            this.name = "用户" + id;
        }

        /** The IM id the app computes for this account. */
        public String imId() {
            return (type == GIRL ? "girl_" : "user_") + id;
        }

        /** The IM token: the IM id, a dot, a secret (the IM stand-in signs in the id before the dot). */
        public String imToken() {
            return imId() + "." + imSecret;
        }
    }

    /** A photo of an album. */
    public static class Photo {
        public final int id;
        public final String url;
        public final int status;

        Photo(int id, String url, int status) {
            this.id = id;
            this.url = url;
            this.status = status;
        }
    }

    private int nextPhotoId = 1;

    public synchronized Photo addPhoto(Account account, String url) {
        Photo photo = new Photo(nextPhotoId++, url, 0);
        account.album.add(photo);
        return photo;
    }

    /** The server's catalogues of the match card's choices, by the index the app sends. */
    public static final String[] MARITAL = {"未婚", "离异", "丧偶"};
    public static final String[] INCOME = {"3000元以下", "3000-5000元", "5000-8000元", "8000-12000元", "12000-20000元", "20000元以上"};
    public static final String[] EDUCATION = {"高中及以下", "中专", "大专", "本科", "硕士", "博士"};
    public static final String[] HOUSE = {"暂未购房", "已购房", "与父母同住", "租房"};
    /** offsite (accepting a partner from elsewhere) and cohabit (before marriage) */
    public static final String[] ACCEPT = {"不接受", "接受", "视情况而定"};
    /** The job catalogue: each class and its jobs, "id:name". */
    public static final String[][] JOBS = {
            {"IT/互联网", "1:程序员", "2:产品经理", "3:设计师", "4:运维工程师"},
            {"教育/医疗", "5:教师", "6:医生", "7:护士"},
            {"其他", "8:公务员", "9:自由职业"}};

    /** A gift of the catalogue. */
    /** a decoration an account owns: an avatar frame, chat bubble, entry effect or room skin */
    public static class Decoration {
        public final long id;
        public final String name;
        public final String img;
        public final String expireDate;
        public boolean worn;

        public Decoration(long id, String name, String img, String expireDate) {
            this.id = id;
            this.name = name;
            this.img = img;
            this.expireDate = expireDate;
        }
    }

    /** A host's group: its name, picture, what joining costs a regular user, its members (host first). */
    public static class Group {
        public final int id;
        public final Account master;
        public String name;
        public String img;
        public int joinScore = 10;
        public final java.util.LinkedHashSet<Integer> members = new java.util.LinkedHashSet<>();

        Group(int id, Account master) {
            this.id = id;
            this.master = master;
            this.name = master.name + "的群";
            this.img = master.headImg;
            members.add(master.id);
        }
    }

    private final Map<Integer, Group> groups = new java.util.LinkedHashMap<>();
    private int nextGroupId = 1001;

    /** The host's group, made the first time it is asked for (a host opens it with her room). */
    public synchronized Group groupOf(Account master) {
        for (Group group : groups.values()) {
            if (group.master == master) {
                return group;
            }
        }
        Group group = new Group(nextGroupId++, master);
        groups.put(group.id, group);
        io.rong.imlib.RongIMClient.groupMember(String.valueOf(group.id), master.imId(), true);
        GroupEndpoints.joined(group, master);
        return group;
    }

    public synchronized Group group(int id) {
        return groups.get(id);
    }

    public synchronized java.util.List<Group> groups() {
        return new java.util.ArrayList<>(groups.values());
    }

    public static class Gift {
        public final int id;
        public final String name;
        public final int price;
        /** its picture, a file the server keeps (MoneyEndpoints puts up a placeholder) */
        public String img = "";

        Gift(int id, String name, int price) {
            this.id = id;
            this.name = name;
            this.price = price;
        }
    }

    /** The gift catalogue: id, name, price in coins. */
    public final Map<Integer, Gift> gifts = new java.util.LinkedHashMap<>();

    /**
     * The match rooms' banners an operator put up, each {type, picture, link for users, link for
     * hosts}: type 0 opens the link as a web page, any other the app routes it. None at first.
     */
    public final java.util.List<String[]> roomBanners = new java.util.ArrayList<>();
    /** The home banners (bannerHomeList), in the same form; and the moments' topics. None at first. */
    public final java.util.List<String[]> homeBanners = new java.util.ArrayList<>();
    public final java.util.List<String> momentTopics = new java.util.ArrayList<>();

    {
        for (Gift gift : new Gift[]{new Gift(1, "玫瑰", 10), new Gift(2, "棒棒糖", 20), new Gift(3, "爱心", 52),
                new Gift(4, "香吻", 99), new Gift(5, "钻戒", 520), new Gift(6, "跑车", 1314)}) {
            gifts.put(gift.id, gift);
        }
    }

    private final Random random = new Random();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Account> byPhone = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<Integer, Account> byId = new HashMap<>();
    private int nextId = 10001;

    private final Map<String, byte[]> files = new HashMap<>();
    /** installs the app reported: device id to its install data (channel data, then the account it registered) */
    public final Map<String, String> devices = new HashMap<>();

    /** Keeps an uploaded file under a new name. */
    public synchronized String storeFile(byte[] content, String suffix) {
        String name = UUID.randomUUID().toString().replace("-", "") + suffix;
        files.put(name, content);
        return name;
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    /** Issues a fresh 6-digit code for the phone; the "SMS" is the log line. */
    public synchronized String issueSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        StandInServer.LOG.info("SMS to " + phone + ": code " + code);
        return code;
    }

    /** The code last sent to the phone and not used yet, or null. */
    public synchronized String smsCodeFor(String phone) {
        return smsCodes.get(phone);
    }

    /** True once, for the code last issued to that phone. */
    public synchronized boolean useSmsCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    /** The account of the phone (made on its first login) with a new session token. */
    public synchronized Account login(String phone) {
        Account account = byPhone.get(phone);
        if (account == null) {
            account = new Account(nextId++, phone);
            byPhone.put(phone, account);
            byId.put(account.id, account);
        }
        if (account.token != null) {
            byToken.remove(account.token);
        }
        account.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(account.token, account);
        return account;
    }

    /** Moves the cost from the payer's balance to the payee's earnings; false if the balance is short. */
    /** Gifts sent, oldest first: {sender id, receiver id, coins, room id (0: none)}. */
    public final java.util.List<int[]> giftsSent = new java.util.ArrayList<>();

    /** Coins each sender gave, most first, of the gifts sent to this receiver (0: any) in this room (0: any). */
    public synchronized java.util.List<Map.Entry<Integer, Integer>> giftRanking(int receiver, int room) {
        Map<Integer, Integer> sums = new java.util.LinkedHashMap<>();
        for (int[] sent : giftsSent) {
            if ((receiver == 0 || sent[1] == receiver) && (room == 0 || sent[3] == room)) {
                sums.merge(sent[0], sent[2], Integer::sum);
            }
        }
        java.util.List<Map.Entry<Integer, Integer>> ranking = new java.util.ArrayList<>(sums.entrySet());
        ranking.sort((a, b) -> b.getValue() - a.getValue());
        return ranking;
    }

    public synchronized boolean pay(Account payer, Account payee, int cost) {
        return pay(payer, payee, cost, "来自" + payer.name);
    }

    /** The same, with what the payee's earnings list says the coins were for. */
    public synchronized boolean pay(Account payer, Account payee, int cost, String what) {
        if (payer.balance < cost) {
            return false;
        }
        payer.balance -= cost;
        payee.income += cost;
        if (cost > 0) {
            payee.earnings.add(0, now() + "|" + yuan(cost) + "|" + what + " +" + yuan(cost) + "元");
        }
        return true;
    }

    /** Coins a yuan buys (the recharge price list), so a coin earned is worth a tenth of a yuan. */
    public static final int COINS_PER_YUAN = 10;

    public static double yuan(int coins) {
        return coins / (double) COINS_PER_YUAN;
    }

    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(new java.util.Date());
    }

    /** Moves the account to another phone number; false if that number has an account. */
    public synchronized boolean changePhone(Account account, String phone) {
        Account owner = byPhone.get(phone);
        if (owner != null && owner != account) {
            return false;
        }
        byPhone.remove(account.phone);
        account.phone = phone;
        byPhone.put(phone, account);
        return true;
    }

    public synchronized Account byToken(String token) {
        return byToken.get(token);
    }

    public synchronized Account byId(int id) {
        return byId.get(id);
    }

    /** A moment (dynamic) an account posted: text, picture URLs, who liked it. */
    public static class Moment {
        public final int id;
        public final Account owner;
        public final String info;
        public final java.util.List<String> imgs;
        public final long createTime = System.currentTimeMillis();
        public final Set<Integer> likes = new HashSet<>();

        Moment(int id, Account owner, String info, java.util.List<String> imgs) {
            this.id = id;
            this.owner = owner;
            this.info = info;
            this.imgs = imgs;
        }
    }

    /** Every moment, newest first. */
    public final java.util.List<Moment> moments = new java.util.ArrayList<>();

    public synchronized Moment postMoment(Account owner, String info, java.util.List<String> imgs) {
        Moment moment = new Moment(moments.size() + 1 + random.nextInt(1000) * 1000, owner, info, imgs);
        moments.add(0, moment);
        return moment;
    }

    /** Topics a video call suggests, and how far each user-host pair has got through them. */
    public final java.util.List<String> callTopics = new java.util.ArrayList<>();
    private final Map<String, Integer> topicTurns = new HashMap<>();

    /** The pair's next topic (the first again after the last); null while there are none. */
    public synchronized String nextCallTopic(String pair) {
        if (callTopics.isEmpty()) {
            return null;
        }
        int turn = topicTurns.merge(pair, 1, Integer::sum) - 1;
        return callTopics.get(turn % callTopics.size());
    }

    /** An ad: its picture, type (0 a web page, else an app link) and where tapping it goes. */
    public static class Ad {
        public final String img;
        public final int type;
        public final String url;

        public Ad(String img, int type, String url) {
            this.img = img;
            this.type = type;
            this.url = url;
        }
    }

    /** The ads put up, oldest first. */
    public final java.util.List<Ad> ads = new java.util.ArrayList<>();

    public synchronized Ad newestAd() {
        return ads.isEmpty() ? null : ads.get(ads.size() - 1);
    }

    /** Reports the app sent (event data, feature logs, push taps): the path's name and its fields. */
    public final java.util.List<String> reports = new java.util.ArrayList<>();

    /** Every account made so far. */
    public synchronized java.util.List<Account> accounts() {
        return new java.util.ArrayList<>(byId.values());
    }
}

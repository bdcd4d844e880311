package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend API, which is not part of this project: one account kept in
 * memory, answering each call the app makes as JSON from its own state. Bad input or a missing
 * or unknown access key (header "accessKey") answers an error status with a plain text message.
 * Tests and the start command run it on 127.0.0.1 and point the "apiUrl_<env>" setting at url().
 */
public class BackendServer {
    public static final String USER_ID = "10001";
    private static BackendServer shared;
    private final HttpServer http;
    private final Gson gson = new Gson();

    /**
     * What "config" answers; tests may set any object Gson writes (e.g. a VmConfig).
     */
    public Object config;
    public boolean showGame;
    public String key;
    public int gold;
    public int credit;
    public List<Bag> bags;
    /**
     * Reward ids handed out by "reward/info" and not yet added, with their base gold.
     */
    public Map<String, Integer> rewards;
    /**
     * What "upgrade" answers; the package it names is served under files/.
     */
    public Upgrade upgrade;
    /**
     * What "reward/info" answers, each time with a new reward id.
     */
    public RewardInfo reward;

    public static class Bag {
        public int pos;
        public boolean enable = true;
        public long refreshTime;
        public int gold;
    }

    public static class Upgrade {
        public boolean update = true;
        public String version = "2.0.0";
        public String url;
        public String desc = "修复已知问题";
    }

    public static class RewardInfo {
        public int gold = 50;
        public int multiple = 3;
        public int adType = 18;
        public String adId = "2";
        public String extendType = "3";
    }

    static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        reset();
    }

    public static synchronized BackendServer shared() {
        if (shared == null) {
            try {
                shared = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * A fresh account: no key issued, 100 gold, 150 cash (hundredths), 8 unopened bags, the
     * default config with a splash ad and one feed ad, and the default reward info.
     */
    public synchronized void reset() {
        key = null;
        gold = 100;
        credit = 150;
        showGame = true;
        bags = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            Bag bag = new Bag();
            bag.pos = i;
            bags.add(bag);
        }
        rewards = new HashMap<>();
        upgrade = new Upgrade();
        upgrade.url = url() + "files/app.apk";
        reward = new RewardInfo();
        config = Map.of("loopUnitTime", 30,
                "adConfig", List.of(Map.of("adId", "1", "pid", "887000001", "sid", "5000001"),
                        Map.of("adId", "2", "pid", "945000002", "sid", "5000001")),
                "openScreenAd", Map.of("adId", "1", "adType", "26"),
                "feedAdIdList", List.of(Map.of("adId", "2", "adType", "26", "extendType", "3")));
    }

    /**
     * A new valid access key, as login gets; the one before stops working.
     */
    public synchronized String issueKey() {
        key = UUID.randomUUID().toString();
        return key;
    }

    public synchronized int gold() {
        return gold;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        try {
            Object answer = answer(exchange.getRequestURI().getPath().substring(1),
                    query(exchange.getRequestURI().getRawQuery()),
                    exchange.getRequestHeaders().getFirst("accessKey"));
            body = answer instanceof byte[] ? (byte[]) answer
                    : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = e instanceof Failure ? ((Failure) e).status : 400;
            body = (e instanceof Failure ? e.getMessage() : "参数错误").getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private Object answer(String path, Map<String, String> q, String accessKey) {
        switch (path) {
            case "user/accessKey":
                return Map.of("accessKey", issueKey(), "userId", USER_ID);
            case "config":
                return config;
            case "config/showGame":
                return Map.of("security", showGame);
            case "config/innerAd":
                return Map.of("sid", "5000001", "miniGameAppId", "minigame", "miniGameUrl", url(),
                        "verticalScreen", "945000011", "fullScreen", "945000012",
                        "banner", "945000013", "tableScreen", "945000014");
            case "upgrade":
                return upgrade;
        }
        if (path.startsWith("files/")) {
            return new byte[4096];
        }
        if (key == null || !key.equals(accessKey)) {
            throw new Failure(401, "请先登录");
        }
        switch (path) {
            case "user/info":
                // Without a user id the key tells whose profile it is.
                if (q.containsKey("userId") && !USER_ID.equals(q.get("userId"))) {
                    throw new Failure(404, "用户不存在");
                }
                return Map.of("mobile", "13800000000", "photoUrl", "", "nickName", "玩家" + USER_ID,
                        "createTime", 1577836800000L);
            case "account":
                return Map.of("avatar", "", "gold", gold, "credit", credit,
                        "mobile", "13800000000", "nickName", "玩家" + USER_ID);
            case "redbag/records":
                return bags;
            case "redbag/receive":
                int pos = Integer.parseInt(q.get("pos"));
                if (pos < 0 || pos >= bags.size()) {
                    throw new Failure(404, "红包不存在");
                }
                Bag bag = bags.get(pos);
                if (!bag.enable) {
                    throw new Failure(400, "红包已领取");
                }
                bag.enable = false;
                bag.refreshTime = System.currentTimeMillis() + 3600_000;
                bag.gold = 10 * (pos + 1);
                gold += bag.gold;
                return bag;
            case "reward/info":
                String rewardId = "reward-" + q.get("gameId") + "-" + rewards.size();
                rewards.put(rewardId, reward.gold);
                JsonObject info = gson.toJsonTree(reward).getAsJsonObject();
                info.addProperty("rewardId", rewardId);
                return info;
            case "reward/add":
                int multiple = Integer.parseInt(q.get("multiple"));
                if (multiple < 1 || multiple > 3) {
                    throw new Failure(400, "倍数错误");
                }
                Integer base = rewards.remove(q.get("rewardId"));
                if (base == null) {
                    throw new Failure(404, "奖励不存在或已领取");
                }
                gold += base * multiple;
                return Map.of("gold", base * multiple);
            case "videos":
                // 4 pages of 5; later pages are empty.
                int page = Integer.parseInt(q.get("page"));
                if (page < 1) {
                    throw new Failure(400, "页码错误");
                }
                List<Map<String, String>> videos = new ArrayList<>();
                for (int i = (page - 1) * 5 + 1; page <= 4 && i <= page * 5; i++) {
                    videos.add(Map.of("id", "" + i, "title", "视频 " + i, "url", url() + "files/" + i + ".mp4"));
                }
                return videos;
            default:
                throw new Failure(404, "无此接口");
        }
    }
}

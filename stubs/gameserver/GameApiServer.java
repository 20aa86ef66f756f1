package gameserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the game API server that com.nortano.game.net.request.GameApi calls, which no run
 * can reach. It serves GameApi's five endpoints under /api/v1/ on a free loopback port, from
 * games.json beside it. Every reply is {code, message, data}; a reply with a user carries the
 * User-Id and User-Token headers. A request without a User-Id gets the user of its device (its
 * _oid parameter), new at the device's first request; a User-Id with another token answers 499.
 * Users and their purchases live in memory.
 */
public class GameApiServer extends NanoHTTPD {

    /** The system property that RetrofitClient reads as its base URL. */
    public static final String BASE_URL_PROPERTY = "game.api.url";

    private static final String PREFIX = "/api/v1/";
    private static final String[] LIST_FIELDS = {"id", "name", "url", "icon", "lp", "description",
            "category_ids", "top_score", "is_support_score", "score_range_list", "sort"};
    private static final String[] INFO_FIELDS = {"id", "name", "url", "description", "icon", "lp",
            "local_cache_open", "intercepts", "intercept_hosts", "local_cache_white_list",
            "local_cache_black_list", "blocks"};

    private static GameApiServer running;

    private final Gson gson = new Gson();
    private final JsonObject adsFree;
    private final List<JsonObject> games = new ArrayList<>();
    private final AtomicInteger lastUserId = new AtomicInteger();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> deviceUsers = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, String>>> purchases = new ConcurrentHashMap<>();

    /**
     * Starts the server once (per class loader) and points BASE_URL_PROPERTY at it; later calls
     * return the running one.
     */
    public static synchronized GameApiServer startOnce() throws IOException {
        if (running == null) {
            GameApiServer server = new GameApiServer();
            server.start(SOCKET_READ_TIMEOUT, true);
            System.setProperty(BASE_URL_PROPERTY, server.baseUrl());
            running = server;
        }
        return running;
    }

    private GameApiServer() throws IOException {
        super("127.0.0.1", 0);
        try (Reader reader = new InputStreamReader(
                GameApiServer.class.getResourceAsStream("games.json"), StandardCharsets.UTF_8)) {
            JsonObject data = gson.fromJson(reader, JsonObject.class);
            adsFree = data.getAsJsonObject("ads_free");
            for (JsonElement game : data.getAsJsonArray("games")) {
                games.add(game.getAsJsonObject());
            }
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + PREFIX;
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            session.parseBody(new HashMap<String, String>());
        } catch (IOException | ResponseException e) {
            return reply(400, e.getMessage(), null, null);
        }
        Map<String, String> params = session.getParms();
        String userId = session.getHeaders().get("user-id");
        String token = session.getHeaders().get("user-token");
        if (userId == null || userId.isEmpty()) {
            // A device's first requests, sent together before any reply, share its one user.
            String device = params.get("_oid");
            userId = device == null ? newUser() : deviceUsers.computeIfAbsent(device, d -> newUser());
        } else if (!tokens.containsKey(userId) || !tokens.get(userId).equals(token)) {
            return reply(499, "invalid user token", null, null);
        }
        String path = session.getMethod() + " " + session.getUri().replaceFirst("^" + PREFIX, "");
        try {
            if (path.equals("GET games/all-list")) {
                return reply(0, "ok", gamesData(0, games.size()), userId);
            } else if (path.startsWith("GET games/info/")) {
                JsonObject game = findGame(Integer.parseInt(path.substring("GET games/info/".length())));
                if (game == null) {
                    return reply(404, "game not found", null, userId);
                }
                return reply(0, "ok", pick(game, INFO_FIELDS), userId);
            } else if (path.equals("GET games/recommend")) {
                return reply(0, "ok", gamesData(Integer.parseInt(params.get("game_id")),
                        Integer.parseInt(params.get("limit"))), userId);
            } else if (path.equals("GET friv/ads-free-button/config")) {
                return reply(0, "ok", noAdsConfig(userId, params.get("_pkg")), userId);
            } else if (path.equals("POST friv/purchase-log")) {
                return recordPurchase(userId, params);
            }
        } catch (NumberFormatException e) {
            return reply(400, "bad number: " + e.getMessage(), null, userId);
        }
        return reply(404, "no such endpoint: " + path, null, userId);
    }

    private String newUser() {
        String userId = String.valueOf(lastUserId.incrementAndGet());
        tokens.put(userId, UUID.randomUUID().toString());
        return userId;
    }

    /** {games: [...]}: the list fields of up to limit games other than excludedId (0: none). */
    private JsonObject gamesData(int excludedId, int limit) {
        JsonArray list = new JsonArray();
        for (JsonObject game : games) {
            if (list.size() < limit && game.get("id").getAsInt() != excludedId) {
                list.add(pick(game, LIST_FIELDS));
            }
        }
        JsonObject data = new JsonObject();
        data.add("games", list);
        return data;
    }

    private JsonObject findGame(int id) {
        for (JsonObject game : games) {
            if (game.get("id").getAsInt() == id) {
                return game;
            }
        }
        return null;
    }

    private static JsonObject pick(JsonObject game, String[] fields) {
        JsonObject picked = new JsonObject();
        for (String field : fields) {
            if (game.has(field)) {
                picked.add(field, game.get(field));
            }
        }
        return picked;
    }

    /** The no-ads button shows until the user has a completed purchase (purchaseState 0). */
    private JsonObject noAdsConfig(String userId, String packageName) {
        boolean purchased = false;
        for (Map<String, String> purchase : purchases.getOrDefault(userId, new ArrayList<>())) {
            purchased |= "0".equals(purchase.get("purchaseState"));
        }
        JsonObject config = new JsonObject();
        config.addProperty("gp_url", adsFree.get("gp_url").getAsString()
                + (packageName == null ? "" : packageName));
        config.addProperty("is_show", purchased ? 0 : 1);
        config.addProperty("target_to", adsFree.get("target_to").getAsInt());
        config.addProperty("is_purchased", purchased);
        return config;
    }

    /** Keeps the purchase's own fields (not the "_" device parameters) and answers them. */
    private Response recordPurchase(String userId, Map<String, String> params) {
        Map<String, String> purchase = new HashMap<>();
        for (Map.Entry<String, String> field : params.entrySet()) {
            if (!field.getKey().startsWith("_")) {
                purchase.put(field.getKey(), field.getValue());
            }
        }
        if (purchase.get("orderId") == null || purchase.get("productId") == null) {
            return reply(400, "orderId and productId are required", null, userId);
        }
        purchases.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(purchase);
        return reply(0, "ok", gson.toJsonTree(purchase), userId);
    }

    private Response reply(int code, String message, JsonElement data, String userId) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        body.add("data", data);
        Response response = newFixedLengthResponse(Response.Status.OK, "application/json",
                body.toString());
        if (userId != null) {
            response.addHeader("User-Id", userId);
            response.addHeader("User-Token", tokens.get(userId));
        }
        return response;
    }
}

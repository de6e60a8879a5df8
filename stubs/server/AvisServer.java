// Stand-in for the app's back end (not the real server): the signed POST API that http/HttpUtils speaks, plus two static pages.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

public class AvisServer {
    private static final String[] LIST = {"orderId", "isEnt", "tripType", "shuttle", "status", "from", "to",
            "planDistance", "orderStartDate", "passengerMobile"};
    private static final String[] DETAIL = {"id", "from", "to", "fromLatitude", "fromLongitude", "toLatitude",
            "toLongitude", "tripType", "shuttle", "tripNo", "tripStatus", "tripDeplyTime", "orderStatus",
            "passengerName", "passengerMobile", "planDistance", "orderStartDate", "orderCarType", "cityId",
            "price", "feeData"};
    private static final List<String> ORDER_CALLS = Arrays.asList("1100008", "1100009", "1100017", "1100010",
            "1100020", "1100019", "1100011", "1100012");
    // money first, then the whole numbers (m, s)
    private static final String[] FEES = {"startMilesFee", "milesFee", "timeFee", "distanceFee", "nightFee",
            "overtimeFee", "useEstimateMoney", "distance", "nightMiles", "overtime", "useEstimateDate",
            "useEstimateDistance"};

    private final HttpServer http;
    private final JsonObject seed;
    private String version;
    private final Map<String, JsonObject> drivers = new LinkedHashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, List<JsonObject>> received = new HashMap<>();

    private static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private AvisServer(HttpServer http) {
        this.http = http;
        seed = JsonParser.parseString(read(AvisServer.class.getResourceAsStream("/server/seed.json")))
                .getAsJsonObject();
        version = s(seed, "version");
        for (JsonElement d : seed.getAsJsonArray("drivers")) {
            drivers.put(s(d.getAsJsonObject(), "driverId"), d.getAsJsonObject());
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> d : seed.getAsJsonObject("defaults").entrySet()) {
                if (!o.has(d.getKey())) {
                    o.add(d.getKey(), d.getValue().deepCopy());
                }
            }
            for (String end : new String[] {"from", "to"}) {
                JsonArray place = seed.getAsJsonObject("places").getAsJsonArray(s(o, end));
                o.add(end, place.get(0));
                o.add(end + "Latitude", place.get(1));
                o.add(end + "Longitude", place.get(2));
            }
            o.addProperty("orderStartDate", now + o.remove("startInMinutes").getAsLong() * 60000);
            if (o.has("feeData")) {
                o.add("feeData", fees(o.getAsJsonObject("feeData")));
            }
            if (o.get("orderStatus").getAsInt() >= 3) {
                o.add("price", rule(s(o, "cityId"), s(o, "orderCarType")));
            }
            o.add("orderId", o.get("id"));
            orders.put(s(o, "id"), o);
        }
    }

    public static AvisServer start(int port) throws IOException {
        AvisServer server = new AvisServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized void setVersion(String version) {
        this.version = version;
    }

    // The passenger paid (outside the app) and rated the driver.
    public synchronized void markPaid(String orderId, double driverStar) {
        orders.get(orderId).addProperty("status", 6);
        orders.get(orderId).addProperty("star", driverStar);
    }

    // The passenger cancelled (in the passenger's app).
    public synchronized void cancelByPassenger(String orderId) {
        orders.get(orderId).addProperty("status", 1);
    }

    // Dispatch hands the order to another driver.
    public synchronized void reassign(String orderId, String driverId) {
        orders.get(orderId).addProperty("driverId", driverId);
    }

    public synchronized List<JsonObject> received(String type) {
        return new ArrayList<>(received.getOrDefault(type, Collections.<JsonObject>emptyList()));
    }

    // A copy of the order's whole state (status = list status, orderStatus, feeData, price, location), or null.
    public synchronized JsonObject order(String orderId) {
        return orders.containsKey(orderId) ? orders.get(orderId).deepCopy() : null;
    }

    // A copy of the driver (status 1 = taking orders), or null.
    public synchronized JsonObject driver(String driverId) {
        return drivers.containsKey(driverId) ? drivers.get(driverId).deepCopy() : null;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String get = ex.getRequestMethod().equals("GET") ? path : "";
        if (ex.getRequestMethod().equals("POST") && path.equals("/driver/api")) {
            send(ex, 200, "application/json", answer(read(ex.getRequestBody())).toString());
        } else if (get.equals("/worklist.html") || get.equals("/guide.html")) {
            send(ex, 200, "text/html", read(AvisServer.class.getResourceAsStream("/server" + path)));
        } else {
            send(ex, 404, "text/plain", "Not Found");
        }
    }

    private synchronized JsonObject answer(String body) {
        JsonObject env;
        JsonObject p;
        try {
            env = JsonParser.parseString(body).getAsJsonObject();
            p = JsonParser.parseString(s(env, "params")).getAsJsonObject();
        } catch (RuntimeException e) {
            return result(0, "请求格式错误", null);
        }
        String type = s(env, "type");
        String appKey = s(seed, "appKey");
        String sign = md5(type + s(env, "params") + "appKey=" + appKey + "format=json" + "timestamp="
                + s(env, "timestamp") + "version=" + s(env, "version") + "signatureMethod=md5");
        if (!appKey.equals(s(env, "appKey")) || !sign.equalsIgnoreCase(s(env, "signature"))) {
            return result(0, "签名错误", null);
        }
        String driverId = s(p, "driverId");
        if (!type.equals("1100001") && !s(p, "token").equals(tokens.getOrDefault(driverId, " "))) {
            return result(2, "登录已失效", null);
        }
        received.computeIfAbsent(type, k -> new ArrayList<JsonObject>()).add(p.deepCopy());
        try {
            return result(1, "成功", call(type, p, driverId));
        } catch (Fail e) {
            return result(0, e.getMessage(), null);
        } catch (RuntimeException e) {
            return result(0, "参数错误", null);
        }
    }

    private JsonElement call(String type, JsonObject p, String driverId) {
        JsonObject obj = new JsonObject();
        JsonObject o = type.equals("1100018") ? own(s(p, "id"), driverId)
                : ORDER_CALLS.contains(type) ? own(s(p, "orderId"), driverId) : null;
        switch (type) {
            case "1100001":
                for (JsonObject d : drivers.values()) {
                    if (s(d, "mobile").equals(s(p, "mobile")) && s(d, "password").equals(s(p, "password"))) {
                        tokens.put(s(d, "driverId"), UUID.randomUUID().toString().replace("-", ""));
                        obj = d.deepCopy();
                        obj.remove("password");
                        obj.addProperty("token", tokens.get(s(d, "driverId")));
                        return obj;
                    }
                }
                throw new Fail("手机号或密码错误");
            case "1100004":
                JsonArray list = new JsonArray();
                for (JsonObject each : orders.values()) {
                    if (s(each, "driverId").equals(driverId)) {
                        list.add(pick(each, LIST));
                    }
                }
                obj.add("aaData", list);
                return obj;
            case "1100021":
                obj.addProperty("version", version);
                return obj;
            case "1100018":
                return pick(o, DETAIL);
            case "1100005":
                int status = p.get("status").getAsInt();
                if (status != 1 && status != 2) {
                    throw new Fail("参数错误");
                }
                drivers.get(driverId).addProperty("status", 2 - status);
                return null;
            case "1100008":
            case "1100009":
            case "1100017":
                boolean cancelled = o.get("status").getAsInt() == 1;
                if (type.equals("1100017")) {
                    o.add("location", pick(p, "longitude", "latitude", "isFirst"));
                } else if (!cancelled) {
                    o.addProperty("orderStatus", type.equals("1100008") ? 1 : 2);
                    o.addProperty("status", type.equals("1100008") ? 4 : o.get("status").getAsInt());
                }
                obj.addProperty("status", cancelled ? 1 : 0);
                return obj;
            case "1100010":
                JsonObject rule = rule(s(p, "cityId"), s(p, "carTag"));
                o.addProperty("orderStatus", 3);
                o.add("price", rule);
                return rule.deepCopy();
            case "1100020":
                o.add("feeData", fees(p));
                return null;
            case "1100019":
                o.add("feeData", fees(p));
                o.addProperty("status", 5);
                o.addProperty("orderStatus", 4);
                return fees(p);
            case "1100011":
                obj.add("orderId", o.get("id"));
                obj.addProperty("money", o.has("feeData") ? o.getAsJsonObject("feeData").get("useEstimateMoney")
                        .getAsDouble() : 0);
                return obj;
            case "1100012":
                boolean paid = o.get("status").getAsInt() == 6;
                obj.addProperty("status", paid ? 1 : 0);
                obj.addProperty("driverStar", paid && o.has("star") ? o.get("star").getAsDouble() : 0);
                return obj;
            default:
                throw new Fail("未知请求");
        }
    }

    private JsonObject own(String id, String driverId) {
        JsonObject o = orders.get(id);
        if (o == null || !s(o, "driverId").equals(driverId)) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    private JsonObject rule(String cityId, String carTag) {
        JsonObject found = null;
        for (JsonElement e : seed.getAsJsonArray("rules")) {
            JsonObject r = e.getAsJsonObject();
            if (s(r, "cityId").equals(cityId) && (found == null || s(r, "carTag").equals(carTag))) {
                found = r;
            }
        }
        if (found == null) {
            throw new Fail("未找到计价规则");
        }
        return found.deepCopy();
    }

    private static JsonObject fees(JsonObject p) {
        JsonObject f = new JsonObject();
        for (int i = 0; i < FEES.length; i++) {
            double v = p.has(FEES[i]) ? p.get(FEES[i]).getAsDouble() : 0;
            f.addProperty(FEES[i], i < 7 ? (Number) v : (Number) Math.round(v));
        }
        return f;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                r.add(k, o.get(k).deepCopy());
            }
        }
        if (o.has("orderStartDate")) {
            r.addProperty("remainingTime", o.get("orderStartDate").getAsLong() - System.currentTimeMillis());
        }
        return r;
    }

    private static JsonObject result(int result, String msg, JsonElement obj) {
        JsonObject r = new JsonObject();
        r.addProperty("result", result);
        r.addProperty("msg", msg);
        r.add("obj", obj);
        return r;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) {
        try (Scanner sc = new Scanner(in, "UTF-8")) {
            return sc.useDelimiter("\\A").hasNext() ? sc.next() : "";
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

/*
 * Stands in for the app's HTTP backend (the server behind NetService, MatchService and CallService),
 * which cannot be had. Plain JDK HTTP server on a loopback port, state in memory (ServerState).
 * Every request is a POST of form fields (or multipart: text fields plus files); the server checks
 * the request signature the way the app makes it, looks up the session token, routes by the last
 * path segment to an Endpoint and answers HTTP 200 with the app's envelope {code, msg, data},
 * shaped by the app's own bean class for that reply.
 */
package com.melrivel.standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

    static final Logger LOG = Logger.getLogger("StandInServer");

    /** Result codes of the app's ResultCodeEnum, and the one it answers by logging out. */
    public static final int SUCCESS = 200, ERROR = 400, LOGGED_OUT = 1800, PARAMETER_EMPTY = 1801,
            PARAMETER_INVALID = 1802, BALANCE_LOW = 10000;

    /** The two signing secrets the app's code lines use (RequestHelper.getSig). */
    private static final String[] SECRETS = {"YOUR_APP_KEY&", "YOUR_APP_SECRET&"};

    /** Answers one call. Throw Refusal for any answer other than success. */
    public interface Endpoint {
        Reply answer(Call call) throws Refusal;
    }

    /** One request: its fields, uploaded files and the account its token names (null if none). */
    public static class Call {
        public final String path;
        public final Map<String, String> fields;
        public final Map<String, byte[]> files;
        public final ServerState.Account account;

        Call(String path, Map<String, String> fields, Map<String, byte[]> files, ServerState.Account account) {
            this.path = path;
            this.fields = fields;
            this.files = files;
            this.account = account;
        }

        public String get(String name) throws Refusal {
            String value = fields.get(name);
            if (value == null || value.isEmpty()) {
                throw new Refusal(PARAMETER_EMPTY, "缺少参数 " + name);
            }
            return value;
        }

        public int getInt(String name) throws Refusal {
            try {
                return Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                throw new Refusal(PARAMETER_INVALID, "参数无效 " + name);
            }
        }

        public String opt(String name, String orElse) {
            String value = fields.get(name);
            return value == null ? orElse : value;
        }
    }

    /** A refused call: the code and msg of the envelope. */
    public static class Refusal extends Exception {
        final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A successful answer: data shaped by the bean class, or a raw body. */
    public static class Reply {
        final Class<?> bean;
        final Object data;
        final String msg;
        final String raw;

        private Reply(Class<?> bean, Object data, String msg, String raw) {
            this.bean = bean;
            this.data = data;
            this.msg = msg;
            this.raw = raw;
        }

        /** {code:200, msg:"ok", data}, passed through the bean class the app parses it with. */
        public static Reply of(Class<?> bean, Object data) {
            return new Reply(bean, data, "ok", null);
        }

        /** An envelope with extra top-level fields besides code, msg and data (a code set there stands). */
        public static Reply envelope(Class<?> bean, JsonObject envelope) {
            return new Reply(bean, envelope, null, null);
        }

        /** Upload replies: msg and data both carry the text the caller reads. */
        public static Reply upload(Class<?> bean, String text) {
            return new Reply(bean, text, text, null);
        }

        public static Reply raw(String body) {
            return new Reply(null, null, null, body);
        }
    }

    private static class Route {
        final boolean needsSession;
        final Endpoint endpoint;

        Route(boolean needsSession, Endpoint endpoint) {
            this.needsSession = needsSession;
            this.endpoint = endpoint;
        }
    }

    public final ServerState state = new ServerState();
    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;

    /** Starts a server with every endpoint on a free loopback port. */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        StartEndpoints.register(server);
        MoneyEndpoints.register(server);
        ListEndpoints.register(server);
        RechargeEndpoints.register(server);
        CallEndpoints.register(server);
        ProfileEndpoints.register(server);
        ChatEndpoints.register(server);
        GroupEndpoints.register(server);
        HelloEndpoints.register(server);
        HomeEndpoints.register(server);
        DecorateEndpoints.register(server);
        MomentEndpoints.register(server);
        WalletEndpoints.register(server);
        CertEndpoints.register(server);
        InviteEndpoints.register(server);
        MatchEndpoints.register(server);
        ContentEndpoints.register(server);
        ReportEndpoints.register(server);
        TaskEndpoints.register(server);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        LOG.info("stand-in server at " + server.baseUrl());
        return server;
    }

    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    /** Keeps an uploaded file and gives the URL it is served at. */
    public String store(byte[] content, String suffix) {
        return baseUrl() + "files/" + state.storeFile(content, suffix);
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Adds an endpoint under the name of its last path segment (the NetApi/MatchApi/CallApi path,
     * e.g. "api/user/callTime" is "callTime"). needsSession: a call without a known token is
     * answered 1800.
     */
    public void add(String name, boolean needsSession, Endpoint endpoint) {
        routes.put(name, new Route(needsSession, endpoint));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/files/")) {
            byte[] file = state.file(path.substring("/files/".length()));
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                if (file != null) {
                    stream.write(file);
                }
            }
            return;
        }
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), fields, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), fields);
        }
        String answer;
        try {
            answer = answer(path, fields, files);
        } catch (RuntimeException e) {
            LOG.log(java.util.logging.Level.WARNING, path + " failed", e);
            answer = gson.toJson(failure(ERROR, e.toString()));
        } catch (Refusal refusal) {
            LOG.info(path + " refused " + refusal.code + " " + refusal.getMessage());
            answer = gson.toJson(failure(refusal.code, refusal.getMessage()));
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static JsonObject failure(int code, String msg) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        return envelope;
    }

    private String answer(String path, Map<String, String> fields, Map<String, byte[]> files) throws Refusal {
        String name = path.substring(path.lastIndexOf('/') + 1);
        Route route = routes.get(name);
        if (route == null) {
            throw new Refusal(ERROR, "no such endpoint " + path);
        }
        checkSig(fields);
        String token = fields.containsKey("usertoken") ? fields.get("usertoken") : fields.get("girltoken");
        ServerState.Account account = null;
        if (token != null) {
            account = state.byToken(token);
            if (account == null) {
                throw new Refusal(LOGGED_OUT, "登录已失效，请重新登录");
            }
        } else if (route.needsSession) {
            throw new Refusal(LOGGED_OUT, "请先登录");
        }
        Reply reply = route.endpoint.answer(new Call(path, fields, files, account));
        if (reply.raw != null) {
            return reply.raw;
        }
        JsonObject envelope;
        if (reply.msg == null) {
            envelope = (JsonObject) reply.data;
        } else {
            envelope = new JsonObject();
            envelope.add("data", gson.toJsonTree(reply.data));
            envelope.addProperty("msg", reply.msg);
        }
        if (!envelope.has("code")) {
            envelope.addProperty("code", SUCCESS);
        }
        // Read and written back through the app's bean class: only its fields, in its types.
        JsonElement shaped = gson.toJsonTree(gson.fromJson(envelope, reply.bean));
        return gson.toJson(shaped);
    }

    /** sig = Base64(HmacSHA1(secret, sorted "k=v" joined by &, values URL-encoded)), sig left out. */
    private void checkSig(Map<String, String> fields) throws Refusal {
        String sig = fields.get("sig");
        if (sig == null || sig.isEmpty()) {
            throw new Refusal(PARAMETER_EMPTY, "缺少签名");
        }
        List<String> keys = new ArrayList<>(fields.keySet());
        keys.remove("sig");
        Collections.sort(keys);
        StringBuilder source = new StringBuilder();
        try {
            for (String key : keys) {
                if (source.length() > 0) {
                    source.append('&');
                }
                source.append(key).append('=').append(URLEncoder.encode(fields.get(key), "UTF-8")
                        .replace("+", "%20").replace("*", "%2A").replace("%7E", "~"));
            }
            for (String secret : SECRETS) {
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
                String expected = Base64.getEncoder().encodeToString(mac.doFinal(source.toString().getBytes(StandardCharsets.UTF_8)));
                if (expected.equals(sig)) {
                    return;
                }
            }
        } catch (Exception e) {
            throw new Refusal(ERROR, e.toString());
        }
        throw new Refusal(PARAMETER_INVALID, "签名错误");
    }

    private static void parseForm(String body, Map<String, String> fields) throws IOException {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

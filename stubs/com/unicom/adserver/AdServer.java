/*
 * Stand-in for the plug-in's ad server: a small HTTP server on loopback that answers config and
 * own-ad material requests from a data file and records every report it receives.
 */
package com.unicom.adserver;

import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.unicom.plugin.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The data file is a JSON object:
 * {"scenes": {"sceneId": {"groups": [[config, ...], ...]} or {"ret": errorCode}, "delayMs": n},
 *  "materials": {"path": [material, ...]},
 *  "applist": {"apps": [{"st": sdkType, "ai": appId, "an": appName}], "configs": [{"key", "expire"}]}}.
 * A config answer is {"ret": 200, "data": payload}, the payload encoded as the plug-in's protocol
 * wants it; a material answer is {"ret": 0, "data": [material, ...]}, with "{server}" in it
 * replaced by this server's URL. Reports (/report, /collapse) are kept in order in events(),
 * tracker pings (any GET under /track/) in pings; /files/name (kept in files) serves a file of the data file's
 * folder (images, APKs).
 */
public class AdServer {
    public JSONObject data;
    public final HttpServer server;
    public final List<JSONObject> events = new ArrayList<>();
    public final List<JSONObject> configRequests = new ArrayList<>();
    public final List<String> pings = new ArrayList<>();
    public final List<String> files = new ArrayList<>();
    public String filesDir = ".";

    public AdServer(JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public static AdServer fromFile(String path) throws Exception {
        AdServer server = new AdServer(new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)));
        server.filesDir = Paths.get(path).toAbsolutePath().getParent().toString();
        return server;
    }

    public AdServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    /** The codes of the events received so far, in order. */
    public synchronized List<Integer> eventCodes() {
        List<Integer> codes = new ArrayList<>();
        for (JSONObject event : events) {
            codes.add(event.optInt("eventCode"));
        }
        return codes;
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        if (path.startsWith("/track/") || path.startsWith("/files/")) {
            get(exchange, path);
            return;
        }
        String answer;
        try {
            JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            if (path.equals("/adconfig")) {
                synchronized (this) {
                    configRequests.add(request);
                }
                answer = config(request);
            } else if (path.equals("/applist")) {
                JSONObject apps = data.optJSONObject("applist");
                answer = apps == null ? new JSONObject().put("ret", 404).toString()
                        : new JSONObject().put("ret", 200).put("data", encode(apps.toString())).toString();
                System.out.println("server: applist -> " + (apps == null ? "none" : apps.toString()));
            } else if (path.startsWith("/material/")) {
                answer = materials(path.substring("/material/".length()));
            } else if (path.equals("/report") || path.equals("/collapse")) {
                synchronized (this) {
                    events.add(request);
                }
                System.out.println("server: event " + request.optInt("eventCode") + " " + describe(request));
                answer = new JSONObject().put("ret", 200).put("data", encode("{}")).toString();
            } else {
                answer = null;
            }
        } catch (Exception e) {
            answer = null;
        }
        byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A tracker ping is recorded and answered empty; a file is answered with its bytes. */
    public void get(HttpExchange exchange, String path) throws IOException {
        byte[] bytes = new byte[0];
        int status = 200;
        if (path.startsWith("/track/")) {
            String ping = path + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery());
            synchronized (this) {
                pings.add(ping);
            }
            System.out.println("server: tracker " + ping);
        } else {
            synchronized (this) {
                files.add(exchange.getRequestURI().toString());
            }
            java.io.File file = new java.io.File(filesDir, path.substring("/files/".length()));
            if (file.isFile()) {
                bytes = Files.readAllBytes(file.toPath());
            } else {
                status = 404;
            }
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public synchronized List<String> pings() {
        return new ArrayList<>(pings);
    }

    public String config(JSONObject request) throws Exception {
        String scene = request.optString("placementId");
        JSONObject entry = data.optJSONObject("scenes") == null ? null : data.getJSONObject("scenes").optJSONObject(scene);
        JSONObject answer = new JSONObject();
        if (entry != null && entry.has("delayMs")) {
            Thread.sleep(entry.getLong("delayMs"));
        }
        if (entry == null) {
            answer.put("ret", 404);
        } else if (entry.has("ret")) {
            answer.put("ret", entry.getInt("ret"));
        } else {
            JSONArray groups = entry.optJSONArray("groups");
            answer.put("ret", 200).put("data", encode(new JSONObject().put("groups", groups == null ? new JSONArray() : groups).toString()));
        }
        System.out.println("server: config scene=" + scene + " adFormat=" + request.optString("adFormat") + " -> ret " + answer.getInt("ret"));
        return answer.toString();
    }

    public String materials(String path) throws Exception {
        JSONObject all = data.optJSONObject("materials");
        JSONArray list = all == null ? null : all.optJSONArray(path);
        System.out.println("server: materials " + path + " -> " + (list == null ? "none" : list.length()));
        if (list == null) {
            return new JSONObject().put("ret", 1).put("msg", "no material for " + path).toString();
        }
        return new JSONObject().put("ret", 0).put("msg", "ok").put("data", list).toString().replace("{server}", url());
    }

    /** The config payload as the plug-in's protocol carries it: byte-substituted, then Base64. */
    public static String encode(String payload) {
        byte[] bytes = payload.getBytes(StandardCharsets.UTF_8);
        StringDecoder.substitute(StringDecoder.primaryTable, bytes);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String describe(JSONObject event) {
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{"placementId", "adFormat", "renderType", "codeId", "eventValue", "reqFailCode", "reqFailMsg", "collapseMsg"}) {
            if (event.has(key)) {
                String value = event.optString(key);
                text.append(key).append('=').append(value.length() > 80 ? value.substring(0, 80) + "..." : value).append(' ');
            }
        }
        return text.toString().trim();
    }

    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}

// Stand-in for the app's HTTP API server (https://api.example/api/), which can't be had here: the nine .php
// endpoints on 127.0.0.1, with the same form fields and JSON. Users are kept in memory and changed for real;
// app data and tips come from the JSON data file it is started with (data.json beside it is a sample).
package api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class ApiServer {
    // endpoint -> the user's fields it sets
    private static final Map<String, String[]> UPDATES = Map.of(
            "updateuser.php", new String[]{"credit"},
            "updateusersub.php", new String[]{"vip", "alinanvipsure"},
            "updateuservipdi.php", new String[]{"vipdi"},
            "updatesha.php", new String[]{"songirilensha"});
    private final JsonObject data;
    public final Map<String, JsonObject> users = new HashMap<>();
    private final HttpServer server;

    public ApiServer(Path dataFile, int port) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        String endpoint = exchange.getRequestURI().getPath().substring("/api/".length());
        JsonObject user = users.get(String.valueOf(form.get("uid")));
        JsonElement answer;
        if (endpoint.equals("getappdata.php")) {
            answer = data.get("appdata");
        } else if (endpoint.equals("getguess.php")) {
            answer = data.getAsJsonObject("guesses").get(form.get("selectedMenu"));
        } else if (endpoint.equals("getuser.php")) {
            answer = user;
        } else if (endpoint.equals("checkuser.php")) {
            answer = outcome(user != null, user != null ? "user exists" : "unknown user");
        } else if (endpoint.equals("adduser.php")) {
            answer = outcome(user == null, user == null ? "user added" : "user exists");
            if (user == null) {
                user = new JsonObject();
                user.addProperty("uid", form.get("uid"));
                user.addProperty("email", form.get("email"));
                for (String field : new String[]{"credit", "vip", "alinanvipsure", "vipdi"}) {
                    user.addProperty(field, 0);
                }
                users.put(form.get("uid"), user);
            }
        } else if (UPDATES.containsKey(endpoint)) {
            if (user != null) {
                for (String field : UPDATES.get(endpoint)) {
                    user.addProperty(field, form.get(field));
                }
            }
            answer = outcome(user != null, user != null ? "updated" : "unknown user");
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer == null ? new byte[0] : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 204 : 200, answer == null ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static JsonObject outcome(boolean success, String message) {
        JsonObject outcome = new JsonObject();
        outcome.addProperty("success", success);
        outcome.addProperty("message", message);
        return outcome;
    }
}

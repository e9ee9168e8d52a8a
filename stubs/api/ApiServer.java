// Stand-in for the app's API server: its nine endpoints on 127.0.0.1, with the same form fields and JSON;
// users kept in memory, app data and tips from a data file.
package api;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;

public final class ApiServer {
    public final Map<String, JsonObject> users = new HashMap<>();
    private final JsonObject data;
    private final HttpServer server;

    public ApiServer(Path dataFile, int port) throws IOException {
        data = new JsonParser().parse(Files.readString(dataFile)).getAsJsonObject();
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
        for (String pair : new String(exchange.getRequestBody().readAllBytes()).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], URLDecoder.decode(kv[kv.length - 1], "UTF-8"));
        }
        String endpoint = exchange.getRequestURI().getPath().substring(5);
        String uid = form.get("uid");
        JsonObject user = users.get(uid);
        JsonElement answer = outcome(user != null);
        if (endpoint.equals("getappdata.php")) {
            answer = data.get("appdata");
        } else if (endpoint.equals("getguess.php")) {
            answer = data.getAsJsonObject("guesses").get(form.get("selectedMenu"));
        } else if (endpoint.equals("getuser.php")) {
            answer = user;
        } else if (endpoint.equals("adduser.php")) {
            answer = outcome(user == null);
            if (user == null) {
                users.put(uid, user = new JsonParser().parse("{credit:0,vip:0,alinanvipsure:0,vipdi:0}").getAsJsonObject());
                user.addProperty("email", form.get("email"));
            }
        } else if (endpoint.startsWith("update") && user != null) {
            form.remove("jwt"); // each update sets the fields it is sent
            form.forEach(user::addProperty);
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes();
        exchange.sendResponseHeaders(answer == null ? 204 : 200, answer == null ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static JsonElement outcome(boolean success) {
        return new JsonParser().parse("{success:" + success + "}");
    }
}

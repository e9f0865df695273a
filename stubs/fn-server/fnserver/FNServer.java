/*
 * Stand-in for the FN game server, which can't be had here: a small HTTP server on 127.0.0.1.
 * POST /pay/sign signs the UC pay fields with its own key; POST /role/info looks a role up in the
 * table roles.txt beside this file. Start it from code with start(port), or by itself from the
 * project's root: java stubs/fn-server/fnserver/FNServer.java [port]
 */
package fnserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class FNServer {

    public static final String KEY = "fn-server-stand-in-key";
    public static final Path ROLES = Paths.get("stubs", "fn-server", "roles.txt");
    // The pay fields that the sign covers, sorted by name
    static final String[] SIGNED = {"accountId", "amount", "callbackInfo", "cpOrderId", "grade",
            "roleId", "roleName", "serverId"};

    private final HttpServer mServer;

    private FNServer(HttpServer server) {
        mServer = server;
    }

    // Listens on 127.0.0.1 at port, or at any free port for 0
    public static FNServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/pay/sign", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, paySign(form(exchange)));
            }
        });
        server.createContext("/role/info", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, roleInfo(form(exchange)));
            }
        });
        server.start();
        return new FNServer(server);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    // MD5 of name=value for each signed field in name order, then the key
    public static String sign(Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        for (String name : SIGNED) {
            text.append(name).append('=').append(fields.get(name));
        }
        text.append(KEY);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String paySign(Map<String, String> fields) {
        for (String name : SIGNED) {
            String value = fields.get(name);
            if (value == null || value.isEmpty()) {
                return "{\"code\":1,\"msg\":\"" + name + " is empty\"}";
            }
        }
        return "{\"code\":0,\"sign\":\"" + sign(fields) + "\"}";
    }

    // A row is: uid serverId roleId creation_time [level]
    static String roleInfo(Map<String, String> query) throws IOException {
        for (String line : Files.readAllLines(ROLES, StandardCharsets.UTF_8)) {
            String[] row = line.trim().split("\\s+");
            if (row.length < 4 || row[0].startsWith("#")) {
                continue;
            }
            if (row[0].equals(query.get("uid")) && row[1].equals(query.get("serverId"))
                    && row[2].equals(query.get("roleId"))) {
                return "{\"code\":0,\"role\":{\"roleId\":\"" + row[2] + "\",\"creation_time\":\"" + row[3] + "\""
                        + (row.length > 4 ? ",\"level\":" + Integer.parseInt(row[4]) : "") + "}}";
            }
        }
        return "{\"code\":2,\"msg\":\"no role " + query.get("roleId") + " of uid " + query.get("uid")
                + " on server " + query.get("serverId") + "\"}";
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        FNServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8700);
        System.out.println("FN server stand-in at " + server.getUrl());
    }
}

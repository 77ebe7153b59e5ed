/*
 * Stand-in of the game's account web API (api.mojang.com) and its session server
 * (sessionserver.mojang.com), for building and testing without them. A plain HTTP server on
 * 127.0.0.1 that answers, from a small registry of players (stubs/web/players.txt on the class
 * path, or a file given as path), the three GET forms the project's fetchers make:
 *   /users/profiles/minecraft/{name}?at=...          -> {"id":"<32 hex>","name":"<name>"}
 *   /user/profiles/{32 hex}/names                     -> [{"name":"<name>"}]
 *   /session/minecraft/profile/{32 hex}?unsigned=false -> {"id":..,"name":..,"properties":[textures]}
 * Anything else: 204 with no body. Point the project at it with
 * -Daccount.api=http://127.0.0.1:PORT -Dsession.server=http://127.0.0.1:PORT.
 * Usage: java -cp stubs-1.0.jar stubs.web.AccountApiServer [port, 0 for a free one] [registry file]
 */
package stubs.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class AccountApiServer {

    /** Registry rows: name, uuid as 32 hex, texture value, signature. */
    private final List<String[]> players = new ArrayList<>();
    private final HttpServer server;

    private AccountApiServer(int port, InputStream registry) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(registry, StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] p = line.split("\\s+");
                players.add(new String[] {p[0], p[1].replace("-", "").toLowerCase(), p[2], p[3]});
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AccountApiServer start(int port) throws IOException {
        return start(port, null);
    }

    /** @param registry a registry file, or null for stubs/web/players.txt on the class path. */
    public static AccountApiServer start(int port, String registry) throws IOException {
        return new AccountApiServer(port, registry == null
                ? AccountApiServer.class.getResourceAsStream("players.txt") : new FileInputStream(registry));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String[] find(int field, String key) {
        for (String[] p : players) if (p[field].equalsIgnoreCase(key)) return p;
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), body = null;
        String[] seg = path.split("/");
        String[] p;
        if (!"GET".equals(ex.getRequestMethod())) {
            // unknown
        } else if (path.startsWith("/users/profiles/minecraft/") && seg.length == 5 && (p = find(0, seg[4])) != null) {
            body = "{\"id\":\"" + p[1] + "\",\"name\":\"" + p[0] + "\"}";
        } else if (path.startsWith("/user/profiles/") && seg.length == 5 && "names".equals(seg[4]) && (p = find(1, seg[3])) != null) {
            body = "[{\"name\":\"" + p[0] + "\"}]";
        } else if (path.startsWith("/session/minecraft/profile/") && seg.length == 5 && (p = find(1, seg[4])) != null) {
            body = "{\"id\":\"" + p[1] + "\",\"name\":\"" + p[0] + "\",\"properties\":[{\"name\":\"textures\",\"value\":\""
                    + p[2] + "\",\"signature\":\"" + p[3] + "\"}]}";
        }
        if (body == null) {
            ex.sendResponseHeaders(204, -1);
        } else {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        AccountApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : null);
        System.out.println("Account API stand-in on http://127.0.0.1:" + s.port());
    }
}

/*
 * Starts a local HTTP server on a free port before each test. /echo replies with the method,
 * content type and body; /busy answers 429 on its first call and 200 after; /seen stores the first
 * line of the body; /full always answers 429. The tests check that post_http and post_simple join
 * reply lines with '\r', give null where no reply is read, retry once after a 429 when given a
 * second argument, and throw IOException when the 429 stands.
 */
package com.norsato.api.v4.utilities;

import static org.junit.Assert.*;

import com.norsato.api.v4.ApiTestBase;
import com.norsato.api.v4.jAPI;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** J10: jWebUtil against a local HTTP server. */
public class WebUtilTest extends ApiTestBase {

    private HttpServer server;
    /**
     * Counts requests to /busy; tests reset it to 0 between checks.
     */
    private final AtomicInteger busy = new AtomicInteger();
    private final AtomicReference<String> seen = new AtomicReference<>();

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        // -1 tells HttpServer there is no body, whereas 0 would mean a chunked reply of unknown
        // length.
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    @Before public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> reply(ex, 200, ex.getRequestMethod() + "\n" + ex.getRequestHeaders().getFirst("Content-Type")
                + "\n" + new BufferedReader(new InputStreamReader(ex.getRequestBody())).lines().collect(Collectors.joining("\n"))));
        // The first call raises busy to 1 and gets 429 with an empty body; the second raises it to
        // 2 and gets 200 with "ok\nmore".
        server.createContext("/busy", ex -> reply(ex, busy.incrementAndGet() == 1 ? 429 : 200, busy.get() == 1 ? "" : "ok\nmore"));
        server.createContext("/seen", ex -> {
            seen.set(new BufferedReader(new InputStreamReader(ex.getRequestBody())).readLine());
            reply(ex, 200, "unread");
        });
        server.createContext("/full", ex -> reply(ex, 429, "later"));
        server.start();
    }

    @After public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test public void postHttpSendsJsonAndJoinsTheReplyLines() throws Exception {
        jWebUtil web = jAPI.instance.util_web();
        // Reply lines come back joined with '\r', and true sends the body as application/json.
        assertEquals("POST\rapplication/json\r{\"a\": 1}", web.post_http(url("/echo"), "{\"a\": 1}", true));
        // A null body sends nothing, so echo's reply has only two lines.
        assertEquals("POST\rapplication/json", web.post_http(url("/echo"), null, true));
        // /missing has no handler, so the server answers 404 and post_http0 gives null.
        assertNull(web.post_http0(url("/missing"), "{}", true));
        // With false the reply is not read and the result is null, but the body still reaches the
        // server.
        assertNull(web.post_http(url("/seen"), "{\"b\": 2}", false));
        assertEquals("{\"b\": 2}", seen.get());
    }

    @Test public void postSimpleGetsTheFirstLine() throws Exception {
        jWebUtil web = jAPI.instance.util_web();
        // post_simple returns only the first reply line, here the method GET.
        assertEquals("GET", web.post_simple(url("/echo")));
        assertNull(web.post_simple0(url("/missing")));
    }

    @Test public void oneRetryAfter429() throws Exception {
        jWebUtil web = jAPI.instance.util_web();
        // busy ends at 2: the first request got 429 and one retry got 200.
        assertEquals("ok", web.post_simple(url("/busy"), 10));
        assertEquals(2, busy.get());
        busy.set(0);
        // post_http keeps both reply lines, unlike post_simple, which kept only "ok".
        assertEquals("ok\rmore", web.post_http(url("/busy"), "{}", true, 10));
        assertEquals(2, busy.get());
        busy.set(0);
        // Without the second argument nothing is retried: one request, then IOException.
        assertThrows(IOException.class, () -> web.post_simple(url("/busy")));
        assertEquals(1, busy.get());
        assertThrows(IOException.class, () -> web.post_http(url("/full"), "{}", true, 10));
    }
}

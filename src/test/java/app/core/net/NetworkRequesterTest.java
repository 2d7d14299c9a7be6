/*
 * Runs NetworkRequester against a local HttpServer on a free loopback port, with one route that
 * echoes the raw query, one that answers after a delay and one that returns 404. Each test builds
 * a RequestConfig with config(), sends it through send, request or execute, and then calls await.
 * await drains Robolectric's paused main looper until the Answer listener has been called. Answer
 * records the result and whether it arrived on the main thread. The server is started before each
 * test and stopped after it, and one test stops it early to get a refused connection.
 */
package app.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequesterTest {
    private HttpServer server;
    private String base;

    /** What a listener received, and on which thread. */
    private static class Answer extends RequestConfig.ResponseListener {
        Boolean success;
        String response;
        boolean onMainThread;

        @Override
        public void onResponse(boolean success, String response) {
            this.success = success;
            this.response = response;
            this.onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the port actually bound,
        // after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            // getRawQuery keeps the query as it was encoded, so the echoed body shows how params
            // went over the wire; a request without a query echoes "query=null".
            byte[] body = ("query=" + exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/slow", exchange -> {
            try {
                // The 300 ms delay keeps the request in flight long enough for cancelRequests to
                // act before any answer could be posted.
                Thread.sleep(300);
            } catch (InterruptedException ignored) {
            }
            byte[] body = "late".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls every 10 ms for up to 5 s and idles the main looper each time, since answers are
     * posted there and Robolectric runs them only when idled. On timeout it returns quietly with
     * success still null, so the test's assertions fail.
     */
    private static void await(Answer answer) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (answer.success == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private RequestConfig config(String path, Answer answer) {
        RequestConfig config = new RequestConfig();
        config.url = base + path;
        config.listener = answer;
        return config;
    }

    @Test
    public void getAnswersOnMainThreadWithBodyAndParams() throws Exception {
        Answer answer = new Answer();
        RequestConfig config = config("/echo", answer);
        Map<String, String> params = new LinkedHashMap<>();
        params.put("q", "a b");
        config.params = params;
        NetworkRequester.getInstance().send(config);
        await(answer);
        assertTrue(answer.success);
        // The space in "a b" reaches the server form-encoded as "a+b", and the params follow the
        // LinkedHashMap's insertion order.
        assertEquals("query=q=a+b", answer.response);
        assertTrue(answer.onMainThread);
    }

    @Test
    public void downloadToDestFile() throws Exception {
        Answer answer = new Answer();
        RequestConfig config = config("/echo", answer);
        // The "sub" directory does not exist in the new temp directory, so the download also has
        // to produce the parent folder.
        File dest = new File(Files.createTempDirectory("nr").toFile(), "sub/easylist.txt");
        config.destFile = dest;
        NetworkRequester.getInstance().request(config);
        await(answer);
        assertTrue(answer.success);
        // For a download the listener receives the destination's absolute path, not the body.
        assertEquals(dest.getAbsolutePath(), answer.response);
        // The file holds the body; no params were set, so the raw query was null.
        assertEquals("query=null", new String(Files.readAllBytes(dest.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void httpErrorAndRefusedConnectionFail() throws Exception {
        Answer notFound = new Answer();
        NetworkRequester.getInstance().execute(config("/missing", notFound));
        await(notFound);
        assertFalse(notFound.success);
        assertNull(notFound.response);

        Answer refused = new Answer();
        RequestConfig config = config("/echo", refused);
        // Stopping the server before execute makes the connection fail, and that failure must
        // still be delivered on the main thread.
        server.stop(0);
        NetworkRequester.getInstance().execute(config);
        await(refused);
        assertFalse(refused.success);
        assertTrue(refused.onMainThread);
    }

    @Test
    public void cancelledTagGetsNoAnswer() throws Exception {
        Answer cancelled = new Answer();
        RequestConfig config = config("/slow", cancelled);
        config.tag = "search";
        NetworkRequester.getInstance().execute(config);
        // Cancelled right after execute, while the server is still sleeping on that request.
        NetworkRequester.getInstance().cancelRequests("search");

        Answer other = new Answer();
        NetworkRequester.getInstance().execute(config("/slow", other));
        await(other);
        assertTrue(other.success);
        // Both slow requests started together, so once the other has answered, another 100 ms and
        // a looper drain give any late answer for the cancelled tag time to arrive.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(cancelled.success);
    }
}

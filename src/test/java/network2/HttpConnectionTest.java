/*
 * Runs HttpConnection against a one-shot HTTP server on a loopback socket. A background thread
 * reads the request head line by line, then reads the body by its Content-Length, records
 * everything and answers 201 with a UTF-8 body. The test sets parameters, opens the URL, sets
 * POST, adds a header and writes a body, then reads the status and body. Only after that does it
 * check what the server recorded. The map passed to setHeaders ends up as the query string, which
 * the first request line confirms.
 */
package network2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A POST sends the parameters as the query, the added header and the body, and reads back status and UTF-8 body. */
@RunWith(RobolectricTestRunner.class)
public class HttpConnectionTest {
    @Test
    public void postsQueryHeaderAndBody() throws Exception {
        List<String> request = new ArrayList<>();
        // Port 0 picks a free port, and a backlog of 1 suffices because only one connection is
        // accepted.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread serverThread = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    int length = 0;
                    // The head ends at the first empty line; each header line is kept, and the
                    // Content-Length value is taken after its 15-character name.
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        request.add(line);
                        if (line.toLowerCase().startsWith("content-length:")) {
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    char[] body = new char[length];
                    int read = 0;
                    while (read < length) read += in.read(body, read, length - read);
                    request.add(new String(body));
                    // The reply mixes a non-ASCII character with ASCII, so readBody must decode
                    // UTF-8; Content-Length uses the byte count, not the string length.
                    byte[] reply = "好 ok".getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 201 Created\r\nContent-Length: " + reply.length + "\r\nConnection: close\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8));
                    out.write(reply);
                    out.flush();
                } catch (Exception ignored) {
                }
            });
            serverThread.start();

            HttpConnection connection = new HttpConnection();
            Map<String, String> params = new LinkedHashMap<>();
            params.put("q", "red tea");
            // A null value is expected to become an empty parameter, giving n= in the query.
            params.put("n", null);
            connection.setHeaders(params);
            connection.open("http://127.0.0.1:" + server.getLocalPort() + "/api");
            connection.setMethod("POST");
            connection.addHeader("X-Token", "t1");
            connection.writeBody("a=1".getBytes(StandardCharsets.UTF_8));

            assertEquals(201, connection.getStatusCode());
            assertEquals("好 ok", connection.readBody());
            connection.disconnect();
            // Joining before the assertions makes the recorded request complete, and the 5 s bound
            // stops a stalled server thread from hanging the test.
            serverThread.join(5000);
        }
        // The space in "red tea" is expected as %20, and the parameters follow the LinkedHashMap's
        // insertion order.
        assertEquals("POST /api?q=red%20tea&n= HTTP/1.1", request.get(0));
        assertTrue(request.contains("X-Token: t1"));
        assertEquals("a=1", request.get(request.size() - 1));
    }
}

package app.network;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Test helper: makes sure the stand-in REST server (stubs/server/server.py) answers at the app's
 * RestHost.BASE_URL, starting it there when nothing listens yet, and sends it seed data.
 */
public final class StubServer {
    private static Process process;

    private StubServer() {
    }

    public static synchronized void ensureRunning() throws Exception {
        // The URL surefire gives (a port reserved for this run), so runs on one machine do not
        // share a server.
        int port = new URL(RestHost.BASE_URL).getPort();
        if (listening(port)) {
            return;
        }
        process = new ProcessBuilder("python3", new File("stubs/server/server.py").getPath(),
                "--port", String.valueOf(port)).redirectErrorStream(true)
                .redirectOutput(new File("target/stub-server-test.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> process.destroy()));
        long deadline = System.currentTimeMillis() + 10000;
        while (!listening(port)) {
            if (System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("stub server did not start on port " + port);
            }
            Thread.sleep(100);
        }
    }

    /** POSTs the JSON to the server's /seed route. */
    public static void seed(String json) throws IOException {
        HttpURLConnection connection =
                (HttpURLConnection) new URL(RestHost.BASE_URL + "seed").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) {
            throw new IOException("seed refused: " + connection.getResponseCode());
        }
        connection.disconnect();
    }

    private static boolean listening(int port) {
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

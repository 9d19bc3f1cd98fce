// Stand-in for the frame host, which can't be had here: an HTTP server on 127.0.0.1 that serves a
// folder. The app's URLs reach it through the JVM settings http.proxyHost and http.proxyPort.
// Start: java -cp target/classes framehost.FrameHost <port> <folder>
package framehost;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class FrameHost {
    /**
     * Serves each file of root by its URL path; a path ending in listfile.php lists the names of
     * the files beside it, each followed by "<br>", then a newline.
     */
    public static HttpServer start(int port, File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath());
            byte[] body = null;
            if (file.getName().equals("listfile.php")) {
                String[] names = file.getParentFile().list();
                Arrays.sort(names);
                StringBuilder list = new StringBuilder();
                for (String name : names) {
                    list.append(name).append("<br>");
                }
                body = list.append('\n').toString().getBytes(StandardCharsets.UTF_8);
            } else if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }
}

// Stand-in for the app-store and error-report servers (apps.php, view.php, error.php), which can't
// be reached from here: a small server on the JDK alone. It serves apps.php from a JSON data file
// (stubs/server/apps.json) and keeps each form posted to view.php and error.php, printing it.
// Start it by itself from the project's root: java stubs/server/standin/StandInServer.java PORT
// and point AppConstant.appsUrl, viewUrl and errorUrl at http://127.0.0.1:PORT/.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
    private final HttpServer http;
    private final Path data;
    private final Map<String, List<Map<String, String>>> received = new LinkedHashMap<>();

    public StandInServer(int port, Path data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The address of a page on this server, e.g. url("apps.php"). */
    public String url(String page) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/" + page;
    }

    /** The forms posted to a page so far, oldest first. */
    public synchronized List<Map<String, String>> received(String page) {
        return new ArrayList<>(received.getOrDefault(page, Collections.emptyList()));
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String page = exchange.getRequestURI().getPath().substring(1);
        byte[] body = new byte[0];
        int status = 200;
        if (exchange.getRequestMethod().equals("POST")) {
            Map<String, String> form = new LinkedHashMap<>();
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            synchronized (this) {
                received.computeIfAbsent(page, k -> new ArrayList<>()).add(form);
            }
            System.out.println("StandInServer: " + page + " " + form);
        } else if (page.equals("apps.php")) {
            body = Files.readAllBytes(data);
        } else {
            status = 404;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/apps.json");
        StandInServer server = new StandInServer(port, data);
        System.out.println("StandInServer: serving " + data + " at " + server.url(""));
    }
}

// Stand-in for the app's API server at api.example, which can't be had here: it answers the two list
// requests and serves the images, all from the plain-text data file it is started with.
// Run on its own: java stubs/server/apiserver/ApiServer.java stubs/server/data.txt PORT
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class ApiServer {
    private final HttpServer server;
    private final List<String[]> entries = new ArrayList<>();

    /** Serves dataFile on the loopback address; port 0 takes a free one. */
    public ApiServer(Path dataFile, int port) throws IOException {
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            String entry = line.trim();
            if (!entry.isEmpty() && !entry.startsWith("#")) {
                entries.add(entry.split("\\s+"));
            }
        }
        Path folder = dataFile.toAbsolutePath().getParent();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ws/firstnumber.aspx", exchange -> send(exchange, 200,
                list(exchange, "catid", "FirstNumber", "first", "numberid", "firstimg")));
        server.createContext("/ws/secondimg.aspx", exchange -> send(exchange, 200,
                list(exchange, "numberid", "SecondNumber", "second", "secondimg")));
        server.createContext("/img/", exchange -> {
            Path image = folder.resolve(exchange.getRequestURI().getPath().substring("/img/".length()));
            if (Files.isRegularFile(image)) {
                send(exchange, 200, Files.readAllBytes(image));
            } else {
                send(exchange, 404, "no such image".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * {"ARRAY":[...]} of the entries of KIND whose key equals the query's parameter, their later
     * columns named by fields.
     */
    private byte[] list(HttpExchange exchange, String parameter, String array, String kind, String... fields) {
        String key = "";
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(parameter + "=")) {
                key = pair.substring(parameter.length() + 1);
            }
        }
        StringBuilder json = new StringBuilder("{\"" + array + "\":[");
        String separator = "";
        for (String[] entry : entries) {
            if (entry[0].equals(kind) && entry[1].equals(key)) {
                json.append(separator).append('{');
                for (int i = 0; i < fields.length; i++) {
                    json.append(i == 0 ? "\"" : ",\"").append(fields[i]).append("\":\"")
                            .append(entry[i + 2].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
                }
                json.append('}');
                separator = ",";
            }
        }
        return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("API stand-in serving " + args[0] + " on 127.0.0.1:" + server.port());
    }
}

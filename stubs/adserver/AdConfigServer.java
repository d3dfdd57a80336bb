/*
 * Stand-in for the ad-config server that ApiUrls names (not reachable here): a small HTTP server
 * on 127.0.0.1. GET /api/V5_Medium answers the medium config file, POST /api/V5_Medium the ad
 * list file, and POST /api/Device and /api/Total take the device and statistics records. It
 * prints each request it receives.
 */
package adserver;

import com.game.officialad.e.ApiUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AdConfigServer {
    private final HttpServer server;
    private final String mediumJson;
    private final String adListJson;

    /** Serves dir/medium.json and dir/adlist.json on the given port (0: any free port). */
    public AdConfigServer(File dir, int port) throws IOException {
        mediumJson = new String(Files.readAllBytes(new File(dir, "medium.json").toPath()), StandardCharsets.UTF_8);
        adListJson = new String(Files.readAllBytes(new File(dir, "adlist.json").toPath()), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** Points every address of ApiUrls, main and fallback, at this server. */
    public void pointApiUrls() {
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
        ApiUrls.mediumUrl = ApiUrls.mediumAltUrl = ApiUrls.mediumFallbackUrl = ApiUrls.mediumBackupUrl = base + "V5_Medium";
        ApiUrls.deviceUrl = ApiUrls.deviceFallbackUrl = base + "Device";
        ApiUrls.totalUrl = ApiUrls.totalBackupUrl = base + "Total";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("[ad-config server] " + method + " " + exchange.getRequestURI() + " " + body);
        String answer = null;
        if (path.equals("/api/V5_Medium")) {
            answer = method.equals("GET") ? mediumJson : adListJson;
        } else if (method.equals("POST") && (path.equals("/api/Device") || path.equals("/api/Total"))) {
            answer = "{}";
        }
        byte[] bytes = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server alone: java adserver.AdConfigServer [port] [folder of the JSON files]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        File dir = new File(args.length > 1 ? args[1] : "stubs/adserver");
        new AdConfigServer(dir, port);
        System.out.println("[ad-config server] listening on 127.0.0.1:" + port);
    }
}

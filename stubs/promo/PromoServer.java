package promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

/**
 * Stand-in for the promo server: an HTTP server on 127.0.0.1. A POST to /apps answers the JSON
 * SplashScreen parses, listing the apps of apps.tsv but the asking one (form field package_name);
 * /icons/<file> serves the icons that list names.
 */
public class PromoServer {
    private final HttpServer server;

    private PromoServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on the given port, 0 picks a free one. */
    public static PromoServer start(int port) throws IOException {
        final PromoServer promo = new PromoServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        promo.server.createContext("/apps", exchange -> answer(exchange,
                promo.appList(new String(read(exchange.getRequestBody()), "UTF-8")).getBytes("UTF-8")));
        promo.server.createContext("/icons/", exchange -> {
            InputStream icon = PromoServer.class.getResourceAsStream("/promo/icons/"
                    + exchange.getRequestURI().getPath().substring("/icons/".length()));
            answer(exchange, icon == null ? null : read(icon));
        });
        promo.server.start();
        return promo;
    }

    /** The address the list is posted to. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/apps";
    }

    public void stop() {
        server.stop(0);
    }

    private String appList(String form) throws IOException {
        String asking = "";
        for (String field : form.split("&")) {
            if (field.startsWith("package_name=")) {
                asking = URLDecoder.decode(field.substring("package_name=".length()), "UTF-8");
            }
        }
        StringBuilder list = new StringBuilder();
        BufferedReader apps = new BufferedReader(new InputStreamReader(
                PromoServer.class.getResourceAsStream("/promo/apps.tsv"), "UTF-8"));
        int count = 0;
        for (String line; (line = apps.readLine()) != null; ) {
            String[] app = line.split("\t");
            if (app.length < 3 || app[1].equals(asking)) {
                continue;
            }
            list.append(count++ == 0 ? "" : ",").append("{\"app_name\":").append(quote(app[0]))
                    .append(",\"package_name\":").append(quote(app[1])).append(",\"photo_ad_icon_url\":")
                    .append(quote(url().replace("/apps", "/icons/") + app[2])).append("}");
        }
        apps.close();
        return "{\"data\":{\"count\":" + count + "},\"data1\":{\"app_list_icon\":[" + list + "]}}";
    }

    /** Sends the body with status 200, or 404 when it is null. */
    private static void answer(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body == null ? new byte[0] : body);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}

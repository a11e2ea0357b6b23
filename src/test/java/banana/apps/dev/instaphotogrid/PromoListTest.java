/*
 * Tests of the splash screen's promo-list fetch. Each test sets promo.server.url to the promo
 * server, to a throwaway HttpServer with a chosen status and body, or to a port nothing listens
 * on. It then launches the app, requires SelectActivity next, and compares SplashScreen's static
 * name, package and icon lists or the latest toast. Servers from serve() are kept in servers so
 * tearDown can stop them all, along with clearing the property and the promo server.
 */
package banana.apps.dev.instaphotogrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import promo.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class PromoListTest {
    private final List<HttpServer> servers = new ArrayList<>();
    private PromoServer promo;

    @After
    public void tearDown() {
        System.clearProperty("promo.server.url");
        if (promo != null) {
            promo.stop();
        }
        servers.forEach(server -> server.stop(0));
    }

    /** A server on 127.0.0.1 answering every request with status and body; returns its address. */
    private String serve(int status, String body) throws IOException {
        // Port 0 takes any free port; a backlog of 0 leaves the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The length header counts chars, which equals the byte count only for ASCII bodies
            // such as the ones used here.
            exchange.sendResponseHeaders(status, body.length());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body.getBytes("UTF-8"));
            }
        });
        server.start();
        servers.add(server);
        // The /apps path is only for show: the context at / answers every path.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/apps";
    }

    private static String closedPort() throws IOException {
        // The socket holds a free port and is closed when the try ends, so nothing listens there
        // when the launch connects.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/apps";
        }
    }

    /** Launches the app with the promo address url and checks that SelectActivity follows the splash. */
    private static void launchWith(String url) throws Exception {
        System.setProperty("promo.server.url", url);
        Host.launch();
        // SelectActivity must follow the splash whether the fetch worked or failed.
        assertTrue(Host.next() instanceof SelectActivity);
    }

    /** Job 2 (and job 1's fetch path): the server's list fills the three lists, then SelectActivity opens. */
    @Test
    public void fetchesPromoList() throws Exception {
        promo = PromoServer.start(0);
        launchWith(promo.url());
        List<String> names = new ArrayList<>(), packages = new ArrayList<>(), icons = new ArrayList<>();
        // Builds the expected lists from the same apps.tsv the promo server reads: three-field
        // lines only, the app's own package left out, and each icon as the server's address with
        // /apps replaced by /icons/ plus the file name.
        for (String line : new String(PromoServer.class.getResourceAsStream("/promo/apps.tsv").readAllBytes(),
                "UTF-8").split("\n")) {
            String[] app = line.split("\t");
            if (app.length == 3 && !app[1].equals(Host.app().getPackageName())) {
                names.add(app[0]);
                packages.add(app[1]);
                icons.add(promo.url().replace("/apps", "/icons/") + app[2]);
            }
        }
        assertEquals(names, SplashScreen.appNames);
        assertEquals(packages, SplashScreen.packageNames);
        assertEquals(icons, SplashScreen.iconUrls);
    }

    /** Job 2: a server that is down, and one answering no JSON, each toast and still open SelectActivity. */
    @Test
    public void failuresToastAndOpenSelectActivity() throws Exception {
        launchWith(closedPort());
        // The refused connection gives this toast and the non-JSON body the other one; each check
        // follows its own launch, so it reads that launch's toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Connection problem !"));
        launchWith(serve(200, "<html>busy</html>"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Faild to connect server !"));
    }

    /** Job 2 rule: a bad item ends the parse, the items read before it stay. */
    @Test
    public void parseKeepsItemsBeforeBadOne() throws Exception {
        String item = "{\"app_name\":\"A%d\",\"package_name\":\"p.a%<d\",\"photo_ad_icon_url\":\"http://i/%<d.png\"}";
        // The third item lacks app_name; the lists must end at A1 and A2, with both earlier items
        // kept.
        launchWith(serve(200, "{\"data\":{},\"data1\":{\"app_list_icon\":[" + String.format(item, 1) + ","
                + String.format(item, 2) + ",{\"package_name\":\"p.a3\",\"photo_ad_icon_url\":\"http://i/3.png\"}]}}"));
        assertEquals(Arrays.asList("A1", "A2"), SplashScreen.appNames);
        assertEquals(Arrays.asList("p.a1", "p.a2"), SplashScreen.packageNames);
        assertEquals(Arrays.asList("http://i/1.png", "http://i/2.png"), SplashScreen.iconUrls);
    }

    /** Job 2 rule: ServerRequest gives null for a non-2xx status and for a refused connection. */
    @Test
    public void serverRequestFailureGivesNull() throws Exception {
        // Both calls must give null: one for a 404 status, one for a refused connection.
        assertNull(new ServerRequest().request(serve(404, "gone"), 2, "p"));
        assertNull(new ServerRequest().request(closedPort(), 2, "p"));
    }
}

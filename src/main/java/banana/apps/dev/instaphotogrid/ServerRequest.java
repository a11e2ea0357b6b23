/*
 * Sends one HTTP request for the promo list and returns the response body as a UTF-8 string. The
 * method code picks the verb: 2 writes a form body before the status is read, and any other value
 * leaves the connection at its default GET. Every failure, from a bad URL to an I/O error or a
 * status outside 200 to 299, ends in null, so callers only need to check for null. The connection
 * is disconnected on every path.
 */
package banana.apps.dev.instaphotogrid;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain HTTP call for the promo list. Method 1 is GET, 2 is POST with the package name as the
 * form field package_name.
 */
public class ServerRequest {

    /**
     * Returns the response body, or null when the request fails or the status is not 2xx.
     */
    public String request(String url, int method, String packageName) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (method == 2) {
                connection.setRequestMethod("POST");
                // Required before getOutputStream; without it no body could be written for the
                // POST.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                // The package name is URL-encoded so characters such as '&' or '=' cannot split
                // the form field.
                out.write(("package_name=" + URLEncoder.encode(packageName, "UTF-8")).getBytes("UTF-8"));
                out.close();
            }
            // Reading the status sends the request, so the POST body must be written and closed
            // before this line.
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the body 4096 bytes at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            // Any exception, including a null package name reaching the encoder for a POST, gives
            // the same null as a bad status.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

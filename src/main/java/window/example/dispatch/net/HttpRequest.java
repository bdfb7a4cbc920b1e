/*
 * Blocking HTTP POST helper: it sends the parameter string as a UTF-8 form body and collects the
 * response text, so it has to run off the main thread.
 */
package window.example.dispatch.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest {

    // POST 请求，返回响应内容，失败时返回null
    public static String sendPost(String url, String param) {
        StringBuilder result = new StringBuilder();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(param.getBytes("utf-8"));
            out.close();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
            String line;
            // readLine drops line breaks, so a multi-line body comes back joined into one line; an
            // empty body gives an empty string.
            while ((line = in.readLine()) != null) {
                result.append(line);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return result.toString();
    }
}

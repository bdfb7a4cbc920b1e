// Replacement, on the JDK alone, for the two servers that the code calls; it listens on 127.0.0.1.
// - the comment-window server: POST /android/commentwindow/ answers the list in <data>/commentwindow.json;
// - the ad server: GET /getAndroidAdSystemAppAd?packageName=P answers the ads in <data>/ads/P.json,
//   POST /PushAndroidAdDownloadAndView decrypts and records each view or click report, and
//   GET /files/NAME serves <data>/files/NAME (the banner image and the app that the ads point at).
// Answers are encrypted and reports decrypted as window.example.dispatch.util.EncryptionAES does.
// The code's fixed http:// URLs reach it when the JVM's http.proxyHost/http.proxyPort point at it.
// Run: java stubs/server/stubserver/StubServer.java <port> stubs/data
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
    private static final String KEY = "YOUR_AES_KEY";
    private static final String IV = "AES_IV_PLACEHOLD";

    public final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private final File data;

    public StubServer(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/android/commentwindow/", exchange ->
                send(exchange, 200, encrypt(read(new File(data, "commentwindow.json"))).getBytes(StandardCharsets.UTF_8)));
        server.createContext("/getAndroidAdSystemAppAd", this::ads);
        server.createContext("/PushAndroidAdDownloadAndView", this::report);
        server.createContext("/files/", this::file);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void ads(HttpExchange exchange) throws IOException {
        String packageName = form(exchange.getRequestURI().getRawQuery()).get("packageName");
        File ads = new File(data, "ads/" + packageName + ".json");
        String answer = ads.isFile()
                ? "{\"message\":\"success\",\"result\":" + read(ads) + "}"
                : "{\"message\":\"no ads for this package\",\"result\":[]}";
        send(exchange, 200, encrypt(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void report(HttpExchange exchange) throws IOException {
        Map<String, String> fields = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String line = "report type=" + decrypt(fields.get("type")) + " masterapp=" + decrypt(fields.get("masterapp"))
                + " adid=" + decrypt(fields.get("adid")) + " imei=" + decrypt(fields.get("imei"));
        reports.add(line);
        System.out.println(line);
        send(exchange, 200, "success".getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(data, "files/" + exchange.getRequestURI().getPath().substring("/files/".length()));
        if (!file.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", String.valueOf(URLConnection.guessContentTypeFromName(file.getName())));
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static Map<String, String> form(String query) {
        Map<String, String> fields = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                fields.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] key = new byte[16];
        byte[] raw = KEY.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(raw, 0, key, 0, Math.min(raw.length, key.length));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); // the same padding as PKCS7 for AES
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    static String encrypt(String text) {
        try {
            String base64 = Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
            return base64.replace('+', '-').replace('/', '_').replace('=', '.');
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.getDecoder().decode(text.replace('-', '+').replace('_', '/').replace('.', '='));
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "undecryptable(" + text + ")";
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("stub server on 127.0.0.1:" + server.port() + " serving " + args[1]);
    }
}

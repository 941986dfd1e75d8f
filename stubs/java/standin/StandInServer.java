// Stand-in for the servers the app talks to (they can't be had here), one program on this machine. Requests reach
// it through the JVM's http.proxyHost/http.proxyPort, and it routes them by host and path:
// - the storage service: POST http://upload.storage.example/<bucket> (multipart: policy, signature, file) checks
//   the signature with its form secret and the policy's bucket and expiry, keeps the file under the policy's
//   save-key and answers its URL, http://<bucket>.storage.example<save-key>, where a GET serves it back;
// - the app's server mobile.gifstudio.example: POST /uploadimage.jsp keeps the posted work, and
//   GET /works.jsp?list=<name> lists the works kept, newest first, as JSON;
// - Twitter's OAuth and verify-credentials calls at api.twitter.com (twitter4j's URLs set to plain http), for the
//   one account that a test's or a try's own call gave setTwitterAccount (or -Dtwitter.account=name,id,imageUrl).
// - the Parse push server: a socket (pushPort()) that takes a subscription line with the channels and writes one JSON
//   push a line; POST http://api.parse.com/1/push (the in-memory Parse server's push) sends to the subscribers.
// Run: java -cp target/classes -Dstorage.formSecret=YOUR_FORM_API_SECRET standin.StandInServer [port]
package standin;

import com.renrino.gif.util.HashUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer implements HttpHandler {
    public final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());
    public final List<Map<String, String>> works = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final String formSecret;
    private final Map<String, String[]> twitterTokens = Collections.synchronizedMap(new HashMap<String, String[]>());
    private volatile String[] twitterAccount;
    private HttpServer server;
    private java.net.ServerSocket pushSocket;
    public final List<Object[]> subscribers = Collections.synchronizedList(new ArrayList<Object[]>());

    public StandInServer(String formSecret) {
        this.formSecret = formSecret;
    }

    public static void main(String[] args) throws IOException {
        StandInServer stub = new StandInServer(System.getProperty("storage.formSecret", "YOUR_FORM_API_SECRET"));
        if (System.getProperty("twitter.account") != null) {
            String[] account = System.getProperty("twitter.account").split(",");
            stub.setTwitterAccount(account[0], Long.parseLong(account[1]), account[2]);
        }
        int port = stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server on 127.0.0.1:" + port + ": run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port
                + "; Parse push server on 127.0.0.1:" + stub.pushPort());
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
        pushSocket = new java.net.ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        new Thread("push server") {
            @Override
            public void run() {
                acceptSubscribers();
            }
        }.start();
        return server.getAddress().getPort();
    }

    public int pushPort() {
        return pushSocket.getLocalPort();
    }

    // each subscriber: {socket, its subscription line}
    private void acceptSubscribers() {
        while (!pushSocket.isClosed()) {
            try {
                java.net.Socket socket = pushSocket.accept();
                String subscription = new java.io.BufferedReader(new java.io.InputStreamReader(socket.getInputStream(), "UTF-8")).readLine();
                subscribers.add(new Object[] {socket, String.valueOf(subscription)});
                System.out.println("push server: subscription " + subscription);
            } catch (IOException e) {
                System.out.println("push server: " + e);
            }
        }
    }

    // writes one line to each subscriber of the channel (all of them for null); answers how many it reached
    public int pushLine(String channel, String line) throws IOException {
        int delivered = 0;
        synchronized (subscribers) {
            for (Object[] subscriber : subscribers) {
                java.net.Socket socket = (java.net.Socket) subscriber[0];
                if (!socket.isClosed() && (channel == null || ((String) subscriber[1]).matches(".*\"channels\":\\[[^\\]]*\"" + Pattern.quote(channel) + "\".*"))) {
                    socket.getOutputStream().write((line + "\n").getBytes("UTF-8"));
                    socket.getOutputStream().flush();
                    delivered++;
                }
            }
        }
        return delivered;
    }

    public void setTwitterAccount(String name, long id, String imageUrl) {
        twitterAccount = new String[] {name, String.valueOf(id), imageUrl};
    }

    public void stop() {
        try {
            pushSocket.close();
            synchronized (subscribers) {
                for (Object[] subscriber : subscribers) {
                    ((java.net.Socket) subscriber[0]).close();
                }
            }
        } catch (IOException e) {
            System.out.println("push server: " + e);
        }
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestURI().getHost();
        if (host == null) {
            host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
        }
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        boolean post = "POST".equals(exchange.getRequestMethod());
        if (host.equals("upload.storage.example") && post) {
            storeFile(exchange, path.substring(1), body);
        } else if (host.endsWith(".storage.example") && files.containsKey(host + path)) {
            answer(exchange, 200, files.get(host + path));
        } else if (host.equals("mobile.gifstudio.example") && path.equals("/uploadimage.jsp") && post) {
            Map<String, String> work = parseForm(new String(body, "UTF-8"));
            boolean complete = work.containsKey("picUrl") && work.containsKey("width") && work.containsKey("height");
            if (complete) {
                works.add(work);
                System.out.println("app server keeps work " + work);
            }
            answer(exchange, 200, (complete ? "success" : "failure: picUrl, width and height are needed").getBytes("UTF-8"));
        } else if (host.equals("mobile.gifstudio.example") && path.equals("/works.jsp")) {
            StringBuilder json = new StringBuilder("[");
            synchronized (works) {
                for (int i = works.size() - 1; i >= 0; i--) {
                    Map<String, String> work = works.get(i);
                    String author = work.containsKey("snsUserName") ? work.get("snsUserName") : work.get("snsUserName2");
                    json.append(json.length() > 1 ? "," : "").append("{\"gifUrl\":").append(quote(work.get("picUrl")))
                            .append(",\"picUrl\":").append(quote(work.get("picUrl"))).append(",\"content\":")
                            .append(quote(work.get("content"))).append(",\"author\":").append(quote(author)).append("}");
                }
            }
            answer(exchange, 200, json.append("]").toString().getBytes("UTF-8"));
        } else if (host.equals("api.parse.com") && path.equals("/1/push") && post) {
            String push = new String(body, "UTF-8");
            int delivered = pushLine(field(push, "\"channel\":\"([^\"]*)\""), push);
            answer(exchange, 200, ("{\"result\":true,\"delivered\":" + delivered + "}").getBytes("UTF-8"));
        } else if (host.equals("api.twitter.com")) {
            twitter(exchange, path, parseForm(new String(body, "UTF-8")));
        } else {
            answer(exchange, 404, ("no " + host + path).getBytes("UTF-8"));
        }
    }

    private void storeFile(HttpExchange exchange, String bucket, byte[] body) throws IOException {
        Map<String, String> parts = parseMultipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
        String policy = parts.get("policy");
        String json = policy == null ? "" : new String(Base64.getDecoder().decode(policy), "UTF-8");
        String saveKey = field(json, "\"save-key\":\"([^\"]*)\"");
        String expiration = field(json, "\"expiration\":(\\d+)");
        String error = null;
        if (policy == null || !md5(policy + "&" + formSecret).equals(parts.get("signature"))) {
            error = "signature error";
        } else if (!bucket.equals(field(json, "\"bucket\":\"([^\"]*)\""))) {
            error = "bucket error";
        } else if (expiration == null || Long.parseLong(expiration) * 1000 < System.currentTimeMillis()) {
            error = "policy expired";
        } else if (saveKey == null || !parts.containsKey("file")) {
            error = "no file";
        }
        if (error != null) {
            answer(exchange, 403, ("{\"code\":403,\"message\":\"" + error + "\"}").getBytes("UTF-8"));
            return;
        }
        files.put(bucket + ".storage.example" + saveKey, parts.get("file").getBytes("ISO-8859-1"));
        System.out.println("storage keeps http://" + bucket + ".storage.example" + saveKey);
        answer(exchange, 200, ("{\"code\":200,\"url\":\"http://" + bucket + ".storage.example" + saveKey + "\"}").getBytes("UTF-8"));
    }

    // a request token: {secret, callback, verifier}; an access token: {secret}
    private void twitter(HttpExchange exchange, String path, Map<String, String> oauth) throws IOException {
        Matcher pairs = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
        while (pairs.find()) {
            oauth.put(pairs.group(1), URLDecoder.decode(pairs.group(2), "UTF-8"));
        }
        String query = exchange.getRequestURI().getRawQuery();
        String[] account = twitterAccount;
        String[] token = twitterTokens.get(path.endsWith("/authorize") ? parseForm(String.valueOf(query)).get("oauth_token") : oauth.get("oauth_token"));
        String secret = Long.toHexString(Double.doubleToLongBits(Math.random()));
        // No OAuth signature or consumer key is checked on any of these calls, where Twitter
        // rejects a bad signature with the same code 32 answered below.
        if (path.endsWith("/request_token")) {
            String requestToken = "request-" + secret.hashCode();
            twitterTokens.put(requestToken, new String[] {secret, oauth.get("oauth_callback"), null});
            answer(exchange, 200, ("oauth_token=" + requestToken + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true").getBytes("UTF-8"));
        } else if (path.endsWith("/authorize") && token != null && token.length == 3 && account != null) {
            // /authorize redirects straight to the callback with a verifier as soon as an account
            // is set, where Twitter first shows the user a sign-in and consent page.
            token[2] = "verifier-" + secret;
            exchange.getResponseHeaders().set("Location", token[1] + "?" + query + "&oauth_verifier=" + token[2]);
            answer(exchange, 302, new byte[0]);
        } else if (path.endsWith("/access_token") && token != null && token.length == 3 && token[2] != null
                && token[2].equals(oauth.get("oauth_verifier"))) {
            String accessToken = account[1] + "-" + secret.hashCode();
            twitterTokens.put(accessToken, new String[] {secret});
            answer(exchange, 200, ("oauth_token=" + accessToken + "&oauth_token_secret=" + secret + "&user_id=" + account[1]
                    + "&screen_name=" + account[0]).getBytes("UTF-8"));
        } else if (path.endsWith("/account/verify_credentials.json") && token != null && token.length == 1) {
            // Only id, name, screen_name and profile_image_url are answered, a small part of the
            // user object Twitter returns, and name and screen_name are both the account's one
            // name.
            answer(exchange, 200, ("{\"id\":" + account[1] + ",\"name\":\"" + account[0] + "\",\"screen_name\":\"" + account[0]
                    + "\",\"profile_image_url\":\"" + account[2] + "\"}").getBytes("UTF-8"));
        } else {
            answer(exchange, 401, "{\"errors\":[{\"message\":\"Could not authenticate you\",\"code\":32}]}".getBytes("UTF-8"));
        }
    }

    // part name -> content, bytes kept one to one as ISO-8859-1 characters
    private static Map<String, String> parseMultipart(String contentType, byte[] body) throws IOException {
        Map<String, String> parts = new HashMap<String, String>();
        String boundary = field(String.valueOf(contentType), "boundary=(\\S+)");
        if (boundary == null) {
            return parts;
        }
        for (String part : new String(body, "ISO-8859-1").split("--" + Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            String name = field(part.substring(0, Math.max(headersEnd, 0)), "name=\"([^\"]*)\"");
            if (name != null && part.endsWith("\r\n")) {
                parts.put(name, part.substring(headersEnd + 4, part.length() - 2));
            }
        }
        return parts;
    }

    static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> values = new LinkedHashMap<String, String>();
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return values;
    }

    private static String quote(String text) {
        if (text == null) {
            return "null";
        }
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            quoted.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return quoted.append('"').toString();
    }

    private static String field(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    static String md5(String text) throws IOException {
        try {
            return HashUtil.hash(text.getBytes("UTF-8"));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}

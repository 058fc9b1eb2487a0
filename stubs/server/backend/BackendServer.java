// Stand-in for the app's PHP backend (the server at Link.weblink, which can't be had here): the same
// endpoints over HTTP on loopback, users and redeem requests kept in memory, the admin's data and
// notice read from a settings file (settings.properties beside this file by default).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {
    /**
     * Default path, relative to the working directory; the file is read afresh on each admin or
     * notice request, so edits show without a restart.
     */
    public static final Path SETTINGS = Paths.get("stubs/server/backend/settings.properties");

    /**
     * One account, keyed by its number in users. The redeemed list holds the amount values already
     * requested, which setredeem.php checks for duplicates.
     */
    static class User {
        String userid, name, number, refercode;
        int wallet, rbalance;
        List<String> redeemed = new ArrayList<>();
    }

    /**
     * Insertion order sets the order of getfriends.php and the ids of reguser.php. Nothing is ever
     * removed, so 1001 plus the size stays a fresh userid.
     */
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Path settings;
    private HttpServer http;

    public BackendServer(Path settings) {
        this.settings = settings;
    }

    /** Listens on a free loopback port; returns the base URL that Link.weblink takes. */
    public String start() throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 takes the default; the one
        // context "/" sends every path to serve.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
        // The bound port is read back after start, and the base ends in a slash so an endpoint
        // name such as getuser.php appends directly.
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        // Stops at once, with no delay for exchanges in progress. Calling it before start fails,
        // since http is still null.
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        // Drops the leading slash, so /getuser.php gives getuser.php; a deeper path matches no
        // case and gets 404.
        String endpoint = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        // Pairs without '=' or with an empty name are skipped, and only values are URL-decoded. A
        // repeated name keeps its last value; for example, number=98%2076&x gives number "98 76"
        // and drops x.
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        int status = 200;
        byte[] body;
        try {
            JSONObject reply = handle(endpoint, params);
            if (reply == null) {
                status = 404;
                body = ("no endpoint " + endpoint).getBytes(StandardCharsets.UTF_8);
            } else {
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException | JSONException e) {
            status = 400;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // The length is counted in bytes, not characters, since UTF-8 text may take several bytes
        // a character.
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The reply of one endpoint to its query parameters, or null for an unknown endpoint. */
    public synchronized JSONObject handle(String endpoint, Map<String, String> params) throws JSONException, IOException {
        // Looked up before the switch for every endpoint. A missing number gives null, since every
        // stored key was required to be non-null.
        User user = users.get(params.get("number"));
        switch (endpoint) {
            case "reguser.php":
                if (user != null) {
                    return result(false).put("Message", "This number is already registered");
                }
                user = new User();
                // Ids run 1001, 1002 and on in registration order; for example, the third user
                // gets 1003.
                user.userid = String.valueOf(1001 + users.size());
                user.name = params.get("name");
                user.number = require(params, "number");
                user.refercode = params.get("refercode");
                // name and refercode may stay null. A missing or non-numeric number or wallet
                // throws before put, so a failed registration leaves users unchanged.
                user.wallet = Integer.parseInt(require(params, "wallet"));
                users.put(user.number, user);
                return result(true).put("Message", "Registered");
            case "getuser.php":
                if (user == null) {
                    return result(false);
                }
                // Numbers go out as strings, and the user sits in a one-element array under
                // "user".
                return result(true).put("user", new JSONArray().put(new JSONObject().put("userid", user.userid)
                        .put("name", user.name).put("number", user.number).put("wallet", "" + user.wallet)
                        .put("rbalance", "" + user.rbalance)));
            case "updatewallet.php":
                if (user == null) {
                    return result(false);
                }
                // wallet is a delta added to the stored balance; for example, wallet 50 with
                // wallet=-5 leaves 45.
                user.wallet += Integer.parseInt(require(params, "wallet"));
                return result(true);
            case "getfriends.php":
                JSONArray friends = new JSONArray();
                for (User friend : users.values()) {
                    // Friends are users whose refercode equals the userid parameter. With no
                    // userid, equals(null) is false and the list comes back empty.
                    if (friend.refercode != null && friend.refercode.equals(params.get("userid"))) {
                        friends.put(new JSONObject().put("name", friend.name).put("number", friend.number)
                                .put("wallet", "" + friend.wallet));
                    }
                }
                return result(true).put("friends", friends);
            case "getredeemers.php":
                JSONArray redeem = new JSONArray();
                // An unknown or missing number gives an empty list, still with result true.
                for (String amount : user == null ? new ArrayList<String>() : user.redeemed) {
                    redeem.put(new JSONObject().put("amount", amount));
                }
                return result(true).put("redeem", redeem);
            case "setredeem.php":
                // Parsed before the user check, so a missing or non-numeric ramount is a 400 even
                // for an unknown number.
                int ramount = Integer.parseInt(require(params, "ramount"));
                if (user == null) {
                    return result(false).put("Message", "Unknown number");
                }
                // amount is the duplicate key and ramount the sum charged. For example, wallet 50
                // and ramount 30 leave wallet 20 and rbalance 30, and the same amount again is
                // refused.
                if (user.redeemed.contains(require(params, "amount"))) {
                    return result(false).put("Message", "Already Exists");
                }
                if (user.wallet < ramount) {
                    return result(false).put("Message", "Insufficient Balance");
                }
                user.redeemed.add(params.get("amount"));
                user.wallet -= ramount;
                user.rbalance += ramount;
                return result(true).put("Message", "Redeem Request Success");
            case "getadmindata.php":
                // Each call rereads the file; a missing file throws IOException out of handle.
                Properties admin = settings();
                JSONObject data = new JSONObject();
                for (String key : new String[]{"telegram", "yt", "newtask", "f1", "f2", "f3"}) {
                    // Keys absent from the file come out as empty strings.
                    data.put(key, admin.getProperty(key, ""));
                }
                return result(true).put("admin", new JSONArray().put(data));
            case "getnotify.php":
                Properties notice = settings();
                // Without a title there is no notice and the result is false; note defaults to
                // empty.
                if (notice.getProperty("title") == null) {
                    return result(false);
                }
                return result(true).put("notify", new JSONArray().put(new JSONObject()
                        .put("title", notice.getProperty("title")).put("note", notice.getProperty("note", ""))));
            default:
                return null;
        }
    }

    private static JSONObject result(boolean ok) throws JSONException {
        // The result is the string "true" or "false", not a JSON boolean.
        return new JSONObject().put("result", "" + ok);
    }

    private static String require(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null) {
            throw new IllegalArgumentException("missing parameter " + name);
        }
        return value;
    }

    private Properties settings() throws IOException {
        Properties properties = new Properties();
        try (Reader in = Files.newBufferedReader(settings, StandardCharsets.UTF_8)) {
            properties.load(in);
        }
        return properties;
    }
}

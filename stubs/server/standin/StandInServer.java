/*
 * Stand-in for the association's web service, which can't be reached from here: the endpoints of
 * UrlUtils, written from the app's requests and the reply fields it reads. Form or multipart
 * POSTs in, one-line JSON out ({"status": "1"|"0", "response": ..., "msg": ...}). Members live in
 * memory (the seeded ones from data.json, then those registered); uploaded images are kept in a
 * temporary folder and served under app/uploads/, the news pictures from news/ beside this file.
 * fail(...) makes the named endpoints answer HTTP 500, as a server in trouble does.
 * Start it alone with: StandInServer [port] [folder of data.json]
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
    private static final String[] MEMBER_FIELDS = {"user_id", "full_name", "nick_name", "email", "phone", "address",
            "city", "blood_group", "occupation", "specialization", "reference_1_name", "reference_1_mobile",
            "reference_2_name", "reference_2_mobile"};
    private final JsonObject data;
    private final List<Map<String, String>> members;
    private final File newsImages;
    private final File uploads = Files.createTempDirectory("standin-uploads").toFile();
    private final HttpServer server;
    private final Set<String> failing = ConcurrentHashMap.newKeySet();

    private StandInServer(int port, File folder) throws IOException {
        try (FileReader reader = new FileReader(new File(folder, "data.json"))) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        members = new Gson().fromJson(data.get("members"), new TypeToken<List<Map<String, String>>>() {}.getType());
        newsImages = new File(folder, "news");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app/webservices/", this::service);
        server.createContext("/app/uploads/", this::image);
        server.start();
    }

    public static StandInServer start(int port, String folder) throws IOException {
        return new StandInServer(port, new File(folder));
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/server");
        System.out.println("Stand-in web service at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** From now on these endpoints fail with HTTP 500 and the others answer; no names, all answer. */
    public void fail(String... endpoints) {
        failing.clear();
        failing.addAll(Arrays.asList(endpoints));
    }

    /** The stored member with this phone number, or null. */
    public Map<String, String> member(String phone) {
        return find("phone", phone);
    }

    private void service(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        readBody(exchange, params, files);
        String endpoint = exchange.getRequestURI().getPath().substring("/app/webservices/".length());
        if (failing.contains(endpoint)) {
            send(exchange, 500, "text/plain", "Internal Server Error".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject reply;
        switch (endpoint) {
            case "getCountry": reply = list(data.getAsJsonArray("countries"), null, null); break;
            case "getState": reply = list(data.getAsJsonArray("states"), "country_id", params.get("country_id")); break;
            case "getCity": reply = list(data.getAsJsonArray("cities"), "state_id", params.get("state_id")); break;
            case "getSearchCity": reply = list(data.getAsJsonArray("cities"), null, null); break;
            case "getBatch": reply = list(data.getAsJsonArray("batches"), null, null); break;
            case "getProfession": reply = list(data.getAsJsonArray("professions"), null, null); break;
            case "getNews": reply = list(data.getAsJsonArray("news"), null, null); break;
            case "login": reply = login(params); break;
            case "signUp": reply = signUp(params, files); break;
            case "signUpUpdate": reply = update(params, files); break;
            case "getCustomerList": reply = search(new HashMap<>()); break;
            case "adSearch": reply = search(params); break;
            case "forgot_password": reply = forgotPassword(params.get("email")); break;
            case "refresh_tokens": reply = refreshToken(params); break;
            default: reply = status("0", "msg", "Unknown request " + endpoint);
        }
        send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject list(JsonArray items, String key, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement item : items) {
            if (key == null || item.getAsJsonObject().get(key).getAsString().equals(value)) {
                result.add(item);
            }
        }
        return found(result, "No records found");
    }

    private JsonObject login(Map<String, String> params) {
        Map<String, String> member = member(params.get("phone"));
        if (member == null || !member.get("password").equals(params.get("password"))) {
            return status("0", "msg", "Invalid mobile number or password");
        }
        JsonObject reply = status("1", "msg", "Login successful");
        reply.add("response", memberJson(member));
        return reply;
    }

    private JsonObject signUp(Map<String, String> params, Map<String, byte[]> files) throws IOException {
        if (member(params.get("phone")) != null) {
            return status("0", "msg", "Mobile number already registered");
        }
        Map<String, String> member = new HashMap<>(params);
        member.put("user_id", String.valueOf(members.size() + 1));
        members.add(member);
        saveImage(member, files);
        return status("1", "msg", "Registration successful. It awaits approval.");
    }

    /** Applies the sent fields to the member named by user_id; answers like login. */
    private JsonObject update(Map<String, String> params, Map<String, byte[]> files) throws IOException {
        Map<String, String> member = find("user_id", params.remove("user_id"));
        if (member == null) {
            return status("0", "msg", "Member not found");
        }
        member.putAll(params);
        saveImage(member, files);
        JsonObject reply = status("1", "msg", "Profile updated");
        reply.add("response", memberJson(member));
        return reply;
    }

    /** Members matching every filter given: part of the name or city (any case), batch and profession ids. */
    private JsonObject search(Map<String, String> params) {
        JsonArray result = new JsonArray();
        for (Map<String, String> member : members) {
            JsonObject json = memberJson(member);
            if (contains(json, "full_name", params.get("name")) && contains(json, "city_name", params.get("city_id"))
                    && same(json, "batch_id", params.get("batch_id")) && same(json, "profession_id", params.get("profession_id"))) {
                result.add(json);
            }
        }
        return found(result, "No member found");
    }

    private JsonObject forgotPassword(String email) {
        Map<String, String> member = find("email", email);
        if (member == null) {
            return status("0", "data", "Email is not registered");
        }
        String password = UUID.randomUUID().toString().substring(0, 8);
        member.put("password", password);
        // no mail server here: the new password goes to the log
        System.out.println("forgot_password: new password for " + email + " is " + password);
        return status("1", "data", "A new password was sent to your email");
    }

    private JsonObject refreshToken(Map<String, String> params) {
        Map<String, String> member = find("user_id", params.get("user_id"));
        if (member == null) {
            return status("0", "msg", "Member not found");
        }
        member.put("device_token", params.get("device_token"));
        return status("1", "msg", "Token updated");
    }

    private void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File folder = path.startsWith("/app/uploads/news/") ? newsImages : uploads;
        String name = path.substring(path.lastIndexOf('/') + 1);
        File file = new File(folder, name);
        if (name.isEmpty() || !file.isFile()) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, URLConnection.guessContentTypeFromName(name), Files.readAllBytes(file.toPath()));
        }
    }

    /** The member as the app reads it: ids with their names, "" for a blank, no thumb_image without a photo. */
    private JsonObject memberJson(Map<String, String> member) {
        JsonObject json = new JsonObject();
        for (String field : MEMBER_FIELDS) {
            json.addProperty(field, value(member, field));
        }
        if (!value(member, "thumb_image").isEmpty()) {
            json.addProperty("thumb_image", member.get("thumb_image"));
        }
        json.addProperty("mobile", value(member, "phone"));
        json.addProperty("country_id", value(member, "country"));
        json.addProperty("country_name", name("countries", "name", member.get("country")));
        json.addProperty("state_id", value(member, "state"));
        json.addProperty("state_name", name("states", "name", member.get("state")));
        String city = name("cities", "name", member.get("city"));
        json.addProperty("city_name", city.isEmpty() ? value(member, "city_name") : city);
        json.addProperty("batch_id", value(member, "batch_id"));
        json.addProperty("batch_year", name("batches", "name", member.get("batch_id")));
        json.addProperty("profession_id", value(member, "profession_id"));
        json.addProperty("profession_name", name("professions", "profession_name", member.get("profession_id")));
        for (String reference : new String[]{"reference_1_batch", "reference_2_batch"}) {
            json.addProperty(reference + "_id", value(member, reference));
            json.addProperty(reference, name("batches", "name", member.get(reference)));
        }
        return json;
    }

    private String name(String list, String field, String id) {
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject().get(field).getAsString();
            }
        }
        return "";
    }

    private Map<String, String> find(String field, String value) {
        for (Map<String, String> member : members) {
            if (value != null && value.equalsIgnoreCase(member.get(field))) {
                return member;
            }
        }
        return null;
    }

    private void saveImage(Map<String, String> member, Map<String, byte[]> files) throws IOException {
        byte[] image = files.get("image");
        if (image != null) {
            String name = member.get("user_id") + "_" + System.currentTimeMillis() + ".jpg";
            Files.write(new File(uploads, name).toPath(), image);
            member.put("thumb_image", name);
        }
    }

    private static String value(Map<String, String> member, String field) {
        return member.get(field) == null ? "" : member.get(field);
    }

    private static boolean contains(JsonObject json, String field, String filter) {
        return filter == null || filter.isEmpty() || json.get(field).getAsString().toLowerCase(Locale.ROOT)
                .contains(filter.toLowerCase(Locale.ROOT));
    }

    private static boolean same(JsonObject json, String field, String filter) {
        return filter == null || filter.isEmpty() || json.get(field).getAsString().equals(filter);
    }

    private static JsonObject found(JsonArray result, String none) {
        if (result.size() == 0) {
            return status("0", "msg", none);
        }
        JsonObject reply = status("1", "msg", "Success");
        reply.add("response", result);
        return reply;
    }

    private static JsonObject status(String status, String messageField, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty(messageField, message);
        return reply;
    }

    /** Url-encoded form fields, or multipart text fields and files. */
    private static void readBody(HttpExchange exchange, Map<String, String> params, Map<String, byte[]> files)
            throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        // ISO-8859-1 keeps one char per byte, so the file parts come back byte for byte
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        if (!type.startsWith("multipart/form-data")) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            return;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        int start = body.indexOf(boundary);
        while (start >= 0 && !body.startsWith("--", start + boundary.length())) {
            int headEnd = body.indexOf("\r\n\r\n", start);
            int end = body.indexOf("\r\n" + boundary, headEnd);
            String head = body.substring(start, headEnd);
            byte[] content = body.substring(headEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            String name = head.replaceAll("(?s).*; name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                files.put(name, content);
            } else {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = end + 2;
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

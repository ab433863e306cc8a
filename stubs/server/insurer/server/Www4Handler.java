/*
 * Stand-in for the insurer's older server (www4.insurer.example), which the older native version of the app
 * (com/lanritro/**) reads. Not the insurer's code: it answers each request from the data files in
 * stubs/server/data/www4 and from the request: the language prefix of the path (en/, zh-tw/, zh-cn/), the endpoint
 * after it, and the ids and search words of the query. JSON answers have the shapes the app's Gson models parse
 * (every text in all three languages); d-media/ serves the images and the PDF documents (each a page that names the
 * document asked for). The pages of the online buy and extend flows are only opened in web views, which fetch
 * nothing under Robolectric, so no answer serves them.
 */
package insurer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Www4Handler implements HttpHandler {

    private static final File DIR = new File(StandinServer.DATA, "www4");
    private static final List<String> LANGUAGES = Arrays.asList("en", "zh-tw", "zh-cn");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        List<String> parts = new ArrayList<>(Arrays.asList(
                exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/+")));
        String language = LANGUAGES.contains(parts.get(0)) ? parts.remove(0) : null;
        String endpoint = parts.isEmpty() ? "" : parts.get(0);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (endpoint.equals("d-media")) {
            media(exchange, parts.get(parts.size() - 1));
            return;
        }
        if (language == null) {
            StandinServer.send(exchange, 404, "text/plain", "no language".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject answer;
        switch (endpoint) {
            case "advertisement":
            case "get_news":
            case "form_category":
            case "get_district":
            case "get_specialist":
                answer = read(endpoint);
                break;
            case "get_one_news":
                answer = one("get_news", "news", "news", query.get("new_id"));
                break;
            case "insurance_detail":
                answer = one("insurances", "insurances", "insurance", query.get("insurance_id"));
                break;
            case "get_online_buyable_insurance":
                answer = filter("insurances", "insurances", i -> i.get("online").getAsBoolean());
                break;
            case "individual_insurance":
            case "commercial_insurance":
            case "agent_broker_insurance":
                String type = endpoint.substring(0, endpoint.lastIndexOf("_insurance"));
                answer = filter("insurances", "insurances", i -> type.equals(i.get("type").getAsString()));
                break;
            case "forms":
                answer = filter("forms", "all_forms", g -> g.get("form_category").getAsString().equals(query.get("id")));
                break;
            case "search_doctor":
                answer = doctors(query);
                break;
            default:
                answer = null;
        }
        if (answer == null) {
            StandinServer.send(exchange, 404, "application/json", "{\"status\":\"fail\"}".getBytes(StandardCharsets.UTF_8));
        } else {
            StandinServer.send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject read(String name) throws IOException {
        try (InputStream in = new FileInputStream(new File(DIR, name + ".json"))) {
            return JsonParser.parseString(new String(StandinServer.readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The item of the file's list whose id is the one asked for. */
    private static JsonObject one(String file, String listKey, String key, String id) throws IOException {
        for (JsonElement item : read(file).getAsJsonArray(listKey)) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject answer = status("success");
                answer.add(key, item);
                return answer;
            }
        }
        return null;
    }

    private static JsonObject filter(String file, String key, Predicate<JsonObject> test) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement item : read(file).getAsJsonArray(key)) {
            if (test.test(item.getAsJsonObject())) {
                list.add(item);
            }
        }
        JsonObject answer = status("success");
        answer.add(key, list);
        return answer;
    }

    /** Doctors whose name holds the keyword, in the district and of the category named (in any language); "" = all. */
    private static JsonObject doctors(Map<String, String> query) throws IOException {
        String code = "";
        for (JsonElement specialist : read("get_specialist").getAsJsonArray("specialists")) {
            for (JsonElement category : specialist.getAsJsonObject().getAsJsonArray("category")) {
                if (named(category.getAsJsonObject(), "name", query.getOrDefault("category", ""))) {
                    code = category.getAsJsonObject().get("code").getAsString();
                }
            }
        }
        String keyword = query.getOrDefault("keyword", "").toLowerCase();
        String region = query.getOrDefault("region", "");
        String category = code;
        return filter("doctors", "doctor_info", d -> (region.isEmpty() || named(d, "district_name", region))
                && (category.isEmpty() || category.equals(d.get("service_category_code").getAsString()))
                && (d.get("name_en").getAsString().toLowerCase().contains(keyword) || d.get("name_tc").getAsString().contains(keyword)
                || d.get("name_sc").getAsString().contains(keyword)));
    }

    private static boolean named(JsonObject item, String key, String name) {
        for (String language : new String[]{"_en", "_tc", "_sc"}) {
            if (item.get(key + language).getAsString().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static void media(HttpExchange exchange, String name) throws IOException {
        if (name.endsWith(".pdf")) {
            StandinServer.send(exchange, 200, "application/pdf", pdf(name));
            return;
        }
        File file = new File(DIR, "media/" + name);
        if (!file.isFile()) {
            StandinServer.send(exchange, 404, "text/plain", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            StandinServer.send(exchange, 200, "image/png", StandinServer.readAll(in));
        }
    }

    /** The document asked for: a one-page PDF whose text is its name. */
    private static byte[] pdf(String name) {
        String text = "BT /F1 18 Tf 20 45 Td (" + name + ") Tj ET";
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 400 100]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + text.length() + ">>stream\n" + text + "\nendstream", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj").append(objects[i]).append("endobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }
}

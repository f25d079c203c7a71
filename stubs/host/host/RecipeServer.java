// The recipe server (a host part standing in for the app's own server): serves the app's API at the
// paths its URLs name, computed from a plain data file of categories and recipes, one
// tab-separated line each. It answers on 127.0.0.1; Host points the http proxy settings at it.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class RecipeServer {
    private final List<String[]> categories = new ArrayList<>(), recipes = new ArrayList<>();
    private final byte[] image;
    private final HttpServer server;

    /**
     * Data lines: "category, id, name, image" and "recipe, id, category id, name, image, time,
     * ingredients, directions", tab-separated.
     */
    public RecipeServer(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            (f[0].equals("category") ? categories : recipes).add(f);
        }
        image = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_launcher_background.png"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        byte[] body = null;
        try {
            if (uri.getPath().endsWith("/api.php")) {
                body = api(uri.getQuery() == null ? "" : uri.getQuery()).toString().getBytes(StandardCharsets.UTF_8);
            } else if (uri.getPath().contains("/images/")) {
                body = image;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private JSONObject api(String query) throws JSONException {
        JSONArray rows = new JSONArray();
        String value = query.substring(query.indexOf('=') + 1);
        if (query.isEmpty()) {
            for (String[] c : categories) {
                rows.put(new JSONObject().put("cid", c[1]).put("category_name", c[2]).put("category_image", c[3]));
            }
        }
        for (String[] r : recipes) {
            if (query.startsWith("get_recipe=") && r[2].equals(value)) {
                rows.put(new JSONObject().put("recipe_id", r[1]).put("recipe_name", r[3]).put("recipe_image", r[4]));
            } else if (query.startsWith("get_recipe_desc=") && r[1].equals(value)) {
                rows.put(new JSONObject().put("recipe_id", r[1]).put("recipe_name", r[3]).put("recipe_image", r[4])
                        .put("recipe_time", r[5]).put("recipe_ingredients", r[6]).put("recipe_direction", r[7]));
            }
        }
        return new JSONObject().put("recipe", rows);
    }
}

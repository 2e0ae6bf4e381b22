/*
 * Backend stand-in (see Backend.java), part 03: the news feed's post pages that the app's feed web
 * view loads (the PX web app's /news-feed/{postId}). The page is computed from the session the
 * app's "userCookie" names, the organisation's published posts and the post texts of
 * data-notifications.json ("feedPostBodies"); the organisation's announcements ("orgAnnouncements" of
 * data-notifications.json, keyed by organisation id).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class NotificationHandlers {

    private NotificationHandlers() {
    }

    static void register(Backend b) {
        // A published post of the signed-in user's organisation, as a page.
        b.route("GET", "/news-feed/{postId}", false, r -> {
            JsonObject user = cookieUser(b, r);
            if (user == null) return new Backend.Page(401, page("Please sign in", "Your session has ended. Sign in to the app again."));
            for (JsonObject post : HomeHandlers.visible(AuthHandlers.org(b, user).getAsJsonArray("feed"), user)) {
                if (r.vars.get("postId").equals(AuthHandlers.str(post, "id")) && "published".equals(AuthHandlers.str(post, "status"))) {
                    JsonElement body = b.store.getAsJsonObject("feedPostBodies").get(r.vars.get("postId"));
                    return new Backend.Page(200, page(AuthHandlers.str(post, "title"), "<p>" + AuthHandlers.str(post, "description") + "</p>"
                            + (body == null ? "" : body.getAsString())));
                }
            }
            return new Backend.Page(404, page("Post not found", "This post is no longer available."));
        });
        // The organisation's announcements of the status asked for, newest first, one page, with the count per status.
        b.route("GET", "/px-client/announcements", true, r -> {
            JsonArray all = b.store.getAsJsonObject("orgAnnouncements").getAsJsonArray(AuthHandlers.str(r.user(), "orgID"));
            List<JsonObject> shown = new ArrayList<>();
            JsonObject count = new JsonObject();
            for (String status : new String[]{"published", "archived", "expired"}) count.addProperty(status, 0);
            for (JsonElement e : all == null ? new JsonArray() : all) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                String status = AuthHandlers.str(a, "status");
                if (count.has(status)) count.addProperty(status, count.get(status).getAsInt() + 1);
                a.addProperty("parsedTitle", AuthHandlers.str(a, "title").replaceAll("<[^>]+>", ""));
                a.addProperty("parsedDescription", AuthHandlers.str(a, "description").replaceAll("<[^>]+>", ""));
                if (status.equals(r.query.getOrDefault("status", "published"))) shown.add(a);
            }
            shown.sort(Comparator.comparing((JsonObject a) -> AuthHandlers.str(a, "updatedAt")).reversed());
            int offset = Integer.parseInt(r.query.getOrDefault("offset", "0"));
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(shown.size(), offset + Integer.parseInt(r.query.getOrDefault("limit", "10"))); i++) page.add(shown.get(i));
            JsonObject data = new JsonObject();
            data.add("announcements", page);
            data.add("count", count);
            return data;
        });
    }

    /** The user of the session whose token the app's "userCookie" (URL-encoded JSON) carries. */
    private static JsonObject cookieUser(Backend b, Backend.Request r) {
        for (String cookie : r.headers.getOrDefault("cookie", "").split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("userCookie")) {
                JsonObject value = JsonParser.parseString(URLDecoder.decode(pair[1], StandardCharsets.UTF_8)).getAsJsonObject();
                return value.has("sessionToken") ? b.sessions.get(value.get("sessionToken").getAsString()) : null;
            }
        }
        return null;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }
}

/*
 * Backend stand-in (see Backend.java): the "My Library" resources of the signed-in user (the
 * overviews by type, each with its documents and videos, "libraryResources" by the user's e-mail,
 * data-library.json) and each document as a small PDF made from its title. The organisation's news
 * post that links to the library ("libraryPosts" by organisation) joins its feed when a walk asks.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class LibraryHandlers {

    private LibraryHandlers() {
    }

    static void register(Backend b) {
        // The user's overviews; each counts its resources, and each resource links to its file.
        b.route("GET", "/px-client/resources/overview", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : resources(b, r.user())) {
                JsonObject overview = e.getAsJsonObject().deepCopy();
                JsonArray details = overview.getAsJsonArray("resourceDetails");
                for (JsonElement d : details) {
                    JsonObject detail = d.getAsJsonObject();
                    detail.addProperty("url", "http://" + r.headers.get("host") + "/px-client/resources/files/"
                            + AuthHandlers.str(detail, "id") + (detail.get("type").getAsInt() == 1 ? ".mp4" : ".pdf"));
                }
                overview.addProperty("totalCount", details.size());
                out.add(overview);
            }
            JsonObject data = new JsonObject();
            data.add("resourcesOverview", out);
            return data;
        });

        // A document of any user's library, as the viewer downloads it.
        b.route("GET", "/px-client/resources/files/{file}", false, r -> {
            String id = r.vars.get("file").replaceAll("\\.pdf$", "");
            for (java.util.Map.Entry<String, JsonElement> user : b.store.getAsJsonObject("libraryResources").entrySet()) {
                for (JsonElement o : user.getValue().getAsJsonArray()) {
                    for (JsonElement d : o.getAsJsonObject().getAsJsonArray("resourceDetails")) {
                        JsonObject detail = d.getAsJsonObject();
                        if (id.equals(AuthHandlers.str(detail, "id")) && detail.get("type").getAsInt() == 2) {
                            return new Backend.Page(200, EnrollmentHandlers.pdf(AuthHandlers.str(detail, "title"), AuthHandlers.str(detail, "displayTitle")));
                        }
                    }
                }
            }
            throw new Backend.Failure(404, 404, "No document " + r.vars.get("file") + ".");
        });
    }

    private static JsonArray resources(Backend b, JsonObject user) {
        JsonArray list = b.store.getAsJsonObject("libraryResources").getAsJsonArray(AuthHandlers.str(user, "email"));
        return list != null ? list : new JsonArray();
    }

    /** The organisations' library posts join their news feeds (not at start: the other parts' feeds stay as they are). */
    public static void joinLibraryPost(Backend b) {
        for (JsonElement o : b.store.getAsJsonArray("organisations")) {
            JsonObject org = o.getAsJsonObject();
            JsonElement post = b.store.getAsJsonObject("libraryPosts").get(AuthHandlers.str(org, "orgID"));
            if (post != null) org.getAsJsonArray("feed").add(post);
        }
    }
}

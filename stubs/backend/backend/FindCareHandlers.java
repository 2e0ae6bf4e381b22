/*
 * Backend stand-in (see Backend.java): the find-care endpoints of part 06. A small provider
 * directory ("findCareProviders": names, specialty codes, coordinates) is searched by postal code
 * and distance (miles from the code's point in "findCareZipCodes"), specialty code and a term
 * (name or specialty); each signed-in user's bookmarks ("findCareBookmarks") and reviews
 * ("findCareReviews") are kept in the store, so a write shows on the next read. Also the
 * specialties and additional information of the find-care home, a provider's detail by its
 * details URL, the virtual-care list, and the legacy screens' care search by category code. The
 * organisation's care-concierge and dental-provider care types ("findCareOrgCareTypes") join its
 * care types.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class FindCareHandlers {

    private static final String BASE = "/benefits/v1/org/{orgId}/ws/0/find-care/";

    private FindCareHandlers() {
    }

    static void register(Backend b) {
        // This part's care types of an organisation ("findCareOrgCareTypes", by orgID) join its care types.
        for (JsonElement o : b.store.getAsJsonArray("organisations")) {
            JsonArray own = b.store.getAsJsonObject("findCareOrgCareTypes").getAsJsonArray(AuthHandlers.str(o.getAsJsonObject(), "orgID"));
            if (own != null) o.getAsJsonObject().getAsJsonArray("careTypes").addAll(own);
        }
        b.route("GET", BASE + "specialties/employee/{employeeId}", true, r -> {
            own(r);
            JsonArray top = new JsonArray();
            JsonArray all = new JsonArray();
            for (JsonElement e : b.store.getAsJsonArray("findCareSpecialties")) {
                JsonObject s = specialty(e.getAsJsonObject());
                all.add(s);
                if (e.getAsJsonObject().get("top").getAsBoolean()) top.add(s);
            }
            JsonObject data = new JsonObject();
            data.add("topSpecialties", top);
            data.add("popularSpecialties", top);
            data.add("allSpecialties", all);
            data.add("additionalInfo", b.store.getAsJsonArray("findCareAdditionalInfo"));
            data.addProperty("isSearchEnabled", searchable(b, r));
            return data;
        });

        // Providers near the postal code, nearest first, one page of limit from offset.
        b.route("GET", BASE + "provider-search/employee/{employeeId}", true, r -> {
            own(r);
            if (!searchable(b, r)) throw new Backend.Failure(403, 403, "Provider search is not offered by your plan.");
            String zip = r.query.getOrDefault("zipcode", "").trim();
            JsonArray point = b.store.getAsJsonObject("findCareZipCodes").getAsJsonArray(zip);
            double miles = Double.parseDouble(r.query.getOrDefault("distance", "5"));
            String code = r.query.getOrDefault("specialtyCode", "");
            String term = r.query.getOrDefault("searchTerm", "").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : point == null ? new JsonArray() : b.store.getAsJsonArray("findCareProviders")) {
                JsonObject p = item(b, r, e.getAsJsonObject());
                double d = distance(point.get(0).getAsDouble(), point.get(1).getAsDouble(), p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
                StringBuilder names = new StringBuilder(p.get("name").getAsString());
                for (JsonElement s : p.getAsJsonArray("specialties")) names.append(' ').append(AuthHandlers.str(s.getAsJsonObject(), "name"));
                if (d > miles || (!code.isEmpty() && !p.getAsJsonArray("specialties").toString().contains("\"" + code + "\""))
                        || (code.isEmpty() && !term.isEmpty() && !names.toString().toLowerCase(Locale.ROOT).contains(term))) continue;
                p.addProperty("distance", String.format(Locale.ROOT, "%.1f", d));
                found.add(p);
            }
            found.sort(Comparator.comparingDouble(p -> p.get("distance").getAsDouble()));
            int limit = Integer.parseInt(r.query.getOrDefault("limit", "10"));
            int offset = Integer.parseInt(r.query.getOrDefault("offset", "0"));
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(found.size(), offset + limit); i++) page.add(found.get(i));
            JsonObject next = new JsonObject();
            next.addProperty("limit", limit);
            next.addProperty("offset", offset + page.size());
            next.addProperty("totalSearchCount", found.size());
            if (offset + limit < found.size()) next.addProperty("nextUrl", "offset=" + (offset + limit));
            JsonObject meta = new JsonObject();
            meta.addProperty("defaultDisclaimer", "Providers listed are in network for your plan; check with the office before a visit.");
            meta.addProperty("providersCoveredInPlan", true);
            JsonObject data = new JsonObject();
            data.add("data", page);
            data.add("nextPage", next);
            data.add("metaData", meta);
            data.addProperty("message", point == null ? "We don't know the postal code " + zip + "." : found.isEmpty() ? "No providers found within " + (int) miles + " miles of " + zip + "." : null);
            return data;
        });

        // The care search of the legacy find-care screens (a category's code, e.g. "D" for dentists,
        // a postal code, miles and a term matched in names and specialties), nearest first.
        b.route("GET", "/px-client/find-care/my-doctors/recommended", true, r -> {
            if (!searchable(b, r)) throw new Backend.Failure(403, 403, "Provider search is not offered by your plan.");
            String zip = r.query.getOrDefault("postalCode", "").trim();
            JsonArray point = b.store.getAsJsonObject("findCareZipCodes").getAsJsonArray(zip);
            if (point == null) throw new Backend.Failure(400, 400, "We don't know the postal code " + zip + ".");
            double miles = Double.parseDouble(r.query.getOrDefault("distance", "10"));
            String code = r.query.getOrDefault("searchCode", "");
            String term = r.query.getOrDefault("searchTerm", "").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : b.store.getAsJsonArray("findCareProviders")) {
                JsonObject p = item(b, r, e.getAsJsonObject());
                double d = distance(point.get(0).getAsDouble(), point.get(1).getAsDouble(), p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
                StringBuilder names = new StringBuilder(p.get("name").getAsString());
                for (JsonElement s : p.getAsJsonArray("specialties")) names.append(' ').append(AuthHandlers.str(s.getAsJsonObject(), "name"));
                if (d > miles || (!code.isEmpty() && !code.equals(AuthHandlers.str(p, "providerTypeCode")))
                        || !names.toString().toLowerCase(Locale.ROOT).contains(term)) continue;
                p.addProperty("distance", d);
                p.addProperty("speciality", p.getAsJsonArray("specialties").size() == 0 ? "" : AuthHandlers.str(p.getAsJsonArray("specialties").get(0).getAsJsonObject(), "name"));
                found.add(p);
            }
            found.sort(Comparator.comparingDouble(p -> p.get("distance").getAsDouble()));
            int limit = Integer.parseInt(r.query.getOrDefault("limit", "10"));
            int offset = Integer.parseInt(r.query.getOrDefault("offset", "0"));
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(found.size(), offset + limit); i++) page.add(found.get(i));
            JsonObject next = new JsonObject();
            next.addProperty("limit", limit);
            next.addProperty("offset", offset + page.size());
            next.addProperty("totalSearchCount", found.size());
            JsonObject data = new JsonObject();
            data.add("data", page);
            data.add("nextPage", next);
            data.addProperty("defaultDisclaimer", "Providers listed are in network for your plan; check with the office before a visit.");
            return data;
        });

        // A provider's detail, the target of the details URL the search hands out.
        b.route("GET", BASE + "provider-detail/{providerId}/employee/{employeeId}", true, r -> {
            own(r);
            JsonObject data = new JsonObject();
            data.add("data", item(b, r, provider(b, r.vars.get("providerId"))));
            return data;
        });

        b.route("GET", BASE + "provider/bookmark/employee/{employeeId}", true, r -> {
            own(r);
            List<JsonObject> mine = bookmarks(b, r);
            int limit = Integer.parseInt(r.query.getOrDefault("limit", "20"));
            int offset = Integer.parseInt(r.query.getOrDefault("offset", "0"));
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(mine.size(), offset + limit); i++) {
                JsonObject bm = mine.get(i).deepCopy();
                bm.add("providerData", item(b, r, provider(b, AuthHandlers.str(bm, "providerId"))));
                bm.addProperty("lastUpdatedAt", AuthHandlers.str(bm, "createdAt"));
                page.add(bm);
            }
            JsonObject next = new JsonObject();
            next.addProperty("limit", limit);
            next.addProperty("offset", offset + page.size());
            next.addProperty("totalSearchCount", mine.size());
            JsonObject data = new JsonObject();
            data.add("nextPage", next);
            data.add("data", page);
            return data;
        });
        b.route("POST", BASE + "provider/bookmark/employee/{employeeId}", true, r -> {
            own(r);
            String providerId = r.str("id");
            provider(b, providerId);
            for (JsonObject bm : bookmarks(b, r)) {
                if (providerId.equals(AuthHandlers.str(bm, "providerId"))) throw new Backend.Failure(409, 409, "This provider is already saved.");
            }
            JsonObject bm = new JsonObject();
            bm.addProperty("id", "bm-" + (b.store.getAsJsonArray("findCareBookmarks").size() + 1) + "-" + System.nanoTime() % 10000);
            bm.addProperty("userId", AuthHandlers.str(r.user(), "userId"));
            bm.addProperty("providerId", providerId);
            bm.addProperty("createdAt", Instant.now().toString());
            b.store.getAsJsonArray("findCareBookmarks").add(bm);
            return bm.get("id").getAsString();
        });
        b.route("DELETE", BASE + "provider/bookmark/{bookmarkId}/employee/{employeeId}", true, r -> {
            own(r);
            for (JsonObject bm : bookmarks(b, r)) {
                if (r.vars.get("bookmarkId").equals(AuthHandlers.str(bm, "id"))) {
                    b.store.getAsJsonArray("findCareBookmarks").remove(bm);
                    return "Provider removed from saved.";
                }
            }
            throw new Backend.Failure(404, 404, "This saved provider is not yours or is gone.");
        });

        // Reviews of a provider, newest first; each names its author unless anonymous.
        b.route("GET", "/px-client/find-care/{id}/reviews", true, r -> {
            List<JsonObject> all = reviews(b, r.vars.get("id"), null);
            int limit = Integer.parseInt(r.query.getOrDefault("limit", "10"));
            int offset = Integer.parseInt(r.query.getOrDefault("offset", "0"));
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(all.size(), offset + limit); i++) page.add(all.get(i));
            JsonObject next = new JsonObject();
            next.addProperty("limit", limit);
            next.addProperty("offset", offset + page.size());
            next.addProperty("totalSearchCount", all.size());
            JsonObject data = new JsonObject();
            data.add("reviews", page);
            data.add("nextPage", next);
            return data;
        });
        b.route("GET", "/px-client/find-care/{id}/my-reviews", true, r -> {
            JsonArray out = new JsonArray();
            reviews(b, r.vars.get("id"), AuthHandlers.str(r.user(), "userId")).forEach(out::add);
            return out;
        });
        b.route("POST", "/px-client/find-care/reviews", true, r -> {
            String providerId = r.str("id");
            provider(b, providerId);
            int stars = r.body.getAsJsonObject().has("reviewRating") ? r.body.getAsJsonObject().get("reviewRating").getAsInt() : 0;
            if (stars < 1 || stars > 5) throw new Backend.Failure(400, 400, "A review needs a rating of 1 to 5 stars.");
            JsonArray all = b.store.getAsJsonArray("findCareReviews");
            long id = 0;
            for (JsonElement e : all) id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
            JsonObject review = new JsonObject();
            review.addProperty("id", id + 1);
            review.addProperty("userId", Long.parseLong(AuthHandlers.str(r.user(), "userId")));
            review.addProperty("providerId", providerId);
            review.addProperty("reviewTitle", r.str("reviewTitle"));
            review.addProperty("reviewRating", stars);
            review.addProperty("reviewDescription", r.str("reviewDescription"));
            review.addProperty("isAnonymous", "true".equals(r.str("isAnonymous")));
            review.addProperty("createdAt", Instant.now().toString());
            all.add(review);
            return null;
        });
        b.route("DELETE", "/px-client/find-care/reviews/{reviewId}", true, r -> {
            JsonArray all = b.store.getAsJsonArray("findCareReviews");
            for (JsonElement e : all) {
                JsonObject review = e.getAsJsonObject();
                if (!r.vars.get("reviewId").equals(AuthHandlers.str(review, "id"))) continue;
                if (!AuthHandlers.str(r.user(), "userId").equals(AuthHandlers.str(review, "userId"))) throw new Backend.Failure(403, 403, "Only your own review can be deleted.");
                all.remove(e);
                return null;
            }
            throw new Backend.Failure(404, 404, "This review is gone.");
        });

        b.route("GET", "/px-client/find-care/virtual-care", true, r -> b.store.getAsJsonArray("findCareVirtualCare"));
    }

    private static void own(Backend.Request r) {
        if (!r.vars.get("orgId").equals(AuthHandlers.str(r.user(), "orgID")) || !r.vars.get("employeeId").equals(AuthHandlers.str(r.user(), "employeeId"))) {
            throw new Backend.Failure(400, 400, "This account is not yours.");
        }
    }

    /** Whether a care type of the organisation that is enabled offers provider search. */
    private static boolean searchable(Backend b, Backend.Request r) {
        for (JsonObject t : HomeHandlers.visible(AuthHandlers.org(b, r.user()).getAsJsonArray("careTypes"), r.user())) {
            if (t.get("enabled").getAsBoolean() && t.get("providerSearch").getAsBoolean()) return true;
        }
        return false;
    }

    private static JsonObject specialty(JsonObject s) {
        JsonObject out = new JsonObject();
        out.addProperty("code", AuthHandlers.str(s, "code"));
        out.addProperty("name", AuthHandlers.str(s, "name"));
        return out;
    }

    private static JsonObject provider(Backend b, String id) {
        for (JsonElement e : b.store.getAsJsonArray("findCareProviders")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Backend.Failure(404, 404, "This provider is not in the directory.");
    }

    /** A provider as the app reads it: specialties by name, the user's bookmark, ratings from the reviews. */
    private static JsonObject item(Backend b, Backend.Request r, JsonObject p) {
        JsonObject out = p.deepCopy();
        JsonArray specialties = new JsonArray();
        for (JsonElement code : p.getAsJsonArray("specialties")) {
            for (JsonElement s : b.store.getAsJsonArray("findCareSpecialties")) {
                if (code.getAsString().equals(AuthHandlers.str(s.getAsJsonObject(), "code"))) specialties.add(specialty(s.getAsJsonObject()));
            }
        }
        out.add("specialties", specialties);
        JsonObject address = new JsonObject();
        address.addProperty("address", AuthHandlers.str(p, "address") + ", " + AuthHandlers.str(p, "city") + ", " + AuthHandlers.str(p, "state") + " " + AuthHandlers.str(p, "postalCode"));
        address.addProperty("phone", AuthHandlers.str(p, "phone"));
        JsonArray addresses = new JsonArray();
        addresses.add(address);
        out.add("addresses", addresses);
        out.addProperty("isBookmarked", false);
        for (JsonObject bm : bookmarks(b, r)) {
            if (AuthHandlers.str(p, "id").equals(AuthHandlers.str(bm, "providerId"))) {
                out.addProperty("isBookmarked", true);
                out.addProperty("bookmarkId", AuthHandlers.str(bm, "id"));
            }
        }
        List<JsonObject> reviews = reviews(b, AuthHandlers.str(p, "id"), null);
        float total = 0;
        for (JsonObject review : reviews) total += review.get("reviewRating").getAsInt();
        JsonObject ratings = new JsonObject();
        ratings.addProperty("count", reviews.size());
        ratings.addProperty("total", total);
        ratings.addProperty("average", reviews.isEmpty() ? 0 : total / reviews.size());
        out.add("ratings", ratings);
        out.addProperty("isDetailsViewAvailable", true);
        out.addProperty("detailsViewURI", "/benefits/v1/org/" + AuthHandlers.str(r.user(), "orgID") + "/ws/0/find-care/provider-detail/"
                + AuthHandlers.str(p, "id") + "/employee/" + AuthHandlers.str(r.user(), "employeeId"));
        return out;
    }

    private static List<JsonObject> bookmarks(Backend b, Backend.Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.store.getAsJsonArray("findCareBookmarks")) {
            if (AuthHandlers.str(r.user(), "userId").equals(AuthHandlers.str(e.getAsJsonObject(), "userId"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static List<JsonObject> reviews(Backend b, String providerId, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.store.getAsJsonArray("findCareReviews")) {
            JsonObject review = e.getAsJsonObject();
            if (!providerId.equals(AuthHandlers.str(review, "providerId")) || (userId != null && !userId.equals(AuthHandlers.str(review, "userId")))) continue;
            JsonObject copy = review.deepCopy();
            JsonObject author = null;
            for (JsonElement u : b.store.getAsJsonArray("users")) {
                if (AuthHandlers.str(review, "userId").equals(AuthHandlers.str(u.getAsJsonObject(), "userId"))) author = u.getAsJsonObject();
            }
            JsonObject info = new JsonObject();
            info.addProperty("userId", review.get("userId").getAsLong());
            info.addProperty("name", review.get("isAnonymous").getAsBoolean() || author == null ? "Anonymous" : AuthHandlers.str(author, "firstName") + " " + AuthHandlers.str(author, "lastName"));
            copy.add("userInfo", info);
            out.add(copy);
        }
        out.sort(Comparator.comparing((JsonObject review) -> AuthHandlers.str(review, "createdAt")).reversed());
        return out;
    }

    /** Miles between two points (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

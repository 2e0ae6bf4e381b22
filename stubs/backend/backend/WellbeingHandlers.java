/*
 * Backend stand-in (see Backend.java): the wellbeing endpoints of part 08. A program's detail is
 * the organisation's wellbeing plan with its rating computed from the stored reviews
 * ("wellbeingReviews"); reviews and discussions ("wellbeingDiscussions", data-wellbeing.json) of a
 * program are listed newest first with their author's name, and each write (a review, a post, its
 * edit or deletion by its author) changes the store, so the next read shows it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class WellbeingHandlers {

    private WellbeingHandlers() {
    }

    static void register(Backend b) {
        // A program's detail page: the plan named by its carrier plan id (and vendor, when given).
        b.route("GET", "/px-client/evribex/{PIR}/pages/{pageSlug}/sections/data", true, r -> {
            JsonObject plan = plan(b, r.user(), r.query.get("sfdcCarrierPlanId"));
            if (r.query.containsKey("vendorId") && !r.query.get("vendorId").equals(AuthHandlers.str(plan, "vendorId"))) {
                throw new Backend.Failure(404, 404, "This program is not available.");
            }
            JsonObject vo = plan.deepCopy();
            vo.addProperty("pxDescription", AuthHandlers.str(plan, "desktopHighlightDescription"));
            vo.add("planRating", rating(b, AuthHandlers.str(plan, "sfdcCarrierPlanId")));
            // the program's partner app (data-wellbeing.json), for the detail's app button
            JsonObject apps = b.store.getAsJsonObject("wellbeingProgramApps");
            if (apps != null && apps.has(AuthHandlers.str(plan, "sfdcCarrierPlanId"))) {
                apps.getAsJsonObject(AuthHandlers.str(plan, "sfdcCarrierPlanId")).entrySet().forEach(e -> vo.add(e.getKey(), e.getValue()));
            }
            return vo;
        });

        b.route("GET", "/px-client/users/wellbeing/{sfdcCarrierPlanId}/reviews", true, r -> {
            plan(b, r.user(), r.vars.get("sfdcCarrierPlanId"));
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : b.store.getAsJsonArray("wellbeingReviews")) {
                JsonObject review = e.getAsJsonObject();
                if (r.vars.get("sfdcCarrierPlanId").equals(AuthHandlers.str(review, "sfdcCarrierPlanId"))) all.add(review(b, review));
            }
            Collections.reverse(all);
            JsonObject data = page(all, r, "reviews");
            return data;
        });
        b.route("GET", "/px-client/users/wellbeing/{sfdcCarrierPlanId}/my-reviews", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.store.getAsJsonArray("wellbeingReviews")) {
                JsonObject review = e.getAsJsonObject();
                if (r.vars.get("sfdcCarrierPlanId").equals(AuthHandlers.str(review, "sfdcCarrierPlanId"))
                        && AuthHandlers.str(r.user(), "userId").equals(AuthHandlers.str(review, "userId"))) out.add(review(b, review));
            }
            return out;
        });
        b.route("POST", "/px-client/users/wellbeing/reviews", true, r -> {
            String planId = r.str("sfdcCarrierPlanId");
            plan(b, r.user(), planId);
            int stars = r.body.getAsJsonObject().has("reviewRating") ? r.body.getAsJsonObject().get("reviewRating").getAsInt() : 0;
            if (stars < 1 || stars > 5) throw new Backend.Failure(400, 400, "A review needs a rating of 1 to 5 stars.");
            JsonArray all = b.store.getAsJsonArray("wellbeingReviews");
            JsonObject review = new JsonObject();
            review.addProperty("reviewId", nextId(all, "reviewId"));
            review.addProperty("sfdcCarrierPlanId", planId);
            review.addProperty("userId", AuthHandlers.str(r.user(), "userId"));
            review.addProperty("rating", stars);
            review.addProperty("reviewTitle", r.str("reviewTitle"));
            review.addProperty("reviewDescription", r.str("reviewDescription"));
            review.addProperty("isAnonymous", "true".equals(r.str("isAnonymous")));
            review.addProperty("createdAt", Instant.now().toString());
            all.add(review);
            return null;
        });
        b.route("DELETE", "/px-client/users/wellbeing/reviews/{reviewId}", true, r -> {
            own(b, r, b.store.getAsJsonArray("wellbeingReviews"), "reviewId", r.vars.get("reviewId"), true);
            return null;
        });

        b.route("GET", "/px-client/users/wellbeing/{sfdcCarrierPlanId}/discussions", true, r -> {
            plan(b, r.user(), r.vars.get("sfdcCarrierPlanId"));
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : b.store.getAsJsonArray("wellbeingDiscussions")) {
                JsonObject post = e.getAsJsonObject();
                if (r.vars.get("sfdcCarrierPlanId").equals(AuthHandlers.str(post, "sfdcCarrierPlanId"))) {
                    JsonObject out = post.deepCopy();
                    out.add("userInfo", author(b, AuthHandlers.str(post, "userId"), false));
                    all.add(out);
                }
            }
            Collections.reverse(all);
            return page(all, r, "comments");
        });
        b.route("POST", "/px-client/users/wellbeing/discussions", true, r -> {
            String planId = r.str("sfdcCarrierPlanId");
            plan(b, r.user(), planId);
            String text = r.str("description");
            if (text == null || text.trim().isEmpty()) throw new Backend.Failure(400, 400, "A post needs a text.");
            JsonArray all = b.store.getAsJsonArray("wellbeingDiscussions");
            JsonObject post = new JsonObject();
            post.addProperty("id", nextId(all, "id"));
            post.addProperty("userId", Long.parseLong(AuthHandlers.str(r.user(), "userId")));
            post.addProperty("sfdcCarrierPlanId", planId);
            post.addProperty("description", text);
            post.addProperty("createdAt", Instant.now().toString());
            post.addProperty("updatedAt", Instant.now().toString());
            all.add(post);
            return post;
        });
        b.route("PUT", "/px-client/users/wellbeing/discussions/{discussionId}", true, r -> {
            JsonObject post = own(b, r, b.store.getAsJsonArray("wellbeingDiscussions"), "id", r.vars.get("discussionId"), false);
            String text = r.str("description");
            if (text == null || text.trim().isEmpty()) throw new Backend.Failure(400, 400, "A post needs a text.");
            post.addProperty("description", text);
            post.addProperty("updatedAt", Instant.now().toString());
            return post;
        });
        b.route("DELETE", "/px-client/users/wellbeing/discussions/{discussionId}", true, r -> {
            own(b, r, b.store.getAsJsonArray("wellbeingDiscussions"), "id", r.vars.get("discussionId"), true);
            return "Deleted";
        });
    }

    /** The organisation's wellbeing plan the user may see. */
    private static JsonObject plan(Backend b, JsonObject user, String sfdcCarrierPlanId) {
        for (JsonObject p : HomeHandlers.visible(AuthHandlers.org(b, user).getAsJsonArray("wellbeingPlans"), user)) {
            if (AuthHandlers.str(p, "sfdcCarrierPlanId").equals(sfdcCarrierPlanId)) return p;
        }
        throw new Backend.Failure(404, 404, "This program is not available.");
    }

    private static JsonObject rating(Backend b, String planId) {
        int count = 0;
        float total = 0;
        for (JsonElement e : b.store.getAsJsonArray("wellbeingReviews")) {
            if (planId.equals(AuthHandlers.str(e.getAsJsonObject(), "sfdcCarrierPlanId"))) {
                count++;
                total += e.getAsJsonObject().get("rating").getAsFloat();
            }
        }
        JsonObject rating = new JsonObject();
        rating.addProperty("average", count == 0 ? 0f : total / count);
        rating.addProperty("count", count);
        rating.addProperty("total", total);
        return rating;
    }

    /** A stored review as the app reads it, naming its author unless anonymous. */
    private static JsonObject review(Backend b, JsonObject stored) {
        JsonObject out = new JsonObject();
        out.addProperty("id", stored.get("reviewId").getAsLong());
        out.addProperty("userId", Long.parseLong(AuthHandlers.str(stored, "userId")));
        out.addProperty("sfdcCarrierPlanId", AuthHandlers.str(stored, "sfdcCarrierPlanId"));
        out.addProperty("reviewRating", stored.get("rating").getAsInt());
        out.addProperty("reviewTitle", AuthHandlers.str(stored, "reviewTitle"));
        out.addProperty("reviewDescription", AuthHandlers.str(stored, "reviewDescription"));
        boolean anonymous = stored.has("isAnonymous") && stored.get("isAnonymous").getAsBoolean();
        out.addProperty("isAnonymous", anonymous);
        out.add("userInfo", author(b, AuthHandlers.str(stored, "userId"), anonymous));
        out.addProperty("createdAt", stored.has("createdAt") ? AuthHandlers.str(stored, "createdAt") : "2025-01-15T10:00:00Z");
        return out;
    }

    private static JsonObject author(Backend b, String userId, boolean anonymous) {
        JsonObject info = new JsonObject();
        info.addProperty("userId", Long.parseLong(userId));
        String name = "Anonymous";
        for (JsonElement u : b.store.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (!anonymous && userId.equals(AuthHandlers.str(user, "userId"))) name = AuthHandlers.str(user, "firstName") + " " + AuthHandlers.str(user, "lastName");
        }
        info.addProperty("name", name);
        return info;
    }

    /** The limit/offset page of the items, with the next page's offset and the total. */
    private static JsonObject page(List<JsonObject> all, Backend.Request r, String key) {
        int limit = Integer.parseInt(r.query.getOrDefault("limit", "10"));
        int offset = Integer.parseInt(r.query.getOrDefault("offset", "0"));
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) page.add(all.get(i));
        JsonObject next = new JsonObject();
        next.addProperty("limit", limit);
        next.addProperty("offset", offset + page.size());
        next.addProperty("totalSearchCount", all.size());
        JsonObject data = new JsonObject();
        data.add(key, page);
        data.add("nextPage", next);
        return data;
    }

    private static long nextId(JsonArray all, String field) {
        long id = 0;
        for (JsonElement e : all) id = Math.max(id, e.getAsJsonObject().get(field).getAsLong());
        return id + 1;
    }

    /** The user's own item of the list (removed when asked); another's is refused. */
    private static JsonObject own(Backend b, Backend.Request r, JsonArray all, String field, String id, boolean remove) {
        for (JsonElement e : all) {
            JsonObject item = e.getAsJsonObject();
            if (!id.equals(AuthHandlers.str(item, field))) continue;
            if (!AuthHandlers.str(r.user(), "userId").equals(AuthHandlers.str(item, "userId"))) throw new Backend.Failure(403, 403, "Only your own post can be changed.");
            if (remove) all.remove(e);
            return item;
        }
        throw new Backend.Failure(404, 404, "This post is gone.");
    }
}

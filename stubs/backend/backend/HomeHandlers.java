/*
 * Backend stand-in (see Backend.java): the endpoints the home screen and its loaders call after
 * sign-in: remote feature config, Gainsight attributes, capabilities (tabs, profile, navigation,
 * finances, ben admin), finance custom pages, profile, dependents, notifications inbox and push
 * settings, and the home widgets (recommended plans, my apps, news feed, return-to-work tasks).
 * Answers are computed from the signed-in user and the organisation in the store; items may name
 * the "userTypes" they are shown to.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeHandlers {

    private HomeHandlers() {
    }

    static void register(Backend b) {
        // Remote feature config (FirebaseFeatureConfig.fetchRemoteConfig), chosen by ?type=.
        b.route("GET", "/px-client/generic/configurations", false, r -> {
            JsonObject configs = b.store.getAsJsonObject("configurations");
            String type = r.query.get("type");
            if (type == null || !configs.has(type)) throw new Backend.Failure(400, 400, "Unknown configuration type: " + type);
            return configs.get(type).deepCopy();
        });

        b.route("GET", "/admin-core/gainsight-attributes", true, r -> gainsight(b, r.user()));

        // Bottom tabs and dashboard actions (DashboardPresenter.loadCapabilities): pages by position.
        b.route("GET", "/px-client/capability", true, r -> {
            JsonObject user = r.user();
            List<JsonObject> pages = sorted(visible(AuthHandlers.org(b, user).getAsJsonArray("pages"), user), "position");
            JsonArray out = new JsonArray();
            boolean onlyIdCards = false;
            for (JsonObject page : pages) {
                out.add(page);
                if ("dashboard".equals(AuthHandlers.str(page, "pageSlug"))) {
                    JsonArray actions = page.getAsJsonArray("actions");
                    onlyIdCards = actions != null && actions.size() == 1 && "idCards".equals(actions.get(0).getAsString());
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("onlyIDCardExp", onlyIdCards);
            data.addProperty("employeeType", AuthHandlers.str(user, "userType"));
            data.add("pages", out);
            return data;
        });

        b.route("GET", "/px-client/users/profile/capability", true, r -> {
            JsonObject data = new JsonObject();
            data.add("sections", toArray(visible(AuthHandlers.org(b, r.user()).getAsJsonArray("profileSections"), r.user())));
            return data;
        });

        // Ben-admin provider of the organisation; none gives null data.
        b.route("GET", "/px-client/account/providers", true, r -> {
            JsonObject org = AuthHandlers.org(b, r.user());
            return org.has("benAdmin") ? org.get("benAdmin").deepCopy() : null;
        });

        b.route("GET", "/uam/users/profile", true, r -> profile(b, r.user()));

        b.route("GET", "/px-client/capabilityV2/nav/homev2", true, r -> navigation(b, r.user(), "homev2"));
        b.route("GET", "/px-client/capabilityV2/nav/benefits", true, r -> navigation(b, r.user(), "benefits"));
        b.route("GET", "/px-client/capabilityV2/nav/more", true, r -> navigation(b, r.user(), "more"));

        b.route("GET", "/px-client/finances/capability", true, r -> {
            JsonObject data = new JsonObject();
            data.add("pages", toArray(sorted(visible(AuthHandlers.org(b, r.user()).getAsJsonArray("financePages"), r.user()), "position")));
            return data;
        });

        // Finance custom pages of the organisation, and the sections of one page (none for an unknown page).
        b.route("GET", "/px-client/custom-pages/finances", true, r ->
                toArray(visible(AuthHandlers.org(b, r.user()).getAsJsonArray("financeCustomPages"), r.user())));
        b.route("GET", "/px-client/custom-pages/finances/pages/{pageId}/sections", true, r -> {
            List<JsonObject> sections = new ArrayList<>();
            for (JsonObject s : visible(AuthHandlers.org(b, r.user()).getAsJsonArray("financeCustomSections"), r.user())) {
                if (r.vars.get("pageId").equals(AuthHandlers.str(s, "pageId"))) sections.add(s);
            }
            return toArray(sorted(sections, "position"));
        });

        b.route("GET", "/px-client/users/profile/invite-dependants/v2", true, r -> {
            JsonArray dependents = new JsonArray();
            for (JsonObject d : dependentsOf(b, r.user())) dependents.add(dependent(d));
            JsonObject data = new JsonObject();
            data.add("dependents", dependents);
            return data;
        });

        // Notifications inbox: offset is the 1-based position of the first item, as the app asks
        // for "50 from offset 1" and continues at page.nextOffset.
        b.route("GET", "/kernel/appsvc/v1/org/{orgId}/employee/{employeeId}/inbox", true, r -> inbox(b, r));
        b.route("GET", "/kernel/appsvc/v1/org/{orgId}/employee/{employeeId}/inbox/clear", true, r -> {
            JsonObject user = inboxOwner(r);
            JsonArray all = b.store.getAsJsonArray("notifications");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (owns(user, all.get(i).getAsJsonObject())) all.remove(i);
            }
            return null;
        });
        b.route("PATCH", "/kernel/appsvc/v1/org/{orgId}/employee/{employeeId}/message/{messageId}", true, r -> {
            JsonObject user = inboxOwner(r);
            String status = r.query.get("messageStatus");
            if (!"READ".equals(status) && !"UNREAD".equals(status)) throw new Backend.Failure(400, 400, "Unknown message status: " + status);
            for (JsonElement e : b.store.getAsJsonArray("notifications")) {
                JsonObject n = e.getAsJsonObject();
                if (owns(user, n) && r.vars.get("messageId").equals(AuthHandlers.str(n, "id"))) {
                    n.addProperty("status", status);
                    n.addProperty("actionAt", java.time.Instant.now().toString());
                    return null;
                }
            }
            throw new Backend.Failure(400, 404, "This notification no longer exists.");
        });

        b.route("GET", "/idm/users/notification-settings", true, r -> {
            JsonObject data = new JsonObject();
            data.addProperty("pushNotificationStatus", AuthHandlers.str(r.user(), "pushNotificationStatus"));
            data.addProperty("sendEmailStatus", AuthHandlers.str(r.user(), "sendEmailStatus"));
            return data;
        });
        b.route("POST", "/notification-service/notifications/push/update-notification-active-status", true, r -> {
            JsonObject user = r.user();
            if (r.body == null || !r.body.isJsonObject() || !r.body.getAsJsonObject().has("update_status")) {
                throw new Backend.Failure(400, 400, "update_status is required.");
            }
            user.addProperty("pushNotificationStatus", r.body.getAsJsonObject().get("update_status").getAsBoolean() ? "active" : "inactive");
            if (r.str("device_token") != null) user.addProperty("deviceToken", r.str("device_token"));
            return null;
        });

        b.route("GET", "/px-client/dashboard/recommended", true, r -> recommended(b, r.user()));

        b.route("GET", "/px-client/dashboard/my-apps", true, r -> toArray(visible(AuthHandlers.org(b, r.user()).getAsJsonArray("apps"), r.user())));

        // News feed: posts of the given status and country, newest first, offset/limit paged.
        b.route("GET", "/px-client/feed", true, r -> {
            String status = r.query.getOrDefault("status", "published");
            String country = r.query.get("country");
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject p : visible(AuthHandlers.org(b, r.user()).getAsJsonArray("feed"), r.user())) {
                if (status.equals(AuthHandlers.str(p, "status")) && (country == null || country.equals(AuthHandlers.str(p, "country")))) posts.add(p);
            }
            posts.sort(Comparator.comparing((JsonObject p) -> AuthHandlers.str(p, "createdAt")).reversed());
            JsonObject data = new JsonObject();
            data.add("feeds", toArray(page(posts, intQuery(r, "offset", 0), intQuery(r, "limit", 10))));
            return data;
        });

        // Return-to-work tasks still pending for the user.
        b.route("GET", "/rtw/client/pending-task", true, r -> {
            JsonArray tasks = new JsonArray();
            for (JsonElement e : b.store.getAsJsonArray("rtwTasks")) {
                JsonObject t = e.getAsJsonObject();
                if (owns(r.user(), t) && "pending".equalsIgnoreCase(AuthHandlers.str(t, "taskStatus"))) tasks.add(withoutOwner(t));
            }
            JsonObject data = new JsonObject();
            data.add("tasks", tasks);
            return data;
        });
    }

    private static JsonObject gainsight(Backend b, JsonObject user) {
        JsonObject org = AuthHandlers.org(b, user);
        List<String> products = new ArrayList<>();
        for (JsonElement p : org.getAsJsonArray("products")) products.add(p.getAsString());
        boolean totalRewards = false;
        for (JsonObject page : visible(org.getAsJsonArray("pages"), user)) {
            JsonArray actions = page.getAsJsonArray("actions");
            if (actions != null && actions.toString().contains("\"total_rewards\"")) totalRewards = true;
        }
        JsonObject g = new JsonObject();
        g.addProperty("atsEnabled", products.contains("ats"));
        g.addProperty("hrisEnabled", products.contains("hris"));
        g.addProperty("equityEnabled", products.contains("equity"));
        g.addProperty("marketTeam", AuthHandlers.str(org, "marketTeam"));
        g.addProperty("orgDirectoryClient", products.contains("org_directory"));
        g.addProperty("scompClient", products.contains("scomp"));
        g.addProperty("bundleClient", products.size() > 1);
        g.addProperty("trsClient", totalRewards);
        g.addProperty("orgId", AuthHandlers.str(user, "orgID"));
        g.addProperty("userObjectId", AuthHandlers.str(user, "userObjectID"));
        g.addProperty("employeeId", AuthHandlers.str(user, "employeeId"));
        g.addProperty("roles", AuthHandlers.str(user, "userType"));
        g.addProperty("isDecisionMaker", user.has("decisionMaker") && user.get("decisionMaker").getAsBoolean());
        g.addProperty("hasDependent", !dependentsOf(b, user).isEmpty());
        g.addProperty("isTestAccount", org.has("isTestAccount") && org.get("isTestAccount").getAsBoolean());
        return g;
    }

    private static JsonObject profile(Backend b, JsonObject user) {
        JsonObject org = AuthHandlers.org(b, user);
        JsonObject p = new JsonObject();
        p.addProperty("displayName", AuthHandlers.str(user, "firstName") + " " + AuthHandlers.str(user, "lastName"));
        p.addProperty("imageUrl", AuthHandlers.str(user, "imageUrl"));
        p.addProperty("aboutMe", AuthHandlers.str(user, "aboutMe"));
        p.addProperty("title", AuthHandlers.str(user, "jobTitle"));
        p.addProperty("dob", AuthHandlers.str(user, "dob"));
        p.addProperty("userRole", AuthHandlers.str(user, "userType"));
        p.addProperty("userId", Long.parseLong(AuthHandlers.str(user, "userId")));
        p.addProperty("sfdcContactId", AuthHandlers.str(user, "contactId"));
        p.addProperty("sfdcAccountId", AuthHandlers.str(org, "sfdcAccountId"));
        p.addProperty("firstName", AuthHandlers.str(user, "firstName"));
        p.addProperty("lastName", AuthHandlers.str(user, "lastName"));
        p.addProperty("email", AuthHandlers.str(user, "email"));
        p.addProperty("marketTeam", AuthHandlers.str(org, "marketTeam"));
        p.addProperty("lob", AuthHandlers.str(org, "lob"));
        p.addProperty("accountName", AuthHandlers.str(org, "companyName"));
        p.addProperty("companyId", org.get("companyId").getAsLong());
        p.addProperty("pxRole", AuthHandlers.str(user, "userType"));
        p.addProperty("orgId", AuthHandlers.str(user, "orgID"));
        p.addProperty("employeeId", AuthHandlers.str(user, "employeeId"));
        return p;
    }

    /** Navigation sections of the organisation: the ones shown to the user, links by position. */
    private static JsonArray navigation(Backend b, JsonObject user, String key) {
        JsonArray out = new JsonArray();
        for (JsonObject section : visible(AuthHandlers.org(b, user).getAsJsonObject("navigation").getAsJsonArray(key), user)) {
            section.add("links", toArray(sorted(visible(section.getAsJsonArray("links"), user), "position")));
            out.add(section);
        }
        return out;
    }

    static List<JsonObject> dependentsOf(Backend b, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.store.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u != user && "dependent".equals(AuthHandlers.str(u, "userType"))
                    && AuthHandlers.str(user, "userId").equals(AuthHandlers.str(u, "employeeUserId"))) out.add(u);
        }
        return out;
    }

    private static JsonObject dependent(JsonObject u) {
        JsonObject d = new JsonObject();
        d.addProperty("dependentId", AuthHandlers.str(u, "userId"));
        d.addProperty("dependentFirstName", AuthHandlers.str(u, "firstName"));
        d.addProperty("dependentMiddleName", AuthHandlers.str(u, "middleName"));
        d.addProperty("dependentLastName", AuthHandlers.str(u, "lastName"));
        d.addProperty("dependentRelationship", AuthHandlers.str(u, "relationship"));
        d.addProperty("isSignedUp", u.get("isSignedUp").getAsBoolean());
        d.addProperty("isLimitedAccess", u.has("limitedAccess") && u.get("limitedAccess").getAsBoolean());
        d.addProperty("inviteCode", AuthHandlers.str(u, "inviteCode"));
        d.addProperty("invitationSent", u.has("invitationSent") && u.get("invitationSent").getAsBoolean());
        d.addProperty("orderWeight", u.has("orderWeight") ? u.get("orderWeight").getAsLong() : 0);
        String dob = AuthHandlers.str(u, "dob");
        if (dob != null) d.addProperty("dependentDob", LocalDate.parse(dob).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
        return d;
    }

    private static JsonObject inbox(Backend b, Backend.Request r) {
        JsonObject user = inboxOwner(r);
        List<JsonObject> mine = new ArrayList<>();
        int unread = 0;
        for (JsonElement e : b.store.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (!owns(user, n)) continue;
            JsonObject vo = withoutOwner(n);
            vo.addProperty("orgId", AuthHandlers.str(user, "orgID"));
            vo.addProperty("employeeId", AuthHandlers.str(user, "employeeId"));
            mine.add(vo);
            if ("UNREAD".equals(AuthHandlers.str(n, "status"))) unread++;
        }
        mine.sort(Comparator.comparing((JsonObject n) -> AuthHandlers.str(n, "createdAt")).reversed());
        int limit = intQuery(r, "limit", 50);
        int offset = Math.max(1, intQuery(r, "offset", 1));
        List<JsonObject> results = page(mine, offset - 1, limit);
        boolean more = offset - 1 + results.size() < mine.size();
        JsonObject pageModel = new JsonObject();
        pageModel.addProperty("total", mine.size());
        pageModel.addProperty("count", results.size());
        pageModel.addProperty("limit", limit);
        pageModel.addProperty("nextOffset", more ? offset + results.size() : -1);
        pageModel.addProperty("nextUrl", more ? r.path + "?limit=" + limit + "&offset=" + (offset + results.size()) : null);
        JsonObject data = new JsonObject();
        data.add("page", pageModel);
        data.add("results", toArray(results));
        data.addProperty("unread", unread);
        return data;
    }

    /** The signed-in user, who must be the one the inbox path names. */
    private static JsonObject inboxOwner(Backend.Request r) {
        JsonObject user = r.user();
        if (!r.vars.get("orgId").equals(AuthHandlers.str(user, "orgID")) || !r.vars.get("employeeId").equals(AuthHandlers.str(user, "employeeId"))) {
            throw new Backend.Failure(400, 400, "This inbox belongs to another account.");
        }
        return user;
    }

    /** Wellbeing plans of the organisation with their rating from the stored reviews: promoted first, then best rated. */
    private static JsonArray recommended(Backend b, JsonObject user) {
        List<JsonObject> plans = visible(AuthHandlers.org(b, user).getAsJsonArray("wellbeingPlans"), user);
        for (JsonObject plan : plans) {
            int count = 0;
            float total = 0;
            for (JsonElement e : b.store.getAsJsonArray("wellbeingReviews")) {
                JsonObject review = e.getAsJsonObject();
                if (AuthHandlers.str(plan, "sfdcCarrierPlanId").equals(AuthHandlers.str(review, "sfdcCarrierPlanId"))) {
                    count++;
                    total += review.get("rating").getAsFloat();
                }
            }
            JsonObject rating = new JsonObject();
            rating.addProperty("average", count == 0 ? 0f : total / count);
            rating.addProperty("count", count);
            rating.addProperty("total", total);
            plan.add("planRating", rating);
        }
        plans.sort(Comparator.comparing((JsonObject p) -> !p.get("isPromoted").getAsBoolean())
                .thenComparing(p -> -p.getAsJsonObject("planRating").get("average").getAsFloat()));
        for (int i = 0; i < plans.size(); i++) plans.get(i).addProperty("position", i + 1);
        return toArray(plans);
    }

    /** Copies of the items the user may see: those without "userTypes" or naming the user's type. */
    static List<JsonObject> visible(JsonArray items, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        if (items == null) return out;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            JsonElement types = item.remove("userTypes");
            if (types == null || types.getAsJsonArray().toString().contains("\"" + AuthHandlers.str(user, "userType") + "\"")) out.add(item);
        }
        return out;
    }

    private static List<JsonObject> sorted(List<JsonObject> items, String field) {
        items.sort(Comparator.comparingInt(o -> o.has(field) ? Integer.parseInt(o.get(field).getAsString()) : Integer.MAX_VALUE));
        return items;
    }

    private static List<JsonObject> page(List<JsonObject> items, int from, int limit) {
        if (from >= items.size() || limit <= 0) return new ArrayList<>();
        return items.subList(Math.max(0, from), Math.min(items.size(), Math.max(0, from) + limit));
    }

    private static boolean owns(JsonObject user, JsonObject item) {
        return AuthHandlers.str(user, "userId").equals(AuthHandlers.str(item, "userId"));
    }

    private static JsonObject withoutOwner(JsonObject item) {
        JsonObject copy = item.deepCopy();
        copy.remove("userId");
        return copy;
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    private static int intQuery(Backend.Request r, String name, int fallback) {
        try {
            return r.query.containsKey(name) ? Integer.parseInt(r.query.get(name)) : fallback;
        } catch (NumberFormatException e) {
            throw new Backend.Failure(400, 400, name + " must be a number.");
        }
    }
}

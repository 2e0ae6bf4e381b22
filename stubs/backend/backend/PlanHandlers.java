/*
 * Backend stand-in (see Backend.java): the health plan endpoints that the medical, dental and
 * vision screens call: a plan's details on a benefits page, the member's medical and dental
 * balances and the bookmarked plans. Answers are computed from the signed-in user, the
 * organisation's pages, the user's ID cards and data-plans.json ("planDetails", "planBalances",
 * "planBookmarks").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PlanHandlers {

    private PlanHandlers() {
    }

    static void register(Backend b) {
        // One plan of a benefits page: its details, the coverage tier the page offers it at, and
        // whether the user holds a card of it.
        b.route("GET", "/px-client/evribex/{PIR}/pages/{pageSlug}/plans", true, r -> {
            String planId = r.query.get("planId");
            JsonObject pages = AuthHandlers.org(b, r.user()).getAsJsonObject("evribexPages");
            JsonArray sections = pages == null ? null : pages.getAsJsonArray(r.vars.get("pageSlug"));
            if (planId == null || sections == null) throw new Backend.Failure(404, 404, "This page is not available.");
            JsonObject details = b.store.getAsJsonObject("planDetails").getAsJsonObject(planId);
            for (JsonElement section : sections) {
                JsonObject widget = section.getAsJsonObject().getAsJsonObject("widget");
                for (JsonElement e : widget == null || !widget.has("data") ? new JsonArray() : widget.getAsJsonArray("data")) {
                    JsonObject plan = e.getAsJsonObject();
                    if (!planId.equals(AuthHandlers.str(plan, "sfdcCpQuoteId"))) continue;
                    if (details == null) throw new Backend.Failure(404, 404, "This plan has no details.");
                    JsonObject out = details.deepCopy();
                    out.addProperty("coverage", AuthHandlers.str(plan, "rateTier"));
                    out.addProperty("myPlan", holds(b, r.user(), planId));
                    out.add("dependentDetailList", new JsonArray());
                    return out;
                }
            }
            throw new Backend.Failure(404, 404, "This plan is not offered on this page.");
        });

        b.route("GET", "/px-client/users/healthcare/medical-balances", true, r -> balances(b, r.user(), "medical"));
        b.route("GET", "/px-client/users/healthcare/dental-balances", true, r -> balances(b, r.user(), "dental"));

        b.route("GET", "/px-client/account/bookmarks", true, r -> {
            JsonObject data = new JsonObject();
            JsonElement mine = b.store.getAsJsonObject("planBookmarks").get(AuthHandlers.str(r.user(), "userId"));
            data.add("bookmarkedPlansList", mine == null ? new JsonArray() : mine);
            return data;
        });
    }

    /** Whether the user holds a card of the plan (its quote id is the card's plan code). */
    private static boolean holds(Backend b, JsonObject user, String quoteId) {
        for (JsonElement e : b.store.getAsJsonArray("idCards")) {
            JsonObject card = e.getAsJsonObject();
            if (AuthHandlers.str(user, "userId").equals(AuthHandlers.str(card, "userId")) && quoteId.equals(AuthHandlers.str(card, "planCode"))) return true;
        }
        return false;
    }

    /**
     * The user's balances of a plan type: each limit with what is spent and what remains, and the
     * categories, people and networks they cover. Only for a plan type the user holds a card of.
     */
    private static JsonObject balances(Backend b, JsonObject user, String type) {
        JsonObject all = b.store.getAsJsonObject("planBalances").getAsJsonObject(AuthHandlers.str(user, "email"));
        boolean covered = false;
        for (JsonElement e : b.store.getAsJsonArray("idCards")) {
            JsonObject card = e.getAsJsonObject();
            covered |= AuthHandlers.str(user, "userId").equals(AuthHandlers.str(card, "userId")) && type.equals(AuthHandlers.str(card, "cardType"));
        }
        if (!covered || all == null || !all.has(type)) throw new Backend.Failure(404, 404, "No " + type + " balances for this account.");
        JsonArray fields = new JsonArray();
        JsonArray people = new JsonArray();
        JsonArray categories = new JsonArray();
        JsonArray networks = new JsonArray();
        for (JsonElement e : all.getAsJsonArray(type)) {
            JsonObject field = e.getAsJsonObject().deepCopy();
            double max = field.get("maxAmount").getAsDouble();
            double spent = field.get("spentAmount").getAsDouble();
            field.addProperty("remainingAmount", Math.max(0, max - spent));
            field.addProperty("currency", "USD");
            fields.add(field);
            addOnce(people, field.get("employeeDependantCategoryVal"));
            addOnce(categories, field.get("balancesCategoryVal"));
            if (field.has("networkTypeVal")) addOnce(networks, field.get("networkTypeVal"));
        }
        JsonObject data = new JsonObject();
        data.add("networkTypes", networks);
        data.add("employeeAndDependantsCategory", people);
        data.add("balancesCategory", categories);
        data.add("fields", fields);
        return data;
    }

    private static void addOnce(JsonArray list, JsonElement value) {
        if (!list.contains(value)) list.add(value);
    }
}

/*
 * Backend stand-in (see Backend.java): the benefit and wellbeing endpoints the home screen calls
 * after sign-in: ID cards by type, plan contacts, microsites (evribex), their settings and benefits
 * page sections, find-care capability and search types, wellbeing init data and programs. Answers
 * are computed from the signed-in user, the organisation and the "idCards" in the store.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class BenefitHandlers {

    private static final List<String> CARD_TYPES = Arrays.asList("medical", "dental", "vision", "global-travel");

    private BenefitHandlers() {
    }

    static void register(Backend b) {
        // The user's own cards of the type, and those of the user's dependents.
        b.route("GET", "/benefits/v2/idcards/{cardType}", true, r -> {
            String type = r.vars.get("cardType");
            if (!CARD_TYPES.contains(type)) throw new Backend.Failure(400, 400, "Unknown card type: " + type);
            JsonObject user = r.user();
            JsonArray mine = cards(b, user, type, false);
            JsonArray others = new JsonArray();
            for (JsonObject d : HomeHandlers.dependentsOf(b, user)) others.addAll(cards(b, d, type, true));
            // The current plan year's cards: the user's own ("me"; a medical card with its pharmacy
            // side) and the dependents'.
            JsonObject current = new JsonObject();
            current.add("planYear", mine.size() > 0 ? mine.get(0).getAsJsonObject().get("planYear") : null);
            current.add("me", mine.size() > 0 ? set(type, mine.get(0)) : null);
            JsonArray dependents = new JsonArray();
            for (JsonElement card : others) dependents.add(set(type, card));
            current.add("dependents", dependents);
            JsonObject data = new JsonObject();
            data.add("current", current);
            return data;
        });

        // Plan contacts, only for the plan types the user holds a card of.
        b.route("GET", "/px-client/enrollment/contacts-list", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : HomeHandlers.visible(AuthHandlers.org(b, r.user()).getAsJsonArray("contacts"), r.user())) {
                if (cards(b, r.user(), AuthHandlers.str(c, "planType"), false).size() > 0) out.add(c);
            }
            return out;
        });

        // Microsites still open today.
        b.route("GET", "/px-client/evribex", true, r -> {
            String today = LocalDate.now().toString();
            JsonArray out = new JsonArray();
            for (JsonObject m : HomeHandlers.visible(AuthHandlers.org(b, r.user()).getAsJsonArray("evribex"), r.user())) {
                if (today.compareTo(AuthHandlers.str(m, "endDate")) <= 0) out.add(m);
            }
            return out;
        });
        b.route("GET", "/px-client/evribex/px-settings", true, r -> {
            JsonObject data = new JsonObject();
            data.addProperty("contributionFrequency", AuthHandlers.str(AuthHandlers.org(b, r.user()), "contributionFrequency"));
            return data;
        });

        // Care types of the organisation; search only when asked for and a type offers it.
        b.route("GET", "/px-client/find-care/capability", true, r -> {
            List<JsonObject> types = HomeHandlers.visible(AuthHandlers.org(b, r.user()).getAsJsonArray("careTypes"), r.user());
            boolean search = false;
            JsonArray out = new JsonArray();
            for (JsonObject t : types) {
                out.add(t);
                search |= t.get("enabled").getAsBoolean() && t.get("providerSearch").getAsBoolean();
            }
            JsonObject data = new JsonObject();
            data.addProperty("isSearchAllowed", search && "true".equals(r.query.get("allowVericredSearch")));
            data.add("careTypes", out);
            return data;
        });

        // Search categories of the care types that are enabled and offer provider search, each
        // with its specialities by name.
        b.route("GET", "/px-client/find-care/search-types/v2", true, r -> {
            List<String> searchable = new ArrayList<>();
            for (JsonObject t : HomeHandlers.visible(AuthHandlers.org(b, r.user()).getAsJsonArray("careTypes"), r.user())) {
                if (t.get("enabled").getAsBoolean() && t.get("providerSearch").getAsBoolean()) searchable.add(AuthHandlers.str(t, "moduleSlug"));
            }
            JsonArray out = new JsonArray();
            for (JsonObject type : HomeHandlers.visible(AuthHandlers.org(b, r.user()).getAsJsonArray("searchTypes"), r.user())) {
                if (!searchable.contains(AuthHandlers.str(type, "careType"))) continue;
                type.remove("careType");
                List<JsonElement> specialities = new ArrayList<>();
                type.getAsJsonArray("speciality").forEach(specialities::add);
                specialities.sort(Comparator.comparing(e -> AuthHandlers.str(e.getAsJsonObject(), "name")));
                JsonArray sortedSpecialities = new JsonArray();
                specialities.forEach(sortedSpecialities::add);
                type.add("speciality", sortedSpecialities);
                out.add(type);
            }
            return out;
        });

        // Sections of a benefits page; a plan is "myPlan" when the user holds a card of it.
        b.route("GET", "/px-client/evribex/{PIR}/pages/{pageSlug}/sections", true, r -> {
            JsonObject pages = AuthHandlers.org(b, r.user()).getAsJsonObject("evribexPages");
            String slug = r.vars.get("pageSlug");
            if (pages == null || !pages.has(slug)) throw new Backend.Failure(404, 404, "This page is not available.");
            JsonArray out = new JsonArray();
            for (JsonObject section : HomeHandlers.visible(pages.getAsJsonArray(slug), r.user())) {
                JsonObject widget = section.getAsJsonObject("widget");
                if (widget != null && widget.has("data")) {
                    for (JsonElement plan : widget.getAsJsonArray("data")) {
                        String quote = AuthHandlers.str(plan.getAsJsonObject(), "sfdcCpQuoteId");
                        boolean mine = false;
                        for (JsonElement card : b.store.getAsJsonArray("idCards")) {
                            mine |= AuthHandlers.str(r.user(), "userId").equals(AuthHandlers.str(card.getAsJsonObject(), "userId"))
                                    && quote != null && quote.equals(AuthHandlers.str(card.getAsJsonObject(), "planCode"));
                        }
                        plan.getAsJsonObject().addProperty("myPlan", mine);
                    }
                }
                out.add(section);
            }
            return out;
        });

        // The latest effective date among the organisation's cards.
        b.route("GET", "/sequoiacloud/data/v1/org/{orgId}/init-data", true, r -> {
            String orgId = ownOrg(r);
            String latest = null;
            for (JsonElement e : b.store.getAsJsonArray("idCards")) {
                JsonObject card = e.getAsJsonObject();
                JsonObject holder = holder(b, card);
                String date = AuthHandlers.str(card, "effectiveDate");
                if (holder != null && orgId.equals(AuthHandlers.str(holder, "orgID")) && (latest == null || date.compareTo(latest) > 0)) latest = date;
            }
            JsonObject data = new JsonObject();
            data.addProperty("benefitsPlanLatestDate", latest);
            return data;
        });

        // Programs of the country and status that started by the plan date: the user's own and the carriers'.
        b.route("GET", "/wellbeing/v1/org/{orgId}/ws/0/program/employee/{employeeId}", true, r -> {
            ownOrg(r);
            if (!r.vars.get("employeeId").equals(AuthHandlers.str(r.user(), "employeeId"))) {
                throw new Backend.Failure(400, 400, "These programs belong to another account.");
            }
            JsonArray mine = new JsonArray();
            JsonArray carriers = new JsonArray();
            for (JsonObject p : programs(b, r)) {
                if (p.has("isCarrier") && p.get("isCarrier").getAsBoolean()) carriers.add(p);
                else mine.add(p);
            }
            JsonObject data = new JsonObject();
            data.add("myPrograms", mine);
            data.add("carrierPrograms", carriers);
            return data;
        });
        b.route("GET", "/wellbeing/v1/org/{orgId}/ws/0/program/{cdm_id}", true, r -> {
            ownOrg(r);
            boolean custom = "CUSTOM".equals(r.query.get("programType"));
            for (JsonObject p : programs(b, r)) {
                if (r.vars.get("cdm_id").equals(AuthHandlers.str(p, "_cdm_id")) && custom == "CUSTOM_PROGRAM".equals(AuthHandlers.str(p, "type"))) return p;
            }
            throw new Backend.Failure(404, 404, "This program is not available.");
        });
    }

    private static JsonElement set(String type, JsonElement card) {
        if (!"medical".equals(type)) return card;
        JsonObject set = new JsonObject();
        set.add("medical", card);
        return set;
    }

    private static JsonArray cards(Backend b, JsonObject holder, String type, boolean withContact) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.store.getAsJsonArray("idCards")) {
            JsonObject card = e.getAsJsonObject();
            if (!AuthHandlers.str(holder, "userId").equals(AuthHandlers.str(card, "userId")) || !type.equals(AuthHandlers.str(card, "cardType"))) continue;
            JsonObject vo = card.deepCopy();
            vo.remove("userId");
            vo.addProperty("memberName", AuthHandlers.str(holder, "firstName") + " " + AuthHandlers.str(holder, "lastName"));
            if (withContact) vo.addProperty("contactId", AuthHandlers.str(holder, "contactId"));
            out.add(vo);
        }
        return out;
    }

    private static JsonObject holder(Backend b, JsonObject card) {
        for (JsonElement u : b.store.getAsJsonArray("users")) {
            if (AuthHandlers.str(card, "userId").equals(AuthHandlers.str(u.getAsJsonObject(), "userId"))) return u.getAsJsonObject();
        }
        return null;
    }

    private static String ownOrg(Backend.Request r) {
        if (!r.vars.get("orgId").equals(AuthHandlers.str(r.user(), "orgID"))) throw new Backend.Failure(400, 400, "This organisation belongs to another account.");
        return r.vars.get("orgId");
    }

    private static List<JsonObject> programs(Backend b, Backend.Request r) {
        String country = r.query.get("country");
        String status = r.query.get("status");
        String planDate = r.query.get("benefitsPlanLatestDate");
        List<JsonObject> out = HomeHandlers.visible(AuthHandlers.org(b, r.user()).getAsJsonArray("wellbeingPrograms"), r.user());
        out.removeIf(p -> (country != null && !p.getAsJsonArray("programApplicableCountries").toString().contains("\"" + country + "\""))
                || (status != null && !status.equals(AuthHandlers.str(p, "programStatus")))
                || (planDate != null && AuthHandlers.str(p, "startDate").compareTo(planDate) > 0));
        return out;
    }
}

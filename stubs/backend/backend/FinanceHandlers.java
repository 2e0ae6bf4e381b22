/*
 * Backend stand-in (see Backend.java): the money endpoints: linked accounts and their balances
 * (401k, HSA), linking through the account-aggregation service's page (a stand-in page that links
 * the account and returns to the app) and unlinking, the tax-saving balances (FSA, commuter), the
 * commuter add-funds link, payroll (pay checks, W-2 documents) and the payroll provider's redirect
 * URL, and the web pages these links open. Data: data-finances.json, keyed by the user's e-mail.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class FinanceHandlers {

    private FinanceHandlers() {
    }

    static void register(Backend b) {
        // Balances of a linked account; an account that isn't linked shows no balances.
        b.route("GET", "/px-client/balances/accounts/v1/{type}", true, r -> {
            JsonObject account = account(b, r).deepCopy();
            account.remove("linkSession");
            if (!account.get("isLinked").getAsBoolean()) {
                for (String key : new String[]{"balanceInfo", "vestedBalanceInfo", "linkedFunds"}) account.remove(key);
            }
            return account;
        });
        b.route("DELETE", "/px-client/balances/accounts/v1/{type}", true, r -> {
            JsonObject account = account(b, r);
            if (!account.get("isLinked").getAsBoolean()) throw new Backend.Failure(400, 400, "This account is not linked.");
            account.addProperty("isLinked", false);
            account.addProperty("torteVelFlow", "add");
            JsonObject data = new JsonObject();
            data.addProperty("accountDelinkStatus", true);
            return data;
        });

        // The aggregation service's session for linking: its page links the account for that session.
        b.route("GET", "/px-client/balances/tortevel-token/{type}", true, r -> {
            JsonObject account = account(b, r);
            if (!account.get("isDynamicallyLinkable").getAsBoolean()) throw new Backend.Failure(400, 400, "This account can't be linked here.");
            String session = UUID.randomUUID().toString();
            account.addProperty("linkSession", session);
            JsonObject data = new JsonObject();
            data.addProperty("app", r.vars.get("type"));
            data.addProperty("url", "http://" + r.headers.get("host") + "/tortevel");
            // The app joins the url's host (without its port) and this path: the stand-in's port leads the path.
            String host = r.headers.get("host");
            data.addProperty("finappURL", host.substring(host.indexOf(':')) + "/tortevel/link/" + r.vars.get("type"));
            data.addProperty("redirectReq", "true");
            data.addProperty("rsession", session);
            data.addProperty("siteId", account.getAsJsonObject("accountInfo").get("siteId").getAsString());
            data.addProperty("token", session);
            return data;
        });
        // The service's page, opened with the session cookie: links the account, then returns to the app.
        b.route("GET", "/tortevel/link/{type}", false, r -> {
            String cookie = r.headers.getOrDefault("cookie", "");
            String session = cookie.replaceAll(".*rsession=([^;]*).*", "$1");
            for (java.util.Map.Entry<String, JsonElement> user : b.store.getAsJsonObject("financeAccounts").entrySet()) {
                JsonObject account = user.getValue().getAsJsonObject().getAsJsonObject(r.vars.get("type"));
                if (account != null && account.has("linkSession") && account.get("linkSession").getAsString().equals(session)) {
                    account.remove("linkSession");
                    account.addProperty("isLinked", true);
                    account.addProperty("torteVelFlow", "refresh");
                    throw new Backend.Failure(302, 302, "myapp://linked?app=" + r.vars.get("type"));
                }
            }
            throw new Backend.Failure(401, 401, "This link session has ended. Start again from the app.");
        });

        // Where the user adds commuter funds: only for a user with a commuter benefit.
        b.route("GET", "/px-client/users/tax-savings/add-commuter-funds", true, r -> {
            boolean commuter = false;
            for (JsonElement s : mine(b, "financeTaxSavings", r.user(), new JsonArray()).getAsJsonArray()) {
                commuter |= AuthHandlers.str(s.getAsJsonObject(), "sectionSlug").contains("commuter");
            }
            if (!commuter) throw new Backend.Failure(400, 400, "You have no commuter benefit.");
            return "http://" + r.headers.get("host") + b.store.get("financeCommuterFundsUrl").getAsString();
        });

        // Pay checks, newest first, and W-2 documents (all, or the one year asked for).
        b.route("GET", "/s1/client/v1/payroll/org/{orgId}/employee/{employeeId}/payroll", true, r -> {
            JsonArray slips = payroll(b, r).getAsJsonArray("paySlips").deepCopy();
            List<JsonElement> sorted = new ArrayList<>();
            slips.forEach(sorted::add);
            sorted.sort((x, y) -> AuthHandlers.str(y.getAsJsonObject(), "payDate").compareTo(AuthHandlers.str(x.getAsJsonObject(), "payDate")));
            JsonArray out = new JsonArray();
            sorted.forEach(out::add);
            JsonObject data = new JsonObject();
            data.add("paySlips", out);
            return data;
        });
        b.route("GET", "/s1/client/v1/payroll/org/{orgId}/employee/{employeeId}/w2/download", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : payroll(b, r).getAsJsonArray("w2")) {
                JsonObject w2 = e.getAsJsonObject().deepCopy();
                w2.addProperty("pdfLink", "http://" + r.headers.get("host") + AuthHandlers.str(w2, "pdfLink"));
                if (r.query.get("year") == null || r.query.get("year").equals(w2.get("year").getAsString())) out.add(w2);
            }
            if (r.query.get("year") != null && out.size() == 0) throw new Backend.Failure(400, 404, "No W-2 for " + r.query.get("year") + ".");
            return out;
        });
        // The payroll provider's sign-in link for the page asked ("" is its home page).
        b.route("POST", "/sequoia-one/prismhr/redirect_url", true, r -> {
            String page = r.str("redirect_url");
            if (page == null || !(page.isEmpty() || page.startsWith("/ess/"))) throw new Backend.Failure(400, 400, "Unknown payroll page: " + page);
            JsonObject data = new JsonObject();
            data.addProperty("url", "http://" + r.headers.get("host") + payroll(b, r).get("portal").getAsString() + page + "?employee=" + AuthHandlers.str(r.user(), "employeeId"));
            return data;
        });

        // A partner app's single sign-on link (e.g. Origin), for an SSO app of the user's organisation.
        b.route("GET", "/px-client/redirect-url", true, r -> {
            String slug = r.query.get("slugName");
            for (JsonObject app : HomeHandlers.visible(AuthHandlers.org(b, r.user()).getAsJsonArray("apps"), r.user())) {
                if ("sso".equals(AuthHandlers.str(app, "actionType")) && AuthHandlers.str(app, "link").equalsIgnoreCase(slug)) {
                    JsonObject data = new JsonObject();
                    data.addProperty("ssoType", "redirect");
                    data.addProperty("slug", slug);
                    data.addProperty("redirectUrl", "http://" + r.headers.get("host") + "/sso-apps/" + slug + "?employee=" + AuthHandlers.str(r.user(), "employeeId"));
                    return data;
                }
            }
            throw new Backend.Failure(400, 400, "No sign-on link for " + slug + ".");
        });

        // The web pages these links open (the web app's pages; here their title).
        for (String page : new String[]{"/finances/payroll/portal", "/finances/payroll/portal/ess/{page}", "/finances/commuter/add-funds",
                "/finances/payroll/w2/{file}", "/finances/{slug}"}) {
            b.route("GET", page, false, r -> {
                JsonObject data = new JsonObject();
                data.addProperty("page", r.path);
                return data;
            });
        }
    }

    /** The entry of the store's map (e.g. "financePayroll") for the user, or the default. */
    static JsonElement mine(Backend b, String key, JsonObject user, JsonElement none) {
        JsonObject all = b.store.getAsJsonObject(key);
        String email = AuthHandlers.str(user, "email");
        return all != null && all.has(email) ? all.get(email) : none;
    }

    private static JsonObject account(Backend b, Backend.Request r) {
        String type = r.vars.get("type");
        if (!"401k".equals(type) && !"hsa".equals(type)) throw new Backend.Failure(400, 400, "Unknown account type: " + type);
        JsonObject accounts = mine(b, "financeAccounts", r.user(), new JsonObject()).getAsJsonObject();
        if (!accounts.has(type)) {
            JsonObject none = new JsonObject();
            none.addProperty("isLinked", false);
            none.addProperty("isDynamicallyLinkable", false);
            accounts.add(type, none);
        }
        return accounts.getAsJsonObject(type);
    }

    private static JsonObject payroll(Backend b, Backend.Request r) {
        JsonObject user = r.user();
        if (r.vars.containsKey("employeeId") && (!r.vars.get("orgId").equals(AuthHandlers.str(user, "orgID")) || !r.vars.get("employeeId").equals(AuthHandlers.str(user, "employeeId")))) {
            throw new Backend.Failure(400, 400, "This payroll belongs to another account.");
        }
        JsonElement payroll = mine(b, "financePayroll", user, null);
        if (payroll == null) throw new Backend.Failure(400, 404, "No payroll for this account.");
        return payroll.getAsJsonObject();
    }
}

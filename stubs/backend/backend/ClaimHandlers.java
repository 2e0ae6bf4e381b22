/*
 * Backend stand-in (see Backend.java): the tax-saving claims endpoints (part 09): the member's FSA
 * balances, the claims history of a plan type, the commuter funds link, and a new claim sent as a
 * multipart form with its receipts. The data is "claimAccounts" in data-claims.json, keyed by the
 * user's e-mail. A balance is the annual election less the member's claims on that benefit that
 * were not denied; a new claim is checked against its benefit and stored pending approval, so the
 * next history and balances show it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

final class ClaimHandlers {

    private ClaimHandlers() {
    }

    static void register(Backend b) {
        b.route("GET", "/px-client/evribex/pir/enrolled-tax-saving-balances", true, r -> {
            JsonObject account = account(b, r.user());
            JsonArray out = new JsonArray();
            for (JsonElement e : account.getAsJsonArray("benefits")) {
                JsonObject section = e.getAsJsonObject().deepCopy();
                JsonObject widget = new JsonObject();
                widget.addProperty("type", "balances");
                JsonArray balances = section.remove("balances").getAsJsonArray();
                for (JsonElement bal : balances) {
                    JsonObject balance = bal.getAsJsonObject();
                    balance.addProperty("currentBalance", balance(account, balance));
                }
                widget.add("balances", balances);
                widget.add("data", section.has("data") ? section.remove("data") : new JsonArray());
                section.add("widget", widget);
                section.addProperty("isArchived", 0);
                out.add(section);
            }
            return out;
        });

        b.route("GET", "/px-client/users/tax-savings/fsa-claims/{planTypeId}", true, r -> {
            JsonArray claims = new JsonArray();
            for (JsonElement c : account(b, r.user()).getAsJsonArray("claims")) {
                if (r.vars.get("planTypeId").equals(AuthHandlers.str(c.getAsJsonObject(), "planTypeId"))) claims.add(c);
            }
            JsonObject data = new JsonObject();
            data.add("claims", claims);
            return data;
        });


        b.route("POST", "/px-client/users/tax-savings/fsa-claims", true, r -> submit(b, r));
    }

    private static JsonObject account(Backend b, JsonObject user) {
        JsonObject accounts = b.store.getAsJsonObject("claimAccounts");
        JsonObject account = accounts.getAsJsonObject(AuthHandlers.str(user, "email"));
        if (account == null) {
            account = new JsonObject();
            account.add("benefits", new JsonArray());
            account.add("claims", new JsonArray());
            accounts.add(AuthHandlers.str(user, "email"), account);
        }
        return account;
    }

    private static double balance(JsonObject account, JsonObject benefit) {
        double left = benefit.get("annualElection").getAsDouble();
        for (JsonElement e : account.getAsJsonArray("claims")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("benefitId").getAsLong() == benefit.get("benefitId").getAsLong() && !"Denied".equals(AuthHandlers.str(c, "status"))) {
                left -= c.get("serviceCost").getAsDouble();
            }
        }
        return Math.round(left * 100) / 100.0;
    }

    /** A new claim: its benefit must be the member's, its cost positive, its service date in the plan year, a receipt attached. */
    private static Object submit(Backend b, Backend.Request r) {
        JsonObject account = account(b, r.user());
        Map<String, String> fields = new HashMap<>();
        JsonArray files = new JsonArray();
        parts(r, fields, files);
        JsonObject benefit = null;
        for (JsonElement s : account.getAsJsonArray("benefits")) {
            for (JsonElement bal : s.getAsJsonObject().getAsJsonArray("balances")) {
                if (String.valueOf(bal.getAsJsonObject().get("benefitId").getAsLong()).equals(fields.get("benefitId"))) benefit = bal.getAsJsonObject();
            }
        }
        if (benefit == null) throw new Backend.Failure(400, 400, "Choose one of your benefits.");
        double cost;
        try {
            cost = Double.parseDouble(fields.getOrDefault("serviceCost", ""));
        } catch (NumberFormatException e) {
            cost = 0;
        }
        if (cost <= 0) throw new Backend.Failure(400, 400, "Enter the amount of the expense.");
        String begin = timestamp(fields.get("beginServiceDate"));
        if (begin.isEmpty() || begin.compareTo(AuthHandlers.str(benefit, "startDate")) < 0 || begin.compareTo(AuthHandlers.str(benefit, "endDate")) > 0) {
            throw new Backend.Failure(400, 400, "The service date must fall within the plan year.");
        }
        if (files.size() == 0) throw new Backend.Failure(400, 400, "Attach a receipt for the expense.");
        String serviceType = AuthHandlers.str(benefit, "subCategory");
        for (JsonElement t : benefit.getAsJsonArray("serviceTypes")) {
            if (t.getAsJsonObject().get("id").getAsString().equals(fields.get("serviceTypeId")) || benefit.getAsJsonArray("serviceTypes").size() == 1) {
                serviceType = AuthHandlers.str(t.getAsJsonObject(), "name");
            }
        }
        long id = 5000;
        for (Map.Entry<String, JsonElement> a : b.store.getAsJsonObject("claimAccounts").entrySet()) {
            for (JsonElement c : a.getValue().getAsJsonObject().getAsJsonArray("claims")) id = Math.max(id, c.getAsJsonObject().get("claimId").getAsLong());
        }
        JsonObject claim = new JsonObject();
        claim.addProperty("claimId", id + 1);
        claim.add("benefitId", benefit.get("benefitId"));
        claim.add("planTypeId", benefit.get("planTypeId"));
        claim.add("benefitName", benefit.get("benefitName"));
        claim.add("benefitType", benefit.get("subCategory"));
        claim.addProperty("serviceType", serviceType);
        claim.addProperty("provider", fields.get("provider"));
        claim.addProperty("forWhom", fields.get("forWhom"));
        claim.addProperty("dependentID", fields.get("dependentID"));
        claim.addProperty("serviceCost", cost);
        claim.addProperty("status", "Pending Approval");
        claim.addProperty("submittedDate", LocalDate.now() + "T00:00:00");
        claim.addProperty("claimProcessDate", "");
        claim.addProperty("beginServiceDate", begin);
        claim.addProperty("endServiceDate", timestamp(fields.get("endServiceDate")));
        claim.add("receipts", files);
        account.getAsJsonArray("claims").add(claim);
        JsonObject data = new JsonObject();
        data.addProperty("claimId", String.valueOf(id + 1));
        return data;
    }

    /** Reads a multipart/form-data body: text fields into fields, each file part (name, type, size) into files. */
    static void parts(Backend.Request r, Map<String, String> fields, JsonArray files) {
        String type = r.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) throw new Backend.Failure(400, 400, "Expected a multipart form.");
        String body = new String(r.raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + type.substring(at + 9).replace("\"", ""))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            String name = attribute(head, "name");
            String file = attribute(head, "filename");
            if (file == null) {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                JsonObject f = new JsonObject();
                f.addProperty("part", name);
                f.addProperty("name", file);
                f.addProperty("size", content.length());
                files.add(f);
            }
        }
    }

    /** A form's date (yyyy-MM-dd) as the store keeps dates; "" when there is none. */
    private static String timestamp(String date) {
        return date == null || date.length() < 10 ? "" : date.substring(0, 10) + "T00:00:00";
    }

    private static String attribute(String head, String key) {
        int at = head.indexOf(" " + key + "=\"");
        if (at < 0) at = head.indexOf(";" + key + "=\"");
        if (at < 0) return null;
        int start = at + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }
}

/*
 * Backend stand-in (see Backend.java): the drug-price service that the app reaches through its
 * separate client (ApiManager.getRalraNorApi()). Answers are computed from the drug list in
 * data-drugs.json: search by name, the forms, dosages and quantities of a drug, the prices of a
 * form, dosage and quantity at each pharmacy, and a pharmacy's coupon. Every call must carry the
 * api_key and the request signature "sig" the app adds.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

final class DrugPriceHandlers {

    private DrugPriceHandlers() {
    }

    static void register(Backend b) {
        // Drug names that contain the query, in the list's order.
        b.route("GET", "/drug-search", false, r -> {
            String query = signed(r, "query").toLowerCase(Locale.US);
            JsonArray candidates = new JsonArray();
            for (JsonObject drug : drugs(b)) {
                for (String name : names(drug)) {
                    if (name.toLowerCase(Locale.US).contains(query)) candidates.add(name);
                }
            }
            JsonObject data = new JsonObject();
            data.add("candidates", candidates);
            return data;
        });

        // Forms → dosages → quantities of one drug.
        b.route("GET", "/drug-info", false, r -> {
            JsonObject data = new JsonObject();
            data.add("quantities", drug(b, signed(r, "name")).get("forms"));
            return data;
        });

        // Each pharmacy's price for the form, dosage and quantity asked (the first of each when not given).
        b.route("GET", "/v2/price/compare", false, r -> {
            JsonObject drug = drug(b, signed(r, "name"));
            JsonObject forms = drug.getAsJsonObject("forms");
            String form = pick(r.query.get("form"), forms);
            JsonObject dosages = forms.getAsJsonObject(form);
            String dosage = pick(r.query.get("dosage"), dosages);
            float quantity = r.query.containsKey("metric_quantity") ? Float.parseFloat(r.query.get("metric_quantity")) : dosages.getAsJsonArray(dosage).get(0).getAsFloat();
            JsonArray prices = new JsonArray();
            for (JsonElement e : b.store.getAsJsonArray("drugPharmacies")) {
                JsonObject pharmacy = e.getAsJsonObject();
                float factor = pharmacy.get("factor").getAsFloat();
                float price = price(drug, form, dosage, quantity, factor, "unitPrice");
                float retail = price(drug, form, dosage, quantity, 1, "retailUnitPrice");
                JsonObject offer = new JsonObject();
                offer.addProperty("pharmacy", AuthHandlers.str(pharmacy, "name"));
                offer.addProperty("type", "coupon");
                offer.addProperty("price", price);
                offer.addProperty("retail_price", retail);
                offer.addProperty("savings", Math.round((1 - price / retail) * 100) + "%");
                offer.addProperty("coupon_key", AuthHandlers.str(drug, "name") + "|" + form + "|" + dosage + "|" + quantity + "|" + AuthHandlers.str(pharmacy, "name"));
                offer.addProperty("coupon_url", "https://coupons.example/" + AuthHandlers.str(pharmacy, "name").replace(' ', '-'));
                prices.add(offer);
            }
            JsonObject data = new JsonObject();
            data.addProperty("display", signed(r, "name"));
            data.addProperty("dosage", dosage);
            data.addProperty("quantity", quantity);
            data.addProperty("manufacturer_type", AuthHandlers.str(drug, "manufacturerType"));
            data.addProperty("url", "https://drugprices.example/" + AuthHandlers.str(drug, "name").toLowerCase(Locale.US));
            data.add("equivalent_drugs", drug.get("equivalents"));
            data.add("prices", prices);
            return data;
        });

        // The coupon of one offer: its price again and the pharmacy's claim numbers.
        b.route("GET", "/v2/coupon", false, r -> {
            String[] key = signed(r, "coupon_key").split("\\|");
            if (key.length != 5) throw new Backend.Failure(404, 404, "No such coupon.");
            JsonObject drug = drug(b, key[0]);
            for (JsonElement e : b.store.getAsJsonArray("drugPharmacies")) {
                JsonObject pharmacy = e.getAsJsonObject();
                if (!AuthHandlers.str(pharmacy, "name").equals(key[4])) continue;
                JsonObject coupon = new JsonObject();
                coupon.addProperty("price", price(drug, key[1], key[2], Float.parseFloat(key[3]), pharmacy.get("factor").getAsFloat(), "unitPrice"));
                for (String field : new String[]{"member_id", "group_number", "rxbin", "rxpcn", "phone", "pharm_phone"}) {
                    coupon.addProperty(field, AuthHandlers.str(pharmacy, field));
                }
                coupon.addProperty("url", "https://coupons.example/" + key[4].replace(' ', '-'));
                coupon.addProperty("coupon_html", "<p>" + key[0] + " " + key[2] + ", " + key[3] + " " + key[1] + " at " + key[4] + "</p>");
                return coupon;
            }
            throw new Backend.Failure(404, 404, "No such coupon.");
        });
    }

    /** The price of a quantity: a stronger dosage of the form costs half the unit price again per step. */
    private static float price(JsonObject drug, String form, String dosage, float quantity, float factor, String unit) {
        float strength = 1 + 0.5f * new java.util.ArrayList<>(drug.getAsJsonObject("forms").getAsJsonObject(form).keySet()).indexOf(dosage);
        return Math.round(drug.get(unit).getAsFloat() * strength * factor * quantity * 100) / 100f;
    }

    /** The parameter, once the call shows the app's key and signature. */
    private static String signed(Backend.Request r, String name) {
        Map<String, String> q = r.query;
        if (!q.containsKey("api_key") || q.getOrDefault("sig", "").isEmpty()) throw new Backend.Failure(401, 401, "Unsigned request.");
        String value = q.get(name);
        if (value == null) throw new Backend.Failure(400, 400, "Missing " + name + ".");
        return value;
    }

    private static Iterable<JsonObject> drugs(Backend b) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        b.store.getAsJsonArray("drugs").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static JsonObject drug(Backend b, String name) {
        for (JsonObject drug : drugs(b)) {
            for (String known : names(drug)) {
                if (known.equalsIgnoreCase(name)) return drug;
            }
        }
        throw new Backend.Failure(404, 404, "No drug named " + name + ".");
    }

    /** The drug's name, then its generic and brand equivalents (sold at the drug's prices). */
    private static java.util.List<String> names(JsonObject drug) {
        java.util.List<String> out = new java.util.ArrayList<>(java.util.List.of(AuthHandlers.str(drug, "name")));
        for (String kind : new String[]{"generic", "brand"}) {
            drug.getAsJsonObject("equivalents").getAsJsonArray(kind).forEach(e -> out.add(e.getAsString()));
        }
        return out;
    }

    /** The value asked for when the object has it, else its first key. */
    private static String pick(String wanted, JsonObject options) {
        return wanted != null && options.has(wanted) ? wanted : options.keySet().iterator().next();
    }
}

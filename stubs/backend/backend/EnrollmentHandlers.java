/*
 * Backend stand-in (see Backend.java): employer notices of the signed-in user (the list, a notice's
 * document as a small PDF made from its title, and the acknowledgement that marks notices read).
 * Notices are the user's entries of "employerNotices" (data-enrollment.json). Also the enrolled plans
 * ("enrolledPlans": the user's plans and the dependents each covers) and the personal info that
 * names those dependents.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class EnrollmentHandlers {

    private EnrollmentHandlers() {
    }

    static void register(Backend b) {
        registerEnrollments(b);
        // The user's notices; a notice whose document is ready links to it.
        b.route("GET", "/px-client/employer-notices", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : notices(b, r.user())) {
                JsonObject n = e.getAsJsonObject().deepCopy();
                boolean pending = n.has("pending") && n.remove("pending").getAsBoolean();
                n.addProperty("resourceLink", pending ? "" : "http://" + r.headers.get("host")
                        + "/px-client/generic/attachment?attachmentId=" + AuthHandlers.str(n, "attachmentId") + "&type=employerNotices");
                out.add(n);
            }
            JsonObject data = new JsonObject();
            data.add("employerNotices", out);
            return data;
        });

        // Acknowledged notices become read; an id the user has no notice of is refused.
        b.route("PUT", "/px-client/employer-notices/ack", true, r -> {
            JsonArray ids = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject().getAsJsonArray("attachmentIds") : null;
            if (ids == null || ids.size() == 0) throw new Backend.Failure(400, 400, "No notice to acknowledge.");
            for (JsonElement id : ids) {
                if (notice(notices(b, r.user()), id.getAsString()) == null) throw new Backend.Failure(400, 404, "No notice " + id.getAsString() + ".");
            }
            for (JsonElement id : ids) notice(notices(b, r.user()), id.getAsString()).addProperty("isRead", true);
            return "Acknowledged " + ids.size() + " notice(s).";
        });

        // A download link for a stored file of this server: the file's link, valid for 15 minutes.
        b.route("POST", "/admin-core/doc-storage/sign-url", true, r -> {
            String url = r.str("fileUrl");
            if (url == null || !url.startsWith("http://" + r.headers.get("host") + "/")) throw new Backend.Failure(400, 400, "Not a stored file: " + url);
            return url + (url.contains("?") ? "&" : "?") + "expires=" + (System.currentTimeMillis() + 15 * 60_000);
        });

        // A notice's document through its signed link (fetched without the session): a one-page PDF.
        b.route("GET", "/px-client/generic/attachment", false, r -> {
            String expires = r.query.get("expires");
            if (expires == null || Long.parseLong(expires) < System.currentTimeMillis()) throw new Backend.Failure(403, 403, "The link has expired.");
            for (java.util.Map.Entry<String, JsonElement> user : b.store.getAsJsonObject("employerNotices").entrySet()) {
                JsonObject n = notice(user.getValue().getAsJsonArray(), r.query.get("attachmentId"));
                if (n != null && !n.has("pending")) return new Backend.Page(200, pdf(AuthHandlers.str(n, "title"), "Posted " + AuthHandlers.str(n, "createdAt").substring(0, 10) + " by your employer."));
            }
            throw new Backend.Failure(404, 404, "No attachment " + r.query.get("attachmentId") + ".");
        });
    }

    /**
     * An organisation's global travel offer ("globalTravel") joins its benefits: the page link, the
     * GlobalTravels page's sections, the plans' details and the members' travel ID cards. Not joined
     * at start (the other parts' benefits pages stay as they are); the travel walk joins it.
     */
    public static void joinGlobalTravel(Backend b) {
        for (java.util.Map.Entry<String, JsonElement> e : b.store.getAsJsonObject("globalTravel").entrySet()) {
            JsonObject travel = e.getValue().getAsJsonObject();
            for (JsonElement o : b.store.getAsJsonArray("organisations")) {
                JsonObject org = o.getAsJsonObject();
                if (!e.getKey().equals(AuthHandlers.str(org, "orgID"))) continue;
                org.getAsJsonObject("navigation").getAsJsonArray("benefits").get(0).getAsJsonObject().getAsJsonArray("links").add(travel.get("link"));
                org.getAsJsonObject("evribexPages").add("GlobalTravels", travel.get("sections"));
            }
            travel.getAsJsonObject("planDetails").entrySet().forEach(p -> b.store.getAsJsonObject("planDetails").add(p.getKey(), p.getValue()));
            b.store.getAsJsonArray("idCards").addAll(travel.getAsJsonArray("idCards"));
        }
    }

    private static void registerEnrollments(Backend b) {
        // The user's plans under "self", and each covered dependent's plans under the dependent's contact id.
        b.route("GET", "/px-client/my-benefits/enrolled-plans-summary", true, r -> {
            JsonObject data = new JsonObject();
            JsonArray self = new JsonArray();
            data.add("self", self);
            JsonArray plans = b.store.getAsJsonObject("enrolledPlans").getAsJsonArray(AuthHandlers.str(r.user(), "email"));
            for (JsonElement e : plans != null ? plans : new JsonArray()) {
                JsonObject plan = e.getAsJsonObject().deepCopy();
                JsonArray covers = plan.remove("covers").getAsJsonArray();
                self.add(plan);
                for (JsonObject d : HomeHandlers.dependentsOf(b, r.user())) {
                    String contact = AuthHandlers.str(d, "contactId");
                    if (!covers.contains(new com.google.gson.JsonPrimitive(contact))) continue;
                    if (!data.has(contact)) data.add(contact, new JsonArray());
                    data.getAsJsonArray(contact).add(plan);
                }
            }
            return data;
        });

        // The user's personal info and the dependents' (their contact ids and names).
        b.route("GET", "/px-client/users/profile/personal-info", true, r -> {
            JsonObject data = new JsonObject();
            data.add("personal", person(r.user()));
            JsonArray dependents = new JsonArray();
            for (JsonObject d : HomeHandlers.dependentsOf(b, r.user())) dependents.add(person(d));
            data.add("dependents", dependents);
            return data;
        });
    }

    private static JsonObject person(JsonObject u) {
        JsonObject p = new JsonObject();
        p.addProperty("sfdcContactId", AuthHandlers.str(u, "contactId"));
        p.addProperty("type", u.has("relationship") ? AuthHandlers.str(u, "relationship") : AuthHandlers.str(u, "contactType"));
        p.addProperty("name", AuthHandlers.str(u, "firstName") + " " + AuthHandlers.str(u, "lastName"));
        p.addProperty("email", AuthHandlers.str(u, "email"));
        p.addProperty("dob", AuthHandlers.str(u, "dob"));
        return p;
    }

    static JsonArray notices(Backend b, JsonObject user) {
        JsonArray list = b.store.getAsJsonObject("employerNotices").getAsJsonArray(AuthHandlers.str(user, "email"));
        return list != null ? list : new JsonArray();
    }

    private static JsonObject notice(JsonArray notices, String attachmentId) {
        for (JsonElement e : notices) {
            if (attachmentId != null && attachmentId.equals(AuthHandlers.str(e.getAsJsonObject(), "attachmentId"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** A one-page PDF showing the lines (ASCII, so it travels as the page's text). */
    static String pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 40 760 Td");
        for (String line : lines) text.append(" (").append(line.replaceAll("[()\\\\]", "")).append(") Tj 0 -20 Td");
        String stream = text.append(" ET").toString();
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        return out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n").toString();
    }
}

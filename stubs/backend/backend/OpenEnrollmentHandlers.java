/*
 * Backend stand-in (see Backend.java): open enrollment at the organisation's benefits administrator.
 * The app asks for the administrator's sign-on page (the page its open-enrollment web view loads):
 * a form that posts a one-time token ("benAdminSignOns", kept until used) to the administrator's
 * site, which this stand-in also serves: the organisation's enrollment window and the choices for
 * the plan year ("benAdminEnrollment" by organisation, data-openenrollment.json), each beside the
 * member's current plan ("enrolledPlans", data-enrollment.json).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class OpenEnrollmentHandlers {

    private OpenEnrollmentHandlers() {
    }

    static void register(Backend b) {
        // The sign-on page, as a JSON string of HTML: it posts a new one-time token to the administrator.
        b.route("GET", "/admin-core/external/sso/bswift/redirect-url", true, r -> {
            JsonObject org = AuthHandlers.org(b, r.user());
            if (!org.has("benAdmin") || !b.store.getAsJsonObject("benAdminEnrollment").has(AuthHandlers.str(org, "orgID"))) {
                throw new Backend.Failure(404, 404, "Your organisation has no benefits administrator.");
            }
            String token = UUID.randomUUID().toString();
            b.store.getAsJsonObject("benAdminSignOns").addProperty(token, AuthHandlers.str(r.user(), "email"));
            String html = "<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\"http://" + r.headers.get("host")
                    + "/ben-admin/sign-on\"><input type=\"hidden\" name=\"token\" value=\"" + token + "\"/><p>Signing you in to "
                    + AuthHandlers.str(org.getAsJsonObject("benAdmin"), "providerName") + "&hellip;</p></form></body></html>";
            return new Backend.Page(200, new Gson().toJson(html));
        });

        // The administrator's site: a token signs in once and shows the member's open enrollment.
        b.route("POST", "/ben-admin/sign-on", false, r -> {
            String token = null;
            for (String pair : (r.text == null ? "" : r.text).split("&")) {
                if (pair.startsWith("token=")) token = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
            }
            JsonObject signOns = b.store.getAsJsonObject("benAdminSignOns");
            if (token == null || !signOns.has(token)) {
                return new Backend.Page(403, "<html><body><h1>This sign-in link is no longer valid.</h1><p>Open enrollment again from the app.</p></body></html>");
            }
            JsonObject user = b.findUser(signOns.remove(token).getAsString());
            JsonObject org = AuthHandlers.org(b, user);
            JsonObject window = b.store.getAsJsonObject("benAdminEnrollment").getAsJsonObject(AuthHandlers.str(org, "orgID"));
            StringBuilder page = new StringBuilder("<html><body><h1>" + AuthHandlers.str(org.getAsJsonObject("benAdmin"), "providerName")
                    + "</h1><h2>Open enrollment for " + AuthHandlers.str(window, "planYear") + ": " + AuthHandlers.str(window, "startDate")
                    + " to " + AuthHandlers.str(window, "endDate") + "</h2><p>Welcome, " + AuthHandlers.str(user, "firstName") + ".</p><ul>");
            JsonObject enrolled = b.store.getAsJsonObject("enrolledPlans");
            JsonArray plans = enrolled.has(AuthHandlers.str(user, "email")) ? enrolled.getAsJsonArray(AuthHandlers.str(user, "email")) : new JsonArray();
            for (java.util.Map.Entry<String, JsonElement> choice : window.getAsJsonObject("choices").entrySet()) {
                String current = "none";
                for (JsonElement plan : plans) {
                    if (choice.getKey().equals(AuthHandlers.str(plan.getAsJsonObject(), "planType"))) current = AuthHandlers.str(plan.getAsJsonObject(), "clientFacingName");
                }
                java.util.List<String> options = new java.util.ArrayList<>();
                for (JsonElement option : choice.getValue().getAsJsonArray()) options.add(option.getAsString());
                page.append("<li>").append(choice.getKey()).append(": now ").append(current).append("; choices: ").append(String.join(", ", options)).append("</li>");
            }
            return new Backend.Page(200, page.append("</ul></body></html>").toString());
        });
    }
}

/*
 * Backend stand-in (see Backend.java): partner pages and the return-to-work check-in (part 14).
 * Serves the microsite pages the benefits guide opens (/benefits/{id}, one of the organisation's
 * "evribex" microsites), the return-to-work capability, the answer to a task (consent), the QR
 * check-in and the check-in page (/rtw). The data is in data-partners.json: "partnerMicrosites"
 * (the catalog microsite added to each organisation's microsites), "partnerApps" (the pharmacy
 * partner's sign-on app, added to each organisation's apps), "partnerOffers" (the offers whose
 * approval pages /offers/{id} shows), "rtwPartnerTasks"
 * (joined to the store's return-to-work tasks, which the pending-task route lists),
 * "rtwPartnerLocations" (the places whose QR codes check a person in) and "rtwPartnerCheckIns"
 * (the check-ins recorded). A partner app's page (/sso-apps/{slug}, the sign-on link's target)
 * signs the employee in while they have a live session; otherwise it calls the app's bridge
 * (JSBridge.pxwebssofailed, with its message) as the partner's page does.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

final class PartnerHandlers {

    private PartnerHandlers() {
    }

    static void register(Backend b) {
        if (b.store.has("rtwPartnerTasks")) b.store.getAsJsonArray("rtwTasks").addAll(b.store.getAsJsonArray("rtwPartnerTasks"));
        for (JsonObject org : orgs(b)) if (b.store.has("partnerMicrosites")) org.getAsJsonArray("evribex").addAll(b.store.getAsJsonArray("partnerMicrosites"));
        for (JsonObject org : orgs(b)) if (b.store.has("partnerApps")) org.getAsJsonArray("apps").addAll(b.store.getAsJsonArray("partnerApps"));

        b.route("GET", "/sso-apps/{slug}", false, r -> {
            JsonObject page = new JsonObject();
            page.addProperty("page", r.path);
            if (b.sessions.values().stream().noneMatch(u -> AuthHandlers.str(u, "employeeId").equals(r.query.get("employee")))) {
                page.addProperty("pxwebssofailed", "{\"message\": \"Your sign-in has ended. Please sign in again to open this app.\"}");
            }
            return page;
        });

        // An offer's approval page: one of the stored offers.
        b.route("GET", "/offers/{id}", false, r -> {
            for (JsonElement e : b.store.getAsJsonArray("partnerOffers")) {
                JsonObject offer = e.getAsJsonObject();
                if (Objects.equals(AuthHandlers.str(offer, "offerId"), r.vars.get("id"))) {
                    JsonObject page = new JsonObject();
                    page.addProperty("page", r.path);
                    page.addProperty("title", AuthHandlers.str(offer, "title") + ": " + AuthHandlers.str(offer, "status"));
                    return page;
                }
            }
            throw new Backend.Failure(404, 404, "No such offer.");
        });

        // A microsite's page: one of the organisation's microsites the user may see.
        b.route("GET", "/benefits/{id}", false, r -> {
            for (JsonObject org : orgs(b)) {
                for (JsonElement e : org.getAsJsonArray("evribex")) {
                    JsonObject site = e.getAsJsonObject();
                    if (Objects.equals(AuthHandlers.str(site, "evribexId"), r.vars.get("id"))) {
                        JsonObject page = new JsonObject();
                        page.addProperty("page", r.path);
                        page.addProperty("title", AuthHandlers.str(site, "subject") + " " + AuthHandlers.str(site, "planYear"));
                        return page;
                    }
                }
            }
            throw new Backend.Failure(404, 404, "No such page.");
        });

        // What return-to-work offers the user: check-ins when a task of the user asks for one.
        b.route("GET", "/rtw/resv/client/capability", true, r -> {
            JsonObject config = new JsonObject();
            boolean checkIn = !tasks(b, r.user(), "CHECK_IN").isEmpty();
            config.addProperty("reservationsEnabled", checkIn);
            config.addProperty("canReserve", checkIn);
            config.addProperty("vaccinationEnabled", false);
            config.addProperty("locationAllocated", checkIn);
            config.addProperty("spaceBookingEnabled", false);
            JsonObject data = new JsonObject();
            data.add("config", config);
            return data;
        });

        // The answer to a task: one of its choices; the task is done, so the next read no longer lists it.
        b.route("POST", "/rtw/client/task-response", true, r -> {
            JsonObject body = r.body.getAsJsonObject();
            JsonObject task = task(b, r.user(), AuthHandlers.str(body, "taskId"));
            JsonObject choice = null;
            JsonObject modal = task.getAsJsonObject("taskMetadata").getAsJsonObject("modalInfo");
            for (JsonElement c : modal.getAsJsonArray("choices")) {
                if (Objects.equals(AuthHandlers.str(c.getAsJsonObject(), "choiceId"), AuthHandlers.str(body, "modalChoiceId"))) choice = c.getAsJsonObject();
            }
            if (choice == null) throw new Backend.Failure(400, 400, "That choice is not offered.");
            task.addProperty("taskStatus", "completed");
            task.addProperty("answer", AuthHandlers.str(choice, "choiceType"));
            JsonObject data = new JsonObject();
            data.addProperty("status", "SUCCESS");
            data.addProperty("message", "Thanks, your answer is saved.");
            return data;
        });

        // A QR check-in: the code's place must be one of the locations; the check-in is recorded.
        b.route("POST", "/rtw/client/checkin", true, r -> {
            JsonObject body = r.body.getAsJsonObject();
            JsonObject task = task(b, r.user(), AuthHandlers.str(body, "taskId"));
            JsonObject place = null;
            for (JsonElement l : b.store.getAsJsonArray("rtwPartnerLocations")) {
                if (Objects.equals(AuthHandlers.str(l.getAsJsonObject(), "locationId"), AuthHandlers.str(body, "locationId"))) place = l.getAsJsonObject();
            }
            if (place == null) throw new Backend.Failure(400, 400, "This code is not one of your office's codes.");
            JsonObject checkIn = new JsonObject();
            checkIn.add("userId", r.user().get("userId"));
            checkIn.add("taskId", task.get("taskId"));
            checkIn.add("locationId", place.get("locationId"));
            checkIn.add("reservationId", body.get("reservationId"));
            checkIn.addProperty("time", Instant.now().toString());
            b.store.getAsJsonArray("rtwPartnerCheckIns").add(checkIn);
            task.getAsJsonObject("taskMetadata").addProperty("latestCheckInTime", checkIn.get("time").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("success", true);
            data.addProperty("message", "Checked in at " + AuthHandlers.str(place, "name") + ".");
            return data;
        });

        // The check-in page: the check-in tasks, each with its scan link (the app takes it over, so it
        // names the site without its port), and the latest check-ins.
        b.route("GET", "/rtw", false, r -> {
            JsonObject page = new JsonObject();
            page.addProperty("page", r.path);
            JsonArray links = new JsonArray();
            JsonArray done = new JsonArray();
            for (JsonElement e : b.store.getAsJsonArray("rtwTasks")) {
                JsonObject t = e.getAsJsonObject();
                if (!"CHECK_IN".equals(AuthHandlers.str(t, "taskCategory"))) continue;
                JsonObject meta = t.getAsJsonObject("taskMetadata");
                links.add("http://" + r.headers.get("host").replaceAll(":\\d+$", "") + "/reservations/scanqrcode?taskid=" + AuthHandlers.str(t, "taskId")
                        + "&reservationid=" + AuthHandlers.str(meta, "reservationId"));
            }
            for (JsonElement c : b.store.getAsJsonArray("rtwPartnerCheckIns")) done.add(c);
            page.add("scan", links);
            page.add("checkIns", done);
            return page;
        });
    }

    private static Iterable<JsonObject> orgs(Backend b) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.store.getAsJsonArray("organisations")) out.add(e.getAsJsonObject());
        return out;
    }

    /** The user's pending tasks of a category. */
    private static List<JsonObject> tasks(Backend b, JsonObject user, String category) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.store.getAsJsonArray("rtwTasks")) {
            JsonObject t = e.getAsJsonObject();
            if (Objects.equals(AuthHandlers.str(user, "userId"), AuthHandlers.str(t, "userId")) && category.equals(AuthHandlers.str(t, "taskCategory"))
                    && "pending".equalsIgnoreCase(AuthHandlers.str(t, "taskStatus"))) out.add(t);
        }
        return out;
    }

    /** The user's task of that id (a pending one), or a 404. */
    private static JsonObject task(Backend b, JsonObject user, String id) {
        for (JsonElement e : b.store.getAsJsonArray("rtwTasks")) {
            JsonObject t = e.getAsJsonObject();
            if (Objects.equals(AuthHandlers.str(user, "userId"), AuthHandlers.str(t, "userId")) && Objects.equals(AuthHandlers.str(t, "taskId"), id)
                    && "pending".equalsIgnoreCase(AuthHandlers.str(t, "taskStatus"))) return t;
        }
        throw new Backend.Failure(404, 404, "No such task.");
    }
}

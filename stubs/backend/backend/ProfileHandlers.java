/*
 * Backend stand-in (see Backend.java): the profile part's endpoints - a dependent's invitation and
 * access (the dependents list itself is HomeHandlers'), change password, the e-mail updates
 * setting, and the carrier consents of data-profile.json ("carrierConsents", keyed by the
 * member's e-mail), and the profile photo (upload, then the profile's imageUrl; the uploads' bytes
 * are kept in base64 under "profilePhotos" and served at their signed link). Answers are computed
 * from the signed-in user and the store; writes change it.
 */
package backend;

import static backend.AuthHandlers.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ProfileHandlers {

    private ProfileHandlers() {
    }

    static void register(Backend b) {
        // The profile photo: the uploaded file part is kept under a new name and its link returned;
        // the profile update then points the member's imageUrl at it (an empty link with
        // overwriteProfile=true removes the photo).
        b.route("POST", "/admin-core/media/upload/picture/profile", true, r -> {
            JsonObject user = r.user();
            String text = r.text == null ? "" : r.text;
            int at = text.indexOf("filename=\"");
            int body = at < 0 ? -1 : text.indexOf("\r\n\r\n", at) + 4, end = body < 0 ? -1 : text.indexOf("\r\n--", body);
            if (body < 4 || end - body < 1) throw new Backend.Failure(400, 400, "The upload has no picture.");
            String name = str(user, "userId") + "-" + System.currentTimeMillis() + ".jpg";
            b.store.getAsJsonObject("profilePhotos").addProperty(name, java.util.Base64.getEncoder().encodeToString(java.util.Arrays.copyOfRange(r.raw, body, end)));
            JsonObject data = new JsonObject();
            data.addProperty("s3Link", "http://" + b.address() + "/media/profile/" + name);
            data.addProperty("fileName", name);
            return data;
        });
        // An uploaded photo's raw bytes through its signed link (sign-url; fetched without the session).
        b.route("GET", "/media/profile/{name}", false, r -> {
            String expires = r.query.get("expires");
            if (expires == null || Long.parseLong(expires) < System.currentTimeMillis()) throw new Backend.Failure(403, 403, "The link has expired.");
            JsonElement photo = b.store.getAsJsonObject("profilePhotos").get(r.vars.get("name"));
            if (photo == null) throw new Backend.Failure(404, 404, "No such picture.");
            return java.util.Base64.getDecoder().decode(photo.getAsString());
        });

        b.route("POST", "/idm/users/profile", true, r -> {
            String link = r.str("imageUrl");
            boolean remove = "true".equals(r.query.get("overwriteProfile"));
            if (remove ? !link.isEmpty() : link == null || !b.store.getAsJsonObject("profilePhotos").has(link.substring(link.lastIndexOf('/') + 1))) {
                throw new Backend.Failure(400, 400, "No such uploaded picture.");
            }
            r.user().addProperty("imageUrl", link);
            return null;
        });

        // Invites one of the member's dependents with full or limited access: the invitation is
        // sent, and its code opens the sign-up (SignUpHandlers reads it from the dependent's record).
        b.route("POST", "/px-client/users/profile/invite-dependants/change-access/v2", true, r -> {
            for (JsonObject d : HomeHandlers.dependentsOf(b, r.user())) {
                if (str(d, "userId").equals(r.str("dependentId"))) {
                    if (d.get("isActivated").getAsBoolean()) throw new Backend.Failure(400, 1021, "This dependent has already signed up.");
                    d.addProperty("limitedAccess", r.body.getAsJsonObject().get("isLimited").getAsBoolean());
                    d.addProperty("invitationSent", true);
                    return null;
                }
            }
            throw new Backend.Failure(400, 1020, "No such dependent of this member.");
        });

        b.route("POST", "/idm/users/change-password", true, r -> {
            JsonObject user = r.user();
            if (!str(user, "password").equals(r.str("oldPassword"))) throw new Backend.Failure(400, 1004, "The current password is not correct.");
            String password = r.str("newPassword");
            if (!password.equals(r.str("confirmPassword"))) throw new Backend.Failure(400, 1001, "The new passwords don't match.");
            try {
                SignUpHandlers.checkPassword(password);
            } catch (Backend.Failure weak) {
                throw new Backend.Failure(400, 1001, weak.getMessage());
            }
            user.addProperty("password", password);
            return null;
        });

        b.route("POST", "/idm/users/update-email-status", true, r -> {
            r.user().addProperty("sendEmailStatus", r.body.getAsJsonObject().get("sendEmailStatus").getAsBoolean() ? "enabled" : "disabled");
            return null;
        });

        b.route("GET", "/px-client/users/profile/carrier-consent", true, r -> {
            JsonObject data = new JsonObject();
            data.add("consentData", consents(b, r.user()));
            return data;
        });
        b.route("POST", "/px-client/users/profile/carrier-consent", true, r -> {
            String status = r.str("consentStatus");
            if (!"GIVEN".equals(status) && !"WITHDRAWN".equals(status)) throw new Backend.Failure(400, 400, "Unknown consent status: " + status);
            for (JsonElement e : consents(b, r.user())) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("consentID").getAsLong() == r.body.getAsJsonObject().get("consentID").getAsLong()) {
                    c.addProperty("consentStatus", status);
                    return "Consent " + status.toLowerCase();
                }
            }
            throw new Backend.Failure(400, 404, "No such consent.");
        });
    }

    private static JsonArray consents(Backend b, JsonObject user) {
        JsonObject all = b.store.getAsJsonObject("carrierConsents");
        JsonArray mine = all.getAsJsonArray(str(user, "email").toLowerCase());
        if (mine == null) all.add(str(user, "email").toLowerCase(), mine = new JsonArray());
        return mine;
    }
}

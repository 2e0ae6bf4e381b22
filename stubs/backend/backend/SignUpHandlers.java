/*
 * Backend stand-in (see Backend.java): the sign-up endpoints (app.api.AuthApi) - a dependent's
 * invitation check and account creation, a basic user's details, the activation status the
 * verify-e-mail screen polls and its resend. The verification mail is a sign-in service: its code
 * is kept in Backend.otps, and confirm-email (what the mail's link opens, not an app call) takes it.
 */
package backend;

import static backend.AuthHandlers.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

final class SignUpHandlers {

    private SignUpHandlers() {
    }

    static void register(Backend b) {
        b.route("POST", "/idm/dependents/verify-sign-up", false, r -> {
            JsonObject user = null;
            for (JsonElement u : b.store.getAsJsonArray("users")) {
                JsonObject o = u.getAsJsonObject();
                if (!o.get("isActivated").getAsBoolean() && r.str("inviteCode") != null && r.str("inviteCode").trim().equalsIgnoreCase(str(o, "inviteCode"))
                        && r.str("lastName") != null && r.str("lastName").trim().equalsIgnoreCase(str(o, "lastName"))) user = o;
            }
            if (user == null) throw new Backend.Failure(400, 1011, "The invite code and last name don't match an open invitation.");
            String token = "signup-" + user.get("userId").getAsString() + "-" + UUID.randomUUID();
            user.addProperty("signupToken", token);
            JsonObject data = new JsonObject();
            data.addProperty("signupToken", token);
            data.addProperty("email", str(user, "email"));
            return data;
        });

        b.route("POST", "/idm/dependents/create-account", false, r -> {
            JsonObject user = bySignupToken(b, r);
            if (user == null) throw new Backend.Failure(400, 1012, "This invitation is no longer valid. Please ask for a new one.");
            JsonObject other = b.findUser(r.str("email"));
            if (other != null && other != user) throw new Backend.Failure(400, 1013, "An account with this email already exists.");
            checkPassword(r.str("password"));
            user.addProperty("email", r.str("email").trim());
            return activate(b, user, r.str("password"));
        });

        // A basic user's names and password: with the sign-up token from verify-email (the e-mail
        // then still needs confirming), or signed in, to complete the profile.
        b.route("POST", "/idm/contacts/basic-user-details", false, r -> {
            JsonObject user = bySignupToken(b, r);
            if (user == null) user = r.user();
            String first = r.str("fName");
            String last = r.str("lName");
            if (first == null || first.isBlank() || last == null || last.isBlank()) throw new Backend.Failure(400, 400, "Please enter your first and last name.");
            String password = r.str("password");
            if (password == null || !password.equals(r.str("confirmPassword"))) throw new Backend.Failure(400, 400, "The passwords don't match.");
            checkPassword(password);
            user.addProperty("firstName", first.trim());
            user.addProperty("lastName", last.trim());
            user.addProperty("password", password);
            user.addProperty("isSignedUp", true);
            user.remove("signupToken");
            if (user.get("isActivated").getAsBoolean()) {
                user.addProperty("status", "active");
            } else {
                user.addProperty("status", "email_verification_pending");
                mailVerification(b, user);
            }
            return AuthHandlers.activation(b, user, b.newSession(user));
        });

        b.route("GET", "/idm/users/v1/status", true, r -> AuthHandlers.activation(b, r.user(), r.headers.get("apitoken")));

        b.route("POST", "/idm/v2/contacts/resend-activation-email", false, r -> {
            for (JsonElement u : b.store.getAsJsonArray("users")) {
                JsonObject o = u.getAsJsonObject();
                if (o.has("verifyCode") && str(o, "userObjectID").equals(r.str("userObjectID"))) {
                    mailVerification(b, o);
                    return null;
                }
            }
            throw new Backend.Failure(400, 404, "There is no e-mail waiting to be verified for this account.");
        });

        b.route("POST", "/idm/contacts/confirm-email", false, r -> {
            for (JsonElement u : b.store.getAsJsonArray("users")) {
                JsonObject o = u.getAsJsonObject();
                if (r.str("code") != null && r.str("code").equals(str(o, "verifyCode"))) {
                    o.remove("verifyCode");
                    o.addProperty("isActivated", true);
                    o.addProperty("status", "active");
                    b.otps.remove(str(o, "email"));
                    return null;
                }
            }
            throw new Backend.Failure(400, 1006, "This link has expired.");
        });
    }

    /** The user whose sign-up token the apiToken header carries, or null. */
    static JsonObject bySignupToken(Backend b, Backend.Request r) {
        String token = r.headers.get("apitoken");
        for (JsonElement u : b.store.getAsJsonArray("users")) {
            if (token != null && token.equals(str(u.getAsJsonObject(), "signupToken"))) return u.getAsJsonObject();
        }
        return null;
    }

    /** The server's password policy: the app asks for eight characters with a letter and a digit; the server also wants a symbol. */
    static void checkPassword(String password) {
        if (password == null || password.length() < 8) throw new Backend.Failure(400, 400, "Password must have at least 8 characters.");
        if (password.chars().allMatch(Character::isLetterOrDigit)) throw new Backend.Failure(400, 400, "Password must contain at least one symbol, such as # or !.");
    }

    /** Sets the password and activates the account; answers as sign-in does, with a new session. */
    static JsonObject activate(Backend b, JsonObject user, String password) {
        user.addProperty("password", password);
        user.addProperty("isActivated", true);
        user.addProperty("isSignedUp", true);
        user.addProperty("status", "active");
        user.remove("signupToken");
        return AuthHandlers.activation(b, user, b.newSession(user));
    }

    private static void mailVerification(Backend b, JsonObject user) {
        String code = "verify-" + UUID.randomUUID();
        user.addProperty("verifyCode", code);
        b.otps.put(str(user, "email"), code);
    }
}

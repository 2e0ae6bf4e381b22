/*
 * Backend stand-in (see Backend.java): the endpoints of the start and of sign-in, sign-up and
 * password reset (app.api.AuthApi, app.network2.AuthApi, PxApiService's version check).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

final class AuthHandlers {

    static final long OTP_LIFETIME_MS = 5 * 60 * 1000;
    static final long SESSION_EXTENSION_S = 30 * 60;
    private static final SecureRandom RANDOM = new SecureRandom();

    private AuthHandlers() {
    }

    static void register(Backend b) {
        // Force-upgrade check: the app sends its build as the buildNumber query (and header). A
        // build below the minimum gets 426 with errorCode/forceUpgradeRequired 2001 in data, the
        // form HomePagerActivity.checkForceUpgrade and ApiResponseHandler read from the error body.
        b.route("GET", "/px-client/generic/version", false, r -> {
            int build = parseInt(r.query.getOrDefault("buildNumber", r.headers.get("buildnumber")));
            requireCurrentBuild(b, build);
            JsonObject v = new JsonObject();
            v.addProperty("appVersion", b.store.get("appVersion").getAsString());
            v.addProperty("forceUpgradeRequired", 0);
            v.addProperty("forceUpgradeMessage", "");
            return v;
        });

        b.route("POST", "/idm/v1/contacts/verify-email", false, r -> verifyEmail(b, r, false));
        b.route("POST", "/idm/dependents/v2/verify-email", false, r -> verifyEmail(b, r, true));

        b.route("POST", "/idm/users/login", false, r -> login(b, r));
        b.route("POST", "/idm/users/v2/login", false, r -> login(b, r));

        b.route("PATCH", "/idm/otp/validate", false, r -> {
            JsonObject user = userForOtpToken(b, r.str("token"));
            String expected = b.otps.get(user.get("email").getAsString());
            long issued = user.has("otpIssuedAt") ? user.get("otpIssuedAt").getAsLong() : 0;
            if (expected == null || System.currentTimeMillis() - issued > OTP_LIFETIME_MS) {
                throw new Backend.Failure(400, 1006, "The code has expired. Please request a new one.");
            }
            if (!expected.equals(r.str("otp"))) {
                throw new Backend.Failure(400, 1005, "The code you entered is incorrect.");
            }
            b.otps.remove(user.get("email").getAsString());
            JsonObject ok = new JsonObject();
            ok.addProperty("success", true);
            return ok;
        });
        b.route("PATCH", "/idm/otp/resend", false, r -> {
            // A new code for the same sign-in attempt: the app keeps the token it was given.
            mailCode(b, userForOtpToken(b, r.str("token")));
            JsonObject ok = new JsonObject();
            ok.addProperty("sent", true);
            return ok;
        });

        b.route("POST", "/idm/users/forgot-password", false, r -> {
            JsonObject user = b.findUser(r.str("email"));
            if (user == null) throw new Backend.Failure(400, 404, "We couldn't find an account with this email.");
            // The reset mail is a sign-in service: its code is kept where a test reads it, and
            // save-password with that code as signupToken sets the new password.
            String code = sixDigits();
            user.addProperty("resetToken", code);
            b.otps.put(user.get("email").getAsString(), code);
            return null;
        });

        b.route("POST", "/idm/contacts/save-password", false, r -> {
            String token = r.headers.get("apitoken");
            JsonObject user = null;
            for (com.google.gson.JsonElement u : b.store.getAsJsonArray("users")) {
                JsonObject o = u.getAsJsonObject();
                if (token != null && (token.equals(str(o, "signupToken")) || token.equals(str(o, "resetToken")))) user = o;
            }
            if (user == null) user = r.user();
            String password = r.str("password");
            SignUpHandlers.checkPassword(password);
            user.addProperty("password", password);
            user.addProperty("isActivated", true);
            user.addProperty("isSignedUp", true);
            user.addProperty("status", "active");
            user.remove("resetToken");
            return activation(b, user, b.newSession(user));
        });

        // A live or timed-out session goes on under a new token; one that was ended is refused.
        b.route("GET", "/idm/users/login/session/extend", false, r -> {
            JsonObject user = b.sessions.remove(r.headers.getOrDefault("apitoken", ""));
            if (user == null) throw new Backend.Failure(401, 401, "Session expired. Please sign in again.");
            JsonObject data = new JsonObject();
            data.addProperty("apiToken", b.newSession(user));
            data.addProperty("expiry", java.time.Instant.now().plusSeconds(SESSION_EXTENSION_S).toString());
            return data;
        });

        // Ends the token's session, a timed-out one too.
        b.route("DELETE", "/idm/users/logout", false, r -> {
            b.sessions.remove(r.headers.getOrDefault("apitoken", ""));
            return null;
        });
    }

    /** A session lasts SESSION_EXTENSION_S from its sign-in; after that its calls answer 1005 until it is extended. */
    static boolean timedOut(JsonObject user) {
        return user.has("signedInAt") && System.currentTimeMillis() - user.get("signedInAt").getAsLong() > SESSION_EXTENSION_S * 1000;
    }

    /** Refuses a known build below the store's minimumBuild with the force-upgrade answer. */
    static void requireCurrentBuild(Backend b, int build) {
        if (build <= 0 || build >= b.store.get("minimumBuild").getAsInt()) return;
        String message = "This version of the app is no longer supported. Please update to " + b.store.get("appVersion").getAsString() + ".";
        JsonObject v = new JsonObject();
        v.addProperty("appVersion", b.store.get("appVersion").getAsString());
        v.addProperty("errorCode", 2001);
        v.addProperty("forceUpgradeRequired", 2001);
        v.addProperty("forceUpgradeMessage", message);
        v.addProperty("errorMessage", message);
        throw new Backend.Failure(426, 2001, message, v);
    }

    private static JsonObject verifyEmail(Backend b, Backend.Request r, boolean dependent) {
        requireCurrentBuild(b, parseInt(r.headers.get("buildnumber")));
        JsonObject user = b.findUser(r.str("email"));
        movedTo(b, r.str("email"));
        JsonObject data = new JsonObject();
        data.addProperty("email", r.str("email"));
        data.addProperty("isValid", user != null);
        if (user == null) throw new Backend.Failure(400, 404, "This email isn't registered with us. Please check it or contact your employer.");
        JsonObject org = org(b, user);
        data.addProperty("isActivated", user.get("isActivated").getAsBoolean());
        data.addProperty("isSignedUp", user.get("isSignedUp").getAsBoolean());
        // Accounts that sign in through their organisation's identity provider (SsoHandlers).
        for (String k : new String[]{"isAzure", "azureAppMigration", "isSsoEnabled"}) data.addProperty(k, user.has(k) && user.get(k).getAsBoolean());
        data.addProperty("orgID", str(user, "orgID"));
        data.addProperty("userType", str(user, "userType"));
        data.addProperty("contactType", str(user, "contactType"));
        data.addProperty("status", str(user, "status"));
        data.addProperty("userObjectID", str(user, "userObjectID"));
        data.addProperty("userId", str(user, "userId"));
        data.addProperty("lob", str(org, "lob"));
        data.addProperty("companyLogo", str(org, "companyLogo"));
        data.addProperty("iconUrl", str(org, "iconUrl"));
        if (!user.get("isActivated").getAsBoolean()) {
            String signupToken = "signup-" + sixDigits();
            user.addProperty("signupToken", signupToken);
            data.addProperty("signupToken", signupToken);
        }
        return data;
    }

    /** An employee's former work e-mail is refused with 1008 and the address that replaced it. */
    private static void movedTo(Backend b, String email) {
        for (JsonElement u : b.store.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (email == null || !user.has("formerEmails") || !user.get("formerEmails").toString().toLowerCase().contains("\"" + email.trim().toLowerCase() + "\"")) continue;
            JsonObject data = new JsonObject();
            data.addProperty("isEmployee", "employee".equals(str(user, "userType")));
            data.addProperty("oldEmail", email.trim());
            data.addProperty("newEmail", str(user, "email"));
            data.addProperty("userName", str(user, "firstName"));
            throw new Backend.Failure(400, 1008, "Your work email has changed.", data);
        }
    }

    private static JsonObject login(Backend b, Backend.Request r) {
        requireCurrentBuild(b, parseInt(r.headers.get("buildnumber")));
        JsonObject user = b.findUser(r.str("email"));
        String password = r.str("password");
        if (user == null || password == null || !password.equals(str(user, "password")) || password.isEmpty()) {
            throw new Backend.Failure(401, 401, "The email or password you entered is incorrect.");
        }
        String token = b.newSession(user);
        JsonObject data = activation(b, user, token);
        if (user.get("mfa").getAsBoolean()) {
            String otpToken = issueOtp(b, user);
            JsonObject details = data.getAsJsonObject("userDetails");
            details.addProperty("otpToken", otpToken);
            details.addProperty("nextValidationStage", "otp_verification_required");
        }
        return data;
    }

    static JsonObject activation(Backend b, JsonObject user, String token) {
        JsonObject org = org(b, user);
        JsonObject company = new JsonObject();
        for (String k : new String[]{"companyName", "companyColor", "profileScreenBackgroundColor", "companyLogo", "iconUrl"}) {
            company.addProperty(k, str(org, k));
        }
        JsonObject details = new JsonObject();
        details.addProperty("apiToken", token);
        for (String k : new String[]{"userId", "contactId", "contactType", "employeeUserId", "dob", "firstName", "lastName", "status", "email", "userType"}) {
            details.addProperty(k, str(user, k));
        }
        details.addProperty("lob", str(org, "lob"));
        if (user.has("assignedCompanies")) details.add("assignedCompanies", user.get("assignedCompanies"));
        details.addProperty("isEmployee", user.get("isEmployee").getAsBoolean());
        details.addProperty("nextValidationStage", "otp_verification_not_required");
        JsonObject data = new JsonObject();
        data.addProperty("isActivated", user.get("isActivated").getAsBoolean());
        data.addProperty("isSignedUp", user.get("isSignedUp").getAsBoolean());
        data.addProperty("isTerminated", false);
        data.addProperty("showWelcome", false);
        for (String k : new String[]{"email", "firstName", "lastName", "orgID", "status", "userId", "userObjectID", "userType"}) {
            data.addProperty(k, str(user, k));
        }
        data.addProperty("lob", str(org, "lob"));
        data.add("companyDetails", company);
        data.add("userDetails", details);
        return data;
    }

    private static String issueOtp(Backend b, JsonObject user) {
        String otpToken = "otp-" + user.get("userId").getAsString() + "-" + sixDigits();
        user.addProperty("otpToken", otpToken);
        mailCode(b, user);
        return otpToken;
    }

    /** The four-digit code the OTP screen takes, kept in otps in place of a mail. */
    private static void mailCode(Backend b, JsonObject user) {
        user.addProperty("otpIssuedAt", System.currentTimeMillis());
        b.otps.put(user.get("email").getAsString(), String.format("%04d", RANDOM.nextInt(10_000)));
    }

    private static JsonObject userForOtpToken(Backend b, String token) {
        for (com.google.gson.JsonElement u : b.store.getAsJsonArray("users")) {
            if (token != null && token.equals(str(u.getAsJsonObject(), "otpToken"))) return u.getAsJsonObject();
        }
        throw new Backend.Failure(400, 1007, "This sign-in attempt is no longer valid. Please sign in again.");
    }

    static JsonObject org(Backend b, JsonObject user) {
        for (com.google.gson.JsonElement o : b.store.getAsJsonArray("organisations")) {
            if (o.getAsJsonObject().get("orgID").getAsString().equals(str(user, "orgID"))) return o.getAsJsonObject();
        }
        return new JsonObject();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String sixDigits() {
        return String.format("%06d", RANDOM.nextInt(1_000_000));
    }
}

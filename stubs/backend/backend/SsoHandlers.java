/*
 * Backend stand-in (see Backend.java): the Azure/SSO sign-in. The identity provider is a sign-in
 * service and is not rebuilt: azure-url and azure-sso-url answer the address of a page on this
 * stand-in for the account named in the request; that page signs the account in at once and
 * redirects to the app's callback (sequoiaazurelogin://apiToken=<token>) with a token issued here.
 * The app exchanges the token at saml/token for a session; each page and each token serves once.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class SsoHandlers {

    private SsoHandlers() {
    }

    static void register(Backend b) {
        Map<String, JsonObject> pages = new ConcurrentHashMap<>();
        Map<String, JsonObject> tokens = new ConcurrentHashMap<>();

        Backend.Handler signInPage = r -> {
            JsonObject user = null;
            for (JsonElement u : b.store.getAsJsonArray("users")) {
                JsonObject o = u.getAsJsonObject();
                if (o.has("isAzure") && o.get("isAzure").getAsBoolean() && AuthHandlers.str(o, "userObjectID").equals(r.str("userObjectID"))
                        && AuthHandlers.str(o, "orgID").equals(r.str("orgID"))) user = o;
            }
            if (user == null) throw new Backend.Failure(400, 404, "We couldn't find your organisation's sign-in for this account.");
            String page = UUID.randomUUID().toString();
            pages.put(page, user);
            return "http://" + b.address() + "/sso/authorize?request=" + page;
        };
        b.route("POST", "/idm/users/login/azure-url", false, signInPage);
        b.route("POST", "/idm/users/login/azure-sso-url", false, signInPage);

        // The provider's page: signs in and redirects to the app's callback with a new token.
        b.route("GET", "/sso/authorize", false, r -> {
            JsonObject user = pages.remove(r.query.getOrDefault("request", ""));
            if (user == null) throw new Backend.Failure(400, 400, "This sign-in page has expired. Please start again.");
            String token = UUID.randomUUID().toString();
            tokens.put(token, user);
            throw new Backend.Failure(302, 302, "sequoiaazurelogin://apiToken=" + token);
        });

        b.route("POST", "/idm/users/login/saml/token", false, r -> {
            JsonObject user = tokens.remove(r.headers.getOrDefault("apitoken", ""));
            if (user == null) user = b.sessions.get(r.headers.getOrDefault("apitoken", "")); // a live session signs in anew (session extend)
            if (user == null) throw new Backend.Failure(401, 401, "Your sign-in has expired. Please sign in again.");
            return AuthHandlers.activation(b, user, b.newSession(user));
        });
    }
}

/*
 * Holds a token string set once at construction and returned by getToken.
 */
package auth;

public class AuthToken {
    private String token;

    public AuthToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return this.token;
    }
}

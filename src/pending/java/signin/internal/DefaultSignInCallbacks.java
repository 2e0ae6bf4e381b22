/*
 * A concrete callbacks type that takes all its behaviour from SignInCallbacksStub and adds none.
 */
package signin.internal;

public class DefaultSignInCallbacks extends SignInCallbacksStub {

}

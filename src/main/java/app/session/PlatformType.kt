/*
 * Lists four platform kinds: ANDROID, BROWSER, REACT_NATIVE and FLUTTER.
 */
package app.session

enum class PlatformType {
    ANDROID,
    BROWSER,
    REACT_NATIVE,
    FLUTTER;
}

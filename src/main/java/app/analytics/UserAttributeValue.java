/*
 * Gives fixed attribute value strings, read from each constant's value field. Their casing varies,
 * so YES and full access must be matched exactly as written.
 */
package app.analytics;

/**
 * Enum which represents the GA analytics attribute values
 */
public enum UserAttributeValue {

    USER_TYPE_BASIC("Basic"),
    USER_TYPE_EMPLOYEE("Employee"),
    USER_TYPE_DEPENDENT("Dependent"),
    YES("YES"),
    NO("NO"),
    FULL_ACCESS("full access"),
    LIMITED_ACCESS("limited access"),
    DOCUMENT("Document"),
    VIDEO("Video"),
    LATER("Later"),
    DISMISSED("dismissed"),
    OPENED("opened"),
    MAY("MAY"),
    CANCELLED("CANCELLED"),
    ACCEPTED("ACCEPTED");

    private UserAttributeValue(String value) {
        this.value = value;
    }

    public final String value;
}

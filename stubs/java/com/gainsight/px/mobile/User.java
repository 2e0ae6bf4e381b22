// Stand-in for the Gainsight PX SDK (not served here): the identified user, kept as given.
package com.gainsight.px.mobile;

import java.util.Map;

public class User {

    public final String id;
    public final ValueMap traits = new ValueMap();
    public final ValueMap customAttributes = new ValueMap();

    public User(String userId) {
        id = userId;
    }

    public User putEmail(String email) {
        traits.put("email", email);
        return this;
    }

    public User putFirstName(String firstName) {
        traits.put("firstName", firstName);
        return this;
    }

    public User putLastName(String lastName) {
        traits.put("lastName", lastName);
        return this;
    }

    public User putSfdcContactId(String contactId) {
        traits.put("sfdcContactId", contactId);
        return this;
    }

    public User putCustomAttributes(Map<String, Object> attributes) {
        if (attributes != null) {
            customAttributes.putAll(attributes);
        }
        return this;
    }
}

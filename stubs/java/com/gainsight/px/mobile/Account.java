// Stand-in for the Gainsight PX SDK (not served here): the identified account, kept as given.
package com.gainsight.px.mobile;

import java.util.Map;

public class Account {

    public final String id;
    public String name;
    public final ValueMap customAttributes = new ValueMap();

    public Account(String accountId) {
        id = accountId;
    }

    public Account putName(String name) {
        this.name = name;
        return this;
    }

    public Account putCustomAttributes(Map<String, Object> attributes) {
        if (attributes != null) {
            customAttributes.putAll(attributes);
        }
        return this;
    }
}

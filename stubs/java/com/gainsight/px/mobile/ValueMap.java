// Stand-in for the Gainsight PX SDK (not served here): a plain string-keyed map of values.
package com.gainsight.px.mobile;

import java.util.LinkedHashMap;

public class ValueMap extends LinkedHashMap<String, Object> {
}

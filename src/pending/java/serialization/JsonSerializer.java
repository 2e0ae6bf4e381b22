/*
 * Turns state into a JSONObject, given a RateSampler and a boolean flag.
 */
package serialization;

import sampling.RateSampler;

import org.json.JSONObject;

public interface JsonSerializer {
    JSONObject toJson(RateSampler rateSampler, boolean flag);
}

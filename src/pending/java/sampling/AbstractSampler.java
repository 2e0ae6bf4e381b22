/*
 * Base sampler that first excludes a context when the attribute under any pattern's key, converted
 * with String.valueOf, fully matches that pattern; otherwise the subclass's accept decides. A
 * missing attribute never excludes. The patterns map starts empty, so unless entries are added,
 * accept alone decides.
 */
package sampling;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import context.SampleContext;

@Deprecated
public abstract class AbstractSampler implements  Sampler {

    protected Map<String, Pattern> patterns = new HashMap<>();

    @Override
    public boolean shouldSample(SampleContext context) {
        Set<Map.Entry<String, Pattern>> entrySet = patterns.entrySet();
        for (Map.Entry<String, Pattern> entry : entrySet) {
            Object valueObj = context.getAttributes().get(entry.getKey());
            if (valueObj != null) {
                String value = String.valueOf(valueObj);
                Pattern pattern = entry.getValue();
                if (pattern.matcher(value).matches()) {
                    return false;
                }
            }
        }
        return accept(context);
    }

    protected abstract boolean accept(SampleContext context);
}

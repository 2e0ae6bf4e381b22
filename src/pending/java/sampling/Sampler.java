/*
 * Decides whether a context is sampled. The factory returns an AllSampler for a null config or
 * when rule sampling is off; otherwise it returns a RuleSampler, built with the config's rules
 * when present.
 */
package sampling;

import config.SamplingConfig;
import context.SampleContext;

public interface Sampler {

  boolean shouldSample(SampleContext context);


  final class SamplerFactory{

    public static Sampler create(SamplingConfig config) {
      if (config == null) {
        return new AllSampler();
      }
      if (config.isRuleSamplingEnabled()) {
        return config.getRules() != null ? new RuleSampler(config.getRules()) : new RuleSampler();
      } else {
        return new AllSampler();
      }
    }
  }

}

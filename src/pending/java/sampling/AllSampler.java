/*
 * Accepts every context that the inherited attribute patterns do not exclude.
 */
package sampling;

import context.SampleContext;

public class AllSampler extends AbstractSampler {

  @Override
  public boolean accept(SampleContext context) {
    return true;
  }

  @Override
  public String toString() {
    return "AllSampler { sample=true }";
  }
}

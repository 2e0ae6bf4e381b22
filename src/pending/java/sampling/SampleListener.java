/*
 * Receives a SampleContext through onSample.
 */
package sampling;

import context.SampleContext;

public interface SampleListener {

  void onSample(SampleContext context);
}

/*
 * Samples by hashing the trace ID: the ID is multiplied by a fixed factor and reduced modulo 2^64,
 * and the context is sampled when the result is below rate times SamplingConstants.SCALE. The same
 * trace ID always gets the same answer. A rate of 1.0 or 0.0 decides without hashing.
 */
package sampling;

import java.math.BigDecimal;
import java.math.BigInteger;

import context.SampleContext;
import context.SamplingConstants;

public class ProbabilitySampler implements RateSampler {

  private static final BigInteger hashFactor = new BigInteger("1111111111111111111");
  private static final BigDecimal scale = new BigDecimal(SamplingConstants.SCALE);
  private static final BigInteger hashModulus = new BigInteger("2").pow(64);
  private final double rate;
  private final BigInteger threshold;

  public ProbabilitySampler(double rate) {
    this.rate = rate;
    // toBigInteger drops the fractional part of rate × scale.
    this.threshold = new BigDecimal(rate).multiply(scale).toBigInteger();
  }

  @Override
  public double getRate() {
    return rate;
  }

  @Override
  public boolean shouldSample(SampleContext context) {
    return rate == 1.0 || (rate != 0.0 &&
        context.getTraceId().multiply(hashFactor).mod(hashModulus).compareTo(
            threshold) < 0);
  }
}

/*
 * Checks SimRandomGenerator's draws in three areas: that news follows the dividend sequence, that
 * risk aversion is normal with the configured mean and spread, and that believed variance stays
 * within its bounds. Equal bounds must raise an exception.
 */
package bellaria.simware;

import static org.junit.Assert.*;

import org.junit.Test;

public class SimRandomGeneratorTest
{
  private static final double TINY = 1e-12;

  @Test
  public void newsGivesLastDividendAndSignalOfNewShock()
  {
    // The tiny last argument lets the test expect news[1] to match the shock within 1e-9.
    SimRandomGenerator gen = new SimRandomGenerator(1, 2, 2, .5, 1, .05, .3, TINY);
    double[] before = gen.nextNews();
    assertEquals(1, before[0], 0);
    assertEquals(0, before[1], 1e-9);
    double previous = 1;
    for (int i = 0; i < 20; i++)
    {
      double dividend = gen.nextDividend();
      double[] news = gen.nextNews();
      assertEquals(previous, news[0], 0);
      // The shock is the dividend minus 0.05 * 1 + 0.95 * previous, so with previous 1 the
      // expected dividend is 1.
      assertEquals(dividend - (.05 * 1 + .95 * previous), news[1], 1e-9);
      previous = dividend;
    }
  }

  @Test
  public void riskAversionIsNormalAroundMean()
  {
    SimRandomGenerator gen = new SimRandomGenerator(1, 2, 2, .5, 1, .05, .3, .1);
    int n = 10000;
    double sum = 0, squares = 0;
    for (int i = 0; i < n; i++)
    {
      double ra = gen.nextRiskAversion();
      sum += ra;
      squares += ra * ra;
    }
    double mean = sum / n;
    assertEquals(2, mean, .05);
    // The sample standard deviation is taken as sqrt(E[x²] - mean²), and it should match the 0.5
    // passed in.
    assertEquals(.5, Math.sqrt(squares / n - mean * mean), .05);
  }

  @Test
  public void believedVarianceStaysBetweenBounds()
  {
    SimRandomGenerator gen = new SimRandomGenerator(1, 2, 2, .5, 1, .05, .3, .1);
    for (int i = 0; i < 1000; i++)
    {
      double v = gen.nextBelievedVariance();
      // The first two constructor arguments, 1 and 2, are taken as the inclusive range.
      assertTrue(v >= 1 && v <= 2);
    }
  }

  @Test(expected = IllegalArgumentException.class)
  public void believedVarianceRefusesEqualBounds()
  {
    new SimRandomGenerator(1, 1, 2, .5, 1, .05, .3, .1).nextBelievedVariance();
  }
}

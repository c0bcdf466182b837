/*
 * Tests the bid, ask and cash values produced by RiskAverseUtility against a share value worked
 * out by hand. A coefficient of 0 must give exactly the expected wealth, while a positive
 * coefficient must lower the values by roughly the Arrow-Pratt premium. The test also checks that
 * a zero sigma is rejected.
 */
package bellaria.agentware;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class RiskAverseUtilityTest
{
  private static final double BETA = 0.9090909090909091;
  // beta * (price 100 + 0.05 * d 1 + 0.95 * d_t 1 + mean shock 0)
  private static final double SHARE_VALUE = BETA * 101;

  @Test
  public void mainPrintsAskAndCashValues() throws Exception
  {
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buffer, true));
    try
    {
      RiskAverseUtility.main(new String[0]);
    }
    finally
    {
      System.setOut(out);
    }
    // Trimming drops the trailing newline, so the last split element is not empty, and \R matches
    // any line separator.
    String[] lines = buffer.toString().trim().split("\\R");
    assertEquals(3, lines.length);
    assertEquals(SHARE_VALUE, Double.parseDouble(lines[0]), 1e-3);
    assertEquals(100, Double.parseDouble(lines[1]), 1e-3);
    assertEquals(100 + SHARE_VALUE, Double.parseDouble(lines[2]), 1e-3);
  }

  @Test
  public void cashValueIsExpectedWealthWhenNeutralAndLessWhenAverse() throws Exception
  {
    double neutral = new RiskAverseUtility(0, .05, 1, BETA).cashValue(100, 2, 1, 100, 0, 20);
    double averse = new RiskAverseUtility(.5, .05, 1, BETA).cashValue(100, 2, 1, 100, 0, 20);
    assertEquals(100 + 2 * SHARE_VALUE, neutral, 1e-3);
    // Arrow-Pratt: the risk premium is about coefficient / 2 * variance / wealth
    double sd = 2 * BETA * 20;
    // Worked: neutral is about 283.64 and the premium is .25 * 1322.3 / 283.64, about 1.17, so
    // averse should be near 282.47.
    assertEquals(neutral - .5 / 2 * sd * sd / neutral, averse, .1);
  }

  @Test
  public void bidAndAskEqualShareValueWhenNeutral() throws Exception
  {
    RiskAverseUtility rau = new RiskAverseUtility(0, .05, 1, BETA);
    // With zero aversion, buying the next share and selling the previous one are both worth
    // exactly SHARE_VALUE.
    assertEquals(SHARE_VALUE, rau.find_next_cep(100, 1, 1, 100, 0, 5), 1e-3);
    assertEquals(SHARE_VALUE, rau.find_previous_cep(100, 1, 1, 100, 0, 5), 1e-3);
  }

  @Test
  public void averseBidLiesBelowAskBelowShareValue() throws Exception
  {
    RiskAverseUtility rau = new RiskAverseUtility(.5, .05, 1, BETA);
    double bid = rau.find_next_cep(100, 1, 1, 100, 0, 20);
    double ask = rau.find_previous_cep(100, 1, 1, 100, 0, 20);
    // The 0.1 margins make the spread larger than numerical noise from the search.
    assertTrue(bid + .1 < ask);
    assertTrue(ask + .1 < SHARE_VALUE);
  }

  @Test(expected = IllegalArgumentException.class)
  public void cashValueRefusesZeroSigma() throws Exception
  {
    new RiskAverseUtility(.5, .05, 1, BETA).cashValue(100, 1, 1, 100, 0, 0);
  }
}

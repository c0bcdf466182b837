/*
 * Draws a simulation's random inputs from one time-seeded generator: a mean-reverting dividend
 * series with normal shocks, noisy news about the latest shock, and per-agent risk aversion and
 * believed variance. nextNews reads the shock stored by the most recent nextDividend, so it should
 * follow that call; before any nextDividend that shock is 0.
 */
package bellaria.simware;

import org.apache.commons.math.random.JDKRandomGenerator;
import org.apache.commons.math.random.RandomData;
import org.apache.commons.math.random.RandomDataImpl;

public class SimRandomGenerator
{
  private double signalShockStdDev;
  private double nextDividend;
  private double nextShock;
  private double lastDividend;
  private double dividendShockStdDev;
  private double meanDividend;
  private double kappa;
  private double meanRA;
  private double RAStdDev;
  private double leftVariance;
  private double rightVariance;
  
  private RandomData rd;
  
  public SimRandomGenerator(double leftVariance, double rightVariance,double meanRA, double RAStdDev, double meanDividend, double kappa, double dividendShockStdDev, double signalShockStdDev)
  {
    JDKRandomGenerator rg = new JDKRandomGenerator();
    rg.setSeed(System.currentTimeMillis());
    rd = new RandomDataImpl(rg);
    
    this.dividendShockStdDev = dividendShockStdDev;
    this.signalShockStdDev = signalShockStdDev;
    
    this.meanDividend = meanDividend;
    this.lastDividend = meanDividend;
    this.nextDividend = meanDividend;
    
    this.kappa = kappa;
    
    this.meanRA = meanRA;
    this.RAStdDev = RAStdDev;
    
    this.leftVariance = leftVariance;
    this.rightVariance = rightVariance;
  }
  
  public double[] nextNews()
  {
    double val = rd.nextGaussian(0,signalShockStdDev);
    // Pairs the dividend before the latest draw with that draw's shock plus independent signal
    // noise.
    return new double[]{this.lastDividend, this.nextShock + val};
  }
  public double nextDividend()
  {
	this.lastDividend = this.nextDividend;
    this.nextShock = rd.nextGaussian(0,this.dividendShockStdDev);
    // Reverts toward the mean: with mean 1, kappa 0.05, previous dividend 1 and shock 0.02, the
    // new dividend is 0.05 + 0.95 + 0.02 = 1.02.
    this.nextDividend = this.meanDividend * this.kappa + (1-this.kappa)*this.nextDividend + this.nextShock;
    return this.nextDividend;
  }
  
  public double nextRiskAversion()
  {
      return rd.nextGaussian(this.meanRA,this.RAStdDev);
  }
  
  public double nextBelievedVariance()
  {
	  return rd.nextUniform(this.leftVariance, this.rightVariance);
  }
}

/*
 * Values a holding of cash and shares for an agent with constant relative risk aversion, and
 * prices one share as a cash certainty equivalent. cashValue stores the holding and a normal shock
 * distribution in fields, then integrates value over mean ± 5 sigma. value reads those fields, so
 * it only gives meaningful results after cashValue has set them. find_next_cep and
 * find_previous_cep call cashValue repeatedly, shifting cash until holding one share more or fewer
 * is worth the same as the current holding.
 */
package bellaria.agentware;

import org.apache.commons.math.ConvergenceException;
import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.apache.commons.math.analysis.integration.SimpsonIntegrator;
import org.apache.commons.math.analysis.integration.UnivariateRealIntegrator;
import org.apache.commons.math.distribution.NormalDistribution;
import org.apache.commons.math.distribution.NormalDistributionImpl;

public class RiskAverseUtility implements UnivariateRealFunction
{
  private double risk_aversion_coefficient;
  private double kappa;
  private double d;
  private double beta;
  private double cash;
  private int shares;
  private double d_t;
  private double current_price;
  private NormalDistribution dist;
  
  /**
   * d is weighted by kappa, and the d_t passed to each later call by 1 - kappa, when the share
   * value is formed.
   */
  public RiskAverseUtility(double risk_aversion_coefficient, double kappa, double d, double beta)  
  {
    this.risk_aversion_coefficient = risk_aversion_coefficient;
    this.kappa = kappa; this.d = d;
    this.beta = beta;
  }

  public double cashValue(double cash, int shares, double d_t, double current_price, double mean, double sigma) throws ConvergenceException, FunctionEvaluationException, IllegalArgumentException
  {
	  UnivariateRealIntegrator integrator= new SimpsonIntegrator();
	  // Simpson integration stops once successive estimates agree within 0.001, or throws a
	  // ConvergenceException after 32 iterations.
	  integrator.setAbsoluteAccuracy(.001);
	  integrator.setMaximalIterationCount(32);
	  
	    this.cash = cash;
	    this.shares = shares;
	    this.d_t = d_t;
	    this.current_price = current_price;
	    dist = new NormalDistributionImpl(mean, sigma);
	    // expected utility over +/- 5 sigma, mapped back to a cash equivalent
	    return Math.pow(integrator.integrate(this, mean -5*sigma, mean +5*sigma)+1, 1/(1-this.risk_aversion_coefficient));
  }
  
  /**
   * The integrator calls this at each sample point; with coefficient 0, cash 100, one share, beta
   * 0.90909, price 100, kappa 0.05, d and d_t 1 and shock 0, wealth is 100 + 0.90909*101 ≈ 191.82.
   */
  public double value(double shock) throws FunctionEvaluationException
  {
    // Utility of final wealth with the constant term subtracted, weighted by the normal density at
    // the shock; the share value is beta times price plus a kappa mix of d and d_t plus the shock.
    return (Math.pow(this.cash + this.shares*(this.beta*(this.current_price +this.kappa*this.d + (1-this.kappa)*this.d_t + shock)),1-this.risk_aversion_coefficient)-1)*this.dist.density(shock);
  }
  
  public double find_next_cep(double cash, int shares, double d_t, double current_price, double mean, double sigma) throws ConvergenceException, FunctionEvaluationException, IllegalArgumentException, InterruptedException
  {
	  this.cash = cash;
	  this.shares = shares;
	  this.d_t = d_t;
	  this.current_price = current_price;
	  dist = new NormalDistributionImpl(mean, sigma);
	  double current_val = cashValue(cash, shares, d_t, current_price, mean, sigma);
	  double next_val_plus = cashValue(cash, shares + 1, d_t, current_price, mean, sigma);
	  double cash_star = cash;
	  // Each round adds the value gap to cash until it is within 0.001; with coefficient 0 and a
	  // share worth 91.82, cash 100 becomes 8.18 in one step and 91.82 is returned, the most one
	  // more share is worth paying.
	  double c_star = current_val - next_val_plus;
	  while(Math.abs(c_star) > .001 )
	  {
		  cash_star += c_star;
		  next_val_plus = cashValue(cash_star,shares + 1, d_t, current_price, mean, sigma);
		  c_star = current_val - next_val_plus;
	  }
	  return cash - cash_star;
  }
  
  public double find_previous_cep(double cash, int shares, double d_t, double current_price, double mean, double sigma) throws ConvergenceException, FunctionEvaluationException, IllegalArgumentException
  {
	  this.cash = cash;
	  this.shares = shares;
	  this.d_t = d_t;
	  this.current_price = current_price;
	  dist = new NormalDistributionImpl(mean, sigma);
	  double current_val = cashValue(cash, shares, d_t, current_price, mean, sigma);
	  double next_val_minus = cashValue(cash, shares - 1, d_t, current_price, mean, sigma);
	  double cash_star = cash;
	  double c_star = current_val - next_val_minus;
	  while(Math.abs(c_star) > .001 )
	  {
		  cash_star += c_star;
		  next_val_minus = cashValue(cash_star, shares -1, d_t, current_price, mean, sigma);
		  c_star = current_val - next_val_minus;
	  }
	  // Cash that must be added so holding one share fewer matches the current value; in main, 100
	  // cash and -1 share is worth 8.18, so cash rises to 191.82 and 91.82 is returned.
	  return cash_star - cash;
  }
  @Override
  public String toString()
  {
     return("RiskAverseUtility, ra_coef="+this.risk_aversion_coefficient);
  }

  public static void main(String[] args) throws ConvergenceException, FunctionEvaluationException, IllegalArgumentException, InterruptedException 
  {
	RiskAverseUtility rau = new RiskAverseUtility(0, .05,1,0.9090909090909091);
	double price = 0;
	double money = 100;
	for(int i = 0 ; i < 1 ; i++)
	{
	money-=price;
	price = rau.find_previous_cep(money,0+i, 1, 100,0, .01);
	System.out.println(price);
	}
	System.out.println(rau.cashValue(100 , 0 , 1 , 100 , 0 , 0.01));
	System.out.println(rau.cashValue(100 , 1 , 1 , 100 , 0 , 0.01));
  }
}

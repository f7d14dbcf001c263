/*
 * Decimal arithmetic on doubles. Each operation converts its arguments to BigDecimal through their
 * Double.toString text, computes exactly, and converts back. This makes sub(1.99, 1.01) return
 * 0.98 instead of leaving binary rounding residue. Division and rounding both round half-up to a
 * requested number of decimal places, with a negative scale rejected.
 */
package com.comm.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class Calculate
{

  /**
   * Decimal places used by the two-argument div.
   */
  private static final int DEF_DIV_SCALE = 10;


  private Calculate(){
  }

  public static double add(double v1, double v2){
    // Going through Double.toString uses the short decimal form of the double, not its full binary
    // expansion. NaN or infinite arguments make the BigDecimal constructor throw
    // NumberFormatException.
    BigDecimal b1 = new BigDecimal(Double.toString(v1));
    BigDecimal b2 = new BigDecimal(Double.toString(v2));
    return b1.add(b2).doubleValue();
  }

  public static double sub(double v1, double v2){
    BigDecimal b1 = new BigDecimal(Double.toString(v1));
    BigDecimal b2 = new BigDecimal(Double.toString(v2));
    return b1.subtract(b2).doubleValue();
  }

  public static double mul(double v1, double v2){
    BigDecimal b1 = new BigDecimal(Double.toString(v1));
    BigDecimal b2 = new BigDecimal(Double.toString(v2));
    // Example: 1.99 times 1.01 is computed exactly as 2.0099.
    return b1.multiply(b2).doubleValue();
  }

  public static double div(double v1, double v2){
    // Example: div(4.5, 1.5) gives 3.0.
    return div(v1, v2, DEF_DIV_SCALE);
  }

  public static double div(double v1, double v2, int scale){
    if(scale < 0){
      throw new IllegalArgumentException(
          "The scale must be a positive integer or zero");
    }
    BigDecimal b1 = new BigDecimal(Double.toString(v1));
    BigDecimal b2 = new BigDecimal(Double.toString(v2));
    // Example: div(1.0, 3.0, 2) gives 0.33. A zero divisor makes BigDecimal.divide throw
    // ArithmeticException.
    return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  public static double round(double v, int scale){
    if(scale < 0){
      throw new IllegalArgumentException(
          "The scale must be a positive integer or zero!");
    }
    BigDecimal b = new BigDecimal(Double.toString(v));
    BigDecimal one = new BigDecimal("1");
    // Dividing by one at the given scale performs the rounding; round(5.555555, 2) gives 5.56.
    return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  /**
   * Prints sample results. The DecimalFormat pattern keeps at most two decimals, so 2.556 prints
   * as 2.56.
   */
  public static void main(String[] args) throws Exception{
   
    System.out.println(Calculate.sub(1.99, 1.01));
    System.out.println(Calculate.add(1.99, 1.01));
    System.out.println(Calculate.mul(1.99, 1.01));
    System.out.println(Calculate.div(4.5, 1.5));
    System.out.println(Calculate.div(1.0, 3.0,2));
    System.out.println(Calculate.round(5.555555, 2));
    
    NumberFormat f;
    f=new DecimalFormat("#########.##"); 
    System.out.println(f.format(2.556)); 
  }
}

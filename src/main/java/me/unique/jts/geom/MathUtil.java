/*
 * Static numeric helpers: a base-10 logarithm built from the natural log, index wrapping into a
 * range, midpoint, clamping, and three- or four-way max and min.
 */
package me.unique.jts.geom;

/**
   A collection of useful mathematical functions.
*/
public class MathUtil
{
  private static final double LOG_10 = Math.log(10.0);

  /**
   * Computes the Log10 of a number.
   * 
   * @param x
   *          the number to compute
   * @return the Log10 of the number
   */
  public static double log10(double x)
  {
    double ln = Math.log(x);
    // Infinite or NaN natural logs, which come from x equal to zero or negative x, are returned
    // unchanged rather than divided.
    if (Double.isInfinite(ln))
      return ln;
    if (Double.isNaN(ln))
      return ln;
    return ln / LOG_10;
  }

  /**
   * Maps an index into the range by remainder, counting negatives back from max: wrap(7, 5) gives
   * 2 and wrap(-1, 5) gives 5 - 1 = 4; a max of zero throws ArithmeticException.
   */
  public static int wrap(int index, int max)
  {
    if (index < 0) {
      return max - ((-index) % max);
    }
    else {
      return index % max;
    }
  }

  public static double average(double x1, double x2)
  {
    return (x1 + x2) / 2.0;
  }

  public static double clamp(double x, double min, double max)
  {
    if (x < min)
      return min;
    if (x > max)
      return max;
    return x;
  }

  public static int clamp(int x, int min, int max)
  {
    if (x < min)
      return min;
    if (x > max)
      return max;
    return x;
  }

  public static double max(double v1, double v2, double v3)
  {
    double max = v1;
    if (v2 > max)
      max = v2;
    if (v3 > max)
      max = v3;
    return max;
  }

  public static double max(double v1, double v2, double v3, double v4)
  {
    double max = v1;
    if (v2 > max)
      max = v2;
    if (v3 > max)
      max = v3;
    if (v4 > max)
      max = v4;
    return max;
  }

  public static double min(double v1, double v2, double v3, double v4)
  {
    double min = v1;
    if (v2 < min)
      min = v2;
    if (v3 < min)
      min = v3;
    if (v4 < min)
      min = v4;
    return min;
  }


}

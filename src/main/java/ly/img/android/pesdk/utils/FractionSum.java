package ly.img.android.pesdk.utils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.TreeSet;

/**
 * This Util calculates the sum of fractions.
 * <pre>
 *     1/2 + 1/4 = 3/4
 *     1/3 + 2/3 = 3/3 = 1/1
 * </pre>
 * The terms are kept in a Tree structure, ordered by their order value.
 */
public final class FractionSum {
  public static final MathContext mathContext = MathContext.DECIMAL32;

  public TreeSet<Term> terms = new TreeSet<>();

  /**
   * Returns the Sum of the Fractions as decimal value
   *
   * @return  the sum of the Fractions
   */
  public final synchronized BigDecimal sum() {
    BigDecimal numerator = BigDecimal.ZERO;
    BigDecimal denominator = BigDecimal.ONE;

    for (Term term : terms) {
      // Cross-multiplies each term in: a/b + c/d = (a*d + c*b)/(b*d). For 1/2 + 1/4 the running
      // values go 1/2, then (1*4 + 1*2)/(2*4) = 6/8.
      numerator = numerator.multiply(term.denominator).add(term.numerator.multiply(denominator));
      denominator = denominator.multiply(term.denominator);
    }

    // An empty set yields 0/1 = 0. The result is rounded to DECIMAL32 precision, which is 7
    // significant digits. A zero denominator throws ArithmeticException.
    return numerator.divide(denominator, mathContext);
  }

  public final class Term implements Comparable {
    public BigDecimal numerator;
    public BigDecimal denominator;

    public Term(long numerator, long denominator) {
      this.numerator = new BigDecimal(numerator);
      this.denominator = new BigDecimal(denominator);
    }

    public int order = 0;

    @Override
    public final int compareTo(Object another) {
      // Terms compare only by order, so the TreeSet holds one term per order value and ignores a
      // second term with the same order.
      return order - ((Term) another).order;
    }

    @Override
    public final boolean equals(Object o) {
      return this == o || o != null && getClass() == o.getClass() && order == ((Term) o).order;
    }

    @Override
    public final int hashCode() {
      return order;
    }
  }
}

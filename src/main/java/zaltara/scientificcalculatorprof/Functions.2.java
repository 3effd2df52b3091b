package zaltara.scientificcalculatorprof;

import GalnoNix.DoubleCalculationTreeNode;

import GarleFen.Decimal;
import GarleFen.MathObject;
import GarleFen.MyInteger;
import GarleFen.RationalNumber;
import java.util.ArrayList;

public class Functions
{
	/**
	 * Sums Poisson probabilities up to k in log form, so the i-th term is exp(i·ln λ − λ −
	 * lnFact(i)). The sum is split at floor(min(λ, k)). For λ=2, k=3 it gives e^-2·(1+2+2+4/3) ≈
	 * 0.857, and any total above 1 is capped.
	 */
	private static double poissonCdf(double lambda, double k)
	{
		//using poisson pmf
		double dCdf = 0;
		double dUpperLimit;
		//floor of the smaller of lambda and k
		int iLambdaFloor;
		if (lambda > k)
			iLambdaFloor = (int)k;
		else
			iLambdaFloor = (int)lambda;
		//first sum up to lambda because that's where pmf is large, ie most accurate
		double dIndex;
		for (int i = 0; i < iLambdaFloor + 1; i++)
		{
			dIndex = i;
			dCdf += java.lang.Math.exp(dIndex * java.lang.Math.log(lambda) - lambda - lnFact(i));
		}
		//then sum up lambda to k
		dUpperLimit = iLambdaFloor + 1;
		for (double i = dUpperLimit; i < k + 1; i++)
		{
			double dPmf = java.lang.Math.exp(i * java.lang.Math.log(lambda) - lambda - lnFact((int)i));

			// Past the split the terms only shrink, so once one underflows to 0 the method returns
			// 1 outright, not the partial sum.
			if (dPmf == 0)
				return 1;
			dCdf += dPmf;
		}

		if (dCdf > 1)
			dCdf = 1;
		return dCdf;
	}

	/**
	 * Equal limits return the density, not a probability. Above 1e7 degrees of freedom the
	 * standard normal is used instead. For t>0 the CDF is 1 − I(df/(t²+df); df/2, 1/2)/2, mirrored
	 * for t<0, and t=0 gives 0.5.
	 */
	public static double tDistribution(double df, double dLowerLimit, double dUpperLimit)
	{
		if (df <= 0 || dLowerLimit > dUpperLimit)
			return Double.NaN;
		if (dLowerLimit == dUpperLimit)
			return tPDF(dLowerLimit, df);
		if (df > 10000000)
			return standardNormal(dLowerLimit, dUpperLimit);
		//lower side integral
		double dLowerSideIntegral = 0;
		if (!java.lang.Double.isInfinite(dLowerLimit))
		{
			if (dLowerLimit == 0)
				dLowerSideIntegral = 0.5;
			if (dLowerLimit > 0)
			{
				dLowerSideIntegral = 1 - (betaDist(df / (dLowerLimit * dLowerLimit + df), df / 2, 0.5) / 2);
			}
			if (dLowerLimit < 0)
			{
				dLowerSideIntegral = betaDist(df / (dLowerLimit * dLowerLimit + df), df / 2, 0.5) / 2;
			}
		}
		double dUpperSideIntegral = 0;
		if (!java.lang.Double.isInfinite(dUpperLimit))
		{
			if (dUpperLimit == 0)
				dUpperSideIntegral = 0.5;
			if (dUpperLimit > 0)
			{
				dUpperSideIntegral = 1 - (betaDist(df / (dUpperLimit * dUpperLimit + df), df / 2, 0.5) / 2);
			}
			if (dUpperLimit < 0)
			{
				dUpperSideIntegral = betaDist(df / (dUpperLimit * dUpperLimit + df), df / 2, 0.5) / 2;
			}
		}
		// Infinite limits skip the branch above, so their CDF values of 0 or 1 must be set here.
		// Without this, +∞ would keep the default 0.
		if (dLowerLimit == java.lang.Double.NEGATIVE_INFINITY)
			dLowerSideIntegral = 0;
		else
			if (dLowerLimit == java.lang.Double.POSITIVE_INFINITY)
				dLowerSideIntegral = 1;
		if (dUpperLimit == java.lang.Double.NEGATIVE_INFINITY)
			dUpperSideIntegral = 0;
		else
			if (dUpperLimit == java.lang.Double.POSITIVE_INFINITY)
				dUpperSideIntegral = 1;
		//return upper side integral - lower side integral
		return dUpperSideIntegral - dLowerSideIntegral;
	}

	/**
	 * Works in logs through lnGamma so that large v does not overflow the gamma terms.
	 */
	public static double tPDF(double x, double v)
	{
		double dCoef = lnGamma((v + 1) / 2);
		dCoef -= 0.5 * java.lang.Math.log(v * java.lang.Math.PI);
		dCoef -= lnGamma(v / 2);
		dCoef -= ((v + 1) / 2) * java.lang.Math.log(1 + (x / v) * x);
		double dResult = java.lang.Math.exp(dCoef);
		return dResult;
	}

	/**
	 * Negative limits are clamped to 0 because the support starts there. The CDF is I(px/(px+k);
	 * p/2, k/2).
	 */
	public static double Fdistribution(double p, double k, double dLowerLimit, double dUpperLimit)
	{
		if (p <= 0 || k <= 0 || dLowerLimit > dUpperLimit)
			return Double.NaN;

		if (dLowerLimit < 0)
			dLowerLimit = 0;
		if (dUpperLimit < 0)
			dUpperLimit = 0;
		if (dLowerLimit == dUpperLimit)
			return Fpdf(p, k, dLowerLimit);
		double dLowerSideCdf;
		double dUpperSideCdf;

		if (dLowerLimit == java.lang.Double.POSITIVE_INFINITY)
			dLowerSideCdf = 1;
		else
			dLowerSideCdf = betaDist(p * dLowerLimit / (p * dLowerLimit + k), p / 2, k / 2);

		if (dUpperLimit == java.lang.Double.POSITIVE_INFINITY)
			dUpperSideCdf = 1;
		else
			dUpperSideCdf = betaDist(p * dUpperLimit / (p * dUpperLimit + k), p / 2, k / 2);
		return dUpperSideCdf - dLowerSideCdf;
	}

	public static double Fpdf(double p, double k, double dX)
	{
		double dCoef = p * 0.5 * java.lang.Math.log(p / k);
		dCoef -= lnBeta(0.5 * p, 0.5 * k);
		double dResult = java.lang.Math.exp(dCoef + (0.5 * p - 1) * java.lang.Math.log(dX) - (0.5 * p + 0.5 * k) * java.lang.Math.log((p / k) * dX + 1));
		return dResult;
	}

	/**
	 * k must be a positive whole number. With equal limits, the density is returned only when
	 * bCloseDoubleIntegrals is set; otherwise the difference, 0, comes back. The CDF is
	 * gammaDist(k/2, 1, x/2).
	 */
	public static double x2Distribution(double k, double dLowerLimit, double dUpperLimit, boolean bCloseDoubleIntegrals)
	{
		if (k <= 0 || k % 1 != 0 || dLowerLimit > dUpperLimit)
			return Double.NaN;

		if (dLowerLimit < 0)
			dLowerLimit = 0;
		if (dUpperLimit < 0)
			dUpperLimit = 0;

		if (dLowerLimit == dUpperLimit && bCloseDoubleIntegrals)
			return x2pdf(k, dLowerLimit);
		//lower side integral
		double dLowerSideIntegral = 0;
		if (dLowerLimit == java.lang.Double.POSITIVE_INFINITY)
			dLowerSideIntegral = 1;
		else
			if (dLowerLimit == 0)
				dLowerSideIntegral = 0;
			else
				dLowerSideIntegral = gammaDist(k / 2, 1, dLowerLimit / 2);
		double dUpperSideIntegral = 0;
		if (dUpperLimit == java.lang.Double.POSITIVE_INFINITY)
			dUpperSideIntegral = 1;
		else
			if (dUpperLimit == 0)
				dUpperSideIntegral = 0;
			else
				dUpperSideIntegral = gammaDist(k / 2, 1, dUpperLimit / 2);
		//return upper side integral - lower side integral
		return dUpperSideIntegral - dLowerSideIntegral;
	}

	public static double x2pdf(double k, double dX)
	{
		double dResult = java.lang.Math.exp((0.5 * k - 1) * java.lang.Math.log(dX) - (0.5 * dX) - 0.5 * k * java.lang.Math.log(2) - lnGamma(k / 2));
		return dResult;
	}

	/**
	 * λ=0 passes the check. Equal limits return the density.
	 */
	public static double exponentialDistribution(double dLambda, double dLowerLimit, double dUpperLimit)
	{
		if (dLambda < 0 || dLowerLimit > dUpperLimit)
			return Double.NaN;
		if (dLowerLimit < 0)
			dLowerLimit = 0;
		if (dUpperLimit < 0)
			dUpperLimit = 0;
		if (dLowerLimit == dUpperLimit)
			return exponentialDistributionPdf(dLambda, dLowerLimit);
		double dLowerSideCdf = 1 - java.lang.Math.exp(-dLambda * dLowerLimit);
		double dUpperSideCdf = 1 - java.lang.Math.exp(-dLambda * dUpperLimit);
		return dUpperSideCdf - dLowerSideCdf;
	}

	public static double exponentialDistributionPdf(double dLambda, double dX)
	{
		// Handled before the log form, since λ=0 times +∞ would give NaN.
		if (dX == java.lang.Double.POSITIVE_INFINITY)
			return 0;
		if (dX < 0)
			return 0;
		double dPdf = java.lang.Math.exp(java.lang.Math.log(dLambda) -
			dLambda * dX);
		return dPdf;
	}

	/**
	 * A negative upper limit returns 0 before p is validated. Infinity becomes MAX_VALUE so that
	 * the whole-number test passes, since ∞ % 1 is NaN. The result is F(upper) − F(lower−1). For
	 * p=0.5 and limits 1..2 that is 0.75 − 0 = 0.75.
	 */
	public static double geometricDistribution(double p, double dLowerLimit, double dUpperLimit)
	{
		if (dLowerLimit < 0)
			dLowerLimit = 0;
		if (dUpperLimit < 0)
			return 0;
		if (dLowerLimit == java.lang.Double.POSITIVE_INFINITY)
			dLowerLimit = java.lang.Double.MAX_VALUE;
		if (dUpperLimit == java.lang.Double.POSITIVE_INFINITY)
			dUpperLimit = java.lang.Double.MAX_VALUE;
		if (p < 0 || p > 1 || dLowerLimit % 1 != 0 || dLowerLimit < 0 || dUpperLimit % 1 != 0 || dUpperLimit < 0 || dUpperLimit < dLowerLimit)
			return Double.NaN;

		double dLowerSideCdf;
		if (dLowerLimit == 0)
			dLowerSideCdf = 0;
		else
			dLowerSideCdf = geometricDistributionCdf(p, dLowerLimit - 1);
		double dUpperSideCdf = geometricDistributionCdf(p, dUpperLimit);
		return dUpperSideCdf - dLowerSideCdf;
	}

	public static double geometricDistributionCdf(double p, double x)
	{
		return 1 - java.lang.Math.pow(1 - p, x);
	}

	/**
	 * theta multiplies x here, so it acts as a rate. The result is γ(k, θx)/Γ(k), capped at 1.
	 * Shapes above 1e6 return NaN.
	 */
	public static double gammaDist(double k, double theta, double x)
	{
		if (k > 1000000)
			return Double.NaN;
		if (x == 0)
			return 0;
		//for cases where the pdf is insignificant for the value of x, return 1
		//helps avoid very long cdf computations when the integral is almost 1
		if (gammaDistPdf(k, theta, x) < 0.000000000000016026 && (x * theta) > k)
			return 1;
		double dResult = java.lang.Math.exp(lnLowerIncGamma(k, theta * x) - lnGamma(k));

		if (dResult > 1)
			return 1;

		return dResult;
	}

	public static double gammaDistPdf(double k, double theta, double x)
	{
		return java.lang.Math.exp(k * java.lang.Math.log(theta) + (k - 1) * java.lang.Math.log(x) - x * theta - lnGamma(k));
	}

	/**
	 * Uses the series x^k·e^-x·Σ x^i·Γ(k)/Γ(k+i+1) with a fixed 10000 terms. Each term is formed
	 * in logs, so huge powers and gammas do not overflow separately.
	 */
	public static double lnLowerIncGamma(double k, double x)
	{
		if (x == 0)
			return 0;
		double dSum = 0;
		for (int i = 0; i < 10000; i++)
		{
			dSum += java.lang.Math.exp(i * java.lang.Math.log(x) + lnGamma(k) - lnGamma(i + k + 1));
		}

		return k * java.lang.Math.log(x) - x + java.lang.Math.log(dSum);
	}

	/**
	 * The regularized incomplete beta. The cases a=1 or b=1 have closed forms.
	 */
	public static double betaDist(double x, double a, double b)
	{
		if (a <= 0 || b <= 0)
			return Double.NaN;
		if (x >= 1)
			return 1;
		if (x <= 0)
			return 0;
		if (a == 1 && b == 1)
			return x;
		if (b == 1)
			return java.lang.Math.pow(x, a);
		if (a == 1)
			return 1 - java.lang.Math.pow(1 - x, b);

		if (a >= 1 && b >= 1)
		{
			//use simpson's rule
			//choose an even number of points
			int iNumPoints = 2000;
			double dResult = 0;
			// 2000 intervals, so x=0.5 gives h=0.00025. The x=0 end adds nothing because a>1 on
			// this path makes the integrand 0 there.
			double h = (x - 0) / (double)iNumPoints;
			double dConstant = java.lang.Math.exp(-lnBeta(a, b));
			for (int i = 1; i < iNumPoints; i++)
			{
				// Simpson weights are 4 for odd interior points, 2 for even ones and 1 for the end
				// at x.
				if (i % 2 == 1)
				{
					dResult += 4.0 * dConstant * java.lang.Math.exp((a - 1) * java.lang.Math.log(i * h) + (b - 1) * java.lang.Math.log(1 - i * h));
				}
				if (i % 2 == 0)
				{
					dResult += 2.0 * dConstant * java.lang.Math.exp((a - 1) * java.lang.Math.log(i * h) + (b - 1) * java.lang.Math.log(1 - i * h));
				}
			}
			dResult += dConstant * java.lang.Math.exp((a - 1) * java.lang.Math.log(x) + (b - 1) * java.lang.Math.log(1 - x));
			dResult *= h / 3.0;
			return dResult;
		}

		//if b or a < 1, need to use hypergeometric functions
		double dResult;//restrict returned value to between 0 and 1
		// With b<1 the integrand is unbounded at 1, so the hypergeometric form
		// x^a/(a·B(a,b))·2F1(a, 1−b; a+1; x) is used. With a<1 the symmetry I_x(a,b) = 1 −
		// I_{1−x}(b,a) applies. The result is clamped to [0,1].
		if (b < 1)
			dResult = (java.lang.Math.pow(x, a) / a) * hyperGeometric(a, 1 - b, a + 1, x) / beta(a, b);
		else//a < 1
			dResult = 1 - (java.lang.Math.pow(1 - x, b) / b) * hyperGeometric(b, 1 - a, b + 1, 1 - x) / beta(b, a);

		if (dResult > 1)
			return 1;
		if (dResult < 0)
			return 0;
		return dResult;
	}

	/**
	 * For z>0.5 the connection formula rewrites this in terms of 1−z < 0.5, so the recursion goes
	 * one level deep. Otherwise 51 series terms are summed. Each term ratio is
	 * (a+n)(b+n)z/((n+1)(c+n)), accumulated in logs. a, b and c are local copies changed by the
	 * loop.
	 */
	public static double hyperGeometric(double a, double b, double c, double z)
	{
		if (z > 0.5)
		{
			double dResult = java.lang.Math.exp(lnGamma(c) - lnGamma(c - b));
			dResult *= gamma(c - a - b) / gamma(c - a);
			dResult *= hyperGeometric(a, b, a + b + 1 - c, 1 - z);
			double dAddition = java.lang.Math.exp(lnGamma(c) - lnGamma(a));
			dAddition *= gamma(a + b - c) / gamma(b);
			dAddition *= java.lang.Math.pow(1 - z, c - a - b);
			dAddition *= hyperGeometric(c - a, c - b, c + 1 - a - b, 1 - z);
			return dResult + dAddition;
		}
		//compute sum in terms of its logarithm
		double dLogTerm = java.lang.Math.log(a) + java.lang.Math.log(b) + java.lang.Math.log(z) - java.lang.Math.log(1) - java.lang.Math.log(c);
		double dSum = 1 + java.lang.Math.exp(dLogTerm);
		double d = 1;
		for (int i = 1; i < 50; i++)
		{
			a++;
			b++;
			c++;
			d++;
			dLogTerm += java.lang.Math.log(a) + java.lang.Math.log(b) + java.lang.Math.log(z) - java.lang.Math.log(d) - java.lang.Math.log(c);
			dSum += java.lang.Math.exp(dLogTerm);
		}

		return dSum;
	}

	public static double beta(double a, double b)
	{
		if (a <= 0 || b <= 0)
			return Double.NaN;
		return java.lang.Math.exp(lnGamma(a) + lnGamma(b) - lnGamma(a + b));
	}

	public static double lnBeta(double a, double b)
	{
		return lnGamma(a) + lnGamma(b) - lnGamma(a + b);
	}

	/**
	 * Lanczos approximation with g=7 and nine coefficients. Negative whole numbers give NaN. Below
	 * 0.5 the reflection Γ(x) = π/(sin(πx)·Γ(1−x)) is used. gamma(5) ≈ 24.
	 */
	public static double gamma(double x)
	{
		if (x < 0)
			if (x % 1 == 0)
				return Double.NaN;
		double dGammaResult = 0;
		//implementation of Lanczos function
		//coefficients for gamma(x)
		double[] dCoef = {0.99999999999980993, 676.5203681218851, -1259.1392167224028,
			771.32342877765313, -176.61502916214059, 12.507343278686905,
			-0.13857109526572012, 9.9843695780195716e-6, 1.5056327351493116e-7};
		//reflection formula for x < 0.5
		if (x < 0.5)
			return java.lang.Math.PI / (java.lang.Math.sin(java.lang.Math.PI * x) * gamma(1 - x));
		//after this step, x represents x - 1

		x -= 1;
		//compute a
		double a = dCoef[0];
		for (int i = 1; i < dCoef.length; i++)
			a += dCoef[i] / (x + i);

		//compute t
		double g = 7;
		double t = x + g + 0.5;

		double dSqrt2pi = java.lang.Math.sqrt(2 * java.lang.Math.PI);
		dGammaResult = dSqrt2pi * java.lang.Math.pow(t, x + 0.5) * java.lang.Math.exp(-t) * a;
		return dGammaResult;
	}

	/**
	 * Same scheme as gamma, kept in logs so large x does not overflow.
	 */
	public static double lnGamma(double x)
	{
		if (x < 0)
			if (x % 1 == 0)
				return Double.NaN;
		double[] dCoef = {0.99999999999980993, 676.5203681218851, -1259.1392167224028,
			771.32342877765313, -176.61502916214059, 12.507343278686905,
			-0.13857109526572012, 9.9843695780195716e-6, 1.5056327351493116e-7};
		//reflection formula for x < 0.5
		if (x < 0.5)
			return java.lang.Math.log(java.lang.Math.PI) - java.lang.Math.log(java.lang.Math.sin(java.lang.Math.PI * x)) - lnGamma(1 - x);
		//after this step, x represents x - 1

		x -= 1;
		//compute a
		double a = dCoef[0];
		for (int i = 1; i < dCoef.length; i++)
			a += dCoef[i] / (x + i);

		//compute t
		double g = 7;
		double t = x + g + 0.5;

		double dResult = java.lang.Math.log(java.lang.Math.sqrt(2 * java.lang.Math.PI)) + (0.5 + x) * java.lang.Math.log(t) - t + java.lang.Math.log(a);

		return dResult;
	}


	//OTHER MATH FUNCTIONS_________________________________________________________


	//finds a root on the given interval
	public static double findLimitsRoot(DoubleCalculationTreeNode node, double dLowerLimit, double dUpperLimit)
	{
		//swap limits if they're given in wrong order
		double dTemp;
		if (dLowerLimit > dUpperLimit)
		{
			dTemp = dLowerLimit;
			dLowerLimit = dUpperLimit;
			dUpperLimit = dTemp;
		}
		// dStart and dEnd stay fixed while the step shrinks. On 0..1 the passes rescan the whole
		// interval with steps 1e-4, 1e-5 and 1e-6, so later passes cost 10× and 100× more
		// evaluations. A NaN from root() is skipped and the scan goes on. An exact zero counts
		// only when neither asymptote check flags the point.
		double dStart = dLowerLimit;
		double dEnd = dUpperLimit;
		//check starting values
		double dResultStart = node.result(dLowerLimit, 0, 0);
		double dResultEnd = node.result(dUpperLimit, 0, 0);
		if (dResultStart == 0)
			if (!isAsymptoteLow(node, dLowerLimit) && !isAsymptoteHigh(node, dLowerLimit))
				return dLowerLimit;

		//try 10000 values on the interval, then steps 1/10 that size, three passes in all
		double dStep = (dUpperLimit - dLowerLimit) / 10000.0;
		for (int j = 0; j < 3; j++)
		{
			//scan the interval for a sign change or an exact zero
			double dPreviousValue = node.result(dStart, 0, 0);
			double dCurrentValue;
			double dCurrentX;
			double dPreviousX = dStart;
			dCurrentX = dStart + dStep;
			while (dCurrentX < dEnd)
			{
				dCurrentValue = node.result(dCurrentX, 0, 0);
				//check if there's a sign change
				if (dPreviousValue > 0 && dCurrentValue < 0 || dPreviousValue < 0 && dCurrentValue > 0)
				{
					double dRoot = root(node, dPreviousX, dCurrentX);
					if (!java.lang.Double.isNaN(dRoot))
					{
						return dRoot;
					}
				}
				//check if current X is a root
				if (dCurrentValue == 0)
					if (!isAsymptoteLow(node, dCurrentX) && !isAsymptoteHigh(node, dCurrentX))
						return dCurrentX;

				dPreviousX = dCurrentX;
				dCurrentX += dStep;
				dPreviousValue = dCurrentValue;
			}
			//reduce step size for next iteration
			dStep *= 0.1;
			//check last point
			if (dResultEnd == 0)
				if (!isAsymptoteLow(node, dEnd) && !isAsymptoteHigh(node, dEnd))
					return dEnd;
		}

		//return NaN if no root was found
		return Double.NaN;
	}

	/**
	 * Accepts whole numbers from 2 to 1e10; anything else gives NaN. Divides out successive primes
	 * 2, 3, 5, … and stops early once the cofactor tests prime. For 360 the list is [2^3, 3^2, 5].
	 * This must run on a CalculationThread because of the cast below, which is checked after each
	 * prime.
	 */
	public static MathObject primeFactors(MathObject body)
	{
		if (body.isMyInteger() &&
				((MyInteger) body).getNumber().longValue() >= 2)
		{
			if (((MyInteger) body).getNumber().
					longValue() > 10000000000L)
				return Decimal.NAN;
			//quick prime test
			if (((MyInteger) body).getNumber().
					isProbablePrime(64))
			{
				return body;

			}
			java.math.BigInteger iPrime =
					java.math.BigInteger.ONE;
			long x = ((MyInteger) body).getNumber().
					longValue();

			ArrayList list = new ArrayList();

			while (x > 1)
			{
				iPrime = iPrime.nextProbablePrime();
				long dPrime = iPrime.longValue();
				long a = 0;
				while (x % dPrime == 0)
				{
					++a;
					x /= dPrime;
				}
				if (a > 1)
				{
					if (x == 1)
					{
						list.add(MathObject.valueOfForPrime(dPrime, (int) a));
						break;
					}
					else
					{
						list.add(MathObject.valueOfForPrime(dPrime, (int) a));
						if (java.math.BigInteger.valueOf(x).isProbablePrime(64))//check if rest of number is a prime
						{
							list.add(MathObject.valueOf(x));
							break;
						}
					}
				}
				if (a == 1)
				{
					if (x == 1)
					{
						list.add(MathObject.valueOf(dPrime));
						break;
					}
					else
					{
						list.add(MathObject.valueOf(dPrime));
						if (java.math.BigInteger.valueOf(x).isProbablePrime(64))//check if rest of number is a prime
						{
							list.add(MathObject.valueOf(x));
							break;
						}
					}
				}
				//test if thread has been stopped
				if (((CalculationThread) Thread.currentThread()).stop)
					return Decimal.NAN;
			}
			//return matrix of primes
			RationalNumber[] a = new RationalNumber[list.size()];
			// Every list element must be a RationalNumber, or the store into this array fails.
			list.toArray(a);
			return MathObject.valueOf(a);

		}
		return Decimal.NAN;
	}

	//functions dealing with big numbers and number theory functions
	public static MathObject primesGenerator(MathObject limit1, MathObject limit2)
	{
		if (limit1.isMatrix() || limit1.hasImaginary() || !limit2.isMyInteger())
			return Decimal.NAN;
		if (limit1.toDouble() > 10000000000L || limit2.toDouble() > 100 || limit2.toDouble() < 1)
			return Decimal.NAN;
		double dLimit1 = limit1.toDouble();
		if (dLimit1 < 2)
			dLimit1 = 2;
		java.math.BigInteger bigInt1;
		if (dLimit1 % 1 == 0)
			bigInt1 = java.math.BigInteger.valueOf((long) dLimit1 - 1);
		else
			bigInt1 = java.math.BigInteger.valueOf((long) java.lang.Math.floor(dLimit1));
		java.math.BigInteger[] array = primesGenerator(bigInt1, (((MyInteger) limit2).getNumber()).longValue());
		if (array.length == 0)
			return Decimal.NAN;
		if (array.length == 1)
			return MathObject.valueOf(array[0]);
		MathObject[] array2 = new MathObject[array.length];
		for (int i = 0; i < array.length; i++)
		{
			array2[i] = MathObject.valueOf(array[i]);
		}
		return MathObject.valueOf(array2);
	}

	/**
	 * Returns iNumPrimes primes strictly greater than lowerLimit, in order.
	 */
	public static java.math.BigInteger[] primesGenerator(java.math.BigInteger lowerLimit, long iNumPrimes)
	{
		ArrayList<java.math.BigInteger> primes = new ArrayList<>();
		java.math.BigInteger iPrime = lowerLimit;//test number
		iPrime = iPrime.nextProbablePrime();
		for (long i = 0; i < iNumPrimes; i++)
		{
			primes.add(iPrime);
			iPrime = iPrime.nextProbablePrime();
		}

		java.math.BigInteger[] a = new java.math.BigInteger[primes.size()];
		primes.toArray(a);
		return a;
	}

	//returns roots of ax^2 + bx + c = 0
	public static MathObject[] quadRoots(MathObject a, MathObject b, MathObject c)
	{
		// doComplex is forced on so that a negative discriminant gives complex roots, and it is
		// restored afterwards. A zero discriminant gives two equal roots. For a=1, b=−3, c=2 the
		// roots are 1 and 2.
		MathObject root;
		MathObject mObjDeterminant = ((b.multiply(b)).subtract(MathObject.valueOf(4L).multiply(a).multiply(c)));
		MathObject root1;
		MathObject root2;
		boolean lastDoComplex = MathObject.doComplex;
		MathObject.doComplex = true;
		if (mObjDeterminant.isZero())
		{
			root = (b.negate()).divide(MathObject.valueOf(2L).multiply(a));
			root1 = root;
			root2 = (b.negate()).divide(MathObject.valueOf(2L).multiply(a));
		}
		else
		{
			root1 = (b.negate().subtract((mObjDeterminant.root())).divide(MathObject.valueOf(2L).multiply(a)));
			root2 = (b.negate().add((mObjDeterminant.root())).divide(MathObject.valueOf(2L).multiply(a)));
		}
		MathObject.doComplex = lastDoComplex;
		return new MathObject[]
					{
						root1, root2
					};
	}
}

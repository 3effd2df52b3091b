package MathObjects;

public abstract class Number extends MathObject {
		
	@Override
	public MathObject dot(MathObject argument) {
		return multiply(argument);
	}
	
	@Override
	public MathObject rootn(MathObject argument) {
		MathObject result;
		
		if(argument.isNumber()) {
			// For example, 8 rootn 3 computes 8 power (1/3).
			result = this.power(MyInteger.ONE.divide(argument));
		}else {
			result = super.rootn(argument);
		}
		return result;
	}
	
	@Override
	public MathObject logn(MathObject argument) {
		MathObject result;
		
		if(argument.isNumber()) {
			// Computes ln(this)/ln(argument), so 8 with argument 2 gives ln 8 / ln 2.
			result = this.ln().divide(argument.ln());
		}else {
			result = super.logn(argument);
		}
		return result;
	}
	
	@Override
	public MathObject arg() {
		MathObject	result;
		
		// Undefined values are tested before zero and give NaN; zero returns integer zero without
		// consulting DRG.
		if(isUndefined()) {
			result = Decimal.NAN;
		}else {
			if(this.isZero()) {
				result = MyInteger.ZERO;
			}else {
				// DRG 0 picks argD, 1 picks argR and any other value picks argG; every trig method
				// below uses the same mapping.
				switch(DRG) {
				case 0:
					result = argD();
					break;
				case 1:
					result = argR();
					break;
				default:
					result = argG();
					break;
				}
			}
		}
		
		return result;
	}
	
	@Override
	public MathObject sin() {
		
		switch(DRG) {
		case 0:		return sinD();
		case 1:		return sinR();
		default:	return sinG();
		}
	}
	
	@Override
	public MathObject cos() {
		
		switch(DRG) {
		case 0:		return cosD();
		case 1:		return cosR();
		default:	return cosG();
		}
	}
	
	@Override
	public MathObject tan() {
		
		switch(DRG) {
		case 0:		return tanD();
		case 1:		return tanR();
		default:	return tanG();
		}
	}
	
	@Override
	public MathObject arcSin() {
		
		switch(DRG) {
		case 0:		return arcSinD();
		case 1:		return arcSinR();
		default:	return arcSinG();
		}
	}
	
	@Override
	public MathObject arcCos() {
		
		switch(DRG) {
		case 0:		return arcCosD();
		case 1:		return arcCosR();
		default:	return arcCosG();
		}
	}
	
	@Override
	public MathObject arcTan() {
		
		switch(DRG) {
		case 0:		return arcTanD();
		case 1:		return arcTanR();
		default:	return arcTanG();
		}
	}
	
	@Override
	public MathObject gamma() {
		// The array length, 9, also feeds t below, so adding or removing a coefficient changes the
		// shift as well as the sum.
		double[]	g = {0.9999999999998099, 676.5203681218851, -1259.1392167224028,
					 771.3234287776531, -176.6150291621406,
					 12.507343278686905, -0.13857109526572012, 9.984369578019572e-6,
					 1.5056327351493116e-7};
		MathObject			gamma;
	
		// The reflection branch calls gamma on 1 - this, whose double value is above 0.5 for real
		// input, so it recurses only one level.
		if(toDouble()<0.5d) {
			// reflection: gamma(z) = pi/(sin(pi*z)*gamma(1-z))
			gamma = PIFraction.PI.divide(multiply(PIFraction.PI).sinR().multiply(MyInteger.ONE.subtract(this).gamma()));
		}else {
			// Lanczos approximation
			MathObject	z = subtract(MyInteger.ONE);
			MathObject	x = new Decimal(g[0]);
			// With 9 coefficients, t = z + 9 - 3/2 = z + 7.5; for example, this = 3 gives z = 2
			// and t = 9.5.
			MathObject	t = z.add(new MyInteger(g.length)).subtract(new Fraction(3,2));
			
			for(int i=1; i<g.length;i++) {
				// x accumulates g[0] plus g[i]/(z+i) for i = 1..8.
				x = x.add((new Decimal(g[i])).divide(z.add(new MyInteger(i))));
			}
			
			// Multiplies root() of 2π, t^(z+1/2), e^(-t) and the sum x; the Decimal base for e
			// makes the result inexact even for integer input.
			gamma = PIFraction.PI.multiply(MyInteger.TWO).root().multiply(t.power(z.add(Fraction.HALF))).multiply((new Decimal(java.lang.Math.E).power(t.negate()))).multiply(x);
		}
		
		return gamma;
	}
	
	@Override
	public MathObject diGamma() {
		MathObject	diGamma;
	
		if(toDouble()<0.5d) {
	        	// Reflection: diGamma(1 - this) minus π / tan(π·this), using the radian tan so DRG
	        	// is ignored.
	        	diGamma = MyInteger.ONE.subtract(this).diGamma().subtract(PIFraction.PI.divide(PIFraction.PI.multiply(this).tanR()));
		}else {
			MathObject	result = MyInteger.ZERO;
			MathObject	x = this;
		   
			// shift x up to at least 10 so the asymptotic series converges
		    if(x.toDouble()<10.0) {
		        // n is the integer part of 10 - x, and result collects 1/x through 1/(x+n-1); x =
		        // 3.2 gives n = 6, terms up to 1/8.2, and x becomes 9.2.
		        int n = (int)(10-x.toDouble());
		        
				for(int i=0; i<n; i++) {
					result = result.add(MyInteger.ONE.divide(x.add(new MyInteger(i))));
				}
					
				x = x.add(new MyInteger(n));
		    }
			
			// Bernoulli numbers B0, B2, ..., B14
			MathObject[] B2n = {MyInteger.ONE, new Fraction(1,6), new Fraction(-1,30), new Fraction(1,42),
								new Fraction(-1,30), new Fraction(5,66), new Fraction(-691,2730), new Fraction(7,6)};
									
			diGamma = x.ln().subtract(MyInteger.ONE.divide(MyInteger.TWO.multiply(x)));

			MathObject x2 = MyInteger.ONE.divide(x.multiply(x));
			MathObject x3 = x2;
			
			// Starting at nn = 1 skips B0; each pass adds -B2n/(2n·x^(2n)), with x3 holding
			// 1/x^(2n) starting from 1/x².
			for(int nn=1; nn<B2n.length; nn++) {
				diGamma = diGamma.add(x3.multiply(B2n[nn].negate()).multiply(new Fraction(1, nn*2)));
				x3 = x3.multiply(x2);
			}
			
			// Subtracting the shift sum undoes the recurrence diGamma(x+1) = diGamma(x) + 1/x
			// applied n times.
			diGamma = diGamma.subtract(result);
		}
		
		return diGamma;
	}
	
	@Override
	public MathObject triGamma() {
		MathObject	triGamma;
	
		if(toDouble()<0.5d) {
	        	// Reflection: π²/sin²(π·this) minus triGamma(1 - this), in radians.
	        	triGamma = PIFraction.PI.multiply(PIFraction.PI).divide(PIFraction.PI.multiply(this).sinR().power(MyInteger.TWO)).subtract(MyInteger.ONE.subtract(this).triGamma());
		}else {
			MathObject	result = MyInteger.ZERO;
			MathObject	x = this;
		   
			// shift x up to at least 10 so the asymptotic series converges
		    if(x.toDouble()<10.0) {
		        int n = (int)(10-x.toDouble());
		        
				for(long i=0; i<n; i++) {
					// Each shift term is 1/(x+i)², added back at the end because triGamma(x) =
					// triGamma(x+1) + 1/x².
					result = result.add(MyInteger.ONE.divide(x.add(new MyInteger(i)).multiply(x.add(new MyInteger(i)))));
				}
					
				x = x.add(new MyInteger(n));
		    }
			
			// Bernoulli numbers B0, B2, ..., B14
			MathObject[] B2n = {MyInteger.ONE, new Fraction(1,6), new Fraction(-1,30), new Fraction(1,42),
								new Fraction(-1,30), new Fraction(5,66), new Fraction(-691,2730), new Fraction(7,6)};
									
			triGamma = MyInteger.ONE.divide(x).add(MyInteger.ONE.divide(MyInteger.TWO.multiply(x).multiply(x)));
			
			MathObject x2 = MyInteger.ONE.divide(x.multiply(x));
			// x3 starts at 1/x³, so pass nn adds B2n/x^(2n+1) on top of 1/x + 1/(2x²).
			MathObject x3 = MyInteger.ONE.divide(x.multiply(x).multiply(x));
			
			for(int nn=1; nn<B2n.length; nn++) {
				triGamma = triGamma.add(x3.multiply(B2n[nn]));
				x3 = x3.multiply(x2);
			}
			
			triGamma = triGamma.add(result);
		}
		
		return triGamma;
	}
	
	@Override
	public MathObject lnGamma() {
		// A negative imaginary part is mapped through the conjugate, so the code below works with
		// im >= 0.
		if(im().toDouble()<0.0d) {
			// lnGamma(conj(z)) = conj(lnGamma(z))
			return conjugate().lnGamma().conjugate();
		}

		double[]	g = {0.9999999999998099, 676.5203681218851, -1259.1392167224028,
				 771.3234287776531, -176.6150291621406,
				 12.507343278686905, -0.13857109526572012, 9.984369578019572e-6,
				 1.5056327351493116e-7};
		MathObject			lnGamma;
	
		if(toDouble()<0.5d) {
			// reflection: lnGamma(z) = ln(pi/sin(pi*z)) - lnGamma(1-z), plus branch correction
			lnGamma = PIFraction.PI.divide(PIFraction.PI.multiply(this).sinR()).ln().subtract(MyInteger.ONE.subtract(this).lnGamma());
			MathObject	sign = im().toDouble()>=0.0 ? MyInteger.ONE:MyInteger.ONE.negate();
			// multiple is ceil(re/2 - 1) for real input and ceil(re/2 - 3/4) otherwise; real -3.5
			// gives ceil(-2.75) = -2, so 2·1·(-2)·π·i = -4πi is added.
			MathObject	multiple = !hasImaginary() ? (Fraction.HALF).multiply(re()).subtract(MyInteger.ONE).ceiling() :
					(Fraction.HALF).multiply(re()).subtract(Fraction.THREE_QUARTERS).ceiling();
			lnGamma = lnGamma.add(MyInteger.TWO.multiply(sign).multiply(multiple).multiply(PIFraction.PI).multiply(ImaginaryNumber.i));
		}else {
			// Lanczos approximation
			MathObject	z = subtract(MyInteger.ONE);
			MathObject	x = new Decimal(g[0]);
			MathObject	t = z.add(new MyInteger(g.length)).subtract(new Fraction(3,2));
			
			for(int i=1; i<g.length;i++) {
				x = x.add((new Decimal(g[i])).divide(z.add(new MyInteger(i))));
			}
			
			// Log form of the Lanczos result, ln root(2π) + (z+1/2)·ln t - t + ln x, which avoids
			// forming t^(z+1/2) itself.
			lnGamma = PIFraction.PI.multiply(MyInteger.TWO).root().ln().add((z.add(Fraction.HALF)).multiply(t.ln())).subtract(t).add(x.ln());
		}
		
		return lnGamma;
	}
	
	@Override
	public MathObject factorial() {
		
		// Uses n! = gamma(n+1); for example 5 evaluates gamma(6), about 120, then applies
		// checkSize.
		return add(MyInteger.ONE).gamma().checkSize();
	}
}

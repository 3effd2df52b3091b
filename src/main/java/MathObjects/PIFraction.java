/*
 * Represents an exact rational multiple of π, held in piMultiplier and tagged with type '2'.
 * Arithmetic with rationals or other PIFractions stays exact by working on the multiplier and
 * rebuilding through createFromRational, while other operands fall through to RealNumber. The
 * radian trig methods return exact Surd, Fraction or integer values when the multiplier's
 * denominator is 1, 2, 3, 4 or 6. screenString prints π forms in four bases. Most results pass
 * through checkSize, which turns zero into MyInteger.ZERO and oversized multipliers into a
 * Decimal.
 */
package MathObjects;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Locale;

import zaltara.scientificcalculatorprof.GlobalSettings;

public class PIFraction extends RealNumber {

	public final static PIFraction	PI			= new PIFraction();
	public final static PIFraction	PI_OVER_2 	= new PIFraction(Fraction.HALF);
	public final static PIFraction	PI_OVER_3 	= new PIFraction(new Fraction(1,3));
	public final static PIFraction	PI_OVER_4 	= new PIFraction(new Fraction(1,4));
	public final static PIFraction	PI_OVER_6 	= new PIFraction(new Fraction(1,6));


	/**
	 * Rational coefficient of π, so the value is piMultiplier × Math.PI; the sign may sit in the
	 * numerator or the denominator (see isNegative).
	 */
	final	RationalNumber		piMultiplier;
	
	private PIFraction() {
		piMultiplier = MyInteger.ONE;
		// add, subtract and divide test for type '2' before casting an operand to PIFraction.
		this.type = '2';
	}
	
	private PIFraction(RationalNumber	n) {
		piMultiplier = n;
		this.type = '2';
	}
	
	PIFraction(String s) {
		// The cast requires parseNumber to yield a RationalNumber for s; any other result throws
		// ClassCastException.
		piMultiplier = (RationalNumber)parseNumber(s);
		this.type = '2';		
	}
	
	static MathObject createFromRational(MathObject n) {
		// A rational after checkSize keeps the exact π form; any other checked value becomes a
		// Decimal of its double times π.
		MathObject	checked = n.checkSize();
		return checked.isRational() ? new PIFraction((RationalNumber)checked) : 
			new Decimal(checked.toDouble() * java.lang.Math.PI);		
	}
	
	@Override
	public String toString() {
		
		// The '2' prefix matches the type tag; π/2, for example, gives "2" followed by the
		// toString of Fraction.HALF.
		return String.valueOf('2') + piMultiplier.toString();		
	}
	
	@Override
	public boolean isUndefined () { return piMultiplier.isUndefined(); }
	
	@Override	
	public boolean isInfinite () { return piMultiplier.isInfinite(); }

	public boolean tooBig(){ return piMultiplier.tooBig(); }
	
	@Override
	public MathObject add(MathObject a) {
		MathObject result;
		
		// Both operands are PIFractions, so π factors out: π/2 + π/3 adds the multipliers to 5/6
		// and yields 5π/6. The zero cases return the other operand unchanged.
		if(a.type == '2') {
			if(a.isZero()) {
				result = this;
			}else {
				if(isZero()) {
					result = a;
				}else {
					PIFraction	other = (PIFraction)a;
					
					result = createFromRational(piMultiplier.add(other.piMultiplier)).checkSize();
				}
			}
		}else {
			result = super.add(a);
		}
		
		return result;
	}
	
	@Override
	public MathObject subtract(MathObject a) {
		MathObject result;
		
		if(a.type == '2') {
			if(a.isZero()) {
				result = this;
			}else {
				if(isZero()) {
					// Zero minus a is just the negation of a.
					result = a.negate();
				}else {
					PIFraction	other = (PIFraction)a;
					
					result = createFromRational(piMultiplier.subtract(other.piMultiplier)).checkSize();
				}
			}
		}else {
			result = super.subtract(a);
		}
		
		return result;
	}
	
	@Override
	public MathObject multiply(MathObject	a) {
		MathObject		result;
		
		if(a.isRational()) {
			// Scaling only the multiplier keeps π exact, so PI times 2 has multiplier 2.
			result = createFromRational(piMultiplier.multiply(a)).checkSize();
		}else {
			result = super.multiply(a);
		}
		
		return result;
	}
	
	@Override
	public MathObject divide(MathObject a) {
		MathObject			result;
		
		if(a.isRational() || a.type == '2') {
			if(a.isRational()) {
				result = createFromRational(piMultiplier.divide(a)).checkSize();
			}else {
				PIFraction	other = (PIFraction)a;
				// π cancels and a plain rational comes back: (π/2)/(π/4) = 2.
				result = piMultiplier.divide(other.piMultiplier).checkSize();
			}
		}else {
			result = super.divide(a);
		}
		
		return result;
	}
	
	@Override
	public MathObject  power(MathObject a) {
		MathObject		result;
						
		// Only type '6' exponents are handled here, and they are cast to MyInteger; other
		// exponents go to RealNumber.power.
		if(a.type == '6') {
			if(isUndefined() || a.isUndefined()) {
				result = Decimal.NAN;
			}else if(a.isZero()) {
			       // x^0 is 1 except for an infinite base, which gives NaN.
			       result = isInfinite() ? Decimal.NAN : MyInteger.ONE;
			}else {
				// Exponent 1 keeps the exact form; any other integer exponent works from the
				// double value, so π² comes back as a Decimal.
				result =  ((MyInteger)a).number.compareTo(BigInteger.ONE)==0 ? this : new Decimal(toDouble()).power(a);
				// Polar fallback, used when the Decimal power is undefined and complex results are
				// enabled: r = |this|^a and the angle is t = argR·a.
				if(result.isUndefined() && doComplex) {
					MathObject	r = abs().power(a);
					MathObject t = argR().multiply(a);
					MathObject a1 = t.cosR();
					// cos and sin parts within 1e-14 of zero are snapped to exact zero, so a
					// result on an axis carries no rounding residue.
					a1 = a1.compare(1.0E-014D)<0 && a1.compare(-1.0E-014D)>0 ? MyInteger.ZERO : a1;
					MathObject a2 = t.sinR();
					a2 = a2.compare(1.0E-014D)<0 && a2.compare(-1.0E-014D)>0 ? MyInteger.ZERO : a2;
					
					result = new ComplexNumber(r.multiply(a1), r.multiply(a2));
				}				
			
				result = result.checkSize();
			}
		}else {			
			result = super.power(a);
		}
		
		return result;
	}
	
	@Override
	public MathObject sinR() {
		MathObject	s;
		
		// The exact table applies only when |denominator| is 1, 2, 3, 4 or 6; each divides 180, so
		// numerator×180/denominator is a whole number of degrees.
		if(piMultiplier.getDenominator().abs().compareTo(BigInteger.ONE)==0 ||
		   piMultiplier.getDenominator().abs().compareTo(new BigInteger("2"))==0 ||
		   piMultiplier.getDenominator().abs().compareTo(new BigInteger("3"))==0 ||
		   piMultiplier.getDenominator().abs().compareTo(new BigInteger("4"))==0 ||
		   piMultiplier.getDenominator().abs().compareTo(new BigInteger("6"))==0) {
			// BigInteger.mod gives 0..359 even for negative multipliers: -1/6 gives -30, and -30
			// mod 360 is 330, so sin is -1/2.
			int		degrees = piMultiplier.getNumerator().multiply(new BigInteger("180")).divide(piMultiplier.getDenominator()).mod(new BigInteger("360")).intValue();
			
			if(degrees==0 || degrees==180) {
				s = MyInteger.ZERO;
			}else if(degrees==30 || degrees==150) {
				s = Fraction.HALF;
			}else if(degrees==45 || degrees==135) {
				s = Surd.ONE_OVER_ROOT2;
			}else if(degrees==60 || degrees==120) {
				s = Surd.ROOT3_OVER_2;
			}else if(degrees==90) {
				s = MyInteger.ONE;
			}else if(degrees==210 || degrees==330) {
				s = Fraction.HALF.negate();
			}else if(degrees==225 || degrees==315) {
				s = Surd.ONE_OVER_ROOT2.negate();
			}else if(degrees==240 || degrees==300) {
				s = Surd.ROOT3_OVER_2.negate();
			}else if(degrees==270) {
				s = MyInteger.ONE.negate();
			}else {
				s = super.sinR();
			}

		}else {
			s = super.sinR();
		}
		
		return s;
	}

	@Override
	public MathObject cosR() {
		MathObject	c;
		
		if(piMultiplier.getDenominator().abs().compareTo(BigInteger.ONE)==0 ||
				   piMultiplier.getDenominator().abs().compareTo(new BigInteger("2"))==0 ||
				   piMultiplier.getDenominator().abs().compareTo(new BigInteger("3"))==0 ||
				   piMultiplier.getDenominator().abs().compareTo(new BigInteger("4"))==0 ||
				   piMultiplier.getDenominator().abs().compareTo(new BigInteger("6"))==0) {
			// Same degree reduction as sinR; 3/4 gives 135, so cos is the negated ONE_OVER_ROOT2
			// Surd.
			int		degrees = piMultiplier.getNumerator().multiply(new BigInteger("180")).divide(piMultiplier.getDenominator()).mod(new BigInteger("360")).intValue();
			
			if(degrees==0) {
				c = MyInteger.ONE;
			}else if(degrees==30 || degrees==330) {
				c = Surd.ROOT3_OVER_2;
			}else if(degrees==45 || degrees==315) {
				c = Surd.ONE_OVER_ROOT2;
			}else if(degrees==60 || degrees==300) {
				c = Fraction.HALF;
			}else if(degrees==90 || degrees==270) {
				c = MyInteger.ZERO;
			}else if(degrees==120 || degrees==240) {
				c = Fraction.HALF.negate();
			}else if(degrees==135 || degrees==225) {
				c = Surd.ONE_OVER_ROOT2.negate();
			}else if(degrees==150 || degrees==210) {
				c = Surd.ROOT3_OVER_2.negate();
			}else if(degrees==180) {
				c = MyInteger.ONE.negate();
			}else {
				c = super.cosR();
			}
			
		}else {
			c = super.cosR();
		}
		
		return c;
	}

	@Override
	public MathObject tanR() {
		MathObject	s;
		
		if(piMultiplier.getDenominator().abs().compareTo(BigInteger.ONE)==0 ||
		   piMultiplier.getDenominator().abs().compareTo(new BigInteger("2"))==0 ||
		   piMultiplier.getDenominator().abs().compareTo(new BigInteger("3"))==0 ||
		   piMultiplier.getDenominator().abs().compareTo(new BigInteger("4"))==0 ||
		   piMultiplier.getDenominator().abs().compareTo(new BigInteger("6"))==0) {
			// Same degree reduction as sinR; 1/3 gives 60 and returns Surd.ROOT3.
			int		degrees = piMultiplier.getNumerator().multiply(new BigInteger("180")).divide(piMultiplier.getDenominator()).mod(new BigInteger("360")).intValue();
			
			if(degrees==0 || degrees==180) {
				s = MyInteger.ZERO;
			}else if(degrees==30 || degrees==210) {
				s = Surd.ONE_OVER_ROOT3;
			}else if(degrees==45 || degrees==225) {
				s = MyInteger.ONE;
			}else if(degrees==60 || degrees==240) {
				s = Surd.ROOT3;
			}else if(degrees==90) {
				// 90 and 270 degrees return signed infinities rather than an undefined value.
				s = Decimal.POS_INF;
			}else if(degrees==270) {
				s = Decimal.NEG_INF;
			}else if(degrees==120 || degrees==300) {
				s = Surd.ROOT3.negate();
			}else if(degrees==135 || degrees==315) {
				s = MyInteger.ONE.negate();
			}else if(degrees==150 || degrees==330) {
				s = Surd.ONE_OVER_ROOT3.negate();
			}else {
				s = super.tanR();
			}

		}else {
			s = super.tanR();
		}
		
		return s;
	}

	@Override
	public MathObject negate() {
		// Negating the multiplier goes through createFromRational, which also applies checkSize.
		return createFromRational(piMultiplier.negate());
	}


	@Override
	public MathObject modulo (BigInteger n){
		// Works on the double value: BigDecimal.toBigInteger truncates toward zero, so 3π ≈ 9.42
		// becomes 9 before mod n.
		return isUndefined() || isInfinite() ? Decimal.NAN :
			new MyInteger(BigDecimal.valueOf(toDouble()).toBigInteger().mod(n));
	}
	
	@Override
	public MathObject truncate() {
		final MathObject		result;
		
		if(isInfinite() || isUndefined()) {
			result = Decimal.NAN;
		}else {
			double	value;
			
			// Rounds toward zero: -π/2 ≈ -1.57 becomes -1, and π/2 becomes 1.
			if(isNegative()) {
				value = java.lang.Math.ceil(toDouble());
			}else {
				value = java.lang.Math.floor(toDouble());
			}
			
			result = new Decimal(value).checkSize();
		}
		
		return result;
	}
	
	@Override
	public boolean isMinusInfinity() {
		return piMultiplier.isMinusInfinity();
	}
	
	@Override
	public boolean isPlusInfinity() {
		return piMultiplier.isPlusInfinity();
	}
	@Override
	public boolean isInteger() { return false; }

	@Override
	public boolean noMixedFraction(){ return true; }
	
	@Override
	public double toDouble() {
		
		return piMultiplier.toDouble() * java.lang.Math.PI;
	}
	
	@Override
	public MathObject checkSize() {
		// Zero is tested before tooBig, so a zero multiple never becomes a Decimal.
		return isZero() ? MyInteger.ZERO : tooBig() ? new Decimal(toDouble()) : this;
	}
	
	@Override
	public boolean isNegative() {
		// XOR of the two signs: -1/2 and 1/-2 are negative, -1/-2 is positive, and a zero
		// numerator counts as non-negative.
		return piMultiplier.getNumerator().compareTo(BigInteger.ZERO)<0 ^ piMultiplier.getDenominator().compareTo(BigInteger.ZERO)<0;
	}
	
	@Override
	public boolean isZero() {
		return piMultiplier.isZero();
	}
	
	public PIFraction resolve() {
		return new PIFraction(piMultiplier.resolve());
	}
	
	@Override
	public int compare(double d) {
		return Double.compare(toDouble(), d);
	}

	@Override
	public String screenString(int		outputFormat,
								     GlobalSettings			globalSettings,
								     int			outputMode,
								     int			decimalDigits,
								     boolean		spaceBeforeFactorial,
								     boolean		exactMode) {
		String		s = "";
		PIFraction	pi = resolve();
		
		if(pi.piMultiplier.getNumerator().compareTo(BigInteger.ZERO)==0) {
			s = "0";
		}else {
			// output modes: 0 decimal, 1 and 2 fraction; output formats: 0 bin, 1 oct, 2 dec, 3 hex
			switch(outputMode) {
			case 0:
					s = setDecimalOutput(toDouble(), outputFormat, globalSettings);
					break;
			case 1:
			case 2:
					// For whole multiples, ±1 prints as a bare π symbol; other numerators print in
					// the chosen base, with a marker character after binary, octal and hex digits,
					// then π.
					if(pi.piMultiplier.getDenominator().compareTo(BigInteger.ONE)==0) {
						if(pi.piMultiplier.getNumerator().compareTo(BigInteger.ONE)==0) {
							s = String.valueOf('\u03c0');
						}else if(pi.piMultiplier.getNumerator().compareTo(new BigInteger("-1")) == 0) {
							s = "-"+ String.valueOf('\u03c0');								
						}else {
							switch(outputFormat) {
							case 0:
										s = pi.piMultiplier.getNumerator().toString(2) + "\uE9d8\u03c0";
										break;
							case 1:
										s = pi.piMultiplier.getNumerator().toString(8) + "\uE9d9\u03c0";
										break;
							case 2:
										s = pi.piMultiplier.getNumerator().toString() + "\u03c0";
										break;
							case 3:
										s = pi.piMultiplier.getNumerator().toString(16).toUpperCase(Locale.ENGLISH) + "\uE9da\u03c0";
										break;
							}
						}
					}else {
						String		minusSign = "";
						// d[0] is printed as the numerator and d[1] as the denominator; the sign
						// comes from XOR of their signs and the digits from absolute values.
						BigInteger[]	d = pi.piMultiplier.fractionOut();
					
						if((d[0].compareTo(BigInteger.ZERO)<0)^(d[1].compareTo(BigInteger.ZERO)<0)){
							minusSign = "-";
						}
					
						// A unit numerator prints only π before the separator character and the
						// denominator, inside braces.
						if(pi.piMultiplier.getNumerator().abs().compareTo(BigInteger.ONE)==0) {
							switch(outputFormat) {
							case 0:
										s = minusSign + "{\u03c0\u231F" + d[1].abs().toString(2) + "\uE9d8}";
										break;
							case 1:
										s = minusSign + "{\u03c0\u231F" + d[1].abs().toString(8) + "\uE9d9}";
										break;
							case 2:
										s = minusSign + "{\u03c0\u231F" + d[1].abs().toString() + "}";
										break;
							case 3:
										s = minusSign + "{\u03c0\u231F" + d[1].abs().toString(16).toUpperCase(Locale.ENGLISH) + "\uE9da}";
										break;
							}
						}else {
							switch(outputFormat) {
							case 0:
										s = minusSign + "{" + d[0].abs().toString(2) + "\uE9d8\u03c0\u231F"
																			 + d[1].abs().toString(2) + "\uE9d8}";
										break;
							case 1:
										s = minusSign + "{" + d[0].abs().toString(8) + "\uE9d9\u03c0\u231F"
																			 + d[1].abs().toString(8) + "\uE9d9}"; 
										break;
							case 2:
										s = minusSign + "{" + d[0].abs().toString() + "\u03c0\u231F"
																	 + d[1].abs().toString() + "}";
										break;
							case 3:
										s = minusSign + "{" + d[0].abs().toString(16).toUpperCase(Locale.ENGLISH) + "\uE9da\u03c0\u231F"
																		 + d[1].abs().toString(16).toUpperCase(Locale.ENGLISH) + "\uE9da}";
										break;
							}
						}
					}
					break;
			}
		}
		
		// An outputMode other than 0, 1 or 2, or an outputFormat outside 0..3, leaves s as the
		// empty string.
		return s;
	}

}

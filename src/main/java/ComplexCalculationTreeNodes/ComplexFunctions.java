/*
 * Complex arithmetic and functions for the calculator's expression nodes. Each complex value is
 * passed as two doubles, real then imaginary, and most methods write their result into a
 * caller-supplied array with the real part at index 0 and the imaginary part at index 1, so that
 * array needs at least two slots. Arguments arrive as copied doubles before anything is written,
 * which is why many methods reuse one scratch array as both input and output. Inverse trig and
 * hyperbolic functions are built from ln, root, multiply, add and divide, and factorial and
 * doubleFactorial are built on gamma and lnGamma. Real-only operations write NaN to both slots
 * when given an imaginary part.
 */
package ComplexCalculationTreeNodes;

import java.math.BigInteger;

import zaltara.scientificcalculatorprof.Factorials;
import zaltara.scientificcalculatorprof.Functions;

public class ComplexFunctions
{
    //complex addition
    public static void add(double a, double b, double c, double d, double answer[])
    {
        // Adds part by part; for example (1+2i)+(3+4i) gives (4, 6).
        answer[0] = a + c;
        answer[1] = b + d;
        // -0 here is the int literal zero, so the test is true for both +0.0 and -0.0, and storing
        // 0 leaves +0.0. This stops results from showing as -0, and stops a -0.0 imaginary part
        // from flipping a later Math.atan2 from π to -π. Most methods below end with the same pair
        // of checks.
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    //complex subtraction
    public static void subtract(double a, double b, double c, double d, double answer[])
    {
        answer[0] = a - c;
        answer[1] = b - d;
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    //complex multiplication
    public static void multiply(double a, double b, double c, double d, double answer[])
    {
        // (a+bi)(c+di) = (ac−bd) + (ad+bc)i; for example (1+2i)(3+4i) = (3−8) + (4+6)i = -5+10i.
        answer[0] = a * c - b * d;
        answer[1] = a * d + b * c;
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    //complex division
    public static void divide(double a, double b, double c, double d, double answer[])
    {
        // Multiplies the numerator by the divisor's conjugate and divides by |c+di|², so
        // (1+2i)/(3+4i) = (3+8)/25 + (−4+6)/25·i = 0.44+0.08i. A zero divisor makes the
        // denominator 0, and the result follows IEEE rules (infinity or NaN).
        double denominator = c*c + d*d;
        answer[0] = (a*c + b*d)/denominator;
        answer[1] = (a*-d + b*c)/denominator;
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    public static void remainder(double a, double b, double c, double d, double answer[])
    {
        // Only two real operands are accepted. Java's % on doubles keeps the dividend's sign, so
        // -7 % 3 gives -1.
        if(b != 0 || d != 0)
        {
            answer[0] = Double.NaN;
            answer[1] = Double.NaN;
        }
        else
        {
            answer[0] = a % c;
            answer[1] = 0;
            if(answer[0] == -0)
                answer[0] = 0;
            if(answer[1] == -0)
                answer[1] = 0;
        }
    }
    //angle
    public static void angle(double a, double b, double c, double d, double answer[])
    {
        // Takes a real magnitude a and a real angle c in radians and returns the point in
        // rectangular form; angle(2,0,0,0) gives (2,0). Unlike power, this method does not clamp
        // cos and sin near zero.
        if(b != 0 || d != 0)
        {
            answer[0] = Double.NaN;
            answer[1] = Double.NaN;
        }
        else
        {
            answer[0] = a*Math.cos(c);
            answer[1] = a*Math.sin(c);
            if(answer[0] == -0)
                answer[0] = 0;
            if(answer[1] == -0)
                answer[1] = 0;
        }
    }
    //complex power
    public static void power(double a, double b, double c, double d, double answer[])
    {
        // Writes the base as r·e^{iθ}. Then z^(c+di) = r^c·e^{−dθ}·e^{i(cθ + d·ln r)}, which gives
        // the magnitude below and the angle in imagPart.
        double r = abs(a,b);
        double theta = arg(a, b);
        double realPart = Math.pow(r,c)*Math.exp(-theta*d);
        // With a real exponent d·ln r is 0; it is left out so that a zero base (ln 0 = -∞) gives
        // 0² = 0 rather than 0·(-∞) = NaN.
        double imagPart = c*theta + (d == 0 ? 0 : d*Math.log(r));
        //Clumps cos and sin outputs close to 0 into 0
        double cos_value = Math.cos(imagPart);
        // The clamping turns rounding residue into exact zeros. For i²: r=1, θ=π/2, c=2, so
        // imagPart=π, cos=-1 and sin(π)≈1.2e-16 becomes 0, giving exactly (-1, 0).
        if(cos_value > -1E-14 && cos_value < 1E-14)
            cos_value = 0;
        double sin_value = Math.sin(imagPart);
        if(sin_value > -1E-14 && sin_value < 1E-14)
            sin_value = 0;

        answer[0] = realPart*cos_value;
        answer[1] = realPart*sin_value;
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    //absolute value - magnitude
    public static void abs(double a, double b, double answer[])
    {
        // Math.hypot avoids the intermediate overflow or underflow that squaring a and b would
        // risk.
        answer[0] = Math.hypot(a,b);
        answer[1] = 0;
        //replace negative zero with zero
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    /**
     * Scalar overload used inside power, root and ln, where an array result would need extra
     * copying.
     */
    public static double abs(double a, double b)
    {
        return Math.hypot(a, b);
    }
    //angle
    public static void arg(double a, double b, double answer[])
    {
        // Math.atan2 returns the principal argument in (−π, π], measured from the positive real
        // axis.
        answer[0] = Math.atan2(b,a);
        answer[1] = 0;
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    public static double arg(double a, double b)
    {
        return Math.atan2(b,a);
    }
    //conjugate
    public static void conjugate(double a, double b, double answer[])
    {
        answer[0] = a;
        answer[1] = -b;
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    //square root
    public static void root(double a, double b, double answer[])
    {
        // Principal square root: the magnitude is √r and the angle is halved. For -4: r=2, θ=π,
        // half-angle π/2, cos≈6e-17 is clamped to 0 and sin=1, so the result is (0, 2).
        double r = Math.pow(abs(a, b), 0.5);
        double halfTheta = arg(a, b)*0.5;
        //Clumps cos and sin outputs close to 0 into 0
        double cos_value = Math.cos(halfTheta);
        if(cos_value > -1E-14 && cos_value < 1E-14)
            cos_value = 0;
        double sin_value = Math.sin(halfTheta);
        if(sin_value > -1E-14 && sin_value < 1E-14)
            sin_value = 0;

        answer[0] = cos_value*r;
        answer[1] = r*sin_value;
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    //nth root
    public static void rootn(double n1, double n2, double a, double b, double answer[])
    {
        double one_over_n1[] = new double[2];
        // Forms the complex exponent 1/n by division, then raises z to it; n=(2,0) gives exponent
        // (0.5, 0), a square root through power.
        divide(1, 0, n1, n2, one_over_n1);
        power(a, b, one_over_n1[0], one_over_n1[1], answer);

        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    //ln
    public static void ln(double a, double b, double answer[])
    {
        // ln z = ln|z| + i·arg z, with the imaginary part in (−π, π]. At z=0, Math.log(0) gives
        // -Infinity for the real part.
        answer[0] = Math.log(abs(a, b));
        answer[1] = arg(a,b);
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    //log
    public static void log(double a, double b, double answer[])
    {
        ln(a, b, answer);
        // Change of base applied to both parts; log(-10) gives (1, π/ln 10 ≈ 1.364).
        answer[0] = answer[0]/Math.log(10);
        answer[1] = answer[1]/Math.log(10);
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    //logn
    public static void logn(double a, double b, double n1, double n2, double answer[])
    {
        // ln of (n1,n2) is saved in temp because ln(a,b) overwrites answer. The quotient
        // ln(n1,n2)/ln(a,b) is then formed.
        ln(n1, n2, answer);
        double temp[] = new double[2];
        temp[0] = answer[0];   temp[1] = answer[1];       //temp hold ln(n)
        ln(a, b, answer);
        // divide receives its four operands as copied values, so writing its result into answer,
        // which also supplied the divisor, leaves the computation unaffected.
        divide(temp[0], temp[1], answer[0], answer[1], answer);
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    //sin
    public static void sin(double a, double b, double answer[])
    {
        // sin(a+ib) = sin a·cosh b + i·cos a·sinh b.
        answer[0] = Math.sin(a)*Math.cosh(b);
        answer[1] = Math.cos(a)*Math.sinh(b);
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    //cos
    public static void cos(double a, double b, double answer[])
    {
        // cos(a+ib) = cos a·cosh b − i·sin a·sinh b.
        answer[0] = Math.cos(a)*Math.cosh(b);
        answer[1] = -Math.sin(a)*Math.sinh(b);
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    //tan
    public static void tan(double a, double b, double answer[])
    {
        double sin_a = Math.sin(a);
        double cos_a = Math.cos(a);
        double sinh_b = Math.sinh(b);
        double cosh_b = Math.cosh(b);
        // This denominator equals |cos z|²; the numerator terms are the real and imaginary parts
        // of sin z times the conjugate of cos z.
        double denominator = cos_a*cos_a*cosh_b*cosh_b + sin_a*sin_a*sinh_b*sinh_b;

        answer[0] = (sin_a*cos_a)/denominator;
        answer[1] = (sinh_b*cosh_b)/denominator;
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    //arcsin  ((-i) * ln(sqrt(1 - (z^2)) + i*z) )
    public static void arcSin(double a, double b, double answer[])
    {
        double a2plusb2[] = new double[2];
        double one_minus_a2minusb2[] = new double[2];
        // Despite its name, this array first holds z², then √(1−z²), then the ln result.
        multiply(a, b, a, b, a2plusb2);
        // Computes 1 − z² inline as (1 − re, −im) and takes its principal root.
        root(1 - a2plusb2[0], -a2plusb2[1], a2plusb2);
        double imagz[] = new double[2];
        // i·z for z=a+bi is (−b, a).
        imagz[0] = -b; imagz[1] = a;
        add(a2plusb2[0], a2plusb2[1], imagz[0], imagz[1], one_minus_a2minusb2);
        ln(one_minus_a2minusb2[0], one_minus_a2minusb2[1], a2plusb2);
        // Multiplying by (0, −1) applies the −i factor in −i·ln(√(1−z²) + iz).
        multiply(0, -1, a2plusb2[0], a2plusb2[1], one_minus_a2minusb2);

        answer[0] = one_minus_a2minusb2[0];
        answer[1] = one_minus_a2minusb2[1];
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    //arccos
    public static void arcCos(double a, double b, double answer[])
    {
        arcSin(a,b,answer);
        // arccos z = π/2 − arcsin z, applied to each part; the imaginary part has no π/2 term, so
        // it only changes sign.
        answer[0] = Math.PI/2 - answer[0];
        answer[1] = -answer[1];
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    //arctan  i* ln((1-iz)/(1+iz) ) all over 2
    public static void arcTan(double a, double b, double answer[])
    {
        double one_minus_iz[] = new double[2];
        double one_plus_iz[] = new double[2];
        double imagz[] = new double[2];
        // i·z for z=a+bi is (−b, a); 1+iz and 1−iz are formed from it.
        imagz[0] = -b; imagz[1] = a;
        add(1, 0, imagz[0], imagz[1], one_plus_iz);
        subtract(1, 0, imagz[0], imagz[1], one_minus_iz);
        // At z=i, 1+iz is zero, so this division has a zero denominator.
        divide(one_minus_iz[0], one_minus_iz[1], one_plus_iz[0], one_plus_iz[1], answer);
        ln(answer[0], answer[1], one_minus_iz);
        // Multiplying by (0, 0.5) applies the i/2 factor to ln((1−iz)/(1+iz)).
        multiply(0, 0.5, one_minus_iz[0], one_minus_iz[1], answer);
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    //sinh  (1/2)    * (e^z - e^-z)
    public static void sinh(double a, double b, double answer[])
    {
        // sinh(a+ib) = sinh a·cos b + i·cosh a·sin b.
        answer[0] = Math.sinh(a)*Math.cos(b);
        answer[1] = Math.cosh(a)*Math.sin(b);
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    //cosh  (1/2)    * (e^z + e^-z)
    public static void cosh(double a, double b, double answer[])
    {
        // cosh(a+ib) = cosh a·cos b + i·sinh a·sin b.
        answer[0] = Math.cosh(a)*Math.cos(b);
        answer[1] = Math.sinh(a)*Math.sin(b);
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    } 
    //tanh
    public static void tanh(double a, double b, double answer[])
    {
        double sinh_a = Math.sinh(a);
        double cosh_a = Math.cosh(a);
        double sin_b = Math.sin(b);
        double cos_b = Math.cos(b);
        // The denominator equals |cosh z|², mirroring tan with the roles of the trig and
        // hyperbolic factors swapped.
        double denominator = cosh_a*cosh_a*cos_b*cos_b + sinh_a*sinh_a*sin_b*sin_b;

        answer[0] = (sinh_a*cosh_a)/denominator;
        answer[1] = (sin_b*cos_b)/denominator;
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    //arcsinh  ln(sqrt(1 + z^2) + z)
    public static void arcSinh(double a, double b, double answer[])
    {
        double a2b2[] = new double[2];
        double sqrta2b2[] = new double[2];
        multiply(a, b, a, b, a2b2);
        // The +1 is folded into the first operand, and add with (0,0) just stores z²+1 into the
        // array.
        add(a2b2[0] + 1, a2b2[1], 0, 0, a2b2);
        root(a2b2[0], a2b2[1], sqrta2b2);
        // Adds z to √(z²+1) the same way, through add with a zero second operand.
        add(a + sqrta2b2[0], b + sqrta2b2[1], 0, 0, a2b2);
        ln(a2b2[0], a2b2[1], sqrta2b2);

        answer[0] = sqrta2b2[0];
        answer[1] = sqrta2b2[1];
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    //arccosh   ln(z + sqrt(z + 1) * sqrt(z - 1))
    public static void arcCosh(double a, double b, double answer[])
    {
        double sqrtPlus[] = new double[2];
        double sqrtMinus[] = new double[2];
        double product[] = new double[2];
        // Two separate roots are used instead of one root of z²−1. For z=-2: √(−1)=i and
        // √(−3)=i√3, whose product is −√3, so ln(−2−√3) gives ln(2+√3)+iπ. A single root √3 would
        // give ln(−2+√3) = −ln(2+√3)+iπ.
        root(a + 1, b, sqrtPlus);
        root(a - 1, b, sqrtMinus);
        multiply(sqrtPlus[0], sqrtPlus[1], sqrtMinus[0], sqrtMinus[1], product);
        add(a + product[0], b + product[1], 0, 0, sqrtPlus);
        ln(sqrtPlus[0], sqrtPlus[1], sqrtMinus);

        answer[0] = sqrtMinus[0];
        answer[1] = sqrtMinus[1];
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    } 
    //arctanh   (1/2)*ln((1+z)/(1-z))
    public static void arcTanh(double a, double b, double answer[])
    {
        double plus_minus[] = new double[2];
        // (1+z)/(1−z), with 1−z written as (1−a, −b); z=1 makes the divisor zero.
        divide(a + 1, b, 1 - a, -b, plus_minus);
        ln(plus_minus[0], plus_minus[1], answer);
        answer[0] = answer[0] * 0.5;
        answer[1] = answer[1] * 0.5;
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    //degree -- product of real angle in degrees and Pi/180, NaN for non-real input
    public static void degree(double a, double b, double answer[])
    {
        if(b!=0)
        {
            answer[0] = Double.NaN;
            answer[1] = Double.NaN; 
        }
        else
        {
            // Converts degrees to radians; 90 gives π/2.
            answer[0] = a * Math.PI/180.0;
            answer[1] = 0;
            if(answer[0] == -0)
                answer[0] = 0;
            if(answer[1] == -0)
                answer[1] = 0;
        }
    }
    //radian -- simply returns the real argument, NaN for non-real input
    public static void radian(double a, double b, double answer[])
    {
        if(b!=0)
        {
            answer[0] = Double.NaN;
            answer[1] = Double.NaN; 
        }
        else
        {
            // The value is already in radians, so only the real part passes through.
            answer[0] = a;
            answer[1] = 0;
            if(answer[0] == -0)
                answer[0] = 0;
            if(answer[1] == -0)
                answer[1] = 0;
        }
    }
    //gradian -- product of real angle in gradians and Pi/200, NaN for non-real input
    public static void gradian(double a, double b, double answer[])
    {
        if(b!=0)
        {
            answer[0] = Double.NaN;
            answer[1] = Double.NaN; 
        }
        else
        {
            // A straight angle is 200 gradians, so 100 gives π/2.
            answer[0] = a * Math.PI/200.0;
            answer[1] = 0;
            if(answer[0] == -0)
                answer[0] = 0;
            if(answer[1] == -0)
                answer[1] = 0;
        }
    }
    //minute -- product of real angle in minutes and Pi/10800, NaN for non-real input
    public static void minute(double a, double b, double answer[])
    {
        if(b!=0)
        {
            answer[0] = Double.NaN;
            answer[1] = Double.NaN; 
        }
        else
        {
            // A straight angle is 180·60 = 10800 minutes, so 5400 gives π/2.
            answer[0] = a * Math.PI/10800.0;
            answer[1] = 0;
            if(answer[0] == -0)
                answer[0] = 0;
            if(answer[1] == -0)
                answer[1] = 0;
        }
    }
    //second -- product of real angle in seconds and Pi/648000, NaN for non-real input
    public static void second(double a, double b, double answer[])
    {
        if(b!=0)
        {
            answer[0] = Double.NaN;
            answer[1] = Double.NaN; 
        }
        else
        {
            // A straight angle is 180·3600 = 648000 seconds.
            answer[0] = a * Math.PI/648000.0;
            answer[1] = 0;
            if(answer[0] == -0)
                answer[0] = 0;
            if(answer[1] == -0)
                answer[1] = 0;
        }
    }
    //real part
    public static void re(double a, double b, double answer[])
    {
        // The real part is returned as a real number; b is ignored.
        answer[0] = a;
        answer[1] = 0;
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    //imaginary part
    public static void im(double a, double b, double answer[])
    {
        // The imaginary part is returned as a real number with zero imaginary part.
        answer[0] = b;
        answer[1] = 0;
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    //nCr
    public static void nCr(double a, double b, double c, double d, double answer[])
    {
        // Requires two real, non-negative whole numbers with c ≤ a; anything else gives NaN in
        // both parts.
        if(b!=0 || d!=0 || a<0 || c<0 || a%1!=0 || c%1!=0 || c>a)
        {
            answer[0] = Double.NaN;
            answer[1] = Double.NaN; 
        }
        else
        {
            long num = (long) a;
            long den = (long) c;
            // When both c and a−c exceed 600, +∞ is written without any product being formed.
            if(den > 600 && num-den > 600)
            {
                answer[0] = Double.POSITIVE_INFINITY;
                answer[1] = 0;
            }
            else
            {
                BigInteger bigInteger = BigInteger.valueOf(1);
                // num/2 is long division, so for 5C2 it is 2. With den=2 the loop multiplies
                // 4·5=20 and divides by 2! to get 10; 5C4 takes the else path, multiplying 5 and
                // dividing by 1! to get 5.
                if(den <= num/2)
                {
                    for(long i = num-den+1; i < num+1; i++)
                    {
                        BigInteger bigInteger2 = BigInteger.valueOf(i);
                        bigInteger = bigInteger.multiply(bigInteger2);
                    }
                    BigInteger bigInteger3 = BigInteger.valueOf(den);
                    BigInteger denominator = Functions.factorial(bigInteger3);
                    // A run of k consecutive integers is divisible by k!, so BigInteger.divide
                    // leaves no remainder here.
                    bigInteger = bigInteger.divide(denominator);
                }
                else
                {
                    for(long i = den+1; i < num+1; i++)
                    {
                        BigInteger bigInteger2 = BigInteger.valueOf(i);
                        bigInteger = bigInteger.multiply(bigInteger2);
                    }
                    BigInteger bigInteger3 = BigInteger.valueOf(num-den);
                    BigInteger denominator = Functions.factorial(bigInteger3);
                    bigInteger = bigInteger.divide(denominator);
                }

                // BigInteger.doubleValue gives Infinity when the value is beyond double range.
                answer[0] = bigInteger.doubleValue();
                answer[1] = 0;
                if(answer[0] == -0)
                    answer[0] = 0;
                if(answer[1] == -0)
                    answer[1] = 0;
            }
        }
    }
    //nPr
    public static void nPr(double a, double b, double c, double d, double answer[])
    {
        if(b!=0 || d!=0 || a<0 || c<0 || a%1!=0 || c%1!=0 || c>a)
        {
            answer[0] = Double.NaN;
            answer[1] = Double.NaN; 
        }
        else
        {
            long num = (long) a;
            long den = (long) c;
            BigInteger bigInteger = BigInteger.ONE;
            // For c ≤ 200 the product (a−c+1)·…·a is formed exactly, so 5P2 = 4·5 = 20 and c=0
            // leaves the product at 1. For larger c, +∞ is written.
            if(den <= 200)
            {
                for(long i = num-den+1; i < num+1; i++)
                {
                    BigInteger bigInteger2 = BigInteger.valueOf(i);
                    bigInteger = bigInteger.multiply(bigInteger2);
                }
                answer[0] = bigInteger.doubleValue();
                answer[1] = 0;
                if(answer[0] == -0)
                    answer[0] = 0;
                if(answer[1] == -0)
                    answer[1] = 0;
            }
            else
            {
                answer[0] = Double.POSITIVE_INFINITY;
                answer[1] = 0;
            }
        }
    }
    //factorial
    public static void factorial(double a, double b, double answer[])
    {
        if(b!=0)
        {
            // Any non-real input goes through gamma at z+1.
            gamma(a+1, b, answer);
        }
        else
        {
            if(a%1 == 0)
            {
                if(a<0)
                {
                    answer[0] = Double.NaN;
                    answer[1] = Double.NaN; 
                }
                else
                {
                    // Real whole numbers above 200 are looked up at index 200 of
                    // Factorials.factorial, so every such input returns the same value.
                    if(a>200)
                        a = 200;
                    answer[0] = Factorials.factorial[(int)a].doubleValue();
                    answer[1] = 0;
                }
            }
            else
            {
                // A real non-integer goes to Functions.gamma with a+1.
                answer[0] = Functions.gamma(a+1);
                answer[1] = 0;
            }
        }
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    //double factorial extended to complex numbers
    public static void doubleFactorial(double a, double b, double answer[])
    {
        double cosTemp[] = new double[2];
        // Starts from cos(πz), which takes the value −1 for odd whole z and 1 for even.
        cosTemp[0] = a*Math.PI;
        cosTemp[1] = b*Math.PI;
        cos(cosTemp[0], cosTemp[1], cosTemp);
        double Arg[] = new double[2];
        // The result is built as exp of ln2·(2z+1−cos πz)/4 + lnπ·(cos πz−1)/4 + lnΓ(z/2+1). For
        // z=3: cos 3π=−1, so the exponent is 2·ln2 − 0.5·lnπ + lnΓ(2.5), and exp gives
        // 4·π^(−1/2)·0.75·√π = 3.
        Arg[0] = (2*a + 1 - cosTemp[0])/4;
        Arg[1] = (2*b - cosTemp[1])/4;
        multiply(Arg[0], Arg[1], Math.log(2), 0, Arg);
        double DoubleFactTemp[] = new double[2];
        DoubleFactTemp[0] = Arg[0]; DoubleFactTemp[1] = Arg[1];
        Arg[0] = (cosTemp[0] - 1)/4;
        Arg[1] = (cosTemp[1])/4;
        multiply(Arg[0], Arg[1], Math.log(Math.PI), 0, Arg);
        add(DoubleFactTemp[0], DoubleFactTemp[1], Arg[0], Arg[1], Arg);
        // cosTemp is free again after its two parts were copied into Arg, so it receives
        // lnΓ(z/2+1).
        lnGamma(a*.5 + 1, b*.5, cosTemp);
        add(Arg[0], Arg[1], cosTemp[0], cosTemp[1], Arg);
        // Working in logarithms and exponentiating once avoids forming large powers and gamma
        // values separately.
        exponential(Arg[0], Arg[1], answer);

        if(answer[0] == -0)
        {
            answer[0] = 0;
        }
        if(answer[1] == -0)
        {
            answer[1] = 0;
        }
    }
    //gamma
    public static void gamma(double a, double b, double answer[])
    {
        // Non-positive whole real inputs below zero are poles of gamma, so NaN is written.
        if(a<0 && a%1==0 && b==0)
        {
            answer[0] = Double.NaN;
            answer[1] = Double.NaN; 
        }
        else
        {
            double[] c = { 
                0.99999999999980993,
                676.5203681218851,
                -1259.1392167224028,
                771.32342877765313,
                -176.61502916214059,
                12.507343278686905,
                -0.13857109526572012,
                9.9843695780195716e-6,
                1.5056327351493116e-7
            };

            // For real part below 0.5, the reflection Γ(z) = π / (sin(πz)·Γ(1−z)) is used; Γ(1−z)
            // then has real part above 0.5 and takes the series branch. For example, Γ(−0.5)
            // recurses once with 1.5.
            if(a < 0.5) 
            {
                double temp[] = new double[2];
                sin(Math.PI * a, Math.PI * b, temp);
                // gamma writes into answer, and temp holds sin(πz) so that the product can be
                // formed afterwards.
                gamma(1 - a, -b, answer);
                multiply(temp[0], temp[1], answer[0], answer[1], answer);
                divide(Math.PI, 0, answer[0], answer[1], answer);
            }
            else 
            {
                // The series uses z−1, so the terms c[i]/(z−1+i) sum into answer_plus as a
                // Lanczos-style series.
                a -= 1;
                double answer_plus[] = new double[2]; 
                answer_plus[0] = c[0]; answer_plus[1] = 0;

                for (int i = 1; i < c.length; i++) 
                {
                    double c2[] = new double[2];
                    c2[0] = c[i]; c2[1] = 0;
                    double a2[] = new double[2];
                    a2[0] = a + i; a2[1] = b;
                    divide(c2[0], c2[1], a2[0], a2[1], answer);
                    answer_plus[0] += answer[0];
                    answer_plus[1] += answer[1];
                }
                double t[] = new double[2];
                // t = (z−1) + 9 − 1.5 = z + 6.5; for z=1, t=7.5.
                t[0] = a + c.length - 1.5;    t[1] = b;
                // The result is √(2π)·t^(z−0.5)·e^(−t)·(series), formed as a power, a scale, an
                // exponential and two products.
                power(t[0], t[1], a + 0.5, b, answer);
                answer[0] = answer[0]*Math.sqrt(2*Math.PI);
                answer[1] = answer[1]*Math.sqrt(2*Math.PI);
                double temp1[] = new double[2];
                temp1[0] = -t[0];  temp1[1] = -t[1];
                exponential(temp1[0], temp1[1], temp1);
                multiply(answer[0], answer[1], temp1[0], temp1[1], answer);
                multiply(answer[0], answer[1], answer_plus[0], answer_plus[1], answer);
            }
        }
    }
    //lngamma
    public static void lnGamma(double a, double b, double answer[])
    {
        // Same pole test as gamma, applied to the logarithm.
        if(a<0 && a%1==0 && b==0)
        {
            answer[0] = Double.NaN;
            answer[1] = Double.NaN; 
        }
        else
        {
            if(b<0)
            {
                lnGamma(a, -b, answer);
                answer[1] = -answer[1];
            }
            // ln Γ(1) and ln Γ(2) are exactly 0, so these inputs are set directly and skip the
            // series and its rounding.
            if(a==2 && b==0 || a==1 && b==0)
            {
                answer[0] = 0;
                answer[1] = 0;
            }
            else
            {
                double[] c = { 
                    0.99999999999980993,
                    676.5203681218851,
                    -1259.1392167224028,
                    771.32342877765313,
                    -176.61502916214059,
                    12.507343278686905,
                    -0.13857109526572012,
                    9.9843695780195716e-6,
                    1.5056327351493116e-7
                };

                // Reflection in log form: ln(π/sin πz) − lnΓ(1−z). Taking logs of each factor
                // gives only a principal value, so the imaginary part is moved by whole multiples
                // of 2π below.
                if(a < 0.5) 
                {
                    double temp[] = new double[2];
                    sin(Math.PI * a, Math.PI * b, temp);
                    // temp is both the input and the output of divide and ln, since each reads its
                    // operands as copied values first.
                    divide(Math.PI, 0, temp[0], temp[1], temp);
                    ln(temp[0], temp[1], temp);
                    double temp2[] = new double[2];
                    temp2[0] = temp[0]; temp2[1] = temp[1];
                    lnGamma(1 - a, -b, temp);
                    subtract(temp2[0], temp2[1], temp[0], temp[1], answer);

                    //shift the imaginary part onto the right branch
                    if(b>=0)
                    {                       
                        // For real input the shift is 2π·ceil(a/2 − 1); at a=−0.5 that is
                        // ceil(−1.25) = −1, giving −2π.
                        if(b==0)
                            answer[1] += 2 * Math.ceil((a/2) - 1) * Math.PI;
                        else if(a==-4.5 || a==-2.5 || a==-0.5)
                            answer[1] += 2 * (Math.ceil((a/2) - 0.75) + 1)* Math.PI;
                        else
                            answer[1] += 2 * (Math.ceil((a/2) - 0.75))* Math.PI;
                    }
                    else
                    {
                        if(a==-4.5 || a==-2.5 || a==-0.5)
                            answer[1] += -2 * (Math.ceil((a/2) - 0.75) + 1)* Math.PI;
                        else
                            answer[1] += -2 * (Math.ceil((a/2) - 0.75))* Math.PI;
                    }
                }
                else 
                {
                    // Same series as gamma, but the final product is formed as a sum of logarithms
                    // so that large gamma values do not overflow.
                    a -= 1;
                    double answer_plus[] = new double[2]; 
                    answer_plus[0] = c[0]; answer_plus[1] = 0;

                    for (int i = 1; i < c.length; i++) 
                    {
                        double c2[] = new double[2];
                        c2[0] = c[i]; c2[1] = 0;
                        double a2[] = new double[2];
                        a2[0] = a + i; a2[1] = b;
                        divide(c2[0], c2[1], a2[0], a2[1], answer);
                        answer_plus[0] += answer[0];
                        answer_plus[1] += answer[1];
                    }

                    double t[] = new double[2];
                    // t = 9 + (z−1) − 1.5, matching the t in gamma.
                    t[0] = c.length + a - 1.5;    t[1] = b;
                    ln(t[0], t[1], answer);
                    multiply(answer[0], answer[1], a + 0.5, b, answer);
                    double temp1[] = new double[2];
                    // Adds ln√(2π) and subtracts t: ln Γ(z) ≈ (z−0.5)·ln t − t + ln√(2π) +
                    // ln(series).
                    temp1[0] = answer[0] + Math.log(Math.sqrt(2*Math.PI)) - t[0];  temp1[1] = answer[1] - t[1];
                    ln(answer_plus[0], answer_plus[1], answer_plus);
                    add(temp1[0], temp1[1], answer_plus[0], answer_plus[1], answer);
                    if(answer[0] == -0)
                        answer[0] = 0;
                    if(answer[1] == -0)
                        answer[1] = 0;
                }
            }
        }
    }
    //exponential -- clumps cos and sin values between -1E-14 and 1E-14 into 0.
    public static void exponential(double a, double b, double answer[])
    {
        double cos_temp[] = new double[2];
        cos_temp[0] = Math.cos(b); cos_temp[1] = 0;

        double sin_temp[] = new double[2];
        sin_temp[0] = Math.sin(b); sin_temp[1] = 0;

        // Clamping tiny cos and sin values makes e^{iπ/2} come out as exactly (0, 1) instead of
        // carrying a residue near 6e-17.
        if(cos_temp[0] > -1E-14 && cos_temp[0] < 1E-14)
        {
            cos_temp[0] = 0.0;
        }
        if(sin_temp[0] > -1E-14 && sin_temp[0] < 1E-14)
        {
            sin_temp[0] = 0.0;
        }

        // e^(a+ib) = e^a·(cos b + i·sin b).
        answer[0] = Math.exp(a)*cos_temp[0];
        answer[1] = Math.exp(a)*sin_temp[0];
        if(answer[0] == -0)
            answer[0] = 0;
        if(answer[1] == -0)
            answer[1] = 0;
    }
    //Floor -- simply outputs real argument floored.
    public static void floor(double a, double b, double answer[])
    {
        // Only real arguments are accepted; any imaginary part gives NaN in both parts.
        if(b!=0)
        {
            answer[0] = Double.NaN;
            answer[1] = Double.NaN; 
        }
        else
        {
            answer[0] = Math.floor(a);
            answer[1] = 0;
            if(answer[0] == -0)
                answer[0] = 0;
            if(answer[1] == -0)
                answer[1] = 0;
        }
    }
    //Ceil --real argument ceil'd.
    public static void ceil(double a, double b, double answer[])
    {
        if(b!=0)
        {
            answer[0] = Double.NaN;
            answer[1] = Double.NaN; 
        }
        else
        {
            answer[0] = Math.ceil(a);
            answer[1] = 0;
            if(answer[0] == -0)
                answer[0] = 0;
            if(answer[1] == -0)
                answer[1] = 0;
        }
    }
    //fracPart -- only real portion allowed.
    public static void fracPart(double a, double b, double answer[])
    {
        if(b!=0)
        {
            answer[0] = Double.NaN;
            answer[1] = Double.NaN; 
        }
        else
        {
            // The fraction is measured from the floor, so it lies in [0, 1) for finite input:
            // -1.25 − (−2) = 0.75.
            answer[0] = a - Math.floor(a);
            answer[1] = 0;
            if(answer[0] == -0)
                answer[0] = 0;
            if(answer[1] == -0)
                answer[1] = 0;
        }
    }
}

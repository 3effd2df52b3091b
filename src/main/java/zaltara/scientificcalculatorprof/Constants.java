package zaltara.scientificcalculatorprof;

import DoubleCalculationTreeNodes.DoubleCalculationTreeNode;
import DoubleCalculationTreeNodes.DoubleNode;

import MathObjects.Decimal;
import MathObjects.ImaginaryNumber;
import MathObjects.MathObject;
import MathObjects.MyInteger;
import MathObjects.PIFraction;

import CalculationTreeNodes.CalculationTreeNode;
import CalculationTreeNodes.NumberNode;

/**
 *
 * This class contains the definition for all of the constants that can be used within this app
 */
public class Constants {

    /**
     * Every stored value starts as integer zero, so a lookup made before anything has been stored
     * yields 0 rather than null.
     */
    public static MathObject answer = MyInteger.ZERO;                 // This is the 'Ans' constant

    public static MathObject x = MyInteger.ZERO;                      // This is the variable 'x'
    public static MathObject y = MyInteger.ZERO;                      // This is the variable 'y'
    public static MathObject z = MyInteger.ZERO;                      // This is the variable 'z'

    public static MathObject xn = MyInteger.ZERO;                     // This is the recursion variable 'xn'
    public static MathObject xnmin1 = MyInteger.ZERO;                 // This is the recursion variable 'xn-1'

    public static MathObject M1 = MyInteger.ZERO;                     // This is memory register M1
    public static MathObject M2 = MyInteger.ZERO;                     // This is memory register M2
    public static MathObject M3 = MyInteger.ZERO;                     // This is memory register M3
    public static MathObject M4 = MyInteger.ZERO;                     // This is memory register M4
    public static MathObject M5 = MyInteger.ZERO;                     // This is memory register M5

    public static MathObject consta = MyInteger.ZERO;         // This is constant A
    public static MathObject constb = MyInteger.ZERO;         // This is constant B
    public static MathObject constc = MyInteger.ZERO;         // This is constant C
    public static MathObject constd = MyInteger.ZERO;         // This is constant D
    public static MathObject conste = MyInteger.ZERO;         // This is constant E

    public static MathObject constaz = MyInteger.ZERO;         // This is constant Az
    public static MathObject constbz = MyInteger.ZERO;         // This is constant Bz
    public static MathObject constcz = MyInteger.ZERO;         // This is constant Cz
    public static MathObject constdz = MyInteger.ZERO;         // This is constant Dz
    public static MathObject constez = MyInteger.ZERO;         // This is constant Ez

    /**
     * The matrix slots are typed as MathObject and start as the scalar zero, not an empty matrix.
     * Code reading them cannot assume they hold a matrix.
     */
    public static MathObject matA = MyInteger.ZERO;                 // This is matrix A
    public static MathObject matB = MyInteger.ZERO;                 // This is matrix B
    public static MathObject matC = MyInteger.ZERO;                 // This is matrix C
    public static MathObject matD = MyInteger.ZERO;                 // This is matrix D
    public static MathObject matE = MyInteger.ZERO;                 // This is matrix E


    /**
     * These are final, so getConstant always returns the same objects for infinity, negative
     * infinity and NaN.
     */
    public static final Decimal posInfinity = Decimal.POS_INF;              // This is positive infinity
    public static final Decimal negInfinity = Decimal.NEG_INF;              // This is negative infinity
    public static final Decimal nan = Decimal.NAN;                 // This is 'not a number'

    /**
     * The field is final and holds an exact PIFraction rather than a double approximation.
     */
    public static final PIFraction PI = PIFraction.PI;         // This is the exact value of pi
    public static final Decimal e = Decimal.E;                              // This is the exact value of e
    public static final ImaginaryNumber i = ImaginaryNumber.i;              // This is the exact value of i

    // The universal gravitation constant, m3 / (kg s^2)
    public static final double G = 6.67408e-11;

    // The reduced planck constant, J * s
    public static final double hbar = 1.0545718e-34;

    // The planck constant, J * s
    public static final double h = 6.62607004e-34;

    // The speed of light, m / s
    public static final double c = 299792458;

    // The magnetic constant, N / (A^2)
    public static final double mu0 = 1.256637061e-6;

    // The electric constant, F / m
    public static final double epsilon0 = 8.854187817e-12;

    // The vacuum impedence, Ohms
    public static final double Z0 = 376.730313461;

    // The coulomb constant
    public static final double ke = 8.987551787E09;

    // The charge of a proton, C
    public static final double charge = 1.602176565e-19;

    // The standard gravity, m / s^2
    public static final double g = 9.80665;

    // Avagodro's number, 1/mol
    public static final double NA = 6.02214129e23;

    // The gas constant, J / (K * mol)
    public static final double Rb = 8.3144621;

    // The boltzman constant, J / K
    public static final double k = 1.3806488e-23;

    // The wien displacement constant, m * K
    public static final double b = 2.8977721e-3;

    // The stefan-boltzman constant, W / (m^2 * K^4)
    public static final double sigma = 5.670373e-8;

    // The electron mass, kg
    public static final double me = 9.10938291e-31;

    // The proton mass, kg
    public static final double mp = 1.672621777e-27;

    // The neutron mass, kg
    public static final double mn = 1.67492747e-27;

    // The bohr magneton, J / T
    public static final double muB = 9.27400968e-24;

    // The nuclear magneton, J / T
    public static final double muN = 5.05078353e-27;

    // The atomic mass unit, kg
    public static final double u = 1.660538921e-27;

    // The Faraday constant, C / mol
    public static final double F = 96485.3365;

    // The fine-structure constant
    public static final double alpha = 7.2973525698e-3;

    // The Rydberg constant, 1 / m
    public static final double Rinfintiy = 10973731.568539;

    // The Bohr radius, m
    public static final double a0 = 5.2917721092e-11;

    // The magnetic flux quantum, Wb
    public static final double phi0 = 2.067833758e-15;

    // These store the parsed trees of the user's function definitions
    public static CalculationTreeNode fx = new NumberNode(0.0);
    public static CalculationTreeNode gx = new NumberNode(0.0);
    public static CalculationTreeNode hx = new NumberNode(0.0);
    public static CalculationTreeNode fxy = new NumberNode(0.0);
    public static CalculationTreeNode gxy = new NumberNode(0.0);
    public static CalculationTreeNode hxy = new NumberNode(0.0);
    public static CalculationTreeNode fxyz = new NumberNode(0.0);
    public static CalculationTreeNode gxyz = new NumberNode(0.0);
    public static CalculationTreeNode hxyz = new NumberNode(0.0);

    /**
     * The double trees start as 0.0, like the exact trees above and the "0" strings below. This
     * keeps all three forms of each function in agreement until setFunctionNodes replaces them.
     */
    public static DoubleCalculationTreeNode fxDouble = new DoubleNode(0.0);
    public static DoubleCalculationTreeNode gxDouble = new DoubleNode(0.0);
    public static DoubleCalculationTreeNode hxDouble = new DoubleNode(0.0);
    public static DoubleCalculationTreeNode fxyDouble = new DoubleNode(0.0);
    public static DoubleCalculationTreeNode gxyDouble = new DoubleNode(0.0);
    public static DoubleCalculationTreeNode hxyDouble = new DoubleNode(0.0);
    public static DoubleCalculationTreeNode fxyzDouble = new DoubleNode(0.0);
    public static DoubleCalculationTreeNode gxyzDouble = new DoubleNode(0.0);
    public static DoubleCalculationTreeNode hxyzDouble = new DoubleNode(0.0);

    // These are the string values of the 9 function nodes above
    public static String fxstr = "0";
    public static String gxstr = "0";
    public static String hxstr = "0";
    public static String fxystr = "0";
    public static String gxystr = "0";
    public static String hxystr = "0";
    public static String fxyzstr = "0";
    public static String gxyzstr = "0";
    public static String hxyzstr = "0";

    /**
     * This method will take in a character corresponding to a constant code and
     * return the corresponding value of that constant. It will return null
     * if c is not a valid character that corresponds to a constant.
     *
     * @param c - the character
     *
     * @return - the constant value or null if c is not a valid character
     */
    public static MathObject getConstant(char c) {
        // Every case returns directly, so there is no fall-through between cases. Each character
        // code must appear only once, because Java rejects duplicate case labels.
        switch (c) {
            case (char) 0xe882: {
                // This returns the object the field holds at the moment of the call, so a value
                // stored later is seen on the next lookup.
                return answer;
            }

            case (char) 0xe8ba: {
                return M1;
            }
            case (char) 0xe8bb: {
                return M2;
            }
            case (char) 0xe8bc: {
                return M3;
            }
            case (char) 0xe8bd: {
                return M4;
            }
            case (char) 0xe8be: {
                return M5;
            }

            case (char) 0xea02: {
                return Constants.consta;
            }
            case (char) 0xea03: {
                return Constants.constb;
            }
            case (char) 0xea04: {
                return Constants.constc;
            }
            case (char) 0xea05: {
                return Constants.constd;
            }
            case (char) 0xea06: {
                return Constants.conste;
            }

            case (char) 0xea3f: {
                return Constants.constaz;
            }
            case (char) 0xea40: {
                return Constants.constbz;
            }
            case (char) 0xea41: {
                return Constants.constcz;
            }
            case (char) 0xea42: {
                return Constants.constdz;
            }
            case (char) 0xea43: {
                return Constants.constez;
            }

            case (char) 0x221e: {
                return posInfinity;
            }
            case (char) 0xe91c: {
                return negInfinity;
            }
            case (char) 0xe9e0: {
                return nan;
            }

            case (char) 0xe8a7: {
                return i;
            }

            case (char) 0xea09: {
                return matA;
            }
            case (char) 0xea0a: {
                return matB;
            }
            case (char) 0xea0b: {
                return matC;
            }
            case (char) 0xea0c: {
                return matD;
            }
            case (char) 0xea0d: {
                return matE;
            }

            // The plain letter 'e' is mapped to Euler's number here, so that character cannot name
            // any other constant in this lookup.
            case 'e': {
                return e;
            }

            case (char) 0x03C0: {
                return PI;
            }

            case (char) 0xe8d5: {
                // The physical constants are kept as doubles and wrapped through
                // MathObject.valueOf on each lookup. Their results therefore carry double
                // precision, unlike the exact PI, e and i returned above.
                return MathObject.valueOf(sigma);
            }

            case (char) 0xe8c5: {
                return MathObject.valueOf(Constants.c);
            }

            case (char) 0xe8d6: {
                return MathObject.valueOf(b);
            }

            case (char) 0xe8cf: {
                return MathObject.valueOf(ke);
            }

            case (char) 0xe8c9: {
                return MathObject.valueOf(charge);
            }

            case (char) 0xe8dc: {
                return MathObject.valueOf(a0);
            }

            case (char) 0xe8da: {
                return MathObject.valueOf(Z0);
            }

            case (char) 0xe8c8: {
                return MathObject.valueOf(hbar);
            }

            case (char) 0xe8c7: {
                return MathObject.valueOf(h);
            }

            case (char) 0xe8d9: {
                return MathObject.valueOf(g);
            }

            case (char) 0xe8d4: {
                return MathObject.valueOf(mn);
            }

            case (char) 0xe8d3: {
                return MathObject.valueOf(mp);
            }

            case (char) 0xe8d8: {
                return MathObject.valueOf(muB);
            }

            case (char) 0xe8d7: {
                return MathObject.valueOf(Rinfintiy);
            }

            case (char) 0xe8d1: {
                return MathObject.valueOf(u);
            }

            case (char) 0xe8cb: {
                return MathObject.valueOf(Rb);
            }

            case (char) 0xe8de: {
                return MathObject.valueOf(muN);
            }

            case (char) 0xe8d0: {
                return MathObject.valueOf(F);
            }

            case (char) 0xe8cc: {
                return MathObject.valueOf(NA);
            }

            case (char) 0xe8cd: {
                return MathObject.valueOf(mu0);
            }

            case (char) 0xe8ce: {
                return MathObject.valueOf(epsilon0);
            }

            case (char) 0xe8db: {
                return MathObject.valueOf(phi0);
            }

            case (char) 0xe8ca: {
                return MathObject.valueOf(k);
            }

            case (char) 0xe8dd: {
                return MathObject.valueOf(alpha);
            }

            case (char) 0xe8d2: {
                return MathObject.valueOf(me);
            }

            case (char) 0xe8c6: {
                return MathObject.valueOf(G);
            }

        }

        // This is reached only when no case matched, so callers must check for null before using
        // the result.
        return null;
    }

    /**
     * This method will set the function nodes from their string values
     */
    public static void setFunctionNodes() {
        try {
            // These run in order inside one try, so if createTree throws on one string, the fields
            // assigned before it already hold new trees while the rest keep their previous ones.
            // The matching double trees further down are then not rebuilt at all. The string
            // fields must be set before this method is called.
            Constants.fx = CalculationAlgorithm.createTree(Constants.fxstr).rootNode;
            Constants.gx = CalculationAlgorithm.createTree(Constants.gxstr).rootNode;
            Constants.hx = CalculationAlgorithm.createTree(Constants.hxstr).rootNode;
            Constants.fxy = CalculationAlgorithm.createTree(Constants.fxystr).rootNode;
            Constants.gxy = CalculationAlgorithm.createTree(Constants.gxystr).rootNode;
            Constants.hxy = CalculationAlgorithm.createTree(Constants.hxystr).rootNode;
            Constants.fxyz = CalculationAlgorithm.createTree(Constants.fxyzstr).rootNode;
            Constants.gxyz = CalculationAlgorithm.createTree(Constants.gxyzstr).rootNode;
            Constants.hxyz = CalculationAlgorithm.createTree(Constants.hxyzstr).rootNode;

            // The double trees are parsed from the same strings as the exact trees, so both forms
            // of each function come from one definition.
            Constants.fxDouble = CalculationAlgorithm.createDoubleTree(Constants.fxstr).rootNode;
            Constants.gxDouble = CalculationAlgorithm.createDoubleTree(Constants.gxstr).rootNode;
            Constants.hxDouble = CalculationAlgorithm.createDoubleTree(Constants.hxstr).rootNode;
            Constants.fxyDouble = CalculationAlgorithm.createDoubleTree(Constants.fxystr).rootNode;
            Constants.gxyDouble = CalculationAlgorithm.createDoubleTree(Constants.gxystr).rootNode;
            Constants.hxyDouble = CalculationAlgorithm.createDoubleTree(Constants.hxystr).rootNode;
            Constants.fxyzDouble = CalculationAlgorithm.createDoubleTree(Constants.fxyzstr).rootNode;
            Constants.gxyzDouble = CalculationAlgorithm.createDoubleTree(Constants.gxyzstr).rootNode;
            Constants.hxyzDouble = CalculationAlgorithm.createDoubleTree(Constants.hxyzstr).rootNode;
        }
        catch (Exception e) {}
    }

}

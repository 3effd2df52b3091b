/*
 * Holds the character codes that stand for each token of a calculation string, and the static
 * checks that classify those tokens, parse number literals and tidy graph bounds. Number text runs
 * through a pipeline: isDouble strips spacer characters and screens the characters, then
 * isQuickDouble splits at the exponent marker E and checks the mantissa with isFloat and the
 * exponent with isInt. getBigDecimal or getDouble then convert the text, honouring a trailing bin,
 * oct or hex marker. The bracket predicates nest: isBracketOpen calls isExtraOpen, which calls
 * isExtraFunction, which calls isListOpen, so adding a token to an inner set also makes it an
 * opening bracket. No state is shared, since every field and method is static.
 */
package zaltara.scientificcalculatorprof;

import CalculationTreeNodes.AndNode;
import CalculationTreeNodes.CalculationTreeNode;
import CalculationTreeNodes.NandNode;
import CalculationTreeNodes.NilNode;
import CalculationTreeNodes.NorNode;
import CalculationTreeNodes.NotNode;
import CalculationTreeNodes.OrNode;
import CalculationTreeNodes.XnorNode;
import CalculationTreeNodes.XorNode;

import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;
import java.math.BigInteger;

/*
        This class stores some minor methods for numerical value and string legality checking,
        and also the actual values for the chars of some buttons
 */

@SuppressWarnings({"SuspiciousNameCombination", "WeakerAccess"})
public class Validity {
    // Each constant is the single character that stands for one token in a calculation string, and
    // the predicates below classify tokens by comparing against these values. Most lie in the
    // Unicode Private Use Area, U+E000 to U+F8FF, so they cannot collide with ordinary typed text.
    static final char ANS = '\uE882';
    static final char C = '\uE9DC';
    static final char CtoF = '\uE992';
    static final char CtoK = '\uE994';
    // The exponent marker that getBigDecimal, getDouble and isQuickDouble split on. It is a
    // private-use code, distinct from the ASCII letter 'E' that isNumberDigit accepts as a hex
    // digit, so "1E5" in hex is the digit run 0x1E5 and not an exponent.
    static final char E = '\uE86D';
    static final char F = '\uE8D0';
    static final char FtoC = '\uE991';
    static final char G = '\uE8C6';
    static final char Im = '\uE91F';
    // InfPos, InfNeg and nan are listed in isConstant, so each counts as a complete value on its
    // own.
    public static final char InfNeg = '\uE91C';
    public static final char InfPos = '\u221E';
    static final char Jtocal = '\uE98E';
    static final char JtoeV = '\uE98C';
    static final char KtoC = '\uE993';
    static final char LU = '\uEA11';
    public static final char M1 = '\uE8BA';
    public static final char M2 = '\uE8BB';
    public static final char M3 = '\uE8BC';
    public static final char M4 = '\uE8BD';
    public static final char M5 = '\uE8BE';
    static final char NA = '\uE8CC';
    static final char P = '\uE9DD';
    static final char PB = '\uE897';
    static final char PE = '\uE916';
    static final char PF = '\uE909';
    static final char PG = '\uE917';
    public static final char PI = '\u03C0';
    static final char PLU = '\uEA10';
    static final char PN = '\uE896';
    static final char PP = '\uE898';
    static final char Patoatm = '\uE98A';
    static final char PatommHg = '\uE986';
    static final char Patopsi = '\uE988';
    static final char PinvN = '\uE899';
    static final char Pt = '\uE908';
    static final char Px = '\uE90A';
    // The String-typed tokens cannot be compared with a char, and none of the predicates in this
    // class test them.
    static final String Q1 = "\uE8FC";
    static final String Q3 = "\uE8FD";
    static final char Rb = '\uE8CB';
    static final char Re = '\uE91E';
    static final char Rinfinity = '\uE8D7';
    static final char Wtohp = '\uE990';
    static final char Z0 = '\uE8DA';
    static final char a0 = '\uE8DC';
    // Plain ASCII '&' and ';' serve as a paired open and close: abs is in isExtraFunction and
    // absClose in isExtraFunctionClose, so both count as brackets.
    static final char abs = '&';
    static final char absClose = ';';
    static final char actom2 = '\uE975';
    public static final char add = '+';
    static final char adjunct = '\uE9D7';
    static final char alpha = '\uE8DD';
    static final char and = '\uE89A';
    public static final char angle = '\u2220';
    static final char arccos = '\uE878';
    static final char arccosec = '\uE887';
    static final char arccosech = '\uE88D';
    static final char arccosh = '\uE87E';
    static final char arccot = '\uE889';
    static final char arccoth = '\uE88F';
    static final char arcsec = '\uE888';
    static final char arcsech = '\uE88E';
    static final char arcsin = '\uE877';
    static final char arcsinh = '\uE87D';
    static final char arctan = '\uE879';
    static final char arctanh = '\uE87F';
    static final char arg = '\uE8A5';
    static final String argz = "\uE9F2";
    static final char atmtoPa = '\uE989';
    static final char autom = '\uE971';
    static final char b = '\uE8D6';
    static final char beta = '\u0392';
    static final char betadist = 'I';
    public static final char bin = '\uE9D8';
    // '(' and ')' are the plain brackets. isBracketOpen and isBracketClose add every extra
    // function opener and closer to these.
    public static final char bracketClose = ')';
    public static final char bracketOpen = '(';
    static final char buttonComma = '\u1808';
    static final char buttonPoint = '\u00B7';
    static final char c = '\uE8C5';
    public static final char calcStrBreak = '\uE9D6';
    public static final char calcStrStart = '\uE9D5';
    static final char caltoJ = '\uE98D';
    static final char ceil = '\u2308';
    static final char charge = '\uE8C9';
    static final char chiFit = '\uE9E7';
    static final char chiInd = '\uE9E6';
    public static final char chiSqAnsw = '\uE9E9';
    static final char cofactors = '\uE8A3';
    static final char compZ = '\uE92B';
    static final char confInt = '\uE9E5';
    public static final char confIntAnsw = '\uE9E8';
    static final char conjugate = '\uE8A6';
    public static final char consta = '\uEA02';
    static final char constant = '\uE936';
    public static final char constaz = '\uEA3F';
    public static final char constb = '\uEA03';
    public static final char constbz = '\uEA40';
    public static final char constc = '\uEA04';
    public static final char constcz = '\uEA41';
    public static final char constd = '\uEA05';
    public static final char constdz = '\uEA42';
    public static final char conste = '\uEA06';
    public static final char constez = '\uEA43';
    static final char cos = '\uE875';
    static final char cosec = '\uE884';
    static final char cosech = '\uE88A';
    static final char cosh = '\uE87B';
    static final char cot = '\uE886';
    static final char coth = '\uE88C';
    static final char cubeSolve = '\uE9C6';
    public static final char cubereg = '\uE8EC';
    public static final char curl = '\uEA55';
    static final char d2dx2 = '\uEA49';
    static final char ddx = '\uE93B';
    static final char ddxClose = '\u1ED9';
    static final char ddxkey = '\uE901';
    public static final char degree = '\u00B0';
    static final char degreeKey = '\uE910';
    static final char deltaX = '\uE9FE';
    static final char det = '\uE9D5';
    public static final char div = '\uEA54';
    static final char divide = '\u00F7';
    static final char dotProduct = '\uE9EC';
    static final char doubArrow = '\uE872';
    static final char doubleFactorial = '\uE9EB';
    static final char drawSpacer = '\uE946';
    // A lowercase ASCII 'e' is a constant token. isNumberDigit accepts only uppercase A to F, so
    // 'e' is never read as a digit.
    static final char e = 'e';
    static final char eVtoJ = '\uE98B';
    static final String enter = "\u21B5";
    static final char epsilon0 = '\uE8CE';
    static final char eqnSolve = '\uE9C9';
    static final char eqnSolveFree = '\uE9CA';
    static final char equals = '=';
    static final char etoxKey = '\uE931';
    public static final char expreg = '\uE8ED';
    static final char factorial = '!';
    static final char factors = '\uE9C2';
    public static final char fill = '\uE92C';
    static final char floor = '\u230A';
    static final char fracAdd = '*';
    static final char fracKey = '\uE86F';
    static final char fracPart = '\uE92D';
    public static final char fraction = '\u231F';
    public static final char fractionClose = '}';
    public static final char fractionOpen = '{';
    static final char fttom = '\uE969';
    static final char fx = '\uEA1B';
    public static final char fxFunc = '\uE959';
    static final char fxy = '\uEA29';
    public static final char fxyFunc = '\uEA38';
    static final char fxyz = '\uEA2C';
    public static final char fxyzFunc = '\uEA3B';
    static final char fy = '\uEA1C';
    static final char fz = '\uE9EE';
    static final char g = '\uE8D9';
    static final char galtol = '\uE977';
    static final char galustol = '\uE979';
    static final char gamma = '\u0393';
    static final char gcd = '\uE905';
    public static final char grad = '\uEA53';
    public static final char gradian = '\uE8E0';
    static final char gradianKey = '\uE939';
    static final char greaterEqual = '\u2265';
    static final char greaterThan = '\uE912';
    static final char gx = '\uEA22';
    public static final char gxFunc = '\uE95A';
    static final char gxy = '\uEA2A';
    public static final char gxyFunc = '\uEA39';
    static final char gxyz = '\uEA2D';
    public static final char gxyzFunc = '\uEA3C';
    static final char h = '\uE8C7';
    static final char hbar = '\uE8C8';
    public static final char hex = '\uE9DA';
    // hiddenMultiply ('$') and unaryMultiply ('?') are both in isOperatorNotUnary, so they are
    // treated as binary operators like multiply.
    static final char hiddenMultiply = '$';
    static final char hptoW = '\uE98F';
    static final char hx = '\uEA23';
    public static final char hxFunc = '\uE95B';
    static final char hxy = '\uEA2B';
    public static final char hxyFunc = '\uEA3A';
    static final char hxyz = '\uEA2E';
    public static final char hxyzFunc = '\uEA3D';
    public static final char i = '\uE8A7';
    static final char i2 = '\u00B2';
    static final char i3 = '\u00B3';
    public static final char identityMat = '\uEA17';
    static final char iminus1 = '\uE8AA';
    static final String imz = "\uE9F0";
    // The ASCII '<' and '>' open and close an inner matrix row, and '[' and ']' an outer matrix.
    // The comparison signs lessThan and greaterThan use separate private-use codes, so '<' and '>'
    // never count as comparisons in isSign.
    public static final char inMatrixClose = '>';
    public static final char inMatrixOpen = '<';
    static final char integerPower = '\uE9D3';
    static final char integerPowerClose = '\uE9D4';
    static final char intom = '\uE967';
    static final char intx = '\uE8FF';
    static final char intxClose = '\u1ED8';
    static final char intxy = '\uE914';
    static final char intxyz = '\uE92F';
    static final char iy = '\uE9ED';
    static final String iyArrow = "\uE9F1";
    static final char k = '\uE8CA';
    static final char ke = '\uE8CF';
    static final char kgtolb = '\uE984';
    static final char kgtooz = '\uE982';
    static final char kphtomps = '\uE97F';
    public static final char laplace = '\uEA56';
    static final char lbtokg = '\uE983';
    static final char lcm = '\uE906';
    static final char lessEqual = '\u2264';
    static final char lessThan = '\uE911';
    static final char linSolve = '\uE9C4';
    public static final char linreg = '\uE8EA';
    static final char listClose = '\u00BB';
    static final char listOpen = '\u00A3';
    static final char ln = '\uE880';
    static final char lngamma = '\uE907';
    static final char lnofgamma = '\uE9F4';
    public static final char lnreg = '\uE8EF';
    static final char log = '\uE881';
    static final char logn = '\uE93F';
    static final char lognClose = '\u00A1';
    static final char ltogal = '\uE978';
    static final char ltogalus = '\uE97A';
    static final char ltom3 = '\uE97C';
    static final char m2toac = '\uE976';
    static final char m3tol = '\uE97B';
    public static final char matA = '\uEA09';
    public static final char matB = '\uEA0A';
    public static final char matC = '\uEA0B';
    public static final char matD = '\uEA0C';
    public static final char matE = '\uEA0D';
    public static final char matL = '\uEA15';
    public static final char matP = '\uEA13';
    public static final char matPT = '\uEA14';
    public static final char matU = '\uEA16';
    static final String max = "\uE8A9";
    static final char me = '\uE8D2';
    static final String med = "\uE8C4";
    static final String min = "\uE8A8";
    public static final char minus = '-';
    static final char minute = '\u2019';
    static final char mitom = '\uE96D';
    static final char mmHgtoPa = '\uE985';
    static final char mn = '\uE8D4';
    static final char mod = '\uE9D6';
    static final String modz = "\uE9F3";
    static final char mp = '\uE8D3';
    static final char mphtomps = '\uE97D';
    static final char mpstokph = '\uE980';
    static final char mpstomph = '\uE97E';
    static final char mtoau = '\uE972';
    static final char mtoft = '\uE96A';
    static final char mtoin = '\uE968';
    static final char mtomi = '\uE96E';
    static final char mtonm = '\uE970';
    static final char mtopc = '\uE974';
    static final char mtoyd = '\uE96C';
    static final char mu0 = '\uE8CD';
    static final char muB = '\uE8D8';
    static final char muN = '\uE8DE';
    public static final char multiply = '\u00D7';
    static final char nCrKey = '\uE934';
    static final char nPrKey = '\uE935';
    public static final char nan = '\uE9E0';
    static final char nand = '\uE89D';
    static final char nil = '\uE9DB';
    static final char nmtom = '\uE96F';
    static final char noError = '\u00AA';
    static final char nor = '\uE89E';
    public static final char norm = '\uEA3E';
    static final char not = '\uE8A0';
    static final char number = '#';
    public static final char oct = '\uE9D9';
    static final char oneVar = '\uE9DF';
    static final char oneVarTab = '\uE9E2';
    static final char or = '\uE89B';
    public static final char outMatrixClose = ']';
    public static final char outMatrixOpen = '[';
    static final char oztokg = '\uE981';
    static final char p2d2dx2 = '\uEA4A';
    static final char p2d2dxdy = '\uEA4C';
    static final char p2d2dy2 = '\uEA4B';
    static final char p2ddx = '\uEA44';
    static final char p2ddy = '\uEA45';
    static final char p3d2dx2 = '\uEA4D';
    static final char p3d2dxdy = '\uEA50';
    static final char p3d2dxdz = '\uEA51';
    static final char p3d2dy2 = '\uEA4E';
    static final char p3d2dydz = '\uEA52';
    static final char p3d2dz2 = '\uEA4F';
    static final char p3ddx = '\uEA46';
    static final char p3ddy = '\uEA47';
    static final char p3ddz = '\uEA48';
    static final char pctom = '\uE973';
    static final char percent = '%';
    static final char phi = '\u03A6';
    static final char phi0 = '\uE8DB';
    static final char pix = '\uE958';
    static final char pixClose = '\u2113';
    static final char pixKey = '\uE957';
    static final char polarR = 'r';
    static final char powKey = '\uE925';
    public static final char power = '^';
    public static final char powerClose = '\u00BF';
    public static final char powreg = '\uE8EE';
    static final char primeFactors = '\uE9C2';
    static final char primeGen = '\uE9C3';
    static final char psitoPa = '\uE987';
    static final char quadSolve = '\uE9C5';
    public static final char quadreg = '\uE8EB';
    static final char quartSolve = '\uE9CB';
    public static final char radian = '\uE8E1';
    static final char radianKey = '\uE938';
    static final char ran = '\uE890';
    static final char ranB = '\uE892';
    public static final char ranClose = '\u1EDB';
    static final char ranE = '\uE91B';
    static final char ranMat = '\uEA57';
    static final char ranN = '\uE893';
    static final char ranP = '\uE894';
    static final char ranU = '\uE895';
    static final char ranint = '\uE891';
    static final char realText = '\uE9D2';
    static final char remainder = 'R';
    static final String rez = "\uE9EF";
    public static final char root = '\u221A';
    static final char root3Key = '\uE933';
    public static final char rootClose = '@';
    static final char rootKey = '\uE93D';
    static final char rootn = '\uE93E';
    static final char rootnClose = ':';
    static final char sec = '\uE885';
    static final char sech = '\uE88B';
    static final char second = '\u201D';
    static final char shiftKey = '\uE915';
    static final char sigma = '\uE8D5';
    static final char sigmax = '\uE93C';
    static final char sigmaxClose = '\u1EDA';
    static final char sigmaxKey = '\uE93A';
    static final char sim2Solve = '\uE9C7';
    static final char sim3Solve = '\uE9C8';
    static final char sin = '\uE874';
    static final char sinh = '\uE87A';
    // All three spacer characters are removed by isDouble before a number is validated, so
    // grouping marks inside a literal do not make it invalid.
    static final char spacer = '\u2009';
    static final char spacerComma = '\uE921';
    static final char spacerDot = '\uE922';
    public static final char statAnsw = '\uE9DE';
    static final char statCov = '\uE8E9';
    static final char statMean = '\uE8BF';
    static final char statN = '\uE913';
    static final char statSigmax = '\uE8C2';
    static final char statSumx = '\uE8C0';
    static final char statSumx2 = '\uE8C1';
    static final char statSumxy = '\uE8E8';
    static final char statSx = '\uE8C3';
    public static final char statXYAnsw = '\uE9E3';
    static final char statr = '\uE9E4';
    // The typographic minus sign, which is distinct from the ASCII minus above.
    public static final char subtract = '\u2212';
    static final char syntaxError = '\uE9EA';
    static final char table = '\uE902';
    static final char tableEnd = '\uE9F9';
    static final char tableIt = '\uE9F5';
    public static final char tableXnAnsw = '\uEA01';
    public static final char tableY1Answ = '\uE9FF';
    public static final char tableY2Answ = '\uEA00';
    static final char tan = '\uE876';
    static final char tanh = '\uE87C';
    static final char tentoxKey = '\uE932';
    static final char theta = '\u03B8';
    public static final char toA = '\uEA24';
    public static final char toB = '\uEA25';
    public static final char toC = '\uEA26';
    public static final char toD = '\uEA27';
    public static final char toE = '\uEA28';
    public static final char toM1 = '\uE94E';
    public static final char toM2 = '\uE94F';
    public static final char toM3 = '\uE950';
    public static final char toM4 = '\uE951';
    public static final char toM5 = '\uE952';
    public static final char toa = '\uEA1D';
    public static final char toaz = '\uEA5A';
    public static final char tob = '\uEA1E';
    public static final char tobz = '\uEA5B';
    public static final char toc = '\uEA1F';
    public static final char tocz = '\uEA5C';
    public static final char tod = '\uEA20';
    public static final char todz = '\uEA5D';
    public static final char toe = '\uEA21';
    public static final char toez = '\uEA5E';
    public static final char tofx = '\uEA2F';
    public static final char tofxy = '\uEA32';
    public static final char tofxyz = '\uEA35';
    public static final char togx = '\uEA30';
    public static final char togxy = '\uEA33';
    public static final char togxyz = '\uEA36';
    public static final char tohx = '\uEA31';
    public static final char tohxy = '\uEA34';
    public static final char tohxyz = '\uEA37';
    public static final char tox = '\uE94D';
    public static final char toy = '\uEA19';
    public static final char toz = '\uEA1A';
    public static final char transposeT = '\uEA12';
    static final char transposed = '\uE8E6';
    static final char twoVar = '\uE9E1';
    static final char u = '\uE8D1';
    static final char unaryMinusKey = '\uE9CC';
    static final char unaryMultiply = '?';
    static final char x = '\uE8E7';
    static final char x0 = '\uE9FC';
    static final char x1 = '\uE9FD';
    static final String xArrow = "\uE930";
    static final char xn = '\uE9F6';
    static final char xnMinusOne = '\uE9F8';
    static final char xnPlusOne = '\uE9F7';
    static final char xnor = '\uE89F';
    static final char xor = '\uE89C';
    static final char y = '\uE900';
    static final char y1 = '\uE9FA';
    static final char y2 = '\uE9FB';
    static final String yArrow = "\uE94B";
    static final char ydtom = '\uE96B';
    static final char z = '\uE8FA';
    static final String zArrow = "\uE966";


    // Returns true when the touch point lies outside the view's rectangle. MotionEvent.getX and
    // getY are relative to the view, so the bounds are 0 to getWidth and 0 to getHeight, and a
    // point exactly on the edge counts as inside.
    public static boolean outOfBounds(final View view, final MotionEvent event) {
        return event.getX()<0 || event.getX()>view.getWidth() || event.getY()<0 || event.getY()>view.getHeight();
    }


    // parses a number string with an optional exponent part and base marker suffix
    public static BigDecimal getBigDecimal(String calcString) {
        // The mantissa digits are parsed as one integer in the chosen base, and the decimal point
        // is turned into an exponent correction. For base 10 the result is exact; other bases go
        // through a double.
        int base;
        int multiplier;
        BigInteger decimalNumerators;
        BigInteger decimalDenominators;
        // A trailing base marker picks the radix and is removed, so "101" followed by bin parses
        // as 5. Any other last character leaves base 10. An empty string throws
        // StringIndexOutOfBoundsException here.
        switch (calcString.charAt(calcString.length()-1)) {
            case bin : base = 2;
                calcString = calcString.substring(0, calcString.length()-1);
                break;
            case oct : base = 8;
                calcString = calcString.substring(0, calcString.length()-1);
                break;
            case hex : base = 16;
                calcString = calcString.substring(0, calcString.length()-1);
                break;
            default : base = 10;
        }
        // A trailing point is dropped, so "5." parses as 5.
        if (calcString.charAt(calcString.length()-1) == '.') {
            calcString = calcString.substring(0, calcString.length()-1);
        }

        // beforeDecimal ends up as the index where the mantissa digits stop, which is the E
        // position after any point is removed. afterDecimal is the index of the point. Both start
        // at the length, which is the value for a string with no E and no point.
        int beforeDecimal = calcString.length();
        int afterDecimal = calcString.length();
        // Trace for "12.5E3": at the point, beforeDecimal drops from 6 to 5, the string becomes
        // "125E3" and afterDecimal is 2. The E is then found at index 3, so beforeDecimal is 3.
        for (int i=0; i<calcString.length(); i++) {
            if (calcString.charAt(i) == E) {
                beforeDecimal = i;
            }
            // Removing the point shifts later characters left by one, so i is stepped back to
            // re-read the new character at i, and beforeDecimal is reduced to stay the length.
            // Only '.' is removed here. A ',' stays in the digits, and the BigInteger constructor
            // then throws NumberFormatException.
            if (calcString.charAt(i) == '.') {
                beforeDecimal -= 1;
                calcString = calcString.substring(0, i) + calcString.substring(i+1, calcString.length());
                afterDecimal = i;
                i -= 1;
            }
        }

        // multiplier counts digits after the point. With no point, afterDecimal stays at the
        // length, so any E makes it exceed beforeDecimal and multiplier is 0. With neither a point
        // nor an E, both equal the length and the difference is 0. For "12.5E3" the multiplier is
        // 3 - 2 = 1.
        if (afterDecimal>beforeDecimal) {
            multiplier = 0;
        } else {
            multiplier = beforeDecimal - afterDecimal;
        }
        // Without an E the exponent defaults to "0". When an exponent is present, BigInteger
        // accepts a leading '-' or '+' on it, so "1E-5" works.
        String decimalString1part = calcString.substring(0, beforeDecimal);
        String decimalString2part = "0";
        if (beforeDecimal<calcString.length()) {
            decimalString2part = calcString.substring(beforeDecimal+1, calcString.length());
        }

        // The net exponent is the written exponent minus the digits after the point. For "12.5E3"
        // this gives 125 and 3 - 1 = 2, which is 12500.
        decimalNumerators = new BigInteger(decimalString1part, base);
        decimalDenominators = new BigInteger(decimalString2part, base).subtract(BigInteger.valueOf(multiplier));
        BigDecimal decimalBigDecimal;

        if (base == 10) { // decimal
            // BigDecimal takes an int scale and means unscaled × 10^(-scale), so the net exponent
            // is clamped into int range and then negated.
            if (decimalDenominators.compareTo(BigInteger.valueOf(2147483647)) > 0) {
                decimalDenominators = BigInteger.valueOf(2147483647);
            }
            if (decimalDenominators.compareTo(BigInteger.valueOf(-2147483648)) < 0) {
                decimalDenominators = BigInteger.valueOf(-2147483648);
            }
            decimalBigDecimal = new BigDecimal(decimalNumerators, -(decimalDenominators.intValue()));
        } else {
            // For another base the value is numerator × base^exponent in double arithmetic. Hex
            // "1.8" gives 0x18 = 24 and exponent -1, so 24 × 16^-1 = 1.5. new BigDecimal(double)
            // keeps the double's exact binary value and throws NumberFormatException if the
            // product is infinite.
            double decimalDouble1part;
            double decimalDouble2part;
            decimalDouble1part = decimalNumerators.doubleValue();
            decimalDouble2part = decimalDenominators.doubleValue();
            decimalBigDecimal = new BigDecimal(decimalDouble1part * Math.pow(base,decimalDouble2part));
        }

        return decimalBigDecimal;
    }


    // Runs the same marker strip and digit scan as getBigDecimal, but returns a double for every
    // base. Precision is therefore limited to about 15 to 17 significant digits, and a result
    // beyond the double range becomes Infinity.
    public static double getDouble(String calcString) {
        int base;
        int multiplier;
        switch (calcString.charAt(calcString.length()-1)) {
            case bin : base = 2;
                calcString = calcString.substring(0, calcString.length()-1);
                break;
            case oct : base = 8;
                calcString = calcString.substring(0, calcString.length()-1);
                break;
            case hex : base = 16;
                calcString = calcString.substring(0, calcString.length()-1);
                break;
            default : base = 10;
        }
        if (calcString.charAt(calcString.length()-1) == '.') {
            calcString = calcString.substring(0, calcString.length()-1);
        }
        int beforeDecimal = calcString.length();
        int afterDecimal = calcString.length();
        for (int i=0; i<calcString.length(); i++) {
            if (calcString.charAt(i) == E) {
                beforeDecimal = i;
            }
            if (calcString.charAt(i) == '.') {
                beforeDecimal -= 1;
                calcString = calcString.substring(0, i) + calcString.substring(i+1, calcString.length());
                afterDecimal = i;
                i -= 1;
            }
        }
        if (afterDecimal>beforeDecimal) {
            multiplier = 0;
        } else {
            multiplier = beforeDecimal-afterDecimal;
        }
        String number = calcString.substring(0, beforeDecimal);
        String denominatorString = "0";
        if (beforeDecimal<calcString.length()) {
            denominatorString = calcString.substring(beforeDecimal+1, calcString.length());
        }
        // The result is numerator × base^(exponent - digits after point). "12.5E3" gives 125 ×
        // 10^(3 - 1) = 12500, and hex "1.8" gives 24 × 16^-1 = 1.5.
        int actualDecimals = multiplier;
        BigInteger decimalNumerators = new BigInteger(number, base);
        BigInteger decimalDenominator = new BigInteger(denominatorString, base);
        double doubleNumerators = decimalNumerators.doubleValue();
        double doubleDenominators = decimalDenominator.doubleValue();
        return doubleNumerators * Math.pow(base, doubleDenominators-actualDecimals);
    }

    // Checks only the shape of a number: an optional base marker, a mantissa that isFloat accepts,
    // and optionally E followed by an exponent that isInt accepts. isDouble calls it after its own
    // character screening.
    public static boolean isQuickDouble(final String calcString) {
        String integerString;
        String decimalString;
        String bitsString;
        int exponentIndex;
        if (isBaseNMarker(calcString.charAt(calcString.length()-1))) {
            bitsString = calcString.substring(0, calcString.length()-1);
        } else {
            bitsString = calcString;
        }
        // The loop keeps the last E it meets, so the exponent is whatever follows the final
        // marker.
        exponentIndex = bitsString.length();
        for (int i=0; i<bitsString.length(); i++) {
            if (bitsString.charAt(i) == E) {
                exponentIndex = i;
            }
        }

        integerString = bitsString.substring(0, exponentIndex);
        // With no E, only the mantissa rule applies, so "1.5" is accepted.
        if (exponentIndex == bitsString.length()) {
            return isFloat(integerString);
        } else {
            decimalString = bitsString.substring(exponentIndex + 1, bitsString.length());
            if (!isFloat(integerString)) {
                return false;
            }
        }
        // The exponent must be integer-shaped. "1.5E3" passes, while "1.5E" fails because the
        // empty exponent is rejected by isInt.
        return isInt(decimalString);
    }

    // Accepts a mantissa with at most one decimal marker and no E, base marker or sign past the
    // first character. Characters are not checked to be digits here.
    public static boolean isFloat(final String calcString) {
        if (calcString.length() == 0) {
            return false;
        }
        if (calcString.length() == 1 && !isNumberDigit(calcString.charAt(0))) {
            return false;
        }
        if (calcString.charAt(0) == E || isBaseNMarker(calcString.charAt(0))) {
            return false;
        }
        // The loop starts at 1, so a leading sign such as "-2.5" is allowed. Either '.' or ','
        // counts as the one permitted marker, so "1.2,3" is rejected.
        boolean decimalFound = isDecimalMarker(calcString.charAt(0));
        for (int i=1; i<calcString.length(); i++) {
            if (calcString.charAt(i) == E || isBaseNMarker(calcString.charAt(i)) || isUnaryOperator(calcString.charAt(i))) {
                return false;
            }
            if (isDecimalMarker(calcString.charAt(i))) {
                if (decimalFound) {
                    return false;
                } else {
                    decimalFound = true;
                }
            }
        }
        return true;
    }

    // Works like isFloat, except that a decimal marker is allowed only as the last character. "5."
    // is accepted and "1.5" is rejected.
    public static boolean isInt(final String calcString) {
        // used for xE5 for instance, but makes sure number isn't like 1.5E5
        if (calcString.length() == 0) {
            return false;
        }
        if (calcString.length() == 1) {
            if (!isNumberDigit(calcString.charAt(0))) {
                return false;
            }
        }
        if (calcString.charAt(0) == E || isBaseNMarker(calcString.charAt(0))) {
            return false;
        }
        for (int i=1; i<calcString.length(); i++) {
            if (calcString.charAt(i) == E || isBaseNMarker(calcString.charAt(i)) || isUnaryOperator(calcString.charAt(i))) {
                return false;
            }
            if (isDecimalMarker(calcString.charAt(i))) {
                if (i != calcString.length() - 1) {
                    return false;
                }
            }
        }
        return true;
    }

    // Validates a whole number literal. It removes spacers, screens the characters with
    // isValueDigit, and requires a sign to appear only straight after an exponent marker before
    // handing the text to isQuickDouble.
    public static boolean isDouble(final String calcString) {
        String trimmedCalcString = calcString;
        // Each removal shifts the rest left, so i is stepped back to re-test the character that
        // moved into position i.
        for (int i = 0; i<trimmedCalcString.length(); i++) {
            if (isSpacer(trimmedCalcString.charAt(i))) {
                trimmedCalcString = trimmedCalcString.substring(0, i)
                        + trimmedCalcString.substring(i+1, trimmedCalcString.length());
                i -= 1;
            }
        }
        if (trimmedCalcString.length() == 0) {
            return false;
        }
        // The first character must be a value digit that is not a sign, so "-5" is not a literal
        // here and its minus is left to be treated as an operator.
        if (isUnaryOperator(trimmedCalcString.charAt(0)) || !isValueDigit(trimmedCalcString.charAt(0))) {
            return false;
        }

        // The loop covers the middle characters, up to but not including the last. A sign is
        // allowed only right after E, so "1E-5" passes and "1-5" fails.
        for (int i = 1; i<trimmedCalcString.length()-1; i++) {
            if (isUnaryOperator(trimmedCalcString.charAt(i)) && trimmedCalcString.charAt(i-1) != E) {
                return false;
            }
            if (!isValueDigit(trimmedCalcString.charAt(i))) {
                return false;
            }
        }
        return isQuickDouble(trimmedCalcString);
    }

    // Normalises a graph window so later arithmetic on it stays finite and distinguishable. Each
    // axis's bounds are capped, the span is limited to at most 1E200, and the span is widened to a
    // minimum relative and absolute size. The result is returned as {xSmall, xBig, ySmall, yBig}.
    public static double[] initialGraphCheck(double xSmall, double xBig, double ySmall, double yBig) {

        // Each bound is capped near ±1E205. When both bounds of an axis exceed the cap on the same
        // side, the lower becomes 1E205 and the upper 2E205, or -2E205 and -1E205 below, so the
        // pair stays ordered and the span stays positive.
        if (xSmall > 1E205) { xSmall = 1E205; }
        if (xBig   > 1E205) { xBig = 2E205; }
        if (xBig   < -1E205) { xBig = -1E205; }
        if (xSmall < -1E205) { xSmall = -2E205; }
        if (ySmall > 1E205) { ySmall = 1E205; }
        if (yBig   > 1E205) { yBig = 2E205; }
        if (yBig   < -1E205) { yBig = -1E205; }
        if (ySmall < -1E205) { ySmall = -2E205; }

        // A span over 1E200 is replaced by one of width 5E199 centred on the old midpoint. A
        // window of -1E205 to 1E205 becomes -2.5E199 to 2.5E199.
        if (xBig - xSmall  > 1E200) {
            double mid = (xBig+xSmall) / 2;
            xSmall = mid - 2.5E199;
            xBig   = mid + 2.5E199;
        }
        if (yBig - ySmall > 1E200) {
            double mid = (yBig+ySmall) / 2;
            ySmall = mid - 2.5E199;
            yBig   = mid + 2.5E199;
        }

        // The span must be at least one part in 1E10 of the larger bound magnitude. For 1 to 1 +
        // 1E-12, the midpoint is about 1 and the width 1E-10, so the window becomes 1 - 1E-10 to 1
        // + 1E-10.
        if (xBig-xSmall < Math.abs(xBig/10000000000L) || xBig-xSmall < Math.abs(xSmall/10000000000L)) {
            double mid = (xBig + xSmall) / 2;
            double width = Math.max(Math.abs(xSmall), Math.abs(xBig))/10000000000L;
            xBig = mid + width;
            xSmall = mid - width;
        }
        if (yBig-ySmall < Math.abs(yBig/10000000000L) || yBig-ySmall < Math.abs(ySmall/10000000000L)) {
            double mid = (yBig + ySmall) / 2;
            double width = Math.max(Math.abs(ySmall), Math.abs(yBig))/10000000000L;
            ySmall = mid - width;
            yBig = mid + width;
        }
        // The relative check cannot widen a window at zero, because 0 < 0 is false. This absolute
        // floor turns 0 to 0 into -1E-200 to 1E-200.
        if (xBig - xSmall < 1E-200) {
            double mid = (xBig + xSmall) / 2;
            xSmall = mid - 1E-200;
            xBig   = mid + 1E-200;
        }
        if (yBig - ySmall < 1E-200) {
            double mid = (yBig + ySmall) / 2;
            ySmall = mid - 1E-200;
            yBig   = mid + 1E-200;
        }

        return new double[]{xSmall, xBig, ySmall, yBig};
    }


    // Tests the node's runtime class against the logic node types. A null node gives false,
    // because instanceof is false for null.
    public static boolean isLogicNode(CalculationTreeNode node) {
        return node instanceof AndNode || node instanceof OrNode || node instanceof XorNode ||
                node instanceof NandNode || node instanceof NorNode || node instanceof XnorNode ||
                node instanceof NotNode || node instanceof NilNode;
    }

    public static boolean isBaseNMarker(final char character) {
        return character == bin || character == oct || character == hex;
    }

    // Returns true for each token that stands as a whole value on its own. These include ANS, PI,
    // e, i, the variables x, y and z, the memory slots M1 to M5, the matrices matA to matE and the
    // infinities.
    public static boolean isConstant(final char character) {
        return character == ANS || character == PI || character == e || character == i || character == x
                || character == xn || character == xnMinusOne || character == y || character == iy || character == z
                    || character == compZ || character == polarR
                || character == theta || character == phi || character == ran || character == c
                    || character == G || character == h || character == hbar || character == charge
                || character == k || character == Rb || character == NA || character == mu0
                || character == epsilon0 || character == ke || character == F || character == u
                || character == me || character == mp || character == mn || character == sigma
                || character == b || character == Rinfinity || character == muB || character == g
                || character == Z0 || character == phi0 || character == a0 || character == alpha || character == muN
                || character == InfPos || character == InfNeg || character == nan
                || character == M1 || character == M2  || character == M3 || character == M4
                || character == M5 || character == consta || character == constb
                    || character == constc || character == constd || character == conste
                || character == matA || character == matB || character == matC
                    || character == matD || character == matE || character == constaz
                    || character == constbz || character == constcz || character == constdz || character == constez;
    }


    // Every conversion token is also accepted by isOperatorFunction.
    public static boolean isConversion(final char character) {
        return character == intom || character == mtoin || character == fttom || character == mtoft ||
                   character == ydtom || character == mtoyd || character == mitom || character == mtomi ||
                   character == nmtom || character == mtonm || character == autom || character == mtoau ||
                   character == pctom || character == mtopc || character == actom2 || character == m2toac ||
                   character == galtol || character == ltogal || character == galustol || character == ltogalus ||
                   character == m3tol || character == ltom3 || character == mphtomps || character == mpstomph ||
                   character == kphtomps || character == mpstokph || character == oztokg || character == kgtooz ||
                   character == lbtokg || character == kgtolb || character == mmHgtoPa || character == PatommHg ||
                   character == psitoPa || character == Patopsi || character == atmtoPa || character == Patoatm ||
                   character == eVtoJ || character == JtoeV || character == caltoJ || character == Jtocal ||
                   character == hptoW || character == Wtohp || character == FtoC || character == CtoF ||
                   character == KtoC || character == CtoK;
    }

    // Accepts both '.' and ','. getBigDecimal and getDouble remove only '.', so these validators
    // pass some strings that those parsers cannot convert.
    public static boolean isDecimalMarker(final char character) {
        return character == '.' || character == ',';
    }


    // These tokens open a list through isListOpen, and therefore also count as extra functions and
    // opening brackets.
    public static boolean isDoubleListFunction(final char character) {
        return character == linreg
                || character == quadreg
                || character == cubereg
                || character == powreg
                || character == expreg
                || character == lnreg
                || character == twoVar
                || character == oneVarTab
                || character == chiInd
                || character == chiFit
                ;
    }

    // These are the closers paired with the openers in isExtraFunction, and isBracketClose reaches
    // them through isExtraClose.
    public static boolean isExtraFunctionClose(final char character) {
        return character == rootClose || character == powerClose || character == lognClose
                || character == rootnClose || character == absClose || character == outMatrixClose
                || character == inMatrixClose || character == intxClose || character == ddxClose
                || character == sigmaxClose || character == pixClose || character == ranClose
                || character == listClose || character == integerPowerClose || character == tableEnd;
    }



    // Membership in this set alone does not make a token a bracket. Only tokens in isExtraFunction
    // or fractionOpen count as openers.
    public static boolean isFunction(final char character){
        return character == sin || character == cos || character == tan || character == arcsin
                || character == arccos || character == arctan || character == sinh || character == cosh
                || character == tanh || character == arcsinh || character == arccosh || character == arctanh
                || character == ln || character == log || character == arg || character == conjugate
                || character == transposed || character == cofactors || character == Re || character == Im
                || character == gamma || character == lngamma || character == factors || character == mod
                || character == det || character == adjunct || character == LU || character == PLU
                || character == not || character == nil
                || character == cosec || character == sec || character == cot || character == arccosec
                || character == arcsec || character == arccot || character == cosech || character == sech
                || character == coth || character == arccosech || character == arcsech || character == arccoth
                || character == ranMat;
    }

    // All six tokens here are also in isOperatorFunction.
    public static boolean isIndexRaise(final char character) {
        return character == minute || character == second || character == degree || character == radian
                || character == gradian || character == transposeT;
    }

    // Like isDoubleListFunction, each token here opens a list through isListOpen.
    public static boolean isListFunction(final char character) {
        return character == gcd || character == lcm || character == statMean || character == statN
                || character == statSigmax || character == statSumx
                || character == statSumx2 || character == statSx || character == oneVar
                || character == confInt;
    }


    // Accepts 0 to 9 and uppercase A to F whatever the base. Whether a digit is valid for the base
    // is only enforced later by the BigInteger constructor, which throws NumberFormatException,
    // for example on "2" with bin.
    public static boolean isNumberDigit(final char character) {
        return character=='0'   || character=='1'   || character=='2'
                || character=='3'   || character=='4'   || character=='5' || character=='6'
                || character=='7'   || character=='8'   || character=='9'
                || character=='A'   || character=='B'   || character=='C'
                || character=='D'   || character=='E'   || character=='F';
    }

    // power ('^') is in this set and also in isExtraFunction, so it is reported both as an
    // operator and as an opening bracket.
    public static boolean isOperatorNotUnary(final char character) {
        return character==multiply  || character==dotProduct
                || character==divide || character==remainder   || character==fraction   || character==fracAdd
                || character==power  || character==angle    || character==C || character==P
                || character==unaryMultiply|| character==hiddenMultiply || character == and
                || character == or   || character == xor
                || character == nand || character == nor    || character == xnor;
    }

    public static boolean isSign(final char character) {
        return character == equals || character == greaterThan || character == lessThan;
    }

    public static boolean isSpacer(final char character) {
        return character == spacer || character == spacerComma || character == spacerDot;
    }

    // Every store token is also accepted by isOperatorFunction.
    public static boolean isStore(final char character) {
        return character == tox || character == toy || character == toz
                || character == toa || character == tob || character == toc || character == tod || character == toe
                || character == toA || character == toB || character == toC || character == toD || character == toE
                || character == toM1 || character == toM2 || character == toM3 || character == toM4 || character == toM5
                || character == tofx || character == togx || character == tohx
                || character == tofxy || character == togxy || character == tohxy
                || character == tofxyz || character == togxyz || character == tohxyz
                || character == toaz || character == tobz || character == tocz || character == todz || character == toez;
    }

    // Both minus characters and plus count as unary, so isOperator accepts them as well.
    public static boolean isUnaryOperator(final char character) {
        return character == add || character == subtract || character == minus;
    }

    // These are the characters that may appear inside a number literal: digits, decimal markers,
    // the exponent marker, signs and the base markers.
    public static boolean isValueDigit(final char character) {
        return isDecimalMarker(character) || isNumberDigit(character) || character == E || character == add
                || character == subtract || character == minus || isBaseNMarker(character);
    }

    // Through isExtraOpen this includes every extra function and list opener, not only '('.
    public static boolean isBracketOpen(final char character) {
        return character == bracketOpen || isExtraOpen(character);
    }

    public static boolean isBracketClose(final char character) {
        return character == bracketClose || isExtraClose(character);
    }

    public static boolean isBracket(final char character) {
        return isBracketOpen(character) || isBracketClose(character);
    }





    public static boolean isOperator(final char character) {
        return isUnaryOperator(character) || isOperatorNotUnary(character);
    }


    // Groups percent, the factorials, the angle-unit tokens, transposeT, every conversion and
    // every store token.
    public static boolean isOperatorFunction(final char character) {
        return character == percent || character == factorial || character == doubleFactorial
                || character == degree || character == transposeT || character == minute
                || character == second || character == radian || character == gradian
                || isConversion(character) || isStore(character);
    }

    // fractionOpen is added here and not in isExtraFunction, so it counts as a bracket without
    // being an extra function.
    public static boolean isExtraOpen(final char character) {
        return isExtraFunction(character) || character == fractionOpen;
    }

    public static boolean isExtraClose(final char character) {
        return isExtraFunctionClose(character) || character == fractionClose;
    }


    // Includes the plain list opener and both list-function sets.
    public static boolean isListOpen(final char character) {
        return character==listOpen || isListFunction(character) || isDoubleListFunction(character);
    }

    // Returns true for every token written with its own opening form and paired closer, plus
    // everything isListOpen accepts. Because isBracketOpen reaches this set, adding a token here
    // makes it an opening bracket everywhere brackets are matched.
    public static boolean isExtraFunction(final char character) {
        return character==root || character==power || character==logn || character==rootn
                || character==abs || character==outMatrixOpen || character==inMatrixOpen
                || character==intx || character==intxy || character==intxyz || character==ddx
                || character==p2ddx || character==p2ddy || character==p3ddx || character==p3ddy || character==p3ddz
                || character==d2dx2 || character==p2d2dx2 || character==p2d2dy2 || character==p2d2dxdy
                || character==p3d2dx2 || character==p3d2dy2 || character==p3d2dz2 || character==p3d2dxdy
                || character==p3d2dxdz || character==p3d2dydz
                || character==sigmax || character==pix || character==ranB || character==ranE || character==ranint
                || character==ranN || character==ranP || character==ranU || character==PN || character==PinvN
                || character==PB || character==PP || character==PF || character==Pt || character==Px
                || character==PE || character==PG
                || isListOpen(character) || character==linSolve || character==quadSolve
                || character==cubeSolve || character==sim2Solve
                || character==sim3Solve || character==eqnSolve || character==eqnSolveFree
                || character==primeGen || character==integerPower || character==statAnsw || character==statXYAnsw
                || character==confIntAnsw || character==chiSqAnsw || character==table || character==tableIt
                || character==tableXnAnsw || character==tableY1Answ || character==tableY2Answ || character==identityMat
                || character==fill || character == fxFunc || character == gxFunc || character == hxFunc
                || character == fxyFunc || character == gxyFunc || character == hxyFunc
                || character == fxyzFunc || character == gxyzFunc || character == hxyzFunc
                || character == norm || character == div || character == grad || character == curl
                || character == laplace || character == floor || character == ceil || character == fracPart;

    }
}

package zaltara.scientificcalculatorprof;

import DoubleCalculationTreeNodes.AbsDoubleNode;
import DoubleCalculationTreeNodes.AddDoubleNode;
import DoubleCalculationTreeNodes.AndDoubleNode;
import DoubleCalculationTreeNodes.AngleDoubleNode;
import DoubleCalculationTreeNodes.ArcCosDoubleNode;
import DoubleCalculationTreeNodes.ArcCosecDoubleNode;
import DoubleCalculationTreeNodes.ArcCosechDoubleNode;
import DoubleCalculationTreeNodes.ArcCoshDoubleNode;
import DoubleCalculationTreeNodes.ArcCotDoubleNode;
import DoubleCalculationTreeNodes.ArcCothDoubleNode;
import DoubleCalculationTreeNodes.ArcSecDoubleNode;
import DoubleCalculationTreeNodes.ArcSechDoubleNode;
import DoubleCalculationTreeNodes.ArcSinDoubleNode;
import DoubleCalculationTreeNodes.ArcSinhDoubleNode;
import DoubleCalculationTreeNodes.ArcTanDoubleNode;
import DoubleCalculationTreeNodes.ArcTanhDoubleNode;
import DoubleCalculationTreeNodes.ArgDoubleNode;
import DoubleCalculationTreeNodes.CeilDoubleNode;
import DoubleCalculationTreeNodes.ConversionsDoubleNode;
import DoubleCalculationTreeNodes.CosDoubleNode;
import DoubleCalculationTreeNodes.CosecDoubleNode;
import DoubleCalculationTreeNodes.CosechDoubleNode;
import DoubleCalculationTreeNodes.CoshDoubleNode;
import DoubleCalculationTreeNodes.CotDoubleNode;
import DoubleCalculationTreeNodes.CothDoubleNode;
import DoubleCalculationTreeNodes.DegreeDoubleNode;
import DoubleCalculationTreeNodes.DivideDoubleNode;
import DoubleCalculationTreeNodes.DoubleCalculationTreeNode;
import DoubleCalculationTreeNodes.DoubleFactorialDoubleNode;
import DoubleCalculationTreeNodes.DoubleNode;
import DoubleCalculationTreeNodes.FactorialDoubleNode;
import DoubleCalculationTreeNodes.FloorDoubleNode;
import DoubleCalculationTreeNodes.FracPartDoubleNode;
import DoubleCalculationTreeNodes.FxDoubleNode;
import DoubleCalculationTreeNodes.FxyDoubleNode;
import DoubleCalculationTreeNodes.FxyzDoubleNode;
import DoubleCalculationTreeNodes.GammaDoubleNode;
import DoubleCalculationTreeNodes.GradianDoubleNode;
import DoubleCalculationTreeNodes.GxDoubleNode;
import DoubleCalculationTreeNodes.GxyDoubleNode;
import DoubleCalculationTreeNodes.GxyzDoubleNode;
import DoubleCalculationTreeNodes.HxDoubleNode;
import DoubleCalculationTreeNodes.HxyDoubleNode;
import DoubleCalculationTreeNodes.HxyzDoubleNode;
import DoubleCalculationTreeNodes.ImaginaryDoubleNode;
import DoubleCalculationTreeNodes.LnDoubleNode;
import DoubleCalculationTreeNodes.LnGammaDoubleNode;
import DoubleCalculationTreeNodes.LogDoubleNode;
import DoubleCalculationTreeNodes.LognDoubleNode;
import DoubleCalculationTreeNodes.MinuteDoubleNode;
import DoubleCalculationTreeNodes.MulltiplyDoubleNode;
import DoubleCalculationTreeNodes.NCrDoubleNode;
import DoubleCalculationTreeNodes.NPrDoubleNode;
import DoubleCalculationTreeNodes.NandDoubleNode;
import DoubleCalculationTreeNodes.NilDoubleNode;
import DoubleCalculationTreeNodes.NorDoubleNode;
import DoubleCalculationTreeNodes.NotDoubleNode;
import DoubleCalculationTreeNodes.OrDoubleNode;
import DoubleCalculationTreeNodes.PowerDoubleNode;
import DoubleCalculationTreeNodes.RadianDoubleNode;
import DoubleCalculationTreeNodes.RealDoubleNode;
import DoubleCalculationTreeNodes.RemainderDoubleNode;
import DoubleCalculationTreeNodes.RootnDoubleNode;
import DoubleCalculationTreeNodes.SecDoubleNode;
import DoubleCalculationTreeNodes.SechDoubleNode;
import DoubleCalculationTreeNodes.SecondDoubleNode;
import DoubleCalculationTreeNodes.SinDoubleNode;
import DoubleCalculationTreeNodes.SinhDoubleNode;
import DoubleCalculationTreeNodes.SquareRootDoubleNode;
import DoubleCalculationTreeNodes.SubtractDoubleNode;
import DoubleCalculationTreeNodes.TanDoubleNode;
import DoubleCalculationTreeNodes.TanhDoubleNode;
import DoubleCalculationTreeNodes.XDoubleNode;
import DoubleCalculationTreeNodes.XnorDoubleNode;
import DoubleCalculationTreeNodes.XorDoubleNode;
import DoubleCalculationTreeNodes.YDoubleNode;
import DoubleCalculationTreeNodes.ZDoubleNode;

import java.util.Arrays;

/**
 * Builds a node tree from a flat list of elements by recursive descent. Each set...Node method
 * handles one precedence level, loosest first: or/nor, xor/xnor, and/nand, add/subtract,
 * multiply/divide/remainder, hidden multiply, nCr/nPr, angle, power and postfix functions, unary
 * multiply, fraction add, then functions and brackets.
 */
public class DoubleCalculationTree {

    /**
     * Every evaluation, copy and simplification goes through this node, so it must be set by
     * either constructor before use.
     */
    DoubleCalculationTreeNode rootNode;

    /**
     * Parsing starts at the loosest level. The array must be non-empty with balanced brackets,
     * because the lowest level reads its first and last elements.
     */
    DoubleCalculationTree(CalculationElement[] calculationArray) {

        rootNode = setOrNorNode(calculationArray);

    }

    /**
     * Stores the given node by reference, so the caller and this tree share it.
     */
    DoubleCalculationTree(DoubleCalculationTreeNode rootNode) {

        this.rootNode = rootNode;

    }

    /**
     * The copy is only as deep as rootNode.clone() makes it.
     */
    public DoubleCalculationTree clone() {

        return new DoubleCalculationTree(rootNode.clone());

    }

    /**
     * The simplified node is wrapped in a new tree, and this tree keeps its own rootNode
     * reference.
     */
    public DoubleCalculationTree simplify() {

        return new DoubleCalculationTree(rootNode.simplify());

    }

    public double result() {

        // The first variable takes the current value of Constants.x, and the other two are fixed
        // at 0.
        return rootNode.result(Constants.x.toDouble(), 0, 0);

    }

    /**
     * Also the entry point for the contents of brackets, function arguments and fraction parts, so
     * each of those restarts at the loosest precedence.
     */
    public static DoubleCalculationTreeNode setOrNorNode(CalculationElement[] calculationArray) {

        /*If calculationsArray.length is 1, then there can only be a number*/
        if (calculationArray.length == 1) return getNumber(calculationArray[0]);

        /*Search from the right for the operator outside brackets*/
        int i = calculationArray.length - 1;
        // Scanning right to left, a close bracket raises the count and its matching open bracket
        // lowers it back. An operator is only taken at count 0, outside every bracket.
        int bracketCounter = 0;
        boolean flag = false;
        // The rightmost matching operator becomes the root, so chains group from the left: a or b
        // nor c becomes (a or b) nor c.
        while (i >= 0) {
            if (Validity.isBracketOpen(calculationArray[i].type)) bracketCounter--;  /*Set counter to be the number of open brackets*/
            if (Validity.isBracketClose(calculationArray[i].type)) bracketCounter++; /*Set counter to be the number of close brackets. Note we search in reverse order*/
            if (calculationArray[i].type == '\ue89b' && bracketCounter == 0) {flag = true;   break;} /* Searches for or*/
            if (calculationArray[i].type == '\ue89e' && bracketCounter == 0) {flag = false; break;} /*Searches for nor*/
            i--;
        }

        /*If there is no or/nor operator, move on to xor/xnor. */
        if (i == -1) return setXorXnorNode(calculationArray);

        /*We have an operator and now set the nodes accordingly. This process continues to go 'deeper' for each searched for operator*/
        if (flag) {
            /*Set the or node; the left side stays at this level, the right side goes to xor/xnor.*/
            DoubleCalculationTreeNode n1 = setOrNorNode(Arrays.copyOfRange(calculationArray, 0  , i));
            // The right side holds no or/nor outside brackets, since the rightmost one was chosen.
            // It can start at the next level down without a rescan.
            DoubleCalculationTreeNode n2 = setXorXnorNode(Arrays.copyOfRange(calculationArray, i+1, calculationArray.length));
            return new OrDoubleNode(n1, n2);
        } else {
            /*Set the nor node; the left side stays at this level, the right side goes to xor/xnor.*/
            DoubleCalculationTreeNode n1 = setOrNorNode(Arrays.copyOfRange(calculationArray, 0  , i));
            DoubleCalculationTreeNode n2 = setXorXnorNode(Arrays.copyOfRange(calculationArray, i+1, calculationArray.length));
            return new NorDoubleNode(n1, n2);
        }

    }

    /**
     * Same right-to-left split as setOrNorNode, one precedence level tighter.
     */
    public static DoubleCalculationTreeNode setXorXnorNode(CalculationElement[] calculationArray) {

        /*If calculationsArray.length is 1, then there can only be a number*/
        if (calculationArray.length == 1) return getNumber(calculationArray[0]);

        /*Search from the right for the operator outside brackets*/
        int i = calculationArray.length - 1;
        int bracketCounter = 0;
        boolean flag = false;
        while (i >= 0) {
            if (Validity.isBracketOpen(calculationArray[i].type)) bracketCounter--;  /*Set counter to be the number of open brackets*/
            if (Validity.isBracketClose(calculationArray[i].type)) bracketCounter++; /*Set counter to be the number of close brackets. Note we search in reverse order*/
            if (calculationArray[i].type == '\ue89c' && bracketCounter == 0) {flag = true;   break;} /* Searches for xor*/
            if (calculationArray[i].type == '\ue89f' && bracketCounter == 0) {flag = false; break;} /*Searches for xnor*/
            i--;
        }

        // No xor/xnor outside brackets, so the whole range passes to the next tighter level
        // unchanged.
        if (i == -1) return setAndNandNode(calculationArray);

        if (flag) {
            DoubleCalculationTreeNode n1 = setXorXnorNode(Arrays.copyOfRange(calculationArray, 0  , i));
            DoubleCalculationTreeNode n2 = setAndNandNode(Arrays.copyOfRange(calculationArray, i+1, calculationArray.length));
            return new XorDoubleNode(n1, n2);
        } else {
            DoubleCalculationTreeNode n1 = setXorXnorNode(Arrays.copyOfRange(calculationArray, 0  , i));
            DoubleCalculationTreeNode n2 = setAndNandNode(Arrays.copyOfRange(calculationArray, i+1, calculationArray.length));
            return new XnorDoubleNode(n1, n2);
        }

    }

    /**
     * Same split pattern for and/nand, which bind tighter than xor/xnor but looser than
     * arithmetic.
     */
    public static DoubleCalculationTreeNode setAndNandNode(CalculationElement[] calculationArray) {

        /*If calculationsArray.length is 1, then there can only be a number*/
        if (calculationArray.length == 1) return getNumber(calculationArray[0]);

        /*Search from the right for the operator outside brackets*/
        int i = calculationArray.length - 1;
        int bracketCounter = 0;
        boolean flag = false;
        while (i >= 0) {
            if (Validity.isBracketOpen(calculationArray[i].type)) bracketCounter--;  /*Set counter to be the number of open brackets*/
            if (Validity.isBracketClose(calculationArray[i].type)) bracketCounter++; /*Set counter to be the number of close brackets. Note we search in reverse order*/
            if (calculationArray[i].type == '\ue89a' && bracketCounter == 0) {flag = true;   break;} /* Searches for And*/
            if (calculationArray[i].type == '\ue89d' && bracketCounter == 0) {flag = false; break;} /*Searches for Nand*/
            i--;
        }

        if (i == -1) return setAddSubtractNode(calculationArray);

        if (flag) {
            DoubleCalculationTreeNode n1 = setAndNandNode(Arrays.copyOfRange(calculationArray, 0  , i));
            DoubleCalculationTreeNode n2 = setAddSubtractNode(Arrays.copyOfRange(calculationArray, i+1, calculationArray.length));
            return new AndDoubleNode(n1, n2);
        } else {
            DoubleCalculationTreeNode n1 = setAndNandNode(Arrays.copyOfRange(calculationArray, 0  , i));
            DoubleCalculationTreeNode n2 = setAddSubtractNode(Arrays.copyOfRange(calculationArray, i+1, calculationArray.length));
            return new NandDoubleNode(n1, n2);
        }

    }

    /**
     * Add and subtract share one level, and the rightmost wins. Example: 10 − 4 − 3 splits at the
     * last minus to give (10 − 4) − 3 = 3, not 10 − (4 − 3) = 9.
     */
    public static DoubleCalculationTreeNode setAddSubtractNode(CalculationElement[] calculationArray) {

        /*If calculationsArray.length is 1, then there can only be a number*/
        if (calculationArray.length == 1) return getNumber(calculationArray[0]);

        /*Search from the right for the operator outside brackets*/
        int i = calculationArray.length - 1;
        int bracketCounter = 0;
        boolean flag = false;
        while (i >= 0) {
            if (Validity.isBracketOpen(calculationArray[i].type)) bracketCounter--;  /*Set counter to be the number of open brackets*/
            if (Validity.isBracketClose(calculationArray[i].type)) bracketCounter++; /*Set counter to be the number of close brackets. Note we search in reverse order*/
            if (calculationArray[i].type == '+' && bracketCounter == 0) {flag = true;   break;} /* Searches for +*/
            // Only the exact character compared here counts as subtraction. Any other dash falls
            // through to the tighter levels.
            if (calculationArray[i].type == '\u2212' && bracketCounter == 0) {flag = false; break;} /*Searches for -*/
            i--;
        }

        if (i == -1) return setMultiplyDivideNode(calculationArray);

        if (flag) {
            DoubleCalculationTreeNode n1 = setAddSubtractNode(Arrays.copyOfRange(calculationArray, 0  , i));
            DoubleCalculationTreeNode n2 = setMultiplyDivideNode(Arrays.copyOfRange(calculationArray, i+1, calculationArray.length));
            return new AddDoubleNode(n1, n2);
        } else {
            DoubleCalculationTreeNode n1 = setAddSubtractNode(Arrays.copyOfRange(calculationArray, 0  , i));
            DoubleCalculationTreeNode n2 = setMultiplyDivideNode(Arrays.copyOfRange(calculationArray, i+1, calculationArray.length));
            return new SubtractDoubleNode(n1, n2);
        }

    }

    /**
     * Multiply, divide and remainder share one level and group from the left. Example: 8 ÷ 4 ÷ 2
     * splits at the last divide to give (8 ÷ 4) ÷ 2 = 1.
     */
    public static DoubleCalculationTreeNode setMultiplyDivideNode(CalculationElement[] calculationArray) {

        /*If calculationsArray.length is 1, then there can only be a number*/
        if (calculationArray.length == 1) return getNumber(calculationArray[0]);

        /*Search from the right for the operator outside brackets*/
        int i = calculationArray.length - 1;
        int bracketCounter = 0;
        // The initial 4 is never acted on: when nothing is found, i is -1 and the method returns
        // before the switch.
        int flag = 4;
        while (i >= 0) {
            if (Validity.isBracketOpen(calculationArray[i].type)) bracketCounter--;  /*Set counter to be the number of open brackets*/
            if (Validity.isBracketClose(calculationArray[i].type)) bracketCounter++; /*Set counter to be the number of close brackets. Note we search in reverse order*/
            if (calculationArray[i].type == '\u00d7' && bracketCounter == 0) {flag = 0;   break;} /* Searches for multiply*/
            if (calculationArray[i].type == '\u00f7' && bracketCounter == 0) {flag = 1; break;} /*Searches for divide*/
            if (calculationArray[i].type == 'R' && bracketCounter == 0) {flag = 2; break;} /*Searches for remainder*/
            if (calculationArray[i].type == '\ue9ec' && bracketCounter == 0) {flag = 0; break;} /*Also treated as multiply*/
            i--;
        }

        // Only reached with no multiply, divide or remainder outside brackets.
        if (i == -1) return setHiddenMultiplyNode(calculationArray);

        switch (flag) {
            case 0: {
                DoubleCalculationTreeNode n1 = setMultiplyDivideNode(Arrays.copyOfRange(calculationArray, 0, i));
                DoubleCalculationTreeNode n2 = setHiddenMultiplyNode(Arrays.copyOfRange(calculationArray, i + 1, calculationArray.length));
                return new MulltiplyDoubleNode(n1, n2);
            }
            case 1: {
                DoubleCalculationTreeNode n1 = setMultiplyDivideNode(Arrays.copyOfRange(calculationArray, 0, i));
                DoubleCalculationTreeNode n2 = setHiddenMultiplyNode(Arrays.copyOfRange(calculationArray, i + 1, calculationArray.length));
                return new DivideDoubleNode(n1, n2);
            }
            // Catches flag 2, the remainder operator.
            default: {
                DoubleCalculationTreeNode n1 = setMultiplyDivideNode(Arrays.copyOfRange(calculationArray, 0, i));
                DoubleCalculationTreeNode n2 = setHiddenMultiplyNode(Arrays.copyOfRange(calculationArray, i + 1, calculationArray.length));
                return new RemainderDoubleNode(n1, n2);
            }
        }

    }

    /**
     * Sits below multiply/divide, so a hidden multiply binds tighter. Example: 6 ÷ 2 $ 3 becomes 6
     * ÷ (2 × 3) = 1, not (6 ÷ 2) × 3 = 9.
     */
    public static DoubleCalculationTreeNode setHiddenMultiplyNode(CalculationElement[] calculationArray) {

        /*If calculationsArray.length is 1, then there can only be a number*/
        if (calculationArray.length == 1) return getNumber(calculationArray[0]);

        /*Search from the right for the operator outside brackets*/
        int i = calculationArray.length - 1;
        int bracketCounter = 0;
        while (i >= 0) {
            if (Validity.isBracketOpen(calculationArray[i].type)) bracketCounter--;  /*Set counter to be the number of open brackets*/
            if (Validity.isBracketClose(calculationArray[i].type)) bracketCounter++; /*Set counter to be the number of close brackets. Note we search in reverse order*/
            if (calculationArray[i].type == '$' && bracketCounter == 0) {break;} /* Searches for hidden multiply*/
            i--;
        }

        // No hidden multiply outside brackets, so the range moves on to nCr/nPr.
        if (i == -1) return setnCrnPrNode(calculationArray);

        DoubleCalculationTreeNode n1 = setHiddenMultiplyNode(Arrays.copyOfRange(calculationArray, 0  , i));
        DoubleCalculationTreeNode n2 = setnCrnPrNode(Arrays.copyOfRange(calculationArray, i+1, calculationArray.length));
        return new MulltiplyDoubleNode(n1, n2);

    }

    /**
     * nCr and nPr share one level and group from the left, so the rightmost one takes the last
     * operand.
     */
    public static DoubleCalculationTreeNode setnCrnPrNode(CalculationElement[] calculationArray) {

        /*If calculationsArray.length is 1, then there can only be a number*/
        if (calculationArray.length == 1) return getNumber(calculationArray[0]);

        /*Search from the right for the operator outside brackets*/
        int i = calculationArray.length - 1;
        int bracketCounter = 0;
        boolean flag = false;
        while (i >= 0) {
            if (Validity.isBracketOpen(calculationArray[i].type)) bracketCounter--;  /*Set counter to be the number of open brackets*/
            if (Validity.isBracketClose(calculationArray[i].type)) bracketCounter++; /*Set counter to be the number of close brackets. Note we search in reverse order*/
            if (calculationArray[i].type == '\ue9dc' && bracketCounter == 0) {flag = true;   break;} /* Searches for nCr*/
            if (calculationArray[i].type == '\ue9dd' && bracketCounter == 0) {flag = false; break;} /*Searches for nPr*/
            i--;
        }

        if (i == -1) return setAngleNode(calculationArray);

        if (flag) {
            DoubleCalculationTreeNode n1 = setnCrnPrNode(Arrays.copyOfRange(calculationArray, 0  , i));
            DoubleCalculationTreeNode n2 = setAngleNode(Arrays.copyOfRange(calculationArray, i+1, calculationArray.length));
            return new NCrDoubleNode(n1, n2);
        } else {
            DoubleCalculationTreeNode n1 = setnCrnPrNode(Arrays.copyOfRange(calculationArray, 0  , i));
            DoubleCalculationTreeNode n2 = setAngleNode(Arrays.copyOfRange(calculationArray, i+1, calculationArray.length));
            return new NPrDoubleNode(n1, n2);
        }

    }

    /**
     * Angle splits the same way and binds tighter than nCr/nPr.
     */
    public static DoubleCalculationTreeNode setAngleNode(CalculationElement[] calculationArray) {

        /*If calculationsArray.length is 1, then there can only be a number*/
        if (calculationArray.length == 1) return getNumber(calculationArray[0]);

        /*Search from the right for the operator outside brackets*/
        int i = calculationArray.length - 1;
        int bracketCounter = 0;
        while (i >= 0) {
            if (Validity.isBracketOpen(calculationArray[i].type)) bracketCounter--;  /*Set counter to be the number of open brackets*/
            if (Validity.isBracketClose(calculationArray[i].type)) bracketCounter++; /*Set counter to be the number of close brackets. Note we search in reverse order*/
            if (calculationArray[i].type == '\u2220'  && bracketCounter == 0) {break;} /* Searches for angle*/
            i--;
        }

        if (i == -1) return setOperatorFunctionPower(calculationArray);

        DoubleCalculationTreeNode n1 = setAngleNode(Arrays.copyOfRange(calculationArray, 0  , i));
        DoubleCalculationTreeNode n2 = setOperatorFunctionPower(Arrays.copyOfRange(calculationArray, i+1, calculationArray.length));
        return new AngleDoubleNode(n1, n2);

    }

    /**
     * Power and postfix functions share one level. Whichever of them is rightmost outside brackets
     * becomes the root.
     */
    public static DoubleCalculationTreeNode setOperatorFunctionPower(CalculationElement[] calculationArray) {

        /*If calculationsArray.length is 1, then there can only be a number*/
        if (calculationArray.length == 1) return getNumber(calculationArray[0]);

        /*Search from the right for the operator outside brackets*/
        int i = calculationArray.length - 1;
        int bracketCounter = 0;
        // Stays true when the scan stops on a power. Only a postfix function clears it.
        boolean flag = true;
        while (i >= 0) {
            if (Validity.isBracketOpen(calculationArray[i].type)) bracketCounter--;  /*Set counter to be the number of open brackets*/
            if (Validity.isBracketClose(calculationArray[i].type)) bracketCounter++; /*Set counter to be the number of close brackets. Note we search in reverse order*/
            if (calculationArray[i].type == '^' && bracketCounter == 0) {break;} /*Searches for power*/
            // The check runs at every position, so a postfix function to the right of a power
            // wins. It is then applied to the whole power on its left.
            if (Validity.isOperatorFunction(calculationArray[i].type) && bracketCounter == 0) {flag = false; break;}
            i--;
        }
        if (i == -1) return setUnaryMultiply(calculationArray);

        if (flag) {
            /*Set the power node. The exponent part keeps the power element, which setFunction strips again*/
            DoubleCalculationTreeNode n1 = setOperatorFunctionPower(Arrays.copyOfRange(calculationArray, 0, i));
            // The range starts at i, not i + 1, so the exponent keeps its leading power element.
            // setFunction then sees that element first and strips it with the closing element.
            DoubleCalculationTreeNode n2 = setUnaryMultiply(Arrays.copyOfRange(calculationArray, i, calculationArray.length));
            return new PowerDoubleNode(n1, n2, false, 0.0, 0.0);
        } else {
           /*This is set if we have an operator (postfix) function. It is applied to everything on its left*/
            DoubleCalculationTreeNode n = setOperatorFunctionPower(Arrays.copyOfRange(calculationArray, 0, i));
            switch (calculationArray[i].type) {
                case '!':                           return new FactorialDoubleNode(n);
                case '\ue9eb':                      return new DoubleFactorialDoubleNode(n);
                // Percent becomes a plain division. Example: 50 % becomes 50 ÷ 100 = 0.5.
                case '%':                           return new DivideDoubleNode(n, new DoubleNode(100.0));
                case '\ue8e1':                      return new RadianDoubleNode(n);
                case '\u00b0':                      return new DegreeDoubleNode(n);
                case '\ue8e0':                      return new GradianDoubleNode(n);
                case '\u2019':                      return new MinuteDoubleNode(n);
                case '\u201d':                      return new SecondDoubleNode(n);
                // Any other type that Validity.isOperatorFunction accepts becomes a conversion
                // node keyed by that type.
                default:                            return new ConversionsDoubleNode(n, calculationArray[i].type);
            }
        }

    }

    /**
     * Splits on the unary multiply outside brackets. It binds tighter than power and postfix
     * functions.
     */
    public static DoubleCalculationTreeNode setUnaryMultiply(CalculationElement[] calculationArray) {

        /*If calculationsArray.length is 1, then there can only be a number*/
        if (calculationArray.length == 1) return getNumber(calculationArray[0]);

        /*Search from the right for the operator outside brackets*/
        int i = calculationArray.length - 1;
        int bracketCounter = 0;
        while (i >= 0) {
            if (Validity.isBracketOpen(calculationArray[i].type)) bracketCounter--;  /*Set counter to be the number of open brackets*/
            if (Validity.isBracketClose(calculationArray[i].type)) bracketCounter++; /*Set counter to be the number of close brackets. Note we search in reverse order*/
            if (calculationArray[i].type == '?' && bracketCounter == 0) {break;} /*Searches for unary multiply*/
            i--;
        }

        if (i == -1) return setFracAdd(calculationArray);

        DoubleCalculationTreeNode n1 = setUnaryMultiply(Arrays.copyOfRange(calculationArray, 0, i));
        DoubleCalculationTreeNode n2 = setFracAdd(Arrays.copyOfRange(calculationArray, i + 1, calculationArray.length));
        return new MulltiplyDoubleNode(n1, n2);

    }

    /**
     * A fraction add becomes an ordinary AddDoubleNode. Its operands are single functions,
     * brackets or numbers, which makes it the tightest binary level.
     */
    public static DoubleCalculationTreeNode setFracAdd(CalculationElement[] calculationArray) {


        /*If calculationsArray.length is 1, then there can only be a number*/
        if (calculationArray.length == 1) return getNumber(calculationArray[0]);

        /*Search from the right for the operator outside brackets*/
        int i = calculationArray.length - 1;
        int bracketCounter = 0;
        while (i >= 0) {
            if (Validity.isBracketOpen(calculationArray[i].type)) bracketCounter--;  /*Set counter to be the number of open brackets*/
            if (Validity.isBracketClose(calculationArray[i].type)) bracketCounter++; /*Set counter to be the number of close brackets. Note we search in reverse order*/
            if (calculationArray[i].type == '*'  && bracketCounter == 0) {break;} /* Searches for fraction add*/
            i--;
        }

        if (i == -1) return setFunction(calculationArray);

        DoubleCalculationTreeNode n1 = setFracAdd(Arrays.copyOfRange(calculationArray, 0  , i));
        DoubleCalculationTreeNode n2 = setFunction(Arrays.copyOfRange(calculationArray, i+1, calculationArray.length));
        return new AddDoubleNode(n1, n2);

    }

    /**
     * Precondition: the first element decides the kind and the last element closes it. Elements in
     * between are the argument, parsed again from the loosest level.
     */
    public static DoubleCalculationTreeNode setFunction(CalculationElement[] calculationArray) {

        /*If calculationsArray.length is 1, then there can only be a number*/
        if (calculationArray.length == 1) return getNumber(calculationArray[0]);

        /*The first element names the function and the last one closes it; the argument lies between them
        * (named functions also carry an opening bracket, so their argument starts at index 2)*/
        switch (calculationArray[0].type) {
            case '\ue874':              return new SinDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue875':              return new CosDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue876':              return new TanDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue877':              return new ArcSinDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue878':              return new ArcCosDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue879':              return new ArcTanDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue87a':              return new SinhDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue87b':              return new CoshDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue87c':              return new TanhDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue87d':              return new ArcSinhDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue87e':              return new ArcCoshDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue87f':              return new ArcTanhDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue880':              return new LnDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue881':              return new LogDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue884':              return new CosecDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue885':              return new SecDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue886':              return new CotDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue887':              return new ArcCosecDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue888':              return new ArcSecDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue889':              return new ArcCotDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue88a':              return new CosechDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue88b':              return new SechDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue88c':              return new CothDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue88d':              return new ArcCosechDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue88e':              return new ArcSechDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue88f':              return new ArcCothDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue91e':              return new RealDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue91f':              return new ImaginaryDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            // These ranges start at 1 and drop the final element, so the helper receives only the
            // argument elements and their separators.
            case '\ue93e':              return setRootnNode(Arrays.copyOfRange(calculationArray, 1, calculationArray.length - 1));
            case '\ue93f':              return setLognNode(Arrays.copyOfRange(calculationArray, 1, calculationArray.length - 1));
            case '\ue959':              return setFxNode(Arrays.copyOfRange(calculationArray, 1, calculationArray.length - 1));
            case '\ue95a':              return setGxNode(Arrays.copyOfRange(calculationArray, 1, calculationArray.length - 1));
            case '\ue95b':              return setHxNode(Arrays.copyOfRange(calculationArray, 1, calculationArray.length - 1));
            case '\uea38':              return setFxyNode(Arrays.copyOfRange(calculationArray, 1, calculationArray.length - 1));
            case '\uea39':              return setGxyNode(Arrays.copyOfRange(calculationArray, 1, calculationArray.length - 1));
            case '\uea3a':              return setHxyNode(Arrays.copyOfRange(calculationArray, 1, calculationArray.length - 1));
            case '\uea3b':              return setFxyzNode(Arrays.copyOfRange(calculationArray, 1, calculationArray.length - 1));
            case '\uea3c':              return setGxyzNode(Arrays.copyOfRange(calculationArray, 1, calculationArray.length - 1));
            case '\uea3d':              return setHxyzNode(Arrays.copyOfRange(calculationArray, 1, calculationArray.length - 1));
            case '&':                   return setAbsNode(Arrays.copyOfRange(calculationArray, 1, calculationArray.length - 1));
            // A plain bracket adds no node of its own and only restarts precedence for its
            // contents.
            case '(':                   return setOrNorNode(Arrays.copyOfRange(calculationArray, 1, calculationArray.length - 1));
            // This is the exponent group that setOperatorFunctionPower passes on with its power
            // element still first.
            case '^':                   return setOrNorNode(Arrays.copyOfRange(calculationArray, 1, calculationArray.length - 1));
            // A fraction group goes to setFractionNode, which splits it at its separator into
            // numerator and denominator.
            case '{':                   return setFractionNode(Arrays.copyOfRange(calculationArray, 1, calculationArray.length - 1));
            case '\u0393':              return new GammaDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\u221a':              return setSquareRootNode(Arrays.copyOfRange(calculationArray, 1, calculationArray.length - 1));
            case '\u2308':              return new CeilDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 1, calculationArray.length - 1)));
            case '\u230a':              return new FloorDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 1, calculationArray.length - 1)));
            case '\ue8a0':              return new NotDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue8a5':              return new ArgDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue907':              return new LnGammaDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            case '\ue92d':              return new FracPartDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 1, calculationArray.length - 1)));
            case '\ue9d6':              return setAbsNode(Arrays.copyOfRange(calculationArray, 1, calculationArray.length - 1));
            case '\ue9db':              return new NilDoubleNode(setOrNorNode(Arrays.copyOfRange(calculationArray, 2, calculationArray.length - 1)));
            // An unrecognised first element yields a NaN leaf instead of throwing, so the whole
            // result becomes NaN.
            default:    return new DoubleNode(Double.NaN);
        }

    }

    /**
     * Wraps the parsed radicand. The caller has already removed the root element and its closing
     * element.
     */
    public static DoubleCalculationTreeNode setSquareRootNode(CalculationElement[] calculationArray) {

        DoubleCalculationTreeNode n = setOrNorNode(calculationArray);
        return new SquareRootDoubleNode(n);

    }

    /**
     * Splits a fraction group into numerator and denominator for a DivideDoubleNode.
     */
    public static DoubleCalculationTreeNode setFractionNode(CalculationElement[] calculationArray) {

        /*Search for the separator and form nodes on the children*/
        int i = 0;
        int bracketCounter = 0;
        // Scans left to right, the reverse of the operator levels. The first separator at depth 0
        // splits, and any later separators stay in the denominator.
        while (i < calculationArray.length) {
            // Depth here uses Validity.isExtraOpen/isExtraClose, not the bracket checks used by
            // the operator levels.
            if (Validity.isExtraOpen(calculationArray[i].type))     bracketCounter++;  /*Set counter to be the number of open brackets*/
            if (Validity.isExtraClose(calculationArray[i].type))    bracketCounter--;  /*Set counter to be the number of close brackets*/
            if (calculationArray[i].type == '\u231f' && bracketCounter == 0) break;

            i++;
        }
        /*No separator found*/
        if (i == calculationArray.length) i = 0;
        DoubleCalculationTreeNode n1 = setOrNorNode(Arrays.copyOfRange(calculationArray, 0, i));
        // Step past the separator so it is not part of the denominator.
        i++;
        DoubleCalculationTreeNode n2 = setOrNorNode(Arrays.copyOfRange(calculationArray, i, calculationArray.length));
        return new DivideDoubleNode(n1, n2);


    }

    public static DoubleCalculationTreeNode setAbsNode(CalculationElement[] calculationArray) {

        DoubleCalculationTreeNode n = setOrNorNode(calculationArray);
        return new AbsDoubleNode(n);

    }

    /**
     * Single-argument user function: the whole range is its argument.
     */
    public static DoubleCalculationTreeNode setFxNode(CalculationElement[] calculationArray) {

        DoubleCalculationTreeNode n = setOrNorNode(calculationArray);
        return new FxDoubleNode(n);

    }

    public static DoubleCalculationTreeNode setGxNode(CalculationElement[] calculationArray) {

        DoubleCalculationTreeNode n = setOrNorNode(calculationArray);
        return new GxDoubleNode(n);

    }

    public static DoubleCalculationTreeNode setHxNode(CalculationElement[] calculationArray) {

        DoubleCalculationTreeNode n = setOrNorNode(calculationArray);
        return new HxDoubleNode(n);

    }

    /**
     * Two-argument form: elements before the first top-level separator go to n1, the rest to n2,
     * and any later separators stay in n2.
     */
    public static DoubleCalculationTreeNode setFxyNode(CalculationElement[] calculationArray) {

        /*Split the arguments on the first separator outside extra brackets*/
        int i = 0;
        int bracketCounter = 0;
        while (i < calculationArray.length) {
            if (Validity.isExtraOpen(calculationArray[i].type))     bracketCounter++;  /*Set counter to be the number of open brackets*/
            if (Validity.isExtraClose(calculationArray[i].type))    bracketCounter--;  /*Set counter to be the number of close brackets*/
            if (calculationArray[i].type == '\u231f' && bracketCounter == 0) break;

            i++;
        }
        /*No separator found*/
        if (i == calculationArray.length) i = 0;
        DoubleCalculationTreeNode n1 = setOrNorNode(Arrays.copyOfRange(calculationArray, 0, i));
        i++;
        DoubleCalculationTreeNode n2 = setOrNorNode(Arrays.copyOfRange(calculationArray, i, calculationArray.length));
        return new FxyDoubleNode(n1, n2);

    }

    public static DoubleCalculationTreeNode setGxyNode(CalculationElement[] calculationArray) {

        /*Split the arguments on the first separator outside extra brackets*/
        int i = 0;
        int bracketCounter = 0;
        while (i < calculationArray.length) {
            if (Validity.isExtraOpen(calculationArray[i].type))     bracketCounter++;  /*Set counter to be the number of open brackets*/
            if (Validity.isExtraClose(calculationArray[i].type))    bracketCounter--;  /*Set counter to be the number of close brackets*/
            if (calculationArray[i].type == '\u231f' && bracketCounter == 0) break;

            i++;
        }
        /*No separator found*/
        if (i == calculationArray.length) i = 0;
        DoubleCalculationTreeNode n1 = setOrNorNode(Arrays.copyOfRange(calculationArray, 0, i));
        i++;
        DoubleCalculationTreeNode n2 = setOrNorNode(Arrays.copyOfRange(calculationArray, i, calculationArray.length));
        return new GxyDoubleNode(n1, n2);

    }

    public static DoubleCalculationTreeNode setHxyNode(CalculationElement[] calculationArray) {

        /*Split the arguments on the first separator outside extra brackets*/
        int i = 0;
        int bracketCounter = 0;
        while (i < calculationArray.length) {
            if (Validity.isExtraOpen(calculationArray[i].type))     bracketCounter++;  /*Set counter to be the number of open brackets*/
            if (Validity.isExtraClose(calculationArray[i].type))    bracketCounter--;  /*Set counter to be the number of close brackets*/
            if (calculationArray[i].type == '\u231f' && bracketCounter == 0) break;

            i++;
        }
        /*No separator found*/
        if (i == calculationArray.length) i = 0;
        DoubleCalculationTreeNode n1 = setOrNorNode(Arrays.copyOfRange(calculationArray, 0, i));
        i++;
        DoubleCalculationTreeNode n2 = setOrNorNode(Arrays.copyOfRange(calculationArray, i, calculationArray.length));
        return new HxyDoubleNode(n1, n2);

    }

    /**
     * Three-argument form: the first top-level separator ends n1, and the second ends n2.
     */
    public static DoubleCalculationTreeNode setFxyzNode(CalculationElement[] calculationArray) {

        /*Split the arguments on the first two separators outside extra brackets*/
        int i = 0;
        int bracketCounter = 0;
        // 0 means no separator found yet. This relies on the first argument being non-empty, so a
        // real separator is never at index 0.
        int firstFunctionSeperator = 0;
        while (i < calculationArray.length) {
            if (Validity.isExtraOpen(calculationArray[i].type))     bracketCounter++;  /*Set counter to be the number of open brackets*/
            if (Validity.isExtraClose(calculationArray[i].type))    bracketCounter--;  /*Set counter to be the number of close brackets*/
            // The break test must come before the assignment. Otherwise the first separator would
            // be recorded and then matched again as the second on the same pass.
            if (calculationArray[i].type == '\u231f' && bracketCounter == 0 && firstFunctionSeperator != 0) break;
            if (calculationArray[i].type == '\u231f' && bracketCounter == 0 && firstFunctionSeperator == 0) firstFunctionSeperator = i;

            i++;
        }
        /*No second separator found*/
        if (i == calculationArray.length) i = 0;
        DoubleCalculationTreeNode n1 = setOrNorNode(Arrays.copyOfRange(calculationArray, 0, firstFunctionSeperator));
        firstFunctionSeperator++;
        // Runs from just after the first separator up to, but not including, the second.
        DoubleCalculationTreeNode n2 = setOrNorNode(Arrays.copyOfRange(calculationArray, firstFunctionSeperator, i));
        i++;
        // i is moved past the second separator, so n3 takes everything after it.
        DoubleCalculationTreeNode n3 = setOrNorNode(Arrays.copyOfRange(calculationArray, i, calculationArray.length));
        return new FxyzDoubleNode(n1, n2, n3);

    }

    public static DoubleCalculationTreeNode setGxyzNode(CalculationElement[] calculationArray) {

        /*Split the arguments on the first two separators outside extra brackets*/
        int i = 0;
        int bracketCounter = 0;
        int firstFunctionSeperator = 0;
        while (i < calculationArray.length) {
            if (Validity.isExtraOpen(calculationArray[i].type))     bracketCounter++;  /*Set counter to be the number of open brackets*/
            if (Validity.isExtraClose(calculationArray[i].type))    bracketCounter--;  /*Set counter to be the number of close brackets*/
            if (calculationArray[i].type == '\u231f' && bracketCounter == 0 && firstFunctionSeperator != 0) break;
            if (calculationArray[i].type == '\u231f' && bracketCounter == 0 && firstFunctionSeperator == 0) firstFunctionSeperator = i;

            i++;
        }
        /*No second separator found*/
        if (i == calculationArray.length) i = 0;
        DoubleCalculationTreeNode n1 = setOrNorNode(Arrays.copyOfRange(calculationArray, 0, firstFunctionSeperator));
        firstFunctionSeperator++;
        DoubleCalculationTreeNode n2 = setOrNorNode(Arrays.copyOfRange(calculationArray, firstFunctionSeperator, i));
        i++;
        DoubleCalculationTreeNode n3 = setOrNorNode(Arrays.copyOfRange(calculationArray, i, calculationArray.length));
        return new GxyzDoubleNode(n1, n2, n3);

    }

    public static DoubleCalculationTreeNode setHxyzNode(CalculationElement[] calculationArray) {

        /*Split the arguments on the first two separators outside extra brackets*/
        int i = 0;
        int bracketCounter = 0;
        int firstFunctionSeperator = 0;
        while (i < calculationArray.length) {
            if (Validity.isExtraOpen(calculationArray[i].type))     bracketCounter++;  /*Set counter to be the number of open brackets*/
            if (Validity.isExtraClose(calculationArray[i].type))    bracketCounter--;  /*Set counter to be the number of close brackets*/
            if (calculationArray[i].type == '\u231f' && bracketCounter == 0 && firstFunctionSeperator != 0) break;
            if (calculationArray[i].type == '\u231f' && bracketCounter == 0 && firstFunctionSeperator == 0) firstFunctionSeperator = i;

            i++;
        }
        /*No second separator found*/
        if (i == calculationArray.length) i = 0;
        DoubleCalculationTreeNode n1 = setOrNorNode(Arrays.copyOfRange(calculationArray, 0, firstFunctionSeperator));
        firstFunctionSeperator++;
        DoubleCalculationTreeNode n2 = setOrNorNode(Arrays.copyOfRange(calculationArray, firstFunctionSeperator, i));
        i++;
        DoubleCalculationTreeNode n3 = setOrNorNode(Arrays.copyOfRange(calculationArray, i, calculationArray.length));
        return new HxyzDoubleNode(n1, n2, n3);

    }

    /**
     * Same split as setFxyNode. The part before the separator goes first to LognDoubleNode, and
     * the part after goes second.
     */
    public static DoubleCalculationTreeNode setLognNode(CalculationElement[] calculationArray) {

        /*Split base and argument on the first separator outside extra brackets*/
        int i = 0;
        int bracketCounter = 0;
        while (i < calculationArray.length) {
            if (Validity.isExtraOpen(calculationArray[i].type))     bracketCounter++;  /*Set counter to be the number of open brackets*/
            if (Validity.isExtraClose(calculationArray[i].type))    bracketCounter--;  /*Set counter to be the number of close brackets*/
            if (calculationArray[i].type == '\u231f' && bracketCounter == 0) break;

            i++;
        }
        /*No separator found*/
        if (i == calculationArray.length) i = 0;
        DoubleCalculationTreeNode n1 = setOrNorNode(Arrays.copyOfRange(calculationArray, 0, i));
        i++;
        DoubleCalculationTreeNode n2 = setOrNorNode(Arrays.copyOfRange(calculationArray, i, calculationArray.length));
        return new LognDoubleNode(n1, n2);

    }

    /**
     * Same split as setLognNode. The part before the separator goes first to RootnDoubleNode, and
     * the part after goes second.
     */
    public static DoubleCalculationTreeNode setRootnNode(CalculationElement[] calculationArray) {

        /*Split index and radicand on the first separator outside extra brackets*/
        int i = 0;
        int bracketCounter = 0;
        while (i < calculationArray.length) {
            if (Validity.isExtraOpen(calculationArray[i].type))     bracketCounter++;  /*Set counter to be the number of open brackets*/
            if (Validity.isExtraClose(calculationArray[i].type))    bracketCounter--;  /*Set counter to be the number of close brackets*/
            if (calculationArray[i].type == '\u231f' && bracketCounter == 0) break;

            i++;
        }
        /*No separator found*/
        if (i == calculationArray.length) i = 0;
        DoubleCalculationTreeNode n1 = setOrNorNode(Arrays.copyOfRange(calculationArray, 0, i));
        i++;
        DoubleCalculationTreeNode n2 = setOrNorNode(Arrays.copyOfRange(calculationArray, i, calculationArray.length));
        return new RootnDoubleNode(n1, n2, false, 0.0, 0);

    }


    /**
     * Turns a single element into a leaf. Variable types become variable nodes, read at evaluation
     * time, and every other type becomes a constant DoubleNode.
     */
    public static DoubleCalculationTreeNode getNumber(CalculationElement element) {

        /*At this stage, the calculationElement can either be a plain number or a variable*/
        if (element.type == '\ue8e7' ||
            element.type == '\ue900' ||
            element.type == '\ue8fa' ||
            element.type == '\ue92b' ||
            element.type == '\ue890' ||
            element.type == 'r' ||
            element.type == '\u03b8' || //theta
            element.type == '\u03a6') { //phi
            // Two types map to each of the first two variable nodes. The default is only reached
            // by the remaining types in the list above, which all map to ZDoubleNode.
            switch (element.type) {
                case '\ue8e7':
                case 'r':                return new XDoubleNode();
                case '\ue900':
                case '\u03b8':           return new YDoubleNode();
                default:                 return new ZDoubleNode();
            }
        } else { /*otherwise, we just use the normal doubleNode*/
            // Any element not listed above, including an unexpected operator left alone in a
            // range, is handed to DoubleNode as it stands.
            return new DoubleNode(element);
        }

    }





}

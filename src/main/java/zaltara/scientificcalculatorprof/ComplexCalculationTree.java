/*
 * Turns a flat array of CalculationElement tokens into a tree of complex-number nodes and
 * evaluates it. The static set…Node methods form a recursive-descent parser with one method per
 * precedence level. Each level scans its slice from right to left for the last operator of that
 * level that lies outside brackets. It passes the part left of that operator back to itself and
 * the part right of it to the next tighter level, and it passes the whole slice down when no such
 * operator is found. The chain runs from addition and subtraction down to setFunction, which
 * unwraps brackets and named functions and restarts at the top, and then to getNumber at the
 * leaves. A tree instance holds only its root node and a two-entry buffer that result fills.
 */
package zaltara.scientificcalculatorprof;

import ComplexCalculationTreeNodes.AbsComplexNode;
import ComplexCalculationTreeNodes.AddComplexNode;
import ComplexCalculationTreeNodes.AngleComplexNode;
import ComplexCalculationTreeNodes.ArcCosComplexNode;
import ComplexCalculationTreeNodes.ArcCosecComplexNode;
import ComplexCalculationTreeNodes.ArcCosechComplexNode;
import ComplexCalculationTreeNodes.ArcCoshComplexNode;
import ComplexCalculationTreeNodes.ArcCotComplexNode;
import ComplexCalculationTreeNodes.ArcCothComplexNode;
import ComplexCalculationTreeNodes.ArcSecComplexNode;
import ComplexCalculationTreeNodes.ArcSechComplexNode;
import ComplexCalculationTreeNodes.ArcSinComplexNode;
import ComplexCalculationTreeNodes.ArcSinhComplexNode;
import ComplexCalculationTreeNodes.ArcTanComplexNode;
import ComplexCalculationTreeNodes.ArcTanhComplexNode;
import ComplexCalculationTreeNodes.ArgComplexNode;
import ComplexCalculationTreeNodes.CeilComplexNode;
import ComplexCalculationTreeNodes.ComplexCalculationTreeNode;
import ComplexCalculationTreeNodes.ConjugateComplexNode;
import ComplexCalculationTreeNodes.ConversionsComplexNode;
import ComplexCalculationTreeNodes.CosComplexNode;
import ComplexCalculationTreeNodes.CosecComplexNode;
import ComplexCalculationTreeNodes.CosechComplexNode;
import ComplexCalculationTreeNodes.CoshComplexNode;
import ComplexCalculationTreeNodes.CotComplexNode;
import ComplexCalculationTreeNodes.CothComplexNode;
import ComplexCalculationTreeNodes.DegreeComplexNode;
import ComplexCalculationTreeNodes.DivideComplexNode;
import ComplexCalculationTreeNodes.DoubleComplexNode;
import ComplexCalculationTreeNodes.DoubleFactorialComplexNode;
import ComplexCalculationTreeNodes.FactorialComplexNode;
import ComplexCalculationTreeNodes.FloorComplexNode;
import ComplexCalculationTreeNodes.FracPartComplexNode;
import ComplexCalculationTreeNodes.GammaComplexNode;
import ComplexCalculationTreeNodes.GradianComplexNode;
import ComplexCalculationTreeNodes.ImaginaryComplexNode;
import ComplexCalculationTreeNodes.LnComplexNode;
import ComplexCalculationTreeNodes.LnGammaComplexNode;
import ComplexCalculationTreeNodes.LogComplexNode;
import ComplexCalculationTreeNodes.LognComplexNode;
import ComplexCalculationTreeNodes.MinuteComplexNode;
import ComplexCalculationTreeNodes.MultiplyComplexNode;
import ComplexCalculationTreeNodes.NCrComplexNode;
import ComplexCalculationTreeNodes.NPrComplexNode;
import ComplexCalculationTreeNodes.PowerComplexNode;
import ComplexCalculationTreeNodes.RadianComplexNode;
import ComplexCalculationTreeNodes.RealComplexNode;
import ComplexCalculationTreeNodes.RemainderComplexNode;
import ComplexCalculationTreeNodes.RootnComplexNode;
import ComplexCalculationTreeNodes.SecComplexNode;
import ComplexCalculationTreeNodes.SechComplexNode;
import ComplexCalculationTreeNodes.SecondComplexNode;
import ComplexCalculationTreeNodes.SinComplexNode;
import ComplexCalculationTreeNodes.SinhComplexNode;
import ComplexCalculationTreeNodes.SquareRootComplexNode;
import ComplexCalculationTreeNodes.SubtractComplexNode;
import ComplexCalculationTreeNodes.TanComplexNode;
import ComplexCalculationTreeNodes.TanhComplexNode;
import ComplexCalculationTreeNodes.XComplexNode;
import ComplexCalculationTreeNodes.YComplexNode;
import ComplexCalculationTreeNodes.ZComplexNode;

import java.util.Arrays;

/**
 * Wraps the root of a parsed expression so it can be copied and evaluated; the static parsing
 * methods build nodes without touching any instance state.
 */
public class ComplexCalculationTree
{
    /**
     * Root of the expression tree; every evaluation starts here and writes into myReturnArray.
     */
    ComplexCalculationTreeNode rootNode;

    /**
     * Scratch buffer the root writes its two-entry result into; each tree, including each clone,
     * gets its own array from this initializer, and result copies out of it so callers never hold
     * a reference to it.
     */
    double[] myReturnArray = new double[2];

    /**
     * Wraps an already built tree; clone uses this form, so the node is taken as given and not
     * parsed again.
     */
    ComplexCalculationTree(ComplexCalculationTreeNode root)
    {
        rootNode = root;
    }

    /**
     * Parses the whole token array starting at the loosest level; the array must hold at least one
     * element, since an empty slice falls through every level to setFunction, which reads element
     * 0.
     */
    ComplexCalculationTree(CalculationElement[] calculationElements)
    {
        rootNode = setAddSubtractNode(calculationElements);
    }


    /**
     * The copy is a new wrapper, so it gets its own myReturnArray from the field initializer; its
     * nodes are whatever rootNode.clone returns.
     */
    @Override
    public ComplexCalculationTree clone()
    {
        return new ComplexCalculationTree(rootNode.clone());
    }

    public void result(double[] returnArray)
    {
        rootNode.result(Constants.x.toDouble(), 0, 0, myReturnArray);
        returnArray[0] = myReturnArray[0]; returnArray[1] = myReturnArray[1];
    }


    /**
     * Loosest level. Scanning from the right makes the last top-level + or subtract element the
     * root, so the left slice recurses here and the right slice goes one level tighter. For a − b
     * + c the '+' at index 3 is found first, giving Add(Subtract(a, b), c), the left-associative
     * reading. Close elements raise the bracket counter and open elements lower it, and an
     * operator counts only while the counter is 0.
     */
    public static ComplexCalculationTreeNode setAddSubtractNode(CalculationElement[] calculationElements)
    {
        // A single element is always a leaf, at this and every other level, so the recursion ends
        // here without scanning.
        if(calculationElements.length == 1)
            return getNumber(calculationElements[0]);

        boolean addition = false;

        int index = -1;

        int unmatchedCloseBrackets = 0;

        // Example a × (b + c): walking from the right, the close bracket lifts the counter to 1,
        // the '+' inside is skipped, the open bracket brings it back to 0, and no split is found
        // at this level.
        for(int i = calculationElements.length-1; i >= 0; i--)
        {
            if(Validity.isBracketOpen(calculationElements[i].type))
                unmatchedCloseBrackets--;

            if(Validity.isBracketClose(calculationElements[i].type))
                unmatchedCloseBrackets++;

            if(calculationElements[i].type == '+' && unmatchedCloseBrackets == 0)
            {
                addition = true;

                index = i;
                break;
            }

            // This element builds a SubtractComplexNode; both tests break at their first match, so
            // whichever of the two sits further right wins.
            if(calculationElements[i].type == '\u2212' && unmatchedCloseBrackets == 0)
            {
                addition = false;

                index = i;
                break;
            }
        }

        // No top-level + or subtract element, so the whole slice belongs to the tighter levels.
        if(index == -1)
            return setMultiplyDivideNode(calculationElements);

        // Only the node type differs between the branches; the right operand never holds a
        // top-level + or subtract element, because the scan stopped at the rightmost one.
        if(addition)
        {
            ComplexCalculationTreeNode left = setAddSubtractNode(Arrays.copyOfRange(calculationElements, 0, index));
            ComplexCalculationTreeNode right = setMultiplyDivideNode(Arrays.copyOfRange(calculationElements, index+1, calculationElements.length));
            return new AddComplexNode(left, right);
        }

        else
        {
            ComplexCalculationTreeNode left = setAddSubtractNode(Arrays.copyOfRange(calculationElements, 0, index));
            ComplexCalculationTreeNode right = setMultiplyDivideNode(Arrays.copyOfRange(calculationElements, index+1, calculationElements.length));
            return new SubtractComplexNode(left, right);
        }
    }

    public static ComplexCalculationTreeNode setMultiplyDivideNode(CalculationElement[] calculationElements)
    {
        if(calculationElements.length == 1)
            return getNumber(calculationElements[0]);

        int operator = 4;

        int index = -1;

        int unmatchedCloseBrackets = 0;

        for(int i = calculationElements.length-1; i >= 0; i--)
        {
            if(Validity.isBracketOpen(calculationElements[i].type))
                unmatchedCloseBrackets--;

            if(Validity.isBracketClose(calculationElements[i].type))
                unmatchedCloseBrackets++;

            if(calculationElements[i].type == '×' && unmatchedCloseBrackets == 0)
            {
                operator = 0;

                index = i;
                break;
            }

            if(calculationElements[i].type == '÷' && unmatchedCloseBrackets == 0)
            {
                operator = 1;

                index = i;
                break;
            }

            if(calculationElements[i].type == 'R' && unmatchedCloseBrackets == 0)
            {
                operator = 2;

                index = i;
                break;
            }

            if(calculationElements[i].type == '\ue9ec' && unmatchedCloseBrackets == 0)
            {
                operator = 0;

                index = i;
                break;
            }
        }

        // Right operands skip this level and go to setHiddenMultiplyNode, so a ÷ b × c splits at
        // the × into Multiply(Divide(a, b), c).
        if(index == -1)
            return setHiddenMultiplyNode(calculationElements);

        // After a match operator is 0, 1 or 2, so the default branch is reached only by an 'R'
        // match.
        switch(operator)
        {
            case 0:
                ComplexCalculationTreeNode leftMultiply = setMultiplyDivideNode(Arrays.copyOfRange(calculationElements, 0, index));
                ComplexCalculationTreeNode rightMultiply = setHiddenMultiplyNode(Arrays.copyOfRange(calculationElements, index+1, calculationElements.length));
                return new MultiplyComplexNode(leftMultiply, rightMultiply);
            case 1:
                ComplexCalculationTreeNode leftDivide = setMultiplyDivideNode(Arrays.copyOfRange(calculationElements, 0, index));
                ComplexCalculationTreeNode rightDivide = setHiddenMultiplyNode(Arrays.copyOfRange(calculationElements, index+1, calculationElements.length));
                return new DivideComplexNode(leftDivide, rightDivide);
            default:
                ComplexCalculationTreeNode leftPoly = setMultiplyDivideNode(Arrays.copyOfRange(calculationElements, 0, index));
                ComplexCalculationTreeNode rightPoly = setHiddenMultiplyNode(Arrays.copyOfRange(calculationElements, index+1, calculationElements.length));
                return new RemainderComplexNode(leftPoly, rightPoly);
        }

    }

    /**
     * Splits at the rightmost top-level element of type 36 into a MultiplyComplexNode. This level
     * lies below × and ÷, so its product binds tighter: a ÷ b, 36, c parses as Divide(a,
     * Multiply(b, c)), because the ÷ level sees only the ÷.
     */
    public static ComplexCalculationTreeNode setHiddenMultiplyNode(CalculationElement[] calculationElements)
    {
        if(calculationElements.length == 1)
            return getNumber(calculationElements[0]);

        int index = -1;

        int unmatchedCloseBrackets = 0;

        for(int i = calculationElements.length-1; i >= 0; i--)
        {
            if(Validity.isBracketOpen(calculationElements[i].type))
                unmatchedCloseBrackets--;

            if(Validity.isBracketClose(calculationElements[i].type))
                unmatchedCloseBrackets++;

            if(calculationElements[i].type == 36 && unmatchedCloseBrackets == 0)
            {
                index = i;
                break;
            }
        }

        // No type-36 element at top level, so the slice moves on to the nCr/nPr level.
        if(index == -1)
            return setnCrnPrNode(calculationElements);

        ComplexCalculationTreeNode left = setHiddenMultiplyNode(Arrays.copyOfRange(calculationElements, 0, index));
        ComplexCalculationTreeNode right = setnCrnPrNode(Arrays.copyOfRange(calculationElements, index+1, calculationElements.length));
        return new MultiplyComplexNode(left, right);

    }

    public static ComplexCalculationTreeNode setnCrnPrNode(CalculationElement[] calculationElements)
    {
        if(calculationElements.length == 1)
            return getNumber(calculationElements[0]);


        boolean nCr = false;
        int index = -1;

        int unmatchedCloseBrackets = 0;

        for(int i = calculationElements.length-1; i >= 0; i--)
        {
            if(Validity.isBracketOpen(calculationElements[i].type))
                unmatchedCloseBrackets--;

            if(Validity.isBracketClose(calculationElements[i].type))
                unmatchedCloseBrackets++;

            if(calculationElements[i].type == '\ue9dc' && unmatchedCloseBrackets == 0)
            {
                nCr = true;

                index = i;
                break;
            }

            if(calculationElements[i].type == '\ue9dd' && unmatchedCloseBrackets == 0)
            {
                nCr = false;

                index = i;
                break;
            }
        }

        // Neither element is found at top level, so the slice falls through to the angle level.
        if(index == -1)
            return setAngleNode(calculationElements);

        if(nCr)
        {
            ComplexCalculationTreeNode left = setnCrnPrNode(Arrays.copyOfRange(calculationElements, 0, index));
            ComplexCalculationTreeNode right = setAngleNode(Arrays.copyOfRange(calculationElements, index+1, calculationElements.length));
            return new NCrComplexNode(left, right);
        }

        else
        {
            ComplexCalculationTreeNode left = setnCrnPrNode(Arrays.copyOfRange(calculationElements, 0, index));
            ComplexCalculationTreeNode right = setAngleNode(Arrays.copyOfRange(calculationElements, index+1, calculationElements.length));
            return new NPrComplexNode(left, right);
        }

    }

    public static ComplexCalculationTreeNode setAngleNode(CalculationElement[] calculationElements)
    {
        if(calculationElements.length == 1)
            return getNumber(calculationElements[0]);

        int index = -1;

        int unmatchedCloseBrackets = 0;

        for(int i = calculationElements.length-1; i >= 0; i--)
        {
            if(Validity.isBracketOpen(calculationElements[i].type))
                unmatchedCloseBrackets--;

            if(Validity.isBracketClose(calculationElements[i].type))
                unmatchedCloseBrackets++;

            if(calculationElements[i].type == '\u2220' && unmatchedCloseBrackets == 0)
            {
                index = i;
                break;
            }
        }

        if(index == -1)
            return setOperatorFunctionPower(calculationElements);

            ComplexCalculationTreeNode left = setAngleNode(Arrays.copyOfRange(calculationElements, 0, index));
            ComplexCalculationTreeNode right = setOperatorFunctionPower(Arrays.copyOfRange(calculationElements, index+1, calculationElements.length));
            return new AngleComplexNode(left, right);
    }

    /**
     * Power and postfix operators share one scan, so whichever of '^' or an element accepted by
     * Validity.isOperatorFunction lies furthest right at top level becomes the root. A '^' splits
     * the slice into base and exponent. A postfix element wraps everything before it as its single
     * operand, so with two postfix elements after x the left one applies first and the right one
     * to its result.
     */
    public static ComplexCalculationTreeNode setOperatorFunctionPower(CalculationElement[] calculationElements)
    {
        if(calculationElements.length == 1)
            return getNumber(calculationElements[0]);

        boolean power = true;
        int index = -1;

        int unmatchedCloseBrackets = 0;

        for(int i = calculationElements.length-1; i >= 0; i--)
        {
            if(Validity.isBracketOpen(calculationElements[i].type))
                unmatchedCloseBrackets--;

            if(Validity.isBracketClose(calculationElements[i].type))
                unmatchedCloseBrackets++;

            if(calculationElements[i].type == '^' && unmatchedCloseBrackets == 0)
            {
                     power = true;

                     index = i;
                     break;
            }

            if(Validity.isOperatorFunction(calculationElements[i].type) && unmatchedCloseBrackets == 0)
            {
                    power = false;

                    index = i;
                    break;
            }
        }

        // Neither '^' nor a postfix element at top level.
        if(index == -1)
        {
            return setUnaryMultiply(calculationElements);
        }

        if(power)
        {
            // The base recurses at this level, so any '^' or postfix element left of the split is
            // split the same way.
            ComplexCalculationTreeNode base = setOperatorFunctionPower(Arrays.copyOfRange(calculationElements, 0, index));
            // the exponent keeps its '^' element, which setFunction treats as an opening bracket
            ComplexCalculationTreeNode exp = setUnaryMultiply(Arrays.copyOfRange(calculationElements, index, calculationElements.length));
            return new PowerComplexNode(base, exp);
        }
        else
        {
            // The operand is the slice before the postfix element, parsed at this same level, so
            // further postfix elements or powers to its left nest inside it.
            ComplexCalculationTreeNode subTree = setOperatorFunctionPower(Arrays.copyOfRange(calculationElements, 0, index));

            switch(calculationElements[index].type)
            {
                // Type 37 has no node of its own and is built as division by the constant 100, so
                // 50 followed by it evaluates as 50 / 100 = 0.5.
                case 37: return new DivideComplexNode(subTree, new DoubleComplexNode(100.0));

                // Each of these codes maps to a node class of its own; any other postfix element
                // becomes a ConversionsComplexNode that receives the element type.
                case 0x00B0: return new DegreeComplexNode(subTree);
                case 0x201D: return new SecondComplexNode(subTree);
                case 0x2019: return new MinuteComplexNode(subTree);
                case 0xE8E0: return new GradianComplexNode(subTree);
                case 0xE8E1: return new RadianComplexNode(subTree);
                case 0xE9EB: return new DoubleFactorialComplexNode(subTree);
                case 33: return new FactorialComplexNode(subTree);
                default: return new ConversionsComplexNode(subTree, calculationElements[index].type);
            }
        }
    }

    /**
     * Splits at the rightmost top-level '?' element into a MultiplyComplexNode. This level sits
     * below power, so it binds tighter than '^': a, '?', b followed by a '^' exponent gives
     * Power(Multiply(a, b), …), because the power level splits at the '^' first.
     */
    public static ComplexCalculationTreeNode setUnaryMultiply(CalculationElement[] calculationElements)
    {
        if(calculationElements.length == 1)
            return getNumber(calculationElements[0]);

        int index = -1;

        int unmatchedCloseBrackets = 0;

        for(int i = calculationElements.length-1; i >= 0; i--)
        {
            if(Validity.isBracketOpen(calculationElements[i].type))
                unmatchedCloseBrackets--;

            if(Validity.isBracketClose(calculationElements[i].type))
                unmatchedCloseBrackets++;

            if(calculationElements[i].type == '?' && unmatchedCloseBrackets == 0)
            {
                index = i;
                break;
            }
        }

        if(index == -1)
        {
            return setFracAdd(calculationElements);
        }

        ComplexCalculationTreeNode left = setUnaryMultiply(Arrays.copyOfRange(calculationElements, 0, index));
        ComplexCalculationTreeNode right = setFracAdd(Arrays.copyOfRange(calculationElements, index+1, calculationElements.length));

        return new MultiplyComplexNode(left, right);


    }

    /**
     * Splits at the rightmost top-level '*' element into an AddComplexNode. As the last binary
     * level before setFunction, this sum binds tighter than every other operator, so a '?' b '*' c
     * yields Multiply(a, Add(b, c)).
     */
    public static ComplexCalculationTreeNode setFracAdd(CalculationElement[] calculationElements)
    {
        if(calculationElements.length == 1)
            return getNumber(calculationElements[0]);

        int index = -1;

        int unmatchedCloseBrackets = 0;

        for(int i = calculationElements.length-1; i >= 0; i--)
        {
            if(Validity.isBracketOpen(calculationElements[i].type))
                unmatchedCloseBrackets--;

            if(Validity.isBracketClose(calculationElements[i].type))
                unmatchedCloseBrackets++;

            if(calculationElements[i].type == '*' && unmatchedCloseBrackets == 0)
            {
                index = i;
                break;
            }
        }

        if(index == -1)
            return setFunction(calculationElements);

        ComplexCalculationTreeNode left = setFracAdd(Arrays.copyOfRange(calculationElements, 0, index));
        ComplexCalculationTreeNode right = setFunction(Arrays.copyOfRange(calculationElements, index+1, calculationElements.length));
        return new AddComplexNode(left, right);
    }

    /**
     * Handles slices whose first element opens a construct, and assumes the slice ends with that
     * construct's closing element. Bracket-like openers drop the first and last elements. Named
     * functions drop two elements at the front, the function element and the bracket after it, so
     * a sine slice [sin, open, x, close] becomes [x] through copyOfRange(2, 3). The inner slice
     * restarts at setAddSubtractNode, so a full expression may appear inside.
     */
    public static ComplexCalculationTreeNode setFunction(CalculationElement[] calculationElements)
    {
        if(calculationElements.length == 1)
            return getNumber(calculationElements[0]);

        switch(calculationElements[0].type)
        {
            // Type 40 and '^' both just unwrap their contents; the '^' case receives exponent
            // slices from setOperatorFunctionPower.
            case 40:  return setAddSubtractNode(Arrays.copyOfRange(calculationElements, 1, calculationElements.length-1));

            case '\ue9d6': return setAbsNode(Arrays.copyOfRange(calculationElements, 1, calculationElements.length-1));
            case '\u221a': return setSquareRootNode(Arrays.copyOfRange(calculationElements, 1, calculationElements.length-1));
            case '^': return setAddSubtractNode(Arrays.copyOfRange(calculationElements, 1, calculationElements.length-1));
            case '&': return setAbsNode(Arrays.copyOfRange(calculationElements, 1, calculationElements.length-1));

            // Every named function from here on takes its argument from index 2, skipping the
            // function element and its opening bracket.
            case '\ue874': return new SinComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue875': return new CosComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue876': return new TanComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue87a': return new SinhComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue87b': return new CoshComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue87c': return new TanhComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue877': return new ArcSinComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue878': return new ArcCosComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue879': return new ArcTanComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue87d': return new ArcSinhComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue87e': return new ArcCoshComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue87f': return new ArcTanhComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue881':  return new LogComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue880': return new LnComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue885': return new SecComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue884': return new CosecComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue886': return new CotComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue888': return new ArcSecComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue887': return new ArcCosecComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue889': return new ArcCotComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue88b': return new SechComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue88a': return new CosechComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue88c': return new CothComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue88e': return new ArcSechComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue88d': return new ArcCosechComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue88f': return new ArcCothComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));

            // These three openers act as their own bracket, so they drop only one element at each
            // end.
            case '\u2308': return new CeilComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 1, calculationElements.length-1)));
            case '\u230a': return new FloorComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 1, calculationElements.length-1)));
            case '\ue92d': return new FracPartComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 1, calculationElements.length-1)));

            // Two-argument forms: the contents hold both arguments split by a separator element,
            // and the helper finds it.
            case '\ue93f': return setLognNode(Arrays.copyOfRange(calculationElements, 1, calculationElements.length-1));
            case '\ue93e': return setRootnNode(Arrays.copyOfRange(calculationElements, 1, calculationElements.length-1));

            case '\u0393': return new GammaComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue907': return new LnGammaComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));

            case '\ue91e': return new RealComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue91f': return new ImaginaryComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue8a5': return new ArgComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));
            case '\ue8a6': return new ConjugateComplexNode(setAddSubtractNode(Arrays.copyOfRange(calculationElements, 2, calculationElements.length-1)));

            // '{' opens a fraction; setFractionNode splits its numerator from its denominator.
            case '{': return setFractionNode(Arrays.copyOfRange(calculationElements, 1, calculationElements.length-1));

            // Any other first element on a slice longer than 1 evaluates to NaN instead of
            // throwing.
            default: return new DoubleComplexNode(Double.NaN);
        }
    }

    public static ComplexCalculationTreeNode setSquareRootNode(CalculationElement[] calculationElements)
    {
        ComplexCalculationTreeNode subTree = setAddSubtractNode(calculationElements);
        return new SquareRootComplexNode(subTree);
    }

    public static ComplexCalculationTreeNode setAbsNode(CalculationElement[] calculationElements)
    {
        ComplexCalculationTreeNode subTree = setAddSubtractNode(calculationElements);
        return new AbsComplexNode(subTree);
    }

    public static ComplexCalculationTreeNode setFractionNode(CalculationElement[] calculationElements)
    {
        int index = 0;
        int extraBrackets = 0;

        for (int i = 0; i < calculationElements.length; i++)
        {
            if(Validity.isExtraOpen(calculationElements[i].type))
                extraBrackets++;

            if(Validity.isExtraClose(calculationElements[i].type))
                extraBrackets--;

            if (calculationElements[i].type == '\u231f' && extraBrackets == 0)
            {
                index = i;
                break;
            }


        }

        ComplexCalculationTreeNode left = setAddSubtractNode(Arrays.copyOfRange(calculationElements, 0, index));
        ComplexCalculationTreeNode right = setAddSubtractNode(Arrays.copyOfRange(calculationElements, index+1, calculationElements.length));
        return new DivideComplexNode(left, right);
    }

    /**
     * Uses the same separator search as setFractionNode; the part before the separator is the base
     * and the part after it is the argument of LognComplexNode.
     */
    public static ComplexCalculationTreeNode setLognNode(CalculationElement[] calculationElements)
    {
        int index = 0;
        int extraBrackets = 0;

        for (int i = 0; i < calculationElements.length; i++)
        {
            if(Validity.isExtraOpen(calculationElements[i].type))
                extraBrackets++;

            if(Validity.isExtraClose(calculationElements[i].type))
                extraBrackets--;

            if (calculationElements[i].type == '\u231f' && extraBrackets == 0)
            {
                index = i;
                break;
            }


        }

        ComplexCalculationTreeNode base = setAddSubtractNode(Arrays.copyOfRange(calculationElements, 0, index));
        ComplexCalculationTreeNode arg = setAddSubtractNode(Arrays.copyOfRange(calculationElements, index+1, calculationElements.length));
        return new LognComplexNode(base, arg);
    }

    /**
     * Uses the same separator search again; the first part is the exponent and the second part the
     * argument of RootnComplexNode.
     */
    public static ComplexCalculationTreeNode setRootnNode(CalculationElement[] calculationElements)
    {
        int index = 0;
        int extraBrackets = 0;

        for (int i = 0; i < calculationElements.length; i++)
        {
            if(Validity.isExtraOpen(calculationElements[i].type))
                extraBrackets++;

            if(Validity.isExtraClose(calculationElements[i].type))
                extraBrackets--;

            if (calculationElements[i].type == '\u231f' && extraBrackets == 0)
            {
                index = i;
                break;
            }


        }

        ComplexCalculationTreeNode exp = setAddSubtractNode(Arrays.copyOfRange(calculationElements, 0, index));
        ComplexCalculationTreeNode arg = setAddSubtractNode(Arrays.copyOfRange(calculationElements, index+1, calculationElements.length));
        return new RootnComplexNode(exp, arg);
    }

    /**
     * Turns a single element into a leaf: the listed variable codes become X, Y or Z nodes, and
     * every other element is handed whole to DoubleComplexNode.
     */
    public static ComplexCalculationTreeNode getNumber(CalculationElement numberElement)
    {
        // variable elements are mapped onto the x, y and z nodes
        if(numberElement.type == '\ue8e7' || numberElement.type == '\ue900' ||
        numberElement.type == '\ue9ed' || numberElement.type == '\ue8fa' ||
        numberElement.type == '\ue92b' || numberElement.type == 114 || numberElement.type == 952 || numberElement.type == 934)
        {
            if(numberElement.type == 'r' || numberElement.type == '\ue8e7')
                return new XComplexNode();

            if(numberElement.type == '\u03b8' || numberElement.type == '\ue9ed')
                return new YComplexNode();

            return new ZComplexNode();
        }

        // Any element outside the variable set is passed on as is, and DoubleComplexNode decides
        // its value.
        return new DoubleComplexNode(numberElement);
    }






}

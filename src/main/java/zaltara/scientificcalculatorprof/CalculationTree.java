package zaltara.scientificcalculatorprof;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.Matrix;

import CalculationTreeNodes.AbsNode;
import CalculationTreeNodes.AddNode;
import CalculationTreeNodes.AdjunctNode;
import CalculationTreeNodes.AndNode;
import CalculationTreeNodes.AngleNode;
import CalculationTreeNodes.ArcCosNode;
import CalculationTreeNodes.ArcCosecNode;
import CalculationTreeNodes.ArcCosechNode;
import CalculationTreeNodes.ArcCoshNode;
import CalculationTreeNodes.ArcCotNode;
import CalculationTreeNodes.ArcCothNode;
import CalculationTreeNodes.ArcSecNode;
import CalculationTreeNodes.ArcSechNode;
import CalculationTreeNodes.ArcSinNode;
import CalculationTreeNodes.ArcSinhNode;
import CalculationTreeNodes.ArcTanNode;
import CalculationTreeNodes.ArcTanhNode;
import CalculationTreeNodes.ArgNode;
import CalculationTreeNodes.CalculationTreeNode;
import CalculationTreeNodes.CeilNode;
import CalculationTreeNodes.ChiFitNode;
import CalculationTreeNodes.ChiIndNode;
import CalculationTreeNodes.CofactorsNode;
import CalculationTreeNodes.ConfIntNode;
import CalculationTreeNodes.ConjugateNode;
import CalculationTreeNodes.ConversionsNode;
import CalculationTreeNodes.CosNode;
import CalculationTreeNodes.CosecNode;
import CalculationTreeNodes.CosechNode;
import CalculationTreeNodes.CoshNode;
import CalculationTreeNodes.CotNode;
import CalculationTreeNodes.CothNode;
import CalculationTreeNodes.CubeSolveNode;
import CalculationTreeNodes.CurlNode;
import CalculationTreeNodes.DegreeNode;
import CalculationTreeNodes.DivNode;
import CalculationTreeNodes.DivideNode;
import CalculationTreeNodes.DotProductNode;
import CalculationTreeNodes.DoubleFactorialNode;
import CalculationTreeNodes.EqnSolveFreeNode;
import CalculationTreeNodes.EqnSolveNode;
import CalculationTreeNodes.FactorialNode;
import CalculationTreeNodes.FillNode;
import CalculationTreeNodes.FloorNode;
import CalculationTreeNodes.FracPartNode;
import CalculationTreeNodes.GammaNode;
import CalculationTreeNodes.GcdNode;
import CalculationTreeNodes.GradNode;
import CalculationTreeNodes.GradianNode;
import CalculationTreeNodes.Gradient2Node;
import CalculationTreeNodes.Gradient3Node;
import CalculationTreeNodes.GradientNode;
import CalculationTreeNodes.IdentMatNode;
import CalculationTreeNodes.ImaginaryNode;
import CalculationTreeNodes.IntegrateNode;
import CalculationTreeNodes.IntegratexyNode;
import CalculationTreeNodes.IntegratexyzNode;
import CalculationTreeNodes.LUNode;
import CalculationTreeNodes.LaplaceNode;
import CalculationTreeNodes.LaplaceVectorNode;
import CalculationTreeNodes.LcmNode;
import CalculationTreeNodes.LinSolveNode;
import CalculationTreeNodes.LnGammaNode;
import CalculationTreeNodes.LnNode;
import CalculationTreeNodes.LogNode;
import CalculationTreeNodes.LognNode;
import CalculationTreeNodes.MatrixNode;
import CalculationTreeNodes.MinuteNode;
import CalculationTreeNodes.MulltiplyNode;
import CalculationTreeNodes.NCrNode;
import CalculationTreeNodes.NPrNode;
import CalculationTreeNodes.NandNode;
import CalculationTreeNodes.NilNode;
import CalculationTreeNodes.NorNode;
import CalculationTreeNodes.NormNode;
import CalculationTreeNodes.NotNode;
import CalculationTreeNodes.NumberNode;
import CalculationTreeNodes.OneVarNode;
import CalculationTreeNodes.OneVarTabNode;
import CalculationTreeNodes.OrNode;
import CalculationTreeNodes.PBNode;
import CalculationTreeNodes.PENode;
import CalculationTreeNodes.PFNode;
import CalculationTreeNodes.PGNode;
import CalculationTreeNodes.PLUNode;
import CalculationTreeNodes.PNNode;
import CalculationTreeNodes.PPNode;
import CalculationTreeNodes.PiXNode;
import CalculationTreeNodes.PinvNNode;
import CalculationTreeNodes.PowerNode;
import CalculationTreeNodes.PrimeFactsNode;
import CalculationTreeNodes.PrimesNode;
import CalculationTreeNodes.PtNode;
import CalculationTreeNodes.PxNode;
import CalculationTreeNodes.QuadSolveNode;
import CalculationTreeNodes.RadianNode;
import CalculationTreeNodes.RanBNode;
import CalculationTreeNodes.RanENode;
import CalculationTreeNodes.RanIntNode;
import CalculationTreeNodes.RanNNode;
import CalculationTreeNodes.RanNode;
import CalculationTreeNodes.RanPNode;
import CalculationTreeNodes.RanUNode;
import CalculationTreeNodes.RealNode;
import CalculationTreeNodes.RegressionNode;
import CalculationTreeNodes.RemainderNode;
import CalculationTreeNodes.RootnNode;
import CalculationTreeNodes.SecNode;
import CalculationTreeNodes.SechNode;
import CalculationTreeNodes.SecondNode;
import CalculationTreeNodes.SigmaXNode;
import CalculationTreeNodes.Sim2SolveNode;
import CalculationTreeNodes.Sim3SolveNode;
import CalculationTreeNodes.SinNode;
import CalculationTreeNodes.SinhNode;
import CalculationTreeNodes.SquareRootNode;
import CalculationTreeNodes.StatMeanNode;
import CalculationTreeNodes.StatNNode;
import CalculationTreeNodes.StatSNode;
import CalculationTreeNodes.StatSigmaNode;
import CalculationTreeNodes.StatSum2Node;
import CalculationTreeNodes.StatSumNode;
import CalculationTreeNodes.StoreNumberNode;
import CalculationTreeNodes.SubtractNode;
import CalculationTreeNodes.TableItNode;
import CalculationTreeNodes.TableNode;
import CalculationTreeNodes.TanNode;
import CalculationTreeNodes.TanhNode;
import CalculationTreeNodes.TransposedNode;
import CalculationTreeNodes.TwoVarNode;
import CalculationTreeNodes.XNode;
import CalculationTreeNodes.XnMinOneNode;
import CalculationTreeNodes.XnNode;
import CalculationTreeNodes.XnorNode;
import CalculationTreeNodes.XorNode;
import CalculationTreeNodes.YNode;
import CalculationTreeNodes.ZNode;

import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Holds one parsed expression. Every builder below is static and returns a fresh subtree, so
 * parsing keeps no state between calls and only the instance keeps the finished root.
 */
public class CalculationTree
{
    /**
     * Root of the tree built by the constructor. result() evaluates it on each call, so the same
     * tree can be evaluated repeatedly without parsing the elements again.
     */
    CalculationTreeNode rootNode;

    /**
     * Parsing happens once here. The array must hold at least one element: a single element
     * becomes a leaf straight away, and longer arrays enter the precedence chain at the store
     * level.
     */
    CalculationTree(CalculationElement[] calculation)
    {    // We send in the calculation.
        // Only this call enters at the store level; no builder in this class calls setStoreNode,
        // so a store element is recognised only as the very last element of the whole calculation
        // and never inside brackets or arguments.
        rootNode = setStoreNode(calculation);    // That sets up all the other hierarchy.
    }

    public MathObject result() // We just call the root nodes result function, and return that value.
    {
        // The current values of Constants.x, Constants.y and Constants.z are read at each call and
        // passed to the root, so results can follow changes to them without rebuilding the tree.
        return rootNode.result(Constants.x, Constants.y, Constants.z);
    }

    /**
     * Outermost level. It looks only at the final element: when Validity.isStore accepts its type,
     * everything before it becomes the value to store and the type is passed along to
     * StoreNumberNode; otherwise the whole array is parsed as an ordinary expression.
     */
    public static CalculationTreeNode setStoreNode(CalculationElement[] calculation)
    {
        // A one-element calculation is a leaf. Testing this first also means a lone store element
        // is treated as a value, not as a store with nothing in front of it.
        if (calculation.length == 1)
        {
            return getNumber(calculation[0]);
        }
        else
        {
            char type = calculation[calculation.length - 1].type;

            if (Validity.isStore(type))
            {
                // The stored part is handed over as raw elements, not as a tree. For [2, +, 3, S]
                // with S accepted by Validity.isStore, StoreNumberNode receives [2, +, 3] and the
                // type of S.
                CalculationElement[] functionInsides = Arrays.copyOfRange(calculation, 0, calculation.length - 1);

                return new StoreNumberNode(functionInsides, type);
            }
            else
            {
                // No store element at the end, so parsing continues at the loosest operator level
                // with the full array.
                return setOrNorNode(calculation);
            }
        }
    }

    public static CalculationTreeNode setOrNorNode(CalculationElement[] calculation)
    {
        if (calculation.length == 1)
        {
            return getNumber(calculation[0]);
        }
        else
        {
            // Depth relative to the end of the slice. Scanning right to left, an element reported
            // by Validity.isBracketClose raises it and one reported by Validity.isBracketOpen
            // lowers it, so an operator is at top level exactly when the count is back to 0.
            int bracketCount = 0;

            boolean found = false;
            boolean orNand = false;

            // Starting at the end and stopping at the first hit finds the rightmost top-level
            // operator, which becomes the root of this subtree. With [a, op, b, op, c] the split
            // is at index 3, giving (a op b) op c.
            int i = calculation.length - 1;

            while (i >= 0)
            {
                if (Validity.isBracketOpen(calculation[i].type))
                {
                    bracketCount--;
                }

                if (Validity.isBracketClose(calculation[i].type))
                {
                    bracketCount++;
                }

                // Both operators of this level are tested in the same pass, so whichever lies
                // further right wins and the two share one precedence.
                if (calculation[i].type == '\ue89b' && bracketCount == 0)
                {
                    found = true;
                    orNand = true;

                    break;
                }

                if (calculation[i].type == '\ue89e' && bracketCount == 0)
                {
                    found = true;

                    break;
                }

                i--;
            }

            // No operator of this level at top level: the whole slice moves on unchanged to the
            // next tighter level.
            if (!found)
            {
                return setXorXnorNode(calculation);
            }
            else if (orNand == true)
            {
                // Elements 0 to i-1 form the left operand and i+1 to the end the right one; the
                // operator element at i is dropped because the node class already records which
                // operator it was.
                CalculationTreeNode leftChild = setOrNorNode(Arrays.copyOfRange(calculation, 0, i));

                CalculationTreeNode rightChild = setXorXnorNode(Arrays.copyOfRange(calculation, i + 1, calculation.length));

                return new OrNode(leftChild, rightChild);
            }
            else
            {
                CalculationTreeNode leftChild = setOrNorNode(Arrays.copyOfRange(calculation, 0, i));

                CalculationTreeNode rightChild = setXorXnorNode(Arrays.copyOfRange(calculation, i + 1, calculation.length));

                return new NorNode(leftChild, rightChild);
            }
        }
    }

    public static CalculationTreeNode setXorXnorNode(CalculationElement[] calculation)
    {
        if (calculation.length == 1)
        {
            return getNumber(calculation[0]);
        }
        else
        {
            int bracketCount = 0;

            boolean found = false;
            boolean xorXnor = false;

            int i = calculation.length - 1;

            while (i >= 0)
            {
                if (Validity.isBracketOpen(calculation[i].type))
                {
                    bracketCount--;
                }

                if (Validity.isBracketClose(calculation[i].type))
                {
                    bracketCount++;
                }

                if (calculation[i].type == '\ue89c' && bracketCount == 0)
                {
                    found = true;
                    xorXnor = true;

                    break;
                }

                if (calculation[i].type == '\ue89f' && bracketCount == 0)
                {
                    found = true;

                    break;
                }

                i--;
            }

            // Not found: the slice continues to setAndNandNode untouched.
            if (!found)
            {
                return setAndNandNode(calculation);
            }
            else if (xorXnor == true)
            {
                // The left part recurses at this level so that a chain a, xor, b, xor, c groups as
                // (a xor b) xor c; the right part can no longer contain a top-level operator of
                // this level.
                CalculationTreeNode leftChild = setXorXnorNode(Arrays.copyOfRange(calculation, 0, i));

                CalculationTreeNode rightChild = setAndNandNode(Arrays.copyOfRange(calculation, i + 1, calculation.length));

                return new XorNode(leftChild, rightChild);
            }
            else
            {
                CalculationTreeNode leftChild = setXorXnorNode(Arrays.copyOfRange(calculation, 0, i));

                CalculationTreeNode rightChild = setAndNandNode(Arrays.copyOfRange(calculation, i + 1, calculation.length));

                return new XnorNode(leftChild, rightChild);
            }
        }
    }

    public static CalculationTreeNode setAndNandNode(CalculationElement[] calculation)
    {
        if (calculation.length == 1)
        {
            return getNumber(calculation[0]);
        }
        else
        {
            int bracketCount = 0;

            boolean found = false;
            boolean andNand = false;

            int i = calculation.length - 1;

            while (i >= 0)
            {
                if (Validity.isBracketOpen(calculation[i].type))
                {
                    bracketCount--;
                }

                if (Validity.isBracketClose(calculation[i].type))
                {
                    bracketCount++;
                }

                if (calculation[i].type == '\ue89a' && bracketCount == 0)
                {
                    found = true;
                    andNand = true;

                    break;
                }

                if (calculation[i].type == '\ue89d' && bracketCount == 0)
                {
                    found = true;

                    break;
                }

                i--;
            }

            if (!found)
            {
                return setAddSubtractNode(calculation);
            }
            else if (andNand == true)
            {
                // Same split rule as the two levels above: rightmost top-level operator at the
                // root, left part re-parsed at this level, right part passed one level down.
                CalculationTreeNode leftChild = setAndNandNode(Arrays.copyOfRange(calculation, 0, i));

                CalculationTreeNode rightChild = setAddSubtractNode(Arrays.copyOfRange(calculation, i + 1, calculation.length));

                return new AndNode(leftChild, rightChild);
            }
            else
            {
                CalculationTreeNode leftChild = setAndNandNode(Arrays.copyOfRange(calculation, 0, i));

                CalculationTreeNode rightChild = setAddSubtractNode(Arrays.copyOfRange(calculation, i + 1, calculation.length));

                return new NandNode(leftChild, rightChild);
            }
        }
    }

    public static CalculationTreeNode setAddSubtractNode(CalculationElement[] calculation)
    {
        if (calculation.length == 1)
        {
            return getNumber(calculation[0]);
        }
        else
        {
            int bracketCount = 0;

            boolean found = false;
            boolean addSubtract = false;

            int i = calculation.length - 1;

            while (i >= 0)
            {
                if (Validity.isBracketOpen(calculation[i].type))
                {
                    bracketCount--;
                }

                if (Validity.isBracketClose(calculation[i].type))
                {
                    bracketCount++;
                }

                if (calculation[i].type == '+' && bracketCount == 0)
                {
                    found = true;
                    addSubtract = true;

                    break;
                }

                if (calculation[i].type == '\u2212' && bracketCount == 0)
                {
                    found = true;

                    break;
                }

                i--;
            }

            if (!found)
            {
                return setMultiplyDivideNode(calculation);
            }
            else if (addSubtract == true)
            {
                CalculationTreeNode leftChild = setAddSubtractNode(Arrays.copyOfRange(calculation, 0, i));

                CalculationTreeNode rightChild = setMultiplyDivideNode(Arrays.copyOfRange(calculation, i + 1, calculation.length));

                return new AddNode(leftChild, rightChild);
            }
            else
            {
                CalculationTreeNode leftChild = setAddSubtractNode(Arrays.copyOfRange(calculation, 0, i));

                CalculationTreeNode rightChild = setMultiplyDivideNode(Arrays.copyOfRange(calculation, i + 1, calculation.length));

                return new SubtractNode(leftChild, rightChild);
            }
        }
    }

    public static CalculationTreeNode setMultiplyDivideNode(CalculationElement[] calculation)
    {
        if (calculation.length == 1)
        {
            return getNumber(calculation[0]);
        }
        else
        {
            int bracketCount = 0;

            boolean found = false;
            // foundType records which operator stopped the scan, 0 to 3 in the order they are
            // tested below. The start value 4 is never read, because the switch runs only when
            // found is true.
            int foundType = 4;

            int i = calculation.length - 1;

            while (i >= 0)
            {
                if (Validity.isBracketOpen(calculation[i].type))
                {
                    bracketCount--;
                }

                if (Validity.isBracketClose(calculation[i].type))
                {
                    bracketCount++;
                }

                if (calculation[i].type == '\u00d7' && bracketCount == 0)
                {
                    found = true;
                    foundType = 0;

                    break;
                }

                if (calculation[i].type == '\u00f7' && bracketCount == 0)
                {
                    found = true;
                    foundType = 1;

                    break;
                }

                if (calculation[i].type == 'R' && bracketCount == 0)
                {
                    found = true;
                    foundType = 2;

                    break;
                }

                if (calculation[i].type == '\ue9ec' && bracketCount == 0)
                {
                    found = true;
                    foundType = 3;

                    break;
                }

                i--;
            }

            if (!found)
            {
                return setHiddenMultiplyNode(calculation);
            }
            else
            {
                CalculationTreeNode leftChild;
                CalculationTreeNode rightChild;

                // All four branches cut the slice the same way and differ only in the node they
                // build; the default branch is the foundType 3 case.
                switch (foundType)
                {
                    case 0:
                        leftChild = setMultiplyDivideNode(Arrays.copyOfRange(calculation, 0, i));
                        rightChild = setHiddenMultiplyNode(Arrays.copyOfRange(calculation, i + 1, calculation.length));

                        return new MulltiplyNode(leftChild, rightChild);
                    case 1:
                        leftChild = setMultiplyDivideNode(Arrays.copyOfRange(calculation, 0, i));
                        rightChild = setHiddenMultiplyNode(Arrays.copyOfRange(calculation, i + 1, calculation.length));

                        return new DivideNode(leftChild, rightChild);
                    case 2:
                        leftChild = setMultiplyDivideNode(Arrays.copyOfRange(calculation, 0, i));
                        rightChild = setHiddenMultiplyNode(Arrays.copyOfRange(calculation, i + 1, calculation.length));

                        return new RemainderNode(leftChild, rightChild);
                    default:
                        leftChild = setMultiplyDivideNode(Arrays.copyOfRange(calculation, 0, i));
                        rightChild = setHiddenMultiplyNode(Arrays.copyOfRange(calculation, i + 1, calculation.length));

                        return new DotProductNode(leftChild, rightChild);
                }
            }
        }
    }

    public static CalculationTreeNode setHiddenMultiplyNode(CalculationElement[] calculation)
    {
        if (calculation.length == 1)
        {
            return getNumber(calculation[0]);
        }
        else
        {
            int bracketCount = 0;

            boolean found = false;

            int i = calculation.length - 1;

            while (i >= 0)
            {
                if (Validity.isBracketOpen(calculation[i].type))
                {
                    bracketCount--;
                }

                if (Validity.isBracketClose(calculation[i].type))
                {
                    bracketCount++;
                }

                if (calculation[i].type == '$' && bracketCount == 0)
                {
                    found = true;

                    break;
                }

                i--;
            }

            if (!found)
            {
                return setnCrnPrNode(calculation);
            }
            else
            {
                // The left part recurses here so several '$' products chain from the left; the
                // right part goes to the nCr/nPr level.
                CalculationTreeNode leftChild = setHiddenMultiplyNode(Arrays.copyOfRange(calculation, 0, i));
                CalculationTreeNode rightChild = setnCrnPrNode(Arrays.copyOfRange(calculation, i + 1, calculation.length));

                return new MulltiplyNode(leftChild, rightChild);
            }
        }
    }

    public static CalculationTreeNode setnCrnPrNode(CalculationElement[] calculation)
    {
        if (calculation.length == 1)
        {
            return getNumber(calculation[0]);
        }
        else
        {
            int bracketCount = 0;

            boolean found = false;
            boolean ncr = false;

            int i = calculation.length - 1;

            while (i >= 0)
            {
                if (Validity.isBracketOpen(calculation[i].type))
                {
                    bracketCount--;
                }

                if (Validity.isBracketClose(calculation[i].type))
                {
                    bracketCount++;
                }

                if (calculation[i].type == '\ue9dc' && bracketCount == 0)
                {
                    found = true;

                    ncr = true;

                    break;
                }

                if (calculation[i].type == '\ue9dd' && bracketCount == 0)
                {
                    found = true;

                    break;
                }

                i--;
            }

            // Neither element at top level: the slice continues to the angle level unchanged.
            if (!found)
            {
                return setAngleNode(calculation);
            }
            else if (ncr)
            {
                CalculationTreeNode leftChild = setnCrnPrNode(Arrays.copyOfRange(calculation, 0, i));
                CalculationTreeNode rightChild = setAngleNode(Arrays.copyOfRange(calculation, i + 1, calculation.length));

                return new NCrNode(leftChild, rightChild);
            }
            else
            {
                CalculationTreeNode leftChild = setnCrnPrNode(Arrays.copyOfRange(calculation, 0, i));
                CalculationTreeNode rightChild = setAngleNode(Arrays.copyOfRange(calculation, i + 1, calculation.length));

                return new NPrNode(leftChild, rightChild);
            }
        }
    }

    public static CalculationTreeNode setAngleNode(CalculationElement[] calculation)
    {
        if (calculation.length == 1)
        {
            return getNumber(calculation[0]);
        }
        else
        {
            int bracketCount = 0;

            boolean found = false;

            int i = calculation.length - 1;

            while (i >= 0)
            {
                if (Validity.isBracketOpen(calculation[i].type))
                {
                    bracketCount--;
                }

                if (Validity.isBracketClose(calculation[i].type))
                {
                    bracketCount++;
                }

                if (calculation[i].type == '\u2220' && bracketCount == 0)
                {
                    found = true;

                    break;
                }

                i--;
            }

            if (!found)
            {
                return setOperatorFunctionPower(calculation);
            }
            else
            {
                // A chain of several angle elements groups from the left, like every binary level
                // here.
                CalculationTreeNode leftChild = setAngleNode(Arrays.copyOfRange(calculation, 0, i));

                CalculationTreeNode rightChild = setOperatorFunctionPower(Arrays.copyOfRange(calculation, i + 1, calculation.length));

                return new AngleNode(leftChild, rightChild);
            }
        }
    }

    /**
     * Handles '^' together with every postfix element accepted by Validity.isOperatorFunction at
     * one shared level. The rightmost top-level match decides: a '^' builds a PowerNode, any other
     * match wraps everything left of it in a one-operand node.
     */
    public static CalculationTreeNode setOperatorFunctionPower(CalculationElement[] calculation)
    {
        if (calculation.length == 1)
        {
            return getNumber(calculation[0]);
        }
        else
        {
            int bracketCount = 0;

            boolean found = false;
            boolean power = false;

            int i = calculation.length - 1;

            while (i >= 0)
            {
                if (Validity.isBracketOpen(calculation[i].type))
                {
                    bracketCount--;
                }

                if (Validity.isBracketClose(calculation[i].type))
                {
                    bracketCount++;
                }

                // '^' is tested before the postfix check, so a '^' element counts as a power even
                // if Validity.isOperatorFunction would also accept it.
                if (calculation[i].type == '^' && bracketCount == 0)
                {
                    power = true;
                    found = true;

                    break;
                }

                if (Validity.isOperatorFunction(calculation[i].type) && bracketCount == 0)
                {
                    found = true;

                    break;
                }

                i--;
            }

            if (!found)
            {
                // No power and no postfix element at top level: the slice moves on to the (char)
                // 63 product level.
                return setUnaryMultiply(calculation);
            }
            else if (power)
            {
                CalculationTreeNode leftChild = setOperatorFunctionPower(Arrays.copyOfRange(calculation, 0, i));
                // Unlike every other split, the right slice starts at i, so the '^' element stays
                // at its front. If nothing in it is split by the tighter levels it reaches
                // setFunction, whose '^' case drops the first and last elements and parses what
                // lies between, so an exponent is framed by the '^' element and one closing
                // element.
                CalculationTreeNode rightChild = setUnaryMultiply(Arrays.copyOfRange(calculation, i, calculation.length));

                return new PowerNode(leftChild, rightChild);
            }
            else
            {
                // Postfix match: only the elements before index i form the operand, and they are
                // parsed again at this level, so stacked postfix elements nest with the leftmost
                // one applied first. With 3 followed by '!' then '%', both accepted by
                // Validity.isOperatorFunction, the result is (3!) ÷ 100 = 0.06.
                CalculationTreeNode leftChild = setOperatorFunctionPower(Arrays.copyOfRange(calculation, 0, i));

                switch (calculation[i].type)
                {
                    case '!':
                    {
                        return new FactorialNode(leftChild);
                    }
                    case '%':
                    {
                        // '%' has no node of its own: it becomes division by the constant 100, so
                        // 50 followed by '%' evaluates as 50 ÷ 100 = 0.5.
                        return new DivideNode(leftChild, new NumberNode(MathObject.valueOf(100L)));
                    }
                    case '\u00b0':
                    {
                        return new DegreeNode(leftChild);
                    }
                    case '\u2019':
                    {
                        return new MinuteNode(leftChild);
                    }
                    case '\u201d':
                    {
                        return new SecondNode(leftChild);
                    }
                    case '\ue8e0':
                    {
                        return new GradianNode(leftChild);
                    }
                    case '\ue8e1':
                    {
                        return new RadianNode(leftChild);
                    }
                    case '\ue9eb':
                    {
                        return new DoubleFactorialNode(leftChild);
                    }
                    case '\uea12':
                    {
                        return new TransposedNode(leftChild);
                    }
                    default:
                    {
                        // Any other postfix element accepted by Validity.isOperatorFunction
                        // becomes a ConversionsNode, and the element type is passed along so the
                        // node can tell which element it was.
                        return new ConversionsNode(leftChild, calculation[i].type);
                    }
                }
            }
        }
    }

    /**
     * Another implicit product level, for the element of type (char) 63, tighter than power and
     * postfix operators. Its rightmost top-level occurrence splits the slice into a MulltiplyNode;
     * slices without it go to setFracAdd.
     */
    public static CalculationTreeNode setUnaryMultiply(CalculationElement[] calculation)
    {
        if (calculation.length == 1)
        {
            return getNumber(calculation[0]);
        }
        else
        {
            int bracketCount = 0;

            boolean found = false;

            int i = calculation.length - 1;

            while (i >= 0)
            {
                if (Validity.isBracketOpen(calculation[i].type))
                {
                    bracketCount--;
                }

                if (Validity.isBracketClose(calculation[i].type))
                {
                    bracketCount++;
                }

                if (calculation[i].type == (char) 63 && bracketCount == 0)
                {
                    found = true;

                    break;
                }

                i--;
            }

            if (!found)
            {
                return setFracAdd(calculation);
            }
            else
            {
                // Left part recurses here and right part goes to setFracAdd, so the '*' addition
                // below binds tighter than this product.
                CalculationTreeNode leftChild = setUnaryMultiply(Arrays.copyOfRange(calculation, 0, i));

                CalculationTreeNode rightChild = setFracAdd(Arrays.copyOfRange(calculation, i + 1, calculation.length));

                return new MulltiplyNode(leftChild, rightChild);
            }
        }
    }

    /**
     * Tightest binary level, for '*', which here builds an AddNode rather than a product. Its
     * right operand is parsed directly by setFunction, so it must be a single call, bracket group
     * or leaf; [a, *, b] gives a + b.
     */
    public static CalculationTreeNode setFracAdd(CalculationElement[] calculation)
    {
        if (calculation.length == 1)
        {
            return getNumber(calculation[0]);
        }
        else
        {
            int bracketCount = 0;

            boolean found = false;

            int i = calculation.length - 1;

            while (i >= 0)
            {
                if (Validity.isBracketOpen(calculation[i].type))
                {
                    bracketCount--;
                }

                if (Validity.isBracketClose(calculation[i].type))
                {
                    bracketCount++;
                }

                if (calculation[i].type == '*' && bracketCount == 0)
                {
                    found = true;

                    break;
                }

                i--;
            }

            if (!found)
            {
                return setFunction(calculation);
            }
            else
            {
                CalculationTreeNode leftChild = setFracAdd(Arrays.copyOfRange(calculation, 0, i));

                CalculationTreeNode rightChild = setFunction(Arrays.copyOfRange(calculation, i + 1, calculation.length));

                return new AddNode(leftChild, rightChild);
            }
        }
    }

    /**
     * Last parsing level. The slice must be one function call, bracket group, list or matrix, so
     * only its first element is examined and the switch picks a builder. Argument slices are cut
     * by position: most one-argument cases drop the first two elements and the last, others drop
     * only the first and last.
     */
    public static CalculationTreeNode setFunction(CalculationElement[] calculation)
    {
        if (calculation.length == 1)
        {
            return getNumber(calculation[0]);
        }
        else
        {
            CalculationTreeNode innerNodes;

            // The closing element is never inspected; every case simply drops the final element of
            // the slice, so the slice must end with exactly that one element.
            switch (calculation[0].type)
            {
                case '\ue874':
                {
                    // copyOfRange(2, length - 1) removes the function element, the element right
                    // after it and the final element, leaving just the argument; for [f, open, 5,
                    // close] that is [5], parsed from the loosest level so the argument can be any
                    // expression.
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new SinNode(innerNodes);
                }
                case '\ue875':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new CosNode(innerNodes);
                }
                case '\ue876':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new TanNode(innerNodes);
                }
                case '\ue877':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new ArcSinNode(innerNodes);
                }
                case '\ue878':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new ArcCosNode(innerNodes);
                }
                case '\ue879':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new ArcTanNode(innerNodes);
                }
                case '\ue87a':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new SinhNode(innerNodes);
                }
                case '\ue87b':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new CoshNode(innerNodes);
                }
                case '\ue87c':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new TanhNode(innerNodes);
                }
                case '\ue87d':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new ArcSinhNode(innerNodes);
                }
                case '\ue87e':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new ArcCoshNode(innerNodes);
                }
                case '\ue87f':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new ArcTanhNode(innerNodes);
                }
                case '\ue880':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new LnNode(innerNodes);
                }
                case '\ue881':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new LogNode(innerNodes);
                }
                case '\ue884':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new CosecNode(innerNodes);
                }
                case '\ue885':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new SecNode(innerNodes);
                }
                case '\ue886':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new CotNode(innerNodes);
                }
                case '\ue887':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new ArcCosecNode(innerNodes);
                }
                case '\ue888':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new ArcSecNode(innerNodes);
                }
                case '\ue889':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new ArcCotNode(innerNodes);
                }
                case '\ue88a':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new CosechNode(innerNodes);
                }
                case '\ue88b':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new SechNode(innerNodes);
                }
                case '\ue88c':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new CothNode(innerNodes);
                }
                case '\ue88d':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new ArcCosechNode(innerNodes);
                }
                case '\ue88e':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new ArcSechNode(innerNodes);
                }
                case '\ue88f':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new ArcCothNode(innerNodes);
                }
                case '\ue891':
                {
                    return setRanIntNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue892':
                {
                    return setRanBNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue893':
                {
                    return setRanNNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue894':
                {
                    return setRanPNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue895':
                {
                    return setRanUNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue896':
                {
                    return setPNNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue897':
                {
                    return setPBNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue898':
                {
                    return setPPNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue899':
                {
                    return setPinvNNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue8a5':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    // ArgNode, ConjugateNode, RealNode and ImaginaryNode all use the same
                    // two-leading-elements cut as the trigonometric cases.
                    return new ArgNode(innerNodes);
                }
                case '\ue8a6':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new ConjugateNode(innerNodes);
                }
                case '\ue8bf':
                {
                    // The statistics functions parse their argument as a one-row list through
                    // setListNode and wrap the resulting MatrixNode, so each list value must be
                    // followed by a top-level separator.
                    innerNodes = setListNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));

                    return new StatMeanNode(innerNodes);
                }
                case '\ue8c0':
                {
                    innerNodes = setListNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));

                    return new StatSumNode(innerNodes);
                }
                case '\ue8c1':
                {
                    innerNodes = setListNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));

                    return new StatSum2Node(innerNodes);
                }
                case '\ue8c2':
                {
                    innerNodes = setListNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));

                    return new StatSigmaNode(innerNodes);
                }
                case '\ue8c3':
                {
                    innerNodes = setListNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));

                    return new StatSNode(innerNodes);
                }
                case '\ue8ea':
                case '\ue8eb':
                case '\ue8ec':
                case '\ue8ed':
                case '\ue8ee':
                case '\ue8ef':
                {
                    // Six regression variants share one node class; the leading element type is
                    // passed in so RegressionNode can tell them apart, and the data comes from
                    // setDoubleListNode as a two-row matrix.
                    return new RegressionNode(calculation[0].type, setDoubleListNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1)));
                }
                case '\ue905':
                {
                    // GcdNode and LcmNode take their operands as a list rather than a fixed number
                    // of arguments, so any count of values can be given.
                    return new GcdNode(setListNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1)));
                }
                case '\ue906':
                {
                    return new LcmNode(setListNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1)));
                }
                case '\ue907':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new LnGammaNode(innerNodes);
                }
                case '\ue908':
                {
                    return setPtNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue909':
                {
                    return setPFNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue90a':
                {
                    return setPxNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue913':
                {
                    innerNodes = setListNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));

                    return new StatNNode(innerNodes);
                }
                case '\ue914':
                {
                    return setIntegratexyNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue916':
                {
                    return setPENode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue917':
                {
                    return setPGNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue91e':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new RealNode(innerNodes);
                }
                case '\ue91f':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new ImaginaryNode(innerNodes);
                }
                case '\ue92c':
                {
                    return setFillNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue92d':
                {
                    // Unlike most one-argument functions, this case cuts only one leading element,
                    // so the element right after the function element already belongs to the
                    // argument.
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));

                    return new FracPartNode(innerNodes);
                }
                case '\ue93b':
                {
                    return setGradientNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue93c':
                {
                    return setSigmaXNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue93e':
                {
                    return setRootnNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue93f':
                {
                    return setLognNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue958':
                {
                    return setPiXNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue959':
                {
                    return setFxNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue95a':
                {
                    return setGxNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue95b':
                {
                    return setHxNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue9c2':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new PrimeFactsNode(innerNodes);
                }
                case '\ue9c3':
                {
                    return setPrimesNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue9c4':
                {
                    return setLinSolveNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue9c5':
                {
                    return setQuadSolveNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue9c6':
                {
                    return setCubeSolveNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue9c7':
                {
                    return setSim2SolveNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue9c8':
                {
                    return setSim3SolveNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue9c9':
                {
                    return setEqnSolveNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue9ca':
                {
                    return setEqnSolveFreeNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue9d5':
                {
                    // This case and the next both build an AbsNode through setAbsNode and differ
                    // only in the mode constant passed; the '&' case further down uses a third
                    // mode and strips one leading element instead of two.
                    return setAbsNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1), AbsNode.DET);
                }
                case '\ue9d6':
                {
                    return setAbsNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1), AbsNode.MOD);
                }
                case '\ue9d7':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new AdjunctNode(innerNodes);
                }
                case '\ue9de':
                {
                    return setCompleteListNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue9df':
                {
                    // OneVarNode takes a list, while TwoVarNode and OneVarTabNode below take the
                    // two-row matrix from setDoubleListNode.
                    return new OneVarNode(setListNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1)));
                }
                case '\ue9e1':
                {
                    return new TwoVarNode(setDoubleListNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1)));
                }
                case '\ue9e2':
                {
                    return new OneVarTabNode(setDoubleListNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1)));
                }
                case '\ue9e3':
                {
                    return setCompleteListNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue9e5':
                {
                    return new ConfIntNode(setListNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1)));
                }
                case '\ue9e6':
                {
                    return new ChiIndNode(setDoubleListNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1)));
                }
                case '\ue9e7':
                {
                    return new ChiFitNode(setDoubleListNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1)));
                }
                case '\ue9e8':
                case '\ue9e9':
                {
                    return setCompleteListNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue9ff':
                case '\uea00':
                case '\uea01':
                {
                    // Three element types share the matrix builder, and which of them started the
                    // slice is not kept in the tree.
                    return setMatrixNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea10':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new PLUNode(innerNodes);
                }
                case '\uea11':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new LUNode(innerNodes);
                }
                case '\uea38':
                {
                    return setFxyNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea39':
                {
                    return setGxyNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea3a':
                {
                    return setHxyNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea3b':
                {
                    return setFxyzNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea3c':
                {
                    return setGxyzNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea3d':
                {
                    return setHxyzNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                // The norm builder parses the slice as one expression; it does not split at
                // separators.
                case '\uea3e':
                {
                    return setNormNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea44':
                {
                    return setGradient2dxNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea45':
                {
                    return setGradient2dyNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea46':
                {
                    return setGradient3dxNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea47':
                {
                    return setGradient3dyNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea48':
                {
                    return setGradient3dzNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea49':
                {
                    return setGradientd2dx2Node(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea4a':
                {
                    return setGradientp2d2dx2Node(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea4b':
                {
                    return setGradientp2d2dy2Node(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea4c':
                {
                    return setGradientp2d2dxdyNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea4d':
                {
                    return setGradientp3d2dx2Node(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea4e':
                {
                    return setGradientp3d2dy2Node(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea4f':
                {
                    return setGradientp3d2dz2Node(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea50':
                {
                    return setGradientp3d2dxdyNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea51':
                {
                    return setGradientp3d2dxdzNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea52':
                {
                    return setGradientp3d2dydzNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea53':
                {
                    return setGradNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea54':
                {
                    return setDivNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea55':
                {
                    return setCurlNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea56':
                {
                    return setLapNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '&':
                {
                    // '&' opens an absolute-value group with a single leading element, so only one
                    // element is cut at each end before parsing.
                    return setAbsNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1), AbsNode.ABS);
                }
                case '(':
                {
                    // A bracket group: the opening and closing elements are stripped and the
                    // inside starts again at the loosest level, which is how brackets override
                    // precedence.
                    return setOrNorNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '[':
                {
                    return setMatrixNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '^':
                {
                    // Exponent slices cut by setOperatorFunctionPower start with '^'; here that
                    // element is treated like an opening bracket and the exponent is parsed from
                    // the loosest level.
                    return setOrNorNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '{':
                {
                    // Braces hold a fraction: setFractionNode splits numerator and denominator at
                    // the first top-level separator and builds an ordinary DivideNode.
                    return setFractionNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\u00a3':
                {
                    // A list literal parses to a one-row MatrixNode in which every value is
                    // followed by a top-level separator.
                    return setListNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\u0393':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new GammaNode(innerNodes);
                }
                case '\u221a':
                {
                    return setSquareRootNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\u2308':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));

                    return new CeilNode(innerNodes);
                }
                case '\u230a':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));

                    return new FloorNode(innerNodes);
                }
                case '\ue8a0':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new NotNode(innerNodes);
                }
                case '\ue8a3':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new CofactorsNode(innerNodes);
                }
                case '\ue8e6':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new TransposedNode(innerNodes);
                }
                case '\ue8ff':
                {
                    return setIntegrateNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue902':
                {
                    return setTableNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue91b':
                {
                    return setRanENode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue92f':
                {
                    return setIntegratexyzNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\ue9db':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 2, calculation.length - 1));

                    return new NilNode(innerNodes);
                }
                case '\ue9f5':
                {
                    return setTableItNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));
                }
                case '\uea17':
                {
                    innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, 1, calculation.length - 1));

                    return new IdentMatNode(innerNodes);
                }
                default:
                {
                    // Any leading element without a case yields a NaN leaf instead of an
                    // exception, so a slice this parser cannot read evaluates to NaN.
                    return new NumberNode(Decimal.NAN);
                }
            }
        }
    }

    public static CalculationTreeNode setIntegrateNode(CalculationElement[] calculation)
    {
        CalculationTreeNode xNodes;
        CalculationTreeNode yNodes;

        int max = 0;
        int c;

        // Counts depth forward: elements reported by Validity.isExtraOpen raise it and those
        // reported by Validity.isExtraClose lower it, so a separator inside a nested call's own
        // arguments is ignored.
        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            // max doubles as the first separator's index and as the not-yet-seen flag 0, so the
            // first argument must hold at least one element for its separator to register.
            if (calculation[c].type == '\u231f' && currentBrackets == 0 && max != 0) // second separator
            {
                break;
            }
            else if (calculation[c].type == '\u231f' && currentBrackets == 0 && max == 0) // first separator
            {
                max = c;
            }
        }

        if (c >= calculation.length) // second separator not found
        {
            c = 0;
        }

        // Both parsed parts start at the loosest level, so each argument may be a full expression
        // with its own operators.
        xNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, max));
        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, max + 1, c));

        // The third part is handed to IntegrateNode as raw CalculationElement values, not as a
        // tree.
        return new IntegrateNode(xNodes, yNodes, Arrays.copyOfRange(calculation, c + 1, calculation.length));
    }

    public static CalculationTreeNode setIntegratexyNode(CalculationElement[] calculation)
    {
        CalculationTreeNode xNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;
        CalculationTreeNode innerNodes;

        int first = 0;
        int second = 0;
        int third = 0;
        int c;

        int currentBrackets = 0;

        // Find the four top-level argument separators.
        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            // The tests run from the latest separator back to the earliest, so a separator
            // recorded on this pass cannot also satisfy a later test in the same pass; reversing
            // them would store one index in several variables.
            if (calculation[c].type == '\u231f' && currentBrackets == 0 && third != 0)
            {
                break;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && third == 0 && second != 0)
            {
                third = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && second == 0 && first != 0)
            {
                second = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first == 0)
            {
                first = c;
            }
        }

        if (c >= calculation.length)
        {
            c = 0;
        }

        // Example with separators at 1, 3, 5 and 7: x is [0, 1), y [2, 3), z [4, 5), the inner
        // tree [6, 7), and everything after index 7 goes raw to IntegratexyNode.
        xNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, first));
        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, first + 1, second));
        zNodes = setOrNorNode(Arrays.copyOfRange(calculation, second + 1, third));
        innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, third + 1, c));

        return new IntegratexyNode(xNodes, yNodes, zNodes, innerNodes, Arrays.copyOfRange(calculation, c + 1, calculation.length));
    }

    /**
     * Seven arguments: six parsed trees and a raw tail after the last top-level separator. There
     * is no early break, so every separator after the fifth moves sep6 forward.
     */
    public static CalculationTreeNode setIntegratexyzNode(CalculationElement[] calculation)
    {
        int sep1 = 0;
        int sep2 = 0;
        int sep3 = 0;
        int sep4 = 0;
        int sep5 = 0;
        int sep6 = 0;

        int currentBrackets = 0;

        // The sixth separator position ends up as the last top-level separator.
        for (int c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            // sep6 is set for the sixth separator and again for any later one, so the raw tail
            // begins after the final top-level separator.
            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep5 != 0)
            {
                sep6 = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep5 == 0 && sep4 != 0)
            {
                sep5 = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep4 == 0 && sep3 != 0)
            {
                sep4 = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep3 == 0 && sep2 != 0)
            {
                sep3 = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep2 == 0 && sep1 != 0)
            {
                sep2 = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep1 == 0)
            {
                sep1 = c;
            }
        }

        // Each part runs from one separator + 1 up to the next separator, exclusive. With
        // separators at 1, 3, 5, 7, 9 and 11 the six parts are the single elements at 0, 2, 4, 6,
        // 8 and 10, and the raw tail starts at 12.
        CalculationTreeNode part1Nodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, sep1));
        CalculationTreeNode part2Nodes = setOrNorNode(Arrays.copyOfRange(calculation, sep1 + 1, sep2));
        CalculationTreeNode part3Nodes = setOrNorNode(Arrays.copyOfRange(calculation, sep2 + 1, sep3));
        CalculationTreeNode part4Nodes = setOrNorNode(Arrays.copyOfRange(calculation, sep3 + 1, sep4));
        CalculationTreeNode part5Nodes = setOrNorNode(Arrays.copyOfRange(calculation, sep4 + 1, sep5));
        CalculationTreeNode part6Nodes = setOrNorNode(Arrays.copyOfRange(calculation, sep5 + 1, sep6));

        return new IntegratexyzNode(part1Nodes, part2Nodes, part3Nodes, part4Nodes, part5Nodes, part6Nodes, Arrays.copyOfRange(calculation, sep6 + 1, calculation.length));
    }

    /**
     * Four arguments: the loop records the first two separators and stops on the third, leaving
     * its index in c; all four parts are parsed at the loosest level and passed to PNNode in
     * written order.
     */
    public static CalculationTreeNode setPNNode(CalculationElement[] calculation)
    {
        CalculationTreeNode innerNodes;
        CalculationTreeNode xNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;

        int first = 0;
        int second = 0;
        int c;

        int currentBrackets = 0;

        // Find the three top-level argument separators.
        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            // Testing for the break before updating second matters, because the next test has no
            // second == 0 guard and would otherwise move second onto the third separator.
            if (calculation[c].type == '\u231f' && currentBrackets == 0 && second != 0)
            {
                break;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first != 0)
            {
                second = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first == 0)
            {
                first = c;
            }
        }

        if (c >= calculation.length)
        {
            c = 0;
        }

        xNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, first));
        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, first + 1, second));
        zNodes = setOrNorNode(Arrays.copyOfRange(calculation, second + 1, c));
        // innerNodes takes everything after the third separator, so any further top-level
        // separator stays inside the fourth argument's slice.
        innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new PNNode(xNodes, yNodes, zNodes, innerNodes);
    }

    public static CalculationTreeNode setPinvNNode(CalculationElement[] calculation)
    {
        CalculationTreeNode xNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;

        int max = 0;
        int c;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            // The break test is checked first, so once max is set the next top-level separator
            // ends the loop instead of replacing max.
            if (calculation[c].type == '\u231f' && currentBrackets == 0 && max != 0) // second separator
            {
                break;
            }
            else if (calculation[c].type == '\u231f' && currentBrackets == 0 && max == 0) // first separator
            {
                max = c;
            }
        }

        if (c >= calculation.length) // second separator not found
        {
            c = 0;
        }

        xNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, max));
        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, max + 1, c));
        // The third argument runs from c + 1 to the end, so any later separators belong to it.
        zNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new PinvNNode(xNodes, yNodes, zNodes);
    }

    /**
     * Same four-argument split as setPNNode, feeding PBNode with the three leading parts as x, y
     * and z and the fourth as innerNodes.
     */
    public static CalculationTreeNode setPBNode(CalculationElement[] calculation)
    {
        CalculationTreeNode innerNodes;
        CalculationTreeNode xNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;

        int first = 0;
        int second = 0;
        int c;

        int currentBrackets = 0;

        // Find the three top-level argument separators.
        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            // As in setPNNode, the break on the third separator must come before the update of
            // second, which has no second == 0 guard here.
            if (calculation[c].type == '\u231f' && currentBrackets == 0 && second != 0)
            {
                break;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first != 0)
            {
                second = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first == 0)
            {
                first = c;
            }
        }

        if (c >= calculation.length)
        {
            c = 0;
        }

        xNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, first));
        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, first + 1, second));
        zNodes = setOrNorNode(Arrays.copyOfRange(calculation, second + 1, c));
        innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new PBNode(xNodes, yNodes, zNodes, innerNodes);
    }

    /**
     * Three-argument split in the same shape as setPinvNNode; the third part is named innerNodes
     * and goes last to PPNode.
     */
    public static CalculationTreeNode setPPNode(CalculationElement[] calculation)
    {
        CalculationTreeNode innerNodes;
        CalculationTreeNode xNodes;
        CalculationTreeNode yNodes;

        int max = 0;
        int c;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && max != 0) // second separator
            {
                break;
            }
            else if (calculation[c].type == '\u231f' && currentBrackets == 0 && max == 0) // first separator
            {
                max = c;
            }
        }

        if (c >= calculation.length) // second separator not found
        {
            c = 0;
        }

        xNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, max));
        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, max + 1, c));
        innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new PPNode(xNodes, yNodes, innerNodes);
    }

    /**
     * Four arguments split at three top-level separators, in the same shape as setPNNode and
     * setPBNode, feeding PFNode in written order.
     */
    public static CalculationTreeNode setPFNode(CalculationElement[] calculation)
    {
        CalculationTreeNode innerNodes;
        CalculationTreeNode xNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;

        int first = 0;
        int second = 0;
        int c;

        int currentBrackets = 0;

        // Find the three top-level argument separators.
        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && second != 0)
            {
                break;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first != 0)
            {
                second = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first == 0)
            {
                first = c;
            }
        }

        if (c >= calculation.length)
        {
            c = 0;
        }

        // The first three parts end just before their separators and the fourth runs to the end; a
        // 9-element slice with separators at 2, 4 and 6 gives [0, 2), [3, 4), [5, 6) and [7, 9).
        xNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, first));
        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, first + 1, second));
        zNodes = setOrNorNode(Arrays.copyOfRange(calculation, second + 1, c));
        innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new PFNode(xNodes, yNodes, zNodes, innerNodes);
    }

    /**
     * Three arguments split at the first two top-level separators and passed to PtNode as x, y and
     * innerNodes.
     */
    public static CalculationTreeNode setPtNode(CalculationElement[] calculation)
    {
        CalculationTreeNode innerNodes;
        CalculationTreeNode xNodes;
        CalculationTreeNode yNodes;

        int max = 0;
        int c;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && max != 0) // second separator
            {
                break;
            }
            else if (calculation[c].type == '\u231f' && currentBrackets == 0 && max == 0) // first separator
            {
                max = c;
            }
        }

        if (c >= calculation.length) // second separator not found
        {
            c = 0;
        }

        // Each part is parsed separately from the loosest level, so an argument like 1 + 2 is a
        // full subtree before PtNode sees it.
        xNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, max));
        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, max + 1, c));
        innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new PtNode(xNodes, yNodes, innerNodes);
    }

    /**
     * Same three-argument split as setPtNode, feeding PxNode.
     */
    public static CalculationTreeNode setPxNode(CalculationElement[] calculation)
    {
        CalculationTreeNode innerNodes;
        CalculationTreeNode xNodes;
        CalculationTreeNode yNodes;

        int max = 0;
        int c;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && max != 0) // second separator
            {
                break;
            }
            else if (calculation[c].type == '\u231f' && currentBrackets == 0 && max == 0) // first separator
            {
                max = c;
            }
        }

        if (c >= calculation.length) // second separator not found
        {
            c = 0;
        }

        // With separators at 3 and 5 in an 8-element slice the parts are [0, 3), [4, 5) and [6,
        // 8).
        xNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, max));
        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, max + 1, c));
        innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new PxNode(xNodes, yNodes, innerNodes);
    }

    /**
     * Three-argument split at the first two top-level separators, feeding PENode in written order.
     */
    public static CalculationTreeNode setPENode(CalculationElement[] calculation)
    {
        CalculationTreeNode innerNodes;
        CalculationTreeNode xNodes;
        CalculationTreeNode yNodes;

        int max = 0;
        int c;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && max != 0) // second separator
            {
                break;
            }
            else if (calculation[c].type == '\u231f' && currentBrackets == 0 && max == 0) // first separator
            {
                max = c;
            }
        }

        if (c >= calculation.length) // second separator not found
        {
            c = 0;
        }

        // The separators themselves are never part of a slice: each cut skips index max and index
        // c.
        xNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, max));
        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, max + 1, c));
        innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new PENode(xNodes, yNodes, innerNodes);
    }

    /**
     * Three-argument split identical to setPENode, feeding PGNode.
     */
    public static CalculationTreeNode setPGNode(CalculationElement[] calculation)
    {
        CalculationTreeNode innerNodes;
        CalculationTreeNode xNodes;
        CalculationTreeNode yNodes;

        int max = 0;
        int c;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && max != 0) // second separator
            {
                break;
            }
            else if (calculation[c].type == '\u231f' && currentBrackets == 0 && max == 0) // first separator
            {
                max = c;
            }
        }

        if (c >= calculation.length) // second separator not found
        {
            c = 0;
        }

        // A top-level separator nested inside a call in the first argument does not count, because
        // depth is tracked forward with Validity.isExtraOpen and Validity.isExtraClose.
        xNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, max));
        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, max + 1, c));
        innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new PGNode(xNodes, yNodes, innerNodes);
    }

    /**
     * Three arguments split at the first two top-level separators and passed to LinSolveNode in
     * written order.
     */
    public static CalculationTreeNode setLinSolveNode(CalculationElement[] calculation)
    {
        CalculationTreeNode innerNodes;
        CalculationTreeNode xNodes;
        CalculationTreeNode yNodes;

        int max = 0;
        int c;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && max != 0) // second separator
            {
                break;
            }
            else if (calculation[c].type == '\u231f' && currentBrackets == 0 && max == 0) // first separator
            {
                max = c;
            }
        }

        if (c >= calculation.length) // second separator not found
        {
            c = 0;
        }

        xNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, max));
        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, max + 1, c));
        innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new LinSolveNode(xNodes, yNodes, innerNodes);
    }

    /**
     * Four arguments split at three top-level separators; unlike setPNNode the update of second
     * carries its own second == 0 guard, so the order of tests matters less here.
     */
    public static CalculationTreeNode setQuadSolveNode(CalculationElement[] calculation)
    {
        CalculationTreeNode xNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;
        CalculationTreeNode innerNodes;

        int first = 0;
        int second = 0;
        int c;

        int currentBrackets = 0;

        // Find the three top-level argument separators.
        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && second != 0)
            {
                break;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first != 0 && second == 0)
            {
                second = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first == 0)
            {
                first = c;
            }
        }

        if (c >= calculation.length)
        {
            c = 0;
        }

        xNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, first));

        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, first + 1, second));

        zNodes = setOrNorNode(Arrays.copyOfRange(calculation, second + 1, c));

        innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new QuadSolveNode(xNodes, yNodes, zNodes, innerNodes);
    }

    /**
     * Five arguments split at four top-level separators; the loop stops on the fourth, whose index
     * stays in c, and all five parts are parsed and passed to CubeSolveNode in written order.
     */
    public static CalculationTreeNode setCubeSolveNode(CalculationElement[] calculation)
    {
        CalculationTreeNode xNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;
        CalculationTreeNode z_zNodes;
        CalculationTreeNode innerNodes;

        int first = 0;
        int second = 0;
        int third = 0;
        int c;

        int currentBrackets = 0;

        // Find the four top-level argument separators.
        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && third != 0)
            {
                break;
            }

            // Each update carries a guard for the next variable still being 0, and the break on
            // the fourth separator comes first, so each separator is recorded exactly once.
            if (calculation[c].type == '\u231f' && currentBrackets == 0 && second != 0 && third == 0)
            {
                third = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first != 0 && second == 0)
            {
                second = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first == 0)
            {
                first = c;
            }
        }

        if (c >= calculation.length)
        {
            c = 0;
        }

        // Example with separators at 1, 3, 5 and 7 in a 9-element slice: four one-element parts at
        // 0, 2, 4 and 6 and a fifth part at [8, 9).
        xNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, first));

        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, first + 1, second));

        zNodes = setOrNorNode(Arrays.copyOfRange(calculation, second + 1, third));

        z_zNodes = setOrNorNode(Arrays.copyOfRange(calculation, third + 1, c));

        innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new CubeSolveNode(xNodes, yNodes, zNodes, z_zNodes, innerNodes);
    }

    /**
     * Five arguments split at four top-level separators, the last of them optional; the four
     * leading parts are always parsed, the fifth only when elements follow the fourth separator.
     */
    public static CalculationTreeNode setTableNode(CalculationElement[] calculation)
    {
        CalculationTreeNode innerNodes;
        CalculationTreeNode xNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;
        CalculationTreeNode z_zNodes;

        int first = 0;
        int second = 0;
        int third = 0;
        int c;

        int currentBrackets = 0;

        // Find the four top-level argument separators.
        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            // Stopping on the fourth separator leaves its index in c, which both ends the fourth
            // part and decides whether a fifth exists.
            if (calculation[c].type == '\u231f' && currentBrackets == 0 && third != 0)
            {
                break;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && second != 0 && third == 0)
            {
                third = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first != 0 && second == 0)
            {
                second = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first == 0)
            {
                first = c;
            }
        }

        if (c >= calculation.length)
        {
            c = 0;
        }

        xNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, first));

        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, first + 1, second));

        zNodes = setOrNorNode(Arrays.copyOfRange(calculation, second + 1, third));

        z_zNodes = setOrNorNode(Arrays.copyOfRange(calculation, third + 1, c));

        // The last argument is optional.
        if (c + 1 < calculation.length)
        {
            innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));
        }
        else
        {
            // A null inner tree is passed on to TableNode when nothing follows the fourth
            // separator, so TableNode must cope with a missing fifth argument.
            innerNodes = null;
        }

        return new TableNode(xNodes, yNodes, zNodes, z_zNodes, innerNodes);
    }

    /**
     * Four arguments with the last optional; sep3 ends up at the last top-level separator, so a
     * fourth argument exists only if elements follow it.
     */
    public static CalculationTreeNode setTableItNode(CalculationElement[] calculation)
    {
        CalculationTreeNode innerNodes;
        CalculationTreeNode xNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;

        int sep1 = 0;
        int sep2 = 0;
        int sep3 = 0;

        int currentBrackets = 0;

        // The third separator position ends up as the last top-level separator.
        for (int c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            // With no break, every separator after the second overwrites sep3, so with exactly
            // three separators sep3 is the third and with more it is the last.
            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep2 != 0)
            {
                sep3 = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep1 != 0 && sep2 == 0)
            {
                sep2 = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep1 == 0)
            {
                sep1 = c;
            }
        }

        xNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, sep1));

        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, sep1 + 1, sep2));

        zNodes = setOrNorNode(Arrays.copyOfRange(calculation, sep2 + 1, sep3));

        // The last argument is optional.
        if (sep3 + 1 < calculation.length)
        {
            innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, sep3 + 1, calculation.length));
        }
        else
        {
            // When the slice ends on the third separator, sep3 + 1 equals the length and
            // TableItNode receives null for the fourth argument.
            innerNodes = null;
        }

        return new TableItNode(xNodes, yNodes, zNodes, innerNodes);
    }

    /**
     * Six arguments separated by five top-level separators, all parsed at the loosest level and
     * passed to Sim2SolveNode in written order; the sixth runs from the last separator to the end.
     */
    public static CalculationTreeNode setSim2SolveNode(CalculationElement[] calculation)
    {
        int sep1 = 0;
        int sep2 = 0;
        int sep3 = 0;
        int sep4 = 0;
        int sep5 = 0;

        int currentBrackets = 0;

        // The fifth separator position ends up as the last top-level separator.
        for (int c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            // sep5 is overwritten by each later top-level separator, so the sixth part starts
            // after the last one.
            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep4 != 0)
            {
                sep5 = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep3 != 0 && sep4 == 0)
            {
                sep4 = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep2 != 0 && sep3 == 0)
            {
                sep3 = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep1 != 0 && sep2 == 0)
            {
                sep2 = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep1 == 0)
            {
                sep1 = c;
            }
        }

        // Example with separators at 1, 3, 5, 7 and 9 in an 11-element slice: six one-element
        // parts at indices 0, 2, 4, 6, 8 and 10.
        CalculationTreeNode part1Nodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, sep1));

        CalculationTreeNode part2Nodes = setOrNorNode(Arrays.copyOfRange(calculation, sep1 + 1, sep2));

        CalculationTreeNode part3Nodes = setOrNorNode(Arrays.copyOfRange(calculation, sep2 + 1, sep3));

        CalculationTreeNode part4Nodes = setOrNorNode(Arrays.copyOfRange(calculation, sep3 + 1, sep4));

        CalculationTreeNode part5Nodes = setOrNorNode(Arrays.copyOfRange(calculation, sep4 + 1, sep5));

        CalculationTreeNode part6Nodes = setOrNorNode(Arrays.copyOfRange(calculation, sep5 + 1, calculation.length));

        return new Sim2SolveNode(part1Nodes, part2Nodes, part3Nodes, part4Nodes, part5Nodes, part6Nodes);
    }

    /**
     * Twelve arguments separated by eleven top-level separators, parsed one by one and passed to
     * Sim3SolveNode in written order.
     */
    public static CalculationTreeNode setSim3SolveNode(CalculationElement[] calculation)
    {
        int sep1 = 0;
        int sep2 = 0;
        int sep3 = 0;
        int sep4 = 0;
        int sep5 = 0;
        int sep6 = 0;
        int sep7 = 0;
        int sep8 = 0;
        int sep9 = 0;
        int sep10 = 0;
        int sep11 = 0;

        int currentBrackets = 0;

        // The eleventh separator position ends up as the last top-level separator.
        for (int c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            // The tests run from sep11 down to sep1 so that a separator recorded on this pass is
            // not picked up again by a later test in the same pass; sep11 keeps moving to the last
            // separator.
            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep10 != 0)
            {
                sep11 = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep9 != 0 && sep10 == 0)
            {
                sep10 = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep8 != 0 && sep9 == 0)
            {
                sep9 = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep7 != 0 && sep8 == 0)
            {
                sep8 = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep6 != 0 && sep7 == 0)
            {
                sep7 = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep5 != 0 && sep6 == 0)
            {
                sep6 = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep4 != 0 && sep5 == 0)
            {
                sep5 = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep3 != 0 && sep4 == 0)
            {
                sep4 = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep2 != 0 && sep3 == 0)
            {
                sep3 = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep1 != 0 && sep2 == 0)
            {
                sep2 = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && sep1 == 0)
            {
                sep1 = c;
            }
        }

        // Each of the first eleven parts spans from one separator + 1 to the next, exclusive; part
        // 12 runs from sep11 + 1 to the end of the slice.
        CalculationTreeNode part1Nodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, sep1));

        CalculationTreeNode part2Nodes = setOrNorNode(Arrays.copyOfRange(calculation, sep1 + 1, sep2));

        CalculationTreeNode part3Nodes = setOrNorNode(Arrays.copyOfRange(calculation, sep2 + 1, sep3));

        CalculationTreeNode part4Nodes = setOrNorNode(Arrays.copyOfRange(calculation, sep3 + 1, sep4));

        CalculationTreeNode part5Nodes = setOrNorNode(Arrays.copyOfRange(calculation, sep4 + 1, sep5));

        CalculationTreeNode part6Nodes = setOrNorNode(Arrays.copyOfRange(calculation, sep5 + 1, sep6));

        CalculationTreeNode part7Nodes = setOrNorNode(Arrays.copyOfRange(calculation, sep6 + 1, sep7));

        CalculationTreeNode part8Nodes = setOrNorNode(Arrays.copyOfRange(calculation, sep7 + 1, sep8));

        CalculationTreeNode part9Nodes = setOrNorNode(Arrays.copyOfRange(calculation, sep8 + 1, sep9));

        CalculationTreeNode part10Nodes = setOrNorNode(Arrays.copyOfRange(calculation, sep9 + 1, sep10));

        CalculationTreeNode part11Nodes = setOrNorNode(Arrays.copyOfRange(calculation, sep10 + 1, sep11));

        CalculationTreeNode part12Nodes = setOrNorNode(Arrays.copyOfRange(calculation, sep11 + 1, calculation.length));

        return new Sim3SolveNode(part1Nodes, part2Nodes, part3Nodes, part4Nodes, part5Nodes, part6Nodes, part7Nodes, part8Nodes, part9Nodes, part10Nodes, part11Nodes, part12Nodes);
    }

    /**
     * Four arguments: the first two stay raw element arrays, and the last two are parsed into
     * trees as xGuess and yGuess. The loop stops on the third separator, whose index stays in c.
     */
    public static CalculationTreeNode setEqnSolveNode(CalculationElement[] calculation)
    {
        CalculationElement[] eqn1;
        CalculationElement[] eqn2;
        CalculationTreeNode xGuess;
        CalculationTreeNode yGuess;

        int first = 0;
        int second = 0;
        int c;

        int currentBrackets = 0;

        // Find the three top-level argument separators.
        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && second != 0)
            {
                break;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first != 0 && second == 0)
            {
                second = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first == 0)
            {
                first = c;
            }
        }

        if (c >= calculation.length)
        {
            c = 0;
        }

        // eqn1 and eqn2 are not parsed here; EqnSolveNode receives them as raw CalculationElement
        // arrays.
        eqn1 = Arrays.copyOfRange(calculation, 0, first);

        eqn2 = Arrays.copyOfRange(calculation, first + 1, second);

        // Example with separators at 3, 7 and 9 in a 12-element slice: eqn1 = [0, 3), eqn2 = [4,
        // 7), xGuess from [8, 9) and yGuess from [10, 12).
        xGuess = setOrNorNode(Arrays.copyOfRange(calculation, second + 1, c));
        yGuess = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new EqnSolveNode(xGuess, yGuess, eqn1, eqn2);
    }

    /**
     * Splits the argument at the first top-level separator into two raw element arrays; nothing is
     * parsed, so EqnSolveFreeNode gets both halves exactly as entered.
     */
    public static CalculationTreeNode setEqnSolveFreeNode(CalculationElement[] calculation)
    {
        CalculationElement[] eqn1;
        CalculationElement[] eqn2;

        int c;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0)
            {
                break;
            }
        }

        if (c >= calculation.length) // separator not found
        {
            c = 0;
        }

        eqn1 = Arrays.copyOfRange(calculation, 0, c);
        eqn2 = Arrays.copyOfRange(calculation, c + 1, calculation.length);

        return new EqnSolveFreeNode(eqn1, eqn2);
    }

    /**
     * setFunction has already removed one element at each end; what remains is parsed from the
     * loosest level as the single argument of SquareRootNode.
     */
    public static CalculationTreeNode setSquareRootNode(CalculationElement[] calculation)
    {
        CalculationTreeNode innerNodes;

        innerNodes = setOrNorNode(calculation);

        return new SquareRootNode(innerNodes);
    }

    /**
     * Three arguments split at the first two top-level separators: the first becomes rNodes, the
     * second cNodes and the rest innerNodes, passed to FillNode in that order.
     */
    public static CalculationTreeNode setFillNode(CalculationElement[] calculation)
    {
        CalculationTreeNode innerNodes;
        CalculationTreeNode rNodes;
        CalculationTreeNode cNodes;

        int max = 0;
        int c;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && max != 0) // second separator
            {
                break;
            }
            else if (calculation[c].type == '\u231f' && currentBrackets == 0 && max == 0) // first separator
            {
                max = c;
            }
        }

        if (c >= calculation.length) // second separator not found
        {
            c = 0;
        }

        rNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, max));
        cNodes = setOrNorNode(Arrays.copyOfRange(calculation, max + 1, c));
        innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new FillNode(rNodes, cNodes, innerNodes);
    }

    public static CalculationTreeNode setFxNode(CalculationElement[] calculation)
    {
        // The parsed argument fills the first slot of Constants.fx.injectNodes, and fresh YNode
        // and ZNode leaves fill the other two.
        return Constants.fx.injectNodes(setOrNorNode(calculation), new YNode(), new ZNode());
    }

    public static CalculationTreeNode setGxNode(CalculationElement[] calculation)
    {
        // Same injection as setFxNode, applied to Constants.gx.
        return Constants.gx.injectNodes(setOrNorNode(calculation), new YNode(), new ZNode());
    }

    public static CalculationTreeNode setHxNode(CalculationElement[] calculation)
    {
        // Same injection as setFxNode, applied to Constants.hx.
        return Constants.hx.injectNodes(setOrNorNode(calculation), new YNode(), new ZNode());
    }

    /**
     * Two arguments split at the first top-level separator, found by a forward scan that stops
     * there; the second argument runs to the end, so further separators stay inside it.
     */
    public static CalculationTreeNode setFxyNode(CalculationElement[] calculation)
    {
        int min = 0;

        int currentBrackets = 0;

        for (int c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0)
            {
                min = c;

                break;
            }
        }

        return Constants.fxy.injectNodes(setOrNorNode(Arrays.copyOfRange(calculation, 0, min)), setOrNorNode(Arrays.copyOfRange(calculation, min + 1, calculation.length)), new ZNode());
    }

    /**
     * Same two-argument split as setFxyNode, injected into Constants.gxy with a fresh ZNode in the
     * third slot.
     */
    public static CalculationTreeNode setGxyNode(CalculationElement[] calculation)
    {
        int min = 0;

        int currentBrackets = 0;

        for (int c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0)
            {
                min = c;

                break;
            }
        }

        return Constants.gxy.injectNodes(setOrNorNode(Arrays.copyOfRange(calculation, 0, min)), setOrNorNode(Arrays.copyOfRange(calculation, min + 1, calculation.length)), new ZNode());
    }

    /**
     * Same two-argument split as setFxyNode, injected into Constants.hxy with a fresh ZNode in the
     * third slot.
     */
    public static CalculationTreeNode setHxyNode(CalculationElement[] calculation)
    {
        int min = 0;

        int currentBrackets = 0;

        for (int c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0)
            {
                min = c;

                break;
            }
        }

        return Constants.hxy.injectNodes(setOrNorNode(Arrays.copyOfRange(calculation, 0, min)), setOrNorNode(Arrays.copyOfRange(calculation, min + 1, calculation.length)), new ZNode());
    }

    /**
     * Three arguments split at the first two top-level separators and injected into
     * Constants.fxyz, so all three slots are filled from the input.
     */
    public static CalculationTreeNode setFxyzNode(CalculationElement[] calculation)
    {
        int min = 0;
        int c;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && min != 0)
            {
                break;
            }
            else if (calculation[c].type == '\u231f' && currentBrackets == 0 && min == 0)
            {
                min = c;
            }
        }

        if (c >= calculation.length) // second separator not found
        {
            c = 0;
        }

        // With separators at 2 and 5 in a 7-element slice the three argument slices are [0, 2),
        // [3, 5) and [6, 7).
        return Constants.fxyz.injectNodes(setOrNorNode(Arrays.copyOfRange(calculation, 0, min)), setOrNorNode(Arrays.copyOfRange(calculation, min + 1, c)), setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length)));
    }

    /**
     * Same three-argument split as setFxyzNode, injected into Constants.gxyz.
     */
    public static CalculationTreeNode setGxyzNode(CalculationElement[] calculation)
    {
        int min = 0;
        int c;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && min != 0)
            {
                break;
            }
            else if (calculation[c].type == '\u231f' && currentBrackets == 0 && min == 0)
            {
                min = c;
            }
        }

        if (c >= calculation.length) // second separator not found
        {
            c = 0;
        }

        // The first separator sets min and the second ends the loop, so the middle argument is
        // [min + 1, c).
        return Constants.gxyz.injectNodes(setOrNorNode(Arrays.copyOfRange(calculation, 0, min)), setOrNorNode(Arrays.copyOfRange(calculation, min + 1, c)), setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length)));
    }

    /**
     * Same three-argument split as setFxyzNode, injected into Constants.hxyz.
     */
    public static CalculationTreeNode setHxyzNode(CalculationElement[] calculation)
    {
        int min = 0;
        int c;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && min != 0)
            {
                break;
            }
            else if (calculation[c].type == '\u231f' && currentBrackets == 0 && min == 0)
            {
                min = c;
            }
        }

        if (c >= calculation.length) // second separator not found
        {
            c = 0;
        }

        return Constants.hxyz.injectNodes(setOrNorNode(Arrays.copyOfRange(calculation, 0, min)), setOrNorNode(Arrays.copyOfRange(calculation, min + 1, c)), setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length)));
    }

    /**
     * Parses the whole slice as one expression and tags the AbsNode with the mode passed by
     * setFunction: AbsNode.ABS, AbsNode.DET or AbsNode.MOD.
     */
    public static CalculationTreeNode setAbsNode(CalculationElement[] calculation, int type)
    {
        CalculationTreeNode innerNodes;

        innerNodes = setOrNorNode(calculation);

        return new AbsNode(innerNodes, type);
    }

    /**
     * Two arguments split at the first top-level separator; the part before it becomes p and the
     * part after it n, passed to RanBNode in that order.
     */
    public static CalculationTreeNode setRanBNode(CalculationElement[] calculation)
    {
        CalculationTreeNode p;
        CalculationTreeNode n;

        int c;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0)
            {
                break;
            }
        }

        if (c >= calculation.length) // separator not found
        {
            c = 0;
        }

        p = setOrNorNode(Arrays.copyOfRange(calculation, 0, c));
        n = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new RanBNode(p, n);
    }

    /**
     * Two arguments split at the first top-level separator and passed to RanIntNode as min and max
     * in written order; nothing here checks that the first is smaller.
     */
    public static CalculationTreeNode setRanIntNode(CalculationElement[] calculation)
    {
        CalculationTreeNode min;
        CalculationTreeNode max;

        int c;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0)
            {
                break;
            }
        }

        if (c >= calculation.length) // separator not found
        {
            c = 0;
        }

        min = setOrNorNode(Arrays.copyOfRange(calculation, 0, c));
        max = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new RanIntNode(min, max);
    }

    /**
     * Same one-separator split as setRanIntNode, feeding RanNNode with the first argument as min
     * and the second as max.
     */
    public static CalculationTreeNode setRanNNode(CalculationElement[] calculation)
    {
        CalculationTreeNode min;
        CalculationTreeNode max;

        int c = 0;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0)
            {
                break;
            }
        }

        if (c >= calculation.length) // separator not found
        {
            c = 0;
        }

        // Everything after the first top-level separator, further separators included, goes into
        // the second argument.
        min = setOrNorNode(Arrays.copyOfRange(calculation, 0, c));
        max = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new RanNNode(min, max);
    }

    /**
     * Same one-separator split, feeding RanUNode with min first and max second.
     */
    public static CalculationTreeNode setRanUNode(CalculationElement[] calculation)
    {
        CalculationTreeNode min;
        CalculationTreeNode max;

        int c = 0;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0)
            {
                break;
            }
        }

        if (c >= calculation.length) // separator not found
        {
            c = 0;
        }

        min = setOrNorNode(Arrays.copyOfRange(calculation, 0, c));
        max = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new RanUNode(min, max);
    }

    /**
     * One-separator split where the first argument is stored in max and the second in min, and
     * PrimesNode receives them in that written order.
     */
    public static CalculationTreeNode setPrimesNode(CalculationElement[] calculation)
    {
        CalculationTreeNode max;
        CalculationTreeNode min;

        int c = 0;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0)
            {
                break;
            }
        }

        if (c >= calculation.length) // separator not found
        {
            c = 0;
        }

        max = setOrNorNode(Arrays.copyOfRange(calculation, 0, c));
        min = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new PrimesNode(max, min);
    }

    /**
     * A single argument, parsed whole from the loosest level, for RanPNode.
     */
    public static CalculationTreeNode setRanPNode(CalculationElement[] calculation)
    {
        CalculationTreeNode innerNodes;

        innerNodes = setOrNorNode(calculation);

        return new RanPNode(innerNodes);
    }

    /**
     * A single argument, parsed whole from the loosest level, for RanENode.
     */
    public static CalculationTreeNode setRanENode(CalculationElement[] calculation)
    {
        CalculationTreeNode innerNodes;

        innerNodes = setOrNorNode(calculation);

        return new RanENode(innerNodes);
    }

    public static CalculationTreeNode setFractionNode(CalculationElement[] calculation)
    {
        CalculationTreeNode leftChild;
        CalculationTreeNode rightChild;

        int bracketCount = 0;

        int i = 0;

        while (i < calculation.length)
        {
            if (Validity.isExtraOpen(calculation[i].type))
            {
                bracketCount++;
            }

            if (Validity.isExtraClose(calculation[i].type))
            {
                bracketCount--;
            }

            if (calculation[i].type == '\u231f' && bracketCount == 0)
            {
                break;
            }

            i++;
        }

        if (i >= calculation.length) // separator not found
        {
            i = 0;
        }

        // Because the fraction becomes an ordinary DivideNode, its two halves are full expressions
        // parsed from the loosest level.
        leftChild = setOrNorNode(Arrays.copyOfRange(calculation, 0, i));
        rightChild = setOrNorNode(Arrays.copyOfRange(calculation, i + 1, calculation.length));

        return new DivideNode(leftChild, rightChild);
    }

    /**
     * Parses the slice as one expression; NormNode receives the whole tree, vector or otherwise.
     */
    public static CalculationTreeNode setNormNode(CalculationElement[] calculation)
    {
        CalculationTreeNode innerNodes;

        innerNodes = setOrNorNode(calculation);

        return new NormNode(innerNodes);
    }

    /**
     * Four arguments: a function and three more values. The function tree is simplified once and
     * differentiated with codes 3, 4 and 5, and the three derivative trees go to GradNode together
     * with the three parsed remaining arguments.
     */
    public static CalculationTreeNode setGradNode(CalculationElement[] calculation)
    {
        CalculationTreeNode fxNodes;
        CalculationTreeNode fxNode;
        CalculationTreeNode fyNode;
        CalculationTreeNode fzNode;
        CalculationTreeNode xNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;

        int first = 0;
        int second = 0;
        int c;

        int currentBrackets = 0;

        // Find the three top-level argument separators.
        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && second != 0)
            {
                break;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first != 0 && second == 0)
            {
                second = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first == 0)
            {
                first = c;
            }
        }

        if (c >= calculation.length)
        {
            c = 0;
        }

        // simplify() runs once before differentiating, so all three derivative trees start from
        // the same reduced function tree.
        fxNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, first)).simplify();
        fxNode = fxNodes.derivative(3);
        fyNode = fxNodes.derivative(4);
        fzNode = fxNodes.derivative(5);

        // The remaining three arguments are cut at the same separators as in the other
        // four-argument builders: [first + 1, second), [second + 1, c) and [c + 1, end).
        xNodes = setOrNorNode(Arrays.copyOfRange(calculation, first + 1, second));
        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, second + 1, c));
        zNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new GradNode(fxNode, fyNode, fzNode, xNodes, yNodes, zNodes);
    }

    /**
     * Needs the first argument to simplify to a 3 × 1 vector. A symbolic MatrixNode gets the sum
     * of its rows differentiated with codes 3, 4 and 5; a numeric 3 × 1 Matrix gets the constant
     * 0.0; any other shape or kind returns a NaN leaf.
     */
    public static CalculationTreeNode setDivNode(CalculationElement[] calculation)
    {
        CalculationTreeNode fxNodes;
        CalculationTreeNode xNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;

        int first = 0;
        int second = 0;
        int c;

        int currentBrackets = 0;

        // Find the three top-level argument separators.
        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && second != 0)
            {
                break;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first != 0 && second == 0)
            {
                second = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first == 0)
            {
                first = c;
            }
        }

        if (c >= calculation.length)
        {
            c = 0;
        }

        fxNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, first)).simplify();

        // Row 0 is differentiated with code 3, row 1 with code 4 and row 2 with code 5, and the
        // three results are summed as d0 + (d1 + d2).
        if (fxNodes instanceof MatrixNode && ((MatrixNode) fxNodes).rows == 3 && ((MatrixNode) fxNodes).columns == 1)
        {
            CalculationTreeNode dxNode = ((MatrixNode) fxNodes).nodes[0][0].derivative(3);
            CalculationTreeNode dyNode = ((MatrixNode) fxNodes).nodes[1][0].derivative(4);
            CalculationTreeNode dzNode = ((MatrixNode) fxNodes).nodes[2][0].derivative(5);
            AddNode derivative = new AddNode(dxNode, new AddNode(dyNode, dzNode));

            xNodes = setOrNorNode(Arrays.copyOfRange(calculation, first + 1, second));
            yNodes = setOrNorNode(Arrays.copyOfRange(calculation, second + 1, c));
            zNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

            return new DivNode(derivative, xNodes, yNodes, zNodes);
        }
        else if (fxNodes instanceof NumberNode && ((NumberNode) fxNodes).mathObject.isMatrix() && ((Matrix) ((NumberNode) fxNodes).mathObject).rows == 3 && ((Matrix) ((NumberNode) fxNodes).mathObject).columns == 1)
        {
            // A vector that simplified to numbers holds no variables, so its derivative term is
            // the literal 0.0; only the remaining three arguments are still parsed.
            xNodes = setOrNorNode(Arrays.copyOfRange(calculation, first + 1, second));
            yNodes = setOrNorNode(Arrays.copyOfRange(calculation, second + 1, c));
            zNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

            return new DivNode(new NumberNode(0.0), xNodes, yNodes, zNodes);
        }
        else
        {
            // For any other result, the remaining arguments are not parsed at all.
            return new NumberNode(Decimal.NAN);
        }
    }

    /**
     * Same 3 × 1 requirement as setDivNode, but builds three difference trees: row 2 under code 4
     * minus row 1 under code 5, row 0 under code 5 minus row 2 under code 3, and row 1 under code
     * 3 minus row 0 under code 4. A numeric vector gets three 0.0 leaves, anything else NaN.
     */
    public static CalculationTreeNode setCurlNode(CalculationElement[] calculation)
    {
        CalculationTreeNode fxNodes;
        CalculationTreeNode xNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;

        int first = 0;
        int second = 0;
        int c;

        int currentBrackets = 0;

        // Find the three top-level argument separators.
        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && second != 0)
            {
                break;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first != 0 && second == 0)
            {
                second = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first == 0)
            {
                first = c;
            }
        }

        if (c >= calculation.length)
        {
            c = 0;
        }

        // The first argument is simplified before the shape test, so an expression that reduces to
        // a 3 × 1 matrix is accepted even if it was not written as one.
        fxNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, first)).simplify();

        if (fxNodes instanceof MatrixNode && ((MatrixNode) fxNodes).rows == 3 && ((MatrixNode) fxNodes).columns == 1)
        {
            // Six cross derivatives, one for each pairing of a row with a code other than its own:
            // row 0 with 4 and 5, row 1 with 3 and 5, row 2 with 3 and 4.
            CalculationTreeNode dFxdy = ((MatrixNode) fxNodes).nodes[0][0].derivative(4);
            CalculationTreeNode dFxdz = ((MatrixNode) fxNodes).nodes[0][0].derivative(5);
            CalculationTreeNode dFydx = ((MatrixNode) fxNodes).nodes[1][0].derivative(3);
            CalculationTreeNode dFydz = ((MatrixNode) fxNodes).nodes[1][0].derivative(5);
            CalculationTreeNode dFzdx = ((MatrixNode) fxNodes).nodes[2][0].derivative(3);
            CalculationTreeNode dFzdy = ((MatrixNode) fxNodes).nodes[2][0].derivative(4);

            // The three differences are built in the order that CurlNode expects its first three
            // arguments, so swapping operands here would change the sign of a component.
            SubtractNode xCurl = new SubtractNode(dFzdy, dFydz);
            SubtractNode yCurl = new SubtractNode(dFxdz, dFzdx);
            SubtractNode zCurl = new SubtractNode(dFydx, dFxdy);

            xNodes = setOrNorNode(Arrays.copyOfRange(calculation, first + 1, second));
            yNodes = setOrNorNode(Arrays.copyOfRange(calculation, second + 1, c));
            zNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

            return new CurlNode(xCurl, yCurl, zCurl, xNodes, yNodes, zNodes);
        }
        else if (fxNodes instanceof NumberNode && ((NumberNode) fxNodes).mathObject.isMatrix() && ((Matrix) ((NumberNode) fxNodes).mathObject).rows == 3 && ((Matrix) ((NumberNode) fxNodes).mathObject).columns == 1)
        {
            xNodes = setOrNorNode(Arrays.copyOfRange(calculation, first + 1, second));
            yNodes = setOrNorNode(Arrays.copyOfRange(calculation, second + 1, c));
            zNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

            // A constant numeric vector gives three 0.0 leaves, one per component.
            return new CurlNode(new NumberNode(0.0), new NumberNode(0.0), new NumberNode(0.0), xNodes, yNodes, zNodes);
        }
        else
        {
            return new NumberNode(Decimal.NAN);
        }
    }

    /**
     * Each chosen tree is differentiated twice with the same code, for 3, 4 and 5 in turn, and the
     * three results are added. A 3 × 1 MatrixNode gets one such sum per row and a
     * LaplaceVectorNode; a MatrixNode of any other shape gives NaN; anything else, a numeric
     * constant included, takes the scalar path.
     */
    public static CalculationTreeNode setLapNode(CalculationElement[] calculation)
    {
        CalculationTreeNode fxNodes;
        CalculationTreeNode fxxNode;
        CalculationTreeNode fyyNode;
        CalculationTreeNode fzzNode;
        CalculationTreeNode xNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;

        int first = 0;
        int second = 0;
        int c;

        int currentBrackets = 0;

        // Find the three top-level argument separators.
        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && second != 0)
            {
                break;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first != 0 && second == 0)
            {
                second = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first == 0)
            {
                first = c;
            }
        }

        if (c >= calculation.length)
        {
            c = 0;
        }

        fxNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, first)).simplify();

        if (fxNodes instanceof MatrixNode)
        {
            if (((MatrixNode) fxNodes).rows == 3 && ((MatrixNode) fxNodes).columns == 1)
            {
                CalculationTreeNode[] derivatives = new CalculationTreeNode[3];

                // derivatives[i] holds the sum for row i, so the three entries line up with the
                // rows of the input vector.
                for (int i = 0; i < 3; i++)
                {
                    // simplify() runs between the two derivative calls, as in the gradient
                    // builders, so the second derivative is taken of the reduced first derivative.
                    fxxNode = ((MatrixNode) fxNodes).nodes[i][0].derivative(3).simplify().derivative(3);
                    fyyNode = ((MatrixNode) fxNodes).nodes[i][0].derivative(4).simplify().derivative(4);
                    fzzNode = ((MatrixNode) fxNodes).nodes[i][0].derivative(5).simplify().derivative(5);

                    derivatives[i] = new AddNode(fxxNode, new AddNode(fyyNode, fzzNode));
                }

                xNodes = setOrNorNode(Arrays.copyOfRange(calculation, first + 1, second));
                yNodes = setOrNorNode(Arrays.copyOfRange(calculation, second + 1, c));
                zNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

                return new LaplaceVectorNode(derivatives[0], derivatives[1], derivatives[2], xNodes, yNodes, zNodes);
            }

            // A MatrixNode that is not 3 × 1 yields NaN without parsing the remaining arguments.
            return new NumberNode(Decimal.NAN);
        }
        else
        {
            // Scalar path: the same double differentiation for codes 3, 4 and 5, summed as fxx +
            // (fyy + fzz) into one tree for LaplaceNode.
            fxxNode = fxNodes.derivative(3).simplify().derivative(3);
            fyyNode = fxNodes.derivative(4).simplify().derivative(4);
            fzzNode = fxNodes.derivative(5).simplify().derivative(5);

            AddNode laplacian = new AddNode(fxxNode, new AddNode(fyyNode, fzzNode));

            xNodes = setOrNorNode(Arrays.copyOfRange(calculation, first + 1, second));
            yNodes = setOrNorNode(Arrays.copyOfRange(calculation, second + 1, c));
            zNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

            return new LaplaceNode(laplacian, xNodes, yNodes, zNodes);
        }
    }

    /**
     * Two arguments split at the first top-level separator: a function tree differentiated with
     * code 0, and a second tree passed along unchanged.
     */
    public static CalculationTreeNode setGradientNode(CalculationElement[] calculation)
    {
        CalculationTreeNode fxNodes;
        CalculationTreeNode innerNodes;

        int c;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0)
            {
                break;
            }
        }

        if (c >= calculation.length) // separator not found
        {
            c = 0;
        }

        // The argument is simplified, then differentiated, and the derivative tree is what
        // GradientNode stores, not the function itself.
        fxNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, c)).simplify().derivative(0);
        innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new GradientNode(fxNodes, innerNodes);
    }

    /**
     * Three arguments: a function differentiated with code 1 after simplifying, and two more trees
     * passed to Gradient2Node unchanged.
     */
    public static CalculationTreeNode setGradient2dxNode(CalculationElement[] calculation)
    {
        CalculationTreeNode fxNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;

        int min = 0;
        int c;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && min != 0) // second separator
            {
                break;
            }
            else if (calculation[c].type == '\u231f' && currentBrackets == 0 && min == 0) // first separator
            {
                min = c;
            }
        }

        if (c >= calculation.length) // second separator not found
        {
            c = 0;
        }

        // Example with separators at 4 and 6 in a 9-element slice: the function is [0, 4), then
        // [5, 6) and [7, 9).
        fxNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, min)).simplify().derivative(1);
        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, min + 1, c));
        zNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new Gradient2Node(fxNodes, yNodes, zNodes);
    }

    /**
     * Same three-argument shape as setGradient2dxNode; the only difference is derivative code 2
     * instead of 1, and both build a Gradient2Node.
     */
    public static CalculationTreeNode setGradient2dyNode(CalculationElement[] calculation)
    {
        CalculationTreeNode fxNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;

        int max = 0;
        int c;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && max != 0) // second separator
            {
                break;
            }
            else if (calculation[c].type == '\u231f' && currentBrackets == 0 && max == 0) // first separator
            {
                max = c;
            }
        }

        if (c >= calculation.length) // second separator not found
        {
            c = 0;
        }

        // Only the function tree is simplified and differentiated; the two other arguments stay as
        // parsed.
        fxNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, max)).simplify().derivative(2);
        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, max + 1, c));
        zNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new Gradient2Node(fxNodes, yNodes, zNodes);
    }

    /**
     * Four arguments: a function differentiated with code 3 after simplifying, and three more
     * trees passed to Gradient3Node unchanged.
     */
    public static CalculationTreeNode setGradient3dxNode(CalculationElement[] calculation)
    {
        CalculationTreeNode fxNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;
        CalculationTreeNode tNodes;

        int first = 0;
        int second = 0;
        int c;

        int currentBrackets = 0;

        // Find the three top-level argument separators.
        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && second != 0)
            {
                break;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first != 0 && second == 0)
            {
                second = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first == 0)
            {
                first = c;
            }
        }

        if (c >= calculation.length)
        {
            c = 0;
        }

        // The loop stopped on the third separator, so the function is [0, first) and the other
        // three parts sit between first, second, c and the end.
        fxNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, first)).simplify().derivative(3);

        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, first + 1, second));

        zNodes = setOrNorNode(Arrays.copyOfRange(calculation, second + 1, c));

        tNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new Gradient3Node(fxNodes, yNodes, zNodes, tNodes);
    }

    /**
     * Same four-argument shape as setGradient3dxNode, differentiating with code 4.
     */
    public static CalculationTreeNode setGradient3dyNode(CalculationElement[] calculation)
    {
        CalculationTreeNode fxNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;
        CalculationTreeNode tNodes;

        int first = 0;
        int second = 0;
        int c;

        int currentBrackets = 0;

        // Find the three top-level argument separators.
        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && second != 0)
            {
                break;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first != 0 && second == 0)
            {
                second = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first == 0)
            {
                first = c;
            }
        }

        if (c >= calculation.length)
        {
            c = 0;
        }

        // With separators at 1, 3 and 5 in a 7-element slice, the function is index 0 and the
        // other parts are indices 2, 4 and 6.
        fxNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, first)).simplify().derivative(4);

        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, first + 1, second));

        zNodes = setOrNorNode(Arrays.copyOfRange(calculation, second + 1, c));

        tNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new Gradient3Node(fxNodes, yNodes, zNodes, tNodes);
    }

    /**
     * Same four-argument shape as setGradient3dxNode, differentiating with code 5.
     */
    public static CalculationTreeNode setGradient3dzNode(CalculationElement[] calculation)
    {
        CalculationTreeNode fxNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;
        CalculationTreeNode tNodes;

        int first = 0;
        int second = 0;
        int c;

        int currentBrackets = 0;

        // Find the three top-level argument separators.
        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && second != 0)
            {
                break;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first != 0 && second == 0)
            {
                second = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first == 0)
            {
                first = c;
            }
        }

        if (c >= calculation.length)
        {
            c = 0;
        }

        // Only the choice of code separates this builder from the two before it; all three build a
        // Gradient3Node.
        fxNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, first)).simplify().derivative(5);

        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, first + 1, second));

        zNodes = setOrNorNode(Arrays.copyOfRange(calculation, second + 1, c));

        tNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new Gradient3Node(fxNodes, yNodes, zNodes, tNodes);
    }

    /**
     * Same two-argument split as setGradientNode, but the function is differentiated twice with
     * code 0, simplifying in between; the result still goes into a GradientNode.
     */
    public static CalculationTreeNode setGradientd2dx2Node(CalculationElement[] calculation)
    {
        CalculationTreeNode fxNodes;
        CalculationTreeNode innerNodes;

        int c;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0)
            {
                break;
            }
        }

        if (c >= calculation.length) // separator not found
        {
            c = 0;
        }

        // simplify() runs before each derivative, so the second derivative works on a reduced tree
        // rather than the raw output of the first.
        fxNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, c)).simplify().derivative(0).simplify().derivative(0);
        innerNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new GradientNode(fxNodes, innerNodes);
    }

    /**
     * Three arguments; the function is differentiated twice with code 1 and the result goes into a
     * Gradient2Node like the first-derivative builders.
     */
    public static CalculationTreeNode setGradientp2d2dx2Node(CalculationElement[] calculation)
    {
        CalculationTreeNode fxNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;

        int min = 0;
        int c;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && min != 0) // second separator
            {
                break;
            }
            else if (calculation[c].type == '\u231f' && currentBrackets == 0 && min == 0) // first separator
            {
                min = c;
            }
        }

        if (c >= calculation.length) // second separator not found
        {
            c = 0;
        }

        // The chain simplify, derivative, simplify, derivative is the same for every
        // second-derivative builder; only the two codes change.
        fxNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, min)).simplify().derivative(1).simplify().derivative(1);
        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, min + 1, c));
        zNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new Gradient2Node(fxNodes, yNodes, zNodes);
    }

    /**
     * Same three-argument shape, differentiating twice with code 2.
     */
    public static CalculationTreeNode setGradientp2d2dy2Node(CalculationElement[] calculation)
    {
        CalculationTreeNode fxNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;

        int max = 0;
        int c;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && max != 0) // second separator
            {
                break;
            }
            else if (calculation[c].type == '\u231f' && currentBrackets == 0 && max == 0) // first separator
            {
                max = c;
            }
        }

        if (c >= calculation.length) // second separator not found
        {
            c = 0;
        }

        // With separators at 2 and 4 in a 6-element slice, the function is [0, 2) and the other
        // parts are [3, 4) and [5, 6).
        fxNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, max)).simplify().derivative(2).simplify().derivative(2);
        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, max + 1, c));
        zNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new Gradient2Node(fxNodes, yNodes, zNodes);
    }

    /**
     * Mixed second derivative for Gradient2Node: code 1 first, then code 2, with a simplify
     * between them.
     */
    public static CalculationTreeNode setGradientp2d2dxdyNode(CalculationElement[] calculation)
    {
        CalculationTreeNode fxNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;

        int min = 0;
        int c;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && min != 0) // second separator
            {
                break;
            }
            else if (calculation[c].type == '\u231f' && currentBrackets == 0 && min == 0) // first separator
            {
                min = c;
            }
        }

        if (c >= calculation.length) // second separator not found
        {
            c = 0;
        }

        // The order of the two codes matters to the tree built: code 1 is applied to the function
        // and code 2 to that result.
        fxNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, min)).simplify().derivative(1).simplify().derivative(2);
        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, min + 1, c));
        zNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new Gradient2Node(fxNodes, yNodes, zNodes);
    }

    /**
     * Four arguments; the function is differentiated twice with code 3 and the result goes into a
     * Gradient3Node.
     */
    public static CalculationTreeNode setGradientp3d2dx2Node(CalculationElement[] calculation)
    {
        CalculationTreeNode fxNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;
        CalculationTreeNode tNodes;

        int first = 0;
        int second = 0;
        int c;

        int currentBrackets = 0;

        // Find the three top-level argument separators.
        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && second != 0)
            {
                break;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first != 0 && second == 0)
            {
                second = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first == 0)
            {
                first = c;
            }
        }

        if (c >= calculation.length)
        {
            c = 0;
        }

        // The three other arguments use the same cuts as setGradient3dxNode.
        fxNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, first)).simplify().derivative(3).simplify().derivative(3);

        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, first + 1, second));

        zNodes = setOrNorNode(Arrays.copyOfRange(calculation, second + 1, c));

        tNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new Gradient3Node(fxNodes, yNodes, zNodes, tNodes);
    }

    /**
     * Same four-argument shape, differentiating twice with code 4.
     */
    public static CalculationTreeNode setGradientp3d2dy2Node(CalculationElement[] calculation)
    {
        CalculationTreeNode fxNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;
        CalculationTreeNode tNodes;

        int first = 0;
        int second = 0;
        int c;

        int currentBrackets = 0;

        // Find the three top-level argument separators.
        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && second != 0)
            {
                break;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first != 0 && second == 0)
            {
                second = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first == 0)
            {
                first = c;
            }
        }

        if (c >= calculation.length)
        {
            c = 0;
        }

        // Only the two code values differ from setGradientp3d2dx2Node.
        fxNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, first)).simplify().derivative(4).simplify().derivative(4);

        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, first + 1, second));

        zNodes = setOrNorNode(Arrays.copyOfRange(calculation, second + 1, c));

        tNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new Gradient3Node(fxNodes, yNodes, zNodes, tNodes);
    }

    /**
     * Same four-argument shape, differentiating twice with code 5.
     */
    public static CalculationTreeNode setGradientp3d2dz2Node(CalculationElement[] calculation)
    {
        CalculationTreeNode fxNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;
        CalculationTreeNode tNodes;

        int first = 0;
        int second = 0;
        int c;

        int currentBrackets = 0;

        // Find the three top-level argument separators.
        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && second != 0)
            {
                break;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first != 0 && second == 0)
            {
                second = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first == 0)
            {
                first = c;
            }
        }

        if (c >= calculation.length)
        {
            c = 0;
        }

        // simplify() between the two derivatives keeps the second step working on a reduced tree.
        fxNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, first)).simplify().derivative(5).simplify().derivative(5);

        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, first + 1, second));

        zNodes = setOrNorNode(Arrays.copyOfRange(calculation, second + 1, c));

        tNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new Gradient3Node(fxNodes, yNodes, zNodes, tNodes);
    }

    /**
     * Mixed second derivative for Gradient3Node: code 3 first, then code 4.
     */
    public static CalculationTreeNode setGradientp3d2dxdyNode(CalculationElement[] calculation)
    {
        CalculationTreeNode fxNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;
        CalculationTreeNode tNodes;

        int first = 0;
        int second = 0;
        int c;

        int currentBrackets = 0;

        // Find the three top-level argument separators.
        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && second != 0)
            {
                break;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first != 0 && second == 0)
            {
                second = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first == 0)
            {
                first = c;
            }
        }

        if (c >= calculation.length)
        {
            c = 0;
        }

        // Example with separators at 3, 5 and 7 in a 9-element slice: the function is [0, 3) and
        // the other parts are indices 4, 6 and 8.
        fxNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, first)).simplify().derivative(3).simplify().derivative(4);

        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, first + 1, second));

        zNodes = setOrNorNode(Arrays.copyOfRange(calculation, second + 1, c));

        tNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new Gradient3Node(fxNodes, yNodes, zNodes, tNodes);
    }

    /**
     * Mixed second derivative for Gradient3Node: code 3 first, then code 5.
     */
    public static CalculationTreeNode setGradientp3d2dxdzNode(CalculationElement[] calculation)
    {
        CalculationTreeNode fxNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;
        CalculationTreeNode tNodes;

        int first = 0;
        int second = 0;
        int c;

        int currentBrackets = 0;

        // Find the three top-level argument separators.
        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && second != 0)
            {
                break;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first != 0 && second == 0)
            {
                second = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first == 0)
            {
                first = c;
            }
        }

        if (c >= calculation.length)
        {
            c = 0;
        }

        // Same separators and cuts as the other four-argument gradient builders.
        fxNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, first)).simplify().derivative(3).simplify().derivative(5);

        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, first + 1, second));

        zNodes = setOrNorNode(Arrays.copyOfRange(calculation, second + 1, c));

        tNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new Gradient3Node(fxNodes, yNodes, zNodes, tNodes);
    }

    /**
     * Mixed second derivative for Gradient3Node: code 4 first, then code 5.
     */
    public static CalculationTreeNode setGradientp3d2dydzNode(CalculationElement[] calculation)
    {
        CalculationTreeNode fxNodes;
        CalculationTreeNode yNodes;
        CalculationTreeNode zNodes;
        CalculationTreeNode tNodes;

        int first = 0;
        int second = 0;
        int c;

        int currentBrackets = 0;

        // Find the three top-level argument separators.
        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && second != 0)
            {
                break;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first != 0 && second == 0)
            {
                second = c;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && first == 0)
            {
                first = c;
            }
        }

        if (c >= calculation.length)
        {
            c = 0;
        }

        // This is the last of the second-derivative builders; all of them share one argument
        // layout and differ only in the codes passed to derivative.
        fxNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, first)).simplify().derivative(4).simplify().derivative(5);

        yNodes = setOrNorNode(Arrays.copyOfRange(calculation, first + 1, second));

        zNodes = setOrNorNode(Arrays.copyOfRange(calculation, second + 1, c));

        tNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new Gradient3Node(fxNodes, yNodes, zNodes, tNodes);
    }

    /**
     * Three arguments split at the first two top-level separators and passed to SigmaXNode as
     * mNodes, iNodes and fxNodes in written order; fxNodes takes everything after the second
     * separator.
     */
    public static CalculationTreeNode setSigmaXNode(CalculationElement[] calculation)
    {
        CalculationTreeNode mNodes;
        CalculationTreeNode iNodes;
        CalculationTreeNode fxNodes;

        int max = 0;
        int c;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && max != 0) // second separator
            {
                break;
            }
            else if (calculation[c].type == '\u231f' && currentBrackets == 0 && max == 0) // first separator
            {
                max = c;
            }
        }

        if (c >= calculation.length) // second separator not found
        {
            c = 0;
        }

        mNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, max));
        iNodes = setOrNorNode(Arrays.copyOfRange(calculation, max + 1, c));
        fxNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new SigmaXNode(mNodes, iNodes, fxNodes);
    }

    /**
     * Same three-argument split as setSigmaXNode, feeding PiXNode.
     */
    public static CalculationTreeNode setPiXNode(CalculationElement[] calculation)
    {
        CalculationTreeNode mNodes;
        CalculationTreeNode iNodes;
        CalculationTreeNode fxNodes;

        int max = 0;
        int c;

        int currentBrackets = 0;

        for (c = 0; c < calculation.length; c++)
        {
            if (Validity.isExtraOpen(calculation[c].type))
            {
                currentBrackets++;
            }

            if (Validity.isExtraClose(calculation[c].type))
            {
                currentBrackets--;
            }

            if (calculation[c].type == '\u231f' && currentBrackets == 0 && max != 0) // second separator
            {
                break;
            }
            else if (calculation[c].type == '\u231f' && currentBrackets == 0 && max == 0) // first separator
            {
                max = c;
            }
        }

        if (c >= calculation.length) // second separator not found
        {
            c = 0;
        }

        // All three parts are parsed from the loosest level, so the third can be any expression in
        // the variables handled by getNumber.
        mNodes = setOrNorNode(Arrays.copyOfRange(calculation, 0, max));
        iNodes = setOrNorNode(Arrays.copyOfRange(calculation, max + 1, c));
        fxNodes = setOrNorNode(Arrays.copyOfRange(calculation, c + 1, calculation.length));

        return new PiXNode(mNodes, iNodes, fxNodes);
    }

    public static CalculationTreeNode setMatrixNode(CalculationElement[] calculation)
    {
        // rows starts at 0 and gains one per top-level '>', so every row, the last included, ends
        // with '>'; columns starts at 1 because n separators in a row mean n + 1 cells.
        int rows = 0;
        int columns = 1;
        int bracketsCount = 0;

        for (int i = 0; i < calculation.length; i++)
        {
            if (Validity.isExtraOpen(calculation[i].type))
            {
                bracketsCount++;
            }

            if (Validity.isExtraClose(calculation[i].type))
            {
                bracketsCount--;
            }

            if (calculation[i].type == '>' && (bracketsCount == 0))
            {
                rows++;
            }
        }

        bracketsCount = 0;

        // The column scan starts at index 1, skipping the first element, so depth 0 here matches
        // depth 1 in the fill pass; it stops once the depth goes negative, so only the first row
        // is counted and its width is used for every row.
        for (int i = 1; i < calculation.length; i++)
        {
            if (Validity.isExtraOpen(calculation[i].type))
            {
                bracketsCount++;
            }

            if (Validity.isExtraClose(calculation[i].type))
            {
                bracketsCount--;
            }

            if (calculation[i].type == '\u231f' && (bracketsCount == 0))
            {
                columns++;
            }

            if (bracketsCount < 0) // end bracket
            {
                break;
            }
        }

        // Example: two top-level '>' elements and one separator in the first row give a 2 × 2
        // array.
        CalculationTreeNode[][] values = (CalculationTreeNode[][]) Array.newInstance(CalculationTreeNode.class, new int[]{rows, columns});

        bracketsCount = 0;

        int rowCounter = 0;
        int colCounter = 0;

        // The first cell starts at index 1, right after the element that opens the grid.
        int start = 1;

        for (int i = 0; i < calculation.length; i++)
        {
            if (Validity.isExtraOpen(calculation[i].type))
            {
                bracketsCount++;
            }

            if (Validity.isExtraClose(calculation[i].type))
            {
                bracketsCount--;
            }

            // A '>' closes the current row's last cell, which has no separator after it, and moves
            // filling to the next row.
            if (calculation[i].type == '>' && (bracketsCount == 0)) // row ends here
            {
                values[rowCounter][colCounter] = setOrNorNode(Arrays.copyOfRange(calculation, start, i));
                // start = i + 2 skips the '>' and the one element after it, so the next row's
                // first cell begins two places on.
                start = i + 2;

                rowCounter++;
                colCounter = 0;
            }

            // Separators at depth 1 split cells inside a row; the depth test ignores separators
            // nested inside a cell's own calls.
            if (calculation[i].type == '\u231f' && bracketsCount == 1) // column ends here
            {
                values[rowCounter][colCounter] = setOrNorNode(Arrays.copyOfRange(calculation, start, i));
                start = i + 1;

                colCounter++;
            }
        }

        return new MatrixNode(values);
    }

    public static CalculationTreeNode setDoubleListNode(CalculationElement[] calculation)
    {
        // columns starts at 0, not 1: every cell in a row, the last included, is followed by its
        // own separator, so the separator count equals the cell count.
        int columns = 0;
        int bracketsCount = 0;

        // Width comes from the first row only: starting at index 1 skips the opening element, and
        // the scan stops when depth falls below zero at that row's end.
        for (int i = 1; i < calculation.length; i++)
        {
            if (Validity.isExtraOpen(calculation[i].type))
            {
                bracketsCount++;
            }

            if (Validity.isExtraClose(calculation[i].type))
            {
                bracketsCount--;
            }

            if (calculation[i].type == '\u231f' && (bracketsCount == 0))
            {
                columns++;
            }

            if (bracketsCount < 0) // end bracket
            {
                break;
            }
        }

        // Exactly two rows are allocated, however many the input holds; with three values per row,
        // columns = 3 and the array is 2 × 3.
        CalculationTreeNode[][] values = (CalculationTreeNode[][]) Array.newInstance(CalculationTreeNode.class, new int[]{2, columns});

        bracketsCount = 0;

        int rowCounter = 0;
        int colCounter = 0;

        // The first cell starts at index 1, after the element that opens the first row.
        int start = 1;

        for (int i = 0; i < calculation.length; i++)
        {
            if (Validity.isExtraOpen(calculation[i].type))
            {
                bracketsCount++;
            }

            if (Validity.isExtraClose(calculation[i].type))
            {
                bracketsCount--;
            }

            // This test comes before the plain column test so that the last separator of a row
            // finishes the row instead of being treated as an ordinary cell end.
            if (calculation[i].type == '\u231f' && bracketsCount == 1 && colCounter == columns - 1) // last column of a row
            {
                values[rowCounter][colCounter] = setOrNorNode(Arrays.copyOfRange(calculation, start, i));
                // start jumps three places: past the separator and the two elements skipped just
                // below.
                start = i + 3;

                rowCounter++;
                // The two skipped elements never reach the depth updates, and after this jump the
                // column test below reads the element at the new index.
                i += 2;

                // Filling stops after the second row, so any further elements are ignored;
                // colCounter is reset only when another row follows.
                if (rowCounter == 2)
                {
                    break;
                }

                colCounter = 0;
            }

            // Ordinary cell end inside a row: the cell runs from start to just before the
            // separator, and the next cell begins right after it.
            if (calculation[i].type == '\u231f' && bracketsCount == 1) // column ends here
            {
                values[rowCounter][colCounter] = setOrNorNode(Arrays.copyOfRange(calculation, start, i));
                start = i + 1;

                colCounter++;
            }
        }

        return new MatrixNode(values);
    }

    public static CalculationTreeNode setListNode(CalculationElement[] calculation)
    {
        // One row, and columns starts at 0 because the separator count equals the value count when
        // every value carries a trailing separator.
        int rows = 1;
        int columns = 0;
        int bracketsCount = 0;

        for (int i = 0; i < calculation.length; i++)
        {
            if (Validity.isExtraOpen(calculation[i].type))
            {
                bracketsCount++;
            }

            if (Validity.isExtraClose(calculation[i].type))
            {
                bracketsCount--;
            }

            if (calculation[i].type == '\u231f' && bracketsCount == 0)
            {
                columns += 1;
            }

            if (bracketsCount < 0) // end bracket
            {
                break;
            }
        }

        CalculationTreeNode[][] values = (CalculationTreeNode[][]) Array.newInstance(CalculationTreeNode.class, new int[]{rows, columns});

        bracketsCount = 0;

        int colCounter = 0;

        // Unlike the matrix builders, the list slice has no opening element of its own, so the
        // first value starts at index 0 and depth 0 is top level.
        int start = 0;

        for (int i = 0; i < calculation.length; i++)
        {
            if (Validity.isExtraOpen(calculation[i].type))
            {
                bracketsCount++;
            }

            if (Validity.isExtraClose(calculation[i].type))
            {
                bracketsCount--;
            }

            // A separator at depth 0 ends the current value; separators inside nested calls are
            // skipped by the depth test.
            if (calculation[i].type == '\u231f' && bracketsCount == 0) // column ends here
            {
                values[0][colCounter] = setOrNorNode(Arrays.copyOfRange(calculation, start, i));
                start = i + 1;

                colCounter++;

                // Filling stops at the counted number of cells, so elements after the last counted
                // separator are not used, and colCounter cannot run past the array even if the
                // fill pass meets separators the count pass stopped before.
                if (colCounter == columns)
                {
                    break;
                }
            }
        }

        return new MatrixNode(values);
    }

    public static CalculationTreeNode setCompleteListNode(CalculationElement[] calculation)
    {
        int rows = 1;
        // columns starts at 1: n top-level separators mean n + 1 values.
        int columns = 1;
        int bracketsCount = 0;

        for (int i = 0; i < calculation.length; i++)
        {
            if (Validity.isExtraOpen(calculation[i].type))
            {
                bracketsCount++;
            }

            if (Validity.isExtraClose(calculation[i].type))
            {
                bracketsCount--;
            }

            if (calculation[i].type == '\u231f' && bracketsCount == 0)
            {
                columns += 1;
            }

            if (bracketsCount < 0) // end bracket
            {
                break;
            }
        }

        CalculationTreeNode[][] values = (CalculationTreeNode[][]) Array.newInstance(CalculationTreeNode.class, new int[]{rows, columns});

        bracketsCount = 0;

        int rowCounter = 0;
        int colCounter = 0;

        int start = 0;

        for (int i = 0; i < calculation.length; i++)
        {
            if (Validity.isExtraOpen(calculation[i].type))
            {
                bracketsCount++;
            }

            if (Validity.isExtraClose(calculation[i].type))
            {
                bracketsCount--;
            }

            // Each top-level separator closes the value that began at start; the final value is
            // not closed here because no separator follows it.
            if (calculation[i].type == '\u231f' && bracketsCount == 0) // column ends here
            {
                values[rowCounter][colCounter] = setOrNorNode(Arrays.copyOfRange(calculation, start, i));
                start = i + 1;

                colCounter++;
            }
        }

        // The last value has no separator after it, so it is stored after the loop, from the last
        // start to the end of the slice.
        values[rowCounter][colCounter] = setOrNorNode(Arrays.copyOfRange(calculation, start, calculation.length));

        return new MatrixNode(values);
    }

    /**
     * Two arguments split at the first top-level separator; the part before it becomes the left
     * child and the rest the right child of LognNode, in written order.
     */
    public static CalculationTreeNode setLognNode(CalculationElement[] calculation)
    {
        CalculationTreeNode leftChild;
        CalculationTreeNode rightChild;

        int bracketCount = 0;

        int i = 0;

        while (i < calculation.length)
        {
            if (Validity.isExtraOpen(calculation[i].type))
            {
                bracketCount++;
            }

            if (Validity.isExtraClose(calculation[i].type))
            {
                bracketCount--;
            }

            if (calculation[i].type == '\u231f' && bracketCount == 0)
            {
                break;
            }

            i++;
        }

        if (i >= calculation.length) // separator not found
        {
            i = 0;
        }

        leftChild = setOrNorNode(Arrays.copyOfRange(calculation, 0, i));
        rightChild = setOrNorNode(Arrays.copyOfRange(calculation, i + 1, calculation.length));

        return new LognNode(leftChild, rightChild);
    }

    /**
     * Same one-separator split as setLognNode, feeding RootnNode with the first argument as left
     * child and the rest as right child.
     */
    public static CalculationTreeNode setRootnNode(CalculationElement[] calculation)
    {
        CalculationTreeNode leftChild;
        CalculationTreeNode rightChild;

        int bracketCount = 0;

        int i = 0;

        while (i < calculation.length)
        {
            if (Validity.isExtraOpen(calculation[i].type))
            {
                bracketCount++;
            }

            if (Validity.isExtraClose(calculation[i].type))
            {
                bracketCount--;
            }

            if (calculation[i].type == '\u231f' && bracketCount == 0)
            {
                break;
            }

            i++;
        }

        if (i >= calculation.length) // separator not found
        {
            i = 0;
        }

        // Everything after the first top-level separator, further separators included, goes into
        // the right child.
        leftChild = setOrNorNode(Arrays.copyOfRange(calculation, 0, i));
        rightChild = setOrNorNode(Arrays.copyOfRange(calculation, i + 1, calculation.length));

        return new RootnNode(leftChild, rightChild);
    }

    /**
     * Leaf factory used by every parsing level for one-element slices. The element types listed
     * here become variable or random leaves whose values are produced when the tree is evaluated;
     * every other element becomes a NumberNode built from the element itself.
     */
    public static CalculationTreeNode getNumber(CalculationElement element)
    {
        switch (element.type)
        {
            case '\ue890':
                return new RanNode();
            case '\ue8e7':
                return new XNode();
            // Two different element types both map to ZNode.
            case '\ue8fa':
            case '\ue92b':
                return new ZNode();
            case '\ue900':
                return new YNode();
            case '\ue9f6':
                return new XnNode();
            case '\ue9f8':
                return new XnMinOneNode();
            // Any element not listed, including one that was meant as an operator, becomes a
            // NumberNode; this is also where a lone store element from setStoreNode ends up.
            default:
                return new NumberNode(element);
        }
    }
}

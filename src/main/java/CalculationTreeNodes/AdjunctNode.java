package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

//Node class to store the adjunct
public class AdjunctNode extends CalculationTreeNode {


    //variables
    private CalculationTreeNode adj;


    //primary constructor
    public AdjunctNode (CalculationTreeNode adj) {

        this.adj = adj;
    }



    /**
     * For [[a,b],[c,d]] the cofactors are [[d,-c],[-b,a]], and transposing gives the adjunct
     * [[d,-b],[-c,a]].
     */
    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {

        //adjunct is the transpose of the cofactors matrix
        return adj.result(x, y , z).cofactors().transposed();
    }

    @Override
    public CalculationTreeNode derivative(int variable) {

        //no derivative possible
        return new NumberNode(Decimal.NAN);
    }

    /**
     * Never folded to a number, even when the inner matrix is constant.
     */
    @Override
    public CalculationTreeNode simplify() {

        //pass on to simplify inner matrix
        return new AdjunctNode(adj.simplify());
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z) {

        return new AdjunctNode(adj.injectNodes(x, y, z));
    }
}

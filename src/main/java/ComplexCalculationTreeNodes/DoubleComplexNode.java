package ComplexCalculationTreeNodes;

import zaltara.scientificcalculatorprof.CalculationElement;
import zaltara.scientificcalculatorprof.Constants;
import zaltara.scientificcalculatorprof.Validity;

/**
 * Class for a tree node containing a Double
 */
public class DoubleComplexNode extends ComplexCalculationTreeNode {
    ////The contained double
    double[] number = new double[2];

    /**
     * Constructor setting the contained double
     * @param number the double to be contained
     */
    public DoubleComplexNode(double number){
        this.number[0] = number;
        this.number[1] = 0;
    }

    /**
     * Constructor converting a CalculationElement into a Double and setting that value to be contained
     * @param calculationElement the CalculationElement to convert
     */
    public DoubleComplexNode(CalculationElement calculationElement) {
        // Constants are looked up by type. Anything else is parsed from its number text with a
        // zero imaginary part.
        if(Validity.isConstant(calculationElement.type)){
            // This one type is set directly to 0 + 1i without a lookup.
            if(calculationElement.type == '\ue8a7') {
                this.number[0] = 0;
                this.number[1] = 1;
            }
            else{
                // The listed types take both re() and im() of the constant. Every other constant
                // is taken as real, with imaginary part zero.
                switch (calculationElement.type) {
                    //Constants with a complex value
                    case '\ue8ba':
                    case '\ue8bb':
                    case '\ue8bc':
                    case '\ue8bd':
                    case '\ue8be':
                    case '\uea3f':
                    case '\uea40':
                    case '\uea41':
                    case '\uea42':
                    case '\uea43':
                        this.number[0] = Constants.getConstant(calculationElement.type).re().toDouble();
                        this.number[1] = Constants.getConstant(calculationElement.type).im().toDouble();
                        break;
                    default:
                        this.number[0] = Constants.getConstant(calculationElement.type).toDouble();
                        this.number[1] = 0;
                        break;
                }
            }

        }
        else {
            this.number[0] = Validity.getDouble(calculationElement.number);
            this.number[1]=0;
        }
    }

    /**
     * Constructor taking in the real and imaginary parts as an array
     * @param number the array of real and imaginary parts
     */
    public DoubleComplexNode(double[] number){
        // The array is stored, not copied, and must hold at least two entries, because result
        // reads indices 0 and 1.
        this.number = number;
    }

    /**
     * Returns the contained number
     * @param ans the previous answer
     * @param stoReg the store register
     * @param userVariable the user variable
     * @param returnArray the array to return in
     */
    public void result(double ans, double stoReg, double userVariable, double[] returnArray){
        returnArray[0] = number[0];
        returnArray[1] = number[1];
    }

    /**
     * Makes a clone of this class and returns it
     * @return the clone
     */
    public ComplexCalculationTreeNode clone(){
        // Passes the same array, so the clone and this node share storage for their value.
        return new DoubleComplexNode(number);
    }
}

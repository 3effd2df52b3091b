/*
 * Forms the base of an expression tree over fractions held as long[2] of {numerator, denominator}.
 * Each node's result writes its value into valArray, and simplify normalises the node's own
 * numerator and denominator fields.
 */
package zaltara.scientificcalculatorprof;

public abstract class QuickFractionNode {
    public long gcd, lcm, numerator, denominator;

    /**
     * Moves a negative sign to the numerator, divides both parts by Functions.gcd, and turns a
     * zero value into 0/1. For example, -4/-6 becomes 4/6, and then 2/3 when the gcd is 2.
     */
    public void simplify(){
        if(denominator < 0){
            numerator = -numerator;
            denominator = -denominator;
        }
        if(numerator == 0){
            denominator = 1L;
        }else {
            gcd = Functions.gcd(numerator, denominator);
            numerator = numerator / gcd;
            denominator = denominator / gcd;
        }
    }


    /**
     * valArray receives the result, and returnArray is handed down to the children unchanged.
     */
    public abstract void result(long[] returnArray, long[] valArray);
}

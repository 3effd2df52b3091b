package zaltara.scientificcalculatorprof;

import java.math.BigInteger;

/**
 * These tables hold null or zero until setUp runs.
 */
public class Factorials {

    public static double[] lnfactorial = new double[201];
    public static BigInteger[] factorial = new BigInteger[201];

    public static BigInteger[] doubleFactorial = new BigInteger[321];

    public static void setUp(){

        BigInteger answer = BigInteger.ONE;
        lnfactorial[0] = 0d;
        factorial[0] = BigInteger.ONE;
        doubleFactorial[0] = BigInteger.ONE;

        //set up factorial
        for(int i=1;i<factorial.length;i++){
            answer = answer.multiply(BigInteger.valueOf(i));
            factorial[i] = answer;
            //also store as lns
            // 170! is the largest factorial that fits in a double, so the log is built up as a
            // running sum of logs rather than taken of the factorial.
            lnfactorial[i] = lnfactorial[i-1] + Math.log(i);
        }

        answer = BigInteger.ONE;

        //set up odd numbers
        for(int i=1;i<doubleFactorial.length;i+=2){
            answer = answer.multiply(BigInteger.valueOf(i));
            doubleFactorial[i] = answer;
        }

        answer = BigInteger.ONE;

        //set up even numbers
        for(int i=2;i<doubleFactorial.length;i+=2){
            answer = answer.multiply(BigInteger.valueOf(i));
            doubleFactorial[i] = answer;
        }

    }

}

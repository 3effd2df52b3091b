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
        double n = 0d;

        lnfactorial[0] = 0d;
        factorial[0] = BigInteger.ONE;
        doubleFactorial[0] = BigInteger.ONE;

        //set up factorial
        for(int i=1;i<factorial.length;i++){
            answer = answer.multiply(BigInteger.valueOf(i));
            factorial[i] = answer;
            //also store as lns
            n = answer.doubleValue();
            // 170! is the largest factorial that fits in a double, so from 171 on doubleValue
            // gives infinity and so does the log.
            lnfactorial[i] = Math.log(n);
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

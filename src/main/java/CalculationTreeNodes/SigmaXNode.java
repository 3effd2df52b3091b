/*
 * Summation node: evaluates the lower and upper bounds, then adds func at each integer from bot to
 * top inclusive. The counter is passed as x, and y and z pass through. Non-real or non-integer
 * bounds, or bot above top, give Decimal.NAN. A set stop flag on the current CalculationThread
 * aborts the loop with NaN.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

import zaltara.scientificcalculatorprof.CalculationThread;

public class SigmaXNode extends CalculationTreeNode{
    
    private CalculationTreeNode top;
    private CalculationTreeNode bot;
    private CalculationTreeNode func;
    
    public SigmaXNode(CalculationTreeNode bot, CalculationTreeNode top, CalculationTreeNode func){
        
        this.bot = bot;
        this.top = top;
        this.func = func;
        
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        
        MathObject botTerm = bot.result(x,y,z);
        MathObject topTerm = top.result(x,y,z);
        
        if(botTerm.isReal() && topTerm.isReal()){
            
            double bot = botTerm.toDouble();
            double top = topTerm.toDouble();
            
            // For example, bot = 2.5, or bot = 3 with top = 1, fails here and returns NaN.
            if(bot > top || bot%(double)1 != (double)0 || top%(double)1 != (double)0){
                return Decimal.NAN;
            }
            
            MathObject sum = func.result(botTerm, y,z);
            
            // The test runs before the increment, so the loop runs top − bot times: for bot = 1
            // and top = 3, the first term is f(1) and the loop adds f(2) and f(3).
            for(int i = (int)bot; i++ < (int)top; ){
                
                botTerm = botTerm.add(MyInteger.ONE);
                sum = sum.add(func.result(botTerm,y,z));
                
                // Checked after each added term; the cast requires the running thread to be a
                // CalculationThread, otherwise it throws ClassCastException.
                if(((CalculationThread)Thread.currentThread()).stop){
                    return Decimal.NAN;
                }
            } 
            
            return sum;
        }
        
        return Decimal.NAN;
    }

    public CalculationTreeNode derivative(int varIndex){
        
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify(){
        
        CalculationTreeNode tmpBot = bot.simplify();
        CalculationTreeNode tmpTop = top.simplify();
        CalculationTreeNode tmpFunc = func.simplify();
        
        if(tmpBot.isNumber() && tmpTop.isNumber() && tmpFunc.isNumber()){
            
            return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        }
        
        return new SigmaXNode(tmpBot, tmpTop, tmpFunc);
    }
    
    public CalculationTreeNode injectNodes(
            CalculationTreeNode old, 
            CalculationTreeNode xNode, 
            CalculationTreeNode yNode
            )
    {
        
        return new SigmaXNode(
                bot.injectNodes(old, xNode, yNode), 
                top.injectNodes(old, xNode, yNode), 
                func.injectNodes(old, xNode, yNode));
    }
}

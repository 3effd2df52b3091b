/*
 * Contract for every double expression node: evaluate with x, y and z, fold constants, deep-copy,
 * and report whether it is a constant.
 */
package DoubleCalculationTreeNodes;

public abstract class DoubleCalculationTreeNode{
    public abstract double result(double varValueX, double varValueY, double varValueZ);
    public abstract DoubleCalculationTreeNode simplify();
    public abstract DoubleCalculationTreeNode clone();
    public abstract boolean isDoubleNode();
}

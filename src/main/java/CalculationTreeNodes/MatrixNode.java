/*
 * Represents a grid of expression subtrees and applies every tree operation (evaluation,
 * differentiation, simplification, substitution) to each cell, keeping the same rows by columns
 * shape throughout. Evaluation collects the cell values into a MathObject array and hands it to
 * MathObject.valueOf. The other operations build a new MatrixNode from the per-cell results,
 * leaving this node's array untouched.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

import java.lang.reflect.Array;

public class MatrixNode extends CalculationTreeNode
	{
	public CalculationTreeNode[][] nodes;
	public int rows;
	public int columns;

	/**
	 * Rows come from the outer array length and columns from the first row only, so every row is
	 * taken to have that length. A zero-row array makes nodes[0] throw.
	 */
	public MatrixNode(CalculationTreeNode[][] nodes)
		{
		this.nodes = nodes;
		rows = nodes.length;
		columns = nodes[0].length;
		}
	public MathObject result(MathObject x, MathObject y, MathObject z)
		{
		int[] sizes = new int[] {rows, columns};
		// Array.newInstance with {rows, columns} allocates a full rectangular
		// MathObject[rows][columns].
		MathObject[][] mathObjects = (MathObject[][]) Array.newInstance(MathObject.class, sizes);
		for (int i = 0 ; i < rows ; i++)
			for (int j = 0 ; j < columns ; j++)
				mathObjects[i][j] = nodes[i][j].result(x, y, z);
		return MathObject.valueOf(mathObjects);
		}
	public CalculationTreeNode derivative(int n)
		{
		int[] sizes = new int[] {rows, columns};
		CalculationTreeNode[][] nodes1 = (CalculationTreeNode[][]) Array.newInstance(CalculationTreeNode.class, sizes);
		for (int i = 0 ; i < rows ; i++)
			for (int j = 0 ; j < columns ; j++)
				nodes1[i][j] = nodes[i][j].derivative(n);
		return new MatrixNode(nodes1);
		}
	public CalculationTreeNode simplify()
		{
		int[] sizes = new int[] {rows, columns};
		CalculationTreeNode[][] nodes1 = (CalculationTreeNode[][]) Array.newInstance(CalculationTreeNode.class, sizes);
		for (int i = 0 ; i < rows ; i++)
			for (int j = 0 ; j < columns ; j++)
				nodes1[i][j] = nodes[i][j].simplify();
		boolean allNumbers = true;
		for (int i = 0 ; i < rows ; i++)
			for (int j = 0 ; j < columns ; j++)
				allNumbers = allNumbers && nodes1[i][j].isNumber();
		// When every simplified cell is a number, the whole matrix collapses into one NumberNode
		// holding its evaluated value, with x, y and z passed as zero. A single non-number cell
		// keeps it a MatrixNode of simplified cells.
		if (allNumbers)
			return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
		return new MatrixNode(nodes1);
		}
	public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)
		{
		int[] sizes = new int[] {rows, columns};
		CalculationTreeNode[][] nodes1 = (CalculationTreeNode[][]) Array.newInstance(CalculationTreeNode.class, sizes);
		for (int i = 0 ; i < rows ; i++)
			for (int j = 0 ; j < columns ; j++)
				nodes1[i][j] = nodes[i][j].injectNodes(x, y, z);
		return new MatrixNode(nodes1);
		}
	}

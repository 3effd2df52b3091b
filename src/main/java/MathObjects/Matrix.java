/*
 * Holds a grid of MathObject elements and provides the calculator's matrix arithmetic, linear
 * algebra and list statistics. Arithmetic methods check the other operand's type tag and shape,
 * and return Decimal.NAN when these don't fit. Results are built as new Matrix objects from
 * element-wise MathObject calls. Determinant, inverse and the P/L/U displays all go through the
 * private PLUDecomposition, which works on a row-copied matrix and returns the swap count together
 * with P, L and U. toString and the String constructor form a storage round trip, and screenString
 * renders according to matrixType, while multiply, transposed and cofactors poll the current
 * CalculationThread's stop flag when not on the main looper.
 */
package MathObjects;

import android.os.Looper;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.Arrays;

import zaltara.scientificcalculatorprof.CalculationThread;
import zaltara.scientificcalculatorprof.Functions;
import zaltara.scientificcalculatorprof.GlobalSettings;

/**
 * Every instance sets the inherited type tag to '5', and the arithmetic methods test for that tag
 * before casting another MathObject to Matrix.
 */
public class Matrix extends MathObject {
    // Useful constants
    public static final int NORMAL = 0;
    /**
     * These values change only screenString: STAT_ANSW through CHI_SQ_ANSW print row 0 as a
     * labelled flat list, while NORMAL and the three TABLE_ values print the full grid behind an
     * opening bracket or label.
     */
    public static final int STAT_ANSW = 1;
    public static final int STAT_XY_ANSW = 2;
    public static final int CONF_INT_ANSW = 3;
    public static final int CHI_SQ_ANSW = 4;
    public static final int TABLE_Y_1 = 5;
    public static final int TABLE_Y_2 = 6;
    public static final int TABLE_XN = 7;

    // Matrix stuff
    public final MathObject element[][];
    /**
     * The constructors store the caller's array without copying, so later edits to that array show
     * in this matrix. swapRows and rowMultiply edit element in place but keep its shape, so rows
     * and columns stay valid after them.
     */
    public int rows;
    public int columns;

    /**
     * The array constructors set this to NORMAL unless given a type, and the storage constructor
     * leaves it at its default 0, which equals NORMAL, when no trailing digits follow the
     * elements.
     */
    public int matrixType;

    // Constructors
    Matrix(MathObject[] valueIn) {
        element = new MathObject[1][];
        rows = 1;
        columns = valueIn.length;

        // The given array becomes row 0 directly, giving a 1×n row matrix that shares the caller's
        // array.
        element[0] = valueIn;

        matrixType = NORMAL;

        type = '5';
    }

    Matrix(MathObject[] valueIn, int matrixTypeIn) {
        element = new MathObject[1][];
        rows = 1;
        columns = valueIn.length;

        element[0] = valueIn;

        matrixType = matrixTypeIn;

        type = '5';
    }

    Matrix(MathObject[][] valueIn) {
        element = valueIn;
        rows = valueIn.length;
        // Reading valueIn[0] needs at least one row, so an empty outer array throws here; the
        // column count is taken from row 0 alone.
        columns = valueIn[0].length;

        matrixType = NORMAL;

        type = '5';
    }

    Matrix(MathObject[][] valueIn, int matrixTypeIn) {
        element = valueIn;
        rows = valueIn.length;
        columns = valueIn[0].length;

        matrixType = matrixTypeIn;

        type = '5';
    }
    /**
     * Rebuilds a matrix from the text toString writes, but with its leading '5' already removed:
     * the text must start with the row count, since a leftover '5' would be read as part of that
     * number. After the rows, '€', the columns and '€' come the elements in row order, each as its
     * type character followed by its text in brackets, and then the matrixType digits.
     */
    Matrix(String storageString) {
        // Get the rows
        int index = 0;
        for(int loop=0; loop<storageString.length(); loop++) {
            if(storageString.charAt(loop)=='€') {
                // Everything before the first '€' is the row count, and index moves past that
                // separator.
                rows = Integer.parseInt(storageString.substring(0, loop));
                index = loop+1;
                break;
            }
        }

        // Get the columns
        for(int loop=index; loop<storageString.length(); loop++) {
            if(storageString.charAt(loop)=='€') {
                // The text between the first and second '€' is the column count.
                columns = Integer.parseInt(storageString.substring(index, loop));
                index = loop+1;
                break;
            }
        }

        // Create the element Matrix
        element = new MathObject[rows][columns];

        // Fill in the Matrix
        int bracketCount = 0;
        // bracketCount carries over between elements but returns to zero at each element's closing
        // bracket, so brackets nested inside an element's text do not end that element early.
        String number = "";
        for(int rowLoop=0; rowLoop<rows; rowLoop++)
            for (int columnLoop = 0; columnLoop < columns; columnLoop++) {
                // Get inside brackets
                for (int loop = index + 1; loop < storageString.length(); loop++) {
                    // The scan starts one past index, which skips the element's type character,
                    // and counts brackets until the one opened after that character is closed
                    // again.
                    if(storageString.charAt(loop)=='(')
                        bracketCount++;
                    if(storageString.charAt(loop)==')')
                        bracketCount--;
                    if (storageString.charAt(loop) == ')'&&bracketCount==0) {
                        // Adding two steps over the type character and the '(' makes the substring
                        // hold only the bracketed text. Example: for x(12) starting at index 10,
                        // the ')' is at 14, so number is the text from 12 to 14, namely 12.
                        index += 2;

                        number = storageString.substring(index, loop);
                        index = loop + 1;
                        break;
                    }
                }

                // Create object
                element[rowLoop][columnLoop] = MathObject.parseNumber(number);
            }

        // Get matrix type if not normal
        if(index<storageString.length())
            matrixType = Integer.parseInt(storageString.substring(index));

        type = '5';
    }

    /**
     * Writes the storage form that the String constructor reads back. Example: a 1×2 NORMAL matrix
     * yields '5', then 1€2€, then for each element its type character, '(', its own toString text
     * and ')', and finally 0 for the matrix type.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // Store the rows, columns
        builder.append('5');
        builder.append(rows);
        builder.append('€');
        builder.append(columns);
        builder.append('€');

        // Store each number
        for(int rowLoop=0; rowLoop<rows; rowLoop++)
            for(int columnLoop=0; columnLoop<columns; columnLoop++) {
                // The reader skips this type character by position and passes only the bracketed
                // text to parseNumber.
                builder.append(element[rowLoop][columnLoop].type);
                builder.append('(');

                builder.append(element[rowLoop][columnLoop].toString());

                builder.append(')');
            }

        // The reader takes everything after the last element's ')' as this number.
        builder.append(matrixType);

        return builder.toString();
    }

    // Check if infinite
    public boolean isInfinite() {
        // The OR keeps the answer true once it is set, so a single infinite element makes the
        // whole matrix report infinite.
        boolean answer = false;

        for(int rowLoop=0; rowLoop<rows; rowLoop++)
            for(int columnLoop=0; columnLoop<columns; columnLoop++)
                answer = answer||element[rowLoop][columnLoop].isInfinite();

        return answer;
    }

    public boolean isInteger() { return false; }

    // Check if undefined
    public boolean isUndefined() {
        boolean answer = false;

        for(int rowLoop=0; rowLoop<rows; rowLoop++)
            for(int columnLoop=0; columnLoop<columns; columnLoop++)
                answer = answer||element[rowLoop][columnLoop].isUndefined();

        return answer;
    }

    @Override
    public boolean isPlusInfinity() {
        return false;
    }

    @Override
    public boolean isMinusInfinity() {
        return false;
    }

    public double toDouble() { return Double.NaN; }

    @Override
    public int compare(double d) {
        // Every comparison with a double reports -1, so a matrix never compares equal to any
        // number.
        return -1;
    }

    @Override
    public MathObject checkSize() {
        return this;
    }

    // Addition of Matrices (add corresponding elements).
    public MathObject add(MathObject addendIn) {
        MathObject returnValue;

        // Only another matrix of exactly the same shape can be added; a number or a mismatched
        // shape gives Decimal.NAN.
        if (addendIn.type != '5')
            returnValue = Decimal.NAN;
        else {
            Matrix addend = (Matrix) addendIn;

            if (rows != addend.rows || columns != addend.columns)
                returnValue = Decimal.NAN;
            else {
                // Create a Matrix Matrix to hold the results.
                MathObject[][] result = new MathObject[rows][columns];

                // Add each element in the two inputs together.
                for (int rowLoop = 0; rowLoop < rows; rowLoop++)
                    for (int columnLoop = 0; columnLoop < columns; columnLoop++) {
                        result[rowLoop][columnLoop] = element[rowLoop][columnLoop].add(addend.element[rowLoop][columnLoop]);
                    }

                // Create a Matrix from our result.
                returnValue = new Matrix(result);
            }
        }

        return returnValue;
    }

    // Subtraction of Matrices (subtract the corresponding elements).
    public MathObject subtract(MathObject subtrahendIn) {
        MathObject returnValue;

        // The same tag and shape rules as add apply here.
        if (subtrahendIn.type != '5')
            returnValue = Decimal.NAN;
        else {
            Matrix subtrahend = (Matrix) subtrahendIn;

            if (rows != subtrahend.rows || columns != subtrahend.columns)
                returnValue = Decimal.NAN;
            else {
                // Create a Matrix Matrix to hold the results.
                MathObject[][] result = new MathObject[rows][columns];

                // Subtract each element in the second input from the first input, adding it to the same element in the result matrix.
                for (int rowLoop = 0; rowLoop < rows; rowLoop++)
                    for (int columnLoop = 0; columnLoop < columns; columnLoop++)
                        result[rowLoop][columnLoop] = element[rowLoop][columnLoop].subtract(subtrahend.element[rowLoop][columnLoop]);

                // Create a Matrix from our result.
                returnValue = new Matrix(result);
            }
        }

        return returnValue;
    }

    // Multiplies this matrix by another matrix, or by a number.
    public MathObject multiply(MathObject multiplierIn) {
        MathObject returnValue;

        // A matrix multiplier takes one of three paths: the cross product for two- or three-row
        // column vectors of equal length, otherwise the ordinary row-by-column product.
        if (multiplierIn.type == '5') {
            Matrix multiplier = (Matrix) multiplierIn;

            // If this and the multiplier matrices are 2D or 3D column vectors, perform the cross product.
            boolean crossProduct = columns == 1 && multiplier.columns == 1 && rows == multiplier.rows;

            // Two-row columns are treated as plane vectors, so only the third component is
            // non-zero. Example: (1,2) and (3,4) give 1·4 − 2·3 = −2, so the result is the column
            // (0,0,−2).
            if (crossProduct && rows == 2) {
                MathObject result[][] = new MathObject[3][1];

                result[0][0] = MyInteger.ZERO;
                result[1][0] = MyInteger.ZERO;
                result[2][0] = element[0][0].multiply(multiplier.element[1][0]).subtract(element[1][0].multiply(multiplier.element[0][0]));

                returnValue = new Matrix(result);
            }
            else if (crossProduct && rows == 3) {
                MathObject result[][] = new MathObject[3][1];

                // This is the three-component cross product. Example: (1,0,0) and (0,1,0) give 0·0
                // − 0·1 = 0 for the first two rows and 1·1 − 0·0 = 1 for the third, so the result
                // is (0,0,1).
                result[0][0] = element[1][0].multiply(multiplier.element[2][0]).subtract(element[2][0].multiply(multiplier.element[1][0]));
                result[1][0] = multiplier.element[0][0].multiply(element[2][0]).subtract(multiplier.element[2][0].multiply(element[0][0]));
                result[2][0] = element[0][0].multiply(multiplier.element[1][0]).subtract(element[1][0].multiply(multiplier.element[0][0]));

                returnValue = new Matrix(result);
            }
            else {
                // This matrix's column count must equal the multiplier's row count, read from the
                // arrays rather than the fields. A pair of 1×1 matrices also passes the
                // cross-product test but arrives here, because its row count is neither 2 nor 3.
                if (element[0].length != multiplier.element.length)
                    returnValue = Decimal.NAN;
                else {
                    // Create the results matrix.
                    MathObject[][] input = new MathObject[rows][multiplier.columns];

                    // Calculate each element of the result matrix
                    for (int elementRow = 0; elementRow < rows; elementRow++) {
                        // After each finished result row the code checks for cancellation; off the
                        // main thread the current thread must be a CalculationThread, or the cast
                        // throws.
                        for (int elementColumn = 0; elementColumn < multiplier.columns; elementColumn++) {
                            // Each entry starts at integer zero and accumulates the products over
                            // the shared dimension, so a 2×3 times 3×4 product yields 2×4 entries,
                            // each a sum of three terms.
                            input[elementRow][elementColumn] = MyInteger.ZERO;

                            for (int loop = 0; loop < multiplier.rows; loop++)
                                input[elementRow][elementColumn] = input[elementRow][elementColumn].add(element[elementRow][loop].multiply(multiplier.element[loop][elementColumn]));
                        }

                        // Return NaN if the thread has been canceled.
                        if (Looper.myLooper() != Looper.getMainLooper())
                            if (((CalculationThread) Thread.currentThread()).stop)
                                return Decimal.NAN;
                    }

                    // Return the results as a new Matrix.
                    returnValue = new Matrix(input);
                }
            }
        }
        // Check the multiplier is numeric.
        else if (!multiplierIn.isNumber())
            returnValue = Decimal.NAN;
        else {
            // Create the results matrix.
            MathObject[][] input = new MathObject[rows][columns];

            // Calculate each element of the result Matrix
            for (int rowLoop = 0; rowLoop < rows; rowLoop++)
                for (int columnLoop = 0; columnLoop < columns; columnLoop++)
                    input[rowLoop][columnLoop] = element[rowLoop][columnLoop].multiply(multiplierIn);

            // Return the results as a new Matrix.
            returnValue = new Matrix(input);
        }

        return returnValue;
    }

    /**
     * Row-reduces a copy of this matrix to an upper-triangular U and stores the multipliers in L,
     * so that P·A = L·U, where P is the identity with the same row swaps applied. With swaps true
     * it moves the largest-magnitude entry onto the diagonal; with false it swaps only when the
     * diagonal entry is exactly zero. It returns the swap count as an Integer, then P, L and U.
     * The loop treats column i as the pivot for row i, which assumes a square matrix; each caller
     * checks this.
     */
    private Object[] PLUDecomposition(boolean swaps) {
        // Copy this matrix, and create the lower (zeros) and permutation (identity) matrices.
        Matrix in = copyMatrix();
        // lower starts as zeros and is swapped together with in, so multipliers already recorded
        // move with their rows.
        Matrix lower = zerosMatrix(rows, columns);
        Matrix p = identityMatrix(rows);
        int swapCounter = 0;
        double max;

        // For each column...
        for (int i = 0; i < rows - 1; i++) {
            // Get the absolute values of the column from the diagonal down.
            double[] colAbs = new double[rows];
            for(int j = i; j < rows; j++) {
                colAbs[j]= in.element[j][i].abs().toDouble();

                if(colAbs[j]<0&&in.element[j][i].isDecimal()) {
                    in.element[j][i] = MyInteger.ZERO;
                    colAbs[j] = 0;
                }
            }

            // Find the row with the largest value in the column, from the diagonal down.
            int largestHelper = i;
            // Only a strictly larger value replaces max, so on a tie the earlier row stays the
            // pivot.
            max = colAbs[i];
            for (int j = i + 1; j < rows; j++) {
                // If the current row is larger than the largest found...
                if(colAbs[j]>max) {
                    // Set the largest helper
                    largestHelper = j;

                    // Set the max
                    max = colAbs[j];
                }
            }

            // If the column has a non zero element, operate on it.
            if (max != 0) {
                // Swap the row.
                if(largestHelper!=i&&(swaps||in.element[i][i].isZero())) {
                    // Example with swaps false on [[0,1],[1,0]]: the zero diagonal forces a swap
                    // with row 1, so swapCounter becomes 1 and LU later reports no decomposition.
                    swapCounter++;
                    in.swapRows(i, largestHelper);
                    lower.swapRows(i, largestHelper);
                    p.swapRows(i, largestHelper);
                }

                // Eliminate the column below the diagonal.
                for (int j = i + 1; j < rows; j++) {
                    // Work out the factor, subtract the scaled pivot row and record the factor in lower.
                    MathObject temp = in.element[j][i].divide(in.element[i][i]);
                    // temp is the multiplier that clears row j in column i, and rowMultiply adds
                    // −temp times the pivot row. When max is zero this whole step is skipped and
                    // that column of L stays zero.
                    in.rowMultiply(i, j, temp.negate());
                    lower.element[j][i] = temp;
                }
            }
        }

        // Set the diagonals of lower to 1
        for (int j = 0; j < rows; j++)
            lower.element[j][j] = MyInteger.ONE;

        // Example for [[1,2],[3,4]] with swaps true: row 1 holds the larger pivot 3, so the rows
        // swap. temp is 1/3 and the second row becomes 2 − 4/3 = 2/3, giving U = [[3,4],[0,2/3]],
        // L = [[1,0],[1/3,1]] and one swap.
        return new Object[]{swapCounter, p, lower, in};
    }

    /**
     * Shows the pivoted decomposition as A = Pᵀ·L·U. PLUDecomposition gives P·A = L·U, and a
     * permutation's transpose is its inverse, which is why the first text holds P transposed.
     */
    public MathObject PLU() {
        MathObject returnValue;

        if(rows!=columns)
            returnValue = Decimal.NAN;
        else {
            // Get the decomposed P, L, and U matrices, and the number of swaps used.
            Object[] PLUDecomposition = PLUDecomposition(true);
            Matrix p = (Matrix) PLUDecomposition[1];
            Matrix lower = (Matrix) PLUDecomposition[2];
            Matrix upper = (Matrix) PLUDecomposition[3];

            // Input the values into the string array
            String[] matrices = new String[5];
            matrices[0] = p.transposed().toString();
            // Each separator string pairs a display character with a multiplication sign between
            // two matrix texts.
            matrices[1] = String.valueOf('\ue9d5') + "\u00d7";
            matrices[2] = lower.toString();
            matrices[3] = String.valueOf('\ue9d5') + "\u00d7";
            matrices[4] = upper.toString();

            // Merge the string array into a single string.
            returnValue = MathObject.valueOf(matrices);
        }

        return returnValue;
    }

    /**
     * Plain LU uses no partial pivoting. If a zero diagonal still forces a swap, the matrix has no
     * L·U form without P, so the result is Decimal.NAN.
     */
    public MathObject LU() {
        MathObject returnValue;

        if(rows!=columns)
            returnValue = Decimal.NAN;
        else {
            // Get the decomposed P, L, and U matrices, and the number of swaps used.
            Object[] PLUDecomposition = PLUDecomposition(false);

            // Number of swaps greater than 0 means that there is no LU decomposition for this matrix.
            if((Integer) PLUDecomposition[0]>0)
                returnValue = Decimal.NAN;
            else {
                Matrix lower = (Matrix) PLUDecomposition[2];
                Matrix upper = (Matrix) PLUDecomposition[3];

                String[] matrices = new String[3];
                matrices[0] = lower.toString();
                matrices[1] = String.valueOf('\ue9d5') + "\u00d7";
                matrices[2] = upper.toString();

                // Merge the string array into a single string.
                returnValue = MathObject.valueOf(matrices);
            }
        }

        return returnValue;
    }

    /**
     * Builds the inverse one column at a time by solving L·U·x = P·e_c, which is the same as A·x =
     * e_c because P·A = L·U.
     */
    private MathObject quickInverse() {
        MathObject returnValue;

        // An exact zero determinant gives Decimal.NAN; this check runs a full decomposition of its
        // own before the one below.
        if(determinant().isZero())
            returnValue = Decimal.NAN;
        else {
            int[] dims = new int[2];
            dims[0] = rows;
            dims[1] = rows;

            Object[] PLUObjects = PLUDecomposition(true);
            MathObject[][] pInverse = ((Matrix) PLUObjects[1]).element;
            MathObject[][] l = ((Matrix) PLUObjects[2]).element;
            MathObject[][] u = ((Matrix) PLUObjects[3]).element;
            MathObject[][] inverse = (MathObject[][]) Array.newInstance(MathObject.class, dims);

            for (int c = 0; c < columns; c++) {
                // Go down
                for (int r = 0; r < rows; r++) {
                    // Column c of P supplies the permuted unit vector. Forward substitution needs
                    // no division because L has ones on its diagonal.
                    inverse[r][c] = pInverse[r][c];

                    for (int i = 0; i < r; i++)
                        inverse[r][c] = inverse[r][c].subtract(inverse[i][c].multiply(l[r][i]));
                }

                // Go up
                for (int r = rows - 1; r >= 0; r--) {
                    // Back substitution with U works upward from rows that are already solved. The
                    // pivot u[r][r] it then divides by is non-zero, because the determinant that
                    // passed the check above is ± the product of these pivots.
                    for (int i = r + 1; i < rows; i++)
                        inverse[r][c] = inverse[r][c].subtract(inverse[i][c].multiply(u[r][i]));

                    inverse[r][c] = inverse[r][c].divide(u[r][r]);
                }
            }

            returnValue = new Matrix(inverse);
        }

        return returnValue;
    }

    /**
     * The determinant is the product of U's diagonal, negated when the number of row swaps is odd.
     * For [[1,2],[3,4]] the diagonal is 3 and 2/3 after one swap, so the result is −(3·2/3) = −2.
     */
    private MathObject quickDeterminant() {
        Object[] PLUObjects = PLUDecomposition(true);

        Matrix u = (Matrix) PLUObjects[3];
        MathObject determinant = MyInteger.ONE;

        int swaps = (Integer) PLUObjects[0];
        MathObject negative;

        if(swaps%2==0)
            negative = MyInteger.ONE;
        else
            negative = MyInteger.ONE.negate();

        for(int loop=0; loop<u.rows; loop++)
            determinant = determinant.multiply(u.element[loop][loop]);
        determinant = determinant.multiply(negative);

        return determinant;
    }

    // Perform a multiplication of a row as part of the row reduction used by the PLU decomposition.
    public void rowMultiply(int baseRow, int rowDown, MathObject factor) {
        // The entry below the pivot is set to exact zero instead of being computed, so no rounding
        // remainder is left. Only columns to the right of baseRow change, because both rows are
        // already zero to the left of it.
        element[rowDown][baseRow] = MyInteger.ZERO;

        for(int loop=baseRow+1; loop<columns; loop++)
            element[rowDown][loop] = element[rowDown][loop].add(factor.multiply(element[baseRow][loop]));
    }

    // Swap two rows of a matrix. Used by the row reduction of the PLU decomposition.
    public void swapRows(int first, int second) {
        // Only the row references are exchanged, so the cost does not depend on the column count.
        MathObject[] temp = element[first];
        element[first] = element[second];
        element[second] = temp;
    }

    // Creates and returns a zeros matrix with dimensions as specified by the inputs.
    public static Matrix zerosMatrix(int rowCount, int columnCount) {
        int[] dims = new int[2];
        dims[0] = rowCount;
        dims[1] = columnCount;
        // Array.newInstance with these sizes gives a rowCount×columnCount array of nulls, which
        // the loop below fills with zeros.
        MathObject[][] identity = (MathObject[][]) Array.newInstance(MathObject.class, dims);

        for(int loop=0; loop < rowCount; loop++)
            for(int loop2=0; loop2<columnCount; loop2++)
                identity[loop][loop2] = MyInteger.ZERO;

        return new Matrix(identity);
    }

    // Creates and returns a copy of this matrix.
    public Matrix copyMatrix() {
        int[] dims = new int[2];
        dims[0] = rows;
        dims[1] = columns;
        // The rows are new arrays but the element objects are shared, so swaps and row updates
        // during decomposition leave this matrix's own rows untouched.
        MathObject[][] newArray = (MathObject[][]) Array.newInstance(MathObject.class, dims);

        // Copy each row
        for(int copyLoop=0; copyLoop<rows; copyLoop++)
            newArray[copyLoop] = Arrays.copyOf(element[copyLoop], element[copyLoop].length);

        return new Matrix(newArray);
    }

    /**
     * Dot product of two column vectors of the same length, computed as the 1×n transpose times
     * the n×1 multiplier. The transposed operand has n columns, so multiply never takes its
     * cross-product path here. Example: (1,2,3)·(4,5,6) = 4 + 10 + 18 = 32.
     */
    @Override
    public MathObject dot(MathObject multiplierIn) {
        MathObject returnValue;

        // The type test comes first, so with short-circuiting the casts run only when the argument
        // is a matrix.
        if(multiplierIn.type!='5'||columns!=1||((Matrix) multiplierIn).columns!=1||rows!=((Matrix) multiplierIn).rows)
            returnValue = Decimal.NAN;
        else {
            Matrix multiplier = (Matrix) multiplierIn;

            Matrix temp = (Matrix) transposed().multiply(multiplier);

            returnValue = temp.element[0][0];
        }

        return returnValue;
    }

    /**
     * Divides each element by the divisor; any divisor that fails isNumber gives Decimal.NAN.
     */
    public MathObject divide(MathObject divisorIn) {
        MathObject returnValue;

        // Check that the divisor is numeric.
        if (!divisorIn.isNumber())
            returnValue = Decimal.NAN;
        else {
            // Create the result Matrix.
            MathObject[][] input = new MathObject[rows][columns];

            // Calculate each element of the result Matrix
            for(int rowLoop=0; rowLoop<rows; rowLoop++)
                for(int columnLoop=0; columnLoop<columns; columnLoop++)
                    input[rowLoop][columnLoop] = element[rowLoop][columnLoop].divide(divisorIn);

            // Return the result as a Matrix.
            returnValue = new Matrix(input);
        }

        return returnValue;
    }

    // Calculates the power of this matrix.
    public MathObject power(MathObject exponentIn) {
        MathObject returnValue;

        // Check that the Matrix is square and the exponent is an integer.
        if(exponentIn.type!='6'||rows!=columns)
            returnValue = Decimal.NAN;
        else {
            // Of the negative exponents only −1 is handled, and it gives the inverse; any other
            // negative value gives Decimal.NAN.
            if(exponentIn.isNegative()) {
                // If the power input is -1, use quickInverse.
                if(exponentIn.compare(-1)==0)
                    returnValue = inverseMatrix();
                else
                    returnValue = Decimal.NAN;
            }
            else {
                // Exponent 0 gives a new identity matrix of the same size, while exponent 1
                // returns this matrix itself rather than a copy.
                if(exponentIn.compare(0)==0)
                    returnValue = identityMatrix(rows);
                else if(exponentIn.compare(1)==0)
                    returnValue = this;
                else {
                    int exponent = (int) exponentIn.toDouble();
                    MathObject result = MyInteger.ONE;
                    for(int loop=0; loop<exponent; loop++)
                        result = this.multiply(result);
                    returnValue = result;
                }
            }
        }

        return returnValue;
    }

    /**
     * A one-row matrix is a plain list of values. In a two-row matrix, row 1 holds the count for
     * each value in row 0, as statN and statSum show. The mean is the sum over that count, and
     * more than two rows gives Decimal.NAN.
     */
    public MathObject statMean() {
        MathObject returnValue;

        if(rows>2)
            returnValue = Decimal.NAN;
        else
            returnValue = statSum().divide(statN());

        return returnValue;
    }

    public MathObject statN() {
        MathObject returnValue;

        if(rows>2)
            returnValue = Decimal.NAN;
        else {
            // With two rows, n is the total of the count row, so values [1,2] with counts [3,1]
            // give n = 4.
            if(rows==1)
                returnValue = new MyInteger(columns);
            else {
                returnValue = MyInteger.ZERO;
                for(int loop=0; loop<columns; loop++)
                    returnValue = returnValue.add(element[1][loop]);
            }
        }

        return returnValue;
    }

    public MathObject statS() {
        MathObject returnValue;

        // The sample standard deviation scales σ by sqrt(n/(n−1)), so the eight-value example
        // under statSigma gives 2·sqrt(8/7); statN is evaluated twice, once for each use.
        if(rows>2)
            returnValue = Decimal.NAN;
        else
            returnValue = statN().divide(statN().subtract(MyInteger.ONE)).root().multiply(statSigma());

        return returnValue;
    }

    public MathObject statSigma() {
        MathObject returnValue;

        // Population standard deviation, computed as sqrt(Σx²/n − mean²). Example: 2,4,4,4,5,5,7,9
        // gives n = 8, mean 5 and Σx² = 232, so 232/8 − 25 = 4 and σ = 2.
        if(rows>2)
            returnValue = Decimal.NAN;
        else
            returnValue = statSum2().divide(statN()).subtract(statMean().multiply(statMean())).root();

        return returnValue;
    }

    public MathObject statSum() {
        MathObject returnValue;

        if(rows>2)
            returnValue = Decimal.NAN;
        else {
            returnValue = MyInteger.ZERO;
            // The two-row sum weights each value by its count: values [1,2] with counts [3,1] give
            // 1·3 + 2·1 = 5, so statMean gives 5/4.
            if(rows==1)
                for(int loop=0; loop<columns; loop++)
                    returnValue = returnValue.add(element[0][loop]);
            else
                for(int loop=0; loop<columns; loop++)
                    returnValue = returnValue.add(element[0][loop].multiply(element[1][loop]));
        }

        return returnValue;
    }

    public MathObject statSum2() {
        MathObject returnValue;

        if(rows>2)
            returnValue = Decimal.NAN;
        else {
            returnValue = MyInteger.ZERO;
            // Squares are weighted the same way, so the example above gives 1·1·3 + 2·2·1 = 7.
            if(rows==1)
                for(int loop=0; loop<columns; loop++)
                    returnValue = returnValue.add(element[0][loop].multiply(element[0][loop]));
            else
                for(int loop=0; loop<columns; loop++)
                    returnValue = returnValue.add(element[0][loop].multiply(element[0][loop]).multiply(element[1][loop]));
        }

        return returnValue;
    }

    public MathObject statSumXY() {
        MathObject returnValue;

        // Here the two rows are paired x and y values rather than values and counts, and the
        // result is Σxy over the columns.
        if(rows!=2)
            returnValue = Decimal.NAN;
        else {
            returnValue = MyInteger.ZERO;

            for (int loop = 0; loop < columns; loop++)
                returnValue = returnValue.add(element[0][loop].multiply(element[1][loop]));
        }

        return returnValue;
    }

    public MathObject statCov() {
        MathObject returnValue;

        if(rows!=2)
            returnValue = Decimal.NAN;
        else
            returnValue = statSumXY().divide(new MyInteger(columns)).
                    subtract(new Matrix(element[0]).statMean().multiply(new Matrix(element[1]).statMean()));

        return returnValue;
    }

    public MathObject statCorr() {
        MathObject returnValue;

        // Divides the covariance by the product of the two rows' population standard deviations.
        // Example: for the x and y above, σx = 0.5 and σy = 1, so the result is 0.5/0.5 = 1.
        if(rows!=2)
            returnValue = Decimal.NAN;
        else
            returnValue = statCov().divide(new Matrix(element[0]).statSigma().
                    multiply(new Matrix(element[1]).statSigma()));

        return returnValue;
    }

    public MathObject gcd() {
        MathObject returnValue;
        // Functions.gcd is folded over every element's double value in row order, starting from 0.
        // A NaN or zero result gives Decimal.NAN; otherwise the result becomes a BigDecimal built
        // from the exact double.
        double temp = 0;

        for(int rowloop=0; rowloop<rows; rowloop++)
            for(int columnLoop=0; columnLoop<columns; columnLoop++)
                temp = Functions.gcd(temp, element[rowloop][columnLoop].toDouble());

        if(Double.isNaN(temp)||temp==0)
            returnValue = Decimal.NAN;
        else
            returnValue = MathObject.valueOf(new BigDecimal(temp));

        return returnValue;
    }

    public MathObject lcm() {
        MathObject returnValue;

        // lcm folds in the same way but starts from 1.0, and only a NaN result is rejected.
        double temp = 1.0;

        for(int rowloop=0; rowloop<rows; rowloop++)
            for(int columnLoop=0; columnLoop<columns; columnLoop++)
                temp = Functions.lcm(temp, element[rowloop][columnLoop].toDouble());

        if(Double.isNaN(temp))
            returnValue = Decimal.NAN;
        else
            returnValue = MathObject.valueOf(new BigDecimal(temp));

        return returnValue;
    }

    // Creates and returns an identity matrix with the dimensions as specified by the input.
    public static Matrix identityMatrix(int size) {
        int[] dims = new int[2];
        dims[0] = size;
        dims[1] = size;
        MathObject[][] identity = (MathObject[][]) Array.newInstance(MathObject.class, dims);

        for(int i=0; i<size; i++)
            for(int j=0; j<size; j++)
                identity[i][j] = MyInteger.ZERO;
        for(int j=0; j<size; j++)
            identity[j][j] = MyInteger.ONE;

        return new Matrix(identity);
    }

    public MathObject inverseMatrix() {
        MathObject inverse;

        if(rows!=columns)
            inverse = Decimal.NAN;
        else
            inverse = quickInverse();

        return inverse;
    }

    /**
     * Turns an m×n matrix into an n×m one, taking the sizes from the arrays rather than the rows
     * and columns fields; the element objects are shared, not copied. A cancellation after any
     * source row returns a 1×1 matrix holding Decimal.NAN, so the result still has type Matrix.
     */
    public Matrix transposed() {
        // The array of the transposed Matrix will have the dimensions reversed from this Matrix.
        int[] dims = new int[2];
        dims[0] = element[0].length;
        dims[1] = element.length;
        MathObject[][] transposedElement = (MathObject[][]) Array.newInstance(MathObject.class, dims);

        // Copy each element to the new Matrix, switching the row and column.
        for(int rowLoop=0; rowLoop<element.length; rowLoop++){
            for(int columnLoop=0; columnLoop<element[0].length; columnLoop++)
                transposedElement[columnLoop][rowLoop] = element[rowLoop][columnLoop];

            // Return NaN if the thread has been canceled.
            if(Looper.myLooper() != Looper.getMainLooper())
                if (((CalculationThread) Thread.currentThread()).stop) {
                    return new Matrix(new MathObject[] {Decimal.NAN});
                }
        }

        return new Matrix(transposedElement);
    }

    public MathObject determinant() {
        MathObject returnValue;

        if(rows!=columns)
            returnValue = Decimal.NAN;
        else
            returnValue = quickDeterminant();

        return returnValue;
    }

    public MathObject cofactors() {
        MathObject returnValue;

        if(rows!=columns) {
            returnValue = Decimal.NAN;
        }
        else {
            // A 1×1 matrix has no smaller minor, and its single cofactor is taken as 1.
            if(element.length==1)
                returnValue = new Matrix(new MyInteger[]{MyInteger.ONE});
            else {
                // If the determinant is non zero, the cofactors come from the inverse; otherwise compute each minor.
                MathObject determinant = determinant();
                // With a non-zero determinant, the cofactors follow from det·A⁻¹ being the
                // adjugate, which is the transpose of the cofactor matrix. This path computes one
                // inverse instead of n² smaller determinants.
                if(!determinant.isZero())
                    returnValue = inverseMatrix().multiply(determinant).transposed();
                else {
                    int[] dims = new int[2];
                    dims[0] = element.length;
                    dims[1] = element.length;
                    MathObject[][] result = (MathObject[][]) Array.newInstance(MathObject.class, dims);

                    // For each element find the reduced determinent and use the checkerboard rule to decide if the result is negative.
                    for (int loop = 0; loop < element.length; loop++) {
                        for (int loop2 = 0; loop2 < element.length; loop2++) {
                            // sign works out to (−1)^(row+column), because each odd index flips
                            // it: entry (0,1) gets −1 and entry (1,1) gets +1.
                            int sign = 1;
                            if (loop % 2 != 0)
                                sign *= -1;
                            if (loop2 % 2 != 0)
                                sign *= -1;
                            // reduced takes 1-based indices, hence the loop + 1 and loop2 + 1.
                            result[loop][loop2] = new MyInteger(sign).multiply(reduced(loop + 1, loop2 + 1).determinant());
                        }

                        // Return NaN if the thread has been canceled.
                        if(Looper.myLooper() != Looper.getMainLooper())
                            if (((CalculationThread) Thread.currentThread()).stop)
                                return Decimal.NAN;
                    }

                    returnValue = new Matrix(result);
                }
            }
        }

        return returnValue;
    }

    /**
     * Returns the minor with one row and one column removed, both given 1-based. The four copies
     * fill the blocks above-left, above-right, below-left and below-right of the removed cross,
     * shifting later rows up by one and later columns left by one. Example: removing row 2 and
     * column 2 of a 3×3 matrix gives [[e00,e02],[e20,e22]].
     */
    public Matrix reduced(int missingRow, int missingColumn) {
        MathObject[][] result = new MathObject[rows - 1][columns - 1];

        for (int loop = 0; loop < missingRow - 1; loop++) {
            System.arraycopy(element[loop], 0, result[loop], 0, missingColumn - 1);
        }

        for (int loop = 0; loop < missingRow - 1; loop++) {
            System.arraycopy(element[loop], missingColumn, result[loop], missingColumn - 1, element[0].length - missingColumn);
        }

        for (int loop = missingRow; loop < element.length; loop++) {
            System.arraycopy(element[loop], 0, result[loop - 1], 0, missingColumn - 1);
        }

        for (int loop = missingRow; loop < element.length; loop++) {
            System.arraycopy(element[loop], missingColumn, result[loop - 1], missingColumn - 1, element[0].length - missingColumn);
        }

        return new Matrix(result);
    }

    public MathObject abs() {
        // The absolute value of a matrix is taken as its determinant, so for a non-square matrix
        // it is Decimal.NAN.
        return determinant();
    }

    /**
     * The Euclidean length is formed from column 0 of each row, squared, summed and rooted, so
     * (3,4) gives sqrt(9 + 16) = 5. When isVector is false the result is Decimal.NAN.
     */
    @Override
    public MathObject norm() {
        MathObject returnValue;

        if(isVector()) {
            MathObject sum = MyInteger.ZERO;
            for(int loop=0; loop<rows; loop++)
                sum = sum.add(element[loop][0].multiply(element[loop][0]));
            returnValue = sum.root();
        }
        else
            returnValue = Decimal.NAN;

        return returnValue;
    }

    public MathObject arg() { return Decimal.NAN; }

    // Return the negative of this Matrix
    public MathObject negate() {
        MathObject[][] newElement = new MathObject[rows][columns];

        for(int loopRow=0; loopRow<rows; loopRow++)
            for(int loopColumn=0; loopColumn<columns; loopColumn++)
                newElement[loopRow][loopColumn] = element[loopRow][loopColumn].negate();

        return new Matrix(newElement);
    }

    public boolean isNegative() {
        // The answer is true only when every element is negative. The non-short-circuit & still
        // visits the remaining elements after a non-negative one is found.
        boolean answer = true;

        for(int loopRow=0; loopRow<rows; loopRow++)
            for(int loopColumn=0; loopColumn<columns; loopColumn++)
                answer = answer&element[loopRow][loopColumn].isNegative();

        return answer;
    }

    /**
     * A matrix is never reported as zero, even when every element is zero.
     */
    public boolean isZero() { return false; }

    public boolean noMixedFraction() {
        // Only elements tagged '0' are cast to Fraction and asked isMixedFraction. The method
        // returns false if any of them is mixed, and true otherwise.
        boolean answer = false;

        for(int loopRow=0; loopRow<rows; loopRow++)
            for(int loopColumn=0; loopColumn<columns; loopColumn++)
                if(element[loopRow][loopColumn].type=='0')
                    answer = answer||((Fraction) element[loopRow][loopColumn]).isMixedFraction();

        return !answer;
    }

    // Get the string for this Matrix, formatted for screen display.
    public String screenString(int prec, GlobalSettings settings, int matrixID, int fractionFormat, boolean formatMultiply,
                               boolean useMixed) {
        StringBuilder result = new StringBuilder();

        // If normal, print Matrix with brackets, else special labels.
        if(matrixType!=NORMAL&&matrixType!=TABLE_Y_1&&matrixType!=TABLE_Y_2&&matrixType!=TABLE_XN) {
            // The answer types print only row 0, as a flat list after a label character. Values
            // are separated by '⌟' and a closing character follows the last one; any further rows
            // are not shown.
            switch (matrixType) {
                case CHI_SQ_ANSW:
                    result.append('\ue9e9');
                    break;
                case CONF_INT_ANSW:
                    result.append('\ue9e8');
                    break;
                case STAT_ANSW:
                    result.append('\ue9de');
                    break;
                case STAT_XY_ANSW:
                    result.append('\ue9e3');
                    break;
            }

            // Separators follow every element except the last, which is appended on its own below.
            for (int loop = 0; loop < columns - 1; loop++) {
                result.append(element[0][loop].screenString(prec, settings, matrixID, fractionFormat, formatMultiply, useMixed));
                result.append('⌟');
            }
            result.append(element[0][columns - 1].screenString(prec, settings, matrixID, fractionFormat, formatMultiply, useMixed));

            result.append('\u1edb');
        }
        else {
            // NORMAL opens with '[' while each TABLE_ type opens with its own label character;
            // every case closes with ']'.
            switch (matrixType) {
                case TABLE_Y_1:
                    result.append('\ue9ff');
                    break;
                case TABLE_Y_2:
                    result.append('\uea00');
                    break;
                case TABLE_XN:
                    result.append('\uea01');
                    break;
                default:
                    result.append('[');
                    break;
            }

            // Each row is wrapped in '<' and '>' with '⌟' between entries, so a 2×2 NORMAL matrix
            // prints as [<a⌟b><c⌟d>], with each entry's own screen string in place of a to d.
            for (int rowLoop = 0; rowLoop < rows; rowLoop++) {
                result.append('<');

                for (int columnLoop = 0; columnLoop < columns - 1; columnLoop++) {
                    result.append(element[rowLoop][columnLoop].screenString(prec, settings, matrixID, fractionFormat, formatMultiply, useMixed));
                    result.append('⌟');
                }
                result.append(element[rowLoop][columns - 1].screenString(prec, settings, matrixID, fractionFormat, formatMultiply, useMixed));

                result.append('>');
            }

            result.append(']');
        }

        return result.toString();
    }
}

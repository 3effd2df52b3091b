package zaltara.scientificcalculatorprof;

/**
 * Turns an expression string into a left-to-right array of CalculationElement tokens. Brackets are
 * balanced, the input is checked, signs are rewritten and implied multiplications are inserted.
 */
public class CalculationAlgorithm
{

    /**
     * All three factories share the same tokenising, so they accept and reject exactly the same
     * input.
     */
    static public CalculationTree createTree(String s) throws Exception {
        CalculationElement[] calc = setElementArray(s);
        return new CalculationTree(calc);
    }

    static public DoubleCalculationTree createDoubleTree(String s) throws Exception {
        CalculationElement[] calc = setElementArray(s);
        return new DoubleCalculationTree(calc);
    }

    static public ComplexCalculationTree createComplexTree(String s) throws Exception {
        CalculationElement[] calc = setElementArray(s);
        return new ComplexCalculationTree(calc);
    }

    /**
     * Any error message is a 1-based position in the string as rewritten so far, except "empty"
     * for empty input.
     */
    static public CalculationElement[] setElementArray(String s) throws Exception {
        // Without this, the charAt(0) and charAt(length-1) checks below would fail on an empty
        // string.
        if (s.length()==0) { throw new Exception("empty"); }

        // Brackets are balanced first so that the following checks always see paired round
        // brackets.
        s=setBrackets(s);

        int i;
        for (i=0; i<s.length(); i++) {
            //CHANGE THE UNARY MINUS OPERATOR FOLLOWING THE NUMBER MARKER CHAR TO A REGULAR MINUS OPERATOR
            if (s.charAt(i)=='\uE86D' && i<(s.length()-1) && s.charAt(i+1)=='\u2212') {
                // This swaps one char for one char, so the length and later indexes stay the same.
                s=s.substring(0,i+1)+"-"+s.substring(i+2,s.length());
            }
            //REMOVE SPACER CHARACTERS FROM THE CALCULATION
            if (Validity.isSpacer(s.charAt(i))) {
                s=s.substring(0,i)+s.substring(i+1,s.length());
                i--;
            }
        }

        // A trailing operator is rejected, and the last position is reported.
        if (Validity.isOperator(s.charAt(s.length()-1))) { throw new Exception(Integer.toString(s.length())); }
        if ((Validity.isOperatorNotUnary(s.charAt(0))) || Validity.isOperatorFunction(s.charAt(0))) { throw new Exception("1"); }

        //CHANGE A LEADING COMMA TO A DECIMAL POINT
        if (s.charAt(0)==',') { s=("."+s.substring(1,s.length())); }

        //Check the last char for the gamma function (needed for some exceptions)
        boolean gammaFunction = true;
        // These flags depend only on the final char, but the loop below uses them to reject
        // certain chars anywhere before it.
        if (s.charAt(s.length()-1)!='\uEA2F' && s.charAt(s.length()-1)!='\uEA30' && s.charAt(s.length()-1)!='\uEA31') {
            gammaFunction = false;
        }
        boolean complementaryErrorFunction = true;
        if (s.charAt(s.length()-1)!='\uEA32' && s.charAt(s.length()-1)!='\uEA33' && s.charAt(s.length()-1)!='\uEA34') {
            complementaryErrorFunction = false;
        }

        //EXCEPTIONS FOR CORRECT OPERATIONS
        for (i=0; i<s.length()-1; i++) {
            //CHANGE ANY COMMA TO A DECIMAL POINT
            if (s.charAt(i+1)==',') { s=s.substring(0,i+1)+"."+s.substring(i+2,s.length()); }

            //IF THERE ARE ANY STORE OPERATORS PRESENT, THROW AN EXCEPTION;
            if (Validity.isStore(s.charAt(i))) { throw new Exception(Integer.toString(i+1)); }

            //CHECK FOR EXCEPTIONS (SOMETIMES THE WRONG CHARS ARE BACK TO BACK)
            char a=s.charAt(i);
            // b is always in range because the loop stops one char before the end.
            char b=s.charAt(i+1);

            if (gammaFunction) { if (a=='\uE900' || a=='\uE8FA') { throw new Exception(Integer.toString(i+1)); } }
            if (complementaryErrorFunction) { if (a=='\uE8FA') { throw new Exception(Integer.toString(i+1)); } }

            //EXCEPTIONS FOR ERRORS WITH OPERATOR
            if (Validity.isOperator(a)) {
                // After an operator, only a number, a unary operator or an open bracket may
                // follow. The close brackets listed here are the only allowed exceptions.
                if ((Validity.isOperatorNotUnary(b)) ||
                        (Validity.isBracketClose(b) && b!='\u00BB' && b!='\uE9F9' && !(a=='\u231F'&&b=='>')) ||
                        Validity.isOperatorFunction(b)) {
                    throw new Exception(Integer.toString(i+1)); }
            }
            //EXCEPTIONS FOR ERRORS WITH OPEN BRACKET OPERATORS FOLLOWED BY OPERATOR
            if (Validity.isBracketOpen(a)) { if ((Validity.isOperatorNotUnary(b)) || (Validity.isBracketClose(b)) || Validity.isOperatorFunction(b)) { throw new Exception(Integer.toString(i+1)); } }

            //EXCEPTIONS FOR CONSTANTS OR NUMBERS AND NEGATIVE SIGNS
            if (Validity.isBracketClose(a) || Validity.isNumberDigit(a) || Validity.isConstant(a)|| Validity.isOperatorFunction(a)) { if (b=='-') { throw new Exception(Integer.toString(i+1)); } }

            //EXCEPTIONS FOR DOUBLE FACTORIAL SYMBOLS
            if (a=='!' || a=='\uE9EB') { if (b=='!' || b=='\uE9EB') { throw new Exception(Integer.toString(i+1)); } }
        }






        //MODIFY THE EXPRESSION TO CLEAN UP AND LOOK BETTER
        //PUT A 0 BEFORE THE INITIAL UNARY OPERATOR IF NEEDED
        if (Validity.isUnaryOperator(s.charAt(0)) && s.charAt(0)!='-') { s="0"+s; }
        //PUT A 0 BEFORE THE UNARY OPERATOR INSIDE THE OPEN BRACKET OPERATORS TO CLEAN UP LATER
        for (i=0; i<(s.length()-1); i++) {
            // The inserted '0' lands at i+1, so the next pass sees '0' and does not insert again.
            if (Validity.isBracketOpen(s.charAt(i)) || s.charAt(i)=='\u231F') { if (s.charAt(i+1)=='\u2212') { s=s.substring(0,i+1)+"0"+s.substring(i+1,s.length()); } }
        }

        //FIND THE TIME FUNCTION AND SET UP THE PROPER NOTATION FOR CALCULATION
        for (i=s.length()-1; i>=0; i--) {
            if (s.charAt(i)=='\u2019' || s.charAt(i)=='\u201D') {

                s=s.substring(0,i+1)+")"+s.substring(i+1,s.length());
                int j;
                for (j=i-1; j>=0; j--) {
                    // Each '+' goes to the right of j, so positions still to be visited to the
                    // left do not move.
                    if (s.charAt(j)=='\u00B0' || s.charAt(j)=='\u2019') {
                        s=s.substring(0,j+1)+"+"+s.substring(j+1,s.length());
                    }
                    if (s.charAt(j)=='\u00B0') { j--; break; }
                }
                if (j<0) { throw new Exception(Integer.toString(i+1)); }
                int k=0;
                if (Validity.isBracketClose(s.charAt(j))) {
                    for (; ; j--) {
                        if (Validity.isBracketClose(s.charAt(j))) { k++; }
                        if (Validity.isBracketOpen(s.charAt(j))) { k--; }
                        if (k==0) {
                            s=s.substring(0,j)+"("+s.substring(j,s.length());
                            break;
                        }
                    }
                    // The outer scan resumes left of the wrapped group, so it is not processed
                    // twice.
                    i=j;
                } else { //start is not a bracket close
                    for (; j>=0; j--) {
                        if (j==0 ) {
                            if (Validity.isValueDigit(s.charAt(j)) ||
                                    Validity.isConstant(s.charAt(j))) {
                                s = s.substring(0, j) + "(" + s.substring(j, s.length());
                            } else {
                                s = s.substring(0, j + 1) + "(" + s.substring(j + 1, s.length());
                            }
                            i=j;
                            break;
                        }
                        if (Validity.isValueDigit(s.charAt(j)) ||
                                (Validity.isUnaryOperator(s.charAt(j)) && s.charAt(j-1)=='\uE86D')) {} else {
                            // A constant is kept inside the new bracket. Any other stopping char
                            // stays outside it.
                            if (Validity.isConstant(s.charAt(j))) {
                                s = s.substring(0,j)+"("+s.substring(j,s.length()); }
                             else {
                                s = s.substring(0, j + 1) + "(" + s.substring(j + 1, s.length());
                             }
                            i=j+1;
                            break;
                        }
                    }
                }
            }
        }

        //SPLIT THE EXPRESSION INTO NUMBERS AND OPERATORS ON A STACK
        CalculationElementStack calc=new CalculationElementStack();

        // k is the length of the number being collected. The scan runs right to left, so the
        // leftmost token ends on top of the stack.
        int k=0;
        for (i=s.length()-1; i>-1; i--) {
            //If the char is not an operator, a constant, a bracket or a function, it is part of a number
            if (!Validity.isOperator(s.charAt(i)) &&
                    !Validity.isConstant(s.charAt(i)) &&
                    !Validity.isBracket(s.charAt(i)) &&
                    !Validity.isOperatorFunction(s.charAt(i)) &&
                    !Validity.isFunction(s.charAt(i))) {
                // A number that reaches the start of the string has no operator before it, so it
                // is flushed here.
                if (i==0) {
                    String q=s.substring(i,i+1+k);
                    calc.push(q);
                    if (!Validity.isQuickDouble(q)) {
                        throw new Exception(Integer.toString(1+k));
                    }
                } else {
                    k++;
                }
            }

            //If the char is an operator make sure it is not an unary negative sign which is two characters when l is greater than 0. Used to determine if the char should be pushed on the stack as an operation or a left side number.
            else
            {
                if ((s.charAt(i) == '+' || s.charAt(i)=='-') && i>0 && s.charAt(i-1)=='\uE86D') { k++; } else {
                if (k==0) {
                    //PUSH THE CHAR TO THE STACK BECAUSE IT IS AN OPERATOR.
                    calc.push(s.charAt(i));
                }
                //PUSH THE NUMBER THAT IS ON THE SIDE TO THE STACK.
                else {
                        // The number spans i+1 to i+k, and q is its exclusive end. q is also the
                        // position reported if the number is not a valid double.
                        int q=k+i+1;
                        String pushString=s.substring(i+1,q);
                        calc.push(pushString);
                        if (!Validity.isQuickDouble(pushString)) {
                            throw new Exception(Integer.toString(q));
                        }

                        calc.push(s.charAt(i));
                }
                // Reset so that the next number starts empty.
                k=0;
                }
            }
        }

        //PLACE STACK INTO ARRAY
        CalculationElementStack array=new CalculationElementStack();

        //DETERMINE IF THIS NEGATIVE NUMBER NEEDS ADDED -1 * TO THE INITIAL BEGINNING
        CalculationElement editor=calc.pop();
        if (editor.type=='-') { //Change the initial negative number construction to (-1*num).
            editor = new CalculationElement("-1");
            CalculationElement check=calc.pop();
            //A number follows, so '?' is used instead of a multiplication sign.
            if (check.type=='#') { calc.push(check); calc.push('?'); }
                else { calc.push(check); calc.push('\u00D7'); }
        }

        //MODIFY THE ENTIRE CHAR ARRAY
        CalculationElement check;
        // editor is the token on the left and check the one on its right. An inserted token
        // replaces check, and the original is pushed back so it is examined next.
        while ((check=calc.pop())!=null) {
            //Check for if to change negation sign between an operator and a right side number.
            if ((Validity.isOperator(editor.type) || Validity.isBracketOpen(editor.type)) && check.type=='-') { //Change the unnecessary negative number construction to (-1*num).
                // After an operator or open bracket, '-' is rewritten the same way as a leading
                // one: -1 times the operand.
                check = new CalculationElement("-1");
                CalculationElement pop=calc.pop();
                //A number follows, so '?' is used instead of a multiplication sign.
                if (pop.type=='#') { calc.push(pop); calc.push('?'); }
                    else { calc.push(pop); calc.push('\u00D7'); }
            }

            //Check for if to add a multiplication sign between an operator and a right side number.
            if ((Validity.isOperator(editor.type) ||
                    Validity.isBracketOpen(editor.type)) &&
                    check.type=='\u2212') {
                CalculationElement pop=calc.pop();
                //A number follows, so '?' is used instead of a multiplication sign.
                if (pop.type=='#') { calc.push(pop); calc.push('?'); }
                    else { calc.push(pop); calc.push('\u00D7'); }
            }

            if ((Validity.isOperator(editor.type) ||
                    Validity.isBracketOpen(editor.type)) &&
                    check.type=='+') {
                // A '+' after an operator or open bracket becomes 1 times the operand.
                check = new CalculationElement("1");
                CalculationElement pop=calc.pop();
                //A number follows, so '?' is used instead of a multiplication sign.
                if (pop.type=='#') { calc.push(pop); calc.push('?'); }
                else { calc.push(pop); calc.push('\u00D7'); }
            }

            //Add or change exceptions that are unusual cases of the regular pattern where that check.type=='#'
            if (editor.type=='#' && check.type=='{') {
                calc.push(check);
                check=new CalculationElement('*');
            }

            //Add a hidden multiplication sign between a left side number and an open bracket operator omitted construction.
            if (GlobalSettings.hiddenMultiplier) {
                if ((editor.type == '#' ||
                        Validity.isConstant(editor.type) ||
                        (Validity.isBracketClose(editor.type) && editor.type != '>')||
                        Validity.isOperatorFunction(editor.type)) &&
                        (check.type == '#' ||
                                (Validity.isBracketOpen(check.type) && check.type != '^' && check.type != '<') ||
                                Validity.isFunction(check.type) ||
                                Validity.isConstant(check.type))) {
                    calc.push(check);
                    check = new CalculationElement('$');
                }
            } else {
                //Add a multiplication sign between a left side number and an open bracket operator omitted construction.
                if ((editor.type == '#' ||
                        Validity.isConstant(editor.type) ||
                        (Validity.isBracketClose(editor.type) && editor.type != '>')||
                        Validity.isOperatorFunction(editor.type)) &&
                        (check.type == '#' ||
                                (Validity.isBracketOpen(check.type) && check.type != '^' && check.type != '<') ||
                                Validity.isFunction(check.type) ||
                                Validity.isConstant(check.type))) {
                    calc.push(check);
                    check = new CalculationElement('\u00D7');
                }
            }


            //PUSH THE ITEM ONTO THE ARRAY AND SHIFT TO THE CHECK ITEM
            array.push(editor);
            editor=check;
        }
        // The last token has no right-hand neighbour, so it is pushed after the loop.
        array.push(editor);

        // array has its last token on top, so filling from the end restores left-to-right order.
        CalculationElement[] arrayOut=new CalculationElement[array.count];
        for (i=array.count-1; i>=0; i--) {
            arrayOut[i]=array.pop();
        }

        //RETURN THE COMPLETED ARRAY
        return arrayOut;
    }

    /**
     * Balances round brackets. With GlobalSettings.autoBracket off, it throws the position instead
     * of inserting.
     */
    static public String setBrackets(String s) throws Exception {
        //BALANCE THE ROUND BRACKETS: MISSING ONES ARE ADDED IF AUTO BRACKETS ARE ON, OTHERWISE THE ERROR POSITION IS THROWN
        //CLEAR UP BRACKETS

        String c=s;
        int l=0;
        int i;

        for (i=0; i<c.length(); i++) {
            // BALANCE THE ROUND BRACKETS OF EACH SECTION INSIDE AN EXTRA OPEN BRACKET AT ITS OWN LEVEL
            char extra=c.charAt(i);
            if (Validity.isExtraOpen(extra)) { l=i; int k=0; int closedBrackets=0;
                // This loop only ends at the matching extra-close at depth 0.
                for (int pos=i+1; ; pos++) {
                    if (c.charAt(pos)=='\u231F' && k==0) {
                        // closedBrackets counts the '(' still open in the section, despite its
                        // name.
                        if (closedBrackets>0)
                        {
                            //REPORT THE ERROR POSITION
                            if (!GlobalSettings.autoBracket) {throw new Exception(Integer.toString(pos)); }
                            for (int j=0; j<closedBrackets; j++) {
                                c=c.substring(0,pos)+")"+c.substring(pos,c.length());
                                pos++;
                            }
                        }
                        l=pos; closedBrackets=0;
                    }
                    if (Validity.isExtraClose(c.charAt(pos)) && k==0) {
                        if (closedBrackets>0)
                        {
                            //REPORT THE ERROR POSITION
                            if (!GlobalSettings.autoBracket) {throw new Exception(Integer.toString(pos)); }
                            for (int j=0; j<closedBrackets; j++) {
                                c=c.substring(0,pos)+")"+c.substring(pos,c.length());
                                pos++;
                            }
                        }
                        break; }

                    if (c.charAt(pos)=='(' && k==0) {
                        closedBrackets++;
                    }

                    if (c.charAt(pos)==')' && k==0) {
                        closedBrackets--;
                        if (closedBrackets<0)
                        {
                            //REPORT THE ERROR POSITION
                            if (!GlobalSettings.autoBracket) {throw new Exception(Integer.toString(l+1)); }
                            // pos++ keeps pos on the same ')' after the '(' is inserted before it.
                            c=c.substring(0,l+1)+"("+c.substring(l+1,c.length());
                            pos++;
                            closedBrackets=0;
                        }
                    }

                    // k tracks nested extra brackets, so inner sections are skipped here. The
                    // outer loop reaches them later.
                    if (Validity.isExtraOpen(c.charAt(pos))) {k++;}
                    if (Validity.isExtraClose(c.charAt(pos))) {k--;}
                }
            }
        }

        l=0;
        // Second pass over the whole string. A ')' with no open partner gets a '(' prepended.
        for (i=0; i<c.length(); i++) {
            if (c.charAt(i)=='(') l++;
            if (c.charAt(i)==')') {
                l--;
                if (l<0) {
                    //REPORT THE ERROR POSITION
                    if (!GlobalSettings.autoBracket) {throw new Exception(Integer.toString(0)); }
                    else {
                        c="("+c;
                        l=0;
                        // The prepend shifts everything right by one, so i++ keeps i on the same
                        // ')'.
                        i++;
                    }
                }
            }
        }

        // Any '(' still open is closed at the end, and the end position is reported.
        if (l>0) {
            //REPORT THE ERROR POSITION
            if (!GlobalSettings.autoBracket) {throw new Exception(Integer.toString(c.length())); }
            else {
                for (int j=0; j<l; j++) {
                    c=c+")";
                }
            }
        }

        return c;
    }
}

/*
 * Builds and lays out one drawable equation line from an encoded string. The constructor splits
 * the text into child ScreenDrawable items: one per plain character, or one per bracketed or
 * delimited structure. The remaining methods size, position, paint and hit-test those children,
 * always walking them left to right. Layout depends on call order: within this class hMultiplier
 * is set only in setWidth, and setHeights then reads it. After that, setYpoint reads the heights
 * and draw reads the positions and extraWidth, while getCursorPos and drawCursor read the bounds
 * and cursorDraw rectangles that draw fills.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

//
// Class used to handle a parsed equation or answer (i.e. a line that must be drawn as an equation object)
//
public class DrawLine extends ScreenDrawable
{
    /**
     * Width of the digit 5 at the current text size, measured in setWidth. draw shifts the
     * children right by this amount whenever it paints the prefix glyph, and setWidth adds it to
     * width in some cases.
     */
    float extraWidth;
    /**
     * When true, setWidth adds no extra width and draw paints no prefix glyph.
     */
    boolean isAnswerLine = false;
    /**
     * Read only in draw, where it makes a line with an empty cursor range draw the prefix glyph
     * only if its first child has type 5.
     */
    boolean isFirstLine = false;
    /**
     * Sized by the counting passes in the constructor, so its length has to equal the number of
     * items the fill loop writes through index j.
     */
    ScreenDrawable[] drawables; //child objects that must be drawn
    /**
     * Both are read from cursorPos, before and after the children are constructed, so they differ
     * only when building the children changed cursorPos. cursorStart is also the position this
     * line reports and draws its own cursor at.
     */
    int cursorStart,cursorEnd;  //cursor range: is the cursor on the line and where?

    //Parses the string to create a valid set of child objects
    public DrawLine(String text, Paint paint)
    {
        // Type tag for this object; this class itself tells children apart by type and treats
        // types 2 and 5 specially in layout.
        type = 1;
        // The same Paint is handed to every child, and setWidth and draw resize its text size
        // before measuring or drawing.
        textPaint=paint;

        //Count the closing brackets whose opening bracket is not on this line
        int numBrackets=0, numExtraBrackets=0, bracketParity=0;
        // Pass 1: numBrackets ends as the count of ')' that no earlier '(' matches. Parity is
        // reset after each such close so that later pairs still balance. Example: "2)+3)" gives 2,
        // "a)(b)" gives 1 and "(a))" gives 1.
        for(int a=0; a<text.length(); a++)
        {
            // Round brackets inside a pair of characters that Validity classes as extra open and
            // extra close are ignored, so only depth-zero ones count.
            if(Validity.isExtraOpen(text.charAt(a))) numExtraBrackets++;
            if(Validity.isExtraClose(text.charAt(a))) numExtraBrackets--;

            if(text.charAt(a)=='(' && numExtraBrackets==0) bracketParity++;

            if(text.charAt(a)==')' && numExtraBrackets==0)
            {
                bracketParity--;
                if(bracketParity<0)
                {
                    numBrackets++;
                    bracketParity=0;
                }

            }
        }

        //The expression up to the last unopened closing bracket is a single item, so counting continues after it
        int run=0, sum=0;
        // Pass 2 finds the last unmatched ')' so that everything before it can become one item.
        // skip starts at numBrackets-1 and is tested before it is updated, so it reaches zero at
        // the last unopened close. Trace "2)+3)": skip starts at 1, drops to 0 at index 1, and the
        // ')' at index 4 stops the scan with run=5 and sum=1.
        if(numBrackets>0)
        {
            int skip=numBrackets-1, extraBracketsSkip=0;

            for (int a=0; a < text.length(); a++)
            {
                if (text.charAt(a) == ')' && extraBracketsSkip == 0 && skip == 0)
                {
                    run=a+1;
                    sum=1;
                    break;
                }

                if(Validity.isExtraOpen(text.charAt(a))) extraBracketsSkip++;
                if(Validity.isExtraClose(text.charAt(a))) extraBracketsSkip--;

                if (text.charAt(a) == '(' && extraBracketsSkip == 0) skip++;
                if (text.charAt(a) == ')' && extraBracketsSkip == 0) skip--;
            }
        }

        //Search the rest of the expression to determine how many child objects must be created
        for(int a=run; a<text.length(); a++)
        {
            // Pass 3 counts the remaining items from run onward: a '(' group, a matched
            // extra-bracket group or a single character each add one. Example: "2+(3*4)" gives 3,
            // namely '2', '+' and the bracket group.
            if(text.charAt(a)=='(')
            {
                //a bracket expression counts as one item, closed or not
                int extraBrackets=0, brackets=0, b;
                boolean closed=false;
                // b looks for the ')' that closes this group at both depths zero; the match test
                // comes before the depth updates, so the closing ')' is not counted as nesting.
                for(b=a+1; b<text.length(); b++)
                {
                    if(text.charAt(b)==')' && extraBrackets==0 && brackets==0){closed=true; break;}

                    if(Validity.isExtraOpen(text.charAt(b))) extraBrackets++;
                    if(Validity.isExtraClose(text.charAt(b))) extraBrackets--;

                    if(text.charAt(b)=='(' && extraBrackets==0) brackets++;
                    if(text.charAt(b)==')' && extraBrackets==0) brackets--;
                }

                sum++;
                // Setting a to b lets the loop step a++ move past the ')', so the group's contents
                // are not counted again; a=length-1 ends the pass.
                a = closed ? b : text.length()-1; //an unclosed bracket takes the remainder of the line
            }
            else if(Validity.isExtraOpen(text.charAt(a))) //a closed extra-bracket expression counts as one item
            {
                // Only a matched extra close ends the group; if none is found, sum is not raised
                // here and counting resumes at the next character.
                int brackets=0;
                for(int b=a+1; b<text.length(); b++)
                {
                    if(Validity.isExtraClose(text.charAt(b)) && brackets==0)
                    {
                        sum++;a=b;break;
                    }

                    if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                    if(Validity.isExtraClose(text.charAt(b))) brackets--;
                }
            }
            else
            {
                sum++;
            }
        }

        // Length comes from the counting passes above; the fill loop below writes into it by index
        // and relies on the count matching.
        drawables = new ScreenDrawable[sum];

        // Child constructors run between this read of cursorPos and the one after the fill loop.
        cursorStart = cursorPos;

        //Loop through the whole expression (within the line) and fill the drawables array with the appropriate elements
        int j=0, brackets=0;
        // Fill loop: each iteration builds one child at drawables[j], and any multi-character
        // structure moves a to its terminator so the for step lands on the next character. Within
        // a scan, brackets tracks extra-bracket depth and numBrackets tracks round-bracket depth.
        for(int a=0; a<text.length(); a++)
        {
            // Can only fire at a=0, since a successful search zeroes numBrackets. It repeats pass
            // 2's search and wraps text[0,b), without the ')', as an UNOPENED bracket.
            if(numBrackets>0) //the expression up to the last unopened closing bracket is drawn as one bracket item
            {
                // Decrementing first gives the same starting value, numBrackets-1, that pass 2
                // used for skip, so the same ')' is found.
                numBrackets--;
                for(int b=0; b<text.length(); b++)
                {
                    if(text.charAt(b)==')' && brackets==0 && numBrackets==0)
                    {
                        drawables[j]=new DrawBracket(text.substring(0,b), paint, DrawBracket.UNOPENED);
                        j++;
                        a=b; numBrackets=0; brackets=0;
                        break;
                    }

                    if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                    if(Validity.isExtraClose(text.charAt(b))) brackets--;

                    if(text.charAt(b)=='(' && brackets==0) numBrackets++;
                    if(text.charAt(b)==')' && brackets==0) numBrackets--;
                }

                // continue skips the shared j++ and counter reset at the bottom of the loop; this
                // branch already did both itself.
                continue;
            }

            // k is the first character after the structure's code character, and every argument
            // scan starts there.
            int k=a+1;
            int b;
            switch(text.charAt(a))
            {
                case '\ue891': case '\ue892': case '\ue893': case '\ue894': case '\ue895':
                case '\ue896': case '\ue897': case '\ue898': case '\ue899':
                case '\ue908': case '\ue909': case '\ue90a':
                case '\ue916': case '\ue917':
                case '\ue91b':
                case '\ue92c':
                case '\ue959': case '\ue95a': case '\ue95b':
                case '\ue9c3': case '\ue9c4': case '\ue9c5': case '\ue9c6': case '\ue9c9': case '\ue9ca':
                case '\uea38': case '\uea39': case '\uea3a': case '\uea3b': case '\uea3c': case '\uea3d':
                {
                    //standard function: the number of arguments depends on the function
                    int arraySize;
                    // A function with n arguments expects n-1 separators. For arraySize 3, the
                    // text after the code reads arg0, separator, arg1, separator, arg2,
                    // terminator, which fills ss[0] to ss[2].
                    switch(text.charAt(a))
                    {
                        case '\ue894': case '\ue91b':
                        case '\ue959': case '\ue95a': case '\ue95b':
                            arraySize=1; break;

                        case '\ue891': case '\ue892': case '\ue893': case '\ue895':
                        case '\ue9c3': case '\ue9ca':
                        case '\uea38': case '\uea39': case '\uea3a':
                            arraySize=2; break;

                        case '\ue898': case '\ue899':
                        case '\ue908': case '\ue90a':
                        case '\ue916': case '\ue917':
                        case '\ue92c':
                        case '\ue9c4':
                        case '\uea3b': case '\uea3c': case '\uea3d':
                            arraySize=3; break;

                        case '\ue896': case '\ue897':
                        case '\ue909':
                        case '\ue9c5': case '\ue9c9':
                            arraySize=4; break;

                        case '\ue902':
                        case '\ue9c6':
                            arraySize=5; break;

                        default:
                            arraySize=0; break;
                    }

                    String[] ss=new String[arraySize];
                    // d is where the current argument starts and e is the next free slot in ss;
                    // each separator closes one argument, and the terminator closes the last one.
                    int d=k, e=0;
                    for(b=k; b<text.length(); b++)
                    {
                        // Separators and terminators nested inside an extra-bracket pair belong to
                        // an inner structure, hence the brackets==0 test in this and every later
                        // scan.
                        if(text.charAt(b)=='\u231f' && brackets==0)
                        {
                            ss[e]=text.substring(d,b);
                            d=b+1;
                            e++;
                        }

                        if(text.charAt(b)=='\u1edb' && brackets==0)
                        {
                            ss[e]=text.substring(d,b);
                            drawables[j]=new DrawFunction(ss, text.charAt(a), paint);
                            // a=b makes the fill loop resume just after the terminator; each
                            // delimited case below does the same.
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;
                }

                case '\ue8bf': case '\ue8c0': case '\ue8c1': case '\ue8c2': case '\ue8c3':
                case '\ue905': case '\ue906':
                case '\ue913':
                case '\ue9df':
                    //list function
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)=='\u00bb' && brackets==0)
                        {
                            drawables[j]=new DrawListFunction(text.substring(k,b),text.charAt(a),paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;

                // Same scan as the list functions, but the content goes to DrawDoubleListFunction.
                case '\ue8ea': case '\ue8eb': case '\ue8ec': case '\ue8ed': case '\ue8ee': case '\ue8ef':
                case '\ue9e1': case '\ue9e2':
                case '\ue9e6': case '\ue9e7':
                    //double list function
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)=='\u00bb' && brackets==0)
                        {
                            drawables[j]=new DrawDoubleListFunction(text.substring(k,b),text.charAt(a),paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;

                case '\ue914':
                {
                    //five arguments, the first four separated
                    String ss1="", ss2="", ss3="", ss4="";
                    int d=0, e=0, f=0, g=0;
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)=='\u231f' && brackets==0 && f!=0)
                        {
                            ss4=text.substring(f,b);
                            g=b+1;
                        }

                        if(text.charAt(b)=='\u231f' && brackets==0 && f==0 && e!=0)
                        {
                            ss3=text.substring(e,b);
                            f=b+1;
                        }

                        if(text.charAt(b)=='\u231f' && brackets==0 && e==0 && d!=0)
                        {
                            ss2=text.substring(d,b);
                            e=b+1;
                        }

                        if(text.charAt(b)=='\u231f' && brackets==0 && d==0)
                        {
                            ss1=text.substring(k,b);
                            d=b+1;
                        }

                        if(text.charAt(b)=='\u1ed8' && brackets==0)
                        {
                            drawables[j]=new DrawIntxy(ss1,ss2,ss3,ss4,text.substring(g,b),paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;
                }

                // Fractional part, absolute value, ceil, floor and norm all take their content up
                // to the first ';' at extra-bracket depth zero.
                case '\ue92d':
                    //fractional part
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)==';' && brackets==0)
                        {
                            drawables[j]=new DrawFracPart(text.substring(k,b),paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;

                case '\ue93b': case '\uea49':
                {
                    //gradient with two arguments
                    String ss1="";
                    int d=0;
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)=='\u231f' && brackets==0)
                        {
                            ss1=text.substring(k,b);
                            d=b+1;
                        }

                        if(text.charAt(b)=='\u1ed9' && brackets==0)
                        {
                            drawables[j]=new DrawGradient(String.valueOf(text.charAt(a)),ss1,text.substring(d,b),paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;
                }

                case '\ue93c':
                {
                    //sum with three arguments
                    String ss1="", ss2="";
                    int d=0, e=0;
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)=='\u231f' && brackets==0 && d!=0)
                        {
                            ss2=text.substring(d,b);
                            e=b+1;
                        }

                        if(text.charAt(b)=='\u231f' && brackets==0 && d==0)
                        {
                            ss1=text.substring(k,b);
                            d=b+1;
                        }

                        if(text.charAt(b)=='\u1eda' && brackets==0)
                        {
                            drawables[j]=new DrawSigmaX(ss1,ss2,text.substring(e,b),paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;
                }

                // The first argument runs up to the separator, and the second runs from d up to
                // ':'.
                case '\ue93e':
                {
                    //nth root
                    String ss1="";
                    int d=0;
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)=='\u231f' && brackets==0)
                        {
                            ss1=text.substring(k,b);
                            d=b+1;
                        }

                        if(text.charAt(b)==':' && brackets==0)
                        {
                            drawables[j]=new DrawRootn(ss1,text.substring(d,b),paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;
                }

                case '\ue93f':
                {
                    //logarithmic expression
                    String ss1="";
                    int d=0;
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)=='\u231f' && brackets==0)
                        {
                            ss1=text.substring(k,b);
                            d=b+1;
                        }

                        if(text.charAt(b)=='\u00a1' && brackets==0)
                        {
                            drawables[j]=new DrawLogn(ss1,text.substring(d,b),paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;
                }

                case '\ue958':
                {
                    //product with three arguments
                    String ss1="", ss2="";
                    int d=0, e=0;
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)=='\u231f' && brackets==0 && d!=0)
                        {
                            ss2=text.substring(d,b);
                            e=b+1;
                        }

                        if(text.charAt(b)=='\u231f' && brackets==0 && d==0)
                        {
                            ss1=text.substring(k,b);
                            d=b+1;
                        }

                        if(text.charAt(b)=='\u2113' && brackets==0)
                        {
                            drawables[j]=new DrawPiX(ss1,ss2,text.substring(e,b),paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;
                }

                // Same split as the standard functions, with 6 or 12 slots depending on the code,
                // built as DrawSimul.
                case '\ue9c7': case '\ue9c8':
                {
                    //simultaneous equations
                    int arraySize;
                    switch(text.charAt(a))
                    {
                        case '\ue9c7': arraySize=6; break;
                        case '\ue9c8': arraySize=12; break;
                        default: arraySize=0; break;
                    }

                    String[] ss=new String[arraySize];
                    int d=k, e=0;
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)=='\u231f' && brackets==0)
                        {
                            ss[e]=text.substring(d,b);
                            d=b+1;
                            e++;
                        }

                        if(text.charAt(b)=='\u1edb' && brackets==0)
                        {
                            ss[e]=text.substring(d,b);
                            drawables[j]=new DrawSimul(ss, text.charAt(a), paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;
                }

                // Same separator-and-terminator split, with 11, 3, 2 or 1 slots depending on the
                // code.
                case '\ue9de': case '\ue9e3': case '\ue9e8': case '\ue9e9':
                {
                    //statistics functions
                    int arraySize;
                    switch(text.charAt(a))
                    {
                        case '\ue9de': arraySize=11; break;
                        case '\ue9e3': arraySize=3; break;
                        case '\ue9e8': arraySize=2; break;
                        case '\ue9e9': arraySize=1; break;
                        default: arraySize=0; break;
                    }

                    String[] ss=new String[arraySize];
                    int d=k, e=0;
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)=='\u231f' && brackets==0)
                        {
                            ss[e]=text.substring(d,b);
                            d=b+1;
                            e++;
                        }

                        if(text.charAt(b)=='\u1edb' && brackets==0)
                        {
                            ss[e]=text.substring(d,b);
                            drawables[j]=new DrawStat(ss, text.charAt(a), paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;
                }

                case '\ue9e5':
                    //confidence interval
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)=='\u00bb' && brackets==0)
                        {
                            drawables[j]=new DrawConfidenceInterval(text.substring(k,b),text.charAt(a),paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;

                // '[' uses arraySize 0 and the three other codes use 5, 6 or 7. The content up to
                // ']' is passed whole together with that number.
                case '[': case '\ue9ff': case '\uea00': case '\uea01':
                {
                    //matrix
                    int arraySize;
                    switch(text.charAt(a))
                    {
                        case '\ue9ff': arraySize=5; break;
                        case '\uea00': arraySize=6; break;
                        case '\uea01': arraySize=7; break;
                        default: arraySize=0; break;
                    }

                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)==']' && brackets==0)
                        {
                            drawables[j]=new DrawMatrix(text.substring(k,b), paint, arraySize);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;
                }

                case '\uea3e':
                    //norm
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)==';' && brackets==0)
                        {
                            drawables[j]=new DrawNorm(text.substring(k,b),paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;

                case '\uea44': case '\uea45': case '\uea4a': case '\uea4b': case '\uea4c':
                {
                    //gradient with three arguments
                    String ss1="", ss2="";
                    int d=0, e=0;
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)=='\u231f' && brackets==0 && d!=0)
                        {
                            ss2=text.substring(d,b);
                            e=b+1;
                        }

                        if(text.charAt(b)=='\u231f' && brackets==0 && d==0)
                        {
                            ss1=text.substring(k,b);
                            d=b+1;
                        }

                        if(text.charAt(b)=='\u1ed9' && brackets==0)
                        {
                            drawables[j]=new DrawGradientp2(String.valueOf(text.charAt(a)),ss1,ss2,text.substring(e,b),paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;
                }

                case '\uea46': case '\uea47': case '\uea48':
                case '\uea4d': case '\uea4e': case '\uea4f': case '\uea50': case '\uea51':
                case '\uea52': case '\uea53': case '\uea54': case '\uea55': case '\uea56':
                {
                    //gradient with four arguments
                    String ss1="", ss2="", ss3="";
                    int d=0, e=0, f=0;
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)=='\u231f' && brackets==0 && e!=0)
                        {
                            ss3=text.substring(e,b);
                            f=b+1;
                        }

                        if(text.charAt(b)=='\u231f' && brackets==0 && d!=0 && e==0)
                        {
                            ss2=text.substring(d,b);
                            e=b+1;
                        }

                        if(text.charAt(b)=='\u231f' && brackets==0 && d==0)
                        {
                            ss1=text.substring(k,b);
                            d=b+1;
                        }

                        if(text.charAt(b)=='\u1ed9' && brackets==0)
                        {
                            drawables[j]=new DrawGradientp3(String.valueOf(text.charAt(a)),ss1,ss2,ss3,text.substring(f,b),paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;
                }

                // Absolute-value content runs to ';' like the other single-argument wrappers.
                case '&':
                    //absolute value
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)==';' && brackets==0)
                        {
                            drawables[j]=new DrawAbs(text.substring(k,b),paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;

                // Here numBrackets counts nested '(' so that the ')' matching this one is found,
                // with extra-bracket depth also zero. Example: "(a(b))c" wraps "a(b)" and resumes
                // at 'c'.
                case '(':
                {
                    //bracket expression
                    boolean closed=false;
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)==')' && brackets==0 && numBrackets==0)
                        {
                            drawables[j]=new DrawBracket(text.substring(k,b), paint, DrawBracket.NORMAL);
                            closed=true;
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;

                        if(text.charAt(b)=='(' && brackets==0) numBrackets++;
                        if(text.charAt(b)==')' && brackets==0) numBrackets--;
                    }

                    //an unclosed bracket takes the remainder of the line
                    if(!closed)
                    {
                        // Without a match the rest of the line goes inside, and a=length-1 ends
                        // the fill loop after this item.
                        drawables[j]=new DrawBracket(text.substring(k), paint, DrawBracket.UNCLOSED);
                        a=text.length()-1;
                    }
                    break;
                }

                case '^':
                    //power
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)=='\u00bf' && brackets==0)
                        {
                            drawables[j]=new DrawPower(text.substring(k,b),paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;

                // Fraction: ss1 runs up to the latest depth-zero separator, and the second part
                // runs from d to '}'. Example: '{', "1", separator, "2", '}' yields
                // DrawFraction("1","2").
                case '{':
                {
                    //fraction
                    String ss1="";
                    int d=0;
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)=='\u231f' && brackets==0)
                        {
                            ss1=text.substring(k,b);
                            d=b+1;
                        }

                        if(text.charAt(b)=='}' && brackets==0)
                        {
                            drawables[j]=new DrawFraction(ss1,text.substring(d,b),paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;
                }

                // Root content runs to '@' at extra-bracket depth zero.
                case '\u221a':
                    //rooted expression
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)=='@' && brackets==0)
                        {
                            drawables[j]=new DrawRoot(text.substring(k,b),paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;

                // Ceil content runs to ';', as listed with the fractional part.
                case '\u2308':
                    //ceil
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)==';' && brackets==0)
                        {
                            drawables[j]=new DrawCeil(text.substring(k,b),paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;

                // Floor content runs to ';', as with ceil.
                case '\u230a':
                    //floor
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)==';' && brackets==0)
                        {
                            drawables[j]=new DrawFloor(text.substring(k,b),paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;

                case '\ue8ff':
                {
                    //integral with three arguments
                    String ss1="", ss2="";
                    int d=0, e=0;
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)=='\u231f' && brackets==0 && d!=0)
                        {
                            ss2=text.substring(d,b);
                            e=b+1;
                        }

                        if(text.charAt(b)=='\u231f' && brackets==0 && d==0)
                        {
                            ss1=text.substring(k,b);
                            d=b+1;
                        }

                        if(text.charAt(b)=='\u1ed8' && brackets==0)
                        {
                            drawables[j]=new DrawIntx(ss1,ss2,text.substring(e,b),paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;
                }

                case '\ue902': case '\ue9f5':
                {
                    //function with its own terminator
                    String[] ss=new String[text.charAt(a)=='\ue902' ? 5 : 4];
                    int d=k, e=0;
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)=='\u231f' && brackets==0)
                        {
                            ss[e]=text.substring(d,b);
                            d=b+1;
                            e++;
                        }

                        if(text.charAt(b)=='\ue9f9' && brackets==0)
                        {
                            ss[e]=text.substring(d,b);
                            drawables[j]=new DrawFunction(ss, text.charAt(a), paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;
                }

                case '\ue92f':
                {
                    //integral with seven arguments
                    String ss1="", ss2="", ss3="", ss4="", ss5="", ss6="";
                    int d=0, e=0, f=0, g=0, h=0, m=0;
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)=='\u231f' && brackets==0 && h!=0)
                        {
                            ss6=text.substring(h,b);
                            m=b+1;
                        }

                        if(text.charAt(b)=='\u231f' && brackets==0 && h==0 && g!=0)
                        {
                            ss5=text.substring(g,b);
                            h=b+1;
                        }

                        if(text.charAt(b)=='\u231f' && brackets==0 && g==0 && f!=0)
                        {
                            ss4=text.substring(f,b);
                            g=b+1;
                        }

                        if(text.charAt(b)=='\u231f' && brackets==0 && f==0 && e!=0)
                        {
                            ss3=text.substring(e,b);
                            f=b+1;
                        }

                        if(text.charAt(b)=='\u231f' && brackets==0 && e==0 && d!=0)
                        {
                            ss2=text.substring(d,b);
                            e=b+1;
                        }

                        if(text.charAt(b)=='\u231f' && brackets==0 && d==0)
                        {
                            ss1=text.substring(k,b);
                            d=b+1;
                        }

                        if(text.charAt(b)=='\u1ed8' && brackets==0)
                        {
                            drawables[j]=new DrawIntxyz(ss1,ss2,ss3,ss4,ss5,ss6,text.substring(m,b),paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;
                }

                case '\uea17':
                    //identity matrix
                    for(b=k; b<text.length(); b++)
                    {
                        if(text.charAt(b)=='\u1edb' && brackets==0)
                        {
                            drawables[j]=new DrawIdentMat(text.substring(k,b),paint);
                            a=b;
                            break;
                        }

                        if(Validity.isExtraOpen(text.charAt(b))) brackets++;
                        if(Validity.isExtraClose(text.charAt(b))) brackets--;
                    }
                    break;

                // Any other character becomes a one-character DrawElement, so this branch leaves a
                // where it is.
                default:
                    //element
                    drawables[j]=new DrawElement(text.substring(a,a+1),paint);
                    break;
            }

            // Move to the next slot and clear both depth counters, so the next scan starts at
            // depth zero whatever the previous scan left.
            j++;
            numBrackets=0;
            brackets=0;
        }

        cursorEnd=cursorPos;
    }

    public float getHeight()
    {
        return height;
    }

    /**
     * Returns {height, topHeight, bottomHeight}. Top and bottom are the largest of the children's
     * values and of hMultiplier, so an empty line is 2*hMultiplier tall. Uses the hMultiplier
     * stored by setWidth, so setWidth must run first.
     */
    public float[] setHeights()
    {
        //Calculates the top and bottom height of the line from the heights of its children

        //initial cursor height
        topHeight=hMultiplier;
        bottomHeight=hMultiplier;
        // Offset used only when the first child is type 5; at later positions it is recomputed
        // from the previous child.
        float currentbottomHeight=hMultiplier*-0.4f;
        float subHeight=0;

        for(int a=0; a<drawables.length; a++)
        {
            if(drawables[a].type==5) //type 5 items are offset from the top of the previous item
            {
                // Example with hMultiplier 10 and a previous topHeight of 30: the child's
                // bottomHeight becomes 30-14=16. It is set before the child's setHeights runs, so
                // it is in place when the child computes.
                if(a>0) currentbottomHeight = drawables[a - 1].topHeight - hMultiplier * 1.4f;

                drawables[a].bottomHeight = currentbottomHeight;
                float[] r = drawables[a].setHeights();
                topHeight=Math.max(topHeight,r[1]);
                bottomHeight=Math.max(bottomHeight,r[2]);
                // continue keeps a type 5 child out of the isIndexRaise branch below.
                continue;
            }

            if(drawables[a].isIndexRaise) //raised items are offset from the top of the previous item
            {
                // With hMultiplier 10 and a previous topHeight of 30, the raised child gets 20; at
                // index 0, subHeight stays 0.
                if(a>0) subHeight = drawables[a - 1].topHeight - hMultiplier;

                drawables[a].bottomHeight = subHeight;
                float[] r = drawables[a].setHeights();
                topHeight=Math.max(topHeight,r[1]);
                bottomHeight=Math.max(bottomHeight,r[2]);
            }
            else //otherwise normal height calculations apply
            {
                float[] r=drawables[a].setHeights();
                topHeight=Math.max(topHeight,r[1]);
                bottomHeight=Math.max(bottomHeight,r[2]);
            }
        }

        height=topHeight+bottomHeight;
        return new float[]{height,topHeight,bottomHeight};
    }

    /**
     * top and bottom are NaN when the caller lets this line compute its own edges; the children
     * then receive this line's edges. Model y grows upward, and screen y is -(y)*scale+yOffset.
     */
    public void draw(float xOffset, Canvas canvas, float yOffset, float scale, float top, float bottom, RectF screenRect)
    {
        //Calculate the top and bottom edges of the line unless they are given
        top = Float.isNaN(top) ? -(drawPosY + this.top) * scale + yOffset : top;
        // Example with drawPosY 5, this.top 20, this.bottom 5, scale 2 and yOffset 100: the top is
        // -(25)*2+100=50 and the bottom is -(0)*2+100=100.
        bottom = Float.isNaN(bottom) ? -(drawPosY - this.bottom) * scale + yOffset : bottom;

        // getCursorPos tests against these bounds, so hit testing reflects the most recent draw.
        bounds.set(xOffset, top, width + xOffset, bottom);

        //Calculate the area used to render the cursor
        cursorDraw.set(xOffset, -(drawPosY + hMultiplier * 2) * scale + yOffset,
                width + xOffset, -drawPosY * scale + yOffset);

        // The shared Paint is resized to this line's scale before the prefix glyph is drawn with
        // it.
        textPaint.setTextSize(textSize*this.hMultiplier);

        // Prefix glyph: an answer line never shows it. Other lines show it when the cursor range
        // is empty and the line is not the first; otherwise they show it only when the first child
        // is type 5. Each time it is drawn, the children shift right by extraWidth.
        if(!isAnswerLine)
        {
            if(cursorStart!=cursorEnd || isFirstLine)
            {
                if(drawables.length>0 && drawables[0].type==5)
                {
                    // The glyph's baseline sits 0.32*hMultiplier above drawPosY.
                    canvas.drawText(String.valueOf('\ue946'), xOffset, -(drawPosY + hMultiplier * 0.32f) * scale + yOffset, textPaint);
                    xOffset += extraWidth;
                }
            }
            else {
                canvas.drawText(String.valueOf('\ue946'), xOffset, -(drawPosY + hMultiplier * 0.32f) * scale + yOffset, textPaint);
                xOffset += extraWidth;
            }
        }

        for(int a=0; a<drawables.length; a++)
        {
            // Children outside screenRect are not drawn, but xOffset still advances by their width
            // so the visible ones keep their positions.
            if(screenRect.intersects(xOffset,-(drawables[a].top)*scale+yOffset,xOffset+drawables[a].getWidth(),-(drawables[a].bottom)*scale+yOffset))
                drawables[a].draw(xOffset, canvas, yOffset,scale, bounds.top, bounds.bottom,screenRect);

            xOffset+=drawables[a].getWidth();
        }
    }

    /**
     * Children are asked first, and the first answer other than -1 wins. Only then do the line's
     * own bounds from the last draw map a hit to cursorStart; -1 means no hit.
     */
    public int getCursorPos(float x, float y)
    {
        for(int a=0; a<drawables.length; a++)
        {
            int subCursor = drawables[a].getCursorPos(x, y);
            if (subCursor!=-1) return subCursor;
        }

        if(bounds.contains(x,y)) return cursorStart;

        return -1;
    }

    /**
     * cursorDraw comes from the last draw. When cursorPos is not this line's start, the request is
     * passed to every child in turn and the line draws nothing itself.
     */
    public void drawCursor(int cursorPos, Paint paint, Canvas canvas)
    {
        //if the cursor is not at the start of this line then pass it on to the children
        if(cursorStart!=cursorPos)
        {
            for(int a=0; a<drawables.length; a++)
            {
                drawables[a].drawCursor(cursorPos,paint,canvas);
            }

            return;
        }

        //otherwise draw the cursor here
        paint.setStrokeWidth(cursorWidth*hMultiplier);
        // A vertical stroke at cursorDraw's left edge, 2*hMultiplier tall, with its width scaled
        // by hMultiplier; its bottom-left point is stored in cursorScreenPoint.
        canvas.drawLine(cursorDraw.left, cursorDraw.top, cursorDraw.left, cursorDraw.bottom, paint);
        cursorScreenPoint.set(cursorDraw.left,cursorDraw.bottom);
    }

    /**
     * Needs topHeight and bottomHeight from setHeights. Example with drawPosY 0, bottomHeight 15
     * and hMultiplier 10: this.drawPosY and bottom both become 5, and top becomes topHeight+10.
     */
    public void setYpoint(float drawPosY, float xOffset, float top)
    {
        //Calculate the top and bottom y-offsets of the line
        this.top=topHeight+hMultiplier;
        bottom=bottomHeight-hMultiplier;
        this.drawPosY=drawPosY+bottomHeight-hMultiplier; //include the base yOffset

        // Holds a y-position for type 5 children: drawPosY+0.6*hMultiplier for one at index 0,
        // otherwise the previous child's top less 1.4*hMultiplier.
        float bracketDrawX=this.drawPosY +hMultiplier*0.6f;

        //Assign to each child
        for(int a=0; a<drawables.length; a++)
        {
            if(drawables[a].type==2) //type 2 items are raised by one height unit
                this.drawables[a].setYpoint(this.drawPosY +hMultiplier,0,0);
            else if(drawables[a].type==5) //type 5 items are positioned from the top of the previous item
            {
                // Reads the previous child's top, which is why the children are placed strictly in
                // order.
                if(a>0) bracketDrawX = drawables[a - 1].top - hMultiplier * 1.4f;

                this.drawables[a].setYpoint(bracketDrawX,0,this.drawPosY);
            }
            else //otherwise base drawing on the true baseline
                this.drawables[a].setYpoint(this.drawPosY,0,0);
        }
    }

    public float getWidth()
    {
        return width;
    }

    /**
     * Stores hMultiplier for every later layout pass, then sums the widths the children return;
     * calcXpos is passed through unchanged.
     */
    public float setWidth(float hMultiplier, boolean calcXpos)
    {
        this.hMultiplier=hMultiplier;
        width=0;

        //calculates the width of this line by the sum of the widths of its children
        for(int a=0; a<drawables.length; a++)
        {
            width+=drawables[a].setWidth(hMultiplier, calcXpos);
        }

        //lines not in the answer display get extra width when the cursor range is empty or the first item is of type 5
        textPaint.setTextSize(textSize*this.hMultiplier);
        // extraWidth is the width of "5" at this scale, and it is measured for answer lines too.
        extraWidth=textPaint.measureText("5");

        if(!isAnswerLine)
        {
            // drawables[0] is read only when the cursor range is non-empty, thanks to
            // short-circuit evaluation, so such a line needs at least one child.
            if(cursorStart==cursorEnd || drawables[0].type==5) width+=extraWidth;
        }

        // The returned value is at least extraWidth, while the width field that getWidth returns
        // keeps the unclamped sum.
        return Math.max(width,extraWidth);
    }

    public float getTopHeight()
    {
        return topHeight;
    }

    public float getBottomHeight()
    {
        return bottomHeight;
    }
}

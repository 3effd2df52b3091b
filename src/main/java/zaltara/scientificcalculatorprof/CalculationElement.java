package zaltara.scientificcalculatorprof;

/**
 * One token: a number held as unparsed text when type is '#', otherwise an operator or bracket
 * char.
 */
public class CalculationElement
{
    public char type; //'#' marks a number, otherwise the operator char
    public String number; //only used if type is '#'

    CalculationElement(char t) {
        type=t;
    }

    CalculationElement(String n) {
        type='#';
        number=n;
    }

    @Override
    public String toString() {
        if (type=='#') { return number; }
        else { return String.valueOf(type); }
    }

}

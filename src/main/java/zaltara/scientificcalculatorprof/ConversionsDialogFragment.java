/*
 * Shows the 46 unit conversions in a dialog through CharListDialogFragment, which gets the layout,
 * title, name array and char array from the constructor. The sendBack override receives a picked
 * conversion's char, passes it to the listener if one is set, and then closes the dialog.
 */
package zaltara.scientificcalculatorprof;

/**
 * Scrolling list of the unit conversions; a tap hands the conversion's char to the listener.
 */
public class ConversionsDialogFragment extends CharListDialogFragment {

    /**
     * Null until addConversionsSelectListener is called, and then a pick only closes the dialog.
     */
    ConversionsSelectListener sendBack;

    public interface ConversionsSelectListener {
        void onConversionSelect(char conversionCharacter);
    }

    // The 46 conversions of Validity.isConversion, in its order, each followed by its reverse.
    // R.array.conversion_names holds their names in the same order.
    static final char[] CONVERSIONS = {Validity.intom, Validity.mtoin, Validity.fttom, Validity.mtoft,
            Validity.ydtom, Validity.mtoyd, Validity.mitom, Validity.mtomi,
            Validity.nmtom, Validity.mtonm, Validity.autom, Validity.mtoau,
            Validity.pctom, Validity.mtopc, Validity.actom2, Validity.m2toac,
            Validity.galtol, Validity.ltogal, Validity.galustol, Validity.ltogalus,
            Validity.m3tol, Validity.ltom3, Validity.mphtomps, Validity.mpstomph,
            Validity.kphtomps, Validity.mpstokph, Validity.oztokg, Validity.kgtooz,
            Validity.lbtokg, Validity.kgtolb, Validity.mmHgtoPa, Validity.PatommHg,
            Validity.psitoPa, Validity.Patopsi, Validity.atmtoPa, Validity.Patoatm,
            Validity.eVtoJ, Validity.JtoeV, Validity.caltoJ, Validity.Jtocal,
            Validity.hptoW, Validity.Wtohp, Validity.FtoC, Validity.CtoF,
            Validity.KtoC, Validity.CtoK};

    public ConversionsDialogFragment() {
        // CONVERSIONS and R.array.conversion_names are passed together, so one char goes with one
        // name.
        super(R.layout.dialog_conversions, R.id.dialogconversionstop, R.id.dialogConversionsList, R.string.unit_conversions, R.array.conversion_names, CONVERSIONS);
    }

    @Override
    void sendBack(char letter){
        if(sendBack != null) {
            sendBack.onConversionSelect(letter);
        }
        // The dialog closes even with no listener; the state-loss variant also allows the call
        // after the state is saved.
        dismissAllowingStateLoss();
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    public void addConversionsSelectListener(ConversionsSelectListener conversionsSelectListener){
        this.sendBack = conversionsSelectListener;
    }
}

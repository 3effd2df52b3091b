package zaltara.scientificcalculatorprof;

/**
 * Scrolling list of the physical constants; a tap hands the constant's char to the listener.
 */
public class ConstantsDialogFragment extends CharListDialogFragment {

    ConstantsSelectListener sendBack;

    public interface ConstantsSelectListener {
        void onConstantSelect(char constantCharacter);
    }

    // The physical constants of Validity.isConstant and Constants.getConstant, in code point
    // order. R.array.constant_names holds their names in the same order.
    static final char[] CONSTANTS = {Validity.c, Validity.G, Validity.h, Validity.hbar, Validity.charge,
            Validity.k, Validity.Rb, Validity.NA, Validity.mu0, Validity.epsilon0, Validity.ke,
            Validity.F, Validity.u, Validity.me, Validity.mp, Validity.mn, Validity.sigma, Validity.b,
            Validity.Rinfinity, Validity.muB, Validity.g, Validity.Z0, Validity.phi0, Validity.a0,
            Validity.alpha, Validity.muN};

    public ConstantsDialogFragment() {
        super(R.layout.dialog_constants, R.id.dialogconstantstop, R.id.dialogConstantsList, R.string.physical_constants, R.array.constant_names, CONSTANTS);
    }

    /**
     * Notifies the listener only if one was set, but always dismisses.
     */
    @Override
    void sendBack(char letter){
        if(sendBack != null) {
            sendBack.onConstantSelect(letter);
        }
        dismissAllowingStateLoss();
    }

    public void addConstantsSelectListener(ConstantsSelectListener constantsSelectListener){
        this.sendBack = constantsSelectListener;
    }
}

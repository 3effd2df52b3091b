/*
 * Holds the calculator's user settings in one shared object and moves them to and from Android
 * SharedPreferences. setUpGlobalSettings creates the single instance once. It first fills the
 * settings with built-in defaults in setInitialValues, then overwrites each value that has a
 * stored entry in loadSettings. saveSettings writes them back in one editor and commits. Besides
 * its own fields, the class reads and writes static state held in MathObject, ScreenDrawable, Key,
 * CalculatorActivity and Constants, so those classes hold the loaded values only after setup has
 * run. A new setting needs a default, a load line and a save line that use one matching key.
 */
package zaltara.scientificcalculatorprof;

import MathObjects.MathObject;
import MathObjects.MyInteger;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Works as a singleton: the private constructor leaves setUpGlobalSettings and getIntstance as the
 * only way in. Some settings are static (volume, vibLength, customNumber, autoBracket,
 * hiddenMultiplier) and the rest belong to the instance, so the static ones can be read before any
 * instance exists. The int constants are plain codes, and several groups reuse the values 0, 1 and
 * 2, so the compiler cannot catch a code from one group stored in a field meant for another.
 */
public class GlobalSettings {
	/**
	 * Volume runs on a scale up to 20; both the field initializer and setInitialValues start it at
	 * INITIAL_VOLUME, 7.
	 */
	static final int MAX_VOLUME = 20;
	static int volume = 7;
	static final int INITIAL_VOLUME = 7;
	/**
	 * Number-format codes; among the fields shown here, only graphBoxType is given one, and it
	 * defaults to DECIMAL.
	 */
	public static final int DECIMAL = 0;
	public static final int FRACTION = 1;
	public static final int MIXED_FRACTION = 2;
	/**
	 * Codes for resetZoomType, which setInitialValues sets to INTERSECTION.
	 */
	public static final int INTERSECTION = 0;
	public static final int ZOOM = 1;
	/**
	 * Codes for decimalOutput. AUTOMATIC (0) is the default that setInitialValues assigns, and
	 * ENGINEERING shares the value 2 with NEVER and MIXED_FRACTION.
	 */
	public static final int AUTOMATIC = 0;
	public static final int ENGINEERING = 2;
    /**
     * Coordinate-system codes held in the coordType fields; setInitialValues starts every one of
     * those fields at CARTESIAN.
     */
    static final int CARTESIAN = 0;
    static final int POLAR = 1;
    static final int SPHERICAL = 2;
    static final int CYLINDRICAL = 3;
    int currentActivity;
    int decimalMarker; //0 for period [.], 1 for comma [,]
    static final int POINT = 0;
    static final int COMMA = 1;
    boolean isSeparator; //whether digit separators are used
    int separatorType; //0 for using spaces as digit separators, 1 for using commas
    static final int SPACE = 0;
    /**
     * One title-bar flag per screen, all true by default; calcTitleBarShow is stored under the key
     * "titleBar" rather than under its own name.
     */
    boolean calcTitleBarShow;
    boolean graphTitleBarShow;
    boolean graph3DTitleBarShow;
    boolean graphCompTitleBarShow;
    boolean eqEditTitleBarShow;
    /**
     * The one shared instance; it stays null until setUpGlobalSettings runs, so getIntstance
     * returns null before then.
     */
    private static GlobalSettings globalSettings;
    /**
     * MAX_VIB_LENGTH belongs to the instance, while INITIAL_VIB_LENGTH and vibLength are static;
     * vibLength is a long and is stored with putLong.
     */
    final long MAX_VIB_LENGTH = 20;
    static final int INITIAL_VIB_LENGTH = 0;
    static long vibLength;
    //CALCULATOR SETTINGS
	static final int CALCULATOR = 0; //the main activity
    /**
     * Starts at 12 and is stored under "newCurrentButton", so only entries under that key are read
     * back.
     */
    int currentButton;
    static int customNumber;
    /**
     * precision starts at the maximum, 15, and loadSettings takes a stored value as it is.
     */
    final int MAX_PRECISION = 15;
    public int precision = MAX_PRECISION;
    /**
     * AFTER_CALCULATION (0) and NEVER (2) are codes for defaultOutputState, which setInitialValues
     * sets to NEVER.
     */
    final int AFTER_CALCULATION = 0;
    final int NEVER = 2;
    int defaultOutputState;
    /**
     * The initializer gives NEVER, but setInitialValues replaces it with AUTOMATIC before
     * loadSettings runs, so a first start with no stored value ends up at AUTOMATIC (0).
     */
    public int decimalOutput = NEVER;

	/**
	 * Codes for currentActivity alongside CALCULATOR (0): GRAPH 1, GRAPH_3D 2, FUNCTIONS_FZ 3; the
	 * value is stored under "currentActivity".
	 */
	static final int FUNCTIONS_FZ = 3;
	static final int GRAPH = 1;
	static final int GRAPH_3D = 2;

    //DRAWABLE GRAPHING VARIABLES
    int lineWidth;
    boolean xHorizontal;
    boolean shadeIn;
    
    /**
     * Flags for five slots, a to e, in three graph modes: plain, 3D and Comp. Every flag starts
     * true and is stored under a key equal to its field name.
     */
    boolean checkeda;
    boolean checkedb;
    boolean checkedc;
    boolean checkedd;
    boolean checkede;
    
    boolean checkeda3D;
    boolean checkedb3D;
    boolean checkedc3D;
    boolean checkedd3D;
    boolean checkede3D;
    
    boolean checkedaComp;
    boolean checkedbComp;
    boolean checkedcComp;
    boolean checkeddComp;
    boolean checkedeComp;

    /**
     * Coordinate-system code per slot for the plain and 3D graph modes, holding one of CARTESIAN,
     * POLAR, SPHERICAL or CYLINDRICAL; all start at CARTESIAN.
     */
    int coordTypea;
    int coordTypeb;
    int coordTypec;
    int coordTyped;
    int coordTypee;
    
    int coordType3Da;
    int coordType3Db;
    int coordType3Dc;
    int coordType3Dd;
    int coordType3De;
    
    /**
     * An index, not a stored code: saveSettings uses it to index CalculatorColors.schemeCodes. It
     * must stay within that array's bounds, or saveSettings throws ArrayIndexOutOfBoundsException
     * before it commits.
     */
    int colorScheme;
    
    boolean rNegative;

	/**
	 * Set false by the initializers, reset to false again in setInitialValues, then read from
	 * storage like the other flags.
	 */
	boolean initEqCheck = false;
	boolean initEqCheck3D = false;
    boolean screenLockOn;
    /**
     * Float fraction, 0.3f by default, stored with putFloat and read with getFloat.
     */
    float screenHeightMultiplier;
    static boolean hiddenMultiplier;
    boolean complexOffHelp;
    boolean keepScreenOn; //whether to keep the screen on
    boolean fadeCalculation;
    boolean defaultCompPolOutput; //set to true if the default output is polar rather than cartesian coordinates
    /**
     * Like colorScheme, an index: saveSettings looks it up in CalculatorTexts.langCodes, so it
     * must stay within that array's bounds.
     */
    int language;
    boolean showButtonDividers;

    boolean switch2ndText;
    boolean show2ndText;
    
    //DRAWABLE SHRINK PREFERENCES
    static boolean autoBracket;
    int resetZoomType;
    boolean showAxesReset;
    boolean showAxesReset3D;
    boolean showAxesResetfZ;
    
    //GRAPHING VIEWING WINDOW DIMENSIONS
    boolean compPolGraph;
    int compGraphOutput;
    int graphBoxType;
    /**
     * 2D window: the Def fields hold the defaults and x1, x2, y1, y2 hold the current window. Both
     * sets start at -11 to 11 on each axis.
     */
    double x1Def;
    double x2Def;
    double y1Def;
    double y2Def;
    double x1;
    double x2;
    double y1;
    double y2;
    
    /**
     * 3D default window, -12 to 12 on all three axes.
     */
    double x13DDef;
    double x23DDef;
    double y13DDef;
    double y23DDef;
    double z13DDef;
    double z23DDef;
    
    /**
     * Current 3D window, which setInitialValues copies from the 3D defaults.
     */
    double x13D;
    double x23D;
    double y13D;
    double y23D;
    double z13D;
    double z23D;
    
    /**
     * Default window for the FUNCTIONS_FZ view, -12 to 12 on each axis.
     */
    double x1fZDef;
    double x2fZDef;
    double y1fZDef;
    double y2fZDef;
    double z1fZDef;
    double z2fZDef;
    
    /**
     * Current window for the same view, which setInitialValues copies from its defaults.
     */
    double x1fZ;
    double x2fZ;
    double y1fZ;
    double y2fZ;
    double z1fZ;
    double z2fZ;
    
    /**
     * Private, so instances come only from setUpGlobalSettings; until setInitialValues runs, every
     * field holds its Java default.
     */
    private GlobalSettings(){
    	
    }
    
    /**
	 * this sets up the singleton if it doesn't already exist.
	 * 
	 * @param context
	 */
	public static void setUpGlobalSettings(Context context) {
		// The null check makes later calls do nothing, even with a different Context, so settings
		// are not reloaded once the instance exists.
		if (globalSettings == null){
			globalSettings = new GlobalSettings();			
		    // setInitialValues must run first: it sets saveDataString, which loadSettings uses as
		    // the preference file name. loadSettings also passes each field's current value as the
		    // fallback for a key with no stored entry.
		    globalSettings.setInitialValues(context);
		    globalSettings.loadSettings(context);
		}
	}
	
	/**
	 * gets the singleton instance of GlobalSettings to be used anywhere
	 * 
	 * @return the singleton GlobalSettings instance
	 */
	public static GlobalSettings getIntstance() {
		// Returns null if setUpGlobalSettings has not yet run.
		return globalSettings;
	}
    
    
    /**
     * Resets the settings to built-in defaults without touching storage; only the two resource
     * strings are read from the Context. It also resets static fields of MathObject,
     * ScreenDrawable, Key and CalculatorActivity, so calling it again after loading discards
     * loaded values held in those classes too.
     */
    public void setInitialValues(Context context){
	        
	    //initialize user settings
	    saveDataString = context.getString(R.string.save_data_string);
	    colorScheme = 0;
	    currentActivity = CALCULATOR;
	    volume = INITIAL_VOLUME;
	    vibLength = INITIAL_VIB_LENGTH;
	    // A resource value of exactly "P" gives POINT; any other value, including an empty one,
	    // gives COMMA.
	    if (context.getString(R.string.decimal_point).equals("P"))
	        decimalMarker = POINT;
	    else
	        decimalMarker = COMMA;
	    isSeparator = false;
	    separatorType = SPACE;
	    precision = MAX_PRECISION;
	    defaultOutputState = NEVER;
	    autoBracket = true;
	    currentButton = 12;
	    // shrinkType is static state of ScreenDrawable; it is saved and loaded here under
	    // "shrinkType".
	    ScreenDrawable.shrinkType = ScreenDrawable.SHRINK;
	    resetZoomType = INTERSECTION;
	    // Angle mode and complex mode live as static fields of MathObject, so this reset changes
	    // them for every caller at once.
	    MathObject.DRG = 0;
	    MathObject.doComplex = false;
	    calcTitleBarShow = true;
	    graphTitleBarShow = true;
	    graph3DTitleBarShow = true;
	    graphCompTitleBarShow = true;
	    eqEditTitleBarShow = true;
	    decimalOutput = AUTOMATIC;
	    defaultCompPolOutput = false;
	    show2ndText = true;
	    switch2ndText = false;
	    lineWidth = 2;
	    xHorizontal = true;
	    shadeIn = true;
	    checkeda = true;
	    checkedb = true;
	    checkedc = true;
	    checkedd = true;
	    checkede = true;
	    checkeda3D = true;
	    checkedb3D = true;
	    checkedc3D = true;
	    checkedd3D = true;
	    checkede3D = true;
	    checkedaComp = true;
	    checkedbComp = true;
	    checkedcComp = true;
	    checkeddComp = true;
	    checkedeComp = true;
	    rNegative = false;
	    coordTypea = CARTESIAN;
	    coordTypeb = CARTESIAN;
	    coordTypec = CARTESIAN;
	    coordTyped = CARTESIAN;
	    coordTypee = CARTESIAN;
	    coordType3Da = CARTESIAN;
	    coordType3Db = CARTESIAN;
	    coordType3Dc = CARTESIAN;
	    coordType3Dd = CARTESIAN;
	    coordType3De = CARTESIAN;

		initEqCheck = false;
		initEqCheck3D = false;
	    screenLockOn = true;
	    screenHeightMultiplier = 0.3f;
	    hiddenMultiplier = true;
	    complexOffHelp = true;
	    keepScreenOn = false; //whether to keep the screen on
	    Key.longPressShift = false; //whether to use long press to access the 2nd function
	    Key.longACPress = false; //whether to use long press on the AC button
	    // Static fields of CalculatorActivity: 8 bits with two's complement by default, stored
	    // under "bits" and "twosCompliment".
	    CalculatorActivity.bits = 8;
	    CalculatorActivity.twosCompliment = true;
	    fadeCalculation = true;
	    language = 0;
	    showButtonDividers = true;
	    customNumber = 0;

	    compPolGraph = false;
	    compGraphOutput = POINT;
	    graphBoxType = DECIMAL;
	    x1Def = -11;
	    x2Def = 11;
	    y1Def = -11;
	    y2Def = 11;
	    // The current windows copy the defaults, so a first start with no stored entries shows the
	    // default window.
	    x1 = x1Def;
	    x2 = x2Def;
	    y1 = y1Def;
	    y2 = y2Def;
	    
	    x13DDef = -12;
	    x23DDef = 12;
	    y13DDef = -12;
	    y23DDef = 12;
	    z13DDef = -12;
	    z23DDef = 12;
	    
	    x13D = x13DDef;
	    x23D = x23DDef;
	    y13D = y13DDef;
	    y23D = y23DDef;
	    z13D = z13DDef;
	    z23D = z23DDef;
	    
	    x1fZDef = -12;
	    x2fZDef = 12;
	    y1fZDef = -12;
	    y2fZDef = 12;
	    z1fZDef = -12;
	    z2fZDef = 12;
	    
	    x1fZ = x1fZDef;
	    x2fZ = x2fZDef;
	    y1fZ = y1fZDef;
	    y2fZ = y2fZDef;
	    z1fZ = z1fZDef;
	    z2fZ = z2fZDef; 
	    
	    showAxesReset = true;
	    showAxesReset3D = true; 
	    showAxesResetfZ = true;
    }

    /**
     * Null until setInitialValues assigns it; the two accessor methods depend on it being set.
     */
    String saveDataString;
    /**
     * Opens the same file that loadSettings and saveSettings use, with mode 0, which is
     * Context.MODE_PRIVATE.
     */
    public SharedPreferences getGlobalSettingsFile(Context context){
        return context.getSharedPreferences(saveDataString, 0);
    }
    /**
     * Each call returns a new editor; its changes reach storage only when the caller calls commit
     * or apply on it.
     */
    public SharedPreferences.Editor getGlobalSettingsEditor(Context context){
        return context.getSharedPreferences(saveDataString, 0).edit();
    }
    /**
     * Each getter receives the field's current value as its fallback, so a key with no stored
     * entry keeps the value from setInitialValues. A key stored under a different type makes
     * SharedPreferences throw ClassCastException.
     */
    public void loadSettings(Context context){
        SharedPreferences savedItems = context.getSharedPreferences(saveDataString, 0);
        
        //load the preferences
        colorScheme = CalculatorColors.getInstance().getInitialScheme(savedItems.getInt("colorScheme", colorScheme));
        show2ndText = savedItems.getBoolean("show2ndText", show2ndText);
        switch2ndText = savedItems.getBoolean("switch2ndText", switch2ndText);
        currentActivity = savedItems.getInt("currentActivity", currentActivity);

        // Static volume and vibLength are loaded just like the instance fields.
        volume = savedItems.getInt("volume", volume);
        vibLength = savedItems.getLong("vibLength", vibLength);
        // Loads static state of MathObject, so the complex and angle modes in effect for all
        // calculations come from here.
        MathObject.doComplex = savedItems.getBoolean("doComplex", MathObject.doComplex);
        defaultCompPolOutput = savedItems.getBoolean("defaultCompPolOutput", defaultCompPolOutput);
        decimalOutput = savedItems.getInt("decimalOutput", decimalOutput);
        calcTitleBarShow = savedItems.getBoolean("titleBar", calcTitleBarShow);
        graphTitleBarShow = savedItems.getBoolean("graphTitleBar", graphTitleBarShow);
        graph3DTitleBarShow = savedItems.getBoolean("graph3DTitleBar", graph3DTitleBarShow);
        graphCompTitleBarShow = savedItems.getBoolean("graphCompTitleBar", graphCompTitleBarShow);
        eqEditTitleBarShow = savedItems.getBoolean("eqEditTitleBarShow", eqEditTitleBarShow);
        MathObject.DRG = savedItems.getInt("DRG", MathObject.DRG);
        currentButton = savedItems.getInt("newCurrentButton", currentButton);
        customNumber = savedItems.getInt("customNumber", customNumber);
        //items for number formatting
        precision = savedItems.getInt("precision", precision);
        defaultOutputState = savedItems.getInt("defaultOutputState", defaultOutputState);
        decimalMarker = savedItems.getInt("decimalMarker", decimalMarker);
        isSeparator = savedItems.getBoolean("isSeparator", isSeparator);
        separatorType = savedItems.getInt("separatorType", separatorType);
        autoBracket = savedItems.getBoolean("autoBracket", autoBracket);
        ScreenDrawable.shrinkType = savedItems.getInt("shrinkType", ScreenDrawable.shrinkType);
        resetZoomType = savedItems.getInt("resetZoomType", resetZoomType);
        complexOffHelp = savedItems.getBoolean("complexOffHelp", complexOffHelp);
        graphBoxType = savedItems.getInt("graphBoxType", graphBoxType);
        // SharedPreferences has no double type, so each double is stored as its 64-bit pattern in
        // a long. The round trip is exact: -11.0 comes back as -11.0 with no rounding, which
        // storing it as a float would not guarantee for every value.
        x1Def = Double.longBitsToDouble(savedItems.getLong("x1Def", Double.doubleToLongBits(x1Def)));
        x2Def = Double.longBitsToDouble(savedItems.getLong("x2Def", Double.doubleToLongBits(x2Def)));
        y1Def = Double.longBitsToDouble(savedItems.getLong("y1Def", Double.doubleToLongBits(y1Def)));
        y2Def = Double.longBitsToDouble(savedItems.getLong("y2Def", Double.doubleToLongBits(y2Def)));
        x1 = Double.longBitsToDouble(savedItems.getLong("x1", Double.doubleToLongBits(x1)));
        x2 = Double.longBitsToDouble(savedItems.getLong("x2", Double.doubleToLongBits(x2)));
        y1 = Double.longBitsToDouble(savedItems.getLong("y1", Double.doubleToLongBits(y1)));
        y2 = Double.longBitsToDouble(savedItems.getLong("y2", Double.doubleToLongBits(y2)));
        
        // Same bit-pattern storage for the 3D default and current windows.
        x13DDef = Double.longBitsToDouble(savedItems.getLong("x13DDef", Double.doubleToLongBits(x13DDef)));
        x23DDef = Double.longBitsToDouble(savedItems.getLong("x23DDef", Double.doubleToLongBits(x23DDef)));
        y13DDef = Double.longBitsToDouble(savedItems.getLong("y13DDef", Double.doubleToLongBits(y13DDef)));
        y23DDef = Double.longBitsToDouble(savedItems.getLong("y23DDef", Double.doubleToLongBits(y23DDef)));
        z13DDef = Double.longBitsToDouble(savedItems.getLong("z13DDef", Double.doubleToLongBits(z13DDef)));
        z23DDef = Double.longBitsToDouble(savedItems.getLong("z23DDef", Double.doubleToLongBits(z23DDef)));
        
        x13D = Double.longBitsToDouble(savedItems.getLong("x13D", Double.doubleToLongBits(x13D)));
        x23D = Double.longBitsToDouble(savedItems.getLong("x23D", Double.doubleToLongBits(x23D)));
        y13D = Double.longBitsToDouble(savedItems.getLong("y13D", Double.doubleToLongBits(y13D)));
        y23D = Double.longBitsToDouble(savedItems.getLong("y23D", Double.doubleToLongBits(y23D)));
        z13D = Double.longBitsToDouble(savedItems.getLong("z13D", Double.doubleToLongBits(z13D)));
        z23D = Double.longBitsToDouble(savedItems.getLong("z23D", Double.doubleToLongBits(z23D)));
        
        x1fZDef = Double.longBitsToDouble(savedItems.getLong("x1fZDef", Double.doubleToLongBits(x13DDef)));
        x2fZDef = Double.longBitsToDouble(savedItems.getLong("x2fZDef", Double.doubleToLongBits(x23DDef)));
        y1fZDef = Double.longBitsToDouble(savedItems.getLong("y1fZDef", Double.doubleToLongBits(y13DDef)));
        y2fZDef = Double.longBitsToDouble(savedItems.getLong("y2fZDef", Double.doubleToLongBits(y23DDef)));
        z1fZDef = Double.longBitsToDouble(savedItems.getLong("z1fZDef", Double.doubleToLongBits(z13DDef)));
        z2fZDef = Double.longBitsToDouble(savedItems.getLong("z2fZDef", Double.doubleToLongBits(z23DDef)));
        
        // Current window of the FUNCTIONS_FZ view, falling back to the values set in
        // setInitialValues.
        x1fZ = Double.longBitsToDouble(savedItems.getLong("x1fZ", Double.doubleToLongBits(x1fZ)));
        x2fZ = Double.longBitsToDouble(savedItems.getLong("x2fZ", Double.doubleToLongBits(x2fZ)));
        y1fZ = Double.longBitsToDouble(savedItems.getLong("y1fZ", Double.doubleToLongBits(y1fZ)));
        y2fZ = Double.longBitsToDouble(savedItems.getLong("y2fZ", Double.doubleToLongBits(y2fZ)));
        z1fZ = Double.longBitsToDouble(savedItems.getLong("z1fZ", Double.doubleToLongBits(z1fZ)));
        z2fZ = Double.longBitsToDouble(savedItems.getLong("z2fZ", Double.doubleToLongBits(z2fZ)));
        
        //for storage of constants
        Constants.x = MathObject.parseNumber(savedItems.getString("x", MyInteger.ZERO.toString()));
        Constants.y = MathObject.parseNumber(savedItems.getString("y", MyInteger.ZERO.toString()));
        Constants.z = MathObject.parseNumber(savedItems.getString("z", MyInteger.ZERO.toString()));
        Constants.consta = MathObject.parseNumber(savedItems.getString("consta", MyInteger.ZERO.toString()));
        Constants.constb = MathObject.parseNumber(savedItems.getString("constb", MyInteger.ZERO.toString()));
        Constants.constc = MathObject.parseNumber(savedItems.getString("constc", MyInteger.ZERO.toString()));
        Constants.constd = MathObject.parseNumber(savedItems.getString("constd", MyInteger.ZERO.toString()));
        Constants.conste = MathObject.parseNumber(savedItems.getString("conste", MyInteger.ZERO.toString()));

        Constants.constaz = MathObject.parseNumber(savedItems.getString("constaz", MyInteger.ZERO.toString()));
        Constants.constbz = MathObject.parseNumber(savedItems.getString("constbz", MyInteger.ZERO.toString()));
        Constants.constcz = MathObject.parseNumber(savedItems.getString("constcz", MyInteger.ZERO.toString()));
        Constants.constdz = MathObject.parseNumber(savedItems.getString("constdz", MyInteger.ZERO.toString()));
        Constants.constez = MathObject.parseNumber(savedItems.getString("constez", MyInteger.ZERO.toString()));
        // Matrix slots use the same text round trip as the numeric constants.
        Constants.matA = MathObject.parseNumber(savedItems.getString("matA", MyInteger.ZERO.toString()));
        Constants.matB = MathObject.parseNumber(savedItems.getString("matB", MyInteger.ZERO.toString()));
        Constants.matC = MathObject.parseNumber(savedItems.getString("matC", MyInteger.ZERO.toString()));
        Constants.matD = MathObject.parseNumber(savedItems.getString("matD", MyInteger.ZERO.toString()));
        Constants.matE = MathObject.parseNumber(savedItems.getString("matE", MyInteger.ZERO.toString()));
        // The last answer is stored under "ANS", not under the field name.
        Constants.answer = MathObject.parseNumber(savedItems.getString("ANS", MyInteger.ZERO.toString()));
        Constants.M1 = MathObject.parseNumber(savedItems.getString("M1", MyInteger.ZERO.toString()));
        Constants.M2 = MathObject.parseNumber(savedItems.getString("M2", MyInteger.ZERO.toString()));
        Constants.M3 = MathObject.parseNumber(savedItems.getString("M3", MyInteger.ZERO.toString()));
        Constants.M4 = MathObject.parseNumber(savedItems.getString("M4", MyInteger.ZERO.toString()));
        Constants.M5 = MathObject.parseNumber(savedItems.getString("M5", MyInteger.ZERO.toString()));

        // Function expressions are kept as raw text with "0" as the default, not parsed here.
        Constants.fxstr = savedItems.getString("fx", "0");
        Constants.gxstr = savedItems.getString("gx", "0");
        Constants.hxstr = savedItems.getString("hx", "0");
        Constants.fxystr = savedItems.getString("fxy", "0");
        Constants.gxystr = savedItems.getString("gxy", "0");
        Constants.hxystr = savedItems.getString("hxy", "0");
        Constants.fxyzstr = savedItems.getString("fxyz", "0");
        Constants.gxyzstr = savedItems.getString("gxyz", "0");
        Constants.hxyzstr = savedItems.getString("hxyz", "0");
        // Runs only after all nine function strings have been assigned, so it sees the loaded text
        // rather than the earlier values.
        Constants.setFunctionNodes();
        
        lineWidth = savedItems.getInt("lineWidth", lineWidth);
        xHorizontal = savedItems.getBoolean("xHorizontal", xHorizontal);
        shadeIn = savedItems.getBoolean("shadeIn", shadeIn);
        
        // Slot flags for the plain, 3D and Comp graph modes, keyed by field name.
        checkeda = savedItems.getBoolean("checkeda", checkeda);
        checkedb = savedItems.getBoolean("checkedb", checkedb);
        checkedc = savedItems.getBoolean("checkedc", checkedc);
        checkedd = savedItems.getBoolean("checkedd", checkedd);
        checkede = savedItems.getBoolean("checkede", checkede);
        
        checkeda3D = savedItems.getBoolean("checkeda3D", checkeda3D);
        checkedb3D = savedItems.getBoolean("checkedb3D", checkedb3D);
        checkedc3D = savedItems.getBoolean("checkedc3D", checkedc3D);
        checkedd3D = savedItems.getBoolean("checkedd3D", checkedd3D);
        checkede3D = savedItems.getBoolean("checkede3D", checkede3D);
        
        checkedaComp = savedItems.getBoolean("checkedaComp", checkedaComp);
        checkedbComp = savedItems.getBoolean("checkedbComp", checkedbComp);
        checkedcComp = savedItems.getBoolean("checkedcComp", checkedcComp);
        checkeddComp = savedItems.getBoolean("checkeddComp", checkeddComp);
        checkedeComp = savedItems.getBoolean("checkedeComp", checkedeComp);
        
        rNegative = savedItems.getBoolean("rNegative", rNegative);
        
        // Coordinate codes are taken as stored, with no check that they match one of the four
        // known codes.
        coordTypea = savedItems.getInt("coordTypea", coordTypea);
        coordTypeb = savedItems.getInt("coordTypeb", coordTypeb);
        coordTypec = savedItems.getInt("coordTypec", coordTypec);
        coordTyped = savedItems.getInt("coordTyped", coordTyped);
        coordTypee = savedItems.getInt("coordTypee", coordTypee);
        coordType3Da = savedItems.getInt("coordType3Da", coordType3Da);
        coordType3Db = savedItems.getInt("coordType3Db", coordType3Db);
        coordType3Dc = savedItems.getInt("coordType3Dc", coordType3Dc);
        coordType3Dd = savedItems.getInt("coordType3Dd", coordType3Dd);
        coordType3De = savedItems.getInt("coordType3De", coordType3De);
    	  
        // Flags keep the values they already hold when no stored entry exists.
        initEqCheck = savedItems.getBoolean("initEqCheck", initEqCheck);
        initEqCheck3D = savedItems.getBoolean("initEqCheck3D", initEqCheck3D);
        
        // Screen and display options; the Key statics are stored under "longPress2ndFunc" and
        // "longPressAC".
        screenLockOn = savedItems.getBoolean("screenLockOn", screenLockOn);
        screenHeightMultiplier = savedItems.getFloat("screenHeightMultiplier", screenHeightMultiplier);
        hiddenMultiplier = savedItems.getBoolean("hiddenMultiplier", hiddenMultiplier);
        keepScreenOn = savedItems.getBoolean("keepScreenOn", keepScreenOn);
        Key.longPressShift = savedItems.getBoolean("longPress2ndFunc", Key.longPressShift);
        Key.longACPress = savedItems.getBoolean("longPressAC", Key.longACPress);

        // Static CalculatorActivity settings are loaded alongside the instance fields.
        CalculatorActivity.bits = savedItems.getInt("bits", CalculatorActivity.bits);
        CalculatorActivity.twosCompliment = savedItems.getBoolean("twosCompliment", CalculatorActivity.twosCompliment);
        fadeCalculation = savedItems.getBoolean("fadeCalculation", fadeCalculation);
        // The stored value is a language code that getInitialLanguage turns into the index kept in
        // language; with no stored entry, code 0 is passed.
        language = CalculatorTexts.getInstance().getInitialLanguage(savedItems.getInt("languageCode", 0));

        showButtonDividers = savedItems.getBoolean("showButtonDividers", showButtonDividers);
        // Graph display flags plus the complex graph output code.
        compPolGraph = savedItems.getBoolean("compPolGraph", compPolGraph);
        compGraphOutput = savedItems.getInt("compGraphOutput", compGraphOutput);
        showAxesReset = savedItems.getBoolean("showAxesReset", showAxesReset);
        showAxesReset3D = savedItems.getBoolean("showAxesReset3D", showAxesReset3D); 
        showAxesResetfZ = savedItems.getBoolean("showAxesResetfZ", showAxesResetfZ);
    }
    /**
     * Puts every value into a single editor and writes nothing until the final commit. An
     * exception partway through, such as an out-of-range colorScheme or language index, loses
     * every change made in this call.
     */
    public void saveSettings(Context context){
        SharedPreferences.Editor prefEditor = context.getSharedPreferences(saveDataString, 0).edit();
        
        //remember the user's preferences the next time the user returns
        prefEditor.putBoolean("show2ndText", show2ndText);
        prefEditor.putBoolean("switch2ndText", switch2ndText);
        prefEditor.putInt("currentActivity", currentActivity);
        // Static fields from MathObject are saved here, so their current global values are the
        // ones that persist.
        prefEditor.putBoolean("doComplex", MathObject.doComplex);
        prefEditor.putBoolean("defaultCompPolOutput", defaultCompPolOutput);
        prefEditor.putInt("decimalOutput", decimalOutput);
        prefEditor.putBoolean("titleBar", calcTitleBarShow);
        prefEditor.putBoolean("graphTitleBar", graphTitleBarShow);
        prefEditor.putBoolean("graph3DTitleBar", graph3DTitleBarShow);
        prefEditor.putBoolean("graphCompTitleBar", graphCompTitleBarShow);
        prefEditor.putBoolean("eqEditTitleBarShow", eqEditTitleBarShow);
        prefEditor.putInt("DRG", MathObject.DRG);
        prefEditor.putInt("newCurrentButton", currentButton);
        prefEditor.putInt("customNumber", customNumber);
        prefEditor.putInt("volume", volume);
        prefEditor.putLong("vibLength", vibLength);
        //items for number formatting
        prefEditor.putInt("precision", precision);
        prefEditor.putInt("defaultOutputState", defaultOutputState);
        prefEditor.putInt("decimalMarker", decimalMarker);
        prefEditor.putBoolean("isSeparator", isSeparator);
        prefEditor.putInt("separatorType", separatorType);
        prefEditor.putBoolean("complexOffHelp", complexOffHelp);
        prefEditor.putBoolean("autoBracket", autoBracket);
        // toString is called on each Constants value, so every one must be non-null when saving;
        // the text produced is what loadSettings later parses.
        prefEditor.putString("ANS", Constants.answer.toString());
        prefEditor.putString("x", Constants.x.toString());
        prefEditor.putString("y", Constants.y.toString());
        prefEditor.putString("z", Constants.z.toString());
        prefEditor.putString("consta", Constants.consta.toString());
        prefEditor.putString("constb", Constants.constb.toString());
        prefEditor.putString("constc", Constants.constc.toString());
        prefEditor.putString("constd", Constants.constd.toString());
        prefEditor.putString("conste", Constants.conste.toString());
        
        prefEditor.putString("constaz", Constants.constaz.toString());
        prefEditor.putString("constbz", Constants.constbz.toString());
        prefEditor.putString("constcz", Constants.constcz.toString());
        prefEditor.putString("constdz", Constants.constdz.toString());
        prefEditor.putString("constez", Constants.constez.toString());

        prefEditor.putString("matA", Constants.matA.toString());
        prefEditor.putString("matB", Constants.matB.toString());
        prefEditor.putString("matC", Constants.matC.toString());
        prefEditor.putString("matD", Constants.matD.toString());
        prefEditor.putString("matE", Constants.matE.toString());
        
        prefEditor.putString("M1", Constants.M1.toString());
        prefEditor.putString("M2", Constants.M2.toString());
        prefEditor.putString("M3", Constants.M3.toString());
        prefEditor.putString("M4", Constants.M4.toString());
        prefEditor.putString("M5", Constants.M5.toString());

        // Function strings are saved unchanged, matching the raw text that loadSettings reads.
        prefEditor.putString("fx", Constants.fxstr);
        prefEditor.putString("gx", Constants.gxstr);
        prefEditor.putString("hx", Constants.hxstr);
        prefEditor.putString("fxy", Constants.fxystr);
        prefEditor.putString("gxy", Constants.gxystr);
        prefEditor.putString("hxy", Constants.hxystr);
        prefEditor.putString("fxyz", Constants.fxyzstr);
        prefEditor.putString("gxyz", Constants.gxyzstr);
        prefEditor.putString("hxyz", Constants.hxyzstr);
        
        //save drawable preferences
        prefEditor.putInt("shrinkType", ScreenDrawable.shrinkType);
        prefEditor.putInt("resetZoomType", resetZoomType);
        prefEditor.putInt("lineWidth", lineWidth);
        prefEditor.putBoolean("xHorizontal", xHorizontal);
        prefEditor.putBoolean("shadeIn", shadeIn);
        
        // Slot flags are saved under the same field-name keys that loadSettings reads.
        prefEditor.putBoolean("checkeda", checkeda);
        prefEditor.putBoolean("checkedb", checkedb);
        prefEditor.putBoolean("checkedc", checkedc);
        prefEditor.putBoolean("checkedd", checkedd);
        prefEditor.putBoolean("checkede", checkede);
        
        prefEditor.putBoolean("checkeda3D", checkeda3D);
        prefEditor.putBoolean("checkedb3D", checkedb3D);
        prefEditor.putBoolean("checkedc3D", checkedc3D);
        prefEditor.putBoolean("checkedd3D", checkedd3D);
        prefEditor.putBoolean("checkede3D", checkede3D);
        
        prefEditor.putBoolean("checkedaComp", checkedaComp);
        prefEditor.putBoolean("checkedbComp", checkedbComp);
        prefEditor.putBoolean("checkedcComp", checkedcComp);
        prefEditor.putBoolean("checkeddComp", checkeddComp);
        prefEditor.putBoolean("checkedeComp", checkedeComp);
        
        prefEditor.putBoolean("rNegative", rNegative);
        
        // Coordinate codes per slot, saved as plain ints.
        prefEditor.putInt("coordTypea", coordTypea);
        prefEditor.putInt("coordTypeb", coordTypeb);
        prefEditor.putInt("coordTypec", coordTypec);
        prefEditor.putInt("coordTyped", coordTyped);
        prefEditor.putInt("coordTypee", coordTypee);
        prefEditor.putInt("coordType3Da", coordType3Da);
        prefEditor.putInt("coordType3Db", coordType3Db);
        prefEditor.putInt("coordType3Dc", coordType3Dc);
        prefEditor.putInt("coordType3Dd", coordType3Dd);
        prefEditor.putInt("coordType3De", coordType3De);
	    
	    // Flags for the two graph editors, saved under their field names.
	    prefEditor.putBoolean("initEqCheck", initEqCheck);
    	prefEditor.putBoolean("initEqCheck3D", initEqCheck3D);
       	
     //save other preferences
       	prefEditor.putBoolean("screenLockOn", screenLockOn);
       	prefEditor.putFloat("screenHeightMultiplier", screenHeightMultiplier);
       	prefEditor.putBoolean("hiddenMultiplier", hiddenMultiplier);
       	prefEditor.putBoolean("keepScreenOn", keepScreenOn);
       	prefEditor.putBoolean("longPress2ndFunc", Key.longPressShift);
       	prefEditor.putBoolean("longPressAC", Key.longACPress);

        // CalculatorActivity statics, saved under "bits" and "twosCompliment".
        prefEditor.putInt("bits", CalculatorActivity.bits);
        prefEditor.putBoolean("twosCompliment", CalculatorActivity.twosCompliment);
        prefEditor.putBoolean("fadeCalculation", fadeCalculation);
        // Language and colour scheme are saved as codes looked up by index, the reverse of the
        // conversions made in loadSettings.
        prefEditor.putInt("languageCode", CalculatorTexts.getInstance().langCodes[language]);
        prefEditor.putInt("colorScheme", CalculatorColors.getInstance().schemeCodes[colorScheme]);

        // Display and graph flags, plus graphBoxType as an int.
        prefEditor.putBoolean("showButtonDividers", showButtonDividers);
        prefEditor.putBoolean("compPolGraph", compPolGraph);
        prefEditor.putInt("compGraphOutput", compGraphOutput);
        prefEditor.putInt("graphBoxType", graphBoxType);
        // Doubles are saved as their 64-bit patterns with putLong, to be restored with
        // longBitsToDouble.
        prefEditor.putLong("x1Def", Double.doubleToLongBits(x1Def));
        prefEditor.putLong("x2Def", Double.doubleToLongBits(x2Def));
        prefEditor.putLong("y1Def", Double.doubleToLongBits(y1Def));
        prefEditor.putLong("y2Def", Double.doubleToLongBits(y2Def));
        prefEditor.putLong("x1", Double.doubleToLongBits(x1));
        prefEditor.putLong("x2", Double.doubleToLongBits(x2));
        prefEditor.putLong("y1", Double.doubleToLongBits(y1));
        prefEditor.putLong("y2", Double.doubleToLongBits(y2));
        
        // 3D default and current windows are saved as bit patterns.
        prefEditor.putLong("x13DDef", Double.doubleToLongBits(x13DDef));
        prefEditor.putLong("x23DDef", Double.doubleToLongBits(x23DDef));
        prefEditor.putLong("y13DDef", Double.doubleToLongBits(y13DDef));
        prefEditor.putLong("y23DDef", Double.doubleToLongBits(y23DDef));
        prefEditor.putLong("z13DDef", Double.doubleToLongBits(z13DDef));
        prefEditor.putLong("z23DDef", Double.doubleToLongBits(z23DDef));
        
        prefEditor.putLong("x13D", Double.doubleToLongBits(x13D));
        prefEditor.putLong("x23D", Double.doubleToLongBits(x23D));
        prefEditor.putLong("y13D", Double.doubleToLongBits(y13D));
        prefEditor.putLong("y23D", Double.doubleToLongBits(y23D));
        prefEditor.putLong("z13D", Double.doubleToLongBits(z13D));
        prefEditor.putLong("z23D", Double.doubleToLongBits(z23D));
        
        prefEditor.putLong("x1fZDef", Double.doubleToLongBits(x13DDef));
        prefEditor.putLong("x2fZDef", Double.doubleToLongBits(x23DDef));
        prefEditor.putLong("y1fZDef", Double.doubleToLongBits(y13DDef));
        prefEditor.putLong("y2fZDef", Double.doubleToLongBits(y23DDef));
        prefEditor.putLong("z1fZDef", Double.doubleToLongBits(z13DDef));
        prefEditor.putLong("z2fZDef", Double.doubleToLongBits(z23DDef));
        
        // Current FUNCTIONS_FZ window, saved as bit patterns.
        prefEditor.putLong("x1fZ", Double.doubleToLongBits(x1fZ));
        prefEditor.putLong("x2fZ", Double.doubleToLongBits(x2fZ));
        prefEditor.putLong("y1fZ", Double.doubleToLongBits(y1fZ));
        prefEditor.putLong("y2fZ", Double.doubleToLongBits(y2fZ));
        prefEditor.putLong("z1fZ", Double.doubleToLongBits(z1fZ));
        prefEditor.putLong("z2fZ", Double.doubleToLongBits(z2fZ));
        
        
        // Axis-reset flags for the three graph views.
        prefEditor.putBoolean("showAxesReset", showAxesReset);
        prefEditor.putBoolean("showAxesReset3D", showAxesReset3D);
        prefEditor.putBoolean("showAxesResetfZ", showAxesResetfZ); 
        
        //write the data after modifying them
        prefEditor.commit();
    }
}

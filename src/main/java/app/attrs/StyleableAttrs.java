/*
 * Holds constant arrays of attribute IDs, one array per styleable group, and does no work of its
 * own. A reader looks a value up by its index in the array, so the order of IDs inside each array
 * is the contract with that reader and must stay fixed. Several groups share IDs, and some arrays
 * are equal to or nested inside others, yet each is kept as its own field.
 */
package app.attrs;

/**
 * Arrays de IDs de atributos de los grupos <declare-styleable>; el indice
 * dentro de cada array corresponde a la posicion del atributo en su grupo.
 */
public final class StyleableAttrs {
    public static final int[] themeAttrsPairA = {2130903615, 2130903616};
    /**
     * Index 0 here holds the same ID as index 4 of attrGroupC and index 0 of attrGroupY, so that
     * one attribute is read at a different position in each group.
     */
    public static final int[] attrGroupB = {16843039, 16843840, 2130903120, 2130903131, 2130903132, 2130903133, 2130903134,
            2130903135, 2130903137, 2130903138, 2130903139, 2130903457, 2130903748, 2130903750, 2130903751, 2130903754,
            2130903828, 2130903831};
    /**
     * Lists 42 IDs, so indexes run from 0 to 41; the two IDs that make up attrGroupR sit here at
     * indexes 37 and 38.
     */
    public static final int[] attrGroupC = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903197,
            2130903198, 2130903201, 2130903202, 2130903204, 2130903205, 2130903206, 2130903208, 2130903209, 2130903210,
            2130903211, 2130903212, 2130903213, 2130903214, 2130903219, 2130903220, 2130903221, 2130903223, 2130903238,
            2130903239, 2130903240, 2130903241, 2130903242, 2130903243, 2130903244, 2130903382, 2130903473, 2130903486,
            2130903490, 2130903808, 2130903828, 2130903831, 2130903837, 2130903962, 2130903971};
    public static final int[] attrGroupD = {2130903196, 2130903215, 2130903216, 2130903217, 2130903825, 2130903843, 2130903844};
    public static final int[] attrGroupE = {2130903234, 2130903237};
    public static final int[] attrGroupF = {2130903235, 2130903669, 2130903826};
    public static final int[] attrGroupG = {2130903129, 2130903130};
    /**
     * attrGroupH is attrGroupG cut to its first entry, so index 0 reads the same attribute in
     * both.
     */
    public static final int[] attrGroupH = {2130903129};
    public static final int[] attrGroupI = {2130903483, 2130903532, 2130903626, 2130904043};
    public static final int[] attrGroupJ = {16843017, 16843264, 2130903454};
    public static final int[] attrGroupK = {16843296};
    public static final int[] attrGroupL = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903120, 2130903121,
            2130903307, 2130903370, 2130903485, 2130903487, 2130903488, 2130903489, 2130903491, 2130903492, 2130903808,
            2130903828, 2130903831, 2130903881, 2130903882};
    public static final int[] attrGroupM = {2130903195, 2130903825, 2130903844};
    public static final int[] attrGroupN = {16843277, 2130903332, 2130903333, 2130903334, 2130903335, 2130903735, 2130903793,
            2130904068, 2130904069, 2130904070};
    /**
     * Its first four IDs are the run at indexes 1 to 4 of attrGroupL.
     */
    public static final int[] attrGroupO = {16843191, 16843192, 16843193, 16843194, 2130903516, 2130903525, 2130903526,
            2130903533, 2130903534, 2130903538};
    /**
     * attrGroupP and attrGroupQ list the same two IDs in the same order; they are separate arrays,
     * so changing one leaves the other as it is.
     */
    public static final int[] attrGroupP = {2130903173, 2130904040};
    public static final int[] attrGroupQ = {2130903173, 2130904040};
    /** attrGroupQ as this build numbers it: buttonTint, useMaterialThemeColors. */
    public static final int[] MaterialRadioButton = {evdavik.pasatiempos.R.attr.buttonTint, evdavik.pasatiempos.R.attr.useMaterialThemeColors};
    /**
     * Both IDs here also sit side by side in attrGroupB, attrGroupC, attrGroupL and
     * attrGroupUpperB, so a change to either ID must be made in each of those arrays.
     */
    public static final int[] attrGroupR = {2130903828, 2130903831};
    /**
     * attrGroupS and attrGroupT differ only at index 0; indexes 1 and 2 hold the same IDs in both.
     */
    public static final int[] attrGroupS = {16843958, 16844159, 2130903625};
    public static final int[] attrGroupT = {16842804, 16844159, 2130903625};
    public static final int[] attrGroupU = {2130903730, 2130903886, 2130903997};
    public static final int[] attrGroupV = {2130903669};
    public static final int[] attrGroupW = {2130903136};
    public static final int[] attrGroupX = {2130903302, 2130903303, 2130903304, 2130903305, 2130903306, 2130903308, 2130903309,
            2130903310, 2130903311, 2130903312};
    public static final int[] attrGroupY = {16843039, 2130903076, 2130903092, 2130903117, 2130903120, 2130903121, 2130903370,
            2130903675};
    public static final int[] attrGroupZ = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843692, 16844165, 2130903437, 2130903447, 2130903929, 2130903966};
    public static final int[] attrGroupUpperA = {2130903964};
    /**
     * The largest group; a new ID goes at the end unless every reader's index is shifted to match.
     */
    public static final int[] attrGroupUpperB = {16842766, 16842906, 16843039, 16843071, 16843088, 2130903149, 2130903150, 2130903151,
            2130903152, 2130903153, 2130903154, 2130903155, 2130903156, 2130903157, 2130903158, 2130903159, 2130903313,
            2130903314, 2130903315, 2130903316, 2130903317, 2130903318, 2130903374, 2130903375, 2130903376, 2130903377,
            2130903378, 2130903379, 2130903383, 2130903384, 2130903385, 2130903386, 2130903387, 2130903388, 2130903389,
            2130903392, 2130903468, 2130903469, 2130903470, 2130903471, 2130903476, 2130903477, 2130903478, 2130903479,
            2130903758, 2130903759, 2130903760, 2130903761, 2130903762, 2130903771, 2130903772, 2130903773, 2130903780,
            2130903781, 2130903782, 2130903828, 2130903831, 2130903864, 2130903865, 2130903866, 2130903867, 2130903868,
            2130903890, 2130903891, 2130903892};
    public static final int[] attrGroupUpperC = {16842804, 2130903380, 2130903381};
}

/*
 * Parses an alert definition string into compiled rules and tests incoming quotes against them.
 * The text holds sections joined by "~~~": a condition list (";"-separated, five ","-separated
 * parts each), then name, enabled flag, owner id and repeat flag. Each static extract method
 * re-splits the whole text and reads one section, and toString writes the sections back in the
 * same order. Static tables map field names, arithmetic symbols and comparison symbols to shared
 * handler objects, looked up through the resolve methods. matches runs the enabled, event-mask,
 * subscription and owner filters first, then requires every compiled rule to pass before it builds
 * an Alert.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import pl.telleza.epromak.professional.common.common.util.DelimitedList;
import pl.telleza.epromak.professional.util.Logf;

public class AlertDefinition {
    static Logf log = new Logf(AlertDefinition.class);
    /**
     * Compiled rules in condition order. A condition whose Rule constructor threw is left out, so
     * this array can be shorter than conditionParts.
     */
    private final Rule[] conditions;
    /**
     * Raw five-part text of every condition, including ones that failed to compile, so toString
     * can still rebuild the full definition.
     */
    private final String[][] conditionParts;
    private final String alertName;
    private final boolean enabled;
    private final boolean repeatable;
    private final String ownerId;
    /**
     * Bitwise OR of all rule flags, or 0 when any condition failed to compile; matches compares it
     * against the quote's flags.
     */
    private final int eventMask;
    /**
     * Set only by the constructors that take alertId; the (definition, enabled, repeatable)
     * constructor leaves it 0, and that 0 then goes into every Alert it produces.
     */
    private int id;

    /**
     * Keyed by AlertFieldEnum real values. One handler instance per field is shared by every
     * definition that resolves that field.
     */
    private static final HashMap fieldHandlers = new HashMap();
    private static final HashMap arithmeticOps = new HashMap();
    private static final HashMap comparisonOps = new HashMap();

    static {
        fieldHandlers.put(AlertFieldEnum.KURS_ODNIESIENIA.getRealValue(), new ScoreFunction());
        fieldHandlers.put(AlertFieldEnum.KURS_OTWARCIA.getRealValue(), new HighValue());
        fieldHandlers.put(AlertFieldEnum.KURS_MINIMALNY.getRealValue(), new IndexValue());
        fieldHandlers.put(AlertFieldEnum.KURS_MAKSYMALNY.getRealValue(), new MaxPriceExtractor());
        fieldHandlers.put(AlertFieldEnum.KURS_AKTUALNY.getRealValue(), new CurrentPriceExtractor());
        fieldHandlers.put(AlertFieldEnum.KURS_POPRZ_TRANS.getRealValue(), new PreviousTradePriceExtractor());

        fieldHandlers.put(AlertFieldEnum.ZMIANA_DO_ODN.getRealValue(), new ReferenceChangeExtractor());
        fieldHandlers.put(AlertFieldEnum.ZMIANA_PROC_DO_ODN.getRealValue(), new RelativeDiff());
        fieldHandlers.put(AlertFieldEnum.ZMIANA_DO_ODN_ABS.getRealValue(), new AbsDiff());
        fieldHandlers.put(AlertFieldEnum.ZMIANA_PROC_DO_ODN_ABS.getRealValue(), new DeviationCriterion());

        fieldHandlers.put(AlertFieldEnum.ZMIANA_DO_OTW.getRealValue(), new RangeSpread());
        fieldHandlers.put(AlertFieldEnum.ZMIANA_PROC_DO_OTW.getRealValue(), new RangePercent());
        fieldHandlers.put(AlertFieldEnum.ZMIANA_DO_OTW_ABS.getRealValue(), new RangeAbs());
        fieldHandlers.put(AlertFieldEnum.ZMIANA_PROC_DO_OTW_ABS.getRealValue(), new RangeAbsPercent());

        fieldHandlers.put(AlertFieldEnum.ZMIANA_DO_POPRZ.getRealValue(), new CloseOpenSpread());
        fieldHandlers.put(AlertFieldEnum.ZMIANA_PROC_DO_POPRZ.getRealValue(), new CloseOpenPercent());
        fieldHandlers.put(AlertFieldEnum.ZMIANA_DO_POPRZ_ABS.getRealValue(), new CloseOpenAbs());
        fieldHandlers.put(AlertFieldEnum.ZMIANA_PROC_DO_POPRZ_ABS.getRealValue(), new CloseOpenAbsPercent());

        fieldHandlers.put(AlertFieldEnum.WOLUMEN_TRANSAKCJI.getRealValue(), new AmountValue());
        fieldHandlers.put(AlertFieldEnum.WARTOSC_TRANSAKCJI.getRealValue(), new AuxValue());
        fieldHandlers.put(AlertFieldEnum.WOLUMEN_NA_SESJI.getRealValue(), new LastValue());
        fieldHandlers.put(AlertFieldEnum.OBROT_NA_SESJI.getRealValue(), new TotalTurnoverValue());

        fieldHandlers.put(AlertFieldEnum.LIMIT_KUPNA.getRealValue(), new BidLimitValue());
        fieldHandlers.put(AlertFieldEnum.LIMIT_SPRZEDAZY.getRealValue(), new AskLimitValue());

        fieldHandlers.put(AlertFieldEnum.PKC.getRealValue(), new LowestSentinel());
        fieldHandlers.put(AlertFieldEnum.PCRO.getRealValue(), new HighestSentinel());

        fieldHandlers.put(AlertFieldEnum.WOLUMEN_KUPNA.getRealValue(), new QuantityValue());
        fieldHandlers.put(AlertFieldEnum.WOLUMEN_SPRZEDAZY.getRealValue(), new TradeCountValue());

        // Keys are the literal symbols as written in the condition text.
        arithmeticOps.put("+", new SumCombiner());
        arithmeticOps.put("-", new SubtractOperator());
        arithmeticOps.put("*", new MultiplyOperator());
        arithmeticOps.put("/", new DivideOperator());

        comparisonOps.put("=", new EqualTo());
        comparisonOps.put("<", new LessThan());
        comparisonOps.put("<=", new LessOrEqual());
        comparisonOps.put(">", new GreaterThan());
        comparisonOps.put(">=", new GreaterOrEqual());
    }

    /**
     * Absolute tolerance of 1e-7, not relative: 0.1 + 0.2 against 0.3 differs by about 5.5e-17 and
     * counts as equal, while 1e9 against 1e9 + 0.001 counts as different.
     */
    public static boolean almostEqual(double a, double b) {
        return Math.abs(a - b) < 0.0000001;
    }

    /**
     * Both flags are read from the text. The id is assigned after delegation because the target
     * constructor has no id parameter.
     */
    public AlertDefinition(String definition, int alertId) {
        this(definition, extractEnabledFlag(definition), extractRepeatFlag(definition));
        this.id = alertId;
    }

    /**
     * The caller's enabled value overrides the one in the text; the repeat flag still comes from
     * the text.
     */
    public AlertDefinition(String definition, int alertId, boolean enabled) {
        this(definition, enabled, extractRepeatFlag(definition));
        this.id = alertId;
    }

    public AlertDefinition(String definition, boolean enabled, boolean repeatable) {
        // A malformed condition list (not exactly five parts, or no conditions) throws
        // IllegalArgumentException out of splitConditions and aborts construction. A failure
        // inside Rule is only logged.
        if (definition == null || definition.length() == 0) {
            throw new IllegalArgumentException("Alert definition must not be empty");
        }

        conditionParts = splitConditions(definition);
        ArrayList compiled = new ArrayList();
        for (int i = 0; i < conditionParts.length; i++) {
            try {
                // Logging and skipping lets the definition load and round-trip through toString;
                // the mask computed below then keeps it from ever matching.
                compiled.add(new Rule(conditionParts[i]));
            } catch (Exception e) {
                log.error(e);
            }
        }
        conditions = (Rule[]) compiled.toArray(new Rule[compiled.size()]);
        alertName = extractName(definition);
        this.enabled = enabled;
        this.repeatable = repeatable;
        ownerId = extractOwnerId(definition);

        // The union of the rule flags decides which quote events are looked at. If any rule
        // failed to compile the mask is 0, and matches always returns null.
        int combinedMask = 0;
        for (int i = 0; i < conditions.length; i++) {
            combinedMask |= conditions[i].flags;
        }
        eventMask = compiled.size() == conditionParts.length ? combinedMask : 0;
    }

    /**
     * Requires exactly five comma-separated parts. A first part of "OBRÓT TRANSAKCJI" is stored as
     * "WARTOŚĆ TRANSAKCJI", so the stored parts and toString carry the latter name.
     */
    private static String[] parseCondition(String conditionText) {
        if (conditionText == null || conditionText.length() == 0) {
            throw new IllegalArgumentException("Condition definition must not be empty");
        }
        DelimitedList list = new DelimitedList(",");
        list.parse(conditionText);
        if (list.size() != 5) {
            throw new IllegalArgumentException("Invalid condition definition");
        }
        return new String[]{"OBRÓT TRANSAKCJI".equals(list.get(0)) ? "WARTOŚĆ TRANSAKCJI" : list.get(0), list.get(1), list.get(2), list
                .get(3), list.get(4)};
    }

    /**
     * One bad condition throws for the whole list; there is no partial result.
     */
    private static String[][] parseConditions(String alertText) {
        if (alertText == null || alertText.length() == 0) {
            throw new IllegalArgumentException("Alert definition must not be empty");
        }
        DelimitedList list = new DelimitedList(";");
        list.parse(alertText);
        if (list.size() == 0) {
            throw new IllegalArgumentException("Invalid alert condition definition");
        }
        String[][] result = new String[list.size()][];
        for (int i = 0; i < result.length; i++) {
            result[i] = parseCondition(list.get(i));
        }
        return result;
    }

    /**
     * Section 1 of the "~~~" split. A definition with no separator gives "".
     */
    public static String extractName(String fullDefinition) {
        if (fullDefinition == null) {
            throw new NullPointerException("stringRepr");
        }
        DelimitedList list = new DelimitedList("~~~");
        list.parse(fullDefinition);
        if (list.size() < 2) {
            return "";
        }
        return list.get(1);
    }

    /**
     * Section 2. A missing section means enabled. Boolean.valueOf returns true only for "true" in
     * any letter case, so any other text disables the alert.
     */
    public static boolean extractEnabledFlag(String fullDefinition) {
        if (fullDefinition == null) {
            throw new NullPointerException("stringRepr");
        }
        DelimitedList list = new DelimitedList("~~~");
        list.parse(fullDefinition);
        if (list.size() < 3) {
            return true;
        }
        return Boolean.valueOf(list.get(2)).booleanValue();
    }

    /**
     * Section 4. A missing section means not repeatable.
     */
    public static boolean extractRepeatFlag(String fullDefinition) {
        if (fullDefinition == null) {
            throw new NullPointerException("stringRepr");
        }
        DelimitedList list = new DelimitedList("~~~");
        list.parse(fullDefinition);
        if (list.size() < 5) {
            return false;
        }
        return Boolean.valueOf(list.get(4)).booleanValue();
    }

    /**
     * Section 3, or null when there are fewer than four sections. A blank owner becomes null only
     * when there are fewer than six sections; with six or more, the blank text is returned as it
     * is.
     */
    public static String extractOwnerId(String fullDefinition) {
        if (fullDefinition == null) {
            throw new NullPointerException("stringRepr");
        }
        DelimitedList list = new DelimitedList("~~~");
        list.parse(fullDefinition);
        if (list.size() < 4) {
            return null;
        }
        if (list.size() < 6 && (list.get(3) == null || list.get(3).trim().isEmpty())) {
            return null;
        }
        return list.get(3);
    }

    /**
     * Only the text before the first "~~~" is parsed, so a bare condition list with no name or
     * flags is also a valid definition.
     */
    public static String[][] splitConditions(String fullDefinition) {
        if (fullDefinition == null) {
            throw new NullPointerException("stringRepr");
        }
        int separatorPos = fullDefinition.indexOf("~~~");
        if (separatorPos == -1) {
            return parseConditions(fullDefinition);
        }
        return parseConditions(fullDefinition.substring(0, separatorPos));
    }

    // Format: conditions~~~name~~~enabled~~~owner~~~repeatable
    @Override
    public String toString() {
        // Built from the raw conditionParts rather than the compiled rules. Booleans are written
        // as "true" or "false", which the extract methods read back.
        StringBuffer sb = new StringBuffer(512);
        for (int i = 0; i < conditionParts.length; i++) {
            if (i > 0) {
                sb.append(";");
            }
            sb.append(conditionParts[i][0] + "," + conditionParts[i][1] + "," + conditionParts[i][2] + ","
                    + conditionParts[i][3] + "," + conditionParts[i][4]);
        }
        sb.append("~~~");
        sb.append(alertName);
        sb.append("~~~");
        sb.append(enabled);
        sb.append("~~~");
        // A null owner leaves an empty section, so the repeat flag still follows the fourth
        // separator.
        if (ownerId != null) {
            sb.append(ownerId);
        }
        sb.append("~~~");
        sb.append(repeatable);
        return sb.toString();
    }

    /**
     * Resolution order: known field name (with the "OBRÓT TRANSAKCJI" alias), then null or empty
     * gives UnsetValueA, then a number. HashMap accepts a null key lookup, so a null token reaches
     * the empty check. For example, "12.5%" becomes ConstantExtractor(0.125), "12.5" becomes
     * LiteralExtractor(12.5), and "abc" is logged and becomes UnsetValueB.
     */
    static Operand resolveOperand(String token) {
        Operand op;
        if (token != null && "OBRÓT TRANSAKCJI".equals(token)) {
            op = (Operand) fieldHandlers.get("WARTOŚĆ TRANSAKCJI");
        } else {
            op = (Operand) fieldHandlers.get(token);
        }
        if (op != null) {
            return op;
        }

        if (token == null || token.length() == 0) {
            return new UnsetValueA();
        }

        double numericValue = 0;
        boolean isPercent = false;
        String stripped = token.trim();
        if (stripped.endsWith("%")) {
            isPercent = true;
            // Text from the first '%' onward is dropped, so "5%" is parsed as "5".
            stripped = stripped.substring(0, stripped.indexOf('%'));
        }
        try {
            numericValue = Double.parseDouble(stripped);
        } catch (NumberFormatException e) {
            log.error(e);
            return new UnsetValueB();
        }
        if (isPercent) {
            numericValue /= 100.0D;
        }
        if (isPercent) {
            return new ConstantExtractor(numericValue);
        }
        return new LiteralExtractor(numericValue);
    }

    /**
     * An unknown symbol yields AlwaysFalse instead of null, so this method always returns a
     * Condition object.
     */
    static Condition resolveComparator(String token) {
        Condition found = (Condition) comparisonOps.get(token);
        if (found != null) {
            return found;
        }
        return new AlwaysFalse();
    }

    /**
     * Unlike resolveComparator, an unknown symbol returns null here.
     */
    static Combiner resolveArithmetic(String token) {
        return (Combiner) arithmeticOps.get(token);
    }

    /**
     * Returns null for no alert. The parse methods reject an empty condition list, so an empty
     * conditions array only arises when every rule failed; the mask is then 0 and the method
     * returns before the rule loop.
     */
    public Alert matches(Quote subject) {
        if (!enabled) {
            return null;
        }
        if ((eventMask & subject.flags) == 0) {
            return null;
        }
        // Identity comparison: a quote bound to a subscription is checked only against that exact
        // definition object.
        if (subject.subscription != null && subject.subscription != this) {
            return null;
        }
        // With an owner set, only quotes whose code equals the owner are considered.
        if (ownerId != null && !ownerId.equals(subject.code)) {
            return null;
        }
        for (int i = 0; i < conditions.length; i++) {
            if (!conditions[i].matches(subject)) {
                return null;
            }
        }
        return new Alert(subject.code, subject.isin, subject.getLastUpdateTime(), alertName, repeatable, id);
    }

    public String getAlertName() {
        return alertName;
    }

    /**
     * Returns a new sorted array on each call. The "OBRÓT TRANSAKCJI" alias is not a key, so it is
     * not listed.
     */
    public static String[] listFieldNames() {
        String[] keys = (String[]) fieldHandlers.keySet().toArray(new String[fieldHandlers.size()]);
        Arrays.sort(keys);
        return keys;
    }

    public static String[] listArithmeticOps() {
        String[] keys = (String[]) arithmeticOps.keySet().toArray(new String[arithmeticOps.size()]);
        Arrays.sort(keys);
        return keys;
    }

    public static String[] listComparisonOps() {
        String[] keys = (String[]) comparisonOps.keySet().toArray(new String[comparisonOps.size()]);
        Arrays.sort(keys);
        return keys;
    }

    public int getId() {
        return id;
    }

    public boolean isRepeatable() {
        return repeatable;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

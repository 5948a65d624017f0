/*
 * Reads the text of src/main/java and collects the message keys used there: literal first
 * arguments of I18n and Messages lookup calls, key-like string literals in the listed enum
 * sources, and keys built from a prefix plus each enum constant. It then requires every key in
 * both the Polish default bundle and the English bundle. A second test takes, for each key passed
 * to a format call, the largest argument count and requires placeholders {0} to {n-1} in both
 * bundles; a third checks locale resolution under an English default. Source text is first
 * stripped of comments by a quote-aware scanner, then arguments are split by tracking bracket
 * depth; both rely on skipQuoted.
 */
package pl.telleza.epromak.professional.client.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypOperacjiEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypZestawieniaOperacjiFinansowychEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.WalutaRozliczeniaZleceniaRNZEnum;
import pl.telleza.epromak.professional.common.memdb.PrzypadekZmianyStatusuEnum;

/**
 * Checks the message bundles (i18nProperties/messages*.properties) against the keys the code looks
 * up: literal keys passed to the lookup methods, keys kept in enum constants and keys built from a
 * prefix and an enum name.
 */
class I18nKeysTest {

    /**
     * Bundle base name; load takes the folder part of it to find the files on the class path.
     */
    private static final String BUNDLE = "i18nProperties/messages";
    /**
     * Relative path resolved against the working directory, so the tests must run from the module
     * root.
     */
    private static final Path SOURCES = Paths.get("src/main/java");
    /**
     * Matches the class name, optional whitespace around the dot, one of the listed method names
     * and the opening bracket, so m.end() falls just after "("; the leading \b rejects longer
     * names that merely end in I18n or Messages.
     */
    private static final Pattern LOOKUP = Pattern.compile(
            "\\b(?:I18n|Messages)\\s*\\.\\s*(getMessage|getMessageOrKey|formatMessage|get|getString|a|format)\\s*\\(");
    /**
     * Matches a Java string literal including escaped characters; group 1 is its content without
     * the quotes, with escapes left as written.
     */
    private static final Pattern LITERAL = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"");
    /** Enums that keep their message keys as constructor arguments and look them up later. */
    private static final String[] KEY_HOLDERS = {
            "pl/telleza/epromak/professional/client/context/ObjectTypeConverter.java",
            "pl/telleza/epromak/professional/client/context/NotificationLabel.java",
            "pl/telleza/epromak/professional/client/context/EventTypeLabel.java",
            "pl/telleza/epromak/professional/client/gui/TableTreeNode.java",
            "pl/telleza/epromak/professional/client/gui/DetailsOfferColumn.java",
            "pl/telleza/epromak/professional/client/gui/OrderButtonType.java",
            "pl/telleza/epromak/professional/client/gui/InstrumentGroup.java",
            "pl/telleza/epromak/professional/client/status/GroupStatus.java",
            "pl/telleza/epromak/professional/client/status/InstrumentStatus.java",
            "pl/telleza/epromak/professional/client/status/OrderPlacementPermission.java",
            "pl/telleza/epromak/professional/client/zlecenia/OrderSideLabels.java",
            "pl/telleza/epromak/professional/client/zlecenia/OrderStatusLabels.java",
            "pl/telleza/epromak/professional/client/zlecenia/OrderValidityLabels.java" };
    /**
     * A literal counts as a key only if it is a dotted name such as "MainMenuBar.windows", or ends
     * in _Name, _FullDesc or Name; other literals in the key-holder enums are ignored.
     */
    private static final Pattern HELD_KEY = Pattern.compile(
            "[A-Za-z][A-Za-z0-9]*\\.[A-Za-z0-9_.]*[A-Za-z0-9_]|\\w+_(Name|FullDesc)|\\w+Name");

    @Test
    void everyKeyTheCodeLooksUpIsInBothBundles() throws IOException {
        TreeSet<String> keys = new TreeSet<>();
        for (Call call : lookupCalls()) {
            keys.addAll(call.keys);
        }
        for (String holder : KEY_HOLDERS) {
            Matcher m = LITERAL.matcher(stripComments(Files.readString(SOURCES.resolve(holder))));
            while (m.find()) {
                // matches() requires the whole literal to fit the pattern, not just part of it.
                if (HELD_KEY.matcher(m.group(1)).matches()) {
                    keys.add(m.group(1));
                }
            }
        }
        // These keys are built at run time from a prefix and an enum name; the literal scan cannot
        // see them because first arguments containing "+" are skipped.
        for (PriceTypeEnum e : PriceTypeEnum.values()) keys.add("PriceType." + e.name());
        for (TypOperacjiEnum e : TypOperacjiEnum.values()) keys.add("TypOperacjiEnum." + e.name());
        for (TypZestawieniaOperacjiFinansowychEnum e : TypZestawieniaOperacjiFinansowychEnum.values())
            keys.add("TypZestawieniaOperacjiFinansowychEnum." + e.name());
        for (WalutaRozliczeniaZleceniaRNZEnum e : WalutaRozliczeniaZleceniaRNZEnum.values())
            keys.add("DayTraderConfigFrame." + e.toString());
        for (PrzypadekZmianyStatusuEnum e : PrzypadekZmianyStatusuEnum.values())
            keys.add("PrzypadekZmianyStatusuEnumPro." + e.name());
        // The side's symbol is itself the key.
        for (OrderSideEnum e : OrderSideEnum.values()) keys.add(e.getSymbol());

        // A floor on the key count, so a scan that matches almost nothing cannot pass the
        // missing-key check with nothing to compare.
        assertTrue(keys.size() > 1000, "the source scan found only " + keys.size() + " keys");
        for (String file : new String[] { "messages.properties", "messages_en.properties" }) {
            Properties bundle = load(file);
            List<String> missing = new ArrayList<>();
            for (String key : keys) {
                // Only an absent key counts as missing; a key with an empty value passes.
                if (bundle.getProperty(key) == null) missing.add(key);
            }
            // All missing keys of a bundle are reported in one failure.
            assertTrue(missing.isEmpty(), file + " lacks " + missing.size() + " keys: " + missing);
        }
    }

    @Test
    void formattedMessagesHaveAPlaceholderForEachArgument() throws IOException {
        TreeMap<String, Integer> argumentCounts = new TreeMap<>();
        for (Call call : lookupCalls()) {
            // Covers both formatMessage and format.
            if (call.method.startsWith("format")) {
                // One is subtracted for the key argument, and Math::max keeps the largest count
                // over all call sites; formatMessage("K", a, b) requires {0} and {1} in K.
                for (String key : call.keys) argumentCounts.merge(key, call.argumentCount - 1, Math::max);
            }
        }
        assertTrue(!argumentCounts.isEmpty(), "no formatMessage call found");
        for (String file : new String[] { "messages.properties", "messages_en.properties" }) {
            Properties bundle = load(file);
            argumentCounts.forEach((key, count) -> {
                for (int i = 0; i < count; i++) {
                    // A missing key reads as "", so the failure names the absent placeholder; the
                    // first test reports the key itself.
                    String text = bundle.getProperty(key, "");
                    assertTrue(text.contains("{" + i + "}"), file + ": " + key + " lacks {" + i + "}: " + text);
                }
            });
        }
    }

    @Test
    void thePolishLocaleGetsThePolishTextsWhateverTheDefaultLocale() throws IOException {
        Locale saved = Locale.getDefault();
        try {
            // An English default makes sure the Polish result cannot come from falling back to the
            // default locale, and clearCache drops bundles cached under the previous default.
            Locale.setDefault(Locale.ENGLISH);
            ResourceBundle.clearCache();
            // The returned bundle's language must be pl, so it cannot be the English bundle
            // reached through fallback.
            ResourceBundle pl = ResourceBundle.getBundle(BUNDLE, new Locale("pl", "pl"));
            ResourceBundle en = ResourceBundle.getBundle(BUNDLE, new Locale("en"));
            assertEquals("pl", pl.getLocale().getLanguage());
            // Compares with the file read as UTF-8, so any non-ASCII Polish text must decode the
            // same way along both paths.
            assertEquals(load("messages.properties").getProperty("MainMenuBar.windows"), pl.getString("MainMenuBar.windows"));
            assertEquals("Okna", pl.getString("MainMenuBar.windows"));
            assertEquals("Windows", en.getString("MainMenuBar.windows"));
        } finally {
            // Restored in finally so other tests in the same JVM keep the original default locale
            // and get fresh bundles.
            Locale.setDefault(saved);
            ResourceBundle.clearCache();
        }
    }

    /** A lookup call: its method, the literal keys of its first argument and its argument count. */
    private static final class Call {
        final String method;
        final List<String> keys = new ArrayList<>();
        final int argumentCount;

        Call(String method, List<String> arguments) {
            this.method = method;
            this.argumentCount = arguments.size();
            // A call with no arguments yields an empty first argument and so no keys.
            String first = arguments.isEmpty() ? "" : arguments.get(0);
            // Keys built by concatenation are covered through the enums above.
            if (!first.contains("+")) {
                // Every literal in the first argument becomes a key, so cond ? "A" : "B" yields
                // both A and B.
                Matcher m = LITERAL.matcher(first);
                while (m.find()) keys.add(m.group(1));
            }
        }
    }

    private static List<Call> lookupCalls() throws IOException {
        List<Call> calls = new ArrayList<>();
        try (Stream<Path> files = Files.walk(SOURCES)) {
            // The method-reference cast turns the stream into an Iterable, so a plain for-each
            // runs over it and the IOException from readString propagates without a lambda
            // wrapper.
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                String text = stripComments(Files.readString(file, StandardCharsets.UTF_8));
                Matcher m = LOOKUP.matcher(text);
                while (m.find()) {
                    // m.end() is just past the opening bracket, where arguments expects to start.
                    calls.add(new Call(m.group(1), arguments(text, m.end())));
                }
            }
        }
        return calls;
    }

    /** Splits the argument list that starts at {@code from} (just after the opening bracket). */
    private static List<String> arguments(String text, int from) {
        List<String> result = new ArrayList<>();
        // Counts nested brackets; only a comma or ")" at depth 0 ends an argument.
        int depth = 0;
        int start = from;
        for (int i = from; i < text.length(); i++) {
            char c = text.charAt(i);
            // skipQuoted returns the index of the closing quote and the loop's i++ steps past it,
            // so brackets and commas inside literals are ignored.
            if (c == '"' || c == '\'') {
                i = skipQuoted(text, i);
            } else if (c == '(' || c == '[' || c == '{') {
                depth++;
            } else if ((c == ')' || c == ']' || c == '}') && depth > 0) {
                depth--;
            } else if (c == ')' || (c == ',' && depth == 0)) {
                // A comma always adds an argument, while blank text before the closing bracket is
                // dropped, so "()" gives zero arguments and get("A", x(1, 2)) gives two.
                if (c == ',' || !text.substring(start, i).isBlank()) result.add(text.substring(start, i).trim());
                if (c == ')') return result;
                start = i + 1;
            }
        }
        // If the call never closes, the arguments gathered so far are returned.
        return result;
    }

    private static int skipQuoted(String text, int i) {
        char quote = text.charAt(i);
        // A backslash skips the next character, so an escaped quote does not end the literal;
        // without a closing quote the result is text.length().
        for (i++; i < text.length() && text.charAt(i) != quote; i++) {
            if (text.charAt(i) == '\\') i++;
        }
        return i;
    }

    private static String stripComments(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' || c == '\'') {
                int end = skipQuoted(text, i);
                // Math.min keeps an unterminated literal from reading past the end of the text.
                out.append(text, i, Math.min(end + 1, text.length()));
                i = end;
            } else if (text.startsWith("//", i)) {
                while (i < text.length() && text.charAt(i) != '\n') i++;
                out.append('\n');
            } else if (text.startsWith("/*", i)) {
                int end = text.indexOf("*/", i + 2);
                // i lands on the closing '/' so the loop's i++ moves past it, and an unclosed
                // block comment consumes the rest of the text.
                i = end < 0 ? text.length() : end + 1;
                out.append(' ');
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /** Reads a bundle file as ResourceBundle does on Java 9 and later (UTF-8). */
    private static Properties load(String file) throws IOException {
        Properties p = new Properties();
        // Builds the path "/i18nProperties/" plus the file name from the folder part of BUNDLE.
        try (InputStream in = I18nKeysTest.class.getResourceAsStream("/" + BUNDLE.substring(0, BUNDLE.lastIndexOf('/') + 1) + file)) {
            // Fails with the file's name instead of a NullPointerException in load.
            assertTrue(in != null, file + " is not on the class path");
            // Reads through a UTF-8 Reader, since Properties.load on a raw stream would decode the
            // file as ISO-8859-1.
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        return p;
    }
}

package pl.telleza.epromak.professional.client.gui;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Formatowanie Double do String
 * 
 */public class NumberFormats {

     /**
      * Built for the application's default locale (I18n) when the class loads, with the no-break
      * space grouping setLocale keeps; setLocale does not change this field.
      */
     static public DecimalFormatSymbols symbols = new DecimalFormatSymbols(
	     I18n.getDefaultLocale());
     static {
	 symbols.setGroupingSeparator('\u00a0');
     }

     /** Formatter liczby typ: #,###,### */
     static public DecimalFormat integerFormat = new DecimalFormat(
	     "#,###,###", symbols);
     
     /** Formatter liczby typ: #,###,##0 */
     static public DecimalFormat wholeNumberFormat = new DecimalFormat(
             "#,###,##0", symbols);

     /** Formatter liczby typ: ###,##0.0 */
     static public DecimalFormat oneDecimalFormat = new DecimalFormat(
             "#,###,##0.0", symbols);

     /** Formatter liczby typ: ###,##0.00 */
     static public DecimalFormat twoDecimalFormat = new DecimalFormat(
	     "#,###,##0.00", symbols);
     
     /** Formatter liczby typ: ###,##0.000 */
     static public DecimalFormat threeDecimalFormat = new DecimalFormat(
	     "#,###,##0.000", symbols);
     
     /** Formatter liczby typ: ###,##0.0000 */
     static public DecimalFormat fourDecimalFormat = new DecimalFormat(
	     "#,###,##0.0000", symbols);     
     
     /** Formatter liczby typ: ###,###,##0.00000 */
     static public DecimalFormat fiveDecimalFormat = new DecimalFormat(
             "#,###,##0.00000", symbols);

     /** Formatter liczby typ: ###,###,##0.000000 */
     static public DecimalFormat sixDecimalFormat = new DecimalFormat(
             "#,###,##0.000000", symbols);

     /**
      * Replaces the symbols of all formatters in place, so every caller sharing them sees the
      * change. The grouping separator stays a no-break space, as in Polish, since number fields
      * read a comma as a decimal point. Patterns and rounding are kept: twoDecimalFormat gives
      * 1234567.891 as 1 234 567.89 under Locale.US, and 0.125 as 0.12 (half-even rounding).
      */
     static public void setLocale(Locale locale) {
	 DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
	 symbols.setGroupingSeparator('\u00a0');
	 
	 integerFormat.setDecimalFormatSymbols(symbols);
	 wholeNumberFormat.setDecimalFormatSymbols(symbols);
	 oneDecimalFormat.setDecimalFormatSymbols(symbols);
	 twoDecimalFormat.setDecimalFormatSymbols(symbols);
	 threeDecimalFormat.setDecimalFormatSymbols(symbols);
	 fourDecimalFormat.setDecimalFormatSymbols(symbols);
	 fiveDecimalFormat.setDecimalFormatSymbols(symbols);
	 sixDecimalFormat.setDecimalFormatSymbols(symbols);
     }
}

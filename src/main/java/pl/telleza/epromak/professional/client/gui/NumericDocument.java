package pl.telleza.epromak.professional.client.gui;

import java.math.BigDecimal;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import pl.telleza.epromak.professional.client.utils.PriceRounding;

/**
 * An insert is rejected unless the resulting full text stays a valid number for the owner's mode,
 * sign rule and digit limits.
 */
class NumericDocument extends PlainDocument {
    final NumericField owner;

    public NumericDocument(NumericField owner) {
		super();
		this.owner = owner;
	}

	public void insertString(int offset, String str, AttributeSet attributes)
			throws BadLocationException {
		// Validation runs on the text as it would look after the insert, not on the inserted
		// fragment alone.
		String actualText = getText(0, offset) + str + getText(offset, getLength() - offset);

		final boolean checkPrecision = owner.valueList != null;
		
		if (str == null || actualText==null) {
			return;
		}
		String checkedText = str;
		// When the document was empty, the text is stripped to digits, comma and dot before the
		// character check, except a lone sign prefix that starts a negative number.
		if(str.equals(actualText) && !str.equals(owner.signPrefix)) {
			actualText = actualText.replaceAll("[^0-9,.]", "");
		    checkedText = str.replaceAll("[^0-9,.]", "");
		}
		// sprawdz, czy wstawiane znaki znajduja sie w dozwolonym zbiorze
		for (int i = 0; i < checkedText.length(); i++) {
			if ((owner.allowedChars + owner.signPrefix).indexOf(checkedText.charAt(i)) == -1)
				return;
		}
		int precision = 0;
		int invalidSymbols = 0;
		int signLength = 0;
		int actualLength = actualText.length();
		
		try {
			if (owner.numberType == 2) {
				// A lone sign prefix is allowed while a negative integer is being typed; anything
				// else must parse as a Long.
				if (!actualText.equals(owner.signPrefix) || actualText.length() != 1) {
					new Long(actualText); // sprawdz, czy zapis jest liczba
				}
			} else if(owner.numberType == 3 && (!actualText.equals(owner.signPrefix) || actualText.length() != 1)) {
				actualText = actualText.replace(',', '.');
				if (actualText.indexOf('.') >= 0)
					invalidSymbols = 1;
				BigDecimal bd = new BigDecimal(actualText);
				precision = bd.scale();
				// With a valueList, PriceRounding chooses the scale for this value and may change
				// the owner's precision before decimals are checked.
				if(checkPrecision) {
					int scaleFromList = PriceRounding.getScale(owner.valueList, bd);
					if(scaleFromList >= 0 && owner.scale != scaleFromList)
						owner.setPrecision(scaleFromList);

					if(precision > (scaleFromList >= 0 ? scaleFromList : owner.scale))
						return;
				}
				else
				if(precision > owner.scale)
					return;
			}
		} catch (Exception e) {
			return;
		}

		if (actualText.startsWith("-")) {
			if (!owner.negativeAllowed)
				return;
			signLength = 1;
		}
		// The integer part is the length minus the separator, decimals and sign, e.g. "-123.45"
		// gives 7 - 1 - 2 - 1 = 3.
		if (owner.maxIntegerDigits < (actualLength - invalidSymbols - precision - signLength)) {
			return;
		}
		// Other stripped characters stay out of the field; the sign and the formatter's grouping
		// space are kept.
		super.insertString(offset, str.replaceAll("[^0-9,.\\-\u00a0]", ""), attributes);
	}
}

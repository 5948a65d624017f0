/*
 * Swing text field for integer or decimal entry, paired with NumericDocument, which filters each
 * insertion using this field's package-visible settings. Reads go through getText, which turns
 * commas into dots and strips all but digits, dots and minus; the typed getters parse that result.
 * Focus loss reformats the text with the current NumberFormatter and, when the loss is permanent,
 * fires the action listeners. setPrecision swaps the formatter's DecimalFormat, so in decimal mode
 * the formatter must exist before setPrecision runs.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.text.Document;
import javax.swing.text.NumberFormatter;
import javax.swing.text.PlainDocument;

import pl.telleza.epromak.professional.util.Logf;

public class NumericField extends JFormattedTextField implements FocusListener, AmountReceiver {
	int maxIntegerDigits = 0;

	// 2 - integer numbers, 3 - decimal numbers
	int numberType = 2;

	String signPrefix = "";

	/**
	 * The characters the document accepts, set by setNumberType; the sign prefix is accepted
	 * alongside them.
	 */
	String allowedChars = null;

	boolean negativeAllowed = false;

	int scale = 0;

	protected PlainDocument document;

	protected NumberFormatter formatter;

	private static Logf log = new Logf(WindowManager.class);

	/**
	 * When set, the document derives a scale per value from this list through PriceRounding.
	 */
	List valueList;

	public NumericField(boolean decimalMode) {
		// In decimal mode, setPrecision(6) installs the six-decimal format and the next line
		// overrides it. The result is scale 6 shown with two decimals; integer mode ignores the
		// precision call.
		this(10, decimalMode ? 3 : 2);
		formatter = new NumberFormatter();
		setPrecision(6);
		this.addFocusListener(this);
		DecimalFormat df = decimalMode? NumberFormats.twoDecimalFormat: NumberFormats.integerFormat;
		formatter.setFormat(df);		
	}

	/**
	 * formatter starts with the format for the number type; the boolean constructor replaces it.
	 */
	public NumericField(int maxIntegerDigits, int numberType) {
		// The type is set before the formatter is built so that the format choice sees the final
		// type; for example, numberType 5 falls to integer mode.
		setNegativeAllowed(false);
		setMaxIntegerDigits(maxIntegerDigits);
		setNumberType(numberType);
		formatter = new NumberFormatter(this.numberType == 3 ? NumberFormats.twoDecimalFormat : NumberFormats.integerFormat);
		document = new NumericDocument(this);
		super.setDocument(document);
	}

	public void setDecimalMode(boolean decimalMode) {
		setNumberType(decimalMode ? 3: 2);
	}
		
	public void setMaxIntegerDigits(int maxIntegerDigits) {
		if (maxIntegerDigits <= 0) {
			this.maxIntegerDigits = 0;
		} else {
			this.maxIntegerDigits = maxIntegerDigits;
		}
	}

	public void setEnabled(boolean b) {
		// Disabling also clears the text; applyEnabledState with onlyColors true changes only the
		// colors.
		applyEnabledState(b, false);
	}
	
	public void applyEnabledState(boolean b, boolean onlyColors) {
		super.setEnabled(b);
		if(b) {
		    this.setBackground(Color.white);
		    this.setForeground(Color.black);
		}
		else {
	        this.setBackground(Color.lightGray);
	        this.setForeground(Color.darkGray);
            if(!onlyColors) 
            	setText(null);
		}	
	}
	
	public void setEditable(boolean b) {
		super.setEditable(b);
		if(b) {
		    this.setBackground(Color.white);
		    this.setForeground(Color.black);
		}
		else {
	        this.setBackground(Color.lightGray);
	        this.setForeground(Color.darkGray);
		}		
	}
	
	public Color getTextColor() {
		boolean enabled = isEnabled();
		if(enabled) enabled = isEditable();
		return enabled ? Color.BLACK : Color.DARK_GRAY;
	}
	
	public void setPrecision(int iPrecision) {
		// Ignored in integer mode, and a negative value becomes 0. Above 6 the scale is still
		// stored but the format is kept: 8 sets scale 8 with the old display.
		if(numberType == 2)
			return;
		if (iPrecision >= 0) {
			scale = iPrecision;
		}
		else {
			scale = 0;
		}
		switch (scale) {
			case 0:
				formatter.setFormat(NumberFormats.wholeNumberFormat);
				break;
			case 1:
				formatter.setFormat(NumberFormats.oneDecimalFormat);
				break;
			case 2:
				formatter.setFormat(NumberFormats.twoDecimalFormat);
				break;
			case 3:
				formatter.setFormat(NumberFormats.threeDecimalFormat);
				break;
			case 4:
				formatter.setFormat(NumberFormats.fourDecimalFormat);
				break;
			case 5:
				formatter.setFormat(NumberFormats.fiveDecimalFormat);
				break;
			case 6:
				formatter.setFormat(NumberFormats.sixDecimalFormat);
				break;
			default:
				log.info("Nieobsluzona precyzja: iPrecision=" + iPrecision);
		}
	}

	public int getPrecision() {
		return scale;
	}

	public Number getNumber() {
		return parseNumber();
	}

	public Long getLong() {
		String number = getText();
		Long longValue = null;
		if (number != null) {
			// Separators are already stripped, so "1 234" reads as 1234, while "1.5" throws
			// NumberFormatException.
			longValue = new Long(number);
		}
		return longValue;
	}

	/**
	 * Mode 2 gives an Integer, or a Long beyond the int range, and any other mode a Double. getText has already turned commas into
	 * dots, so "1,5" parses as 1.5.
	 */
	public Number parseNumber() {
		String number = getText();
		Number numberValue = null;
		if (number != null) {
			if (numberType == 2) { // Integer
				long longValue = Long.parseLong(number);
				// The cast round-trips only inside the int range; for example, 3000000000 stays a
				// Long.
				if (longValue == (int) longValue)
					numberValue = Integer.valueOf((int) longValue);
				else
					numberValue = Long.valueOf(longValue);
			} else {
				numberValue = new Double(number);
			}
		}
		return numberValue;
	}

	public void setNumber(Number numberValue) {
		try {
			setText(formatter.valueToString(numberValue));
		}
		catch (ParseException e) {
			setText(null);
		}
	}

      public void setPercentNumber(Number numberValue) {
          try {
        	  // The % sign is display only; getText strips it when the value is read back.
        	  String s = formatter.valueToString(numberValue);
        	  setText(s+'%');
          }
          catch (ParseException e) {
              setText(null);
          }
      }

	public Integer getInteger() {
		String number = getText();
		Integer integerValue = null;
		if (number != null) {
			integerValue = Integer.parseInt(number);
		}
		return integerValue;
	}
	
	public BigDecimal getDecimal() {
		// Rounds half up to the current scale: "2.345" at scale 2 gives 2.35.
		if(this.getText()!=null)
			return new BigDecimal(getText()).setScale(scale, RoundingMode.HALF_UP);
		else return null;
	}
	
	public String getText() {
		String text = super.getText();
		if (text != null && text.length() > 0) {
			// Empty text maps to null, which each getter returns as no value; for example, "-1
			// 234,50" becomes "-1234.50".
			return text.replace(',', '.').replaceAll("[^0-9.-]", "");
        }
        return null;
    }

    public void setNumberValue(Number number) {
    	if (number == null ) {
			setText(null);
			super.setValue(null);
		} else {
			setNumber(number);
		}
    }

    public int getNumberType() {
		return numberType;
	}

	public void setNumberType(int numberType) {
		// Each branch resets scale to 0, so precision must be set after the type.
		switch (numberType) {
		case 3:
			this.numberType = 3;
			scale = 0;
			allowedChars = "0123456789.,";
			break;
		default:
			this.numberType = 2;
			scale = 0;
			allowedChars = "0123456789";
		}
	}

	public void setNegativeAllowed(boolean negativeAllowed) {
		this.negativeAllowed = negativeAllowed;
		if (negativeAllowed) {
			signPrefix = "-";
		} else {
			signPrefix = "";
		}
	}

	// the numeric document installed by the constructor cannot be replaced
	public void setDocument(Document document) {
	}
          
    public void focusGained(final java.awt.event.FocusEvent e) {
        //wyswietlanie unformatowanej liczby dla szybkiego nadpisywania
		String tekst = this.getText();
		if(tekst != null) {
			tekst=tekst.replaceAll("[^a-zA-Z0-9,.-]","");
			setText(tekst);
		}      
    }
    
    public void focusLost(final java.awt.event.FocusEvent e) {
    	try {
           	Number val = getNumber();
           	// An empty or zero value clears the field, so 0 is never shown after editing.
           	if(val==null || val.doubleValue()==0) {
                this.setText(null);
           	}
           	else {
				String text = null;
           		// Stripping zeros can give a negative scale (100 becomes 1E+2), which is reset to
           		// 0 before formatting.
           		if(valueList != null && numberType == 3 )
           		{
           			BigDecimal valueDecimal = new BigDecimal(val.toString().replace(",", ".")).stripTrailingZeros();
           			if(valueDecimal.scale() < 0)
           				valueDecimal = valueDecimal.setScale(0);
           			text = formatter.valueToString(valueDecimal.doubleValue());
           		}
           		else
           			text = formatter.valueToString(val);
           		this.setText(text);
           	}
			// A temporary focus loss skips notification; a permanent one sends every action
			// listener an ACTION_FIRST event.
			if (!e.isTemporary()) {
				ActionListener[] actionListeners = this.getActionListeners();
				for (ActionListener actionListener : actionListeners) {
					actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, "ACTION_PERFORMED"));
				}
			}
        }
        catch (ParseException pe) {
        	pe.printStackTrace();
        }
    }

	public void setValueList(List valueList) {
		// Clearing the list restores precision 6, which takes effect only in decimal mode.
		if(valueList == null) {
			setPrecision(6);
			this.valueList = null;
		} else
			this.valueList = valueList;
	}

	@Override
	public void setAmount(BigDecimal amount) {
		setNumberValue(amount); 
	}

	/**
	 * Returns the number parsed from the text rather than a stored value.
	 */
	@Override
	public Object getValue() {
		return getNumber();
	}

	@Override
	public void setValue(Object value) {
		// Numbers go through setNumberValue, which writes the text getValue reads back.
		if (value == null || value instanceof Number) {
			setNumberValue((Number) value);
		} else {
			super.setValue(value);
		}
	}

} // class NumericField

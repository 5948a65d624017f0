/*
 * A combo box that holds numeric or enum-backed choices and reads its typed text as a BigDecimal.
 * The no-argument and fitWidthToItems constructors let NumericDocument2.enableNumeric prepare the
 * box and leave helper null. The (valueType, aScale) constructor makes the box editable and
 * attaches its own NumericDocument2 with that scale. setSelectedItem and setValue map enum
 * constants to the matching EnumChoice entry, and getValue unwraps it again. getDecimalValue
 * parses the editor text according to the current two-letter language code.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JComboBox;

import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Klasa obslugujaca combo box w polskim formacie liczb zmiennoprzecinkowych
 */
public class NumericComboBox extends JComboBox implements AmountReceiver {
    private boolean keyListenable;
    private NumericDocument2 helper;
    /**
     * Defaults to 2; only the (valueType, aScale) constructor changes it, and it passes the same
     * value to helper.
     */
    private int scale = 2;
	/**
	 * When true, getSize reports at least the width of the widest item.
	 */
	private boolean fitWidthToItems = false;

    public NumericComboBox() {
    	NumericDocument2.enableNumeric(this);
	}
    
    public NumericComboBox(boolean fitWidthToItems) {
    	NumericDocument2.enableNumeric(this);
    	this.fitWidthToItems = fitWidthToItems;
	}

    public NumericComboBox(Class valueType, int aScale) {

    	this.setEditable(true);
    	
    	helper = new NumericDocument2(this, true, valueType);
        scale = aScale;
        helper.setScale(aScale);
    }

	public NumericDocument2 getHelper() {
        return this.helper;
    }

    @Override
    public void addActionListener(ActionListener listener) {
        super.addActionListener(listener);
        // The listener is also registered on the editor, so actions in the editable field reach it
        // as well as selection changes.
        if (this.getEditor() != null)
            this.getEditor().addActionListener(listener);
    }

    @Override
    public void addKeyListener(KeyListener l) {
        super.addKeyListener(l);
        // Key listeners reach the editor component only while keyListenable is true; otherwise
        // they stay on the combo box itself.
        if (keyListenable && this.getEditor() != null) {
            this.getEditor().getEditorComponent().addKeyListener(l);
        }
    }

    @Override
    public void setSelectedItem(Object val) {
        if (val instanceof Double) {
            // The double is converted through its shortest decimal string, so 0.1 becomes 0.1.
            val = BigDecimal.valueOf(((Double)val).doubleValue());
        } else if (val instanceof Enum && this.getModel() instanceof ComboListModel) {
            // Only a ComboListModel whose first item is an EnumChoice is searched; the enum is
            // swapped for the EnumChoice whose value equals it, and left unchanged if none
            // matches.
            if (!((ComboListModel)this.getModel()).getItems().isEmpty()
                    && ((ComboListModel)this.getModel()).getItems().get(0) instanceof EnumChoice) {
                for (int i=0; i<this.getModel().getSize(); i++) {
                    EnumChoice ec = (EnumChoice)this.getModel().getElementAt(i);
                    if (ec.getValue().equals(val)) {
                        val = ec;
                        break;
                    }
                }
            }
        }
        super.setSelectedItem(val);
    }

    public Object getValue() {
        try {
            Object o = this.getModel().getSelectedItem();
            // Raw strings, which typed text produces, and BigDecimals, which setSelectedItem makes
            // from doubles, both yield null; an EnumChoice yields its wrapped value; anything else
            // is returned as it is.
            if (o instanceof String) return null;
            if (o instanceof BigDecimal) return null;
            if (o instanceof EnumChoice)
                return ((EnumChoice)o).getValue();
            return this.getModel().getSelectedItem();
        } catch (ClassCastException e) {
            return null;
        }
    }

    public void setValue(Object o) {
        // Writes straight to the model, bypassing the Double conversion in setSelectedItem; an
        // enum with no matching EnumChoice leaves the selection unchanged.
        if (o instanceof Enum && this.getModel() instanceof ComboListModel
                && !((ComboListModel)this.getModel()).getItems().isEmpty()
                && ((ComboListModel)this.getModel()).getItems().get(0) instanceof EnumChoice) {
            for (int i=0; i<this.getModel().getSize(); i++) {
                EnumChoice ec = (EnumChoice)this.getModel().getElementAt(i);
                if (ec.getValue().equals(o)) {
                    this.getModel().setSelectedItem(ec);
                    break;
                }
            }
        } else {
            this.getModel().setSelectedItem(o);
        }
    }

    public BigDecimal getDecimalValue() {
        // Reads the editor item, not the model selection, so text that is still being typed is
        // parsed.
        String tmp = this.getEditor().getItem().toString();
        if (tmp == null || tmp.length() == 0) return null;

        // For English, grouping commas and whitespace are removed, so "1,234.5" becomes 1234.5.
        // For Polish, the decimal comma becomes a dot and everything but digits, dots and minus is
        // dropped, so "1 234,5" becomes 1234.5. For any other language the text is parsed
        // unchanged.
        if (I18n.getLanguage2().equals("en")) {
            tmp = tmp.replaceAll(",", "");
            tmp = tmp.replaceAll("\\s", "");
        }
        else if (I18n.getLanguage2().equals("pl")) {
            tmp = tmp.replace(",", ".");
            tmp = tmp.replaceAll("[^0-9.-]", "");
        }

        try {
            return new BigDecimal(tmp);
        } catch (NumberFormatException ne) {
            return null;
        }
    }

    public void setDecimalValue(BigDecimal bd) {
        // Writes the plain BigDecimal string, so 1234.50 shows as "1234.50" with no grouping and
        // no decimal comma; bd must not be null.
        this.getEditor().setItem(bd.toString());
    }
    
    @Override
    public Dimension getSize() {
        Dimension size = super.getSize();
        // Only the reported width can grow; it never drops below the real width.
        if (fitWidthToItems) {
          size.width = Math.max(this.getMaxItemWidth(), size.width);
        }
        return size;
      }

      public int getMaxItemWidth() {
        int number = this.getItemCount();
        int widest = 0;
        FontMetrics fm = this.getFontMetrics( this.getFont() );
        for ( int i=0; i < number; i++ ) {
          Object item = this.getItemAt( i );
          int width = fm.stringWidth(item.toString());
          widest = Math.max( widest, width );
        }
        // Pads by 40 px when there are more items than visible rows, which brings a scroll bar,
        // and by 20 px otherwise. For example, widest text 100 px with 12 items and 8 rows gives
        // 140.
        return widest + (number > this.getMaximumRowCount() ? 40 : 20);
      }

      @Override
      public void setAmount(BigDecimal amount) {
        setDecimalValue(amount);
      }
      
      /**
       * Only boxes built with the (valueType, aScale) constructor have a helper; for the other
       * boxes the list is ignored.
       */
      public void setItems(List items) {
    	  if (helper != null) {
    		  helper.setAllowedValues(items);
    	  }
      }
}

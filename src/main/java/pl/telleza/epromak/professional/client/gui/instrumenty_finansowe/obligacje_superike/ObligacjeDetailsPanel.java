/*
 * Read-only detail view for a selected bond, showing its ISIN, current value and valuation date in
 * three non-editable fields. The constructor builds the fields and lays them out in two columns
 * through removePanel. addPanel instead stacks them in one column on a given panel and shrinks
 * that panel's height for each hidden field. onSelect receives the ObligacjeValuation found in the
 * table's row lookup and passes it to showDetails, which formats the amount and the date.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.obligacje_superike;

import java.awt.Component;
import java.awt.Dimension;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TreeMap;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.PanelContainer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.layout.LayoutType;
import pl.telleza.epromak.professional.client.utils.DateUtils2;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.UtStringHelper;

public class ObligacjeDetailsPanel extends AbstractLayoutPanel implements
		PanelContainer {
	private JFormattedTextField isinField;
	private JFormattedTextField valueField;
	private JFormattedTextField dateField;
	private JLabel isinLabel;
	private JLabel valueLabel;
	private JLabel dateLabel;
	private LayoutType layoutMode;
	private static DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    
	public ObligacjeDetailsPanel() {
		initComponents();
	}
	
	private void initComponents() {
		isinLabel = new JLabel(I18n.getMessage("ObligacjeSuperIKEDetails.isin"));
		isinField = new JFormattedTextField();
		isinField.setEditable(false);
		
		valueLabel = new JLabel(I18n.getMessage("ObligacjeSuperIKEDetails.wartosc"));
		valueField = new JFormattedTextField();
		valueField.setEditable(false);
		valueField.setHorizontalAlignment(JFormattedTextField.RIGHT);
		
		dateLabel = new JLabel(I18n.getMessage("ObligacjeSuperIKEDetails.dataWyceny"));
		dateField = new JFormattedTextField();
		dateField.setEditable(false);
		dateField.setHorizontalAlignment(JFormattedTextField.RIGHT);
                
        // Applies the two-column layout to this panel, so a new panel starts in that mode.
        removePanel(this);
	}	
	
	
	/**
	 * A null value or date clears that field.
	 */
	public void showDetails(ObligacjeValuation valuation) {
		// valuation must not be null. Its name carries the ISIN, set by
		// ObligacjeSuperikePanel.putValues.
		isinField.setText(valuation.name);
		
		if (valuation.getValue()!=null) {
			valueField.setText(UtStringHelper.formatAmount(valuation.getValue()));
        } else {
			valueField.setText("");
        }
        if (valuation.getDate()!=null) {
			dateField.setText(DateUtils2.formatDate(valuation.getDate()));
        } else {
			dateField.setText("");
        }
	}

	@Override
	public void addPanel(JPanel p) {
		// Set before countHiddenFields runs, because that method counts hidden fields only while
		// the one-column mode is active.
		layoutMode = LayoutType.LAYOUT_1_KOL;
		SpringLayout layout = new SpringLayout();
        p.setLayout(layout);
        // Rows are 8 px apart. Fields start 120 px from the left edge, and the ISIN field's right
        // edge sits 230 px from the left edge.
        int spaceWidth = 8;
        //1-column layout
        int leftGap = 120;
        int rightGap = 230;
        p.add(isinLabel);
        layout.putConstraint(SpringLayout.NORTH, isinLabel, spaceWidth, SpringLayout.NORTH, this);
        layout.putConstraint(SpringLayout.WEST, isinLabel, 5, SpringLayout.WEST, this);
        
        p.add(isinField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, isinField, 0, SpringLayout.VERTICAL_CENTER, isinLabel);
        layout.putConstraint(SpringLayout.WEST, isinField, leftGap, SpringLayout.WEST, this); 
        layout.putConstraint(SpringLayout.EAST, isinField, rightGap, SpringLayout.WEST, this);
        
        p.add(valueLabel);
        layout.putConstraint(SpringLayout.NORTH, valueLabel, spaceWidth, SpringLayout.SOUTH, isinLabel);
        layout.putConstraint(SpringLayout.WEST, valueLabel, 0, SpringLayout.WEST, isinLabel);
      
        p.add(valueField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, valueField, 0, SpringLayout.VERTICAL_CENTER, valueLabel);
        layout.putConstraint(SpringLayout.WEST, valueField, 0, SpringLayout.WEST, isinField);
        
        p.add(dateLabel);
        layout.putConstraint(SpringLayout.NORTH, dateLabel, spaceWidth, SpringLayout.SOUTH, valueLabel);
        layout.putConstraint(SpringLayout.WEST, dateLabel, 0, SpringLayout.WEST, valueLabel);
        
        p.add(dateField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, dateField, 0, SpringLayout.VERTICAL_CENTER, dateLabel);
        layout.putConstraint(SpringLayout.WEST, dateField, 0, SpringLayout.WEST, dateField);
        
        // Example: with one field hidden the height is 150 - 16 = 134; with all three hidden it is
        // 102.
        int shift = countHiddenFields();
        p.setPreferredSize(new Dimension(400, 150 - shift));
	}

	@Override
	public void removePanel(JPanel p) {
		layoutMode = LayoutType.LAYOUT_2_KOL;
		// This size matches the LAYOUT_2_KOL entry in setLayouts.
		p.setPreferredSize(new Dimension(675, 110));
		SpringLayout layout = new SpringLayout();
        p.setLayout(layout);
        int spaceWidth = 8;
        this.add(isinLabel);
        layout.putConstraint(SpringLayout.NORTH, isinLabel, spaceWidth, SpringLayout.NORTH, this);
        layout.putConstraint(SpringLayout.WEST, isinLabel, 5, SpringLayout.WEST, this);
        
        this.add(isinField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, isinField, 0, SpringLayout.VERTICAL_CENTER, isinLabel);
        layout.putConstraint(SpringLayout.WEST, isinField, 100, SpringLayout.WEST, this); 
        layout.putConstraint(SpringLayout.EAST, isinField, 210, SpringLayout.WEST, this);
        
        this.add(valueLabel);
        // The value sits on the ISIN row to its right, and the date goes below it, aligned to the
        // value label and field, so this layout has two rows.
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, valueLabel, 0, SpringLayout.VERTICAL_CENTER, isinLabel);
        layout.putConstraint(SpringLayout.WEST, valueLabel, 30, SpringLayout.EAST, isinField);
      
        this.add(valueField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, valueField, 0, SpringLayout.VERTICAL_CENTER, valueLabel);
        layout.putConstraint(SpringLayout.WEST, valueField, 50, SpringLayout.EAST, valueLabel);
        layout.putConstraint(SpringLayout.EAST, valueField, 160, SpringLayout.EAST, valueLabel);
        
        this.add(dateLabel);
        layout.putConstraint(SpringLayout.NORTH, dateLabel, spaceWidth, SpringLayout.SOUTH, valueLabel);
        layout.putConstraint(SpringLayout.WEST, dateLabel, 0, SpringLayout.WEST, valueLabel);
        
        this.add(dateField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, dateField, 0, SpringLayout.VERTICAL_CENTER, dateLabel);
        layout.putConstraint(SpringLayout.WEST, dateField, 0, SpringLayout.WEST, valueField);
        layout.putConstraint(SpringLayout.EAST, dateField, 0, SpringLayout.EAST, valueField);	
	}
	
	@Override
	public void updatePanel(JPanel p) {
	}

	private int countHiddenFields() {
               // check hidden fields
		int shifter = 0;
		// Only JFormattedTextFields are counted; labels are not, even when their field is hidden.
		Component[] components = getComponents();
		for (int ii = 0; ii < components.length; ++ii) {
			if (components[ii] instanceof JFormattedTextField && !components[ii].isVisible() && layoutMode.equals(LayoutType.LAYOUT_1_KOL)) {
                               // each hidden field shortens the one-column panel by 16 px
				shifter += 16;
			}
		}
                return shifter;
	}
	
	@Override
	public void setLayouts(TreeMap positions) {
		// Registers the preferred size of each layout mode in the caller's map, keyed by
		// LayoutType.
		positions.put(LayoutType.LAYOUT_1_KOL, new Dimension(400, 220));
		positions.put(LayoutType.LAYOUT_2_KOL, new Dimension(675, 110));
	}
	
	@Override
	public boolean isLayoutFixed() {
		return false;
	}
	
	@Override
	public void onSelect(Object valuation) {
                // The cast requires an ObligacjeValuation, which is what the bond panel stores in
                // its row lookup; any other object throws ClassCastException.
                ObligacjeValuation bond = (ObligacjeValuation) valuation;
        	showDetails(bond);
	}	
	
}

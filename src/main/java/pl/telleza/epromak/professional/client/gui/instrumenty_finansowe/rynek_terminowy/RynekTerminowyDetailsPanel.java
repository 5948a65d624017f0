/*
 * Read-only detail view for one selected position: six labelled, non-editable text fields showing
 * a code and five amounts. The constructor builds the components and lays them out on this panel
 * in two columns via removePanel. addPanel re-lays them in one column on a given panel, and
 * layoutMode records which layout was applied last. onSelect receives a RynekTerminowyDetails and
 * setDetails writes every field from it. hideDepositFields, called by RynekTerminowyPanel after
 * each load, can hide the two deposit rows, which moves the one-column field column and shrinks
 * its height.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_terminowy;

import pl.telleza.epromak.professional.client.utils.I18n;
import java.awt.Component;
import java.awt.Dimension;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TreeMap;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.PanelContainer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.layout.LayoutType;
import pl.telleza.epromak.professional.client.utils.UtStringHelper;
import pl.telleza.epromak.professional.client.utils.Messages;

public class RynekTerminowyDetailsPanel extends AbstractLayoutPanel implements PanelContainer {

	private JFormattedTextField isinField;
	private JFormattedTextField multiplierField;
	private JFormattedTextField contractValueField;
	private JFormattedTextField positionValueField;
	private JFormattedTextField initialDepositField;
	private JFormattedTextField initialDepositPctField;

	private JLabel isinLabel;
	private JLabel multiplierLabel;
	private JLabel contractValueLabel;
	private JLabel positionValueLabel;
	private JLabel initialDepositLabel;
	private JLabel initialDepositPctLabel;
	
	/**
	 * Set by addPanel and removePanel to the mode they apply; getHiddenFieldsHeight counts hidden
	 * fields only while it is LAYOUT_1_KOL. Because the constructor runs removePanel, it is never
	 * null after construction.
	 */
	private LayoutType layoutMode;
	
    private static DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd"); //$NON-NLS-1$
    
    
    /**
     * initComponents both creates the components and applies the first layout, so every field
     * exists before any layout or setDetails call.
     */
    public RynekTerminowyDetailsPanel() {
        initComponents();
    }

    /**
     * Each label takes its text from an I18n key and gets a matching read-only field. The numeric
     * fields are right-aligned, while the code field keeps the default alignment.
     */
    private void initComponents() {
        // isinField
        isinLabel = new JLabel(I18n.getMessage("RynekTerminowyDetails.isin"));
        isinField = new JFormattedTextField();
        isinField.setEditable(false);

        // multiplierField
        multiplierLabel = new JLabel(I18n.getMessage("RynekTerminowyDetails.mnoznik"));
        multiplierField = new JFormattedTextField();
        multiplierField.setEditable(false);
        multiplierField.setHorizontalAlignment(SwingConstants.RIGHT);


        // contractValueField
        contractValueLabel = new JLabel(I18n.getMessage("RynekTerminowyDetails.wartoscKontraktu"));
        contractValueField = new JFormattedTextField();
        contractValueField.setEditable(false);
        contractValueField.setHorizontalAlignment(SwingConstants.RIGHT);


        // positionValueField
        positionValueLabel = new JLabel(I18n.getMessage("RynekTerminowyDetails.wycenaPozycji"));
        positionValueField = new JFormattedTextField();
        positionValueField.setEditable(false);
        positionValueField.setHorizontalAlignment(SwingConstants.RIGHT);

        // initialDepositField
        initialDepositLabel = new JLabel(I18n.getMessage("RynekTerminowyDetails.wstepnyDepZabe"));
        initialDepositField = new JFormattedTextField();
        initialDepositField.setEditable(false);
        initialDepositField.setHorizontalAlignment(SwingConstants.RIGHT);
        
        // initialDepositPctField
        initialDepositPctLabel = new JLabel(I18n.getMessage("RynekTerminowyDetails.wstepnyDepZapProc"));
        initialDepositPctField = new JFormattedTextField();
        initialDepositPctField.setEditable(false);
        initialDepositPctField.setHorizontalAlignment(SwingConstants.RIGHT);
       
        // The two-column layout on this panel is the initial state, so layoutMode starts as
        // LAYOUT_2_KOL.
        removePanel(this);
    }

    /**
     * A null value clears that field's text. Every field is written every
     * time.
     */
    public void setDetails(RynekTerminowyDetails details) {
        // details must be non-null, because a null reaches details.getIsin() and throws
        // NullPointerException. The code is shown exactly as stored, with no formatting.
        isinField.setText(details.getIsin());

        // The multiplier and the percentage use BigDecimal.toString, so they keep their own scale
        // (a multiplier of 10.00 shows as 10.00). The three amounts go through
        // UtStringHelper.formatAmount instead.
        if (details.getMultiplier() != null) {
            multiplierField.setText(details.getMultiplier().toString());
        } else {
            multiplierField.setText("");
        }

        if (details.getPositionValue() != null) {
            positionValueField.setText(UtStringHelper.formatAmount(details.getPositionValue()));
        } else {
            positionValueField.setText("");
        }

        if (details.getContractValue() != null) {
            contractValueField.setText(UtStringHelper.formatAmount(details.getContractValue()));
        } else {
            contractValueField.setText("");
        }

        if (details.getInitialDeposit() != null) {
            initialDepositField.setText(UtStringHelper.formatAmount(details.getInitialDeposit()));
        } else {
            initialDepositField.setText("");
        }
        
        if (details.getInitialDepositPct() != null) {
            initialDepositPctField.setText(details.getInitialDepositPct().toString());
        } else {
            initialDepositPctField.setText("");
        }
    }
    
    /**
     * Lays out one column on the given panel: six rows stacked top to bottom, each label 8 px
     * below the previous one, each field vertically centred on its label. The row order is code,
     * multiplier, contract value, position value, deposit percentage, then deposit. layoutMode is
     * set first because getHiddenFieldsHeight, called at the end, counts hidden fields only in
     * this mode.
     */
    @Override
    public void addPanel(JPanel panel) {
        layoutMode = LayoutType.LAYOUT_1_KOL;
		SpringLayout layout = new SpringLayout();
		panel.setLayout(layout);

		int topOffset = 8;
		
		// The field column normally spans x 120 to 230 from this panel's west edge, 110 px wide.
		// When both deposit fields are visible it moves to 350 to 460, keeping the same width.
		// Every other field copies these edges, so this choice places the whole field column.
		int isinFieldWest = 120;
		int isinFieldEast = 230;
		if (initialDepositField.isVisible() && initialDepositPctField.isVisible()) {
			isinFieldWest = 350;
			isinFieldEast = 460;
		}
		
        // isinField
		panel.add(isinLabel);
		layout.putConstraint(SpringLayout.NORTH, isinLabel, topOffset, SpringLayout.NORTH, this);
		layout.putConstraint(SpringLayout.WEST, isinLabel, 5, SpringLayout.WEST, this);
		panel.add(isinField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, isinField, 0, SpringLayout.VERTICAL_CENTER, isinLabel);
		layout.putConstraint(SpringLayout.WEST, isinField, isinFieldWest, SpringLayout.WEST, this); 
		layout.putConstraint(SpringLayout.EAST, isinField, isinFieldEast, SpringLayout.WEST, this); 

        // multiplierField
		panel.add(multiplierLabel);
		layout.putConstraint(SpringLayout.NORTH, multiplierLabel, topOffset, SpringLayout.SOUTH, isinLabel);
		layout.putConstraint(SpringLayout.WEST, multiplierLabel, 0, SpringLayout.WEST, isinLabel); 
		panel.add(multiplierField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, multiplierField, 0, SpringLayout.VERTICAL_CENTER, multiplierLabel);
		layout.putConstraint(SpringLayout.WEST, multiplierField, 0, SpringLayout.WEST, isinField); 
		// The multiplier field ends 110 px after the code field's west edge, matching its width.
		// The fields below then copy the multiplier field's west and east edges.
		layout.putConstraint(SpringLayout.EAST, multiplierField, 110, SpringLayout.WEST, isinField); 

        // contractValueField
		panel.add(contractValueLabel);
		layout.putConstraint(SpringLayout.NORTH, contractValueLabel, topOffset, SpringLayout.SOUTH, multiplierLabel);
		layout.putConstraint(SpringLayout.WEST, contractValueLabel, 0, SpringLayout.WEST, multiplierLabel); 
		panel.add(contractValueField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, contractValueField, 0, SpringLayout.VERTICAL_CENTER, contractValueLabel);
		layout.putConstraint(SpringLayout.WEST, contractValueField, 0, SpringLayout.WEST, multiplierField); 
		layout.putConstraint(SpringLayout.EAST, contractValueField, 0, SpringLayout.EAST, multiplierField); 

        // positionValueField
		panel.add(positionValueLabel);
		layout.putConstraint(SpringLayout.NORTH, positionValueLabel, topOffset, SpringLayout.SOUTH, contractValueLabel);
		layout.putConstraint(SpringLayout.WEST, positionValueLabel, 0, SpringLayout.WEST, contractValueLabel); 
		panel.add(positionValueField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, positionValueField, 0, SpringLayout.VERTICAL_CENTER, positionValueLabel);
		layout.putConstraint(SpringLayout.WEST, positionValueField, 0, SpringLayout.WEST, contractValueField); 
		layout.putConstraint(SpringLayout.EAST, positionValueField, 0, SpringLayout.EAST, contractValueField); 

        // initialDepositPctField
		add(initialDepositPctLabel);
		// In this layout the deposit percentage row comes before the deposit row, the reverse of
		// the two-column layout.
		layout.putConstraint(SpringLayout.NORTH, initialDepositPctLabel, topOffset, SpringLayout.SOUTH, positionValueLabel);
		layout.putConstraint(SpringLayout.WEST, initialDepositPctLabel, 0, SpringLayout.WEST, positionValueLabel); 
		add(initialDepositPctField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, initialDepositPctField, 0, SpringLayout.VERTICAL_CENTER, initialDepositPctLabel);
		layout.putConstraint(SpringLayout.WEST, initialDepositPctField, 0, SpringLayout.WEST, positionValueField); 
		layout.putConstraint(SpringLayout.EAST, initialDepositPctField, 0, SpringLayout.EAST, positionValueField); 
		
        // initialDepositField
		panel.add(initialDepositLabel);
		layout.putConstraint(SpringLayout.NORTH, initialDepositLabel, topOffset, SpringLayout.SOUTH, initialDepositPctLabel);
		layout.putConstraint(SpringLayout.WEST, initialDepositLabel, 0, SpringLayout.WEST, initialDepositPctLabel); 
		panel.add(initialDepositField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, initialDepositField, 0, SpringLayout.VERTICAL_CENTER, initialDepositLabel);
		layout.putConstraint(SpringLayout.WEST, initialDepositField, 0, SpringLayout.WEST, initialDepositPctField); 
		layout.putConstraint(SpringLayout.EAST, initialDepositField, 0, SpringLayout.EAST, initialDepositPctField); 
         
        // The base height of 150 shrinks by 16 px per hidden field counted by
        // getHiddenFieldsHeight. For example, the two fields hidden by hideDepositFields give 150
        // − 32 = 118, while the width stays 400.
        int hiddenLines = getHiddenFieldsHeight(); 
		panel.setPreferredSize(new Dimension(400, 150 - hiddenLines));
	}
    
	/**
	 * Lays out two columns on the given panel at a fixed 675 × 110. Code, multiplier, contract
	 * value and position value stack in the left column with fields at x 120 to 230. Deposit and
	 * deposit percentage form a right column whose first row is centred on the code row. No
	 * position or size here depends on field visibility.
	 */
	@Override
	public void removePanel(JPanel panel) {
        layoutMode = LayoutType.LAYOUT_2_KOL;

        panel.setPreferredSize(new Dimension(675, 110));
        SpringLayout layout = new SpringLayout();
        panel.setLayout(layout);

        int topOffset = 8;
        // isinField
		add(isinLabel);
		layout.putConstraint(SpringLayout.NORTH, isinLabel, topOffset, SpringLayout.NORTH, this);
		layout.putConstraint(SpringLayout.WEST, isinLabel, 5, SpringLayout.WEST, this);
		add(isinField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, isinField, 0, SpringLayout.VERTICAL_CENTER, isinLabel);
		layout.putConstraint(SpringLayout.WEST, isinField, 120, SpringLayout.WEST, this); 
		layout.putConstraint(SpringLayout.EAST, isinField, 230, SpringLayout.WEST, this); 

        // multiplierField
		add(multiplierLabel);
		layout.putConstraint(SpringLayout.NORTH, multiplierLabel, topOffset, SpringLayout.SOUTH, isinLabel);
		layout.putConstraint(SpringLayout.WEST, multiplierLabel, 0, SpringLayout.WEST, isinLabel); 
		add(multiplierField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, multiplierField, 0, SpringLayout.VERTICAL_CENTER, multiplierLabel);
		layout.putConstraint(SpringLayout.WEST, multiplierField, 0, SpringLayout.WEST, isinField); 
		layout.putConstraint(SpringLayout.EAST, multiplierField, 110, SpringLayout.WEST, isinField); 

        // contractValueField
		add(contractValueLabel);
		layout.putConstraint(SpringLayout.NORTH, contractValueLabel, topOffset, SpringLayout.SOUTH, multiplierLabel);
		layout.putConstraint(SpringLayout.WEST, contractValueLabel, 0, SpringLayout.WEST, multiplierLabel); 
		add(contractValueField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, contractValueField, 0, SpringLayout.VERTICAL_CENTER, contractValueLabel);
		layout.putConstraint(SpringLayout.WEST, contractValueField, 0, SpringLayout.WEST, multiplierField); 
		layout.putConstraint(SpringLayout.EAST, contractValueField, 0, SpringLayout.EAST, multiplierField); 
        
        // positionValueField
		add(positionValueLabel);
		layout.putConstraint(SpringLayout.NORTH, positionValueLabel, topOffset, SpringLayout.SOUTH, contractValueLabel);
		layout.putConstraint(SpringLayout.WEST, positionValueLabel, 0, SpringLayout.WEST, contractValueLabel); 
		add(positionValueField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, positionValueField, 0, SpringLayout.VERTICAL_CENTER, positionValueLabel);
		layout.putConstraint(SpringLayout.WEST, positionValueField, 0, SpringLayout.WEST, contractValueField); 
		layout.putConstraint(SpringLayout.EAST, positionValueField, 0, SpringLayout.EAST, contractValueField); 
        
        // initialDepositField, second column
		add(initialDepositLabel);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, initialDepositLabel, 0, SpringLayout.VERTICAL_CENTER, isinLabel);
		// The right column starts 30 px after the code field's east edge. The deposit field starts
		// 10 px and ends 100 px after its label's east edge, so it is 90 px wide whatever the
		// label's length.
		layout.putConstraint(SpringLayout.WEST, initialDepositLabel, 30, SpringLayout.EAST, isinField); 
		add(initialDepositField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, initialDepositField, 0, SpringLayout.VERTICAL_CENTER, initialDepositLabel);
		layout.putConstraint(SpringLayout.WEST, initialDepositField, 10, SpringLayout.EAST, initialDepositLabel); 
		layout.putConstraint(SpringLayout.EAST, initialDepositField, 100, SpringLayout.EAST, initialDepositLabel); 

        // initialDepositPctField, second column
		add(initialDepositPctLabel);
		// The percentage row sits 8 px below the deposit label and copies the deposit field's
		// edges.
		layout.putConstraint(SpringLayout.NORTH, initialDepositPctLabel, topOffset, SpringLayout.SOUTH, initialDepositLabel);
		layout.putConstraint(SpringLayout.WEST, initialDepositPctLabel, 0, SpringLayout.WEST, initialDepositLabel); 
		add(initialDepositPctField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, initialDepositPctField, 0, SpringLayout.VERTICAL_CENTER, initialDepositPctLabel);
		layout.putConstraint(SpringLayout.WEST, initialDepositPctField, 0, SpringLayout.WEST, initialDepositField); 
		layout.putConstraint(SpringLayout.EAST, initialDepositPctField, 0, SpringLayout.EAST, initialDepositField); 
	}

	@Override
	public void updatePanel(JPanel panel) {
		// do nothing
	}
	
    /**
     * Adds 16 px for each direct child of this panel that is an invisible JFormattedTextField, but
     * only while layoutMode is LAYOUT_1_KOL; in two-column mode it returns 0. Labels are not
     * counted, so a hidden label and field pair adds 16 px once.
     */
    private int getHiddenFieldsHeight() {
	    int result = 0;
	    for (Component comp : getComponents()) {
	    	if (comp instanceof JFormattedTextField) {
	    		if (!comp.isVisible() && this.layoutMode.equals(LayoutType.LAYOUT_1_KOL)) {
	    			result = result + 16;//16px - wysokosc jednego pola
	    		}
	    	}
	    }
	    return result;
	}


	/**
	 * Registers a preferred size for each mode: 400 × 220 for one column and 675 × 110 for two.
	 * The two-column size matches removePanel, while addPanel computes its own height from 150.
	 */
	@Override
	public void setLayouts(TreeMap layouts) {
		layouts.put(LayoutType.LAYOUT_1_KOL, new Dimension(400, 220));
		layouts.put(LayoutType.LAYOUT_2_KOL, new Dimension(675, 110));
	}

	@Override
	public boolean isLayoutFixed() {
		return false;
	}
	
	/**
	 * Hides both deposit labels and fields when application parameters exist and
	 * isDepozytZabShowStanPW is false; with no parameters nothing changes. This class never makes
	 * them visible again. Their visibility drives both the column offset and the height in
	 * addPanel.
	 */
	public void hideDepositFields() {
		ClientContext context = WindowManager.getInstance().getContext();
		if (context.getContext().getSystemContext().getParametryAplikacji() != null &&
			!context.getContext().getSystemContext().getParametryAplikacji().isDepozytZabShowStanPW()) {
			this.initialDepositField.setVisible(false);
			this.initialDepositLabel.setVisible(false);
			this.initialDepositPctField.setVisible(false);
			this.initialDepositPctLabel.setVisible(false);
		}
	}

	/**
	 * Expects a RynekTerminowyDetails: any other type throws ClassCastException, and a null fails
	 * inside setDetails.
	 */
	@Override
	public void onSelect(Object data) {
		RynekTerminowyDetails details = (RynekTerminowyDetails) data;
		setDetails(details);
	}

}

/*
 * Shows a checkbox and three read-only numeric rows under a titled border, arranged in
 * SpringLayout columns. initComponents builds the components, giving each field the panel
 * background and an empty border so it reads as text, then lays them out in this panel. Outside
 * code sets the values through the getters, and setDescription appends the same text to all three
 * row labels.
 */
package pl.telleza.epromak.professional.client.gui.calculator;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import pl.telleza.epromak.professional.client.gui.AppendableLabel;
import pl.telleza.epromak.professional.client.gui.NumericField;
import pl.telleza.epromak.professional.client.gui.mvc.framework.layout.LayoutType;
import pl.telleza.epromak.professional.client.utils.I18n;

public class DostepneSrodkiPanelOTP extends JPanel {
	private JCheckBox otpCheckBox;
	private AppendableLabel wartoscLabel;
	private NumericField wartoscField;
	private AppendableLabel prowizjaLabel;
	private NumericField prowizjaField;
	private AppendableLabel limitLabel;
	private NumericField limitField;
	private LayoutType layoutType;

	public DostepneSrodkiPanelOTP() {
		initComponents();
	}

	private void initComponents() {
		// Read once, before any child is added, so all three fields get the panel's default
		// background.
		final Color bg = getBackground();
		otpCheckBox = new JCheckBox(I18n.getMessage("DostepneSrodkiPanelOTP.otp"));

		wartoscLabel = new AppendableLabel(I18n.getMessage("DostepneSrodkiPanelOTP.udzialWartosc"));
		wartoscField = new NumericField(false);
		wartoscField.setEditable(false);
		wartoscField.setBackground(bg);
		wartoscField.setBorder(BorderFactory.createEmptyBorder());
		wartoscField.setHorizontalAlignment(SwingConstants.RIGHT);

		prowizjaLabel = new AppendableLabel(I18n.getMessage("DostepneSrodkiPanelOTP.udzialProwizja"));
		prowizjaField = new NumericField(false);
		prowizjaField.setEditable(false);
		prowizjaField.setBackground(bg);
		prowizjaField.setBorder(BorderFactory.createEmptyBorder());
		prowizjaField.setHorizontalAlignment(SwingConstants.RIGHT);

		limitLabel = new AppendableLabel(I18n.getMessage("DostepneSrodkiPanelOTP.udzialProwizja.limitOtp"));
		limitField = new NumericField(true);
		limitField.setEditable(false);
		limitField.setBackground(bg);
		limitField.setBorder(BorderFactory.createEmptyBorder());
		limitField.setHorizontalAlignment(SwingConstants.RIGHT);

		// Wreszcie calosc, czyli layout 3 kolumnowy!
		layoutComponents(this);
	}

	/**
	 * Puts the 450x90 preferred size and a new SpringLayout on the given panel, then adds every
	 * component to it. The checkbox sits at the top, 5 px from the west edge. The first label
	 * starts 60 px right of the checkbox's west edge and is centred on the checkbox vertically, so
	 * the checkbox and the first row share one line.
	 */
	public void layoutComponents(JPanel panel) {
		layoutType = LayoutType.LAYOUT_3_KOL;
		panel.setPreferredSize(new Dimension(450, 90));
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY), I18n.getMessage("DostepneSrodkiPanelOTP.otp"), TitledBorder.LEFT, TitledBorder.TOP));

		SpringLayout sl = new SpringLayout();
		panel.setLayout(sl);

		int Ymargin = 8;

		panel.add(otpCheckBox);
		sl.putConstraint(SpringLayout.NORTH, otpCheckBox, 0, SpringLayout.NORTH, panel);
		sl.putConstraint(SpringLayout.WEST, otpCheckBox, 5, SpringLayout.WEST, panel);

		panel.add(wartoscLabel);
		sl.putConstraint(SpringLayout.VERTICAL_CENTER, wartoscLabel, 0, SpringLayout.VERTICAL_CENTER, otpCheckBox);
		sl.putConstraint(SpringLayout.WEST, wartoscLabel, 60, SpringLayout.WEST, otpCheckBox);

		panel.add(wartoscField);
		sl.putConstraint(SpringLayout.VERTICAL_CENTER, wartoscField, 0, SpringLayout.VERTICAL_CENTER, wartoscLabel);
		// The field's west edge is 280 px past the label's west edge, and its east edge is 5 px
		// inside the panel's east edge, so the field width does not depend on the label width.
		sl.putConstraint(SpringLayout.WEST, wartoscField, 280, SpringLayout.WEST, wartoscLabel);
		sl.putConstraint(SpringLayout.EAST, wartoscField, -5, SpringLayout.EAST, panel);

		panel.add(prowizjaLabel);
		// Each following label sits 8 px below the one above and keeps the first label's west
		// edge. Each field copies wartoscField's west and east edges, so all three right-aligned
		// values end at the same x position.
		sl.putConstraint(SpringLayout.NORTH, prowizjaLabel, Ymargin, SpringLayout.SOUTH, wartoscLabel);
		sl.putConstraint(SpringLayout.WEST, prowizjaLabel, 0, SpringLayout.WEST, wartoscLabel);

		panel.add(prowizjaField);
		sl.putConstraint(SpringLayout.VERTICAL_CENTER, prowizjaField, 0, SpringLayout.VERTICAL_CENTER, prowizjaLabel);
		sl.putConstraint(SpringLayout.WEST, prowizjaField, 0, SpringLayout.WEST, wartoscField);
		sl.putConstraint(SpringLayout.EAST, prowizjaField, 0, SpringLayout.EAST, wartoscField);

		panel.add(limitLabel);
		sl.putConstraint(SpringLayout.NORTH, limitLabel, Ymargin, SpringLayout.SOUTH, prowizjaLabel);
		sl.putConstraint(SpringLayout.WEST, limitLabel, 0, SpringLayout.WEST, prowizjaLabel);

		panel.add(limitField);
		sl.putConstraint(SpringLayout.VERTICAL_CENTER, limitField, 0, SpringLayout.VERTICAL_CENTER, limitLabel);
		sl.putConstraint(SpringLayout.WEST, limitField, 0, SpringLayout.WEST, prowizjaField);
		sl.putConstraint(SpringLayout.EAST, limitField, 0, SpringLayout.EAST, prowizjaField);
	}

	public JCheckBox getOtpCheckBox() {
		return otpCheckBox;
	}

	public NumericField getWartoscField() {
		return wartoscField;
	}

	public NumericField getProwizjaField() {
		return prowizjaField;
	}

	public NumericField getLimitField() {
		return limitField;
	}

	/**
	 * The same text goes to every label. Calling this again passes the new text to appendTagged
	 * again; whether earlier text is kept or replaced is decided by AppendableLabel.
	 */
	public void setDescription(String desc) {
		wartoscLabel.appendTagged(desc);
		prowizjaLabel.appendTagged(desc);
		limitLabel.appendTagged(desc);
	}

}

/*
 * Builds a read-only box with three label and value rows under a titled border, laid out with
 * SpringLayout. Outside code fills the NumericField values through the getters. The constructor
 * creates the components and styles each field to look like plain text, then calls
 * layoutComponents. Later, setExpanded hides or shows the third row and switches the preferred
 * height between 100 and 80 pixels.
 */
package pl.telleza.epromak.professional.client.gui.calculator;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import pl.telleza.epromak.professional.client.gui.NumericField;
import pl.telleza.epromak.professional.client.gui.mvc.framework.layout.LayoutType;
import pl.telleza.epromak.professional.client.utils.I18n;

public class AktDepozytPanel extends JPanel {

	private JLabel gotowkaLabel;
	private NumericField gotowkaField;
	private JLabel uzupelnieniaLabel;
	private NumericField uzupelnieniaField;
	private JLabel walorLabel;
	private NumericField walorField;
	private LayoutType layoutType;

	/**
	 * Starts true because layoutComponents sets the expanded 220x100 size. setExpanded compares
	 * against this flag, so repeated calls with the same value do nothing.
	 */
	boolean expanded = true;

	public AktDepozytPanel() {
		initComponents();
	}

	private void initComponents() {
		gotowkaLabel = new JLabel(I18n.getMessage("AktDepozytPanel.gotowka"));
		gotowkaField = new NumericField(true);
		uzupelnieniaLabel = new JLabel(I18n.getMessage("AktDepozytPanel.uzupelnienia"));
		uzupelnieniaField = new NumericField(true);
		walorLabel = new JLabel(I18n.getMessage("AktDepozytPanel.walorach"));
		walorField = new NumericField(true);

		setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY), I18n.getMessage("AktDepozytPanel.depozyt")));

		// Each field takes the panel's own background and an empty border. Together with
		// setEditable(false) and setFocusable(false), this makes the fields read as static text
		// that the user can neither edit nor tab into.
		Color bg = getBackground();
		Border b = BorderFactory.createEmptyBorder();

		gotowkaField.setEditable(false);
		gotowkaField.setHorizontalAlignment(SwingConstants.RIGHT);
		gotowkaField.setBackground(bg);
		gotowkaField.setBorder(b);
		gotowkaField.setFocusable(false);
		uzupelnieniaField.setEditable(false);
		uzupelnieniaField.setHorizontalAlignment(SwingConstants.RIGHT);
		uzupelnieniaField.setBackground(bg);
		uzupelnieniaField.setBorder(b);
		uzupelnieniaField.setFocusable(false);
		walorField.setEditable(false);
		walorField.setHorizontalAlignment(SwingConstants.RIGHT);
		walorField.setBackground(bg);
		walorField.setBorder(b);
		walorField.setFocusable(false);

		layoutComponents();
	}

	/**
	 * Each call creates a new SpringLayout and adds the six components again. The gotowka field's
	 * west edge sits 40 px right of its label's east edge and its east edge 140 px right of it, so
	 * the field is 100 px wide. The two lower fields copy those edges, so all three values share
	 * one column.
	 */
	public void layoutComponents() {
		layoutType = LayoutType.LAYOUT_3_KOL;
		setPreferredSize(getExpandedSize());

		SpringLayout sl = new SpringLayout();
		setLayout(sl);

		int Ymargin = 8;

		add(gotowkaLabel);
		sl.putConstraint(SpringLayout.NORTH, gotowkaLabel, 5, SpringLayout.NORTH, this);
		sl.putConstraint(SpringLayout.WEST, gotowkaLabel, 2, SpringLayout.WEST, this);

		add(gotowkaField);
		sl.putConstraint(SpringLayout.VERTICAL_CENTER, gotowkaField, 0, SpringLayout.VERTICAL_CENTER, gotowkaLabel);
		sl.putConstraint(SpringLayout.WEST, gotowkaField, 40, SpringLayout.EAST, gotowkaLabel);
		sl.putConstraint(SpringLayout.EAST, gotowkaField, 140, SpringLayout.EAST, gotowkaLabel);

		add(uzupelnieniaLabel);
		// Each lower row starts 8 px below the label above it. Each field is vertically centred on
		// its label rather than top-aligned, so labels and fields of different heights still line
		// up.
		sl.putConstraint(SpringLayout.NORTH, uzupelnieniaLabel, Ymargin, SpringLayout.SOUTH, gotowkaLabel);
		sl.putConstraint(SpringLayout.WEST, uzupelnieniaLabel, 0, SpringLayout.WEST, gotowkaLabel);

		add(uzupelnieniaField);
		sl.putConstraint(SpringLayout.VERTICAL_CENTER, uzupelnieniaField, 0, SpringLayout.VERTICAL_CENTER, uzupelnieniaLabel);
		sl.putConstraint(SpringLayout.WEST, uzupelnieniaField, 0, SpringLayout.WEST, gotowkaField);
		sl.putConstraint(SpringLayout.EAST, uzupelnieniaField, 0, SpringLayout.EAST, gotowkaField);

		add(walorLabel);
		sl.putConstraint(SpringLayout.NORTH, walorLabel, Ymargin, SpringLayout.SOUTH, uzupelnieniaLabel);
		sl.putConstraint(SpringLayout.WEST, walorLabel, 0, SpringLayout.WEST, uzupelnieniaLabel);

		add(walorField);
		sl.putConstraint(SpringLayout.VERTICAL_CENTER, walorField, 0, SpringLayout.VERTICAL_CENTER, walorLabel);
		sl.putConstraint(SpringLayout.WEST, walorField, 0, SpringLayout.WEST, uzupelnieniaField);
		sl.putConstraint(SpringLayout.EAST, walorField, 0, SpringLayout.EAST, uzupelnieniaField);

	}

	public NumericField getGotowkaField() {
		return gotowkaField;
	}

	public NumericField getUzupelnieniaField() {
		return uzupelnieniaField;
	}

	public NumericField getWalorField() {
		return walorField;
	}

	private Dimension getExpandedSize() {
		return new Dimension(220, 100);
	}

	/**
	 * Ustawia, czy wartosc zwiazana z walorami ma byc widoczna czy nie.
	 *
	 * @param expand czy pokazywac?
	 */
	public void setExpanded(boolean expand) {
		// Hiding leaves the walor row's constraints in place. Only the preferred size changes,
		// from 220x100 to 220x80 and back, so the parent layout must honour the preferred size for
		// the box to shrink.
		if (expanded != expand) {
			walorLabel.setVisible(expand);
			walorField.setVisible(expand);
			if (expand) {
				setPreferredSize(getExpandedSize());
				expanded = true;
			} else {
				setPreferredSize(new Dimension(220, 80));
				expanded = false;
			}
		}
	}
}

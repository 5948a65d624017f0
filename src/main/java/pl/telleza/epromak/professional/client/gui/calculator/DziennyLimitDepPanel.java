/*
 * Shows two label and value rows under a titled border in a fixed 220x80 box. Outside code fills
 * the values, which are plain JLabels, through getAktualnyValue and getMaksymalnyValue. The
 * constructor creates the labels and lays them out once.
 */
package pl.telleza.epromak.professional.client.gui.calculator;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

import pl.telleza.epromak.professional.client.gui.mvc.framework.layout.LayoutType;
import pl.telleza.epromak.professional.client.utils.I18n;

public class DziennyLimitDepPanel extends JPanel {

    private JLabel aktualnyLabel;
	private JLabel aktualnyValue;
	private JLabel maksymalnyLabel;
	private JLabel maksymalnyValue;
	private LayoutType layoutType;

	/**
	 * Right edge of the label column, measured from the panel's west edge. With the 5 px left
	 * inset, each label is 75 px wide, and the values start 10 px further right. Because the field
	 * is static, changing it affects every instance laid out afterwards.
	 */
	private static int labelWidth = 80;

	public DziennyLimitDepPanel() {
		initComponents();
	}

	private void initComponents() {
	    aktualnyLabel = new JLabel(I18n.getMessage("DziennyLimitDepPanel.aktualny"));
		// Value labels start empty and are right-aligned, so figures line up at the column's right
		// edge, 5 px inside the panel.
		aktualnyValue = new JLabel();
		aktualnyValue.setHorizontalAlignment(SwingConstants.RIGHT);
		maksymalnyLabel = new JLabel(I18n.getMessage("DziennyLimitDepPanel.maksymalny"));
		maksymalnyValue = new JLabel();
		maksymalnyValue.setHorizontalAlignment(SwingConstants.RIGHT);

		setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY), I18n.getMessage("DziennyLimitDepPanel.dziennyLimit")));

		layoutComponents();
	}

	public void layoutComponents() {
		layoutType = LayoutType.LAYOUT_3_KOL;

		setPreferredSize(new Dimension(220, 80));

		SpringLayout sl = new SpringLayout();
		setLayout(sl);

		add(aktualnyLabel);
		sl.putConstraint(SpringLayout.NORTH, aktualnyLabel, 5, SpringLayout.NORTH, this);
		sl.putConstraint(SpringLayout.WEST, aktualnyLabel, 5, SpringLayout.WEST, this);
		sl.putConstraint(SpringLayout.EAST, aktualnyLabel, labelWidth, SpringLayout.WEST, this);

		add(aktualnyValue);
		sl.putConstraint(SpringLayout.VERTICAL_CENTER, aktualnyValue, 0, SpringLayout.VERTICAL_CENTER, aktualnyLabel);
		sl.putConstraint(SpringLayout.WEST, aktualnyValue, 10, SpringLayout.EAST, aktualnyLabel);
		sl.putConstraint(SpringLayout.EAST, aktualnyValue, -5, SpringLayout.EAST, this);

		add(maksymalnyLabel);
		// The second row sits 10 px below the first label. It copies the first row's label edges
		// and value edges, so both rows have identical column widths.
		sl.putConstraint(SpringLayout.NORTH, maksymalnyLabel, 10, SpringLayout.SOUTH, aktualnyLabel);
		sl.putConstraint(SpringLayout.WEST, maksymalnyLabel, 0, SpringLayout.WEST, aktualnyLabel);
		sl.putConstraint(SpringLayout.EAST, maksymalnyLabel, 0, SpringLayout.EAST, aktualnyLabel);

		add(maksymalnyValue);
		sl.putConstraint(SpringLayout.VERTICAL_CENTER, maksymalnyValue, 0, SpringLayout.VERTICAL_CENTER, maksymalnyLabel);
		sl.putConstraint(SpringLayout.WEST, maksymalnyValue, 0, SpringLayout.WEST, aktualnyValue);
		sl.putConstraint(SpringLayout.EAST, maksymalnyValue, 0, SpringLayout.EAST, aktualnyValue);
	}

	public JLabel getAktualnyValue() {
		return aktualnyValue;
	}

	public JLabel getMaksymalnyValue() {
		return maksymalnyValue;
	}
}

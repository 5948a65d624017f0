/*
 * Horizontal strip of three coloured boxes at the line start, centre and line end of a
 * BorderLayout, each meant to show a percentage and a count in a centred HTML label. updateValues
 * sets each box's preferred width to its share of MAX_WIDTH, rewrites the label texts and
 * tooltips, then hides any label that no longer fits its box and shows it again once it fits. The
 * rising-named width, percent and label come from fallingCount and apply to fallingPanel; the
 * falling-named ones come from risingCount and apply to risingPanel.
 */
package pl.telleza.epromak.professional.client.gui.statystyki;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatystykiSummaryPanel extends JPanel {

	private JPanel fallingPanel;
	private JPanel risingPanel;
	private JPanel unchangedPanel;

	private BigDecimal risingPercent;
	private BigDecimal unchangedPercent;
	private BigDecimal fallingPercent;
	private JLabel risingLabel;
	private JLabel fallingLabel;
	private JLabel unchangedLabel;

	/**
	 * Total width in pixels shared by the three boxes; the window also uses it for this panel's
	 * preferred width.
	 */
	public static int MAX_WIDTH = 440;
	/**
	 * Starting preferred widths, which updateValues replaces on every call.
	 */
	private int risingWidth = 250;
	private int unchangedWidth = 100;
	private int fallingWidth = 100;
	private Color risingColor = new Color(188, 255, 188);
	private Color fallingColor = new Color(255, 202, 198);

	public StatystykiSummaryPanel() {
		risingPercent = new BigDecimal(0);
		risingPercent.setScale(2);
		unchangedPercent = new BigDecimal(0);
		unchangedPercent.setScale(2);
		fallingPercent = new BigDecimal(0);
		fallingPercent.setScale(2);

		risingLabel = new JLabel("<html><center>" + risingPercent + "% <br>" + 0 + " </center></html>");
		fallingLabel = new JLabel("<html><center>" + fallingPercent + "% <br>" + 0 + "</center></html>");
		unchangedLabel = new JLabel("<html><center>" + unchangedPercent + "% <br>" + 0 + "</center></html>");

		risingLabel.setFont(new Font(null, Font.BOLD, 12));
		unchangedLabel.setFont(new Font(null, Font.BOLD, 12));
		fallingLabel.setFont(new Font(null, Font.BOLD, 12));

		setLayout(new BorderLayout());
		fallingPanel = new JPanel();
		GridBagConstraints c = new GridBagConstraints();
		fallingPanel.setBackground(fallingColor);
		fallingPanel.setBorder(BorderFactory.createLineBorder(Color.gray)); 
		fallingPanel.setLayout(new GridBagLayout());
		fallingPanel.add(fallingLabel, c);
		fallingPanel.add(risingLabel);
		fallingPanel.setPreferredSize(new Dimension(risingWidth, 120));
		fallingPanel.setToolTipText(risingLabel.getText());

		unchangedPanel = new JPanel();
		unchangedPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, Color.gray)); 
		unchangedPanel.setBackground(Color.LIGHT_GRAY);
		unchangedPanel.setPreferredSize(new Dimension(unchangedWidth, 120));
		unchangedPanel.setLayout(new GridBagLayout()); 
		unchangedPanel.add(fallingLabel, c);
		unchangedPanel.add(unchangedLabel);
		unchangedPanel.setToolTipText(unchangedLabel.getText());

		risingPanel = new JPanel();
		risingPanel.setBorder(BorderFactory.createLineBorder(Color.gray)); 
		risingPanel.setBackground(risingColor);
		risingPanel.setPreferredSize(new Dimension(fallingWidth, 120));
		risingPanel.setLayout(new GridBagLayout());
		risingPanel.add(fallingLabel, c);
		risingPanel.setToolTipText(fallingLabel.getText());
		
		add(fallingPanel, BorderLayout.BEFORE_LINE_BEGINS);
		add(unchangedPanel, BorderLayout.CENTER);
		add(risingPanel, BorderLayout.AFTER_LINE_ENDS);
	}

	/**
	 * Each width is MAX_WIDTH * count / sum in whole pixels, and each percent is 100 * count / sum
	 * rounded half-up to two places. A zero count or zero sum gives width 0 and a plain 0 percent.
	 * Example: counts 10, 5 and 25 with sum 40 give widths 110, 55 and 275 and percents 25.00,
	 * 12.50 and 62.50.
	 */
	public void updateValues(int fallingCount, int unchangedCount, int risingCount, int sum) {
		if (fallingCount == 0 || sum == 0) {
			risingWidth = 0;
			risingPercent = new BigDecimal(0);
		} else {
			risingWidth = MAX_WIDTH * fallingCount / sum;
			// The quotient is a float turned into a BigDecimal from its binary value, so 100 / 3
			// becomes 33.333332... and rounds to 33.33.
			risingPercent = new BigDecimal((float) (100 * fallingCount) / sum).setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		if (unchangedCount == 0 || sum == 0) {
			unchangedWidth = 0;
			unchangedPercent = new BigDecimal(0);
		} else {
			unchangedWidth = MAX_WIDTH * unchangedCount / sum;
			unchangedPercent = new BigDecimal((float) (100 * unchangedCount) / sum).setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		if (risingCount == 0 || sum == 0) {
			fallingWidth = 0;
			fallingPercent = new BigDecimal(0);
		} else {
			fallingWidth = MAX_WIDTH * risingCount / sum;
			fallingPercent = new BigDecimal((float) (100 * risingCount) / sum).setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		// Texts are set before the fit checks below, so the labels' preferred sizes reflect the
		// new numbers.
		risingLabel.setText("<html><center>" + risingPercent + "% <br>" + fallingCount + " </center></html>");
		fallingLabel.setText("<html><center>" + fallingPercent + "% <br>" + risingCount + "</center></html>");
		unchangedLabel.setText("<html><center>" + unchangedPercent + "% <br>" + unchangedCount + "</center></html>");

		risingPanel.setToolTipText(fallingLabel.getText());
		fallingPanel.setToolTipText(risingLabel.getText());
		unchangedPanel.setToolTipText(unchangedLabel.getText());

		fallingPanel.setPreferredSize(new Dimension(risingWidth, 120));
		unchangedPanel.setPreferredSize(new Dimension(unchangedWidth, 120));
		risingPanel.setPreferredSize(new Dimension(fallingWidth, 120));

		// A label hides when its preferred width exceeds its box and reappears only once it is
		// strictly narrower; at equal widths its visibility stays as it was.
		if (risingLabel.getPreferredSize().getWidth() > risingWidth && risingLabel.isVisible()) {
			risingLabel.setVisible(false);
		} else if (risingLabel.getPreferredSize().getWidth() < risingWidth && !risingLabel.isVisible()) {
			risingLabel.setVisible(true);
		}

		if (unchangedLabel.getPreferredSize().getWidth() > unchangedWidth && unchangedLabel.isVisible()) {
			unchangedLabel.setVisible(false);
		} else if (unchangedLabel.getPreferredSize().getWidth() < unchangedWidth && !unchangedLabel.isVisible()) {
			unchangedLabel.setVisible(true);
		}

		if (fallingLabel.getPreferredSize().getWidth() > fallingWidth && fallingLabel.isVisible()) {
			fallingLabel.setVisible(false);
		} else if (fallingLabel.getPreferredSize().getWidth() < fallingWidth && !fallingLabel.isVisible()) {
			fallingLabel.setVisible(true);
		}

	}
}

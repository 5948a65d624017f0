/*
 * Modal wizard dialog owned by the main frame, built in three bands. The top band is a tabbed pane
 * of step tabs. The center band holds one WizardPage at a time, swapped in by showContent. The
 * bottom band has a preview toggle with its label, a scroll pane holding a ColumnConfigTable
 * preview, and the navigation button bar. The constructor builds the layout, fits the height and
 * wires End and Cancel to the caller's listener. The dialog handles its own preview toggle and,
 * while a TableDefinitionPanel is shown, events from that panel's advanced toggle. After each
 * visibility change the window height is recomputed from the three panels.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import pl.telleza.epromak.professional.client.gui.components.WindowDecorationUtil;
import pl.telleza.epromak.professional.client.gui.components.BaseDialog;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;

/**
 * Dialog kreatora.
 */
public class KreatorDialog extends BaseDialog implements ActionListener {

	private JPanel topPanel = new JPanel();

	private JPanel centerPanel = new JPanel();

	private JPanel bottomPanel = new JPanel();

	/**
	 * Preview table shown inside scrollPane; it starts on an empty DefaultTableModel and is
	 * exposed through getTable.
	 */
	private ColumnConfigTable table;

	/**
	 * Its fixed height of 150 in the vertical layout is the same amount actionPerformed adds or
	 * removes when the preview is toggled.
	 */
	private JScrollPane scrollPane = new JScrollPane();

	/**
	 * Back and Next get no listener in this class, so whoever drives the wizard must wire them
	 * through getBackButton and getNextButton.
	 */
	private JButton backButton, endButton, nextButton;

	private JToggleButton toggleButton;

	private JButton cancelButton;

	private JLabel previewLabel = new JLabel(
			I18n.getMessage("KreatorMainView.tablePreview"));

	/**
	 * The page last passed to showContent; actionPerformed checks its type to decide whether the
	 * advanced toggle applies.
	 */
	private JComponent currentComponent;

	private JTabbedPane tabbedPane;

	/**
	 * When true, buildLayout leaves out the instruments tab, so the pane has two tabs instead of
	 * three.
	 */
	private boolean withoutInstruments;

	/**
	 * Tworzy kreatora tabel
	 */
	public KreatorDialog(final ActionListener actionListener,
			boolean withoutInstruments, String title) {
		super(WindowManager.getInstance().getMainFrame(), true);
		setTitle(title);
		this.withoutInstruments = withoutInstruments;
		// buildLayout creates the panels and buttons that fitHeight and bindActions
		// use, so this order must stay.
		buildLayout();
		fitHeight();
		// Only End and Cancel reach the caller's listener.
		bindActions(actionListener);
	}

	private void buildLayout() {
		add(topPanel, BorderLayout.PAGE_START);

		tabbedPane = new JTabbedPane();
		tabbedPane.setPreferredSize(new Dimension(850, 80));
		tabbedPane.add(I18n.getMessage("KreatorMainView.tableDefinition"),
				new JPanel());
		tabbedPane.add(I18n.getMessage("KreatorMainView.atributes"),
				new JPanel());
		// With instruments the tab indices run 0 to 2, otherwise 0 to 1, and selectTab must stay
		// within that range.
		if (!withoutInstruments) {
			tabbedPane.add(I18n.getMessage("KreatorMainView.instruments"),
					new JPanel());
		}
		tabbedPane.setSelectedIndex(0);
		topPanel.add(tabbedPane);

		topPanel.setPreferredSize(new Dimension(getSize().width, 40));

		add(centerPanel, BorderLayout.CENTER);

		backButton = new JButton(I18n.getMessage("KreatorMainView.back"));
		endButton = new JButton(I18n.getMessage("KreatorMainView.end"));
		nextButton = new JButton(I18n.getMessage("KreatorMainView.next"));
		cancelButton = new JButton(I18n.getMessage("KreatorMainView.cancel"));

		toggleButton = new JToggleButton();
		// Icons are loaded only when the style's IconsFolder property is non-empty; with an empty
		// value the toggle has no icon.
		String iconsFolder = ChartStyles.getStyles().getProperty(
				"IconsFolder", "");
		if (iconsFolder.length() > 0) {
			ImageIcon iagUp = new ImageIcon(getClass().getResource(
					"/icons/" + iconsFolder + "/zaawansowaneGora.png"));
			toggleButton.setIcon(iagUp);
			toggleButton.setRolloverIcon(iagUp);
			toggleButton.setSelectedIcon(new ImageIcon(getClass().getResource(
					"/icons/" + iconsFolder + "/zaawansowaneDol.png")));
		}
		// Starting selected matches the preview being visible at first. actionPerformed flips the
		// scroll pane's visibility without reading this state.
		toggleButton.setSelected(true);
		toggleButton.setContentAreaFilled(false);
		toggleButton.addActionListener(this);
		table = new ColumnConfigTable(null, new DefaultTableModel(), null,
				12, false, false, null, null, null,
				null);
		scrollPane.setViewportView(table);

		// Cancel, End and Next form one group and Back forms another; the middle argument of
		// createButtonBar is null.
		List left = new ArrayList();
		left.add(cancelButton);
		left.add(endButton);
		left.add(nextButton);
		List right = new ArrayList();
		right.add(backButton);
		JPanel tranButtonBar = ViewHelper.createButtonBar(right, null, left);

		// Horizontally, the scroll pane is fixed at 783 px between flexible gaps of at least 37
		// and 30 px. The toggle sits 30 px from the left, followed by its label, and the button
		// bar spans the whole width.
		final GroupLayout bottomLayout = new GroupLayout(bottomPanel);
		bottomPanel.setLayout(bottomLayout);
		bottomLayout.setHorizontalGroup(bottomLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				bottomLayout.createSequentialGroup().addGroup(
						bottomLayout.createParallelGroup(
								GroupLayout.Alignment.CENTER).addGroup(
								bottomLayout.createSequentialGroup()
										.addContainerGap(37, Short.MAX_VALUE)
										.addComponent(scrollPane,
												GroupLayout.PREFERRED_SIZE,
												783,
												GroupLayout.PREFERRED_SIZE)).addGroup(
								GroupLayout.Alignment.LEADING,
								bottomLayout.createSequentialGroup().addGroup(
										bottomLayout.createSequentialGroup().addGap(
												30).addComponent(toggleButton).addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED).addComponent(
												previewLabel)))).addContainerGap(
						30, Short.MAX_VALUE)).addComponent(tranButtonBar));
		// Vertically, the label and toggle row comes first, then a 10 px gap, the scroll pane
		// fixed at 150 px, another 10 px gap, and the button bar.
		bottomLayout.setVerticalGroup(bottomLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				bottomLayout.createSequentialGroup().addGroup(
						bottomLayout.createParallelGroup(
								GroupLayout.Alignment.CENTER, false).addComponent(
								previewLabel, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(
								toggleButton, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(
						10).addComponent(scrollPane,
						GroupLayout.PREFERRED_SIZE, 150,
						GroupLayout.PREFERRED_SIZE).addGap(10).addComponent(
						tranButtonBar)));

		add(bottomPanel, BorderLayout.PAGE_END);

		setMinimumSize(new Dimension(850, 100));
		setResizable(false);

		// pack runs only when EPM dialogs are not in use; setInitialSize is applied in both cases.
		if (!WindowDecorationUtil.usesEpmDialogs()) {
			pack();
		}
		setInitialSize(856, 486);
	}

	/**
	 * Dopasowuje wysokosc okna do wielkosci paneli.
	 */
	public void fitHeight() {
		resizeBy(0, 0);
	}

	/**
	 * New height is top preferred height + center preferred height + bottom actual height + 25 +
	 * resizeY. For example, 40 + 300 + 250 + 25 + 0 gives 615. The bottom panel's actual size
	 * reflects its last layout, not its new content, so callers pass resizeY to cover the
	 * difference.
	 */
	public void resizeBy(int resizeX, int resizeY) {
		setSize(new Dimension(getSize().width + resizeX, topPanel
				.getPreferredSize().height
				+ centerPanel.getPreferredSize().height
				+ bottomPanel.getSize().height + 25 + resizeY));
	}

	/**
	 * Removes the previous page, adds the new one, records it for actionPerformed and refits the
	 * height.
	 */
	public void showContent(WizardPage content) {
		if (centerPanel.getComponents() != null
				&& centerPanel.getComponents().length > 0) {
			centerPanel.removeAll();
		}

		centerPanel.add(content);
		currentComponent = content;
		fitHeight();
	}

	public JButton getBackButton() {
		return backButton;
	}

	public void setBackVisible(boolean visible) {
		backButton.setVisible(visible);
	}

	public void setNextVisible(boolean visible) {
		nextButton.setVisible(visible);
	}

	public JButton getEndButton() {
		return endButton;
	}

	public JButton getNextButton() {
		return nextButton;
	}

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	/**
	 * Indices follow the order built in buildLayout: 0 is the table definition, 1 the attributes,
	 * 2 the instruments when present.
	 */
	public void selectTab(int index) {
		tabbedPane.setSelectedIndex(index);
	}

	public JButton getCancelButton() {
		return cancelButton;
	}

	private void bindActions(ActionListener actionListener) {
		endButton.addActionListener(actionListener);
		cancelButton.addActionListener(actionListener);
	}

	public ColumnConfigTable getTable() {
		return table;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (currentComponent instanceof TableDefinitionPanel) {
			// Flips the visibility of six of the panel's controls independently: tree scroll,
			// table scroll, drag hint, add, remove and the static columns toggle. The tree and
			// table scrolls therefore swap places only if exactly one of them was visible
			// beforehand.
			if (e.getSource() == ((TableDefinitionPanel) currentComponent).getAdvancedToggle()) {
				TableDefinitionPanel panel = (TableDefinitionPanel) currentComponent;

				panel.getTreeScroll().setVisible(
						!panel.getTreeScroll().isVisible());
				panel.getTableScroll().setVisible(
						!panel.getTableScroll().isVisible());
				panel
						.getDragHintLabel()
						.setVisible(
								!panel.getDragHintLabel().isVisible());
				panel.getAddButton().setVisible(!panel.getAddButton().isVisible());
				panel.getRemoveButton().setVisible(!panel.getRemoveButton().isVisible());
				panel.getStaticColumnsToggle().setVisible(
						!panel.getStaticColumnsToggle().isVisible());

				fitHeight();
			}
		}
		// The bottom panel's size still reflects the old layout here, so resizeBy adds or
		// subtracts the scroll pane's fixed 150 px. For example, hiding the preview calls
		// resizeBy(0, -150).
		if (e.getSource() == toggleButton) {
			scrollPane.setVisible(!scrollPane.isVisible());
			resizeBy(0, scrollPane.isVisible() ? 150 : -150);
		}
	}
}

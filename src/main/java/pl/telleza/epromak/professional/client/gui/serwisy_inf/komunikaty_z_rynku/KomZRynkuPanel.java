/*
 * Assembles the market-messages screen: the filter strip on top, and below it a horizontal split
 * pane with two message tables on the left and the message reader on the right, each under a
 * coloured title bar. The left title bar holds the toggle button, whose icons and tooltip
 * setPaneExpanded switches as it opens or hides the reader. collectFilter and applyFilter copy
 * check-box states to and from a filter state object. saveState and restoreState persist the
 * divider location in properties. Every field the getters and state methods use stays null until
 * buildPanel has run.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.gui.ChartStyles;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ButtonPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.util.Logf;

public class KomZRynkuPanel extends ButtonPanel {

	@SuppressWarnings("unused")
	private static final Logf logger = new Logf(KomZRynkuPanel.class);
	private KomZRynkuFilterPanel filterPanel;
	private KomZRynkuMessageReader messageReader;
	private MessageTable bottomTable;
	private MessageTable topTable;
	private JSplitPane splitPane;
	/**
	 * This value is read once, in buildPanel, to cap the top table, so changing it later does not
	 * affect tables already built.
	 */
	public static int defaultRowIndex = 3;
	private boolean dividerRestored;
	private int savedDividerLocation;

	private JButton toggleButton;
	private ImageIcon leftIcon;
	private ImageIcon rightIcon;

	@Override
	protected String getTitle() {
		return null;
	}

	@Override
	protected List createButtons() {
		return null;
	}

	@Override
	protected JPanel buildPanel() {
		JPanel leftPanel;
		JPanel comMessagesPanel;
		JPanel rightPanel;
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		filterPanel = new KomZRynkuFilterPanel();
		messageReader = new KomZRynkuMessageReader();

		// Both table models get three columns with blank titles.
		String[] columnNames = {"", "", ""};
		messageReader.setBackground(Color.BLACK);
		messageReader.setOpaque(true);

		topTable = new MessageTable(new KomZRynkuTableModel(columnNames));

		// With the default of 3, the top table is given 2 through setMaxRow.
		topTable.setMaxRow(defaultRowIndex - 1);
		JScrollPane topScrollPane = new JScrollPane(topTable);
		topScrollPane.setBorder(
				BorderFactory.createMatteBorder(0, 0, 2, 0, Color.GRAY));
		// Vertical scrollbars are always shown, so both tables keep the same width for their
		// columns whether or not rows overflow.
		topScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		bottomTable = new MessageTable(new KomZRynkuTableModel(columnNames));
		JScrollPane botScrollPane = new JScrollPane(bottomTable);
		botScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		comMessagesPanel = new JPanel();
		comMessagesPanel.setLayout(new BorderLayout());
		// The top table takes the north region at its preferred height, and the bottom table fills
		// the rest.
		comMessagesPanel.add(topScrollPane, BorderLayout.NORTH);
		comMessagesPanel.add(botScrollPane, BorderLayout.CENTER);

		leftPanel = new JPanel();
		leftPanel.setLayout(new BorderLayout());

		// title bar
		JPanel titleBar = createTitleBar();
		SpringLayout titleBarLayout = new SpringLayout();
		titleBar.setLayout(titleBarLayout);

		leftIcon = (ImageIcon) ViewHelper.loadIcon("button_left.png");  //$NON-NLS-1$
		rightIcon = (ImageIcon) ViewHelper.loadIcon("button_right.png");		
		
		toggleButton = new JButton(leftIcon);
		toggleButton.setPressedIcon((ImageIcon) ViewHelper.loadIcon("button_left_pressed.png"));
		toggleButton.setContentAreaFilled(false);
		titleBar.add(toggleButton);
		titleBarLayout.putConstraint(SpringLayout.VERTICAL_CENTER, toggleButton, 0, SpringLayout.VERTICAL_CENTER, titleBar);
		// The toggle button is 26 pixels wide, 2 pixels from the right edge, and centred
		// vertically in the 24-pixel bar.
		titleBarLayout.putConstraint(SpringLayout.WEST, toggleButton, -28, SpringLayout.EAST, titleBar);
		titleBarLayout.putConstraint(SpringLayout.EAST, toggleButton, -2, SpringLayout.EAST, titleBar);
		
		leftPanel.add(titleBar, BorderLayout.NORTH);
		leftPanel.add(comMessagesPanel, BorderLayout.CENTER);

		panel.add(filterPanel, BorderLayout.NORTH);

		rightPanel = new JPanel();
		rightPanel.setLayout(new BorderLayout());
		rightPanel.add(createTitleBar(), BorderLayout.NORTH);
		rightPanel.add(messageReader, BorderLayout.CENTER);
		// A resize weight of 1 gives all extra width to the left tables; the divider size is 0, so
		// no divider is visible at the start.
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				leftPanel, rightPanel);
		splitPane.setDividerSize(0);
		splitPane.setOneTouchExpandable(true);
		splitPane.setResizeWeight(1);
		splitPane.setDividerLocation(305);
		splitPane.getLeftComponent().setMinimumSize(new Dimension(250, 0));
		splitPane.getRightComponent().setMinimumSize(new Dimension(200, 0));
		panel.add(splitPane, BorderLayout.CENTER);
		// The right minimum is reset to zero so the divider can move to the far right and hide the
		// reader completely, as setPaneExpanded(null) does.
		splitPane.getRightComponent().setMinimumSize(new Dimension(0, 0));
		return panel;
	}

	private Color getTitleBarColor() {
		// The style property holds an RRGGBB hex string, which is trimmed and parsed in base 16;
		// Color(int) uses the low 24 bits as red, green and blue.
		long rgb = Long.parseLong(
				ChartStyles.getStyles().getProperty("activeTitleBarColor", "27408B").trim(), 16); //$NON-NLS-1$ //$NON-NLS-2$
		return new Color((int) rgb);
	}

	private JPanel createTitleBar() {
		JPanel panel = new JPanel();
		// The width of 1 does not matter, because BorderLayout stretches a north bar to the full
		// width; only the height of 24 applies.
		panel.setPreferredSize(new Dimension(1, 24));
		panel.setBackground(getTitleBarColor());
		return panel;
	}
	public JSplitPane getSplitPane() {
		return splitPane;
	}
	public MessageTable getBottomTable() {
		return bottomTable;
	}

	public MessageTable getTopTable() {
		return topTable;
	}

	public void saveState(Properties props) {
		
		// Stores the divider's pixel position as text.
		props.setProperty("KomZRynkuPanel.dividerLocation", splitPane.getDividerLocation()+"");
	}    
		public void restoreState(Properties props) {
		// 300 is passed as the default for a missing value; the result is recorded here together
		// with the dividerRestored flag.
		savedDividerLocation = WindowManager.getInstance().
	getIntProperty(props,"KomZRynkuPanel.dividerLocation", 300);
	dividerRestored = true;
		}
	public void collapseDivider() {
		setPaneExpanded(null);
	}
	public KomZRynkuFilterPanel getFilterPanel() {
		return filterPanel;
	}
	public KomZRynkuMessageReader getMessageReader() {
		return messageReader;
	}
	
	public void collectFilter(KomZRynkuFilterState filterState) {
		// This copies the raw field text, which is the placeholder when nothing was typed, so
		// filter code must not treat that string as a search word.
		filterState.setSearchText(getFilterPanel().getSearchField().getText());
		filterState.setShowDepeszaNews(getFilterPanel().getDispatchBox().isSelected());
		filterState.setShowEbiEspi(getFilterPanel().getCompanyBox().isSelected());
		filterState.setShowBiuroNews(getFilterPanel().getNewsBox().isSelected());
	}

	public void applyFilter(KomZRynkuFilterState filterState) {
		// Only the three boxes are set; the search field keeps whatever text it has.
		filterPanel.getDispatchBox().setSelected(filterState.isShowDepeszaNews());
		filterPanel.getCompanyBox().setSelected(filterState.isShowEbiEspi());
		filterPanel.getNewsBox().setSelected(filterState.isShowBiuroNews());
	}
	public JButton getToggleButton() {
		return toggleButton;
	}
	public void showExpandIcon() {
		toggleButton.setIcon(rightIcon);
		toggleButton.setPressedIcon((ImageIcon) ViewHelper.loadIcon("button_right_pressed.png"));
		toggleButton.setToolTipText(I18n.getMessage("KomZRynkuPanel.rozwin")); //$NON-NLS-1$
	}
	public void showCollapseIcon() {
		toggleButton.setIcon(leftIcon);
		toggleButton.setToolTipText(I18n.getMessage("KomZRynkuPanel.zwin")); //$NON-NLS-1$
	}
	
	/**
	 * A non-null location is a proportion of the split width from 0.0 to 1.0; for example, 0.5
	 * shows a 10-pixel divider in the middle. Null hides the divider and moves it to 1.0, the
	 * right edge, giving all the width to the tables. The expanded state shows the right-pointing
	 * icon and the collapsed state the left one.
	 */
	public void setPaneExpanded(Double location) {
		if(location != null) {
			getSplitPane().setDividerSize(10);
			getSplitPane().setDividerLocation(location);
			showExpandIcon();
		} else {
			getSplitPane().setDividerSize(0);
			getSplitPane().setDividerLocation(1d);
			showCollapseIcon();
		}
	}
}

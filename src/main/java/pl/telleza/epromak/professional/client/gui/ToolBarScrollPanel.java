/*
 * Holds two non-floating toolbars, one above the other, inside a scroll pane that only scrolls
 * sideways, with < and > buttons at the edges that step its hidden horizontal scroll bar. Which
 * toolbars are visible depends on an integer mode (0 none, 1 keypad only, 2 both), which setMode
 * applies and which toggleToolBars and updateToolBarState move between. Components go into either
 * toolbar through the package-level add methods. The panel also listens to a list selection and
 * enables one registered object while something is selected, and it stores combo and button
 * references for other code to fetch.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pl.telleza.epromak.professional.client.gui.mvc.actions.ToolBarActionDispatcher;

public class ToolBarScrollPanel extends JPanel implements ListSelectionListener {

    /**
     * Upper row, visible in modes 1 and 2.
     */
    private final JToolBar      keypadBar        = new JToolBar();
    /**
     * Lower row, made visible only by mode 2.
     */
    private final JToolBar      buttonBar         = new JToolBar();

    /**
     * Current mode, written by setMode and toggleToolBars; 0 matches the hidden state the
     * constructor leaves both toolbars in.
     */
    private int                 mode = 0;
    
    /**
     * Enabled only while the observed list selection is not empty.
     */
    private Enableable  selectionListener;


    
    private IconActionButton detailsProvider;
    private ToggleActionButton filter;
    
    private ToolBarActionDispatcher  controller;
    private JComboBox primaryCombo;
    private ToggleActionButton primaryModel;
    private ToggleActionButton secondaryModel;
    private JComboBox secondaryCombo;
    private JComboBox thirdCombo;
    private ToggleActionButton thirdModel;
    
    ToolBarScrollPanel() {
        super(new BorderLayout());
        
	keypadBar.setFloatable(false);
	keypadBar.setVisible(false);
	
	buttonBar.setFloatable(false);
	buttonBar.setVisible(false);

	JPanel content = new JPanel(new GridBagLayout());
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.weightx = 1.0f;
	gbc.weighty = 1.0f;
	gbc.gridheight = 1;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.anchor = GridBagConstraints.WEST;
	content.add(keypadBar, gbc);

	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	// A gridy of -1 is GridBagConstraints.RELATIVE, placing the button bar in the row after the
	// keypad bar; a REMAINDER height lets it take the remaining rows.
	gbc.gridy = -1;
	gbc.weightx = 1.0f;
	gbc.weighty = 1.0f;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.gridheight = GridBagConstraints.REMAINDER;
	gbc.anchor = GridBagConstraints.WEST;
	content.add(buttonBar, gbc);

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, content);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        scrollPane.setViewportView(content);

	// Sets the step, in pixels, of one unit increment on the horizontal bar, which the edge
	// buttons' actions name.
	scrollPane.getHorizontalScrollBar().setUnitIncrement(16);
	
        // Both bars stay hidden, but the horizontal bar's model still scrolls the view, and the
        // edge buttons and the wheel listener drive it.
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.addMouseWheelListener(new HorizontalWheelListener(this, scrollPane));

        JScrollBar scrollBar = scrollPane.getHorizontalScrollBar();
        
        JButton decrement = new JButton();
        decrement.setAction(new DelegatingAction("<", scrollBar, "negativeUnitIncrement"));
        // Passes the action that setAction registered as the button's first listener to the
        // auto-repeat mouse listener.
        decrement.addMouseListener(new AutoRepeatMouseListener(decrement.getActionListeners()[0]));
        this.add(decrement, BorderLayout.WEST);

        JButton increment = new JButton();
        
        increment.setAction(new DelegatingAction(">", scrollBar, "positiveUnitIncrement"));
        increment.addMouseListener(new AutoRepeatMouseListener(increment.getActionListeners()[0]));
        this.add(increment, BorderLayout.EAST);

        this.add(scrollPane, BorderLayout.CENTER);
        
        // Registered after both buttons exist, so the listener can hide them while the content
        // fits.
        scrollBar.addAdjustmentListener(new ScrollBarVisibilityListener(this, decrement, increment));
    }

    /**
     * Cycles the mode by content: with an empty button bar it alternates between 0 and 1,
     * otherwise between 0 and 2; for example mode 1 with buttons present goes to 0, and the next
     * call goes to 2.
     */
    void updateToolBarState() {
        if (buttonBar.getComponentCount()==0 && mode==0) {
            setMode(1);
        } else if (buttonBar.getComponentCount()==0 && !(mode==0)) {
            setMode(0);
        } else if (!(buttonBar.getComponentCount()==0) && mode==0) {
            setMode(2);
        } else {
            setMode(0);
        }
    }

    public ToolBarActionDispatcher getController() {
        return controller;
    }

    public void setController(ToolBarActionDispatcher controller) {
        this.controller = controller;
    }

    /**
     * Any non-zero mode goes to 0, and 0 goes straight to 2 even when the button bar is empty;
     * returns true only when the result is 2.
     */
    public boolean toggleToolBars() {
        boolean buttonsAreShown = false;
        if (mode==0) {
            mode = 2;
            buttonsAreShown = true;
        }else {
            mode = 0;
        }

        setMode(mode);
        return buttonsAreShown;
    }
    /**
     * Sets toolbar mode
     * 0 - both toolbars hidden
     * 1 - keypad toolbar displayed
     * 2 - keypad and button toolbars displayed
     *
     * @param newMode - new mode
     */
    public void setMode(int newMode) {
        // Mode 1 leaves the button bar's visibility unchanged, so going from 2 to 1 keeps it
        // shown; any other value changes no visibility but is still stored as the mode.
        switch (newMode) {
            case 0:
                keypadBar.setVisible(false);
                buttonBar.setVisible(false);
                break;
            case 1:
                keypadBar.setVisible(true);
                break;
            case 2:
                keypadBar.setVisible(true);
                buttonBar.setVisible(true);
                break;
        }
        // Revalidation recomputes the layout, and with it the scroll range that the visibility
        // listener checks, after rows appear or vanish.
        this.revalidate();
        this.mode = newMode;
    }

    void addToFirstToolBar(Component component) {
        keypadBar.add(component);
    }

    void addToSecondToolBar(Component component) {
        buttonBar.add(component);
    }

    final void addFirstSeparator() {
        keypadBar.addSeparator();
    }

    final void addSecondSeparator() {
        buttonBar.addSeparator();
    }


    public int getMode() {
        return mode;
    }

    /**
     * The event source is cast to ListSelectionModel, so the panel must be registered on one; the
     * target is enabled while at least one row is selected, and events are ignored until a target
     * is set.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (selectionListener != null) {
            selectionListener.setEnabled(! ((ListSelectionModel) e.getSource()).isSelectionEmpty());
        }
    }
    /**
     * Replaces any earlier target, so only one object follows the selection.
     */
    void setSelectionListener(Enableable listener) {
        selectionListener = listener;
    }

    /**
     * These accessors only store and return references; the panel never adds these components to
     * its toolbars or reads them itself.
     */
    public IconActionButton getDetailsProvider() {
        return detailsProvider;
    }

    public void setDetailsProvider(IconActionButton detailsProvider) {
        this.detailsProvider = detailsProvider;
    }

    public ToggleActionButton getFilter() {
        return filter;
    }

    public void setFilter(ToggleActionButton filter) {
        this.filter = filter;
    }

    public JComboBox getPrimaryCombo() {
        return primaryCombo;
    }

    public void setPrimaryCombo(JComboBox primaryCombo) {
        this.primaryCombo = primaryCombo;
    }

    public void setPrimaryModel(ToggleActionButton primaryModel) {
        this.primaryModel = primaryModel;
    }
    
    public ToggleActionButton getPrimaryModel() {
        return primaryModel;
    }

    public void setSecondaryModel(ToggleActionButton secondaryModel) {
        this.secondaryModel = secondaryModel;
    }

    public ToggleActionButton getSecondaryModel() {
        return secondaryModel;
    }

    public void setSecondaryCombo(JComboBox secondaryCombo) {
        this.secondaryCombo = secondaryCombo;
    }
    
    public JComboBox getSecondaryCombo() {
        return secondaryCombo;
    }

    public void setThirdModel(ToggleActionButton thirdModel) {
        this.thirdModel = thirdModel;
    }

    public ToggleActionButton getThirdModel() {
        return thirdModel;
    }


    public void setThirdCombo(JComboBox thirdCombo) {
        this.thirdCombo = thirdCombo;
    }

    public JComboBox getThirdCombo() {
        return thirdCombo;
    }
    
    
}

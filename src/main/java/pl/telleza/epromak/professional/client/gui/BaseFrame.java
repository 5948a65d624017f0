/*
 * Builds the common shell of the internal windows. The constructor loads the title-pane icons from
 * the configured icons folder, trims the title pane outside Nimbus and leaves closing to the
 * window manager listener. Subclasses then call attachToolbar and setRefreshable, which style
 * their buttons; setEPMPlusLayout rearranges the title pane. The Lite helpers later hide or strip
 * title-pane buttons and re-add the toolbar button at the end. Blocking goes through one
 * ComponentBlocker, and the title can carry a date suffix kept apart from its base.
 */
package pl.telleza.epromak.professional.client.gui;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameListener;
import javax.swing.plaf.InternalFrameUI;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.lite.config.WindowAction;
import pl.telleza.epromak.professional.client.utils.ComponentBlocker;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.IconCache;
import pl.telleza.epromak.professional.client.utils.MemoryMonitor;
import pl.telleza.epromak.professional.common.common.util.gui.LookAndFeelUtil;

/**
 * Base for the application's internal frames. It rebuilds the title pane with refresh and toolbar
 * buttons, keeps a window ID and a desktop index, and registers the window manager as its frame
 * listener. Some files name this class ManagedWindow.
 */
public abstract class BaseFrame extends JInternalFrame {

	private static final long serialVersionUID = 1912008322391890789L;
	
	/**
	 * Fired from dispose with old value 0 and new value 1; the values differ, so the event is
	 * always delivered.
	 */
	public static final String PROP_ZAMKNIECIE_OKNA = "AKCJA_ZAMKNIECIE_RACHUNKU";
	
	/**
	 * Index of the desktop the window belongs to. The constructor sets it, and only setDesktop
	 * changes it.
	 */
	private int desktop = 0;
	
	/**
	 * Fixed at construction; getWindowID returns it.
	 */
	private final long windowID;
	
	/**
	 * Integer.MAX_VALUE until a preferred order is set. It is volatile so the unsynchronized
	 * getter sees writes made by setPreferredZOrder.
	 */
	private volatile int zOrder = Integer.MAX_VALUE;
	
	/**
	 * Only stored and returned by this class; no logic here reads it.
	 */
	private boolean isExternalDesktopWindow = false;
	
	/**
	 * One button instance for the window's life. The title-pane layout and the Lite helpers add it
	 * again, and the blocking list includes it.
	 */
	private final JButton toolbarButton = new JButton();
	
	/**
	 * Added to the title pane by setEPMPlusLayout, which hides it there.
	 */
	public final JButton refreshButton = new JButton();

	private boolean isRefreshable = false;
	
	/**
	 * Read during field initialization, which runs before the constructor body uses it to build
	 * the icon paths.
	 */
	private String iconsFolder = ChartStyles.getStyles().getProperty("IconsFolder", "");
	
    /**
     * Self reference; RefreshActionListener reaches the window through it.
     */
    BaseFrame frame = this;
    
    /**
     * The five icons below are loaded in the constructor and used when the refresh and toolbar
     * buttons are styled and when the title dots label is built.
     */
    private Icon iconToolBar;
    
    private Icon pressedIconToolBar;
    
    private Icon titleDotsIcon;
    
    private Icon iconRefresh;
    
    private Icon pressedRefresh;
    
    /**
     * Fixed at construction and only read back through isTransactional.
     */
    private boolean isTransactional;
    
    /**
     * Stays null until attachToolbar or setToolbarPanel sets it, and every method that uses it
     * first checks for null.
     */
    public ToolBarScrollPanel toolbarPanel;
	
	/**
	 * Built with this frame during field initialization. It keeps the state between
	 * disableContainers and restoreComponents, so both calls must go through this one instance.
	 */
	private ComponentBlocker componentBlocker = new ComponentBlocker(this);

    private IconActionButton icoButtonSave;
    
    private IconActionButton creatorButton;
    
    /**
     * Set and read only through its accessors here.
     */
    protected String idOknaLite;
    
    protected Applet appletLite;
    
    /**
     * Held for callers; this class never reads it.
     */
    protected Rectangle boundsBeforeMaximize; 
       
    /**
     * Null until setTitleWithDate runs; once set, getTitle, setTitle and getBaseTitle switch to
     * the base-plus-date form.
     */
    private String titleBase;
    
    /**
     * Date part shown after ": " in the title.
     */
    private String titleSecond;
    
    public int getPreferredZOrder() {
    	return zOrder;
    }
    
    public synchronized void setPreferredZOrder(int zOrder) {
    	this.zOrder = zOrder;
    }
    
    /**
     * Overridable hook. By default it only refreshes the toolbar state, and it does nothing
     * without a toolbar.
     */
    protected void onToolbarButtonPressed() {
    	if (toolbarPanel != null) {
    		toolbarPanel.updateToolBarState();
    	}
    }
    
    /**
     * Public entry point that routes through the hook, so a subclass override also applies to
     * outside callers.
     */
    public void toolbarButtonPressed() {
    	onToolbarButtonPressed();
    }
    
    /**
     * Returns false when no toolbar is attached; otherwise it returns whatever toggleToolBars
     * reports.
     */
    public boolean toolbarToggleVisibleLite() {
    	boolean result = false;
    	if (toolbarPanel != null) {
    		result = toolbarPanel.toggleToolBars();
    	}
    	return result;
    }
    
    /**
     * Builds the toolbar from getTablesEpm, so the subclass must return its tables by the time
     * this runs. showToolbarButton then rebuilds the title pane.
     */
    protected void attachToolbar() {
    	toolbarPanel = ToolbarButtonFactory.buildToolbar(this, getTablesEpm());
        // NORTH puts the toolbar above the window content.
        add(toolbarPanel, BorderLayout.NORTH);
        showToolbarButton();
    }
    
    /**
     * Repacks so the frame size follows the new toolbar mode. Does nothing when no toolbar is
     * attached.
     */
    public void setToolbarVisibility(int mode ) {
    	if (toolbarPanel != null) {
        	toolbarPanel.setMode(mode);
        	this.pack();
        }
    }
    
    /**
     * The title-pane change and listener registration happen here, before any subclass constructor
     * body runs.
     */
    public BaseFrame(long windowID, int desktop, final String title, boolean isTransactional) {
        // Resizable, closable, maximizable and iconifiable are all true.
        super(title, true, true, true, true);
        
		// Runs first, before any icon loading or UI work.
		MemoryMonitor.warnIfLowMemory(this);
		
		this.isTransactional = isTransactional;
        
        iconToolBar = IconCache.getInstance().getIcon("/icons/"+iconsFolder+"/sub_menus_btn.png");
        pressedIconToolBar = IconCache.getInstance().getIcon("/icons/"+iconsFolder+"/sub_menus_pressed_btn.png");
        iconRefresh =  IconCache.getInstance().getIcon("/icons/"+iconsFolder+"/refresh_btn.png");
        pressedRefresh =  IconCache.getInstance().getIcon("/icons/"+iconsFolder+"/refresh_pressed_btn.png");
        titleDotsIcon =  IconCache.getInstance().getIcon("/icons/"+iconsFolder+"/zakladka_kropki.png");

        // Non-opaque, so the frame does not paint its own background.
        setOpaque(false);
        
        this.windowID = windowID;
        
        this.desktop = desktop;
        
        
        // ui is the look-and-feel delegate installed by the JInternalFrame constructor.
        InternalFrameUI ui = this.getUI();
        // Outside Nimbus with a basic UI, the title pane is made 2 pixels lower, e.g. a preferred
        // height of 22 becomes 20.
        if (!LookAndFeelUtil.isNimbusLookAndFeel() && (ui instanceof BasicInternalFrameUI)) {
        	JComponent titlePane = getTitlePane();
        	if (titlePane != null) {
        		Dimension preferredSize = titlePane.getPreferredSize();
        		if (preferredSize != null) {
        			titlePane.setPreferredSize(new Dimension(preferredSize.width, preferredSize.height - 2));
        		}
        	}
        }
        
        // The close button does not dispose the frame itself; closing is left to the listener from
        // getWindowManager.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // Registered once per frame; the window manager then receives every frame event, including
        // the close request left undone by DO_NOTHING_ON_CLOSE.
        this.addInternalFrameListener(getWindowManager());
    }
    
    /**
     * Called from the constructor, so an override runs before subclass fields are initialized.
     */
    protected InternalFrameListener getWindowManager() {
    	// Returns the shared WindowManager singleton, so all frames report to the same listener.
    	return WindowManager.getInstance();
    }
    
    /**
     * Fires the closing property before super.dispose, so listeners run while the frame is still
     * intact.
     */
    public void dispose() {
    	// The 0 and 1 are autoboxed Integers.
    	firePropertyChange(PROP_ZAMKNIECIE_OKNA, 0, 1);
    	super.dispose();
    }
    
    /**
     * Passing false only clears the flag; it does not hide a refresh button already shown.
     */
    protected void setRefreshable(boolean isRefreshable) {
    	// Passing true styles the refresh button and attaches another listener through
    	// showRefreshButton.
    	this.isRefreshable = isRefreshable;
    	if (isRefreshable) {
    		showRefreshButton();
    	}
    }
    
    public boolean isRefreshable() {
    	return this.isRefreshable;
    }
    
    /**
     * Styles the refresh button like the toolbar button. Unlike showToolbarButton, it does not
     * check for existing listeners, so each call adds one more RefreshActionListener.
     */
    private void showRefreshButton() {
    	
    	refreshButton.setContentAreaFilled(false);
    	refreshButton.setBorderPainted(false );
    	
    	refreshButton.setRolloverIcon(pressedRefresh);
        refreshButton.setPressedIcon(pressedRefresh);
        refreshButton.setSelectedIcon(iconRefresh);
        refreshButton.setRolloverSelectedIcon(pressedRefresh);
        refreshButton.setRolloverEnabled(true);
        refreshButton.setIcon(iconRefresh);
        refreshButton.setFocusPainted(false);
        // Being selected makes the selected icons apply: iconRefresh at rest and pressedRefresh on
        // rollover.
        refreshButton.setSelected(true);
        // Same size and negative top margin as toolbarButton.
        refreshButton.setPreferredSize(new Dimension(27,20));
        refreshButton.setMargin(new Insets(-2, 0, 0, 0));
        // setEPMPlusLayout sets this back to hidden. If attachToolbar runs after setRefreshable,
        // the button must be shown again with setRefreshButtonVisibility.
        refreshButton.setVisible(true);
        refreshButton.setToolTipText(I18n.getMessage("EpmProfessionalFrame.refresh"));
        
        addActionListenerRefreshButton();
    	
    }
    
    protected void addActionListenerRefreshButton() {
    	// Overridable, so a subclass can attach its own refresh handling instead.
    	refreshButton.addActionListener(new RefreshActionListener(this));
    }
    
    /**
     * May run more than once; the listener check keeps a single ToolbarActionListener. It also
     * replaces the desktop icon and rebuilds the title pane.
     */
    protected void showToolbarButton() {
        
    	toolbarButton.setContentAreaFilled(false);
    	toolbarButton.setBorderPainted(false );
    	
    	toolbarButton.setRolloverIcon(pressedIconToolBar);
        toolbarButton.setPressedIcon(pressedIconToolBar);
        toolbarButton.setSelectedIcon(iconToolBar);
        toolbarButton.setRolloverSelectedIcon(pressedIconToolBar);
        toolbarButton.setRolloverEnabled(true);
        toolbarButton.setIcon(iconToolBar);
        toolbarButton.setFocusPainted(false);
        // As with the refresh button, selected state makes iconToolBar the resting icon and
        // pressedIconToolBar the rollover icon.
        toolbarButton.setSelected(true);
        toolbarButton.setPreferredSize(new Dimension(27,20));
        toolbarButton.setMargin(new Insets(-2, 0, 0, 0));
        toolbarButton.setToolTipText(I18n.getMessage("EpmProfessionalFrame.settings"));
        
    	if (toolbarButton.getActionListeners().length == 0) {
	    	toolbarButton.addActionListener(new ToolbarActionListener(this));
	    }
        
        // Each call installs a new FrameDesktopIcon for the iconified state.
        setDesktopIcon(new FrameDesktopIcon(this));
        
        // The title pane is used without a null check, so a north pane must exist at this point.
        final JComponent titlePane = getTitlePane();
        setEPMPlusLayout(titlePane);
        // Revalidate so the rebuilt title pane is laid out again.
        this.revalidate();
    }
    
    /**
     * Public wrapper that lets outside code fire the protected firePropertyChange of this frame.
     */
    public void firePropertyChangeTelleza(String property, Object oldVal, Object newValue) {
    	this.firePropertyChange(property, oldVal, newValue);
    }
    
    /**
     * Removes every JButton from the title pane and keeps only the maximize, close and iconify
     * buttons that the frame's flags allow. It then adds a 10 px gap, the dots icon, glue that
     * pushes the rest right, refresh, toolbar, and the kept buttons. The LinkedHashSet keeps their
     * original order.
     */
    final void setEPMPlusLayout(final JComponent titlePane) {
    	// A Set, so a button is kept at most once even if several of its listeners match.
    	Set<JButton> buttons = new LinkedHashSet<JButton>();
    	JLabel titleDots = new JLabel();
    	titleDots.setIcon(titleDotsIcon);
    	Component[] components = titlePane.getComponents();
    	for (Component component : components) {
    		if(component instanceof JButton) {
    			ActionListener[] actions = ((JButton) component).getActionListeners();
    			for (ActionListener action : actions) {
    				// Stops at the first matching action. A button whose action kind is disabled
    				// is not kept.
    				if (action instanceof BasicInternalFrameTitlePane.MaximizeAction) {
	    				if (this.isMaximizable()) {
	    					buttons.add((JButton) component);
	    					break;
	    				}
    				} else if (action instanceof BasicInternalFrameTitlePane.CloseAction) {
    					if (this.isClosable()) {
		    				buttons.add((JButton) component);
    						break;
    					}
    				} else if (action instanceof BasicInternalFrameTitlePane.IconifyAction) {
    					if (this.isIconifiable()) {
		    				buttons.add((JButton) component);
    						break;
    					}
    				}
	    		}	
    			// Every button is removed, kept or not; kept ones are re-added below. Non-button
    			// children stay ahead of the new items.
    			titlePane.remove(component);
    		}
    	}
    	// BoxLayout replaces the look-and-feel's own title-pane layout, so the buttons keep the
    	// order in which they are added below.
    	titlePane.setLayout(new BoxLayout(titlePane, BoxLayout.X_AXIS));

    	Dimension spacer = new Dimension(10, 5);
    	titlePane.add(Box.createRigidArea(spacer));
    	titlePane.add(titleDots);
    	// The glue takes all spare width, so everything after it sits at the right edge.
    	titlePane.add(Box.createHorizontalGlue());

    	titlePane.add(refreshButton);
    	// Hidden until setRefreshable or setRefreshButtonVisibility shows it.
    	refreshButton.setVisible(false);
    	
    	titlePane.add(toolbarButton);
    	// The Lite edition hides the toolbar button and any button named NORMALIZE.
    	if (Edition.isLite()) {
    		toolbarButton.setVisible(false);
    	}
    	for (JButton button : buttons) {
    		if (Edition.isLite()) {
    			// A button with a null name is not compared, and only Lite hides NORMALIZE.
    			if (button.getName() != null && button.getName().equals(WindowAction.NORMALIZE.name())) {
    				button.setVisible(false);
    			}
    		}
    		titlePane.add(button);
    	}
    }
    
    public JComponent getTitlePane() {
	   // Assumes a BasicInternalFrameUI; any other UI throws ClassCastException. The north pane
	   // may be null.
	   return ((BasicInternalFrameUI) this.ui).getNorthPane();
    }
    
    public final int getDesktop() {
    	return desktop;
    }
    
    /**
     * Returns the value just stored.
     */
    public final int setDesktop(int desktop) {
    	this.desktop = desktop;
    	return this.desktop;
    }

	public final long getWindowID() {
		return windowID;
	}
	
	public void setRefreshButtonVisibility(boolean visible) {
		refreshButton.setVisible(visible);
	}
	
	public boolean isExternalDesktopWindow() {
		return isExternalDesktopWindow;
	}
	
	public void setExternalDesktopWindow(boolean visible) {
		isExternalDesktopWindow = visible;
	}
	
	/**
	 * 0 means no toolbar is attached; otherwise the panel's own mode is returned.
	 */
	public int getToolbarStatus() {
		return toolbarPanel != null ? toolbarPanel.getMode() : 0;
	}

	public JButton getToolbarButton() {
		return toolbarButton;
	}
    
    /**
     * Clamps the size to the desktop, then centers. Example: window 1200x700 on a 1024x768 desktop
     * becomes 1024x700 at (0, 34).
     */
    public final void correctSizeAndCenter() {
    	// getSize returns a copy, so the clamping below changes only this local Dimension until
    	// setSize applies it.
    	Dimension windowSize = this.getSize();
		Dimension desktopSize = WindowManager.getInstance().getDesktopSize();
		if (windowSize.width > desktopSize.width) {
			windowSize.width = desktopSize.width;
		}
		if (windowSize.height > desktopSize.height) {
			windowSize.height = desktopSize.height;
		}
		this.setSize(windowSize);		
		this.setLocation((desktopSize.width - windowSize.width)/2,(desktopSize.height - windowSize.height)/2);
    }
    
    /**
     * Subclass cleanup hook; this class never calls it.
     */
    public abstract void frameClosedPerformCleanup();
    
    /**
     * Must be ready before attachToolbar, which builds the toolbar from it; getTables casts its
     * result.
     */
    public abstract JTable[] getTablesEpm();
    
    
    
    public ColumnConfigTable[] getTables() {
    	// Works only if getTablesEpm returned an array created as ColumnConfigTable[]; a plain JTable[]
    	// throws ClassCastException.
    	return (ColumnConfigTable[])getTablesEpm();
    }
    
    /**
     * Does nothing while no toolbar is attached.
     */
    public void createToolbarPanelButton(String name, String iconURI, String tip, ActionListener action) {
    	if (toolbarPanel != null) {
    		ToolbarButtonFactory.addButton(toolbarPanel, name, iconURI, tip, action);
    	}
    }
    
    public void createAttachTitlePaneButtonLite(String name, String iconURI, String tip, ActionListener action) {
    	// Delegates with a null property name.
    	createAttachTitlePaneButtonLite(name, iconURI, tip, action, null);
    }
    
    public void createAttachTitlePaneButtonLite(String name, String iconURI, String tip, ActionListener action, String propertyName) {
    	// Does nothing when the UI provides no north pane.
    	JComponent titlePane = getTitlePane();
    	if (titlePane != null) {
    		ToolbarButtonFactory.addIconButtonNamed(titlePane, name, iconURI, tip, action, propertyName);
    		// Re-adding toolbarButton moves it to the end, so it stays after the new button.
    		this.toolbarButton.setMargin(new Insets(0, 0, 0, 0));
    		titlePane.add(this.toolbarButton);
    	}
    }
    
    /**
     * Clears the title-pane buttons first, then adds the help button and the toolbar button after
     * it.
     */
    public void createAttachTitlePaneHelpButtonLite(String name, String iconURI, String tip, ActionListener action) {
        JComponent titlePane = getTitlePane();
        if (titlePane != null) {
            clearTitlePaneButtonsLite(titlePane);
            ToolbarButtonFactory.addIconButton(titlePane, name, iconURI, tip, action);
            // Zero margin, as in createAttachTitlePaneButtonLite, replacing the -2 top margin set
            // by showToolbarButton.
            this.toolbarButton.setMargin(new Insets(0, 0, 0, 0));
            titlePane.add(this.toolbarButton);
        }
    }
    
    /**
     * Allowed maximize, close and iconify buttons are hidden but stay in the pane. Other buttons
     * with an action listener are removed.
     */
    private void clearTitlePaneButtonsLite(JComponent titlePane) {
    	// Iterates over a snapshot array, so removing children during the loop does not disturb
    	// it.
    	Component[] components = titlePane.getComponents();
    	for (Component component : components) {
    		if(component instanceof JButton) {
    			ActionListener[] actions = ((JButton) component).getActionListeners();
    			for (ActionListener action : actions) {
    				if (action instanceof BasicInternalFrameTitlePane.MaximizeAction) {
	    				if (this.isMaximizable()) {
	    					component.setVisible(false);
	    					break;
	    				}
    				} else if (action instanceof BasicInternalFrameTitlePane.CloseAction) {
    					if (this.isClosable()) {
		    				component.setVisible(false);
    						break;
    					}
    				} else if (action instanceof BasicInternalFrameTitlePane.IconifyAction) {
    					if (this.isIconifiable()) {
		    				component.setVisible(false);
    						break;
    					}
    				}
    				titlePane.remove(component);
	    		}	
    		}
    	}
    }
    
    /**
     * Leaves the toolbar button as the last item after clearing the other title-pane buttons.
     */
    public void showOnlyToolbarTitlePaneButtonLite() {
    	JComponent titlePane = getTitlePane();
    	if (titlePane != null) {
    		clearTitlePaneButtonsLite(titlePane);
    		// 27x23 with a top margin of 2, unlike the 27x20 used elsewhere.
    		this.toolbarButton.setPreferredSize(new Dimension(27,23));
    		this.toolbarButton.setMargin(new Insets(2, 0, 0, 0));
    		titlePane.add(this.toolbarButton);
    	}
    }
    
    /**
     * Empty by default, for subclasses to override.
     */
    public void revalidateWgKontekstu(ClientContext ctx) {
    }

	public JButton getRefreshButton() {
		return refreshButton;
	}

	/**
	 * Centers on the desktop's parent, not on the desktop itself. Negative results become 0, e.g.
	 * a 1000 px window in an 800 px parent gives x = 0 instead of -100.
	 */
	public void pozycjonujWidok(JDesktopPane desktop) {
		// Needs the desktop to have a parent. Division is done on the double from getWidth before
		// the cast, so the result is truncated toward zero.
		int x = (int) ((desktop.getParent().getWidth() - getSize().getWidth()) / 2);
		if (x < 0) { x = 0; }								
		int y = (int) ((desktop.getParent().getHeight() - getSize().getHeight()) / 2);
		if (y < 0) { y = 0; }
		setLocation(x, y);
	}
	
	public boolean isTransactional() {
		return this.isTransactional;
	}
	
	/**
	 * A visible frame is blocked later on the event thread; a hidden one is blocked at once on the
	 * calling thread.
	 */
	public  void blokujFormatke(boolean blocked) {
		// Only a visible frame defers the work through invokeLater with BlockFrameRunnable.
		if (isVisible()) {
			SwingUtilities.invokeLater(new BlockFrameRunnable(this, blocked));
		} else {
			blokujFormatkewWatkuSwinga(blocked);
		}
	}
	
	protected void blokujFormatkewWatkuSwinga(boolean blocked) {
		// true disables the listed containers; false restores what the blocker last disabled.
		if (blocked) {
			List<Container> listaKomponentowDoZablokowania = getListaKomponentowDoZablokowania();
			// new Container[0] lets toArray allocate an array of the right size.
			componentBlocker.disableContainers(listaKomponentowDoZablokowania.toArray( new Container[0]));
		} else {
			componentBlocker.restoreComponents();
		}
	}
	
	/**
	 * Subclasses may add to this list. The default is the frame and the toolbar button.
	 */
	protected List<Container> getListaKomponentowDoZablokowania() {
		List<Container> l = new ArrayList<Container>();
		l.add(this);
		l.add(toolbarButton);
		return l;
	}
	
	/**
	 * Ignores the desktop argument and uses the given position as is.
	 */
	public void pozycjonujWidok(JDesktopPane desktop, int defaultX, int defaultY) {
		// Kept so callers of both overloads can pass a desktop.
		setLocation(defaultX, defaultY);
	}	
	
    public void setIcoButtonCreator(IconActionButton creatorButton) {
        this.creatorButton = creatorButton;
    }
   
    public IconActionButton getIcoButtonCreator() {
        return this.creatorButton;
    }
    
    public void setIcoButtonSave(IconActionButton iButton) {
        this.icoButtonSave = iButton;
    }
   
    public IconActionButton getIcoButtonSave() {
        return this.icoButtonSave;
    }
    
	public String getIdOknaLite() {
		return idOknaLite;
	}

	public void setIdOknaLite(String idOknaLite) {
		this.idOknaLite = idOknaLite;
	}
	
	public Applet getAppletLite() {
		return appletLite;
	}

	public void setAppletLite(Applet appletLite) {
		this.appletLite = appletLite;
	}
	
	public ToolBarScrollPanel getToolbarPanel() {
		return toolbarPanel;
	}

	public void setToolbarPanel(ToolBarScrollPanel toolbarPanel) {
		this.toolbarPanel = toolbarPanel;
	}

    public Rectangle getBoundsBeforeMaximize() {
        return boundsBeforeMaximize;
    }

    public void setBoundsBeforeMaximize(Rectangle boundsBeforeMaximize) {
        this.boundsBeforeMaximize = boundsBeforeMaximize;
    }
    
    /**
     * Changes every button with the given name. A button with a null name never matches.
     */
    public void setButtonFromTitlePaneVisibility(String name, boolean visible) {
    	// getTitlePane must not return null here.
    	Component[] components = getTitlePane().getComponents();
		for (Component component : components) {
			if(component instanceof JButton && ((JButton)component).getName() != null
					&& ((JButton)component).getName().equals(name)) {
				((JButton)component).setVisible(visible);
			}
		}
    }
    
    /**
     * Returns the first button with the given name, or null if none has it.
     */
    public JButton getButtonFromTitlePane(String name) {
    	Component[] components = getTitlePane().getComponents();
		for (Component component : components) {
			if (component instanceof JButton && ((JButton)component).getName() != null
					&& ((JButton)component).getName().equals(name)) {
				return (JButton)component;
			}
		}
		return null;
    }
    
    /**
     * Matches menu items by their displayed text, so the caller must pass the text exactly as
     * shown.
     */
    public void setTitlePanePopupMenuButtonEnable(String textButtonMenuPodreczne, boolean enabled) {
    	// The title pane must have a popup menu set, and every item whose text matches is changed.
    	Component[] components = getTitlePane().getComponentPopupMenu().getComponents();
		for (Component component : components) {
			if (component instanceof JMenuItem) {
				JMenuItem menuItem = ((JMenuItem)component);
				if (menuItem.getText() != null && menuItem.getText().equals(textButtonMenuPodreczne)) {
					menuItem.setEnabled(enabled);
				}				
			}
		}
    }
    
    /**
     * Does nothing until setTitleWithDate has set a base title.
     */
    private void updateTitleDate(String newDate) {
    	// The date is written directly through super.setTitle, which bypasses this class's
    	// setTitle override.
    	if (this.titleBase != null)
    		super.setTitle(this.titleBase + ": " + newDate);
    } 
    
    public String getBaseTitle()  {
    	
    	// title is JInternalFrame's own field, the plain title before any date was set.
    	if (this.titleBase != null)
    		return this.titleBase;
    	else
    		return this.title;
    }
    
    /**
     * Once set, titleBase stays non-null. For example, title "A" with date "d" shows "A: d", and
     * later setTitle calls keep the ": d" suffix.
     */
    public void setTitleWithDate(String title, String newDate) {
    	// Both parts are stored first, and the date then goes through updateTitleDate. titleBase
    	// is never cleared afterwards.
    	this.titleBase = title;
    	this.titleSecond = newDate;
		updateTitleDate(this.titleSecond);
    }
    
    public String getTitle() {
    	// The date is joined by string concatenation, so a null date appears as the text null.
    	if (this.titleBase != null)
    		return this.titleBase + ": " + this.titleSecond;
    	else
    		return this.title;
    }
    
    /**
     * After setTitleWithDate, only the base part before ": " is replaced.
     */
    public void setTitle(String title) {
    	// The stored date is reused, so the visible title becomes the new base, then ": ", then
    	// the last date.
    	if (this.titleBase != null) {
    		this.titleBase = title;
			super.setTitle(this.titleBase + ": " + this.titleSecond);
    	} else {
    		super.setTitle(title);
    	}
    }
	
}

/*
 * Static helpers for the view code: message and yes/no dialogs routed through Dialogs, removing
 * and restoring a combo box's action listeners, button bar and button flow panels, window lookup
 * and centering, and font, color, icon and border utilities. The class has no fields, so no state
 * is kept between calls; several helpers fall back to WindowManager's main frame when no owner is
 * given. createButtonRow links each spacer to its button through VisibilitySyncListener, and
 * createButtonFlow attaches ButtonRowResizeListener so the panel grows with wrapped rows.
 * startTimer drives a FieldHighlighter from a repeating Swing timer.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

import pl.telleza.epromak.professional.client.gui.ChartStyles;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.BaseDialog;
import pl.telleza.epromak.professional.client.gui.components.ComponentDefaults;
import pl.telleza.epromak.professional.client.gui.components.DecimalFieldButton;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.utils.ComponentBlocker;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.IconCache;

public class ViewHelper
{
	//animacja koloru
	public static void startTimer(JTextComponent component, TrendType trendType)
	{
		// Five seconds between ticks; with an initial delay of 0 the first tick fires at once and
		// then every 5000 ms until the timer is stopped.
		int timerDelay = 5 * 1000;
		FieldHighlighter fh = new FieldHighlighter(component, trendType );
		Timer t = new Timer(timerDelay, fh);
		// The highlighter gets a reference to the timer that drives it before the timer starts.
		fh.setTimer(t);
		t.setInitialDelay(0);
		t.setRepeats(true);
		t.start();
	}

	/**
	 * Wyswietla komunikat informacyjny.
	 */
	public static void showInfo(String message, Component owner) {
		// Unlike showInfoWithFlag, this passes owner unchanged even when null and always requests
		// logging.
		Dialogs.showInfo(owner, message, true);
	}
	
	public static void showInfoWithFlag(String message, Component owner, boolean log) {
		if (owner == null) {
			// A null owner falls back to the main frame from WindowManager.
			owner = WindowManager.getInstance().getMainFrame();
		}
		Dialogs.showInfo(owner, message, log);
	}
	
	public static void showError(String message, Component owner)
	{
		if (owner == null)
		{
			owner = WindowManager.getInstance().getMainFrame();
		}
		if (message == null)
		{
			// Fixed default text, used when the caller passes no message; the dialog title is also
			// fixed here rather than taken from I18n.
			message = "Wyst\u0105pi\u0142 nieoczekiwany problem techniczny";
		}
		showDialog(message, owner, JOptionPane.ERROR_MESSAGE, "Problem");
	}

	public static void showProblem(String message, Component owner, boolean logOnly)
	{
		// The title comes from I18n and logOnly is passed through to Dialogs; unlike showError, a
		// null owner is not replaced.
		Dialogs.showMessage(owner,
		    message, I18n.getMessage("UtViewHelper.problem"),
		    JOptionPane.ERROR_MESSAGE, logOnly);
	}

	private static void showDialog(
	    String message, Component owner, int messageType, String title)
	{
		Dialogs.showMessage(owner, message, title, messageType);
	}

	/**
	 * Usuwa ze skojarzonego z widokiem comboboxa wszystkie listenery
	 * komponentu action, zwraca tablice tych listenerow.
	 * Pozwala to na wyciszenie reakcji na zmiane
	 * zaznaczonego elementu combo (przez listener).
	 * @return jw.
	 */
	public static ActionListener[] detachActionListeners(
	    JComboBox comboBox)
	{
		// The listeners are taken as an array first, so removing them inside the loop does not
		// disturb it. The returned array, in the order getActionListeners reports, is what
		// attachActionListeners expects back.
		ActionListener[] originalListeners = comboBox
		    .getActionListeners();
		if (originalListeners != null) for (ActionListener
		    listener : originalListeners)
		{
			comboBox.removeActionListener(listener);
		}
		return originalListeners;
	}

	/**
	 * Przywraca skojarzonemu z widokiem comboboxa wszystkie listenery
	 * komponentu action (utworzylismy je wywolujac
	 * detachActionListeners()). Przywracanie jest robione tylko gdy
	 * listeners nie jest null.
	 */
	public static void attachActionListeners(JComboBox comboBox,
	    ActionListener[] listeners)
	{
		// Re-adds the listeners in array order; a null array does nothing. Listeners that are
		// already registered are added again, so attaching without a prior detach duplicates them.
		if (listeners != null) for (ActionListener listener :
		    listeners)
		{
			comboBox.addActionListener(listener);
		}
	}

	/**
	 * Zwraca prostokat z pozycja komponentu we wspolrzednych ekranu
	 * i jego wymiarami.
	 */
	public static Rectangle getScreenBounds(Component component)
	{
		Rectangle bounds = component.getBounds();
		// getLocationOnScreen needs the component to be showing, otherwise AWT throws
		// IllegalComponentStateException; only width and height come from getBounds, whose x and y
		// are relative to the parent.
		Point p = component.getLocationOnScreen();
		return new Rectangle((int) p.getX(), (int) p.getY(), (int) bounds
		    .getWidth(), (int) bounds.getHeight());
	}

	  /**
	   * Tworzy panel tytulowany.
	   */
	  public static JPanel createTitledPanel(String title) {
	    return createTitledPanelAligned(title, TitledBorder.LEFT);
	  }

	  /**
	   * Tworzy panel tytulowany
	   * @param title
	   * @param justification TitledBorder.CENTER, .LEFT etc.
	   */
	  public static JPanel createTitledPanelAligned(String title, int justification) {
	    JPanel panel = new JPanel();
	    // The title is padded with one space on each side, for example Data becomes " Data ", to
	    // leave a gap between the text and the line; a null title stays null.
	    TitledBorder border =
	        new TitledBorder(
	            new MatteBorder(
	                1
	                , -1
	                , -1
	                , -1
	                , new Color(11053486)
	            )
	            , null == title ? title : " " + title + " "
	            , justification
	            , TitledBorder.TOP);
	    // The font lookup falls back from the border's title font to the TextArea default and then
	    // the Panel default, and leaves the border font unchanged if all are null. The chosen font
	    // is made one point smaller, for example 12 becomes 11, keeping its name and style.
	    Font font = border.getTitleFont();
	    if (null == font) {
	      font = UIManager.getDefaults().getFont("TextArea.font");
	      if (null == font) {
	        font = UIManager.getDefaults().getFont("Panel.font");
	      }
	    }
	    if (null != font) {
	      border.setTitleFont(
					new Font(
							font.getName(), font.getStyle(), font.getSize() - 1));
	    }
	    panel.setBorder(border);
	    return panel;
	  }

	  /**
	   * Sklada przyciski w poziomy rzad.
	   */
	  private static JPanel createButtonRow(
					List buttons, boolean enforceStandardButtonSize) {
	    // BoxLayout on the line axis keeps every button in one row. Horizontal glue before and
	    // after the buttons splits the spare width equally, which centers the group. With a null
	    // or empty list the panel holds only the two glues.
	    JPanel buttonsContainer = new JPanel();
	      buttonsContainer.setLayout(
					new BoxLayout(buttonsContainer, BoxLayout.LINE_AXIS));
      // glue z obu stron centruje przyciski w rzedzie
      buttonsContainer.add(Box.createHorizontalGlue());
      if (null != buttons && buttons.size()>0)
      {
	      int n= buttons.size();
        for (int i = 0; i < n; i ++)
        {
          // Every element must be a JButton; anything else fails the cast with ClassCastException.
          JButton button = (JButton) buttons.get(i);
          if (enforceStandardButtonSize) {
            // The width keeps the button's current preferred width, read before the border below
            // changes its insets; only the height is forced to 28.
            int width = (int) button.getPreferredSize().getWidth();
            Dimension buttonSize = new Dimension(
                width, 28);
            button.setMinimumSize(buttonSize);
            button.setPreferredSize(buttonSize);
            //okreslajac minimun, preferred i max usuwamy z zabawy
            //component layout managera.
            button.setMaximumSize(buttonSize);
            // dokladamy margines
            button.setBorder(BorderFactory.createEmptyBorder(
                15
                , 0, 15, 0));
          }
          // Center alignment lines the buttons up on the middle of the row when their heights
          // differ.
          button.setAlignmentY(JComponent.CENTER_ALIGNMENT);
          // A 5-pixel rigid spacer goes before every button except the first, so n buttons get n-1
          // gaps, and its 30-pixel height also sets a minimum row height. VisibilitySyncListener
          // hides the spacer whenever its button is hidden, so any button after the first takes
          // its leading gap with it.
          if (i > 0) {
	        final Component spacing =
          	  Box.createRigidArea(
          	      new Dimension(
          	        5, 30));
            buttonsContainer.add(spacing);
            button.addComponentListener(new VisibilitySyncListener(spacing));
          }
	        buttonsContainer.add(button);
	   		}
	    }
      buttonsContainer.add(Box.createHorizontalGlue());
	    return buttonsContainer;
	  }

		/**
		 * Skleja przyciski w trzy poziome grupy przypietek
		 * lewa, srodek i prawa.
		 */
		public static JPanel createButtonBar(
		    List buttonsLeft, List buttonCenter, List buttonsRight)
		{
		  // Default entry point, which always enforces the standard 28-pixel button height.
		  return createButtonBarWithSizing(
		      buttonsLeft, buttonCenter, buttonsRight, true);
		}
		  
		/**
		 * Jak createButtonBar, ale rozmiar przyciskow
		 * moze byc narzucony na standardowy
		 */
		public static JPanel createButtonBarWithSizing(
		    List buttonsLeft
		    , List buttonsCenter, List buttonsRight
		    , boolean enforceStandardButtonSize)
		{
			// BorderLayout gives the left and right rows their preferred widths at the edges and
			// gives the rest to the center row, whose glue centers the middle buttons. Each list
			// gets its own row, so a null list still puts an empty panel in its slot.
			JPanel container = new JPanel();
			container.setLayout(new BorderLayout());
      // All three rows get a 2-pixel bottom margin, and the two outer rows also get 3 pixels on
      // their outer side.
      JPanel panelLeft =
          createButtonRow(buttonsLeft, enforceStandardButtonSize);
      // dodajemy margines
      panelLeft.setBorder(BorderFactory.createEmptyBorder(
      	0, 3, 2, 0));
			container.add(panelLeft, BorderLayout.WEST);
      JPanel panelCenter =
          createButtonRow(buttonsCenter, enforceStandardButtonSize);
      // dodajemy margines
      panelCenter.setBorder(BorderFactory.createEmptyBorder(
      	0, 0, 2, 0));
			container.add(panelCenter, BorderLayout.CENTER);
      JPanel panelRight =
          createButtonRow(buttonsRight, enforceStandardButtonSize);
      // dodajemy margines
      panelRight.setBorder(BorderFactory.createEmptyBorder(
      	0, 0, 2
      	, 3));
			container.add(panelRight, BorderLayout.EAST);
			return container;
		}

		/**
		 * Pozycjonuje kontener na srodku ekranu aktywnego okna.
		 */
		public static void centerOnActiveFrame(Container container) {
			// Centers on the screen that shows the active frame, not on the frame itself. For
			// example, a 400x300 container on a 1920x1080 screen at 0,0 goes to 760,390, and on a
			// second screen starting at x=1920 it goes to 2680,390. findActiveFrame returns null
			// when there are no frames, so a frame must exist before this is called.
			Frame activeChild = findActiveFrame();
			GraphicsConfiguration gfxConfig =
			    activeChild.getGraphicsConfiguration();
			Rectangle windowBounds = gfxConfig.getBounds();
			container.setLocation(
					windowBounds.x + (windowBounds.width - container.getWidth()) / 2,
					windowBounds.y + (windowBounds.height - container.getHeight()) / 2);
		}

		/**
		 * Pozycjonuje kontener na srodku ekranu podanego komponentu.
		 */
		public static void centerOnComponent(Container container, Component component)
		{
			// Same arithmetic as centerOnActiveFrame, using the screen the given component is on
			// rather than the component's own position.
			GraphicsConfiguration gfxConfig =
				    component.getGraphicsConfiguration();
			Rectangle windowBounds = gfxConfig.getBounds();
			container.setLocation(
					windowBounds.x + (windowBounds.width - container.getWidth()) / 2,
					windowBounds.y + (windowBounds.height - container.getHeight()) / 2);
		}

		/**
		 * Wydobywa aktywne okno z puli wszystkich frameow obecnych
		 * w environmencie.
		 */
		public static Frame findActiveFrame() {
			// The first choice is the first frame, in Frame.getFrames order, that holds a focus
			// owner.
			Frame[] frames = Frame.getFrames();
			for (int i = 0; i < frames.length; ++i) {
				Component activeComponent = frames[i].getFocusOwner();
				if (activeComponent != null) return frames[i];
			}
		  // With no focused frame: once WindowManager exists and reports isInitialized2, the first
		  // JFrame is chosen, skipping plain AWT frames, and the result is null if none is a
		  // JFrame. Before that point the first frame of any kind is chosen. With no frames at all
		  // the result is null.
		  if (frames.length > 0)
			{
		  	// po inicjalizacji WindowManagera wybieramy pierwszy JFrame
				if ( WindowManager.isCreated()
				     && WindowManager.getInstance().isInitialized2())
				{
					for (int i = 0; i < frames.length; ++i) {
						if (frames[i] instanceof JFrame)
							return frames[i];
					}
				} else
				{
					return frames[0];
				}
			}
			return null;
		}
			
		/**
		 * Zwraca ostatnie widoczne i niezablokowane okno (dialog lub JFrame),
		 * a gdy takiego nie ma - glowne okno.
		 */
		public static Window findActiveWindow() {
			Window activeWindow = null;
			// Dialog.getWindows is the static Window.getWindows, so this scans every window the
			// application created, not only dialogs.
			Window[] windows = Dialog.getWindows();
			if (windows != null)
			{
			  for (Window w : windows)
				{
			  	boolean blocked = false;
			  	// Only visible, enabled BaseDialog or JFrame windows qualify, and ComponentBlocker
			  	// must not report them as blocked. The loop keeps overwriting activeWindow, so the
			  	// last qualifying window in getWindows order wins.
			  	if (w.isVisible()
			  	    && w.isEnabled()
			  	    && (w instanceof BaseDialog || w instanceof JFrame))
			  	{
			  		if (w instanceof BaseDialog)
			  			blocked = ComponentBlocker.isDialogBlocked((JDialog) w);
			  		else if (w instanceof JFrame)
			  			blocked = ComponentBlocker.isFrameBlocked((JFrame) w);
			  		if (!blocked)
			  			activeWindow = w;
			  	}
	  		}
	  	}
			// Falls back to the main frame only when WindowManager has been created; otherwise the
			// result can be null.
			if (activeWindow == null && WindowManager.isCreated())
				activeWindow = WindowManager.getInstance().getMainFrame();
			return activeWindow;
		}

		/**
		 * Szuka okna do ktorego nalezy komponent docelowy ktory
		 * ma aktualnie focus.
		 */
		public static Window findFocusedWindow() {
			Window focusedWindow = null;
			Window[] windows = Dialog.getWindows();
			if (windows != null)
			{
			  // Returns the first window that has a focus owner; focusedWindow is never
			  // reassigned, so the fallback result is null.
			  for (Window w : windows)
				{
					if (w.getFocusOwner() != null)
					{
						return w;
					}
				}
			}
			return focusedWindow;
		}

		/**
		 * Wyswietla okno dialogowe dla pytania typu tak/nie i zwraca
		 * false tylko dla odpowiedzi nie.
		 */
		public static boolean askYesNo(String message)
		{
		  // Use our own i18n messages instead
		  Object[] options = {
		    I18n.getMessage("UtViewHelper.yes")
		    , I18n.getMessage("UtViewHelper.no")};

		  // The owner is always the main frame. The comparison relies on option index 1 equalling
		  // JOptionPane.NO_OPTION, so only the second option gives false; any other result counts
		  // as yes.
		  int optionResult = Dialogs.showOptionDialog(WindowManager.getInstance().getMainFrame(),
		  																	 		 message,
		  																	 		 I18n.getMessage("UtViewHelper.questionTitle"),
		      																 JOptionPane.YES_NO_OPTION,
		      																 JOptionPane.QUESTION_MESSAGE,
		      																 null,
		      																 options, // this is the array
		      																 options[0]); // default button title
		  boolean answer = true;
		  if (JOptionPane.NO_OPTION == optionResult)
		  {
		  	answer = false;
		  }
		  return answer;
		}

		/**
		 * Jak poprzednia ale z podanym komponentem rodzicem.
		 */
		public static boolean askConfirm(String message, Component owner)
		{
		  // Use our own i18n messages instead
		  Object[] options = {
		    I18n.getMessage("UtViewHelper.yes")
		    , I18n.getMessage("UtViewHelper.no")};

		  // Same as askYesNo, except that the dialog is parented on the given owner.
		  int optionResult = Dialogs.showOptionDialog(owner,
		  																	 		 message,
		  																	 		 I18n.getMessage("UtViewHelper.questionTitle"),
		      																 JOptionPane.YES_NO_OPTION,
		      																 JOptionPane.QUESTION_MESSAGE,
		      																 null,
		      																 options, // this is the array
		      																 options[0]); // default button title
		  boolean answer = true;
		  if (JOptionPane.NO_OPTION == optionResult)
		  {
		  	answer = false;
		  }
		  return answer;
		}

		/**
		 * Jak poprzednia, ale domyslna odpowiedzia jest nie i true
		 * zwracane jest tylko dla odpowiedzi tak.
		 */
		public static boolean askConfirmDefaultNo(String message, Component owner)
		{
		  // Use our own i18n messages instead
		  Object[] options = {
		    I18n.getMessage("UtViewHelper.yes")
		    , I18n.getMessage("UtViewHelper.no")};

		  // The default button is the second option, and the test is inverted: only a result equal
		  // to JOptionPane.YES_OPTION, which is index 0, returns true, and any other result counts
		  // as no.
		  int optionResult = Dialogs.showOptionDialog(owner,
		  																	 		 message,
		  																	 		 I18n.getMessage("UtViewHelper.questionTitle"),
		      																 JOptionPane.YES_NO_OPTION,
		      																 JOptionPane.QUESTION_MESSAGE,
		      																 null,
		      																 options, // this is the array
		      																 options[1]); // default button title
		  boolean answer = false;
		  if (JOptionPane.YES_OPTION == optionResult)
		  {
		  	answer = true;
		  }
		  return answer;
		}

		/**
		 * Tworzy pusta ramke z odstepami po lewej i prawej stronie.
		 */
		public static Border createSideBorder()
		{
		  // The insets are top, left, bottom and right: 5 pixels on the left,
		  // ComponentDefaults.GAP on the right and none vertically.
		  return new EmptyBorder(
		      0
		      , 5
		      , 0
		      , ComponentDefaults.GAP);
		}

		/**
		 * Laduje ikone z katalogu ikon.
		 */
		public static Icon loadIcon(String iconName) {
			// The folder name comes from the ChartStyles property IconsFolder, with a built-in
			// default, and forms the path /icons/folder/iconName that is passed to IconCache.
			String iconsFolderName = ChartStyles.getStyles().getProperty("IconsFolder", "telleza");
			final String absFPath = "/icons/" + iconsFolderName +"/" + iconName;
			return IconCache.getInstance().getIcon(absFPath);
		}
		
		/**
		 * Zmienia stan komponentu na 'bold'.
		 */
	  public static void makeBold(JComponent component)
	  {
	  	component.setFont(deriveBoldFont(component.getFont()));
	  }
	  
	  public static Font deriveBoldFont(Font f)
	  {    
    	// The style is set to BOLD outright rather than added, so an italic font loses its italic;
    	// name and size are kept.
    	return new Font(f.getName(), Font.BOLD, f.getSize());
	  }
	  
	  public static void setFontSize(JComponent component, int size)
	  {
	    // Keeps the current font's name and style and replaces only the point size; the component
	    // must already have a font.
	    component.setFont(new Font(
	    		component.getFont().getName(), component.getFont().getStyle(), size));
	  }
	  
	  public static void setEditableAndFocusable(
	      JTextComponent component, boolean editableAndFocusable)
	  {
    	// Both flags change together. The read-only background is applied only when disabling, so
    	// enabling again leaves the current background in place.
    	component.setEditable(editableAndFocusable);
    	component.setFocusable(editableAndFocusable);
    	if(!editableAndFocusable)
    	  component.setBackground(DecimalFieldButton.readOnlyBackground);
	  }
	  
	  public static Color getBuyColor()
	  {
		  // This fallback color is used only when no style properties exist. Otherwise the
		  // buyButtonColor property, or its built-in default, is trimmed and parsed as a base-16
		  // RGB value, and a malformed value throws NumberFormatException.
		  Color ret = new Color(339933);
		  Properties properties = ChartStyles.getStyles();
		  if(properties != null) {
		   ret = new Color(Integer.parseInt(properties.getProperty("buyButtonColor", "339933").trim(), 16));
		  }
		  return ret;
	  }
	  
	  public static Color getSellColor()
	  {
		  // Same lookup as getBuyColor, using the sellButtonColor property.
		  Color ret = new Color(990000);
		  Properties properties = ChartStyles.getStyles();
		  if(properties != null) {
		   ret = new Color(Integer.parseInt(properties.getProperty("sellButtonColor", "990000").trim(), 16));
		  }
		  return ret;
	  }

		/**
		 * Sklada przyciski w ciag zawijany do kolejnych rzedow,
		 * wyrownany do konca wiersza.
		 */
		public static JPanel createButtonFlow(List buttons
		    , boolean enforceStandardButtonSize)
		{
	    JPanel buttonsContainer = new JPanel();
	    // Trailing alignment with 5-pixel horizontal and 2-pixel vertical gaps. The left-to-right
	    // orientation set below makes trailing mean the right edge, so the rows wrap and pack to
	    // the right.
	    FlowLayout flowLayout =
	        new FlowLayout(FlowLayout.TRAILING
	        	, 5, 2);
	    buttonsContainer.setLayout(flowLayout);
	    flowLayout.setAlignment(FlowLayout.TRAILING);
	    if (null != buttons && !buttons.isEmpty())
	    {
	      for (Object button0 : buttons) {
	        JButton button = (JButton) button0;
	        // Same standard sizing as in createButtonRow: the preferred width is kept, the height
	        // is 28, and an empty border adds 15 pixels at top and bottom and nothing at the
	        // sides.
	        if (enforceStandardButtonSize) {
	          int width = (int) button.getPreferredSize().getWidth();
	          Dimension buttonSize = new Dimension(
	              width, 28);
	          button.setMinimumSize(buttonSize);
	          button.setPreferredSize(buttonSize);
	          //okreslajac minimun, preferred i max usuwamy z zabawy
	          //component layout managera.
	          button.setMaximumSize(buttonSize);
	          // dokladamy margines
	          button.setBorder(BorderFactory.createEmptyBorder(
		                15
	      	        , 0, 15, 0));
	        }
	        buttonsContainer.add(button);
	      }
	    }
	    buttonsContainer.setComponentOrientation(
	        ComponentOrientation.LEFT_TO_RIGHT);
	    // FlowLayout wraps the buttons but reports a single-row preferred height, so
	    // ButtonRowResizeListener recomputes the height on every resize from the button positions:
	    // rows times (button height plus 2), plus 4. For example, 28-pixel buttons wrapped onto a
	    // second row at y=32 give 2 rows and a height of 64. The preferred width is set to 0,
	    // which leaves the width to the parent layout.
	    buttonsContainer.addComponentListener(
	        new ButtonRowResizeListener());
	    return buttonsContainer;
		}
}

/*
 * Sets the application's Nimbus look by writing painters, colours, insets and localized texts into
 * the given UIDefaults, plus a few entries into UIManager. Colours come from the shared
 * ChartStyles properties, kept in the static settings field, and are parsed as hex RGB. Each state
 * key of an internal frame's title-bar buttons gets its own ButtonIconPainter, built by
 * titleButtonIcon from a TitleButtonKind. On Windows, when the system look and feel is also
 * Windows, installWindowsScrollBarDefaults first installs the Windows scroll bar delegate and
 * colour entries that follow desktop settings through desktopColor.
 */
package pl.telleza.epromak.professional.client.gui.nimbus;


import pl.telleza.epromak.professional.client.utils.I18n;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.Properties;

import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.DimensionUIResource;
import javax.swing.plaf.basic.BasicTableUI;

import pl.telleza.epromak.professional.client.context.SystemInfo;
import pl.telleza.epromak.professional.client.gui.ChartStyles;
import pl.telleza.epromak.professional.client.utils.Messages;

/**
 * Specify defaults for any Nimbus keys here
 * 
 */
public class NimbusDefaults {

	/**
	 * Reassigned on each installDefaults call, after the Windows scroll bar step, and read by the
	 * colour entries below; it is null until the first call.
	 */
	private static Properties settings;

	/**
	 * Used only by focused and selected text field borders; enabled and disabled borders get plain
	 * gray alone.
	 */
	private static final Color highlightColor = new Color(115, 164, 209);
	private static final Color shadowColor = new Color(195, 214, 231);

	/**
	 * Installs the application's Nimbus defaults and Swing UI overrides.
	 * 
	 */
	public static void installDefaults(UIDefaults defaults) {

		// Runs before any other entry is written. ScrollBar.minimumThumbSize, set later, is not
		// one of the keys this step writes, so nothing here is overwritten.
		if (SystemInfo.isWindows()) {
			installWindowsScrollBarDefaults(defaults);
		}

		settings = ChartStyles.getStyles();

		// UIManager.put entries take precedence over the look and feel's own defaults, so tables
		// get the basic delegate instead of Nimbus's.
		UIManager.put("TableUI", BasicTableUI.class.getName());
		// These texts are fetched from I18n once, as strings, so they follow the locale active
		// when this runs and do not change if the locale changes later.
		UIManager.put("InternalFrameTitlePane.minimizeButtonText", I18n.getMessage("BuiltInLoginProvider.minimize"));
		UIManager.put("InternalFrameTitlePane.closeButtonText", I18n.getMessage("BuiltInLoginProvider.close"));
		UIManager.put("InternalFrameTitlePane.maximizeButtonText", I18n.getMessage("BuiltInLoginProvider.maximize"));
		UIManager.put("InternalFrameTitlePane.moveButtonText", I18n.getMessage("BuiltInLoginProvider.move"));
		UIManager.put("InternalFrameTitlePane.restoreButtonText", I18n.getMessage("BuiltInLoginProvider.restore"));
		UIManager.put("InternalFrameTitlePane.sizeButtonText", I18n.getMessage("BuiltInLoginProvider.size"));

		// minimum scroll bar thumb size
		defaults.put("ScrollBar.minimumThumbSize", new Dimension(30, 30));

		// Internal Frame Tooltips local apply
		defaults.put("InternalFrame.iconButtonToolTip", I18n.getMessage("BuiltInLoginProvider.minimize"));
		// The tooltips reuse the same message keys as the title pane texts above, so a button's
		// text and its tooltip come from one translation.
		defaults.put("InternalFrame.closeButtonToolTip", I18n.getMessage("BuiltInLoginProvider.close"));
		defaults.put("InternalFrame.maxButtonToolTip", I18n.getMessage("BuiltInLoginProvider.maximize"));
		defaults.put("InternalFrame.restoreButtonToolTip", I18n.getMessage("BuiltInLoginProvider.restore"));
		// Wrapped as a UIResource dimension: the frame icon in the title pane is limited to 18 by
		// 18.
		defaults.put("InternalFrameTitlePane.maxFrameIconSize", new DimensionUIResource(18, 18));

		// Buttons on titlebar Internal Frame
		// close button
		defaults.put("InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.closeButton\"[Disabled].backgroundPainter",
			titleButtonIcon(TitleButtonKind.CLOSE));
		// Like every title button below, the plain close icon covers the Disabled, Enabled and
		// not-focused states. MouseOver and Pressed, focused or not, get the pressed icon. Each
		// call builds a fresh painter that loads its image when constructed.
		defaults.put("InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.closeButton\"[Enabled].backgroundPainter",
			titleButtonIcon(TitleButtonKind.CLOSE));
		defaults.put("InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.closeButton\"[MouseOver].backgroundPainter",
			titleButtonIcon(TitleButtonKind.CLOSE_PRESSED));
		defaults.put("InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.closeButton\"[Pressed].backgroundPainter",
			titleButtonIcon(TitleButtonKind.CLOSE_PRESSED));
		defaults.put("InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.closeButton\"[Enabled+WindowNotFocused].backgroundPainter",
			titleButtonIcon(TitleButtonKind.CLOSE));
		defaults.put(
			"InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.closeButton\"[MouseOver+WindowNotFocused].backgroundPainter",
			titleButtonIcon(TitleButtonKind.CLOSE_PRESSED));
		defaults.put(
			"InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.closeButton\"[Pressed+WindowNotFocused].backgroundPainter",
			titleButtonIcon(TitleButtonKind.CLOSE_PRESSED));

		// The WindowMaximized states use the second icon pair, while the plain maximize states
		// below use the first pair. This lets the same button show a different image once the
		// frame is maximized.
		defaults.put(
			"InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.maximizeButton\"[Disabled+WindowMaximized].backgroundPainter",
			titleButtonIcon(TitleButtonKind.MAXIMALIZED_2));
		defaults.put(
			"InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.maximizeButton\"[Enabled+WindowMaximized].backgroundPainter",
			titleButtonIcon(TitleButtonKind.MAXIMALIZED_2));
		defaults.put(
			"InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.maximizeButton\"[MouseOver+WindowMaximized].backgroundPainter",
			titleButtonIcon(TitleButtonKind.MAXIMALIZED_2_PRESSED));
		defaults.put(
			"InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.maximizeButton\"[Pressed+WindowMaximized].backgroundPainter",
			titleButtonIcon(TitleButtonKind.MAXIMALIZED_2_PRESSED));
		defaults.put(
			"InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.maximizeButton\"[Enabled+WindowMaximized+WindowNotFocused].backgroundPainter",
			titleButtonIcon(TitleButtonKind.MAXIMALIZED_2));
		defaults.put(
			"InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.maximizeButton\"[MouseOver+WindowMaximized+WindowNotFocused].backgroundPainter",
			titleButtonIcon(TitleButtonKind.MAXIMALIZED_2_PRESSED));
		defaults.put(
			"InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.maximizeButton\"[Pressed+WindowMaximized+WindowNotFocused].backgroundPainter",
			titleButtonIcon(TitleButtonKind.MAXIMALIZED_2_PRESSED));

		// button maksymalizacja okna
		defaults.put("InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.maximizeButton\"[Disabled].backgroundPainter",
			titleButtonIcon(TitleButtonKind.MAXIMALIZED));
		// Same pattern as the close button: plain icon for Enabled, Disabled and not-focused
		// states, pressed icon for MouseOver and Pressed.
		defaults.put("InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.maximizeButton\"[Enabled].backgroundPainter",
			titleButtonIcon(TitleButtonKind.MAXIMALIZED));
		defaults.put(
			"InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.maximizeButton\"[MouseOver].backgroundPainter",
			titleButtonIcon(TitleButtonKind.MAXIMALIZED_PRESSED));
		defaults.put(
			"InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.maximizeButton\"[Pressed].backgroundPainter",
			titleButtonIcon(TitleButtonKind.MAXIMALIZED_PRESSED));
		defaults.put(
			"InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.maximizeButton\"[Enabled+WindowNotFocused].backgroundPainter",
			titleButtonIcon(TitleButtonKind.MAXIMALIZED));
		defaults.put(
			"InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.maximizeButton\"[MouseOver+WindowNotFocused].backgroundPainter",
			titleButtonIcon(TitleButtonKind.MAXIMALIZED_PRESSED));
		defaults.put(
			"InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.maximizeButton\"[Pressed+WindowNotFocused].backgroundPainter",
			titleButtonIcon(TitleButtonKind.MAXIMALIZED_PRESSED));

		// iconify button (minimizacja okna)
		defaults.put("InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.iconifyButton\"[Enabled].backgroundPainter",
			titleButtonIcon(TitleButtonKind.MINIMALIZED));
		// Unlike the maximize button, the iconify and menu buttons get no WindowMaximized keys
		// here, so their look does not depend on whether the frame is maximized.
		defaults.put("InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.iconifyButton\"[Disabled].backgroundPainter",
			titleButtonIcon(TitleButtonKind.MINIMALIZED));
		defaults.put("InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.iconifyButton\"[MouseOver].backgroundPainter",
			titleButtonIcon(TitleButtonKind.MINIMALIZED_PRESSED));
		defaults.put("InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.iconifyButton\"[Pressed].backgroundPainter",
			titleButtonIcon(TitleButtonKind.MINIMALIZED_PRESSED));
		defaults.put(
			"InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.iconifyButton\"[Enabled+WindowNotFocused].backgroundPainter",
			titleButtonIcon(TitleButtonKind.MINIMALIZED));
		defaults.put(
			"InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.iconifyButton\"[MouseOver+WindowNotFocused].backgroundPainter",
			titleButtonIcon(TitleButtonKind.MINIMALIZED_PRESSED));
		defaults.put(
			"InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.iconifyButton\"[Pressed+WindowNotFocused].backgroundPainter",
			titleButtonIcon(TitleButtonKind.MINIMALIZED_PRESSED));

		// ikona systemowego menu
		defaults.put("InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.menuButton\"[Enabled].backgroundPainter",
			titleButtonIcon(TitleButtonKind.SUB_MENUS));
		// The system menu button follows the same state split, with the SUB_MENUS pair of images.
		defaults.put("InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.menuButton\"[Disabled].backgroundPainter",
			titleButtonIcon(TitleButtonKind.SUB_MENUS));
		defaults.put("InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.menuButton\"[MouseOver].backgroundPainter",
			titleButtonIcon(TitleButtonKind.SUB_MENUS_PRESSED));
		defaults.put("InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.menuButton\"[Pressed].backgroundPainter",
			titleButtonIcon(TitleButtonKind.SUB_MENUS_PRESSED));
		defaults.put(
			"InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.menuButton\"[Enabled+WindowNotFocused].backgroundPainter",
			titleButtonIcon(TitleButtonKind.SUB_MENUS));
		defaults.put(
			"InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.menuButton\"[MouseOver+WindowNotFocused].backgroundPainter",
			titleButtonIcon(TitleButtonKind.SUB_MENUS_PRESSED));
		defaults.put(
			"InternalFrame:InternalFrameTitlePane:\"InternalFrameTitlePane.menuButton\"[Pressed+WindowNotFocused].backgroundPainter",
			titleButtonIcon(TitleButtonKind.SUB_MENUS_PRESSED));

		// Set space on titlebar Internal Frame
		defaults.put("InternalFrameTitlePane.titleSpacing", 27);

		// formatted text fields (datepicker etc)
		defaults.put("FormattedTextField[Enabled].borderPainter", new TextFieldBorderPainter(Color.GRAY));
		// Focused and selected borders get the highlight and shadow colours as well as the gray
		// line, so only those states look different from the plain border.
		defaults.put("FormattedTextField[Focused].borderPainter", new TextFieldBorderPainter(Color.GRAY, highlightColor, shadowColor));
		defaults.put("FormattedTextField[Selected].borderPainter", new TextFieldBorderPainter(Color.GRAY, highlightColor, shadowColor));
		defaults.put("FormattedTextField[Disabled].borderPainter", new TextFieldBorderPainter(Color.GRAY));
		// Only the disabled background passes a colour, light gray; the other three states use the
		// painter's no-argument form.
		defaults.put("FormattedTextField[Enabled].backgroundPainter", new TextFieldBackgroundPainter());
		defaults.put("FormattedTextField[Focused].backgroundPainter", new TextFieldBackgroundPainter());
		defaults.put("FormattedTextField[Selected].backgroundPainter", new TextFieldBackgroundPainter());
		defaults.put("FormattedTextField[Disabled].backgroundPainter", new TextFieldBackgroundPainter(Color.LIGHT_GRAY));

		// text fields
		defaults.put("TextField[Enabled].borderPainter", new TextFieldBorderPainter(Color.GRAY));
		// Plain text fields repeat the formatted text field entries above, state for state, with
		// separate painter instances.
		defaults.put("TextField[Focused].borderPainter", new TextFieldBorderPainter(Color.GRAY, highlightColor, shadowColor));
		defaults.put("TextField[Selected].borderPainter", new TextFieldBorderPainter(Color.GRAY, highlightColor, shadowColor));
		defaults.put("TextField[Disabled].borderPainter", new TextFieldBorderPainter(Color.GRAY));
		defaults.put("TextField[Enabled].backgroundPainter", new TextFieldBackgroundPainter());
		defaults.put("TextField[Focused].backgroundPainter", new TextFieldBackgroundPainter());
		defaults.put("TextField[Selected].backgroundPainter", new TextFieldBackgroundPainter());
		defaults.put("TextField[Disabled].backgroundPainter", new TextFieldBackgroundPainter(Color.LIGHT_GRAY));

		// Each divider entry reads backgroundColor on its own. trim removes surrounding spaces,
		// which would otherwise make the hex parse in SplitPaneDividerPainter throw.
		defaults.put(
			"SplitPane:SplitPaneDivider[Enabled].backgroundPainter",
			new SplitPaneDividerPainter(ChartStyles.getStyles().getProperty("backgroundColor", "DCDCDC").trim()));
		defaults.put(
			"SplitPane:SplitPaneDivider[Enabled].foregroundPainter",
			new SplitPaneDividerPainter(ChartStyles.getStyles().getProperty("backgroundColor", "DCDCDC").trim()));
		// The focused divider gets only a background painter; no focused foreground painter is
		// registered.
		defaults.put(
			"SplitPane:SplitPaneDivider[Focused].backgroundPainter",
			new SplitPaneDividerPainter(ChartStyles.getStyles().getProperty("backgroundColor", "DCDCDC").trim()));

		// The default FFFFFF parses to 0xFFFFFF, which is white. The same key also feeds
		// InternalFrametitleFont and Panel.textForeground at the end of this method.
		defaults.put(
			"InternalFrame:InternalFrameTitlePane[Enabled].textForeground",
			new Color(Integer.parseInt((settings.getProperty("TitleCharsKolor", "FFFFFF")).trim(), 16)));

		// The insets are top 1, left 2, bottom 2 and right 3 around the frame content.
		defaults.put("InternalFrame.contentMargins", new Insets(1, 2, 2, 3));
		// The two frame background entries differ only in the boolean passed to TitleBarPainter:
		// true for the WindowFocused state, false otherwise.
		defaults.put("InternalFrame[Enabled].backgroundPainter", new TitleBarPainter(false));
		defaults.put("InternalFrame[Enabled+WindowFocused].backgroundPainter", new TitleBarPainter(true));
		defaults.put("InternalFrame:InternalFrameTitlePane.titleAlignment", "LEFT");

		defaults.put("DesktopIcon.contentMargins", new Insets(1, 5, 1, 5));
		// DesktopIconPainter parses its colour in its constructor, so style changes made after
		// this install do not reach it.
		defaults.put("DesktopIcon[Enabled].backgroundPainter", new DesktopIconPainter());

		// Zero insets on the menu bar, the toolbar and the menus inside the bar remove Nimbus's
		// default padding.
		defaults.put("MenuBar.contentMargins", new Insets(0, 0, 0, 0));

		defaults.put("ToolBar.contentMargins", new Insets(0, 0, 0, 0));
		defaults.put("MenuBar:Menu.contentMargins", new Insets(0, 0, 0, 0));

		// MenuBarPainter reads its colours, loads its logo and computes its gradient colours in
		// its constructor, so all of that happens during this install.
		defaults.put("MenuBar[Enabled].backgroundPainter", new MenuBarPainter());

		// Both menu text states read MenuBarCharsKolor. Their defaults differ only when the key is
		// missing: D3D3D3 light gray when disabled and FFFFFF white when enabled. Once the key is
		// set, both states share one colour.
		defaults.put(
			"MenuBar:Menu[Disabled].textForeground",
			new Color(Integer.parseInt((settings.getProperty("MenuBarCharsKolor", "D3D3D3")).trim(), 16)));
		defaults.put(
			"MenuBar:Menu[Enabled].textForeground",
			new Color(Integer.parseInt((settings.getProperty("MenuBarCharsKolor", "FFFFFF")).trim(), 16)));

		// Nimbus derives many other colours from these base keys. F4F4F4 parses to (244, 244, 244)
		// and 0xa0a0a0 is (160, 160, 160).
		defaults.put("background", new Color(Integer.parseInt("F4F4F4", 16)));
		defaults.put("nimbusBase", new Color(0xa0a0a0));

		// Seven selected or pressed toggle states each get their own ToggleButtonPainter; toggle
		// states not listed keep whatever painter the defaults already hold.
		defaults.put("ToggleButton[Selected].backgroundPainter", new ToggleButtonPainter());
		defaults.put("ToggleButton[Pressed+Selected].backgroundPainter", new ToggleButtonPainter());
		defaults.put("ToggleButton[Focused+Pressed+Selected].backgroundPainter", new ToggleButtonPainter());
		defaults.put("ToggleButton[Pressed].backgroundPainter", new ToggleButtonPainter());
		defaults.put("ToggleButton[Focused+MouseOver+Selected].backgroundPainter", new ToggleButtonPainter());
		defaults.put("ToggleButton[Focused+Selected].backgroundPainter", new ToggleButtonPainter());
		defaults.put("ToggleButton[MouseOver+Selected].backgroundPainter", new ToggleButtonPainter());

		// The desktop pane uses the same backgroundColor property and DCDCDC default as the split
		// pane dividers.
		defaults.put("DesktopPane[Enabled].backgroundPainter", new DesktopPanePainter(ChartStyles.getStyles()
			.getProperty("backgroundColor", "DCDCDC")
			.trim()));

		defaults.put("PopupMenu[Enabled].backgroundPainter", new PopupMenuPainter());

		// Stores the title colour under this key as a Color, parsed the same way as the title pane
		// text colour above.
		defaults.put(
			"InternalFrametitleFont",
			new Color(Integer.parseInt((settings.getProperty("TitleCharsKolor", "FFFFFF")).trim(), 16)));
		// Panel text foreground also takes the title colour, white by default.
		defaults.put("Panel.textForeground", new Color(Integer.parseInt((settings.getProperty("TitleCharsKolor", "FFFFFF")).trim(), 16)));

	}

	/**
	 * Maps each of the ten TitleButtonKind constants to an image file name. The painter then looks
	 * up that name in the configured icons folder. Every constant has a branch, so the empty
	 * initial name remains only when kind is null, since equals with null is false.
	 */
	private static ButtonIconPainter titleButtonIcon(TitleButtonKind kind) {

		String fileName = "";

		if (TitleButtonKind.CLOSE.equals(kind))
			fileName = "close_btn.png";
		else if (TitleButtonKind.CLOSE_PRESSED.equals(kind))
			fileName = "close_pressed_btn.png";
		else if (TitleButtonKind.MAXIMALIZED.equals(kind))
			fileName = "maximalize_btn.png";
		else if (TitleButtonKind.MAXIMALIZED_PRESSED.equals(kind))
			fileName = "maximalize_pressed_btn.png";
		else if (TitleButtonKind.MAXIMALIZED_2.equals(kind))
			fileName = "maximalize_btn_2.png";
		else if (TitleButtonKind.MAXIMALIZED_2_PRESSED.equals(kind))
			fileName = "maximalize_pressed_btn_2.png";
		else if (TitleButtonKind.MINIMALIZED.equals(kind))
			fileName = "minimalize_btn.png";
		else if (TitleButtonKind.MINIMALIZED_PRESSED.equals(kind))
			fileName = "minimalize_pressed_btn.png";
		else if (TitleButtonKind.SUB_MENUS.equals(kind))
			fileName = "sub_menus_btn.png";
		else if (TitleButtonKind.SUB_MENUS_PRESSED.equals(kind))
			fileName = "sub_menus_pressed_btn.png";
		// Returns a new painter on each call, so every state key holds its own instance and its
		// own loaded image.
		return new ButtonIconPainter(fileName);
	}

	/**
	 * Install Windows scroll bar derived from "com.sun.java.swing.plaf.windows.WindowsScrollBarUI".
	 */
	private static void installWindowsScrollBarDefaults(UIDefaults defaults) {

		// The Windows scroll bar classes and desktop colour entries are installed only when
		// Windows is also the system look and feel.
		if ("com.sun.java.swing.plaf.windows.WindowsLookAndFeel".equals(UIManager.getSystemLookAndFeelClassName())) {

			// Each desktop colour follows a Windows desktop setting and falls back to the
			// existing defaults entry passed in.
			final UIDefaults.ActiveValue xp_scrolcolor = desktopColor("win.scrollbar.backgroundColor", defaults.get("scrollbar"));

			// The thumb colours follow the Windows 3D highlight, background, dark shadow and
			// shadow settings. Each falls back to the matching control entry already in the
			// defaults.
			final UIDefaults.ActiveValue xp_thumbHighlightColor = desktopColor("win.3d.highlightColor", defaults
				.get("controlLtHighlight"));
			final UIDefaults.ActiveValue xp_thumbColor = desktopColor("win.3d.backgroundColor", defaults.get("control"));
			final UIDefaults.ActiveValue xp_thumbDarkShadowColor = desktopColor("win.3d.darkShadowColor", defaults
				.get("controlDkShadow"));
			final UIDefaults.ActiveValue xp_thumbShadowColor = desktopColor("win.3d.shadowColor", defaults.get("controlShadow"));

			// These three fixed colours, black, white and dark gray, do not follow the desktop,
			// unlike the ActiveValue entries above.
			final ColorUIResource _controlShadow = new ColorUIResource(Color.black);
			final ColorUIResource _scrollBarBg = new ColorUIResource(Color.white);
			final ColorUIResource _controlDkShadow = new ColorUIResource(Color.darkGray);

			// The foreground and the thumb share the 3D background colour, and the track
			// foreground shares the scroll bar background value.
			defaults.put("ScrollBar.foreground", xp_thumbColor);
			defaults.put("ScrollBar.background", xp_scrolcolor);
			defaults.put("ScrollBar.track", _scrollBarBg);

			defaults.put("ScrollBar.trackForeground", xp_scrolcolor);

			defaults.put("ScrollBar.trackHighlight", _controlShadow);
			defaults.put("ScrollBar.trackHighlightForeground", _controlDkShadow);
			defaults.put("ScrollBar.thumb", xp_thumbColor);
			defaults.put("ScrollBar.thumbHighlight", xp_thumbHighlightColor);
			defaults.put("ScrollBar.thumbDarkShadow", xp_thumbDarkShadowColor);
			defaults.put("ScrollBar.thumbShadow", xp_thumbShadowColor);

			// Stored in UIManager like TableUI, so it takes precedence over Nimbus's scroll bar
			// delegate for scroll bars created afterwards.
			UIManager.put("ScrollBarUI", "com.sun.java.swing.plaf.windows.WindowsScrollBarUI");
		}
	}

	/**
	 * Colour of a Windows desktop setting, read when the entry is looked up; the fallback when
	 * the desktop has no such colour.
	 */
	private static UIDefaults.ActiveValue desktopColor(final String key, final Object fallback) {
		// The lambda ignores the table argument and queries the toolkit on every lookup, so a
		// change to the desktop colour shows up the next time the entry is read.
		return table -> {
			Object v = Toolkit.getDefaultToolkit().getDesktopProperty(key);
			// A missing or non-Color property yields the stored fallback, which may itself be
			// null. Wrapping in ColorUIResource marks the colour as supplied by the look and feel.
			return v instanceof Color ? new ColorUIResource((Color) v) : fallback;
		};
	}
}

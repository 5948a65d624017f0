/*
 * Builds a modal message box whose buildContent lays out an icon on the left, the message in the
 * centre and a button bar at the bottom, then sizes the window from that content. Input mode adds
 * a text field with accept and cancel buttons, and OkActionListener and CancelActionListener write
 * the package-private result field and dispose the dialog; getResult reads it afterwards. Link
 * mode shows the message as a label over an underlined link line handled by LinkClickListener.
 * Subclasses reuse the fields and override buildContent and the two wiring hooks.
 */
package pl.telleza.epromak.professional.client.gui.components;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Modal message box with an icon and either wrapped text, text plus an input field, or a message
 * followed by a clickable link line. The content exists only after buildContent has run.
 */
public class MessageDialog extends BaseDialog {
	protected String message;
	protected String title;
	protected Icon icon;
	protected JButton okButton;
	protected JButton cancelButton;
	/**
	 * Input mode flag, read by buildContent, onInit and both button listeners; it is
	 * package-private so those listeners can read it.
	 */
	boolean hasInput;
	private String inputDefault;
	JTextField inputField;
	/**
	 * Text accepted through OK in input mode; it stays null otherwise and is reset to null by
	 * cancel.
	 */
	String result;
	/**
	 * Label for the OK button outside input mode; null or empty falls back to the localized
	 * JDialogEpmMessage.ok text.
	 */
	String okText;
	protected JButton defaultButton;
	protected boolean linkMode = false;
	protected String linkText = "";

	/**
	 * Builds no content, so buildContent has to run before the dialog is shown.
	 */
	public MessageDialog() {
		super(ViewHelper.findActiveFrame(), "");
		setModal(true);
		decorated = false;
		shadowed = false;
	}

	public MessageDialog(java.awt.Window parent, String message, Icon icon,
			String title, boolean fakeParam) {
		super(parent, title, fakeParam);
		this.owner = parent;
		this.message = message;
		this.title = title;
		this.icon = icon;
		this.hasInput = false;
		decorated = false;
		shadowed = false;
		buildContent();
	}

	public MessageDialog(String message, java.awt.Component owner, Icon icon,
			String title) {
		super(ViewHelper.findActiveFrame(), title);

		this.owner = owner;
		this.message = message;
		this.title = title;
		this.icon = icon;
		this.hasInput = false;
		setModal(true);
		decorated = false;
		shadowed = false;
		buildContent();
	}

	public MessageDialog(String message, java.awt.Window owner, Icon icon,
			String title) {
		super(ViewHelper.findFocusedWindow(), title);

		this.owner = owner;
		this.message = message;
		this.title = title;
		this.icon = icon;
		this.hasInput = false;
		setModal(true);
		decorated = false;
		shadowed = false;
		buildContent();
	}

	public MessageDialog(String message, java.awt.Component owner, Icon icon,
			String title, Boolean isInput, String inputDefault) {
		super(ViewHelper.findActiveFrame(), title);

		this.owner = owner;
		this.message = message;
		this.title = title;
		this.icon = icon;
		// A null isInput keeps hasInput at its default false, which gives the plain message
		// layout.
		if (isInput != null) {
			this.hasInput = isInput;
		}
		this.inputDefault = inputDefault;
		setModal(true);
		decorated = false;
		shadowed = false;
		buildContent();
	}

	// Only stores the values; the content is built by a later buildContent() call
	public MessageDialog(java.awt.Component okBtn, String rusure,
			String labelOk, String labelCancel, boolean linkEnabled,
			String linkTitle, Icon Icon) {
		// With no explicit super call, the no-argument BaseDialog constructor runs; the third
		// argument becomes the window title and the fourth the OK button text.
		owner = okBtn;
		message = rusure;
		title = labelOk;
		okText = labelCancel;
		linkMode = linkEnabled;
		linkText = linkTitle;
		icon = Icon;
	}

	/**
	 * Call this only after the fields are set: the buttons, the input field and their listeners
	 * are all created here, and the hooks installWindowListener and initDecoration run at the end,
	 * so subclass overrides take effect.
	 */
	protected void buildContent() {
		JPanel main = new JPanel();
		main.setLayout(new BorderLayout());
		JPanel center = new JPanel();
		center.setLayout(new BorderLayout());
		if (linkMode) {
			JPanel linkPanel = new JPanel();
			JLabel label = new JLabel(getMessage());
			label.setBorder(BorderFactory.createEmptyBorder(15, 10, 10, 10));
			final String linktext = "<html><u><font color='blue'>" + linkText
					+ "</font></u></html>";
			JLabel linkLabel = new JLabel(linktext);
			linkLabel.setBorder(BorderFactory
					.createEmptyBorder(0, 10, 0, 10));
			Cursor handCursor = Cursor
					.getPredefinedCursor(Cursor.HAND_CURSOR);
			linkLabel.setCursor(handCursor);
			linkLabel.addMouseListener(new LinkClickListener(this));

			linkPanel.setLayout(new BoxLayout(linkPanel, BoxLayout.Y_AXIS));
			linkPanel.add(label);
			linkPanel.add(linkLabel);
			center.add(linkPanel, BorderLayout.CENTER);
		} else {
			JTextArea label = new JTextArea(getMessage());
			label.setEditable(false);
			label.setBorder(BorderFactory.createEmptyBorder(15, 10, 10, 10));
			label.setLineWrap(true);
			label.setWrapStyleWord(true);
			center.add(label, BorderLayout.CENTER);
		}

		JLabel picLabel = new JLabel(icon);
		picLabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		// obsługa przycisków
		String btntxt = okText != null && !okText.isEmpty() ? okText
				: I18n.getMessage("JDialogEpmMessage.ok");
		okButton = new JButton(btntxt);
		main.add(picLabel, BorderLayout.WEST);

		if (hasInput) {
			// Replaces the button built above, so okText has no effect in input mode.
			okButton = new JButton(I18n.getMessage("JDialogEpmMessage.accept"));
			cancelButton = new JButton(I18n.getMessage("JPanelZPrzyciskami.cancel"));
			inputField = new JTextField(
					(this.inputDefault != null ? this.inputDefault : ""));
			center.add(inputField, BorderLayout.PAGE_END);
			center.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
			main.add(center, BorderLayout.NORTH);
		} else {
			main.add(center, BorderLayout.CENTER);
		}
		main.add(center, BorderLayout.CENTER);

		java.util.List<JButton> buttons = new ArrayList<JButton>();

		// Cancel is added before OK; a lone OK button goes in the second createButtonBar argument,
		// two buttons go in the third.
		if (hasInput) {
			buttons.add(cancelButton);
		}
		buttons.add(okButton);
		JPanel buttonsPanel;
		if (buttons.size() > 1) {
			buttonsPanel = ViewHelper.createButtonBar(null, null, buttons);
		} else {
			buttonsPanel = ViewHelper.createButtonBar(null, buttons, null);
		}

		buttonsPanel.setPreferredSize(new Dimension((int) buttonsPanel
				.getPreferredSize().getWidth(), 30));

		main.add(buttonsPanel, BorderLayout.SOUTH);

		main.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(main, BorderLayout.CENTER);

		// Adds 40 pixels of width and 120 of height to the content's preferred size, e.g. 300 by
		// 100 becomes 340 by 220; the minimum below raises anything smaller to 400 by 150.
		Dimension d = new Dimension((int) main.getPreferredSize().getWidth()
				+ 40, (int) main.getPreferredSize().getHeight() + 120);
		setTitle(title);
		setSize(d);
		setMinimumSize(new Dimension(400, 150));
		installWindowListener();
		// The cancel button exists only in input mode, so it is wired only then.
		if (hasInput) {
			initDecoration();
		}
	}

	/**
	 * Call this after buildContent; before that okButton is null, and onInit would then skip
	 * setting the default button and focus.
	 */
	public void bringToFront() {
		defaultButton = okButton;
	}

	@Override
	protected void onInit() {
		if (defaultButton != null) {
			getRootPane().setDefaultButton(defaultButton);
			if(hasInput){
				inputField.requestFocusInWindow();
			}else{
				defaultButton.requestFocusInWindow();
			}
		}
	}

	protected void installWindowListener() {
		okButton.addActionListener(new OkActionListener(this));
	}

	protected void initDecoration() {
		cancelButton.addActionListener(new CancelActionListener(this));
	}

	public String getResult() {
		return result;
	}

	/**
	 * inputField is created only in input mode.
	 */
	public String getInputText() {
		return inputField.getText();
	}

	/**
	 * Does nothing, so the size set in buildContent is kept.
	 */
	@Override
	public void pack() {
	}

	public JButton getOkButton() {
		return okButton;
	}

	public String getMessage() {
		return message;
	}

}

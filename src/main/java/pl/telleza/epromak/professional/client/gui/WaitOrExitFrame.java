/*
 * Shows a fixed-size window, centred once packed, with an optional animated loading icon, a
 * message label and an exit button. Callers keep the frame and change its text through
 * getMessageLabel while startup work runs. The window's close control and the exit button both
 * lead, through exitOnWindowClose and exitOnAction, to exitProgram. exitProgram disposes the frame
 * and ends the JVM with status 0, so neither action can return to the caller.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.IconCache;

/**
 * Okno oczekiwania na inicjalizacje programu z mozliwoscia jego zakonczenia. Pokazuje
 * animowana ikone, komunikat (zmieniany przez getMessageLabel) oraz przycisk wyjscia.
 * Zamkniecie okna lub przycisk koncza program.
 */
public class WaitOrExitFrame extends JFrame
{

	private final JLabel messageLabel;

	public WaitOrExitFrame(String title, String message)
	{
		super(title);
		// DO_NOTHING_ON_CLOSE leaves the reaction to the listener added next. Under JFrame's
		// default, closing would only hide the window while the program kept running.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new ClosingWindowAdapter(this));
		getContentPane().setLayout(new BorderLayout());
		JPanel content = new JPanel(new BorderLayout());
		content.setBorder(new EmptyBorder(4, 4, 4, 4));

		JPanel infoPanel = new JPanel();
		// A null result from IconCache only omits the icon, and the message label is still added.
		ImageIcon icon = IconCache.getInstance().getIcon("/icons/large-loading.gif");
		if (icon != null)
		{
			JLabel iconHost = new JLabel(icon);
			// Lets the animated icon repaint its label on each frame.
			icon.setImageObserver(iconHost);
			infoPanel.add(iconHost);
		}
		messageLabel = new JLabel(message);
		infoPanel.add(messageLabel);
		content.add(infoPanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JButton exitButton = new JButton(I18n.getMessage("WaitOrExitFrame.exit"));
		exitButton.addActionListener(new DelegatingActionListener(this));
		buttonPanel.add(exitButton);
		content.add(buttonPanel, BorderLayout.SOUTH);

		getContentPane().add(content, BorderLayout.CENTER);
		setResizable(false);
		// Packing must come first, because centring uses the packed size.
		pack();
		Dimension winSize = getSize();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Integer division centres the frame: a 300 x 100 window on a 1920 x 1080 screen lands at
		// (810, 490).
		setLocation((screen.width - winSize.width) / 2, (screen.height - winSize.height) / 2);
	}

	/**
	 * Etykieta komunikatu; wolajacy zmieniaja jej tekst w trakcie inicjalizacji.
	 */
	public JLabel getMessageLabel()
	{
		return messageLabel;
	}

	/**
	 * Przycisk wyjscia konczy program.
	 */
	void exitOnAction(ActionEvent e)
	{
		exitProgram();
	}

	/**
	 * Zamkniecie okna w trakcie oczekiwania konczy program.
	 */
	void exitOnWindowClose(WindowEvent e)
	{
		exitProgram();
	}

	private void exitProgram()
	{
		dispose();
		System.exit(0);
	}
}

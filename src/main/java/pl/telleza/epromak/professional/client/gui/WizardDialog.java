/*
 * Runs a modal step-by-step wizard over a fixed array of panels, shown one at a time in a card
 * layout. The choice made on panel 0 decides which later panels are enabled, and Next and Previous
 * skip disabled panels. Each move refreshes the step counter, title and buttons. Finish validates
 * the current panel first; Cancel or closing the window marks the dialog cancelled. Both dispose
 * the dialog and release every panel.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.zlecenia.SelectDataColumnsPanel;
import pl.telleza.epromak.professional.client.zlecenia.SelectStaticColumnsPanel;
import pl.telleza.epromak.professional.common.common.util.gui.WizardPanel;

public class WizardDialog extends JDialog implements ActionListener, WindowListener {

	private JButton prevButton;
	private JButton nextButton;
	private JButton endButton;
	private JButton cancelButton;
	private JPanel buttonPanel;

	private JLabel stepLabel;
	private JLabel titleLabel;
	private JPanel cardPanel;
	/**
	 * currentStep and lastStep track the visible step number and the index last shown; each
	 * changes by one per move, however many panels are skipped.
	 */
	private int currentStep = 1;
	int totalSteps = 1;
	private int lastStep = 0;

	private WizardPanel[] panels;
	/**
	 * All flags start false and are set only by updateSteps while panel 0 is current.
	 */
	private boolean[] panelEnabled;

	private int index;
	private boolean cancelled = false;
	
	public WizardDialog(JFrame parent, String caption, WizardPanel[] panels, int index) {
		
		super(parent, caption, true);

		prevButton = new JButton(I18n.getMessage("WizardDialog.prev"));
		nextButton = new JButton(I18n.getMessage("WizardDialog.next"));
		endButton = new JButton(I18n.getMessage("WizardDialog.end"));
		cancelButton = new JButton(I18n.getMessage("WizardDialog.cancel"));
		buttonPanel = new JPanel();

		stepLabel = new JLabel("", SwingConstants.CENTER);
		titleLabel = new JLabel("", SwingConstants.CENTER);
		cardPanel = new JPanel();

		if (panels == null) {
			throw new NullPointerException("panels");
		}

		this.panels = panels;
		this.panelEnabled = new boolean[panels.length];

		getContentPane().setLayout(new BorderLayout(2, 2));

		JPanel tempPanel = new JPanel(new GridLayout(2, 1));
		tempPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		tempPanel.add(stepLabel);
		tempPanel.add(titleLabel);
		getContentPane().add(tempPanel, BorderLayout.NORTH);

		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 1, 2));
		buttonPanel.add(prevButton);
		buttonPanel.add(nextButton);
		buttonPanel.add(endButton);
		buttonPanel.add(cancelButton);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		cardPanel.setLayout(new CardLayout(4, 4));
		for (int i = 0; i < panels.length; i++) {
			panels[i].setBorder(new EtchedBorder());
			// Each card is named by its array index as text, which is how updateView and resetView
			// select it.
			cardPanel.add(panels[i], String.valueOf(i));
		}
		getContentPane().add(cardPanel, BorderLayout.CENTER);

		setIndex(index);

		addListeners();

		pack();
		
		// Centrowanie okna
		Dimension size = getSize(); 
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize(); 
		setLocation((screenSize.width - size.width) / 2, 
					 (screenSize.height - size.height) / 2);
	}
	
	private void addListeners() {
		addWindowListener(this);
		prevButton.addActionListener(this);
		nextButton.addActionListener(this);
		endButton.addActionListener(this);
		cancelButton.addActionListener(this);
	}
	
	private void setIndex(int index) {
		this.index = index;
		resetView();
	}

	/**
	 * Steps back one panel at a time until it lands on an enabled one.
	 */
	private void goPrevious() {
		while (true) {
			this.index--;

			if ( panelEnabled[this.index] == true) {
				updateView();
				break;
			}
		}
		
	}
	
	private void goNext() {
		// Leaving panel 0 first recomputes the enabled flags from its choice, so the walk below
		// uses the new flags.
		if (panels[index].isInputValid() == true) {
			if (index == 0) {
				updateSteps();
			}
			while (true) {
				this.index++;
				// The walk stops at the first enabled panel or at the last panel, whichever comes
				// first.
				if ( panelEnabled[this.index] == true || this.index >=  panels.length - 1)  {
					updateView();
					break;
				}
			}
		} else {
			showError(panels[index].getErrorMessage());
		}
	}

	private void finish() {
		if (panels[index].isInputValid() == true) {
			dispose();
			for (int i = 0; i < panels.length; i++) {
				panels[i].release();
			}
		} else {
			showError(panels[index].getErrorMessage());
		}
	}

	private void cancel() {
		// cancelled is set before the dialog is disposed and the panels released.
		cancelled = true;
		dispose();
		for (int i = 0; i < panels.length; i++) {
			panels[i].release();
		}
	}

	private void showError(String msg) {
		Dialogs.showMessage(
				this,
				msg,
				I18n.getMessage("WizardDialog.error"),
				JOptionPane.ERROR_MESSAGE);
		// The panel is notified once the error message call returns, and the current panel stays
		// shown.
		panels[index].onInvalidInput();
	}

	private void updateView() {
		updateSteps();
		updateButtons();
		// Entering panel 2 sets its mode from whether panel 0's first option is chosen, and
		// entering panel 6 loads its columns from panel 5's preview model. These positions must
		// therefore hold those panel types.
		if (index == 2) {
			((SelectDataColumnsPanel) panels[2]).setMode(panels[0].isFirstOption());
		} else if (index == 6) {
			((SelectStaticColumnsPanel) panels[6]).loadColumns(((FontSelectPanel) panels[5]).getPreviewModel());
		}
		((CardLayout) cardPanel.getLayout()).show(cardPanel, String.valueOf(index));
	}

	private void resetView() {
		// Runs only for the initial panel: the step label is set to a single space and no step
		// count is computed yet.
		stepLabel.setText(" ");
		updateButtons();
		((CardLayout) cardPanel.getLayout()).show(cardPanel, String.valueOf(index));
	}

	protected void updateSteps() {
		// Each option on panel 0 enables a fixed set among panels 0 to 6, so a wizard that reaches
		// this needs at least seven panels. Example: the third option enables 0, 3, 4, 5 and 6,
		// which gives five steps.
		if (index == 0 && (panels[0].isFirstOption() ||panels[0].isSecondOption() )) {
			panelEnabled[0] = true;
			panelEnabled[1] = false;
			panelEnabled[2] = true;
			panelEnabled[3] = false;
			panelEnabled[4] = false;
			panelEnabled[5] = true;
			panelEnabled[6] = true;

		} 
		else if (index == 0 && panels[0].isThirdOption() ) {
			panelEnabled[0] = true;
			panelEnabled[1] = false;
			panelEnabled[2] = false;
			panelEnabled[3] = true;
			panelEnabled[4] = true;
			panelEnabled[5] = true;
			panelEnabled[6] = true;
		}
		else if (index == 0 && panels[0].isFourthOption() ) {
			panelEnabled[0] = true;
			panelEnabled[1] = true;
			panelEnabled[2] = false;
			panelEnabled[3] = true;
			panelEnabled[4] = true;
			panelEnabled[5] = true;
			panelEnabled[6] = true;
		}

		// Example: going Next from panel 0 to panel 3 under the third option raises currentStep
		// from 1 to 2, and the label shows 2 z 5.
		if (lastStep < index) {
			currentStep++;
			lastStep = index;
		} else if (lastStep > index) {
			currentStep--;
			lastStep = index;
		}

		// The total is recounted only while on panel 0, so later moves keep the count chosen
		// there.
		if (index == 0) 
		{
			totalSteps = 0;

			for (boolean b : panelEnabled)
			{
				if (b)
					totalSteps++;
			}
		}

		if (totalSteps != 0) {
			stepLabel.setText(I18n.getMessage("WizardDialog.step") + currentStep + " z " + totalSteps);
		}

		String title = null;
		// The title is the nearest non-null step title at or before the current panel; on panel 0
		// it is always blank.
		if (index > 0) {
			for (int q = index; q >= 0; --q) {
				if (panels[q].getStepTitle() != null) {
					title = panels[q].getStepTitle();
					break;
				}
			}
		}

		if (title == null) {
			titleLabel.setText("");
		} else {
			titleLabel.setText(title);
		}
	}

	private void updateButtons() {
		// Previous is off on panel 0. On panel 6, Next is always off and End always on, whatever
		// the panel reports.
		prevButton.setEnabled(index > 0 && panels[index].isPrevEnabled());
		cancelButton.setEnabled(panels[index].isCancelEnabled());
		nextButton.setEnabled(index != 6 && panels[index].isNextEnabled());
		endButton.setEnabled(index == 6 || panels[index].isFinishEnabled());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == prevButton) {
			goPrevious();
		} else if (e.getSource() == nextButton) {
			goNext();
		} else if (e.getSource() == endButton) {
			finish();
		} else if (e.getSource() == cancelButton) {
			cancel();
		}
	}

	public void windowActivated(WindowEvent arg0) { }
	public void windowClosed(WindowEvent arg0) { }

	@Override
	public void windowClosing(WindowEvent arg0) {
		// Closing the window counts as cancelling.
		cancel();
	}

	public void windowDeactivated(WindowEvent arg0) {  }
	public void windowDeiconified(WindowEvent arg0) {  }
	public void windowIconified(WindowEvent arg0) { }
	public void windowOpened(WindowEvent arg0) { }
	
	/**
	 * True only after cancel has run; a finished wizard reports false.
	 */
	public boolean isCancelled() {
		return cancelled;
	}
	
	public WizardPanel getPanel(int index) {
		return panels[index];
	}

}

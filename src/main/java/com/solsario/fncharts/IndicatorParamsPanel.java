/*
 * Builds an editing panel for one indicator with a fixed three rows of integer parameters and
 * three plot rows, each holding a label, a color button and a line width choice. All captions are
 * looked up through the owning dialog's manager settings. applyIndicator fills these controls from
 * a descriptor and shows only the rows that descriptor uses. validateInput then checks only the
 * visible parameter fields, so the visibility set by applyIndicator decides what is validated.
 * Clicking a color button opens a color chooser and stores the choice as that button's foreground
 * color.
 */
package com.solsario.fncharts;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/** This panel contains the controls for an indicator. */
final class IndicatorParamsPanel extends JPanel implements ActionListener {
	
	private final IndicatorDialog dialog;
	
	private JLabel[] paramLabels;
	/**
	 * Three slots each: an indicator with more than three parameters or plots has only its first
	 * three shown.
	 */
	IntegerField[] paramFields;
	ColorButton[] colorButtons;
	JComboBox[] widthCombos;
	private JLabel[] plotLabels;
 
	/**
	 * Creates a panel that contains all user-modifiable properties of an
	 * indicator.
	 */
	public IndicatorParamsPanel ( IndicatorDialog dialog ) {
		this.dialog = dialog;
		// Create data members ...
		// labels for the parameters
		paramLabels = new JLabel[3];
		for( int i = 0; i < paramLabels.length; i ++ ) {
			// Captions come from settings keys numbered from 1, "strParam1" to "strParam3".
			paramLabels[i] = new JLabel( IndicatorDialog.getManager( dialog ).getSettings().lookup( "strParam" + (i + 1) ) );
		}
		paramFields = new IntegerField[3];
		for( int i = 0; i < paramFields.length; ++ i ) {
			paramFields[i] = new IntegerField( 3, true );
		}
		colorButtons = new ColorButton[3];
		for( int i = 0; i < colorButtons.length; ++ i ) {
			colorButtons[i] = new ColorButton();
			// The panel itself handles the clicks and finds which button fired in actionPerformed.
			colorButtons[i].addActionListener( this );
		}
		widthCombos = new JComboBox[3];
		for( int i = 0; i < widthCombos.length; ++ i ) {
			widthCombos[i] = new JComboBox();
			JComboBox cb = widthCombos[i];
			// Six width entries are looked up as "cbWidth0" to "cbWidth5"; the selected index is
			// the width index, so applyIndicator needs indices from 0 to 5.
			cb.addItem( IndicatorDialog.getManager( dialog ).getSettings().lookup( "cbWidth" + 0 ) );
			cb.addItem( IndicatorDialog.getManager( dialog ).getSettings().lookup( "cbWidth" + 1 ) );
			cb.addItem( IndicatorDialog.getManager( dialog ).getSettings().lookup( "cbWidth" + 2 ) );
			cb.addItem( IndicatorDialog.getManager( dialog ).getSettings().lookup( "cbWidth" + 3 ) );
			cb.addItem( IndicatorDialog.getManager( dialog ).getSettings().lookup( "cbWidth" + 4 ) );
			cb.addItem( IndicatorDialog.getManager( dialog ).getSettings().lookup( "cbWidth" + 5 ) );
			cb.getItemCount();
			cb.setSelectedIndex( 0 );
		}
		plotLabels = new JLabel[3];
		for( int i = 0; i < plotLabels.length; ++ i ) {
			plotLabels[i] = new JLabel( IndicatorDialog.getManager( dialog ).getSettings().lookup( "strIndicatorPlot" + (i + 1) ) );
		}
		// Layout ...
		setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );
		// Three rows of two cells: each parameter label next to its field.
		JPanel paramPanel = new JPanel( new GridLayout( 3, 2, 3, 2 ) );
		paramPanel.setBorder( new TitledBorder( IndicatorDialog.getManager( dialog ).getSettings().lookup( "strParameters" ) ) );
		for( int i = 0; i < paramLabels.length; i ++ ) {
			paramPanel.add( paramLabels[i] );
			paramPanel.add( paramFields[i] );
		}
		add( paramPanel );
		// Four rows of three cells: a header row, then one row per plot with its label, color
		// button and width combo.
		JPanel style = new JPanel( new GridLayout( 4, 3, 3, 2 ) );
		style.setBorder( new TitledBorder( IndicatorDialog.getManager( dialog ).getSettings().lookup( "strIndicatorLook" ) ) );
		style.add( new JLabel( IndicatorDialog.getManager( dialog ).getSettings().lookup( "strIndicatorPlot" ) ) );
		style.add( new JLabel( IndicatorDialog.getManager( dialog ).getSettings().lookup( "strColor" ) ) );
		style.add( new JLabel( IndicatorDialog.getManager( dialog ).getSettings().lookup( "strLineWidth" ) ) );
		for( int i = 0; i < 3; i ++ ) {
			style.add( plotLabels[i] );
			style.add( colorButtons[i] );
			style.add( widthCombos[i] );
		}
		add( style );
	}
 
	/**
	 * If user clicks on color button, open a dialog where he/she can specify a
	 * color for the corresponding plot.
	 */
	public final void actionPerformed ( ActionEvent event ) {
		// Finds the clicked button by identity against the array, so index i matches the plot row.
		for( int i = 0; i < colorButtons.length; ++ i ) {
			if( event.getSource() == colorButtons[i] ) {
				ColorChooserDialog d = new ColorChooserDialog( IndicatorDialog.getOwner( dialog ), IndicatorDialog.getManager( dialog ).getSettings().lookup( "strSelectColor" ),
																			IndicatorDialog.getManager( dialog ).getSettings() );
				d.setVisible( true );
				// A null result from the chooser leaves the button's color unchanged.
				if( d.getSelectedColor() != null ) {
					colorButtons[i].setForeground( d.getSelectedColor() );
					colorButtons[i].repaint();
				}
			}
		}
	}
 
	/**
	 * Validates parameters for the currently selected indicator.
	 */
	public final String validateInput () {
		// Returns the localized error text for the first bad field, after focusing it and
		// selecting its text, or null when every visible field holds a whole number from 2 to 999.
		int p;
		for( int i = 0; i < paramFields.length; ++ i ) {
			if( !paramFields[i].isVisible() )
				continue;
			// Text that fails to parse leaves p at -1, so it fails the range check: "abc" and "1"
			// are rejected, "14" is accepted. Hidden fields are skipped above.
			p = -1;
			try {
				p = Integer.parseInt( paramFields[i].getText() );
			} catch ( NumberFormatException nfe ) {
			}
			if( p < 2 || p > 999 ) {
				paramFields[i].requestFocus();
				paramFields[i].selectAll();
				return IndicatorDialog.getManager( dialog ).getSettings().lookup( "msgInvalidParameter" );
			}
		}
		return null;
	}
 
	/**
	 * Makes visible parameters of an indicator at index i
	 */
	static void applyIndicator ( IndicatorParamsPanel panel, int i ) {
		// A negative index means no indicator is selected, so every parameter and plot control is
		// hidden.
		if( i < 0 ) {
			for( int j = 0; j < panel.paramFields.length; ++ j ) {
				panel.paramFields[j].setVisible( false );
				panel.paramLabels[j].setVisible( false );
			}
			for( int j = 0; j < panel.plotLabels.length; ++ j )
				panel.plotLabels[j].setVisible( false );
			for( int j = 0; j < panel.colorButtons.length; ++ j )
				panel.colorButtons[j].setVisible( false );
			for( int j = 0; j < panel.widthCombos.length; ++ j )
				panel.widthCombos[j].setVisible( false );
		} else {
			// A non-negative index refers to the dialog's indicator list and must be within that
			// array.
			IndicatorDescriptor d = IndicatorDialog.getIndicators( panel.dialog )[i];
			int[] ip = d.getInitialParams();
			for( int j = 0; j < panel.paramFields.length; ++ j ) {
				// A field is shown and prefilled only when the descriptor has a default for it;
				// with ip {14} only the first row shows, holding "14".
				if( ip != null && j < ip.length ) {
					panel.paramFields[j].setText( Integer.toString( ip[j] ) );
					panel.paramFields[j].setVisible( true );
					panel.paramLabels[j].setVisible( true );
				} else {
					panel.paramFields[j].setVisible( false );
					panel.paramLabels[j].setVisible( false );
				}
			}
			String[] pn = d.getPlotNames();
			for( int j = 0; j < panel.plotLabels.length; ++ j ) {
				if( j >= d.getOutputCount() ) {
					panel.plotLabels[j].setVisible( false );
				} else {
					// pn always has outputCount entries, so it can be indexed here; a null name
					// falls back to the numbered caption, such as "strIndicatorPlot1".
					if( pn[j] != null )
						panel.plotLabels[j].setText( pn[j] );
					else
						panel.plotLabels[j].setText( IndicatorDialog.getManager( panel.dialog ).getSettings().lookup( "strIndicatorPlot" + (j + 1) ) );
					panel.plotLabels[j].setVisible( true );
				}
			}
			// The manager's "Indicator" colors are used unless the descriptor has its own. Either
			// array may hold fewer than three entries, hence the length check, and a null entry
			// keeps the button's current color.
			Color[] defColors = IndicatorDialog.getManager( panel.dialog ).getColors( "Indicator" );
			if( d.getColors() != null )
				defColors = d.getColors();
			for( int j = 0; j < panel.colorButtons.length; ++ j ) {
				if( j >= d.getOutputCount() ) {
					panel.colorButtons[j].setVisible( false );
				} else {
					if( j < defColors.length && defColors[j] != null )
						panel.colorButtons[j].setForeground( defColors[j] );
					panel.colorButtons[j].setVisible( true );
				}
			}
			int[] defLineWidths = IndicatorDialog.getManager( panel.dialog ).getLineWidths( "Indicator" );
			if( d.getWidthIndices() != null )
				defLineWidths = d.getWidthIndices();
			for( int j = 0; j < panel.widthCombos.length; ++ j ) {
				// plots flagged with 1 have no selectable line width
				if( j >= d.getOutputCount() || d.getFlags()[j] == 1 ) {
					panel.widthCombos[j].setVisible( false );
				} else {
					// Each value is used directly as the combo's index, so it must be from 0 to 5;
					// JComboBox rejects any other index except -1 with IllegalArgumentException.
					if( j < defLineWidths.length )
						panel.widthCombos[j].setSelectedIndex( defLineWidths[j] );
					panel.widthCombos[j].setVisible( true );
				}
			}
		} // else
	}
 
} // class IndicatorParamsPanel

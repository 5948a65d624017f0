/*
 * Declares a JPanel base that takes its layout manager at construction and requires subclasses to
 * implement validateInput, which returns a String.
 */
package com.solsario.fncharts;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * base class for panels that can validate their input
 */
abstract class ValidatedPanel extends JPanel {
 
	public ValidatedPanel ( LayoutManager mgr ) {
		super( mgr );
	}
 
	public abstract String validateInput ();
 
}

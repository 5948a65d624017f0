package pl.telleza.epromak.professional.client.gui.nimbus;

/**
 * Kind of buttons inside title of InternalFrame
 * 
 * 
 */
public enum TitleButtonKind {

	/**
	 * Each constant selects one title-bar image file in NimbusDefaults.titleButtonIcon.
	 */
	CLOSE, CLOSE_PRESSED, MINIMALIZED, MINIMALIZED_PRESSED, MAXIMALIZED, MAXIMALIZED_PRESSED, SUB_MENUS, SUB_MENUS_PRESSED, MAXIMALIZED_2, MAXIMALIZED_2_PRESSED

}

package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;

/**
 * The toolbar operations the toolbar listeners call; they are carried out by
 * ToolbarButtonFactory, which builds the toolbar.
 */
final class WindowToolbarFactory {

	private WindowToolbarFactory() {
	}

	/**
	 * A quotes view has its first table present.
	 */
	static boolean isQuotesView(ColumnConfigTable[] tables) {
		return ToolbarButtonFactory.hasTable(tables);
	}

	/**
	 * A portfolio view has a second table next to the first.
	 */
	static boolean isPortfolioView(ColumnConfigTable[] tables) {
		return ToolbarButtonFactory.isDualTable(tables);
	}

	static void enableHilight(BaseFrame frame, boolean state, ColumnConfigTable[] tables) {
		ToolbarButtonFactory.applyTableFlag(frame, state, tables);
	}

	static void handleAction(ActionEvent event, BaseFrame frame, ColumnConfigTable[] tables) {
		ToolbarButtonFactory.handleButtonAction(event, frame, tables);
	}
}

/*
 * Carries out table toolbar commands for a frame: applying a chosen font to a set of tables,
 * fitting columns, switching auto-resize, printing one chosen table, and opening a quotations
 * table for held instruments. For the instruments frame it also creates, edits and deletes tabs
 * through a portfolio selection dialog. The controller passes itself to that dialog as its
 * listener, so createTab or editTab must run first to set the window, dialog and tab index that
 * actionPerformed later reads. printTable may move columns from one table into another while
 * printing and puts them back in a finally block.
 */
package pl.telleza.epromak.professional.client.gui.mvc.actions;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWKasowyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWTerminowyDTO;
import pl.telleza.epromak.professional.client.gui.ActionButton;
import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.FontSelectPanel;
import pl.telleza.epromak.professional.client.gui.FontSettingsDialog;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.InstrumentRadioButton;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.InstrumentTablePanel;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.InstrumentyFinansoweFrame;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.InstrumentyFinansowePanel;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.PortfolioSelectionDialog;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy.CashMarketTab;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy.InstrumentyFinBaseTable;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy.RynekKasowyTableModel;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_terminowy.RynekTerminowyTableModel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.transakcje_new_framework.OfertaCellRenderer;
import pl.telleza.epromak.professional.client.transakcje_new_framework.TransakcjeTableModel;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.zlecenia_new_framework.ZleceniaCellRenderer;
import pl.telleza.epromak.professional.client.zlecenia_new_framework.ZleceniaTableModel;
import pl.telleza.epromak.professional.util.Logf;

public class TableActionController implements ActionListener {
	private Logf log = new Logf(TableActionController.class);

	/**
	 * Dialog opened by createTab or editTab; actionPerformed reads its buttons and entries and
	 * disposes it.
	 */
	private PortfolioSelectionDialog wizard;

	/**
	 * Instruments frame set by each tab command and by addQuotationsTable; it stays null until one
	 * of them runs, and actionPerformed depends on it.
	 */
	private InstrumentyFinansoweFrame window;

	/**
	 * Position of the tab being edited, recorded by editTab; actionPerformed inserts the resulting
	 * tab there when wizard.bringToFront() returns true.
	 */
	private int selectedTabIndex;

	/**
	 * The dispatcher refreshes the status panel only when this returns true.
	 */
	public boolean checkCanRename(BaseFrame frame) {
		return WindowManager.getInstance().changeFrameTitle(frame);
	}
	
	public void changeTableFont(ConfigurableTable[] table) {
		FontSelectPanel p = new FontSelectPanel();
		// The font dialog works on the first table only, so the array must not be empty; the
		// chosen font is then applied to every table in it.
		p.setTable(table[0]);
		FontSettingsDialog f = new FontSettingsDialog(WindowManager.getInstance().getParentFrame((JInternalFrame) null), I18n.getMessage("WindowManager.fontSetting"), p);
		f.setVisible(true);
		
		//odczytanie wybranego fontu
		String fontName = p.getFontName();
		// Plain unless bold is ticked; italic is never set here.
		int fontStyle = 0;
		if (p.isBold2()) {
			fontStyle = Font.BOLD;
		}
		// The panel is read right after setVisible returns, so these are the values it holds when
		// that call ends.
		int fontSize = p.getFontSize();
		
		Font font = new Font(fontName, fontStyle, fontSize);
		
		for (int i = 0; i < table.length; i++) {
			// ustawienie row height przed wywolaniem setFont (w context tabeli to samo)
			table[i].setRowHeight(font.getSize() + 7);

			table[i].getTableHeader().setFont(font);
			table[i].setFont(font);

			// Renderers of these two model types are given the font as well; the casts assume each
			// such table uses the matching renderer class.
			if (table[i].getTableModel() instanceof ZleceniaTableModel) {
				((ZleceniaCellRenderer) table[i].getDefaultRenderer()).setFont2(font);
			} else if (table[i].getTableModel() instanceof TransakcjeTableModel) {
				((OfertaCellRenderer) table[i].getDefaultRenderer()).setCellFont(font);
			}
		}
	}

	public void fitColumnsToContents(ConfigurableTable[] table) {
		for (int i = 0; i < table.length; i++) {
			// Each table sizes its own columns; an empty array does nothing.
			table[i].autoSizeColumns();
		}
	}

	public void setAutoTableWidth(ActionButton source, ConfigurableTable[] table) {
		// The toggle state of the button picks the mode: selected lets the following columns
		// absorb width changes, deselected turns resizing off so columns keep their widths.
		if (source.isSelected()) {
			for (int i = 0; i < table.length; i++) {
				table[i].setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
			}
		} else {
			for (int i = 0; i < table.length; i++) {
				table[i].setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			}
		}
	}

	/**
	 * When exactly two tables are passed and one has a static layout, that table's columns are
	 * moved to the front of the other so both print as one table, and only the merged table is
	 * offered for printing.
	 */
	public void printTable(ConfigurableTable[] table, BaseFrame window) {
		boolean isStatic = false;
		// Read only when a static table was found, and that search overwrites it.
		int wherIsStatic = 1;
		TableColumn removedColumn = null;
		List<TableColumn> removed = null;
		TableColumnModel sourceModel = null;
		TableColumnModel destinationModel = null;

		// Stops at the first static table; any later one is ignored.
		for (int i = 0; i < table.length; i++) {
			if (table[i].isStaticLayout()) {
				isStatic = true;
				wherIsStatic = i;
				break;
			}
		}

		if (table.length == 2 && isStatic) {
			// wypisanie 2 tabel w locie zalezy od static layout

			removed = new ArrayList<TableColumn>();

			int destinationTableIndex = 0;

			// Indeks tabeli do wypisania
			if (wherIsStatic == 0) {
				destinationTableIndex = 1; // wypisanie z drugiej tabelki
			} else {
				destinationTableIndex = 0;
			}

			// Sourcemodel
			sourceModel = table[wherIsStatic].getColumnModel();

			// Destination model
			destinationModel = table[destinationTableIndex].getColumnModel();

			// Dodanie kolumn do destinationModel
			int colNumber = table[wherIsStatic].getColumnModel().getColumnCount();

			// Always takes column 0 of the source because each removal shifts the rest left.
			for (int i = 0; i < colNumber; i++) {
				// Przenoszenie kolumn

				// Usuniecie z sourceModel i dodanie do removedColumn
				removedColumn = sourceModel.getColumn(0);
				sourceModel.removeColumn(removedColumn);
				removed.add(removedColumn);

				// Przeniesienie do drugiego modelu
				destinationModel.addColumn(removedColumn);
				// Moving the appended column to index i keeps the source order at the front.
				// Example: source A,B and destination X give A,X after the first pass and A,B,X
				// after the second.
				destinationModel.moveColumn(destinationModel.getColumnCount() - 1, i);
			}

			// Wypisanie dozwolonych tabel
			ConfigurableTable t = table[destinationTableIndex];
			// Replaces only the local array; the caller's array still holds both tables.
			table = new ConfigurableTable[1];
			table[0] = t;
		}
		try {
			// The user picks one table from the array; when the dialog returns null nothing is
			// printed.
			TableSelectDialog dialog = new TableSelectDialog(WindowManager
					.getInstance().getParentFrame((JInternalFrame) null), I18n
					.getMessage("SelectTableToPrintDialog.title"), table);
			dialog.setVisible(true);
			ConfigurableTable t = dialog.getSelectedTable();
			if (t != null) {
				t.invokePrint();
			}
		} catch (Exception ex) {
			// Any exception from choosing or printing is shown to the user and logged, and the
			// columns are still restored below.
			ViewHelper.showError(I18n.getMessage("AAsyncActionListener.error"),
					window);
			log.error("Printing ERROR", ex);
		} finally {
			// Runs only if the merge happened. Columns are appended back to the emptied source in
			// removal order, which is their original order, so the static table gets its layout
			// back even when printing fails.
			if (removed != null && sourceModel != null && destinationModel != null) {
				for (int i = 0; i < removed.size(); i++) {
					removedColumn = removed.get(i);

					// Usuniecie z destination i dodanie do source
					destinationModel.removeColumn(removedColumn);
					sourceModel.addColumn(removedColumn);
				}
			}
		}
	}

	/**
	 * A dialog opens only when the selected tab is an instrument table panel or the cash market
	 * tab; for other tabs nothing happens.
	 */
	public void createTab(InstrumentyFinansoweFrame window) {
		this.window = window;

		JFrame frame = WindowManager.getInstance().getMainFrame();

		// Built before the tab type is checked, so the first two tabs must already be instrument
		// table panels.
		InstrumentRadioButton[] instruments = this.buildMarketGroups();

		if (((InstrumentyFinansowePanel) window.getPanel()).getTabbedPane()
				.getSelectedComponent() instanceof InstrumentTablePanel) {
			InstrumentTablePanel instrumentTablePanel = (InstrumentTablePanel) (((InstrumentyFinansowePanel) window
					.getPanel()).getTabbedPane().getSelectedComponent());

			// The readiness flag comes from the selected panel here, while the cash market branch
			// always passes true.
			wizard = new PortfolioSelectionDialog(frame, instruments, null, this,
					I18n.getMessage("InstrumentyFinansowe.kreatorTitle"), false,
					instrumentTablePanel.isReady(), "");

			wizard.setVisible(true);
		} else if (((InstrumentyFinansowePanel) window.getPanel()).getTabbedPane()
				.getSelectedComponent() instanceof CashMarketTab) {

			wizard = new PortfolioSelectionDialog(frame, instruments, null, this,
					I18n.getMessage("InstrumentyFinansowe.kreatorTitle"), false,
					true, "");

			wizard.setVisible(true);
		}

	}

	/**
	 * Reads the row items of the tab panels at list positions 1 and 0 and sorts them by model type
	 * rather than by position, so the cash list goes to the first button and the futures list to
	 * the second whichever order the tabs are in. A list stays null if neither table has the
	 * matching model.
	 */
	private InstrumentRadioButton[] buildMarketGroups() {
		InstrumentRadioButton[] instruments = new InstrumentRadioButton[2];

		ConfigurableTable kasowyConfigurableTable = (ConfigurableTable) (((InstrumentTablePanel) ((InstrumentyFinansowePanel) window
				.getPanel()).getTabs().get(1)).getTable());

		ConfigurableTable terminowyConfigurableTable = (ConfigurableTable) (((InstrumentTablePanel) ((InstrumentyFinansowePanel) window
				.getPanel()).getTabs().get(0)).getTable());

		List kasowe = null, terminowe = null;

		if (kasowyConfigurableTable.getTableModel() instanceof RynekKasowyTableModel) {
			kasowe = ((RynekKasowyTableModel) kasowyConfigurableTable.getTableModel())
					.getRowItems();
		}

		if (terminowyConfigurableTable.getTableModel() instanceof RynekTerminowyTableModel) {
			terminowe = ((RynekTerminowyTableModel) terminowyConfigurableTable.getTableModel())
					.getRowItems();
		}

		// odwrocone
		if (kasowyConfigurableTable.getTableModel() instanceof RynekTerminowyTableModel) {
			// If tab 1 holds the futures model, this overrides the earlier assignment.
			terminowe = ((RynekTerminowyTableModel) kasowyConfigurableTable.getTableModel())
					.getRowItems();
		}

		if (terminowyConfigurableTable.getTableModel() instanceof RynekKasowyTableModel) {
			kasowe = ((RynekKasowyTableModel) terminowyConfigurableTable.getTableModel())
					.getRowItems();
		}

		instruments[0] = new InstrumentRadioButton(kasowe, I18n
				.getMessage("InstrumentyFinansowe.rynekKasowy"));

		instruments[1] = new InstrumentRadioButton(terminowe, I18n
				.getMessage("InstrumentyFinansowe.rynekTerm"));
		return instruments;
	}

	/**
	 * The cast assumes the selected tab is an instrument table panel; an inactive panel is left as
	 * is without asking.
	 */
	public void deleteTab(InstrumentyFinansoweFrame window) {
		this.window = window;

		InstrumentTablePanel tablePanel = (InstrumentTablePanel) (((InstrumentyFinansowePanel) window
				.getPanel()).getTabbedPane().getSelectedComponent());

		if (tablePanel.isActive()) {
			Object[] optionsTak = new Object[2];
			optionsTak[0] = "Tak"; // tak [0]
			optionsTak[1] = "Nie"; // nie [1]
			int yesDelete = JOptionPane.showOptionDialog(window,
					I18n.getMessage("InstrumentyFinansowe.kreatorDelete"), "",
					JOptionPane.YES_OPTION, JOptionPane.QUESTION_MESSAGE, null,
					optionsTak, optionsTak[0]);
			// Index 0 is the first custom option; any other result, including closing the dialog,
			// which returns -1, keeps the tab.
			if (yesDelete == 0) {
				((InstrumentyFinansowePanel) window.getPanel()).getTabbedPane().remove(
						tablePanel);
				((InstrumentyFinansowePanel) window.getPanel()).getTabs().remove(tablePanel);
				// The panel was removed from both the tabbed pane and the tab list before the
				// rebuild, keeping the two in step.
				window.build();
			}
		}
	}

	public void editTab(InstrumentyFinansoweFrame window) {
		this.window = window;

		InstrumentTablePanel tablePanel = (InstrumentTablePanel) (((InstrumentyFinansowePanel) window
				.getPanel()).getTabbedPane().getSelectedComponent());

		// Stored before the active check, so the tab produced by the dialog can later be put back
		// at this position.
		selectedTabIndex = ((InstrumentyFinansowePanel) window.getPanel()).getTabbedPane()
				.getSelectedIndex();

		if (tablePanel.isActive()) {

			JFrame frame = WindowManager.getInstance().getMainFrame();

			InstrumentRadioButton[] instruments = this.buildMarketGroups();

			// Passes the tab's current rows and name so the dialog opens with them; the boolean
			// flag is true here and false in createTab.
			wizard = new PortfolioSelectionDialog(
					frame,
					instruments,
					((InstrumentyFinBaseTable) tablePanel.getTable().getModel()).getRowItems(),
					this,
					I18n.getMessage("InstrumentyFinansowe.kreatorTitle"),
					true, tablePanel.isReady(), tablePanel.getName());

			wizard.setVisible(true);
		}
	}

	/**
	 * For an instruments frame, collects the code of every row with a positive holding across all
	 * tabs and opens a quotations table with them; other frames are ignored. Every tab must be an
	 * instrument table panel because of the cast.
	 */
	public void addQuotationsTable(BaseFrame window, String title) {
		// Przerzucenie wszystkich instrumentow z zakladek
		// Load tables

		if (window instanceof InstrumentyFinansoweFrame) {
			List<String> symbols = new ArrayList<String>();
			this.window = (InstrumentyFinansoweFrame) window;

			JTabbedPane tabbedPane = ((InstrumentyFinansowePanel) this.window.getPanel())
					.getTabbedPane();
			for (int i = 0; i < tabbedPane.getTabCount(); i++) {
				InstrumentyFinBaseTable tableModel = (InstrumentyFinBaseTable) ((InstrumentTablePanel) tabbedPane
						.getComponentAt(i)).getTable().getModel();

				// Row keys are walked and each key is looked up again for its row object.
				List<String> rows = (List<String>) tableModel.getRows();
				for (String key : rows) {

					if (tableModel.getRowObject(key) instanceof StanPWKasowyDTO) {

						StanPWKasowyDTO stanPWKasowyDTO = (StanPWKasowyDTO) tableModel
								.getRowObject(key);

						if (stanPWKasowyDTO != null && stanPWKasowyDTO.getKodPW() != null) {
							// Suma parametrow + ilosc do sprzedazy
							Integer value = stanPWKasowyDTO.getIloscDoSprzedazy();

							// Jesli depozyt zawiera wartosc - dodajemy ja do wartosci
							if (stanPWKasowyDTO.getBlokowanePodDepozyt() != null) {
								value = value.intValue() + stanPWKasowyDTO
										.getBlokowanePodDepozyt().intValue();
							}
							if (stanPWKasowyDTO.getBlokowanePodKredytEmisja() != null) {
								value = value.intValue() + stanPWKasowyDTO
										.getBlokowanePodKredytEmisja().intValue();
							}
							if (stanPWKasowyDTO.getBlokowanePodKredytEmisja() != null) {
								value = value.intValue() + stanPWKasowyDTO
										.getBlokowanePodKredytEmisja().intValue();
							}
							if (stanPWKasowyDTO.getBlokowanePodWydawanieSwiadectw() != null) {
								value = value.intValue() + stanPWKasowyDTO
										.getBlokowanePodWydawanieSwiadectw().intValue();
							}
							if (stanPWKasowyDTO.getBlokowanePodZlecenia() != null) {
								value = value.intValue() + stanPWKasowyDTO
										.getBlokowanePodZlecenia().intValue();
							}

							// Example: nothing for sale and 5 blocked for orders give 5, so the
							// code is included; zero in total leaves it out.
							if (value != null && value > 0) {
								// Each code is added once, in the order it is first seen.
								if (!symbols.contains(stanPWKasowyDTO.getKodPW())) {
									symbols.add(stanPWKasowyDTO.getKodPW());
								}
							}
						}
					} else if (tableModel.getRowObject(key) instanceof StanPWTerminowyDTO) {
						StanPWTerminowyDTO stanPWTerminowyDTO = (StanPWTerminowyDTO) tableModel
								.getRowObject(key);
						if (stanPWTerminowyDTO != null
								&& stanPWTerminowyDTO.getKodPW() != null) {
							// Futures rows count only open positions.
							Integer value = stanPWTerminowyDTO.getIloscOtwartychPozycji();

							if (value != null && value > 0) {
								if (!symbols.contains(stanPWTerminowyDTO.getKodPW())) {
									symbols.add(stanPWTerminowyDTO.getKodPW());
								}
							}
						}
					}

				}
			}
			// Called even when no code was found, with an empty array.
			WindowManager.getInstance().openQuotesTables(
					symbols.toArray(new String[] {}), title);

		}
	}

	/**
	 * Handles both buttons of the dialog built by createTab or editTab, so window and wizard must
	 * be set first. Cancel disposes the dialog; otherwise the name and selection are checked and,
	 * if they pass, a tab is added and the frame rebuilt.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		// pobierz te, ktore sa zajete
		List<String> occupiedTabNames = new ArrayList<String>();

		// Names of all current tabs are collected to detect a repeated name; a component of any
		// other type adds a null entry.
		for (Component occupiedApp : ((InstrumentyFinansowePanel) this.window.getPanel())
				.getTabbedPane().getComponents()) {
			if (occupiedApp != null) {
				String tabTitle = null;
				if (occupiedApp instanceof InstrumentTablePanel) {
					tabTitle = ((InstrumentTablePanel) occupiedApp).getName();
				} else if (occupiedApp instanceof CashMarketTab) {
					tabTitle = ((CashMarketTab) occupiedApp).getName();
				}

				occupiedTabNames.add(tabTitle);
			}
		}

		if (wizard != null && e.getSource() == wizard.getCancelButton()) {
			wizard.dispose();
		} else {
			String message = null;
			boolean clearError = false;

			// The checks run in order and a later failing check replaces the message of an earlier
			// one, so only one error is shown.
			if ((wizard != null && e.getSource() == wizard.getOkButton() && wizard
					.getEnteredName() == null)
					|| wizard.getEnteredName().isEmpty()) {
				message = (I18n.getMessage("ToolBarActions.emptyName"));
				clearError = true;
			} else if (wizard != null && wizard.getSelectedNames().length == 0) {
				message = (I18n.getMessage("ToolBarActions.emptySelectedIsins"));
				clearError = true;
			}

			// A name already in use is rejected unless wizard.bringToFront() returns true, the
			// same condition under which the tab is inserted at selectedTabIndex.
			if (occupiedTabNames.contains(wizard.getEnteredName())
					&& !wizard.bringToFront()) {
				message = (I18n.getMessage("ToolBarActions.repeatingName"));
				clearError = true;
			}

			if (clearError) {
				// On error the dialog is not disposed, so the user can correct the entry.
				Dialogs.showMessage(wizard, message, (I18n
						.getMessage("ToolBarActions.error")),
						JOptionPane.ERROR_MESSAGE);
			} else {
				wizard.dispose();

				List<String> isins = Arrays.asList(wizard.getSelectedNames());
				// When true the new tab goes to the index saved by editTab; otherwise -1 is
				// passed.
				if (wizard.bringToFront()) {
					((InstrumentyFinansowePanel) window.getPanel())
							.addTabWithRows(wizard.applyOwnerState(),
									isins, wizard.getEnteredName(),
									selectedTabIndex, null);
				} else {
					((InstrumentyFinansowePanel) window.getPanel())
							.addTabWithRows(wizard.applyOwnerState(),
									isins, wizard.getEnteredName(), -1, null);
				}
				window.build();
			}

		}
	}
}

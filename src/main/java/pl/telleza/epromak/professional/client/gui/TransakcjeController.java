package pl.telleza.epromak.professional.client.gui;

import java.awt.Font;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.zlecenia.TransakcjeModel;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * 
 * <P>
 * Nadpisuje metodę refreshTable z klasy abstrakcyjnej dla modelu transakcji.
 * 
 * </P>
 * 
 *
 */
public class TransakcjeController extends WizardController {

	/**
	 * Ekran na którym wyświetlamy kolejne kartki wizarda.
	 */
	private KreatorDialog view;

	/**
	 * Model definicyjny tabliczki.
	 */
	private MemDatabase memDb;
	
	private ClientContext context;

	/**
	 * Tworzy kontroler.
	 * 
	 * @param view referencja na dialog
	 * @param context referencja na kontekst aplikacji (uproszczony)
	 * @param dataModel model definicji tabliczki
	 * @param metaEntities lista rodzajów zakładek kreatora (bazowy sortowany wg kolejności)
	 * @param tableMetadata rodz.tab. -> nazwa tabeli rezerwowej
	 * @param defaultColumns rodz. tab. -> domyslne kolumny (c.d. do zakładki konfiguracyjnej)
	 */
	public TransakcjeController(
			KreatorDialog view,
			ClientContext context,
			MemDatabase dataModel,
			List metaEntities,
			Map tableMetadata,
			Map defaultColumns,
			Map domyslneSzerokosci
		) {
		// true selects simple two-page mode: definition and font settings, with no instrument
		// page.
		super (view, context, dataModel, metaEntities, tableMetadata, defaultColumns, domyslneSzerokosci, true);

		this.view = view;
		this.memDb =dataModel;
		this.context= context;
	}

	

	/**
	 * Odświeża podgląd tabeli według bieżących ustawień kreatora.
	 */
	@Override
	protected void refreshTable() {
		// The view field is null until super(...) returns, so listener events fired during base
		// construction are ignored here.
		if (view!=null) {
			view.getTable().setFont(new Font(this.getFontName(),isBold()? Font.BOLD:Font.PLAIN, getFontSize() ));
			// A fresh model is built on each refresh from the current column set, definition and
			// default column. The following fireTableDataChanged makes the table redraw with it.
			view.getTable().setModel(
					new  TransakcjeModel(
										context
										, getColumnsSetName()
										, getColumnsDefinition()
										, true
										, getDefaultColumn()
										)
			  );	 
			((AbstractTableModel) view.getTable().getModel()).fireTableDataChanged();	
		}
	}

}

package pl.telleza.epromak.professional.client.gui;

import java.awt.Font;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.zlecenia.ZleceniaModel;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * 
 * <P>
 * Nadpisuje metodę refreshTable z klasy abstrakcyjnej dla modelu zleceń.
 * 
 * </P>
 * 
 *
 */
public class ZleceniaController extends WizardController {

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
	 * @param domyslneSzerokosci 
	 */
	public ZleceniaController(
			KreatorDialog view,
			ClientContext context,
			MemDatabase dataModel,
			List metaEntities,
			Map tableMetadata,
			Map defaultColumns,
			Map domyslneSzerokosci
		) {
		// true selects simple mode, so pages[1] is the font settings page and pages[2] does not
		// exist.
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
		// The view field is null until super(...) returns. A refresh triggered by a listener
		// during base construction does nothing.
		if (view!=null) {
			view.getTable().setFont(new Font(this.getFontName(),isBold()? Font.BOLD:Font.PLAIN, getFontSize() ));
			// Each refresh replaces the model with one built from the current column settings. The
			// font is applied first, so the redraw fired afterwards uses it.
			view.getTable().setModel(
					new  ZleceniaModel(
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

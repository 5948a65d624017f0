package pl.telleza.epromak.professional.client.gui;

import java.awt.Font;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * <P>
 * Kontroler tabliczny. Szerszy opis można znaleźć przy opisie klasy
 * <link>KreatorDialog</link>.
 * 
 * Klasa contoller, która implementuje nasłuchiwanie akcji użytkownika.
 * 
 *
 */
public class WizardTableController extends WizardController {

	/**
	 * Ekran na którym wyświetlamy kolejne kartki wizarda.
	 */
	private KreatorDialog view;

	/**
	 * Model definicyjny tabliczki.
	 */
	private MemDatabase memDb;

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
	public WizardTableController(
			KreatorDialog view,
			ClientContext context,
			MemDatabase dataModel,
			List metaEntities,
			Map tableMetadata,
			Map defaultColumns,
			Map domyslneSzerokosci
		) {

		// false selects full three-page mode, so the attributes and instrument pages exist.
		super (view, context, dataModel, metaEntities, tableMetadata, defaultColumns, domyslneSzerokosci, false);

		this.view = view;
		this.memDb =dataModel;
	}

	/**
	 * Odświeża podgląd tabeli według bieżących ustawień kreatora.
	 */
	@Override
	protected void refreshTable() {
		// view is assigned only after super(...) returns. Listener events raised while the base
		// constructor builds pages arrive with view null and are skipped.
		if (view!=null) {
			ColumnConfigTable ct = view.getTable();	
			ct.setFont(new Font(this.getFontName(),isBold()? Font.BOLD:Font.PLAIN, getFontSize() ));
			ct.setModel(
					new UniversalTableModel( 
							memDb 
							, getColumnsSetName()
							, getColumnsDefinition() 
							, null
							, new String[]{"01"}
							, getNothing()
							, this.getDefaultColumn()
							, null
							, null
							, true
						)
			);
	
			ct.setCellRenderer2(new QuotesCellRenderer());

			// When the ks column exists, it is fixed at 40 px and gets a new
			// RowColorCellRenderer(true), which re-reads the style settings on every refresh.
			TableColumn ksColumn = ct.findKsColumn();
			if (ksColumn!=null) {
				ksColumn.setMinWidth(40);
				ksColumn.setMaxWidth(40);
				ksColumn.setCellRenderer(new RowColorCellRenderer(true));
			}


			((AbstractTableModel) ct.getModel()).fireTableDataChanged();
			
		}
	}

}

/*
 * Shows the operations of one selected day in a single table. The constructor builds the table
 * only when the system context already holds the detailed-schema flag; otherwise buildTable must
 * be called later. The flag picks one of two row models: the detailed model when true, the plain
 * model when false. onSelect passes an OperacjeDzien to loadOperations, which refills that model.
 * The selection queries then read the selected row's order id and order type from the same model.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr;

import java.awt.Dimension;
import java.util.Enumeration;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.table.TableColumn;

import pl.telleza.epromak.epmplus.api.dto.enums.StatusZleceniaEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaPWBaseDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.utils.I18n;
import java.util.List;

public class OperacjeInstrDetailsPanel extends AbstractLayoutPanel {

	private ConfigurableTable table;
	
	/**
	 * Null until buildTable reads the context flag. When true, every branch below uses
	 * detailedTableModel; when false, tableModel.
	 */
	private Boolean detailedSchema;
	
	/**
	 * Both models live for the panel's whole life and only one is attached to the table, but
	 * loadOperations and onClear empty both.
	 */
	private HistRachunkuOperacjeInstrDetailsTableModel tableModel = new HistRachunkuOperacjeInstrDetailsTableModel();
	private HistRachunkuOperacjeInstrDetailsTableModelSzczegoly detailedTableModel = new HistRachunkuOperacjeInstrDetailsTableModelSzczegoly();

	/**
	 * Localized header texts that buildTable compares with each column's header value to pick a
	 * width, so they must equal the headers the models produce.
	 */
	private String opisColumn = I18n.getMessage("HistRachunkuPanelOperacjeInstrDetails.opis");
	private String ofertaColumn = I18n.getMessage("HistRachunkuPanelOperacjeInstrDetails.oferta");
	private String iloscColumn = I18n.getMessage("HistRachunkuPanelOperacjeInstrDetails.ilosc");
	/**
	 * Preferred column widths in pixels.
	 */
	private static int opisWidth = 400;
	private static int narrowWidth = 50;
	
	public OperacjeInstrDetailsPanel(){
		super();
		// The flag is checked here as well as inside buildTable, so a panel made before the
		// context has the flag stays empty until buildTable is called again.
		if(WindowManager.getInstance().getContext().getContext().getSystemContext().getSzczegSchemHistOper() != null)			
			buildTable();
	}
	
	public void buildTable(){
		detailedSchema = WindowManager.getInstance().getContext().getContext().getSystemContext().getSzczegSchemHistOper();
		// The table is built at most once. A later call still reassigns detailedSchema from the
		// context but leaves the attached model as it is.
		if (detailedSchema != null && table == null) {
			SpringLayout layout = new SpringLayout();
			setPreferredSize(new Dimension(320, 160));
			setLayout(layout);
			
			table = new ConfigurableTable(
					I18n.getMessage("HistRachunkuPanelOperacjeFinDetails.tableTitle"));
			
			table.setFilterEnabled(false);
			table.getTableHeader().setReorderingAllowed(false);

			if(detailedSchema){
				table.setModel(detailedTableModel);
			} else {
				table.setModel(tableModel);
			}
				
			// Columns are matched by header text. For example, the column titled with opisColumn
			// gets 400, the oferta and ilosc columns get 50, and any other column keeps its
			// default width.
			Enumeration<TableColumn> columns = table.getColumnModel().getColumns();
			while(columns.hasMoreElements()){
				TableColumn column = columns.nextElement();
				String header = column.getHeaderValue().toString();
				
				if(opisColumn != null && header != null && opisColumn.equals(header)){
					column.setPreferredWidth(opisWidth);
				} else if(ofertaColumn != null && header != null && ofertaColumn.equals(header)){
					column.setPreferredWidth(narrowWidth);
				} else if(iloscColumn != null && header != null && iloscColumn.equals(header)){
					column.setPreferredWidth(narrowWidth);
				}
			}

			table.setSelectionMode(
					ListSelectionModel.SINGLE_SELECTION);
			table.setShowGrid(false);
			table.setColumnSelectionAllowed(false);
			table.setCellSelectionEnabled(false);
			table.setRowSelectionAllowed(true);
			
			table.addPendingKey(ofertaColumn);
			
			JScrollPane tableScroll = new JScrollPane(table);
			
			this.add(tableScroll);
			// All four edges are pinned at offset 0, so the scroll pane fills the whole panel.
			layout.putConstraint(SpringLayout.NORTH, tableScroll, 0, SpringLayout.NORTH, this);
			layout.putConstraint(SpringLayout.SOUTH, tableScroll, 0, SpringLayout.SOUTH, this);
			layout.putConstraint(SpringLayout.WEST, tableScroll, 0, SpringLayout.WEST, this);
			layout.putConstraint(SpringLayout.EAST, tableScroll, 0, SpringLayout.EAST, this);
			
		}
	}
	
	/**
	 * Precondition: detailedSchema must already be set, because it is unboxed for each operation.
	 * Rows are appended in the order the day's list returns them.
	 */
	public void loadOperations(OperacjeDzien model){
		tableModel.clearRows();
		detailedTableModel.clearRows();
		
		for(OperacjaPWBaseDTO ope : (List<OperacjaPWBaseDTO>) model.getOperacje()){
			if(detailedSchema){
				detailedTableModel.setItem(ope);
			} else {
				tableModel.setItem(ope);
			}
		}
	}
	
	public JTable getTable(){
		return this.table;
	}
	
	public BaseTableModel getModel(){
		return this.tableModel;
	}
	
	/**
	 * Returns null when no row is selected, since getSelectedRow gives -1. The view row index is
	 * used directly as the model index.
	 */
	public Integer getSelectedZlecenieId(){
		int i = table.getSelectedRow();
		Integer result = null;
		if (i > -1) {
			if(detailedSchema != null && detailedSchema)
				result = detailedTableModel.getItem(i).getIdZlecenia();
			else
				result = tableModel.getItem(i).getIdZlecenia();
		}
		return result;
	}

	/**
	 * A null order type counts as A. An order type that does not name a constant makes valueOf
	 * throw. With no selection the status stays null, which is not A, so the result is true.
	 */
	public boolean isSelectedHistorical() {
		int i = table.getSelectedRow();
		StatusZleceniaEnum statusZlecenia = null;
		if (i > -1) {
			if (detailedSchema) {
				String rodzaj_zlecenia = detailedTableModel.getItem(i).getRodzaj_zlecenia();
				if (rodzaj_zlecenia != null){
					statusZlecenia = StatusZleceniaEnum.valueOf(rodzaj_zlecenia);
				} else{
					statusZlecenia = StatusZleceniaEnum.A;
				}
			} else {
				String rodzaj_zlecenia = tableModel.getItem(i).getRodzaj_zlecenia();
				if (rodzaj_zlecenia != null){
					statusZlecenia = StatusZleceniaEnum.valueOf(rodzaj_zlecenia);
				} else{
					statusZlecenia = StatusZleceniaEnum.A;
				}
			}
		}
		if (StatusZleceniaEnum.A.equals(statusZlecenia)){
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onSelect(Object model) {
		loadOperations((OperacjeDzien)model);
		
	}
	
	@Override
	public void onClear(){
		// Clears both models, so the table is emptied whichever schema is active.
		tableModel.setRowCount(0);
		detailedTableModel.setRowCount(0);
	}
}

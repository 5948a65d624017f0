/*
 * Shows the operations of the selected master-table row in a small table, using one of two table
 * models chosen by the schema flag read from the system context through WindowManager. The table
 * is built only when that flag is non-null, and buildTable builds it at most once however often it
 * is called. onSelect receives a row from the master table and refills the chosen model, onClear
 * empties both models, and two getters report the id and getZlecenieHistoryczne value of the
 * selected detail row.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin;

import java.awt.Dimension;
import java.util.Enumeration;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.table.TableColumn;

import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaFinansowaBaseDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.utils.I18n;
import java.util.List;

public class HistRachunkuOperacjeFinDetailsPanel extends AbstractLayoutPanel{

	private ConfigurableTable table;
	private HistRachunkuOperacjeFinDetailsTableModel detailsModel = new HistRachunkuOperacjeFinDetailsTableModel();
	private HistRachunkuOperacjeFinDetailsTableModelSzczegoly szczegolyModel = new HistRachunkuOperacjeFinDetailsTableModelSzczegoly();
	/**
	 * True selects detailsModel and false selects szczegolyModel; null leaves the panel without a
	 * table.
	 */
	private Boolean detailedSchema;
	private String descriptionHeader = I18n.getMessage("HistRachunkuPanelOperacjeInstrDetails.opis");
	private String offerHeader = I18n.getMessage("HistRachunkuPanelOperacjeInstrDetails.oferta");
	/**
	 * Preferred width in pixels given to the column whose header equals descriptionHeader.
	 */
	private static int descriptionColumnWidth = 400;
	
	public HistRachunkuOperacjeFinDetailsPanel() {
		super();
		
		if (WindowManager.getInstance().getContext()
				                        .getContext()
				                        .getSystemContext()
				                        .getSzczegSchemHistOper()!= null )
			buildTable();
	}
	
	public void buildTable() {
		detailedSchema = WindowManager.getInstance().getContext()
                   .getContext().getSystemContext().getSzczegSchemHistOper();
		if(detailedSchema !=null) {
			// The null check makes repeated calls harmless: layout, model and column widths are
			// set up only on the first call with a non-null flag.
			if(table == null) {
				SpringLayout springLayout = new SpringLayout();
				this.setPreferredSize(new Dimension(320,160));
				this.setLayout(springLayout);
				
				table = new ConfigurableTable(
	   			"HistRachunkuPanelOperacjeFinDetails.tableTitle");
				table.setFilterEnabled(false);
				table.getTableHeader().setReorderingAllowed(false);
				if(detailedSchema)
					table.setModel(detailsModel);
				else
					table.setModel(szczegolyModel);
				
	   			    // Columns are matched by their header text against the localized description
	   			    // header, so the width rule works only while the model's column name uses the
	   			    // same message.
	   			    Enumeration<TableColumn> columns = table.getColumnModel().getColumns();
				    TableColumn column;
				    while (columns.hasMoreElements()) {
				      column = columns.nextElement();	  
				      String columnName = column.getHeaderValue().toString();
				      if(descriptionHeader != null && columnName != null)
				    	  if(descriptionHeader.equals(columnName))
				    		  column.setPreferredWidth(descriptionColumnWidth);
				    }
								
	 	        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				table.setShowGrid(false);
				table.setColumnSelectionAllowed(false);
				table.setCellSelectionEnabled(false);
				table.setRowSelectionAllowed(true);
				
				table.addPendingKey(offerHeader);
			
				JScrollPane top = new JScrollPane(table);
				//  zaalokuj panel
				this.add(top);
				
				springLayout.putConstraint(SpringLayout.NORTH, top, 0, SpringLayout.NORTH, this);
				springLayout.putConstraint(SpringLayout.SOUTH, top, 0, SpringLayout.SOUTH, this);
				springLayout.putConstraint(SpringLayout.WEST, top, 0, SpringLayout.WEST, this);
				springLayout.putConstraint(SpringLayout.EAST, top, 0, SpringLayout.EAST, this);
			}
		}
	}

	/**
	 * Both models are cleared first, so a null row or one without operations leaves the table
	 * empty. Each operation gets the row's currency written onto it before it is added, which
	 * changes the DTO object held in the row itself.
	 */
	public void setOperations(HistRachunkuRow operacje) {
		detailsModel.clearRows();
		szczegolyModel.clearRows();
		if(operacje != null) {
			if(operacje.getOperations() != null) {
				for (OperacjaFinansowaBaseDTO d : (List<OperacjaFinansowaBaseDTO>) operacje.getOperations()) {
					d.setWaluta(operacje.getCurrency());
					if(detailedSchema)
						detailsModel.setItem(d);
					else
						szczegolyModel.setItem(d);
				}
			}
		}
	}
	
	public JTable getTable() {
		return table;
	}

	public Integer getSelectedOperationId() {
		// getSelectedRow gives -1 when nothing is selected, which yields null; otherwise the row
		// index is read from whichever model the schema flag chose.
		int selRow = table.getSelectedRow();
		
		Integer id = null;
		
		if(selRow > -1) {
			if(detailedSchema) {
				id = ((OperacjaFinansowaBaseDTO) detailsModel.getItem(selRow)).getIdentyfikator();
			}else
				id = ((OperacjaFinansowaBaseDTO) szczegolyModel.getItem(selRow)).getIdentyfikator();
		}
	
		return id;
	}

	/**
	 * Same selection rule as getSelectedOperationId, returning getZlecenieHistoryczne of the
	 * selected operation, or null when no row is selected.
	 */
	public Boolean getSelectedHistorical () {
		int selRow = table.getSelectedRow();

		Boolean historical = null;
		
		if(selRow > -1) {
			if(detailedSchema) {
				historical = ((OperacjaFinansowaBaseDTO) detailsModel.getItem(selRow)).getZlecenieHistoryczne();
			}else
				historical = ((OperacjaFinansowaBaseDTO) szczegolyModel.getItem(selRow)).getZlecenieHistoryczne();
		}
	
		return historical;
	}

	@Override
	public void onClear() {
		szczegolyModel.clearRows();
		detailsModel.clearRows();
	}

	@Override
	public void onSelect(Object arg0) {
		setOperations ((HistRachunkuRow) arg0);
	}
}

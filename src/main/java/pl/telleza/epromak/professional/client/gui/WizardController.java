/*
 * Runs a tabbed wizard and keeps its current page index in step with the dialog's tabs. The
 * constructor builds three pages, or two in simple mode. It registers itself for the next and back
 * buttons, for mouse events on the tab headers, for the radio buttons, and for changes of the
 * column definition model. Moves between pages are allowed only when the current page's canGoNext
 * or canGoBack permits them. The delegate methods cast pages by position: 0 is the definition
 * panel, 1 the attributes or font panel, and 2 the instrument panel. Font-combo actions and
 * definition-model changes call the abstract refreshTable, which subclasses implement to rebuild
 * the table preview.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * <P>
 * Kontroler tabliczny. Szerszy opis można znaleźć przy opisie klasy
 * <link>KreatorDialog</link>.
 * 
 *  Klasa contoller, która implementuje nasłuchiwanie akcji użytkownika.
 * 
 * 
 */
public abstract  class WizardController  implements ActionListener, MouseListener,ChangeListener {

	/**
	 * Kartki kreatora.
	 */
	private WizardPage[] pages;
	
	/**
	 * Ekran na którym wyświetlamy kolejne kartki wizarda.
	 */
	private KreatorDialog view;
	
	/**
	 * Numer aktualnego ekranu kreatora.
	 */
	private int currentIndex;
	
	/**
	 * Model definicyjny tabliczki.
	 */
	private MemDatabase dataModel;

	/**
	 * Radio buttons built from metaEntities. In full mode, button i passes listModel.getCode(i) to
	 * the attributes page.
	 */
	private RadioButtonPanel listModel;
	
	/**
	 * Czy kreator występuje w trybie prostym (bez wyboru instrumentów).
	 */
	private boolean simpleMode;

	/**
	 * Tworzy kontroler.
	 * 
	 * @param view referencja na dialog
	 * @param context referencja na kontekst aplikacji (uproszczony)
	 * @param dataModel model definicji tabliczki
	 * @param metaEntities lista rodzajów zakładek kreatora (bazowy sortowany wg kolejności)
	 * @param tableMetadata rodz.tab. -> nazwa tabeli rezerwowej
	 * @param defaultColumns rodz. tab. -> domyslne kolumny (c.d. do zakładki konfiguracyjnej)
	 * @param simpleMode czy funkcjonalność ograniczona do obsługi transakcji 
	 */
	public WizardController(
								KreatorDialog view 
								,ClientContext context
								,MemDatabase dataModel
								,List metaEntities
								,Map  tableMetadata
								,Map defaultColumns
								,Map domyslneSzerokosci
								,boolean simpleMode
							) {
		
		this.dataModel =dataModel;
		this.simpleMode =simpleMode;
		// Simple mode has no instrument page, so delegates that use pages[2] throw
		// ArrayIndexOutOfBoundsException there.
		int wizardPagesCount;
		if (!simpleMode)
			wizardPagesCount =3;
		else
			wizardPagesCount=2;

		// actionPerformed treats events from getNextButton() as moving forward and events from
		// getBackButton() as moving back.
		view.getNextButton().addActionListener(this);
		// All of these listeners arrive at this object, and actionPerformed tells them apart by
		// their event source.
		view.getBackButton().addActionListener(this);
		view.getTabbedPane().addMouseListener(this);

		this.view = view;

		this.listModel = new RadioButtonPanel (metaEntities);
		
		this.listModel.addListener(this);

		pages= new WizardPage [wizardPagesCount];
		
		// Page 0 is always the definition panel, and every delegate that uses pages[0] depends on
		// that.
		pages[0] =new TableDefinitionPanel(
									view
									,listModel
									,tableMetadata 
									,defaultColumns 
									,domyslneSzerokosci 
									,simpleMode
								);
		if (!simpleMode) {
			pages[1] = new TableAttributesPanel(this, this,simpleMode);
			pages[2] = new InstrumentTablePanel(this.dataModel);
		}
		else  {
			pages[1] =new FontSettingsPanel(this, this, simpleMode);
		}

		// currentIndex starts at 0, so the first page is shown. Only back visibility is set here;
		// refreshPage also updates the next button.
		view.showContent(pages[currentIndex]);
		view.setBackVisible(pages[currentIndex].canGoBack());
		
		// do obserwacji stanu modelu definicji koloumn
		((TableDefinitionPanel) pages[0]).getDefinitionTable().getDefinitionModel().addChangeListener(this);
		
	}


	@Override
	public void actionPerformed(ActionEvent e) {

		// There is no range check here: currentIndex stays inside pages only while the last page's
		// canGoNext and the first page's canGoBack return false.
		if (e.getSource() == view.getNextButton()) {
			if (pages[currentIndex].canGoNext()) {
				currentIndex++;
				refreshPage();
				// Selecting the tab keeps the dialog's tab strip in step with currentIndex.
				view.selectTab(currentIndex);
			}
			
		} else if (e.getSource() == view.getBackButton()) {
			if (pages[currentIndex].canGoBack()) {
				currentIndex--;
				refreshPage();
				view.selectTab(currentIndex);
			}
			
		} else if (e.getSource() ==((FontSettingsPanel)pages[1]).getSizeCombo()) {	
			// These casts require pages[1] to be a FontSettingsPanel for any event that reaches
			// this branch, in either mode.
			this.refreshTable();
			
		} else if (e.getSource() ==((FontSettingsPanel)pages[1]).getFontCombo()) {	
			this.refreshTable();
			
		} else if (!simpleMode) {
			// obsługa wyboru liczby wierszy
			for (int i=0; i<listModel.getButtons().length; i++ ) {
				// Matches the event source by identity against each radio button.
				if (e.getSource() == listModel.getButtons()[i]) {
						((TableAttributesPanel) pages[1]) .setRowNumberChoice(listModel.getCode(i));
				}
			}
		}
	}

	/**
	 * Updates the shown page and both navigation buttons from the page's own flags.
	 */
	private void refreshPage() {
		view.showContent(pages[currentIndex]);
		view.setBackVisible(pages[currentIndex].canGoBack());
		view.setNextVisible(pages[currentIndex].canGoNext());
	}
	
	
	
	
//delegation methods>>	
	public String getColumnsSetName() {
			// Each delegate casts its page to a fixed panel type, so each one depends on the page
			// layout set up in the constructor.
			return ((TableDefinitionPanel)pages[0]).getColumnsSetName();
		}

	
	public void selectTypeForTable(String tableSetName){
		((TableDefinitionPanel)pages[0]).selectTypeForTable(tableSetName);
	}
	
	public void applyColumnLayout(int[][] spec) {
		((TableDefinitionPanel) pages[0]) .applyColumnLayout(spec);
	}
	
	public void setSelectedModelClass(Class modelClass) {
		((TableDefinitionPanel) pages[0]). setSelectedModelClass(modelClass);
	}

	public String getColumnsDefinition() {
		return ((TableDefinitionPanel)pages[0]).getColumnsDefinition();
	}

	public void setName(String name) {
		((TableDefinitionPanel) pages[0]).setName(name);
	}

	
	public void setTableName(String tableTypeName ) {
		( (TableDefinitionPanel) pages[0]) .setTableName(tableTypeName);
	}

	
	public void selectPreset(int rowNumberChoice) {
		( (TableDefinitionPanel) pages[0]) .selectPreset(rowNumberChoice);
		
	}

	
	public void removeColumns(int[] displayIdx,int[] datasetIdx) {
		((TableDefinitionPanel) pages[0]) .removeColumns(displayIdx,datasetIdx);
		
	}

	
	public List getColumns() {
		return ((TableDefinitionPanel) pages[0]).getSelectedColumnList();
	}

	
	public EditableTable getDefinitionTable() {
		return ((TableDefinitionPanel) pages[0]).getDefinitionTable();
	}

	
	public String getName() {
		return ((TableDefinitionPanel) pages[0]).getName();
	}

	
	public Class getModelClass() {
		return ((TableDefinitionPanel) pages[0]).getModelClass();
	}

	
	/**
	 * Relies on pages[1] being a FontSettingsPanel.
	 */
	public NameLookupMode getNothing() {
		return ((FontSettingsPanel) pages[1]) .getNothing();
	}


	/**
	 * Updates both the attributes page and the instrument page, so it needs full mode.
	 */
	public void setSortMode( NameLookupMode sortMode) {
		((TableAttributesPanel) pages[1]).setSortMode(sortMode);
		((InstrumentTablePanel) pages[2]).selectRadioFor(sortMode);
	}

	
	public int getDefaultColumn() {
		return ((FontSettingsPanel) pages[1]).getDefaultColumn();
	}

	
	public void setRowNumberChoice(int rowNumberChoice) {
		((TableAttributesPanel) pages[1]).setRowNumberChoice(rowNumberChoice);
	}

	
	public String getFontName() {
		return ((FontSettingsPanel) pages[1]) .getFontName();
	}

	
	public void setFontName(String fontName) {
		((FontSettingsPanel) pages[1]) .setFontName(fontName);
	}

	
	public int getFontSize() {
		return ((FontSettingsPanel) pages[1]) .getFontSize();
	}

	
	public void setFontSize(int fontSize) {
		((FontSettingsPanel) pages[1]) .setFontSize(fontSize);
	}

	
	public boolean isBold() {
		return ((FontSettingsPanel) pages[1]) .isBold();
	}

	
	public void setBold(boolean bold) {
		((FontSettingsPanel) pages[1]) .setBold(bold);
	}

	
	public String[] getSelectedInstruments() {
		return ((InstrumentTablePanel) pages[2]) .getSelectedInstruments();
	}

	
	public void applyInstruments(NameLookupMode englishMode,String[] stockInstruments,String[] expandedInstruments) {
		((InstrumentTablePanel) pages[2]).applyInstruments(englishMode,stockInstruments ,expandedInstruments);
	}

	
	public String[] getExpandedInstruments() {
		return ((InstrumentTablePanel) pages[2]).getExpandedInstruments();
	}

	
	public boolean isSortSelected() {
		return ((InstrumentTablePanel) pages[2]).isSortSelected();
	}

	
	public void setSortSelected(boolean b) {
		((InstrumentTablePanel) pages[2]).setSortSelected(b);
	}

	
	public int[][] parseColumnSpec(String columnsDefinition) {
		return ((TableDefinitionPanel) pages[0]).parseColumnSpec(columnsDefinition);
	}
	
	/**
	 * Returns the page at currentIndex, which tab clicks and the navigation buttons move.
	 */
	public WizardPage currentPage() {
		return pages[currentIndex];
	}
	
	
//<<delegation methods	

	
	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	/**
	 * Obsługuje zdarzenie zwolnienia przycisku myszy na nagłówku okna.
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		// A tab click is accepted if the current page allows either direction, and it may jump to
		// any tab, not only a neighbour. Otherwise the previous tab is selected again, which
		// undoes the click.
		if (pages[currentIndex].canGoNext() || pages[currentIndex].canGoBack()) {
			currentIndex = view.getTabbedPane().getSelectedIndex();
			refreshPage();
		} else {
			view.getTabbedPane().setSelectedIndex(currentIndex);
		}
		
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	
	/**
	 * Obsługa zdarzenia zmiany stanu modelu definicyjnego tabliczki.
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
		// Any change to the column definition model rebuilds the preview through the subclass.
		refreshTable();
	}
	
	
	/**
	 * Called on definition changes and on font-combo actions; subclasses swap the preview table's
	 * model and font.
	 */
	protected abstract void refreshTable();


}

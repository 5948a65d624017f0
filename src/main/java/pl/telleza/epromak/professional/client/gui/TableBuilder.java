/*
 * Drives a table definition wizard. It owns the KreatorDialog, listens to its finish and cancel
 * buttons, and forwards almost every getter and setter to the WizardController given by
 * setContent. Finishing runs validateColumns, which checks the section name returned by the
 * controller against the column codes registered for columnsKey in TableTreeNode.tableColumns,
 * then checks the required columns of the definition table for emptiness. A failure is thrown as a
 * RuntimeException carrying the message, and actionPerformed shows it. Afterwards, isFinished
 * tells the caller whether the dialog closed through a successful finish.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.zlecenia.TransakcjeCustomFrame;
import pl.telleza.epromak.professional.client.zlecenia.ZleceniaCustomFrame;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;

public class TableBuilder implements ActionListener {
	private KreatorDialog view;

	private WizardController content;

	/**
	 * Read through isFinished once the dialog is gone, to tell a successful finish from a cancel
	 * or a close.
	 */
	private boolean finished = false;

	/**
	 * Key into TableTreeNode.tableColumns for validation, and the value that getTableType returns.
	 */
	private TableKind columnsKey;

	private long refreshMillis;
	private int refreshMode;

	public TableBuilder(MemDatabase database,
			ClientContext clientContext, boolean isEditMode,
			TableKind columnsKey, String title) {

		// isEditMode is passed as withoutInstruments, so in edit mode the dialog has no
		// instruments tab.
		view = new KreatorDialog(this, isEditMode, title);

		this.columnsKey = columnsKey;
	}

	/**
	 * Must be called before any delegating method, since they all dereference content.
	 */
	public void setContent(final WizardController base) {
		content = base;
		// The controller refreshes its table as soon as it is attached.
		base.refreshTable();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// getEndButton() returns the finish button. Finishing needs a complete current page and
		// passing validation. Any error is shown and leaves the dialog open with finished still
		// false.
		if ((e.getSource() == view.getEndButton()) && content.currentPage().isComplete()) {
			try {
				validateColumns();
				finished = true;
				view.setVisible(false);
				view.dispose();
			} catch (Throwable t) {
				// Only the message reaches the user, through ViewHelper.showError with the dialog
				// as parent.
				ViewHelper.showError(t.getLocalizedMessage(), getView());
			}
		}
		// Cancel closes the dialog without setting finished.
		if (e.getSource() == view.getCancelButton()) {
			view.setVisible(false);
			view.dispose();
		}
	}

	/**
	 * At least one column code registered for columnsKey must appear in the section name; for
	 * example "A;B|C" gives {A, B, C}. With no columns registered the code check is skipped, but
	 * the required-column check always runs.
	 */
	protected void validateColumns() {
		final String xmlText = getSectionName();
		if (xmlText != null) {
			boolean columnFound = false;
			Set columnNamesSet = parseColumnNames(xmlText);
			List columnList = (List) TableTreeNode.tableColumns.get(columnsKey);

			String columnNames = "";
			if (columnList != null) {
				Iterator iter = columnList.iterator();
				while (iter.hasNext()) {
					TableTreeNode column = (TableTreeNode) iter.next();
					if (columnNamesSet.contains(column.getCode())) {
						columnFound = true;
					}
					// Every registered code is appended, matched or not, so the error lists them
					// all: codes A and B build "A, B, ", which is then cut to "A, B".
					columnNames = columnNames + column.getCode() + ", ";
				}

				// brak wymaganej kolumny
				if (!columnFound) {
					// The plural message is used when more than one column is registered; the
					// trailing ", " is cut from the list.
					final String requiredColumnListMsg = columnList.size() > 1 ? I18n
							.getMessage("KreatorBaseCotroller.brakWymaganychKolumn")
							: I18n.getMessage("KreatorBaseCotroller.brakWymaganejKolumny");
					columnNames = requiredColumnListMsg
							+ columnNames.substring(0, columnNames.length() - 2);
					// Thrown rather than returned, so the catch in actionPerformed shows it and
					// keeps the dialog open.
					throw new RuntimeException(columnNames);
				}
			}
		}

		if (hasEmptyColumn()) {
			throw new RuntimeException(
					I18n.getMessage("KreatorBaseCotroller.pustaKolumna"));
		}
	}

	protected boolean isColumnEmpty(int index) {
		EditableTable columnList = getColumnList();
		// Delegates to the controller's definition table, so the index is a column of that table.
		return columnList.isColumnEmpty(index);
	}

	/**
	 * True as soon as any required column index is an empty column; a null or empty list gives
	 * false.
	 */
	protected boolean hasEmptyColumn() {
		List requiredColumns = getRequiredColumns();
		boolean isEmpty = false;

		if (requiredColumns != null && requiredColumns.size() > 0) {
			Iterator iter = requiredColumns.iterator();
			while (iter.hasNext()) {
				Integer columnNumber = (Integer) iter.next();
				// Each element is cast to Integer and unboxed into a column index of the
				// definition table.
				if (isColumnEmpty(columnNumber.intValue())) {
					isEmpty = true;
					break;
				}
			}
		}

		return isEmpty;
	}

	/**
	 * Splits on '|' and then on ';'. Only the whole string is trimmed, so codes keep their own
	 * spaces, and an empty segment between separators adds "".
	 */
	protected Set parseColumnNames(String xmlText) {
		Set set = new HashSet();
		String[] elements;

		if (xmlText != null) {
			// For example " A;B|C ;D " trims to "A;B|C ;D" and yields A, B, "C " and D.
			elements = xmlText.trim().split("\\|");
			if (elements != null) {
				for (String e : elements) {
					// Reassigning elements does not affect the outer loop, which keeps iterating
					// the array it started with.
					elements = e.split(";");
					if (elements != null) {
						for (String fullColumnCode : elements) {
							// Because the result is a Set, a code repeated across segments is kept
							// only once.
							set.add(fullColumnCode);
						}
					}
				}
			}
		}
		return set;
	}

	public boolean isFinished() {
		return finished;
	}

	public KreatorDialog getView() {
		return view;
	}

	/**
	 * This accessor and the delegating ones below map one to one onto controller methods with
	 * different names and add no logic of their own.
	 */
	public String getKreatorName() {
		return content.getColumnsSetName();
	}

	public void setKreatorName(String _kreatorNazwa) {
		content.selectTypeForTable(_kreatorNazwa);
	}

	public void setRows(int[][] _wiersze) {
		content.applyColumnLayout(_wiersze);
	}

	public String getSectionName() {
		return content.getColumnsDefinition();
	}

	public void setSectionName(String fullSectionName) {
		content.setName(fullSectionName);
	}

	public void setStep(int _step) {
		content.selectPreset(_step);
	}

	public void setColumnMapping(int[] _kolMap, int[] _colGrpIds) {
		content.removeColumns(_kolMap, _colGrpIds);
	}

	public List getRequiredColumns() {
		return content.getColumns();
	}

	public EditableTable getColumnList() {
		return content.getDefinitionTable();
	}

	public void setFrameClass(Class clazz) {
		content.setSelectedModelClass(clazz);
	}

	public String getCaption() {
		return content.getName();
	}

	public Class getFrameClass() {
		return content.getModelClass();
	}

	public int getStep() {
		return content.getDefaultColumn();
	}

	public void setIndex(int index) {
		content.setRowNumberChoice(index);
	}

	public NameLookupMode getNameLookupMode() {
		return content.getNothing();
	}

	public void setNameLookupMode(NameLookupMode nameLookupMode) {
		content.setSortMode(nameLookupMode);
	}

	public String[] getSelectedInstruments() {
		return content.getSelectedInstruments();
	}

	public void configure(NameLookupMode builder, String[] names, String[] args) {
		content.applyInstruments(builder, names, args);
	}

	public String[] getExpandedInstruments() {
		return content.getExpandedInstruments();
	}

	public boolean isSortSelected() {
		return content.isSortSelected();
	}

	public String getFontName() {
		return content.getFontName();
	}

	public boolean isBold() {
		return content.isBold();
	}

	public void setBold(boolean bold) {
		content.setBold(bold);
	}

	public int getFontSize() {
		return content.getFontSize();
	}

	public void setFontSize(int fontSize) {
		content.setFontSize(fontSize);
	}

	public boolean isComplete() {
		// The same test that the finish button applies before validation.
		return content.currentPage().isComplete();
	}

	/**
	 * The refresh millis and mode are kept here and not passed to content.
	 */
	public void setRefreshMillis(long refreshMillis) {
		this.refreshMillis = refreshMillis;
	}

	public long getRefreshMillis() {
		return refreshMillis;
	}

	public void setFontName(String n) {
		content.setFontName(n);
	}

	public void setTableName(String n) {
		content.setTableName(n);
	}

	public void setRefreshMode(int value) {
		this.refreshMode = value;
	}

	public int getRefreshMode() {
		return refreshMode;
	}

	public int[][] getRanges(String codeText) {
		// Parsing of a column specification is left entirely to the controller.
		return content.parseColumnSpec(codeText);
	}

	/**
	 * Zwraca klase ramki otwieranej przez karte kreatora, zaleznie od typu
	 * kontrolera karty.
	 */
	public Class getFrameClassByType() {
		// Any other controller type, including null content, falls back to QuotesTablePanel.
		if (content instanceof TransakcjeController) {
			return TransakcjeCustomFrame.class;
		}
		if (content instanceof ZleceniaController) {
			return ZleceniaCustomFrame.class;
		}
		return QuotesTablePanel.class;
	}

	public TableKind getTableType() {
		// The same key that validateColumns uses.
		return columnsKey;
	}
}

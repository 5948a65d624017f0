/*
 * Column chooser for either the orders view or the concluded-transactions view. setMode fills the
 * shared lists with that view's default chosen columns and its extra available ones, maps each
 * Polish label to a field code, and rebuilds the panel. updateButtons adds one rule: the key
 * column of the current mode cannot be removed through the button. That key column is Id zlecenia
 * for orders and Nr transakcji for transactions.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import java.awt.event.ItemEvent;
import java.util.HashMap;

import javax.swing.DefaultListModel;

/**
 * Panel do wyboru kolumn i danych do wyświetlania w tabelach.
 * 
 */
public class SelectDataColumnsPanel extends SelectBaseColumnPanel {

    /** Tryb zleceń lub zawartych transakcji. */
    boolean orderMode;

    /**
     * Replaces the models and fieldNames on each call rather than editing them, so choices made
     * before a second call are lost. buildUi must come last, because the lists wrap the models
     * when they are created.
     */
    public void setMode(boolean orderMode) {

        this.orderMode = orderMode;

        if (orderMode) {
            availableModel = new DefaultListModel();

            availableModel.addElement("Kanał dostępu");
            availableModel.addElement("ID dyspozycji");
            availableModel.addElement("Czas rejestracji");
            availableModel.addElement("Ilość z dysp");
            availableModel.addElement("Ilość ujawniana");
            availableModel.addElement("Ilość minimalna");
            availableModel.addElement("Limit aktywacji");
            availableModel.addElement("Limit PEG");
            availableModel.addElement("OTP");
            availableModel.addElement("Data sesji");
            availableModel.addElement("Prowizja");
            availableModel.addElement("Wartość transaksji");
            availableModel.addElement("Kwota blokady");

            selectedModel = new DefaultListModel();

            selectedModel.addElement("Stan");
            selectedModel.addElement("Id zlecenia");
            // The base remove action skips labels starting with Walor, so this column stays in the
            // chosen list.
            selectedModel.addElement("Walor (Portfel)");
            selectedModel.addElement("Oferta");
            selectedModel.addElement("Ilość");
            selectedModel.addElement("Ilość zreal.");
            selectedModel.addElement("Limit/opcja");
            selectedModel.addElement("Ważność");

            // Every label in either list of order mode has an entry, 21 in all, so
            // getSelectedFieldNames finds a code for each chosen column.
            fieldNames = new HashMap();
            fieldNames.put("Stan", "stan");
            fieldNames.put("Id zlecenia", "idZlecenia");
            fieldNames.put("Walor (Portfel)", "walor");
            fieldNames.put("Oferta", "oferta");
            fieldNames.put("Ilość", "iloscNaZleceniu");
            fieldNames.put("Ilość zreal.", "iloscZrealizowana");
            fieldNames.put("Limit/opcja", "limit");
            fieldNames.put("Ważność", "waznosc");

            fieldNames.put("Kanał dostępu", "zrodlo");
            fieldNames.put("ID dyspozycji", "idDyspozycji");
            fieldNames.put("Czas rejestracji", "czasRejestracji");
            fieldNames.put("Ilość z dysp", "iloscNaDyspozycji");
            fieldNames.put("Ilość ujawniana", "iloscUjawniana");
            fieldNames.put("Ilość minimalna", "iloscMinimalna");
            fieldNames.put("Limit aktywacji", "limitAktywacji");
            fieldNames.put("Limit PEG", "limitPeg");
            fieldNames.put("OTP", "otp");
            fieldNames.put("Data sesji", "dataSesji");
            fieldNames.put("Prowizja", "prowizja");
            fieldNames.put("Wartość transaksji", "wartoscTransakcji");
            fieldNames.put("Kwota blokady", "kwotaBlokady");
            
        } else {

            // Transaction mode offers only three extra columns. Id zlecenia is optional here,
            // while in order mode it is a default column.
            availableModel = new DefaultListModel();

            availableModel.addElement("Data rozliczeniowa");
            availableModel.addElement("Id zlecenia");
            availableModel.addElement("Kwota nieopłacona");

            selectedModel = new DefaultListModel();

            selectedModel.addElement("Nr transakcji");
            selectedModel.addElement("Czas zawarcia");
            selectedModel.addElement("Walor (Portfel)");
            selectedModel.addElement("Oferta");
            selectedModel.addElement("Ilość");
            selectedModel.addElement("Kurs");
            selectedModel.addElement("Wartość");
            selectedModel.addElement("Prowizja");
            
            // All 11 labels of transaction mode are mapped; several codes differ from their
            // labels, such as Nr transakcji mapping to numerNoty.
            fieldNames = new HashMap();

            fieldNames.put("Czas zawarcia", "czasWprowadzenia");
            fieldNames.put("Id zlecenia", "idZlecenia");
            fieldNames.put("Walor (Portfel)", "walor");
            fieldNames.put("Oferta", "oferta");
            fieldNames.put("Ilość", "ilosc");
            fieldNames.put("Kurs", "kurs");
            fieldNames.put("Wartość", "wartosc");
            fieldNames.put("Prowizja", "prowizja");
            fieldNames.put("Data rozliczeniowa","dataRozliczenia");
            fieldNames.put("Nr transakcji", "numerNoty");
            fieldNames.put("Kwota nieopłacona", "kwotaNieoplaconaOTP");
        }

        buildUi("Wybór kolumn tabeli:");
    }

    /**
     * Same three-way choice as the base class, but every message is a fixed Polish text instead of
     * an I18n key.
     */
    @Override
    public String getErrorMessage() {
        if (modeGroup.getSelection() == null) {
            return "Podaj kategorię wyboru zawartości tabeli.";
        } else if (availableList.getSelectedIndex() == -1) {
            return "Wybierz elementy do wyświetlenia w tabeli.";
        } else {
            return "Podaj kategorię wyboru i elementy do tabeli.";
        }
    }

    /**
     * Add needs a non-empty available list with a selection. Remove needs a non-empty chosen list
     * and a selection whose first selected label is not the current mode's key column. The null
     * test comes first, so the label is read only when a row is selected. Up needs a selected row
     * other than the first. Down compares the selected index with the last index, so with no
     * selection (-1) it is enabled whenever the list has an entry, and actionPerformed then
     * ignores the press.
     */
    protected void updateButtons() {

        // dodaj przycisk
        addButton
                .setEnabled(!(availableModel.size() == 0)
                        && availableList.getSelectedValue() != null);

        // usuń przycisk
        removeButton.setEnabled((selectedModel.size() != 0 && selectedList
                .getSelectedValue() != null) &&
                !(orderMode && (selectedList.getSelectedValue().toString()
                        .startsWith("Id zlecenia"))
                        || !orderMode && selectedList.getSelectedValue()
                                .toString().startsWith("Nr transakcji")));

        // przycisk w górę
        upButton.setEnabled(selectedList.getSelectedIndex() != -1 &&
                selectedList.getSelectedIndex() != 0);
        // przycisk w dół
        
        downButton.setEnabled(selectedList.getSelectedIndex() < selectedModel.size()-1);
    }

    public void itemStateChanged(ItemEvent e) {
    }
}

/*
 * Splits delimited text into item lists and string grids with DelimitedList. parseEntries cuts the
 * text on ')' and then on '(' and '|' to build TitledItem objects. parseTable, firstColumn and
 * parseRows all go through parseGrid, which cuts rows on '|' and columns on ';', while splitLines
 * returns only the '|' parts as an array.
 */
package pl.telleza.epromak.professional.client.utils;

import java.util.ArrayList;
import java.util.List;

import pl.telleza.epromak.professional.common.common.util.DelimitedList;

/**
 * Rozbijarka itemow
 *
 */
public class ItemListParser {
	
	//---------- Stale -------------------------------------------------------------
	
	private static String closeParen = ")";
	private static String openParen = "(";
	private static String pipeSeparator = "|";
	private static String semicolon = ";";
	
	// ----------- Metody -----------------------------------------------------------

	public static List parseEntries(String allItems, int defaultKey, int titleStart, int nodeTitleIndex) {
		List items = new ArrayList();
		int entryIdx = 0;
		int titleIdx = 0;
		
		// Null or empty input gives an empty list rather than null.
		if(allItems == null || allItems.isEmpty() == true) {
			return items;
		}
		
		DelimitedList rcsList = new DelimitedList(closeParen);
		rcsList.parse(allItems);
		
		if(rcsList.size() == 0) {
			return items;
		}
		
		DelimitedList entryList = new DelimitedList(openParen);
		
		for(int i = 0; i < rcsList.size(); i++) {
			entryList.parse(rcsList.get(i));
			
			// An entry containing '(' forms a titled group. A header item has key 0, and the
			// elements have keys nodeTitleIndex + j. All of them share group index titleStart + i,
			// the entry's position, as a single value does.
			if(entryList.size() != 1) {
				// wpis o postaci tytul(element1|element2|element3)
				items.add(new TitledItem(entryList.get(0),0,i+titleStart,true));
				
				DelimitedList itemList = new DelimitedList(pipeSeparator);
				itemList.parse(entryList.get(1));
				
				if(itemList.size() != 0) {
					for(int j = 0; j < itemList.size(); j++) {
						items.add(new TitledItem(itemList.get(j),nodeTitleIndex + j,i+titleStart,true));
					}
				}
				
				entryIdx++;
				// titleIdx counts the parenthesised groups.
				titleIdx++;
			} else {
				DelimitedList itemList = new DelimitedList(pipeSeparator);
				itemList.parse(entryList.get(0));
				
				// A '|' list without parentheses uses its first part as the header item with key
				// 0. The loop starts at 0, so that part is also added as an element with key
				// nodeTitleIndex. Every item here gets group titleStart, without the entry offset
				// i.
				if(itemList.size() != 1) {
					// wpis o postaci tytul|element1|element2
					items.add(new TitledItem(itemList.get(0),0,titleStart,true));
					
					for(int j = 0; j < itemList.size(); j++) {
						items.add(new TitledItem(itemList.get(j),nodeTitleIndex + j,titleStart,true));
					}
				} else {
					// pojedynczy element
					
					if(defaultKey < nodeTitleIndex) {
						// A lone value with no '(' or '|' yields items that carry the whole chunk,
						// paired by key. With nodeTitleIndex 3, defaultKey 1 gives keys 1 and 4,
						// defaultKey 4 gives keys 4 and 1, and defaultKey 7 (above 5) gives only
						// key 7.
						items.add(new TitledItem(rcsList.get(i),defaultKey,titleStart+i,false));
						items.add(new TitledItem(rcsList.get(i),defaultKey + nodeTitleIndex,titleStart+i,false));
					} else if(defaultKey >= nodeTitleIndex && defaultKey <= 5) {
						items.add(new TitledItem(rcsList.get(i),defaultKey,titleStart+i,false));
						items.add(new TitledItem(rcsList.get(i),defaultKey - nodeTitleIndex,titleStart+i,false));
					} else {
						// defaultKey > 5
					
						items.add(new TitledItem(rcsList.get(i),defaultKey,titleStart+i,false));
					}
				}
			}
		}
		
		return items;
	}

	/**
	 * Helper: rozbija tekst na tablice. Wiersze rozdziela '|', kolumny ';'.
	 */
	public static String[] [] parseTable(String clientsData,int entryIndex) {
		return parseGrid(clientsData,entryIndex);
	}

	/**
	 *  Helper: zwraca pierwsza kolumne tablicy
	 */
	public static String [] firstColumn(String paramPsLine) {
		// With one column, each '|' part must hold a single ';' field, and the first cell of every
		// row is copied out.
		String[][] allRecords = parseGrid(paramPsLine,1);
		
		String [] column = new String[allRecords.length];
		
		for(int i = 0; i < column.length; i++) {
			column[i] = allRecords[i][0];
		}
		
		return column;
	}

	public static String[][] parseRows(String thresholds,int n) {
		return parseGrid(thresholds,n);
	}

	// ------------- Metody Private -----------------------------
	
	private static String[][] parseGrid(String thresholds, int numColumns) {
		String[][] allLines = null;
		
		StringBuffer dummyLine = new StringBuffer(1024);
		DelimitedList restLineList = new DelimitedList(pipeSeparator);
		DelimitedList lineList = new DelimitedList(semicolon);
		
		restLineList.parse(thresholds);
		
		
		// Each row gets exactly numColumns slots. A row with fewer fields leaves nulls, and a row
		// with more fields throws ArrayIndexOutOfBoundsException. When the text yields no rows the
		// result stays null.
		if(restLineList.size() > 0) {
			// znamy liczbe wierszy i kolumn
			allLines = new String[restLineList.size()][numColumns];
		
			for(int i = 0; i < restLineList.size(); i++) {
				lineList.parse(restLineList.get(i));
			
				for(int j = 0; j < lineList.size(); j++) {
					allLines[i][j] = lineList.get(j);
				}
			}
		}
		
		return allLines;
	}
	
	/**
	 * Rozbija linie na elementy rozdzielone '|'; dla pustego wyniku zwraca null.
	 */
	public static String[] splitLines(String line) {
		String [] components = null;
		
		StringBuffer dummyLine = new StringBuffer(1024);
		DelimitedList lineList = new DelimitedList(pipeSeparator);
		
		lineList.parse(line);
		
		if(lineList.size() > 0) {
			components = new String[lineList.size()];
			
			for(int i = 0; i < lineList.size(); i++) {
				components[i] = lineList.get(i);
			}
		}
		
		return components;
	}
	
}

package pl.telleza.epromak.professional.common;

import java.util.ArrayList;
import java.util.Random;

import pl.telleza.epromak.professional.common.common.util.DelimitedList;

/**
 * Klasa przechowuje liste elementow oddzielanych '|',
 * oferuje metode next() ktora zwraca kolejne elementy
 * przydzielajac im kolejne wartosci indeksu.
 */
public class RotatingList {
    private final String[] items;
    private int index = -1;
    /**
     * Czy wybor pierwszego elementu ma byc losowy
     */
    private final boolean random;

    /**
     * Standardowy constructor
     *
     * @param items elementy oddzielone znakiem '|'.
     * @param random
     */
    public RotatingList(final String items, final boolean random) {
		if(items == null) {
			this.items = null;
            this.random = false;
			return;
		}
        this.random = random;
		DelimitedList l=new DelimitedList("|");
		l.parse(items);

		final ArrayList list = new ArrayList(l.size() + 1);

		for(int i=0;i<l.size();++i) {
			final String s = l.get(i);

			if(s==null)
				continue;
			
			final String s2 = s.trim();

			if(s2.length()<1)
				continue;

			list.add(s2);
		}

		if(list.size()>0) this.items = (String[])list.toArray(new String[list.size()]);
		else this.items = null;
	}

    /**
     * Metoda pobierajaca wartosci z listy.
     */
    public String next() {
        if (items == null || items.length == 0) {
            return null;
        } else if (items.length == 1) {
            index = 0;
        } else if ( random && index < 0) {
            index = new Random().nextInt(items.length);
        } else {
            // Three items without random give 0, 1, 2, 0, because index starts at -1.
            index = ++index % items.length;
        }
        return items[index];
	}
}

/*
 * Splits tag-marked text on angle brackets into a list of parsed tags, dropping closing tags.
 * toString joins the parsed tags back together. getBasketIsins groups isin parameters under the
 * basket named by the nearest preceding basket tag.
 */
package pl.telleza.epromak.professional.client.context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class TagDocument {
	
	private String source;
	
	private LinkedList tokens = new LinkedList();
	
	public TagDocument(String text) {
		if (text != null) {
			this.source = text;
			
			// Both brackets are delimiters, so plain text between tags also becomes a ParsedTag.
			StringTokenizer st = new StringTokenizer(source.toString(),"<>");
			while (st.hasMoreTokens()) {
				String token = st.nextToken().trim();
				if (token.length()>0) {
					// skip closing tags; self-closing tags are treated as opening ones
					if (token.charAt(0) != '/') {
	                    if (token.charAt(token.length()-1) == '/') {
	                        token = token.substring(0,token.length()-1);
	                    }
						ParsedTag pt = new ParsedTag(token);
						tokens.add(pt);
					}
				}
			}
		}
	}
	
	@Override
	public final String toString() {
		StringBuffer ret = new StringBuffer();
		for (Iterator i = tokens.iterator();i.hasNext();) {
			ParsedTag tag = (ParsedTag)i.next();
			ret.append(tag.toString());
		}
		return ret.toString();
	}
	
	
	/**
	 * Example: a basket tag with koszyk A, then an item tag with isin X, gives A mapped to a set
	 * holding X. Items seen before any basket tag are dropped.
	 */
	public final Map getBasketIsins() {
		Iterator i = tokens.iterator();
		Map ret = new HashMap();
		Set isins = null;
		while (i.hasNext()) {
			ParsedTag tag = (ParsedTag)i.next();
			if ("sUserKoszykiPap".equals(tag.getName())) {
				isins = new LinkedHashSet();
				String basketName = tag.getParamValue("koszyk");
				if (basketName != null) {
					ret.put(basketName,isins);
				}
			}
			if ("tRdfKoszykiPap".equals(tag.getName())) {
				if (isins != null) {
					isins.add(tag.getParamValue("isin"));
				}
			}
		}
		return ret;
	}

}

/*
 * Appends URL-encoded query parameters to a base URL and picks the separator from how the base
 * ends.
 */
package pl.telleza.epromak.professional.common.common.util;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import pl.telleza.epromak.professional.util.Logf;

public class UrlBuilder {
	static Logf log = new Logf(UrlBuilder.class);
	
	public static URL buildUrl(String baseUrl, QueryParam[] args) throws MalformedURLException {
		URL u = null;
		
		try {
			u = new URL(baseUrl);
		} catch (Exception e) {
			// Any parse failure of the base surfaces as MalformedURLException.
			throw new MalformedURLException(e.toString());
		}
		StringBuffer queryString = new StringBuffer(128);
		try {
			for (int i = 0; i < args.length; i++) {
				// UTF-8 form encoding, so a space becomes a plus sign.
				queryString.append(URLEncoder.encode(args[i].key, "UTF-8"));
				queryString.append("=");
				queryString.append(URLEncoder.encode(args[i].value, "UTF-8"));
				if (i < args.length-1)
					queryString.append("&");
			}
		} catch (UnsupportedEncodingException e) {
			log.error(e);
			// The fallback rebuilds the query from raw keys and values.
			queryString = new StringBuffer(128);
			for (int i = 0; i < args.length; i++) {
				queryString.append(args[i].key);
				queryString.append("=");
				queryString.append(args[i].value);
				if (i < args.length-1)
					queryString.append("&");
			}
		}
		
		String uu;
		String qs = queryString.toString();
		int qIndex = baseUrl.indexOf("?");
		if (qIndex == -1) {
			if (baseUrl.endsWith("/") || (u != null && !"".equals(u.getPath())))
				uu = baseUrl+"?"+qs;
			else
				uu = baseUrl+"/?"+qs;
		} else if (baseUrl.endsWith("?"))
			uu = baseUrl+qs;
		else if (baseUrl.endsWith("&"))
			uu = baseUrl+qs;
		else 
			uu = baseUrl+"&"+qs;
		return new URL(uu);
	}	
}

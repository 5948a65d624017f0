/*
 * Sets connect and read timeouts on a URL connection through reflection; each call is tried
 * separately, and any failure is silently ignored.
 */
package pl.telleza.epromak.professional.common.common.util;

import java.lang.reflect.Method;
import java.net.URLConnection;

public class TimeoutUtil {
	
	public static void setTimeouts(URLConnection con, int timeoutMs) {
		try {
			Method m = con.getClass().getMethod("setConnectTimeout", new Class[] {int.class});
			m.invoke(con, new Integer[]{new Integer(timeoutMs)});
		} catch (Exception e) {}
		try {
			Method m = con.getClass().getMethod("setReadTimeout", new Class[] {int.class});
			m.invoke(con, new Integer[]{new Integer(timeoutMs)});
		} catch (Exception e) {}
	}
}

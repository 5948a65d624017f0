/*
 * Holds one process-wide Apache HTTP client and cookie store, used to send JSON bodies to RPC
 * services with the session cookies obtained at login. setCookies must run first, because it
 * creates the client that the request methods use directly. Before each POST the XSRF-TOKEN
 * cookie, if present, is copied into the X-XSRF-TOKEN header, and LoginUtils reuses this header
 * step for its own requests.
 */
package pl.telleza.epromak.epmpluspush.connector.test;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import pl.telleza.epromak.epmpluspush.connector.utils.Utils;
import pl.telleza.professional.epmpluspush.common.connector.utils.ProxyUtils;

public class HttpClient {

    /**
     * Created lazily by setCookies with the URL passed there; later calls keep the first client,
     * whatever URL they pass.
     */
    private static DefaultHttpClient httpClient;

    /**
     * One store serves the whole process: cookies build up across setCookies calls, and
     * addCsrfToHeader reads the token from here.
     */
    private static CookieStore cookieStore = new BasicCookieStore();

    public static void setCookies(List<Cookie> cookies, String url) {
        if (httpClient == null) {
            httpClient = ProxyUtils.createDefaultHttpClient(url);
        }

        if (cookies != null && cookies.size() > 0) {
            for (Cookie cookie : cookies) {
                cookieStore.addCookie(cookie);
            }
        }

        httpClient.setCookieStore(cookieStore);
    }

    private static HttpResponse doRequest(String url, String data, boolean httpMethod) throws ClientProtocolException, IOException {
        HttpResponse response;
        // A false flag sends the data as a UTF-8 JSON POST; true sends a plain GET and ignores the
        // data.
        if (!httpMethod) {
    
            StringEntity reqEntity = new StringEntity(data, "UTF-8");
            reqEntity.setContentType("application/json");
            // With chunking off, the entity's known length is sent in a Content-Length header.
            reqEntity.setChunked(false);
            HttpPost httppost = new HttpPost(url);
            httppost.setEntity(reqEntity);
            httppost.setHeader("GwtRpcCommLayerClient-UserAgent", "GwtRpcCommLayerPojoClient");
    
            addCsrfToHeader(httppost);
    
            response = httpClient.execute(httppost);
        } else {
            HttpGet httpget = new HttpGet(url);
            response = httpClient.execute(httpget);
        }
    
        return response;
    }

    public static void addCsrfToHeader(HttpPost httppost) {
        String XSRF_COOKIE_NAME = "XSRF-TOKEN";
        String XSRF_HEADER_NAME = "X-XSRF-TOKEN";
        List<Cookie> cookiesList = cookieStore.getCookies();
        // Only the first cookie named XSRF-TOKEN is used; with no such cookie the request goes out
        // without the header.
        for (Cookie cookie : cookiesList) {
            if (cookie.getName().equals("XSRF-TOKEN")) {
                httppost.setHeader(XSRF_HEADER_NAME, cookie.getValue());
                return; 
            }
        }
    }

    /**
     * Synchronized, so calls from different threads use the single shared client one at a time.
     * The text is read before consume releases the entity, which lets the connection be reused.
     */
    public static synchronized String doRequestToService(String url, String serviceName, String req, boolean httpMethod) throws ClientProtocolException, IOException {
        HttpResponse resp = doRequest(url + serviceName, req, httpMethod);
        String responseText = Utils.getResposeText(resp.getEntity().getContent());
        EntityUtils.consume(resp.getEntity());
        return responseText;
    }
}

/*
 * Performs form-based login and logout over HTTP with its own lazily created Apache client, and
 * returns that client's cookies as the session for the rest of the program. Both public login
 * variants feed one private method. It URL-encodes the credentials and posts them with extra fixed
 * fields, then checks the HTTP status and a code/message marker in the body before returning
 * cookies. All requests carry the same user-agent header, and POSTs also carry the XSRF header
 * taken from HttpClient's cookie store. doRequestGET uses the client without creating it, so login
 * or logout must have run first.
 */
package pl.telleza.epromak.epmpluspush.connector.utils;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.util.EntityUtils;

import pl.telleza.epromak.epmpluspush.connector.exceptions.LoginException;
import pl.telleza.epromak.epmpluspush.connector.exceptions.LogoutException;
import pl.telleza.epromak.epmpluspush.connector.test.HttpClient;
import pl.telleza.epromak.professional.common.ModuleInfo;
import pl.telleza.epromak.professional.util.Logf;
import pl.telleza.professional.epmpluspush.common.connector.utils.ProxyUtils;

public class LoginUtils {

    /**
     * Created on the first doRequest or logout call and kept for the process, so its cookie store
     * holds the session set by login.
     */
    private static DefaultHttpClient httpClient;

    private static Logf log = new Logf(LoginUtils.class);

    public static List<Cookie> login(String loginUrl, String user, String password, Locale locale) throws LoginException {
        // Sends the credentials as the form fields j_username and j_password.
        return login(loginUrl, "j_username", "j_password", user, password, locale);
    }

    public static List<Cookie> loginByIdSes(String loginUrl, String idLog, String idSes, Locale locale) throws LoginException {
        // Same flow as login, but the two values are sent as the idlog and idses fields.
        return login(loginUrl, "idlog", "idses", idLog, idSes, locale);
    }

    private static List<Cookie> login(String loginUrl, String userName, String passwordName, String user, String password, Locale locale) throws LoginException {
        CookieHandler.getDefault();

        try {
            // Encoding stops characters such as & or = in the values from breaking the form body.
            user = URLEncoder.encode(user, "UTF-8");
            password = URLEncoder.encode(password, "UTF-8");

            String language = locale.getLanguage();

            // Example: user "a b", password "x" and locale pl give
            // j_username=a+b&j_password=x&ajax=true&system=epmpro&locale=pl.
            String requestData = userName + "=" + user + "&" + passwordName + "=" + password + "&ajax=true&system=epmpro&locale=" + language;

            // The module version is appended only when the system property EpmProfStandAloneApp
            // equals "true", ignoring case; a missing property parses as false.
            boolean epmStandAloneApp = Boolean.parseBoolean(System.getProperty("EpmProfStandAloneApp"));

            if (epmStandAloneApp) {
                String epmProVersion = ModuleInfo.DISPLAY_VERSION;
                requestData = requestData + "&epmProVersion=" + epmProVersion;
            }

            HttpResponse response = doRequest(loginUrl, requestData);

            int statusCode = response.getStatusLine().getStatusCode();

            // Any status other than 200 or 302 fails the login, with 0 as the code and the body
            // text as the message.
            if ((statusCode != 200) && (statusCode != 302)) {
                String responseText = Utils.getResposeText(response.getEntity().getContent());
                throw new LoginException(statusCode, 0, responseText);
            }
            
            String responseText = Utils.getResposeText(response.getEntity().getContent());
            // A 200 or 302 reply may still report failure in its body through the markers "code:",
            // "message:" and "url:". The text between them is taken as the code and the message.
            int idxCode = responseText.indexOf("code:");

            if (idxCode != -1) {
                int idxMsg = responseText.indexOf("message:");
                // Example: the body code:5message:Bad url:/x yields code 5 and message "Bad "; a
                // code of exactly "null" means success and the method goes on.
                String codeS = responseText.substring(idxCode + "code:".length(), idxMsg);

                if (!codeS.equals("null")) {
                    int code = Integer.parseInt(codeS);
                    int idxUrl = responseText.indexOf("url:");
                    String errorMessage = responseText.substring(idxMsg + "message:".length(), idxUrl);
                    throw new LoginException(statusCode, code, errorMessage);
                }
            }

            EntityUtils.consume(response.getEntity());
            // The cookies come from this class's own client, so they include any set by earlier
            // requests made through it.
            List<Cookie> cookies = httpClient.getCookieStore().getCookies();
           
            // Secure cookies are turned into plain ones so they are sent over non-SSL connections as well
            for(Cookie cookie : cookies) {
                if (cookie.isSecure()) {
                    log.info("Cookie secure => " + cookie.getName());
                    BasicClientCookie bc = (BasicClientCookie) cookie;
                    bc.setSecure(false);
                }
            }

            return cookies;

        } catch (IOException exception) {
            throw new LoginException(exception);
        }
    }

    private static HttpResponse doRequest(String url, String data) throws ClientProtocolException, IOException {
        if (httpClient == null) {
            httpClient = ProxyUtils.createDefaultHttpClient(url);
        }

        HttpPost httppost = new HttpPost(url);
        httppost.setHeader("GwtRpcCommLayerClient-UserAgent", "GwtRpcCommLayerPojoClient");

        // No charset is given here; the credential values are already URL-encoded before they
        // reach this body.
        StringEntity reqEntity = new StringEntity(data);

        reqEntity.setContentType("application/x-www-form-urlencoded");
        reqEntity.setChunked(false);

        httppost.setEntity(reqEntity);

        // Reads the XSRF token from HttpClient's shared store, not from this class's client, so
        // the header appears only once that store holds the token.
        HttpClient.addCsrfToHeader(httppost);

        HttpResponse response = httpClient.execute(httppost);

        return response;
    }

    public static void doRequestGET(String url) throws ClientProtocolException, IOException {
        HttpGet httpget = new HttpGet(url);
        httpget.setHeader("GwtRpcCommLayerClient-UserAgent", "GwtRpcCommLayerPojoClient");

        HttpResponse response = httpClient.execute(httpget);

        // The body is discarded; consuming it releases the connection for the next request.
        EntityUtils.consume(response.getEntity());
    }

    /**
     * Returns true on 200 or 302 and false on any other status; transport errors become
     * LogoutException.
     */
    public static boolean logout(String url) throws LogoutException {
        log.info("Wykonuje logout " + url);
        
        if (httpClient == null) {
            httpClient = ProxyUtils.createDefaultHttpClient(url);
        }

        try {
            // Posts an empty body through the same path as login, so the user-agent and XSRF
            // headers are added the same way.
            HttpResponse response = doRequest(url, "");
    
            int statusCode = response.getStatusLine().getStatusCode();
            if ((statusCode == 200) || (statusCode == 302)) {
                EntityUtils.consume(response.getEntity());
                return true;
            } else {
                return false;
            }
        } catch (ClientProtocolException e) {
            throw new LogoutException(e);
        } catch (IOException e) {
            throw new LogoutException(e);
        }
    }

}

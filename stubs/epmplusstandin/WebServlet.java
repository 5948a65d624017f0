/*
 * Stand-in for the broker's epmPlus back end, for local runs and tests: the plain HTTP part under
 * /epmplus/.
 *   POST login   form j_username, j_password (and ajax, system, locale): a right password opens an
 *                HTTP session (cookie JSESSIONID, path /epmplus) and answers "code:nullmessage:url:";
 *                a wrong one answers "code:<n>message:<text>url:" with status 200, as the client's
 *                LoginUtils reads it. A login by idlog/idses (handed over by the broker's web page)
 *                is accepted when idses is the JSESSIONID of a live session of that login.
 *   POST logout  ends the session.
 *   GET  httpDispatcher/dane/papiery.xml?gielda=ID (the client asks with "//dane"): the instruments
 *                of the exchange, with an ETag.
 *   GET  httpDispatcher/dane/doChangeLocaleProf?locale=xx: keeps the client's language.
 */
package epmplusstandin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

final class WebServlet extends HttpServlet {

    /** The error code a wrong user or password gets. */
    static final int BAD_CREDENTIALS = 1;

    private final Ledger ledger;

    WebServlet(Ledger ledger) {
        this.ledger = ledger;
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String path = req.getServletPath();
        if ("/login".equals(path)) {
            login(req, resp);
        } else if ("/logout".equals(path)) {
            HttpSession http = req.getSession(false);
            if (http != null) {
                http.invalidate();
            }
            text(resp, "text/plain", "OK", null);
        } else {
            resp.sendError(HttpServletResponse.SC_NOT_FOUND);
        }
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        ClientSession session = RpcServlet.session(req);
        String path = req.getPathInfo() == null ? "" : req.getPathInfo();
        if (!"/httpDispatcher".equals(req.getServletPath())) {
            resp.sendError(HttpServletResponse.SC_NOT_FOUND);
        } else if (session == null) {
            resp.sendError(HttpServletResponse.SC_UNAUTHORIZED, "Not logged in");
        } else if (path.endsWith("/dane/papiery.xml")) {
            String exchange = req.getParameter("gielda");
            if (exchange != null && !Ledger.EXCHANGE.equals(exchange)) {
                resp.sendError(HttpServletResponse.SC_NOT_FOUND, "Unknown exchange " + exchange);
                return;
            }
            String xml = papers();
            String etag = "\"" + Integer.toHexString(xml.hashCode()) + "\"";
            if (etag.equals(req.getHeader("If-None-Match"))) {
                resp.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
                return;
            }
            text(resp, "text/xml", xml, etag);
        } else if (path.endsWith("/dane/doChangeLocaleProf")) {
            session.locale = req.getParameter("locale");
            text(resp, "text/plain", "OK", null);
        } else {
            resp.sendError(HttpServletResponse.SC_NOT_FOUND);
        }
    }

    private void login(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String login = req.getParameter("j_username");
        String password = req.getParameter("j_password");
        Ledger.User user = login == null ? null : ledger.authenticate(login, password);
        if (user == null && req.getParameter("idlog") != null) {
            org.eclipse.jetty.server.session.SessionHandler sessions = ((org.eclipse.jetty.server.Request) req).getSessionHandler();
            HttpSession page = sessions.getSession(sessions.getSessionIdManager().getId(req.getParameter("idses")));
            ClientSession pageSession = page == null ? null : (ClientSession) page.getAttribute(ClientSession.ATTRIBUTE);
            user = pageSession != null && pageSession.user.login.equals(req.getParameter("idlog")) ? pageSession.user : null;
        }
        if (user == null) {
            System.out.println("[web] login refused for " + (login != null ? login : "idlog " + req.getParameter("idlog")));
            text(resp, "text/plain", "code:" + BAD_CREDENTIALS + "message:Nieprawid\u0142owy login lub has\u0142o.url:", null);
            return;
        }
        HttpSession old = req.getSession(false);
        if (old != null) {
            old.invalidate();
        }
        req.getSession(true).setAttribute(ClientSession.ATTRIBUTE, new ClientSession(user, req.getParameter("locale")));
        System.out.println("[web] login " + user.login + ", push token " + user.pushToken);
        text(resp, "text/plain", "code:nullmessage:url:", null);
    }

    /**
     * papiery.xml: fields KOD_PW (ISIN, the key), SKROT, TYP_PW, RYNKI_ZLECEN, STANDARD,
     * GRUPA_NOTOWAN, WALUTA, NAZWA, PRIIP, KID (link), ZBIOR_ISIN (MiFID II target-market set);
     * the client reads 0-4, 6 and 8-10.
     */
    private String papers() {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        b.append("<dataset schema=\"KOD_PW;SKROT;TYP_PW;RYNKI_ZLECEN;STANDARD;GRUPA_NOTOWAN;WALUTA;NAZWA;PRIIP;KID;ZBIOR_ISIN\">\n");
        for (Ledger.Instrument i : ledger.instruments.values()) {
            b.append("<r v=\"").append(i.isin).append(';').append(i.ticker).append(';').append(i.type.name()).append(';')
                    .append(i.markets.length() > 0 ? i.markets : "-").append(';').append(i.isFutures() ? "F" : "A").append(';')
                    .append(i.group).append(';').append(Ledger.CURRENCY).append(';').append(i.name).append(';').append(i.priip).append(";;")
                    .append(i.isinSet).append("\"/>\n");
        }
        return b.append("</dataset>\n").toString();
    }

    private static void text(HttpServletResponse resp, String type, String body, String etag) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        resp.setStatus(HttpServletResponse.SC_OK);
        resp.setContentType(type + ";charset=UTF-8");
        if (etag != null) {
            resp.setHeader("ETag", etag);
        }
        resp.setContentLength(bytes.length);
        resp.getOutputStream().write(bytes);
    }
}

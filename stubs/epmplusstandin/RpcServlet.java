/*
 * Stand-in for the broker's epmPlus back end, for local runs and tests: the RPC dispatcher,
 * POST /epmplus/rpcDispatcher/{apiDane,apiStan,apiZlecenia,apiDyspozycje}ServiceFacade. The body is
 * a Java-serialized GwtRpcCommLayerPojoRequest whose parameters come each in an EpmTypeWrapper
 * (value and declared class); the facade method of that name and those parameter classes answers,
 * and its result, or the RPC exception it threw, goes back in a Java-serialized
 * GwtRpcCommLayerPojoResponse. A method the stand-in does not serve answers RPCTechnicalException.
 * Without a logged-in session the answer is HTTP 401.
 */
package epmplusstandin;

import com.seguedevelopment.gwtrpccommlayer.shared.GwtRpcCommLayerPojoRequest;
import com.seguedevelopment.gwtrpccommlayer.shared.GwtRpcCommLayerPojoResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCTechnicalException;
import pl.telleza.epromak.epmplus.api.dto.impl.base.EpmTypeWrapper;

final class RpcServlet extends HttpServlet {

    static final String CONTENT_TYPE = "binary/octet-stream";

    private final Ledger ledger;
    private final EpmPlusStandIn server;

    RpcServlet(Ledger ledger, EpmPlusStandIn server) {
        this.ledger = ledger;
        this.server = server;
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        ClientSession session = session(req);
        if (session == null) {
            resp.sendError(HttpServletResponse.SC_UNAUTHORIZED, "Not logged in");
            return;
        }
        String service = req.getPathInfo() == null ? "" : req.getPathInfo().replace("/", "");
        Object facade = facade(service, session);
        if (facade == null) {
            resp.sendError(HttpServletResponse.SC_NOT_FOUND, "No such service " + service);
            return;
        }
        GwtRpcCommLayerPojoRequest request;
        try {
            request = (GwtRpcCommLayerPojoRequest) new ObjectInputStream(req.getInputStream()).readObject();
        } catch (ClassNotFoundException | ClassCastException e) {
            resp.sendError(HttpServletResponse.SC_BAD_REQUEST, "Not an RPC request: " + e);
            return;
        }
        Serializable result = invoke(service, facade, request);
        byte[] body = serialize(result);
        if (body == null) {
            body = serialize(new RPCTechnicalException("Odpowied\u017a serwera zast\u0119pczego nie da si\u0119 przes\u0142a\u0107"));
        }
        resp.setStatus(HttpServletResponse.SC_OK);
        resp.setContentType(CONTENT_TYPE);
        resp.setContentLength(body.length);
        resp.getOutputStream().write(body);
    }

    static ClientSession session(HttpServletRequest req) {
        HttpSession http = req.getSession(false);
        return http == null ? null : (ClientSession) http.getAttribute(ClientSession.ATTRIBUTE);
    }

    private Object facade(String service, ClientSession session) {
        if ("apiDaneServiceFacade".equals(service)) {
            return new DaneFacade(ledger, session, server);
        } else if ("apiStanServiceFacade".equals(service)) {
            return new StanFacade(ledger, session, server);
        } else if ("apiZleceniaServiceFacade".equals(service)) {
            return new ZleceniaFacade(ledger, session, server);
        } else if ("apiDyspozycjeServiceFacade".equals(service)) {
            return new DyspozycjeFacade(ledger, session);
        }
        return null;
    }

    /** The facade method's result, or the RuntimeException it threw, as the response instance. */
    static Serializable invoke(String service, Object facade, GwtRpcCommLayerPojoRequest request) {
        List<Serializable> params = request.getMethodParameters();
        int n = params == null ? 0 : params.size();
        Class<?>[] types = new Class<?>[n];
        Object[] values = new Object[n];
        for (int i = 0; i < n; i++) {
            Object p = params.get(i);
            if (p instanceof EpmTypeWrapper) {
                types[i] = ((EpmTypeWrapper) p).getType();
                values[i] = ((EpmTypeWrapper) p).getValue();
            } else {
                types[i] = p == null ? null : p.getClass();
                values[i] = p;
            }
        }
        Method method = find(facade.getClass(), request.getMethodName(), types);
        System.out.println("[rpc] " + service + "." + request.getMethodName() + (method == null ? " (not served)" : ""));
        if (method == null) {
            return new RPCTechnicalException("Serwer zast\u0119pczy nie obs\u0142uguje metody " + service + "." + request.getMethodName());
        }
        try {
            return (Serializable) method.invoke(facade, values);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (!(cause instanceof pl.telleza.epromak.epmplus.api.dto.exceptions.RPCException)) {
                cause.printStackTrace();
                return new RPCTechnicalException("B\u0142\u0105d serwera zast\u0119pczego: " + cause);
            }
            return (Serializable) cause;
        } catch (IllegalAccessException | IllegalArgumentException e) {
            return new RPCTechnicalException("B\u0142\u0105d wywo\u0142ania " + request.getMethodName() + ": " + e);
        }
    }

    /** The public method of that name whose parameter classes are the declared ones (null: any). */
    private static Method find(Class<?> c, String name, Class<?>[] types) {
        for (Method m : c.getMethods()) {
            if (!m.getName().equals(name) || m.getDeclaringClass() == Object.class || m.getParameterCount() != types.length) {
                continue;
            }
            Class<?>[] declared = m.getParameterTypes();
            boolean same = true;
            for (int i = 0; i < types.length && same; i++) {
                same = types[i] == null || declared[i].equals(types[i]);
            }
            if (same) {
                return m;
            }
        }
        return null;
    }

    private static byte[] serialize(Serializable result) {
        GwtRpcCommLayerPojoResponse response = new GwtRpcCommLayerPojoResponse();
        response.setResponseInstance(result);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(response);
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            System.out.println("[rpc] cannot serialize " + (result == null ? null : result.getClass().getName()) + ": " + e);
            return null;
        }
    }
}

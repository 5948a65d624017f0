/*
 * A packet source that turns its status callbacks into connection states on the client context
 * held by WindowManager.
 */
package pl.telleza.epromak.professional.client.xdp.login;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.ConnectionStatus;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.common.CommonPacketSource;
import pl.telleza.epromak.professional.common.RotatingList;
import pl.telleza.epromak.professional.common.extra.LoginAndPassword;

class SyncStatusConnection extends CommonPacketSource {
    
    final XdpConnector connector;

    SyncStatusConnection(XdpConnector connector, int connectionType, RotatingList serverList, boolean log, LoginAndPassword authenticate) {
        super(connectionType, serverList, log, authenticate);
        this.connector = connector;
    }

    @Override
    protected void notifyStatus(String status, int type) {
        ClientContext context = WindowManager.getInstance().getContext();
        // When there is no context yet, the status is dropped.
        if (context != null) {
            // Locks the context so that this state update does not interleave with other code
            // synchronizing on it.
            synchronized (context) {
                // The status text is ignored; only type chooses the state. Type 0 means
                // synchronized and type 1 means synchronizing. Any other value, say 3, also means
                // synchronizing, with the message "trwa łączenie z XDP (3)".
                switch (type) {
                    case 0:
                        context.getConnection().updateState(ConnectionStatus.CONNECTED_SYNCHRONIZED, null);
                        break;
                    case 1:
                        context.getConnection().updateState(ConnectionStatus.STILL_SYNCHRONIZING, "trwa łączenie z XDP");
                        break;
                    default:
                        context.getConnection().updateState(ConnectionStatus.STILL_SYNCHRONIZING, "trwa łączenie z XDP (" + String.valueOf(type) + ")");
                        break;
                }
            }
        }
    }
    
}

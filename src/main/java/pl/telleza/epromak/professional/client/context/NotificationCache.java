package pl.telleza.epromak.professional.client.context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieKomunikatRynkowyDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.EventSink;

/**
 * Cache dla komunikatow rynkowych, kazdy rachunek ma <code>Map</code>
 *
 */
public class NotificationCache {
    private transient EventSink memDb;
    private Map<Integer, SortedMap<String, MarketMessage>> messagesByAccount = new HashMap<>();
    private boolean keepHistory;
    private Map<Integer, List<MarketMessage>> historyByAccount = new HashMap<>();

    public synchronized void setMemDb(EventSink memDb) {
        this.memDb = memDb;
    }

    /**
     * Called by the information-services window with the context's account. The cache keys its
     * messages by the account selected in WindowManager when each one arrives (see addMessage), so
     * the account needs no copy here.
     */
    public void setAccount(Integer account) {
    }

    /**
     * Dodanie komunikatu do cache'u.
     *
     * Dodanie komunikatu do cache bufora dla wybranego rachunku. W przypadku, gdy
     * rachunek nie posiada wczesniejszego cache komunikatow, to jest on najpierw tworzony.
     *
     * @param windowId
     *            nr okna, dla ktorego cecze komunikat (nieuzywany)
     * @param m
     *            Komunikat do dodania
     * @return true - jesli komunikatu o tym id nie bylo w cache, false - jesli juz byl
     */
    public synchronized boolean addMessage(Integer windowId, MarketMessage m) {
        // Messages are keyed by the account selected in the WindowManager, not by windowId, which
        // this method never reads.
        Integer selAccId;
        selAccId = WindowManager.getInstance().getSelectedAccountId();

        boolean uniq;
        // Uniqueness is checked before the put below, because a put with the same id replaces the
        // older entry and the message would then always look present.
        SortedMap<String, MarketMessage> messages = messagesByAccount.get(selAccId);
        if (messages == null) {
            uniq = true;
        } else {
            uniq = isUnique(messages, m);
        }

        if (messages == null) {
            // Keys are ids as strings in reverse string order, so ids "9", "10", "100" are held as
            // "9", "100", "10", not by numeric value.
            messages = new TreeMap<String, MarketMessage>(Collections.reverseOrder());
            messagesByAccount.put(selAccId, messages);
        }
        // At most one entry is kept per id. A repeated id replaces the stored message even though
        // this method then returns false.
        messages.put(m.messageId.toString(), m);
        // An event is posted only for the account shown in the context, or when the selected id is
        // -1. memDb must already be set, since it is used here without a check.
        if (selAccId.intValue() == WindowManager.getInstance().getContext().getAccountNumber().intValue() || selAccId.intValue() == -1) {
            MarketMessageEvent cp = new MarketMessageEvent(ChangeEvent2.TYPE_DANE_PUSH, m);
            this.memDb.post(cp);
        }
        // History keeps every call in arrival order, duplicates included.
        if (keepHistory) {
            List<MarketMessage> history = historyByAccount.get(selAccId);
            if (history == null) {
                history = new ArrayList<>();
            }
            history.add(m);
            historyByAccount.put(selAccId, history);
        }
        return uniq;
    }

    /**
     * Dodanie komunikatu do cache'u.
     *
     * Komunikat jest opakowywany w <code>MarketMessage</code> i dodawany do cache bufora dla wybranego rachunku.
     *
     * @param windowId
     *            nr okna, dla ktorego cecze komunikat (nieuzywany)
     * @param m
     *            przekazywany jako parametr Message
     * @return true - jesli komunikatu o tym id nie bylo w cache, false - jesli juz byl
     */
    public synchronized boolean addMessage(Integer windowId, PowiadomienieKomunikatRynkowyDTO m) {
        return addMessage(windowId, new MarketMessage(m));
    }

    /**
     * Pobranie wszystkich komunikatow dla okna
     *
     * @param accountId
     * @return komunikaty lub null
     */
    public synchronized MarketMessage[] getMessages(Integer accountId) {
        // Look up by the same account id that addMessage used as the key. Returns messages in the
        // map's reverse key order.
        Map<String, MarketMessage> messages = this.messagesByAccount.get(accountId);
        if (messages != null) {
            return messages.values().toArray(new MarketMessage[messages.size()]);
        } else {
            return null;
        }
    }

    /**
     * Ids are compared in the same string form that is used as the map key.
     */
    private boolean isUnique(SortedMap<String, MarketMessage> messages, MarketMessage m) {
        Set<String> keys = messages.keySet();
        for (String key : keys) {
            MarketMessage message = messages.get(key);

            if (message.messageId.toString().equals(m.messageId.toString())) {
                return false;
            }
        }
        return true;
    }
}

/*
 * Tracks which keys each session id has registered and accumulates comma-terminated key lists in
 * an added and a removed buffer. The register, unregister and resendAll methods only append to
 * these buffers. Nothing leaves until sendPending serializes both buffers with the full-sync flag
 * and hands the result to the cache cleaner. All public methods lock the instance, so buffers,
 * pending keys and session sets change together.
 */
package pl.telleza.epromak.professional.common;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import pl.telleza.epromak.professional.common.common.util.CacheCleaner;
import pl.telleza.epromak.professional.common.dbsource.stats.RequestSerializer;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Zbiera klucze rejestrowane przez poszczegolne sesje i przekazuje
 * dodane oraz usuniete klucze dalej w postaci serializowanej.
 */
public class PendingChanges {
    /**
     * Maps a session id to the set of keys that session holds. A session is dropped from the map
     * once its set becomes empty.
     */
    private Map sessions;
    /**
     * Keys registered by any session; appendChanges uses this set to tell keys that are new.
     */
    private Set pendingKeys;
    private CacheCleaner target;
    private StringBuffer addedBuffer;
    private StringBuffer removedBuffer;
    /**
     * Set when unregistering leaves keys held by no session; cleared only by a successful send.
     */
    private boolean needsFullSync = false;
    static Logf log = new Logf(PendingChanges.class);

    /**
     * Utworz.
     *
     * @param target
     */
    public PendingChanges(CacheCleaner target) {
        this.target = target;
        this.sessions = new ConcurrentHashMap();
        this.pendingKeys = new HashSet();
        this.addedBuffer = new StringBuffer();
        this.removedBuffer = new StringBuffer();
    }

    /**
     * Rejestruje klucze sesji o podanym id i dopisuje zmiany do buforow.
     *
     * @param id
     * @param added
     * @param removed
     * @param all
     */
    public synchronized void register(long id, List added, List removed, List all) {
        Long key = new Long(id);
        Set ids = (Set) sessions.get(key);
        Set sel = union(all, added);

        if (ids != null) {
            if (added != null && added.size() != 0) {
                ids.addAll(sel);
            }
        } else {
            if (sel != null && !sel.isEmpty()) {
                sessions.put(key, sel);
            }
        }

        // Must run before pendingKeys is updated. Otherwise every added key would already look
        // pending and none would be appended. For example, if session 1 adds "a", then "a," is
        // appended; if session 2 later adds "a", it is skipped.
        appendChanges(added, removed, false);

        if (sel != null) {
            pendingKeys.addAll(sel);
        }
    }

    /**
     * Passing true bypasses the pending check, so every known key is appended again.
     */
    public synchronized void resendAll() {
        List all = new ArrayList(pendingKeys);
        appendChanges(all, null, true);
    }

    /**
     * Dopisuje dodane i usuniete klucze do buforow.
     *
     * @param added
     * @param removed
     * @param all
     */
    private synchronized void appendChanges(List added, List removed, boolean all) {
        if (added != null && added.size() > 0) {
            for (String k : (List<String>)added) {
                if (all || !pendingKeys.contains(k)) {
                    addedBuffer.append(k).append(",");
                }
            }
        }
        if (removed != null && removed.size() > 0) {
            for (String k : (List<String>)removed) {
                removedBuffer.append(k).append(",");
            }
        }
    }

    public synchronized void unregister(Long id, List added, List removed) {
        Set sel = union(removed, added);
        Set fin = new HashSet();

        if (sel != null && !sel.isEmpty()) {
            // Unsent changes go out first, so they do not join this unregistration.
            sendPending();

            for (String k : (Set<String>)sel) {
                boolean remove = true;
                // Removing from a ConcurrentHashMap while iterating its key set is allowed, so an
                // emptied session can be dropped inside this loop.
                for (Long idk : (Set<Long>)sessions.keySet()) {
                    if (!id.equals(idk) && ((Set)sessions.get(idk)).contains(k)) {
                        remove = false;
                    } else if (id.equals(idk)) {
                        ((Set)sessions.get(idk)).remove(k);
                        if (((Set)sessions.get(idk)).size() == 0) {
                            sessions.remove(idk);
                        }
                    }
                }
                // A key is kept in fin if another session still holds it or if it was never
                // pending; otherwise it leaves pendingKeys.
                if (!remove || !pendingKeys.contains(k)) {
                    fin.add(k);
                } else {
                    pendingKeys.remove(k);
                }
            }

            // For example, with sessions 1:{a,b} and 2:{b}, unregistering 1 with removed [a,b]
            // leaves sel={a}, appends "a," and sets the full-sync flag.
            sel.removeAll(fin);

            for (String k : (Set<String>)sel) {
                addedBuffer.append(k).append(",");
            }

            if (sel.size() > 0) {
                this.needsFullSync = true;
            }
        }
    }

    public synchronized void sendPending() {
        String s = null;
        try {
            // If serializing or onMessage throws, the buffers and flag are left as they are, so
            // the next call sends the accumulated content again.
            if (addedBuffer.length() > 0 || removedBuffer.length() > 0) {
                s = RequestSerializer.serialize(addedBuffer, removedBuffer, needsFullSync);

                target.onMessage(s);
                addedBuffer = new StringBuffer();
                removedBuffer = new StringBuffer();
                this.needsFullSync = false;
            }
        } catch (Exception ex) {
            log.error(s);
        }
    }

    /**
     * Never returns null: if both lists are null or empty, the result is an empty set.
     */
    private Set union(List c1, List c2) {
        Set ids = new HashSet();
        if (c2 != null && !c2.isEmpty()) {
            ids.addAll(c2);
        }
        if (c1 != null && !c1.isEmpty()) {
            ids.addAll(c1);
        }
        return ids;
    }

}

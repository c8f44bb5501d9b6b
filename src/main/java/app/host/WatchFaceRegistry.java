/*
 * Lazily created singleton holding two string-keyed maps, one of edit sessions and one of
 * edit-request callbacks, plus the two interfaces those maps store.
 */
package app.host;

import java.util.HashMap;

public class WatchFaceRegistry {

    public static volatile WatchFaceRegistry instance;
    public HashMap<String, EditSessionBase> sessions = new HashMap<>();
    public HashMap<String, EditCallback> listeners = new HashMap<>();

    public static WatchFaceRegistry getInstance() {
        if (instance == null) {
            synchronized (WatchFaceRegistry.class) {
                if (instance == null) {
                    instance = new WatchFaceRegistry();
                }
            }
        }
        return instance;
    }


    public EditSessionBase getSession(String watchFaceKey) {
        // Returns null when no session is stored under the key.
        return sessions.get(watchFaceKey);
    }

    public void setEditCallback(String watchFaceKey, EditCallback callback) {
        // Replaces any callback already stored under the same key.
        listeners.put(watchFaceKey, callback);
    }

    public void removeEditCallback(String watchFaceKey) {
        listeners.remove(watchFaceKey);
    }

    public interface EditCallback {
        void onEditRequested();
    }

    public interface EditSessionBase {
    }

}

package app.host;

import java.util.HashMap;

public class WatchFaceRegistry {

    public static volatile WatchFaceRegistry instance;
    public HashMap<String, EditSessionBase> tags = new HashMap<>();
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


    public interface EditCallback {
        void onEvent();
    }

    public interface EditSessionBase {
    }

}

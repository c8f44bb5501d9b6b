/*
 * Hosts one watch face in the launcher. The view reads the style config and owns a background
 * HandlerThread, and it turns launcher callbacks into messages so that engine creation, lifecycle
 * steps, events and style updates run one at a time on that thread. Calls toward the launcher go
 * through LauncherBridgeHelper, which exists only after setTag receives an IBinder. A long press
 * either starts a registered edit session or opens the edit activity. When the app is debuggable,
 * the layout also registers the screenshot-mode receiver that its static accessors serve.
 */
package app.watchface.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.host.DebugBroadcastHelper;
import app.host.WatchFaceRegistry;
import app.watchface.edit.WatchFaceEditSession;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.AppExecutors;
import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.edit.ConfigManager;
import com.heytap.wearable.support.watchface.runtime.BaseWatchFaceView;
import com.heytap.wearable.support.watchface.runtime.Constants;
import com.heytap.wearable.support.watchface.runtime.ILauncherCallback;
import com.heytap.wearable.support.watchface.runtime.ILauncherCommand;
import com.heytap.wearable.support.watchface.runtime.LauncherBridgeHelper;
import com.heytap.wearable.support.watchface.runtime.config.WatchFaceConfig;
import com.heytap.wearable.support.watchface.runtime.protocol.location.LocationConfig;

public abstract class WatchFaceLayout extends BaseWatchFaceView implements View.OnTouchListener, View.OnLongClickListener, ILauncherCommand, WatchFaceRegistry.EditCallback {

    public static final String TAG = "WatchFaceLayout";

    /**
     * Lifecycle, event and style callbacks are posted to this handler, so they run in arrival
     * order on thread.
     */
    public Handler handler;
    public HandlerThread thread;
    /**
     * Null until the CREATE lifecycle message runs initEngine; the forwarding methods check it, so
     * callbacks that arrive before creation are dropped.
     */
    public StyleWatchFaceEngine engine;
    public String watchFaceKey;
    public Context context;

    /**
     * Handed to the engine as its watchFaceConfig, so the layout and the engine share one config
     * object.
     */
    public WatchFaceConfig config;
    /**
     * Assigned only in setTag when the tag is an IBinder; methods that call it assume setTag has
     * already run.
     */
    public LauncherBridgeHelper launcherHelper;

    /**
     * Field initializers run after super and before this body, so messageCallback and
     * screenshotReceiver are already set when they are used here. cardIndexHint becomes the
     * config's current style index before any engine exists.
     */
    public WatchFaceLayout(Context context, int cardIndexHint) {
        super(context);
        this.context = context;
        thread = new HandlerThread("WatchFaceLayout");
        thread.start();
        handler = new Handler(thread.getLooper(), messageCallback);

        String className = getWatchFaceServiceClassName();
        // The key is the package name, a slash, then the service class name; it identifies this
        // face to the registry and to LauncherBridgeHelper.
        watchFaceKey = context.getPackageName() + "/" + className;

        // 读 config,后续传给 Engine
        String packageName = context.getPackageName();
        config = ConfigManager.getInstance().getWatchFaceConfig(getContext(), packageName, className);
        config.setCurrentStyleIndex(cardIndexHint);

        setOnLongClickListener(this);
        setHapticFeedbackEnabled(false);
        // Registration depends on the debuggable check; destroy repeats the same check before
        // unregistering.
        if (DebugBroadcastHelper.getInstance(this.context).isDebuggable(this.context)) {
            SdkDebugLog.d(TAG, "Debuggable, registerReceiver");
            IntentFilter intentFilter = new IntentFilter();
            //进入屏幕截图模式
            intentFilter.addAction("heywatchface.action.SCREENSHOT_MODE_ENABLE");
            //退出屏幕截图模式
            intentFilter.addAction("heywatchface.action.SCREENSHOT_MODE_DISABLE");
            DebugBroadcastHelper.getInstance(context).registerLocalReceiver(screenshotReceiver, intentFilter);
        }

    }

    // ==================== 子类扩展点 ==================== //

    public abstract StyleWatchFaceEngine createEngine(Context context);

    /**
     * 子类返回表盘Service的类名.
     */
    public abstract String getWatchFaceServiceClassName();


    //====================拦截触摸事件====================//
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Every touch goes to the engine when it exists. Returning false leaves the event
        // unconsumed, so the view's own handling, including the long-click listener, still
        // receives it.
        if (null != engine) {
            engine.handleTouch(v, ev);
        }
        return false;
    }

    /**
     * msg.what selects the work: 1 is a lifecycle change with the state in arg1, 2 is an event
     * with its id in arg1 and its payload as message data, and 3 and 4 are a style update and a
     * storage reload with the index in arg1. Returning false lets Handler.handleMessage run too,
     * which does nothing for a plain Handler.
     */
    public Handler.Callback messageCallback = (Message msg) -> {
        switch (msg.what) {
            // 生命周期变化
            case 1:
                switch (msg.arg1) {
                    // CREATE must come first for the other states to do anything, since they all
                    // skip while engine is null.
                    case Constants.WatchFace.LIFECYCLE_STATE_CREATE:
                        initEngine();
                        break;
                    case Constants.WatchFace.LIFECYCLE_STATE_START:
                        notifyVisible();
                        break;
                    case Constants.WatchFace.LIFECYCLE_STATE_RESUME:
                        notifyResumed();
                        break;
                    case Constants.WatchFace.LIFECYCLE_STATE_PAUSE:
                        notifyPaused();
                        break;
                    case Constants.WatchFace.LIFECYCLE_STATE_STOP:
                        notifyHidden();
                        break;
                    case Constants.WatchFace.LIFECYCLE_STATE_DESTROY:
                        destroy();
                        break;
                    default:
                        break;
                }
                break;
            // 事件
            case 2:
                int id = msg.arg1;
                Bundle data = msg.getData();
                if (engine != null) {
                    engine.handleEvent(id, data);
                }
                break;
            // 样式更新
            case 3:
                int index = msg.arg1;
                if (engine != null) {
                    engine.onStyleUpdate(index);
                }
                break;
            // SD卡样式更新
            case 4:
                index = msg.arg1;
                if (engine != null) {
                    engine.onSDCardStyleUpdate(index);
                }
            default:
                break;
        }
        return false;
    };

    /**
     * Runs on the handler thread. Host and config are set before performCreate so that creation
     * code can use both. Adding views is posted to the main thread because views must be added
     * there. contentView goes in first and the transparent engineView goes above it, both filling
     * the layout.
     */
    public void initEngine() {
        engine = createEngine(context);
        engine.host = this;
        // 把 Layout 里读到的 config 注入 Engine
        engine.watchFaceConfig = config;
        engine.performCreate();

        //在主线程添加View
        AppExecutors.getInstance().mainThread().execute(() -> {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            final View videoView = engine.contentView;
            if (videoView != null) {
                videoView.setLayoutParams(params);
                addView(videoView);
            }

            final View engineView = engine.engineView;
            if (engineView != null) {
                engineView.setBackgroundColor(Color.TRANSPARENT);
                engineView.setLayoutParams(params);
                addView(engineView);
            }
        });
        // The touch listener is set at once, before the posted view insertion has run.
        setOnTouchListener(this);
    }

    public void notifyPaused() {
        if (engine != null) {
            engine.performPause();
        }
    }

    public void notifyResumed() {
        if (engine != null) {
            engine.performResume();
        }
    }

    public void notifyVisible() {
        if (engine != null) {
            engine.performStart();
        }
    }

    public void notifyHidden() {
        if (engine != null) {
            engine.performStop();
        }
    }

    /**
     * The engine is torn down before the bridge and before the thread quits. Since this runs as a
     * message on thread, quit lets it finish but drops any messages still queued behind it.
     */
    public void destroy() {
        if (engine != null) {
            engine.performDestroy();
        }
        launcherHelper.onDestroy();
        if (thread != null) {
            thread.quit();
            thread = null;
        }
        if (DebugBroadcastHelper.getInstance(context).isDebuggable(context)) {
            SdkDebugLog.d(TAG, "[onDestroy] Debuggable, unregisterReceiver");
            DebugBroadcastHelper.getInstance(context).unregisterLocalReceiver(screenshotReceiver);
        }
    }

    /**
     * These static accessors let ScreenshotModeReceiver reach a layout's engine, its overlay setup
     * and its context.
     */
    public static StyleWatchFaceEngine getEngine(WatchFaceLayout layout) {
        return layout.engine;
    }

    public static void applyRoundCornerOverlay(WatchFaceLayout layout, Context context) {
        layout.initRoundCornerOverlay(context);
    }

    public static Context getAppContext(WatchFaceLayout layout) {
        return layout.context;
    }

    //设置默认数据源
    public void setDefaultComplicationProvider(Bundle bundle) {
        // StyleWatchFaceEngine.activateComplications uses this Bundle form for the fixed component
        // key and the id form below for every other key.
        launcherHelper.setDefaultComplicationProvider(bundle);
    }

    // ==================== 内部调用的 ==================== //

    /**
     * 设置默认数据源
     */
    public void setDefaultComplicationProviderById(int complicationId, int providerId, int mode) {
        launcherHelper.setDefaultComplicationProvider(complicationId, providerId, mode);
    }

    /**
     * 激活Complication
     */
    public void activateComplications(int... ids) {
        launcherHelper.activateComplications(ids);
    }

    /**
     * 取消订阅Complication
     */
    public void deactivateComplications(int... ids) {
        launcherHelper.deactivateComplications(ids);
    }

    @Override
    public void onComplicationDataUpdate(int watchFaceComplicationId, Parcelable data) {
        // The Parcelable must be a ComplicationData, or the cast throws. This call is not queued,
        // so it runs on the caller's thread.
        if (engine != null) {
            engine.onComplicationDataUpdate(watchFaceComplicationId, (ComplicationData) data);
        }
    }

    @Override
    public void onLocationDataUpdate(LocationConfig locationConfig) {
        if (engine != null) {
            engine.onLocationDataUpdate(locationConfig);
        }
    }

    @Override
    public void onBackgroundChangedFromMcu(Bundle args) {
        if (engine != null) {
            engine.onBackgroundChanged(args);
        }
    }

    @Override
    public void onAlbumDirReplaced(String dirName) {
        if (engine != null) {
            engine.onAlbumDirReplaced(dirName);
        }
    }

    @Override
    public void onEvent(int eventCode, Bundle data) {
        // The event code goes in arg1 and the Bundle becomes the message data; messageCallback
        // reads both back.
        Message message = Message.obtain(handler, 2, eventCode, 0);
        message.setData(data);
        message.sendToTarget();
    }

    @Override
    public void onLifecycleChanged(int type) {
        Message.obtain(handler, 1, type, 0).sendToTarget();
    }

    public void notifyFirstFrame() {
        launcherHelper.notifyFirstFrameFinished();
    }

    public String getWatchFaceKey() {
        return watchFaceKey;
    }

    @Override
    public void setTag(Object tag) {
        // The launcher hands over its callback binder as the tag. Each IBinder tag builds a new
        // LauncherBridgeHelper keyed by watchFaceKey; any other tag type leaves launcherHelper
        // unchanged.
        super.setTag(tag);
        if (tag instanceof IBinder) {
            IBinder iBinder = (IBinder) getTag();
            if (null != iBinder) {
                ILauncherCallback callback = ILauncherCallback.Stub.asInterface(iBinder);
                launcherHelper = new LauncherBridgeHelper(this, callback, watchFaceKey);
            }
        }
    }

    @Override
    public void onStyleUpdate(int styleIndex) {
        // Queued so the style switch runs on thread, in order with the lifecycle messages.
        Message.obtain(handler, 3, styleIndex, 0).sendToTarget();
    }

    @Override
    public void onSDCardStyleUpdate(int index) {
        SdkDebugLog.d(TAG, "onSDCardStyleUpdate index = " + index);
        Message.obtain(handler, 4, index, 0).sendToTarget();
    }

    @Override
    public void onWatchFaceFileNamesFromMcu(Bundle data) {
        if (engine != null) {
            engine.onWatchFaceFileNamesFromMcu(data);
        }
    }

    @Override
    public void onSyncAlbumFileMsg(Bundle data) {
        if (engine != null) {
            engine.onSyncAlbumFileMsg(data);
        }
    }

    @Override
    public void onWatchFaceResourcesReady(Bundle data) {
        if (engine != null) {
            engine.onWatchFaceResourcesReady(data);
        }
    }

    //====================长按进入编辑页面===============================//
    public void notifyCreateFinished(String packageName, Bundle bundle) {
        launcherHelper.notifyOnCreateFinished(packageName, bundle);
    }

    public void notifyStyleChanged(Bundle data) {
        launcherHelper.onStyleChangedResult(context.getPackageName(), data);
    }

    @Override
    public boolean onLongClick(View v) {
        // Stops parent views from intercepting the rest of this gesture. With a registered
        // session, the session starts and this layout becomes the registry's edit callback, so
        // onEditRequested opens the edit activity later; with no session, the activity opens now.
        // Returning true consumes the long click.
        requestDisallowInterceptTouchEvent(true);
        boolean hasEditSession = false;
        WatchFaceEditSession session = (WatchFaceEditSession) WatchFaceRegistry.getInstance().getSession(watchFaceKey);
        if (session != null) {
            session.start();
            hasEditSession = true;
        }
        if (hasEditSession) {
            WatchFaceRegistry.getInstance().setEditCallback(watchFaceKey, this);
        } else {
            launcherHelper.startEditActivity(context.getPackageName(), getWatchFaceServiceClassName(), config);
        }
        return true;
    }

    @Override
    public void onEditRequested() {
        // Unregistering after the launch means the callback fires at most once for each
        // registration made by onLongClick.
        launcherHelper.startEditActivity(context.getPackageName(), getWatchFaceServiceClassName(), config);
        WatchFaceRegistry.getInstance().removeEditCallback(watchFaceKey);
    }

    @Override
    public void onNotifyRollBackTime(boolean rollback) {
        // Does nothing when no session is registered for this key.
        WatchFaceEditSession session = (WatchFaceEditSession) WatchFaceRegistry.getInstance().getSession(watchFaceKey);
        if (session != null) {
            session.rollBackTime(rollback);
        }
    }

    @Override
    public void onNotifyBackFromEdit() {
        // Ends any registered session first, then lets the engine request a redraw through
        // onEngineIdle.
        WatchFaceEditSession session = (WatchFaceEditSession) WatchFaceRegistry.getInstance().getSession(watchFaceKey);
        if (session != null) {
            session.end();
        }
        if (engine != null) {
            engine.onEngineIdle();
        }
    }

    //====================监听屏幕截图模式===============================//
    public BroadcastReceiver screenshotReceiver = new ScreenshotModeReceiver(this);

}

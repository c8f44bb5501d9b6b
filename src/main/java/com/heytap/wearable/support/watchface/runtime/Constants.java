/*
 * Holds the string and int constants shared across the watch face runtime. These are component
 * keys for the built-in faces, intent action and category names, and integer codes for modes,
 * events, cover types and lifecycle and screen states. They also include the key names used in
 * extras, stored values and messages. Nested static classes group the constants by area and hold
 * no state or behavior. All are compile-time constants, so Java copies their values into each
 * class that reads them, and any change needs those classes rebuilt.
 */
package com.heytap.wearable.support.watchface.runtime;

public final class Constants {
    /**
     * This is the same separator that the component keys below insert as a literal.
     */
    public static final String SLASH = "/";

    /**
     * Each pair names a watch face package and its service class, and the matching key joins the
     * two with a slash.
     */
    public static final class WatchFaceKey {
        public static final String CLASSIC_PACKAGE_NAME = "com.heytap.wearable.watchface.classic";
        public static final String CLASSIC_CLASS_NAME = "com.heytap.wearable.watchface.impl.classic.WatchFaceServiceImpl";
        /**
         * For example, CLASSIC_KEY is the classic package name, then "/", then the full service
         * class name. As a concatenation of constants it is itself a compile-time constant.
         */
        public static final String CLASSIC_KEY = CLASSIC_PACKAGE_NAME + "/" + CLASSIC_CLASS_NAME;

        public static final String ACTIVITY_PACKAGE_NAME = "com.heytap.wearable.watchface.activity";
        public static final String ACTIVITY_CLASS_NAME = "com.heytap.wearable.watchface.impl.activity.WatchFaceServiceImpl";
        public static final String ACTIVITY_KEY = ACTIVITY_PACKAGE_NAME + "/" + ACTIVITY_CLASS_NAME;

        public static final String ALBUM_PACKAGE_NAME = "com.heytap.wearable.watchface.album";
        public static final String ALBUM_CLASS_NAME = "com.heytap.wearable.watchface.impl.album.WatchFaceServiceImpl";
        public static final String ALBUM_KEY = ALBUM_PACKAGE_NAME + "/" + ALBUM_CLASS_NAME;

        public static final String HANDPAINTED_PACKAGE_NAME = "com.heytap.wearable.watchface.handpainted";
        public static final String HANDPAINTED_CLASS_NAME = "com.heytap.wearable.watchface.impl.handpainted.WatchFaceServiceImpl";
        public static final String HANDPAINTED_KEY = HANDPAINTED_PACKAGE_NAME + "/" + HANDPAINTED_CLASS_NAME;

        public static final String WALLPAPER_PACKAGE_NAME = "com.heytap.wearable.watchface.wallpaper";
        public static final String WALLPAPER_CLASS_NAME = "com.heytap.wearable.watchface.impl.wallpaper.WatchFaceServiceImpl";
        public static final String WALLPAPER_KEY = WALLPAPER_PACKAGE_NAME + "/" + WALLPAPER_CLASS_NAME;

        public static final String AOD_PACKAGE_NAME = "com.heytap.wearable.watchface.aod";
        public static final String AOD_CLASS_NAME = "com.heytap.wearable.watchface.impl.aod.WatchFaceServiceImpl";
        public static final String AOD_KEY = AOD_PACKAGE_NAME + "/" + AOD_CLASS_NAME;

        /**
         * The package and class values here use "outfit" while the constant names say OUTFITS.
         */
        public static final String OUTFITS_PACKAGE_NAME = "com.heytap.wearable.watchface.outfit";
        public static final String OUTFITS_CLASS_NAME = "com.heytap.wearable.watchface.impl.outfit.WatchFaceServiceImpl";
        public static final String OUTFITS_KEY = OUTFITS_PACKAGE_NAME + "/" + OUTFITS_CLASS_NAME;
    }

    /**
     * These are intent action strings that share one dotted prefix followed by a name in capitals.
     */
    public static final class Command {
        public static final String SET_COMPLICATION_PROVIDERS = "heytap.wearable.intent.action.watchface.SET_COMPLICATION_PROVIDERS";
        public static final String ON_LIFECYCLE_CHANGED = "heytap.wearable.intent.action.watchface.ON_LIFECYCLE_CHANGED";
        public static final String ON_MODE_CHANGED = "heytap.wearable.intent.action.watchface.ON_MODE_CHANGED";
        public static final String ON_BACKGROUND_CHANGED = "heytap.wearable.intent.action.watchface.ON_BACKGROUND_CHANGED";
        public static final String ON_PREVIEW_UPDATE_CHANGED = "heytap.wearable.intent.action.watchface.ON_PREVIEW_UPDATE_CHANGED";
        public static final String ON_COMPLICATION_DATA_UPDATE = "heytap.wearable.intent.action.watchface.ON_COMPLICATION_DATA_UPDATE";
        public static final String ON_LOCATION_DATA_UPDATE = "heytap.wearable.intent.action.watchface.ON_LOCATION_DATA_UPDATE";
        public static final String ON_SEND_SET_WF_MSG = "heytap.wearable.intent.action.watchface.ON_SEND_SET_WF_MSG";

        public static final String ON_STYLE_CHANGED_RESULT = "heytap.wearable.intent.action.watchface.ON_STYLE_CHANGED_RESULT";
        public static final String ON_PRESENT_WATCH_FACE_CHANGED = "heytap.wearable.intent.action.watchface.ON_PRESENT_WATCH_FACE_CHANGED";
        public static final String ON_LONG_CLICK_JUMP_TO_EDIT = "heytap.wearable.intent.action.watchface.ON_LONG_CLICK_JUMP_TO_EDIT";

        public static final String ON_EVENT = "heytap.wearable.intent.action.watchface.ON_EVENT";
        public static final String WATCH_FACE_FILENAMES_FROM_MCU = "heytap.wearable.intent.action.watchface.WATCH_FACE_FILENAMES_FROM_MCU";
        public static final String WATCH_FACE_RESOURCES_READY = "heytap.wearable.intent.action.watchface.WATCH_FACE_RESOURCES_READY";

        public static final String SET_DEFAULT_SYSTEM_PROVIDER = "heytap.wearable.intent.action.watchface.SET_DEFAULT_SYSTEM_PROVIDER";
        public static final String ACTIVATE_COMPLICATIONS = "heytap.wearable.intent.action.watchface.ACTIVATE_COMPLICATIONS";
        public static final String DEACTIVATE_COMPLICATIONS = "heytap.wearable.intent.action.watchface.DEACTIVATE_COMPLICATIONS";
        public static final String ACTIVATE_LOCATION = "heytap.wearable.intent.action.watchface.ACTIVATE_LOCATION";
        public static final String SEND_PREVIEW = "heytap.wearable.intent.action.watchface.SEND_PREVIEW";
        public static final String FIRST_FRAME_FINISHED = "heytap.wearable.intent.action.watchface.FIRST_FRAME_FINISHED";
        public static final String ON_CREATE_FINISHED_RESULT = "heytap.wearable.intent.action.watchface.ON_CREATE_FINISHED_RESULT";
        public static final String ON_DELETE_WF_BG = "heytap.wearable.intent.action.watchface.ON_DELETE_WF_BG";
        public static final String ON_BACK_FROM_EDIT = "heytap.wearable.intent.action.watchface.ON_BACK_FROM_EDIT";
        /**
         * The value ends in ROLL_BACK_TIME without the ON_ of the constant name. Anything
         * comparing actions must use the constant, not a string built from its name.
         */
        public static final String ON_ROLL_BACK_TIME = "heytap.wearable.intent.action.watchface.ROLL_BACK_TIME";
        public static final String ON_SEND_FILE_PATH = "heytap.wearable.intent.action.watchface.ON_SEND_FILE_PATH";
        public static final String ON_SEND_FILE_NAMES = "heytap.wearable.intent.action.watchface.ON_SEND_FILE_NAMES";
        public static final String SYNC_ALBUM_FILE_MSG = "heytap.wearable.intent.action.watchface.SYNC_ALBUM_FILE_MSG";
        /**
         * Likewise, this value ends in ALBUM_REPLACE_DIR, not in the constant's name.
         */
        public static final String ALBUM_REPLACE_DIR_EVENT_ACTION = "heytap.wearable.intent.action.watchface.ALBUM_REPLACE_DIR";
        public static final String SET_SDCARD_UPDATE_WATCH_FACE = "heytap.wearable.intent.action.watchface.SET_SDCARD_UPDATE_WATCH_FACE";
        public static final String SET_UPDATE_WATCH_FACE = "heytap.wearable.intent.action.watchface.SET_UPDATE_WATCH_FACE";
    }

    /**
     * Holds a category, a service action and integer codes. The codes are plain ints, not enums,
     * so nothing checks that a value comes from the right group.
     */
    public static final class WatchFace {
        public static final String CATEGORY_WATCH_FACE = "heytap.wearable.intent.category.WATCH_FACE";
        public static final String ACTION_WALLPAPER_SERVICE = "heytap.wearable.intent.action.watchface.WATCH_FACE_SERVICE";

        /**
         * Mode values are 0 for normal and 1 for interactive.
         */
        public static final int WATCH_FACE_MODE_INTERACT = 1;
        public static final int WATCH_FACE_MODE_NORMAL = 0;

        /**
         * Event types run from 1 to 8 with no gaps, and 0 is not used.
         */
        public static final int EVENT_TYPE_USER_VISIBILITY_CHANGE = 1;
        public static final int EVENT_TYPE_BROADCAST_RECEIVED = 2;
        public static final int EVENT_TYPE_SCROLL_CHANGE = 3;
        public static final int EVENT_TYPE_ON_COVER = 4;
        public static final int EVENT_TYPE_LOCK_SCREEN_STATE_CHANGE = 5;
        public static final int EVENT_TYPE_ON_CLICK = 6;
        public static final int EVENT_TYPE_MCU_STYLE_CHANGE = 7;
        public static final int EVENT_TYPE_INVALIDATE_FRONT_LAYER = 8;
        /**
         * These two reuse the values 1 and 2 from the event types above. A value alone therefore
         * does not say which group it belongs to; the reader must already know which set applies.
         */
        public static final int EVENT_TYPE_CALL_PHONE_OUTFITS = 1;
        public static final int EVENT_TYPE_CALL_PHONE_ALBUM = 2;

        /**
         * Cover types are numbered from 0 to 3.
         */
        public static final int COVER_TYPE_APPLIST = 0;
        public static final int COVER_TYPE_NOTIFICATION = 1;
        public static final int COVER_TYPE_STATUSBAR = 2;
        public static final int COVER_TYPE_MORE_WATCHFACE = 3;

        /**
         * These values are dotted names, not the extra_ style keys used in Extra.
         */
        public static final String WATCH_FACE_PREVIEW_RES_ID = "heytap.wearable.watchface.PREVIEW";
        public static final String WATCH_FACE_STYLE_FILE = "heytap.wearable.watchface.STYLE_FILE";
        public static final String WATCH_FACE_PREVIEW_RES_ID_SMALL = "heytap.wearable.watchface.PREVIEW_SMALL";
        public static final String WATCH_FACE_CIRCULAR_PREVIEW_RES_ID = "heytap.wearable.watchface.PREVIEW_CIRCULAR";

        /**
         * Lifecycle states count up from 1 to 6 in the order create, start, resume, pause, stop,
         * destroy, with 0 as the default before create.
         */
        public static final int LIFECYCLE_STATE_DEFAULT = 0;
        public static final int LIFECYCLE_STATE_CREATE = 1;
        public static final int LIFECYCLE_STATE_START = 2;
        public static final int LIFECYCLE_STATE_RESUME = 3;
        public static final int LIFECYCLE_STATE_PAUSE = 4;
        public static final int LIFECYCLE_STATE_STOP = 5;
        public static final int LIFECYCLE_STATE_DESTROY = 6;
        /**
         * Screen lock states are 0 for locked and 1 for unlocked.
         */
        public static final int SCREEN_STATE_LOCKED = 0;
        public static final int SCREEN_STATE_UNLOCKED = 1;
    }

    /**
     * Every value in this group is lower case with an extra_ prefix, unlike the dotted keys in
     * Complication.
     */
    public static final class Extra {
        public static final String STYLE_INDEX = "extra_style_index";
        public static final String BACKGROUND_INDEX = "extra_background_index";
        public static final String COMPONENT_NAME = "extra_component_name";
        public static final String IS_VISIBLE = "extra_is_visible";
        public static final String LIFECYCLE_STATE = "extra_lifecycle_state";
        public static final String WATCH_FACE_MODE = "extra_watch_face_mode";
        public static final String WATCH_FACE_COMPLICATION_ID = "extra_watch_face_complication_id";
        public static final String WATCH_FACE_URI = "extra_watch_face_uri";
        public static final String WATCH_FACE_STYLE_INDEX = "extra_watch_face_style_index";

        public static final String EVENT_TYPE = "extra_event_type";
        public static final String EVENT_USER_VISIBILITY = "extra_event_user_visibility";
        public static final String EVENT_BROADCAST_DATA = "extra_event_broadcast_data";
        public static final String EVENT_SCROLL_STATE = "extra_event_scroll_state";
        public static final String EVENT_COVER_TYPE = "extra_event_cover_type";
        public static final String EVENT_COVER_VISIBILITY = "extra_event_cover_visibility";
        public static final String EVENT_LOCK_SCREEN_STATE = "extra_event_lock_screen_state";
        /**
         * These key values end without the word "system" or "provider" in a different order from
         * the constant, so match by constant, not by a name guessed from it.
         */
        public static final String COMPLICATION_SYSTEM_PROVIDER_ID = "extra_complication_system_provider_id";
        public static final String COMPLICATION_MODE = "extra_complication_mode";
        public static final String COMPLICATION_DATA = "extra_complication_data";
        public static final String LOCATION_DATA = "extra_location_data";
        public static final String FILE_PATH = "extra_file_path";
        public static final String EVENT_CLICK_X = "extra_event_click_x";
        public static final String EVENT_CLICK_Y = "extra_event_click_y";
    }

    /**
     * The first two values use the full dotted form, while EXTRA_LATEST_HR uses the short extra_
     * style.
     */
    public static final class Complication {
        public static final String ACTION_REMOVE_COMPLICATIONS = "heytap.wearable.intent.action.complication.ACTION_REMOVE_COMPLICATIONS";
        public static final String EXTRA_COMPLICATION_IDS = "heytap.wearable.intent.extra.complication.EXTRA_COMPLICATION_IDS";
        public static final String EXTRA_LATEST_HR = "extra_latest_hr";
    }

    /**
     * LAUNCHER_PACKAGE_NAME is a package name; the other values are plain key strings.
     */
    public static final class LauncherExtra {
        public static final String LAUNCHER_PACKAGE_NAME = "com.heytap.wearable.launcher";
        /**
         * This has the same value, "package_name", as MCU.PACKAGE_NAME, so both resolve to one
         * key.
         */
        public static final String PACKAGE_NAME = "package_name";
        public static final String CLASS_NAME = "class_name";
        public static final String BUNDLE_DATA = "bundle_data";

        public static final String WATCH_FACE_CONFIG = "watch_face_config";
    }

    /**
     * Every value in this group starts with location_.
     */
    public static final class Location {
        public static final String LOCATION_SP_NAME = "location_sp";

        public static final String LOCATION_PROVINCE = "location_province";

        public static final String LOCATION_CITY = "location_city";

        public static final String LOCATION_DISTRICT = "location_district";

        public static final String LOCATION_LONGITUDE = "location_longitude";

        public static final String LOCATION_LATITUDE = "location_latitude";

        /**
         * This value mixes case as lastUpdateTime. String keys match case exactly, so it must be
         * spelled as shown.
         */
        public static final String LOCATION_LAST_UPDATETIME = "location_lastUpdateTime";
    }

    public static final class Album {
        public static final String ALBUM_SP_NAME = "album_sp";
        /**
         * Both directory values end in a slash, so appending a file name gives a relative path.
         * For example, "Album/" plus "a.jpg" gives "Album/a.jpg".
         */
        public static final String ALBUM_NAME = "Album/";
        public static final String ALBUM_MEMORY_NAME = "AlbumMemory/";
        public static final String ALBUM_SP_KEY_INDEX = "album_sp_key_index";
        public static final String ALBUM_FILE_NAME = "album_file_name";
        public static final String ALBUM_FILE_NAMES = "album_file_names";
        public static final String ALBUM_TYPE = "album_type";
        public static final String ALBUM_TYPE_ADD = "album_type_add";
        /**
         * The value is longer than the constant name: album_mcu_config_file_need_refresh.
         */
        public static final String ALBUM_MCU_FILE_REFRESH = "album_mcu_config_file_need_refresh";
        public static final String ALBUM_IS_AUTO_PLAY_ON = "album_is_auto_play_on";
        public static final String ALBUM_DIR_DELETE = "album_dir_delete";
        /**
         * The value "dir_tag" lacks the album_ prefix that the other entries in this group carry.
         */
        public static final String ALBUM_REPLACE_DIR_DATA_TAG = "dir_tag";
    }

    public static final class MCU {
        /**
         * This resembles Extra.STYLE_INDEX but uses a different string, "style_index" rather than
         * "extra_style_index", so the two keys do not match each other.
         */
        public static final String STYLE_INDEX = "style_index";
        /**
         * This is the only value in this group written in upper case.
         */
        public static final String SEND_FILE_PATH = "SEND_FILE_PATH";
        public static final String WATCHFACE_RESOURCE_PATH = "watchface_resource_path";
        public static final String BACKGROUND_PATH = "background_path";
        public static final String BACKGROUND_ID = "background_id";
        public static final String PREVIEW_ID = "preview_id";
        public static final String PREVIEW_PATH = "preview_path";
        public static final String PACKAGE_NAME = "package_name";
        /**
         * The value is extra_event_image_name, which drops the word "delete" from the constant
         * name and follows the extra_ style of the Extra group.
         */
        public static final String EVENT_DELETE_IMAGE_NAME = "extra_event_image_name";
    }
}

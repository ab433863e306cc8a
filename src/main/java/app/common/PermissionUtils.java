/*
 * Wraps Android runtime permission requests for activities and both kinds of fragment, taking the
 * host as a plain Object and resolving it with getActivity. Requests go through
 * requestPermissionsWithCallback, which asks only for permissions not yet held and calls
 * onPermissionsGranted at once when none are missing. Otherwise the host must pass the system
 * result to onRequestPermissionsResult. PrefStore holds two kinds of shared flag. One is stored
 * under the permission name by recordPermissionState, and it makes the methods taking a
 * Permissions value show a settings dialog instead of requesting. The other is stored under a
 * group or permission name plus ".key" and marks a first request by the rationale methods.
 */
package app.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.welmenix.insurance.base.BaseActivity;
import com.welmenix.insurance.enums.Permissions;
import com.lanritro.boc.insurance.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtils {

    /**
     * Called by requestPermissionsWithCallback when nothing needs requesting, and by
     * onRequestPermissionsResult once the system answers.
     */
    public interface PermissionCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);
        void onPermissionsDenied(int requestCode, List<String> perms);
    }



    /**
     * Each request code is this base plus an offset from 1 to 8, giving 4097 to 4104.
     * getRequestCode maps permission names to these codes.
     */
    public static final int REQUEST_CODE_BASE = 4096;

    public static final int REQUEST_FINE_LOCATION = REQUEST_CODE_BASE + 1;

    public static final int REQUEST_COARSE_LOCATION = REQUEST_CODE_BASE + 2;

    public static final int REQUEST_CAMERA = REQUEST_CODE_BASE + 3;

    public static final int REQUEST_WRITE_STORAGE = REQUEST_CODE_BASE + 4;



    public static final int REQUEST_RECORD_AUDIO = REQUEST_CODE_BASE + 5;



    public static final int REQUEST_READ_STORAGE = REQUEST_CODE_BASE + 6;


    public static final int REQUEST_READ_CONTACTS = REQUEST_CODE_BASE + 7;


    public static final int REQUEST_READ_PHONE_STATE = REQUEST_CODE_BASE + 8;


    /**
     * Passes straight to dispatchPermissionRequest, so every permission given is requested, even
     * one already held.
     */
    public static void requestPermissions(Object object, String[] permissions, int requestCode) {
        dispatchPermissionRequest(object, permissions, requestCode);
    }


    /**
     * Returns true for null or empty input, and stops at the first permission not held.
     */
    public static boolean hasPermissions(Context context, String[] perms) {
        if (perms == null || perms.length < 1) {
            return true;
        }

        boolean allGranted = true;
        for (String perm : perms) {
            if (!hasPermission(context, perm)) {
                allGranted = false;
                break;
            }
        }

        return allGranted;
    }

    /**
     * Returns null, not an empty list, for null or empty input. Otherwise it returns the
     * permissions not held, in input order, and the list may be empty.
     */
    public static List<String> getDeniedPermissions(Context context, String[] perms) {
        if (perms == null || perms.length < 1) {
            return null;
        }

        List<String> denied = new ArrayList<>();
        for (String perm : perms) {
            if (!hasPermission(context, perm)) {
                denied.add(perm);
            }
        }

        return denied;
    }


    /**
     * Below API 23 permissions are granted at install, so this returns true. Apps that target 23
     * or higher use the runtime check. Apps targeting older levels on newer systems use
     * PermissionChecker, which also takes app-op state into account.
     */
    public static boolean hasPermission(Context context, String perm) {
        boolean result = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            result = true;
        } else if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            result = ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED;
        } else {
            result = PermissionChecker.checkSelfPermission(context, perm) == PermissionChecker.PERMISSION_GRANTED;
        }
        return result;
    }

    /**
     * Asks PackageManager whether this package holds the permission, without the SDK and target
     * checks of hasPermission.
     */
    public static boolean isGranted(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Does nothing for a null host or an empty list. A platform Fragment below API 23 is also
     * skipped with no error, while any other host type throws IllegalArgumentException.
     */
    public static void dispatchPermissionRequest(Object object, String[] permissions, int requestCode) {
        if (object == null || permissions == null || permissions.length < 1) {
            return;
        }

        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, permissions, requestCode);

        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(permissions, requestCode);

        } else if (object instanceof android.app.Fragment) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((android.app.Fragment) object).requestPermissions(permissions, requestCode);
            }
        } else {
            throw new IllegalArgumentException(object.getClass().getName() +
                    " is not supported");
        }
    }

    /**
     * When the denied flag set by recordPermissionState is on, a settings dialog is shown and no
     * request is made. Otherwise the single permission goes through
     * requestPermissionsWithCallback.
     */
    public static void requestPermission(Object object, Permissions permission, PermissionCallback callback) {
        int requestCode = getRequestCode(permission.getPermission());
        boolean denied = wasPermissionDenied(permission);
        if (denied) {

            showSettingsDialog(object, getPermissionTipRes(permission), requestCode, R.string.setting, R.string.common_cancel);
        } else {
            requestPermissionsWithCallback(object, new String[]{permission.getPermission()}, requestCode, callback);
        }
    }


    /**
     * Same as requestPermission, except that dialogListener is given to the settings dialog as its
     * cancel listener.
     */
    public static void requestPermissionWithDialog(Object object, Permissions permission, PermissionCallback callback, DialogUtils.DialogListener dialogListener) {
        int requestCode = getRequestCode(permission.getPermission());

        if (wasPermissionDenied(permission)) {
            showSettingsDialog(object, getPermissionTipRes(permission), requestCode, R.string.setting, R.string.common_cancel, dialogListener);
        } else {

            requestPermissionsWithCallback(object,
                    new String[]{permission.getPermission()}, requestCode, callback);
        }
    }

    /**
     * Reads the flag that recordPermissionState stores under the bare permission name.
     */
    public static boolean wasPermissionDenied(Permissions permission) {
        return PrefStore.get(permission.getPermission(), Boolean.class);
    }

    /**
     * Requests by name without checking the denied flag; a name getRequestCode does not list gets
     * request code 0.
     */
    public static void requestPermission(Object object, String permission, PermissionCallback callback) {
        int requestCode = getRequestCode(permission);

        requestPermissionsWithCallback(object,
                new String[]{permission}, requestCode, callback);
    }

    /**
     * The host must resolve to a BaseActivity, since getActivity's result is cast to it. The
     * request is made on that activity even when object is a fragment, so the result arrives in
     * the activity's onRequestPermissionsResult.
     */
    public static void requestPermissionWithRationale(Object object, String title, String msgNotice, Permissions permission, int requestCode, PermissionCallback callback) {
        String rationalKey = permission.getPermission();
        boolean isDenied = wasPermissionDenied(permission);
        if (isDenied) {
            showSettingsDialog(object, getPermissionTipRes(permission), requestCode, R.string.setting, R.string.common_cancel);
        } else {
            BaseActivity activity = (BaseActivity) getActivity(object);
            boolean isShowRationale = false;
            if (!TextUtils.isEmpty(rationalKey)) {
                if (rationalKey.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || rationalKey.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Read and write storage share the STORAGE group key, so asking for one after
                    // the other finds the ".key" flag already set.
                    rationalKey = Manifest.permission_group.STORAGE;
                }

                if (rationalKey.equals(Manifest.permission.ACCESS_FINE_LOCATION)
                        || rationalKey.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    rationalKey = Manifest.permission_group.LOCATION;
                }
                // The key is the group or permission name plus ".key", for example
                // android.permission-group.STORAGE.key for either storage permission.
                isShowRationale = PrefStore.get(rationalKey + ".key", Boolean.class);
            }
            if (!isShowRationale) {
                // Both branches request the permission; only the first request for a key also sets
                // its ".key" flag.
                PrefStore.put((rationalKey + ".key"), true);
                requestPermissionsWithCallback(activity,
                        new String[]{permission.getPermission()}, requestCode, callback);
            } else {
                requestPermissionsWithCallback(activity,
                        new String[]{permission.getPermission()}, requestCode, callback);
            }
        }
    }

    /**
     * Same as the overload taking a request code, except that the code comes from getRequestCode.
     */
    public static void requestPermissionWithRationale(Object object, String title, String msgNotice, Permissions permission, PermissionCallback callback) {
        String rationalKey = permission.getPermission();
        int requestCode = getRequestCode(permission.getPermission());

        boolean isDenied = wasPermissionDenied(permission);
        if (isDenied) {
            showSettingsDialog(object, getPermissionTipRes(permission), requestCode, R.string.setting, R.string.common_cancel);
        } else {
            BaseActivity activity = (BaseActivity) getActivity(object);
            boolean isShowRationale = false;
            if (!TextUtils.isEmpty(rationalKey)) {
                if (rationalKey.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || rationalKey.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    rationalKey = Manifest.permission_group.STORAGE;
                }

                if (rationalKey.equals(Manifest.permission.ACCESS_FINE_LOCATION)
                        || rationalKey.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    rationalKey = Manifest.permission_group.LOCATION;
                }
                isShowRationale = PrefStore.get(rationalKey + ".key", Boolean.class);
            }
            if (!isShowRationale) {
                PrefStore.put((rationalKey + ".key"), true);
                requestPermissionsWithCallback(activity,
                        new String[]{permission.getPermission()}, requestCode, callback);
            } else {
                requestPermissionsWithCallback(activity,
                        new String[]{permission.getPermission()}, requestCode, callback);
            }
        }
    }

    /**
     * Same as the first rationale overload, except that dialogListener becomes the settings
     * dialog's cancel listener.
     */
    public static void requestPermissionWithRationale(Object object,
                                                      String title, String msgNotice,
                                                      Permissions permission,
                                                      int requestCode,
                                                      PermissionCallback callback,
                                                      DialogUtils.DialogListener dialogListener) {
        String rationalKey = permission.getPermission();
        boolean isDenied = wasPermissionDenied(permission);
        if (isDenied) {
            showSettingsDialog(object, getPermissionTipRes(permission), requestCode, R.string.setting, R.string.common_cancel, dialogListener);
        } else {
            BaseActivity activity = (BaseActivity) getActivity(object);
            boolean isShowRationale = false;
            if (!TextUtils.isEmpty(rationalKey)) {
                if (rationalKey.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || rationalKey.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    rationalKey = Manifest.permission_group.STORAGE;
                }

                if (rationalKey.equals(Manifest.permission.ACCESS_FINE_LOCATION)
                        || rationalKey.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    rationalKey = Manifest.permission_group.LOCATION;
                }
                isShowRationale = PrefStore.get(rationalKey + ".key", Boolean.class);
            }
            if (!isShowRationale) {
                PrefStore.put((rationalKey + ".key"), true);
                requestPermissionsWithCallback(activity,
                        new String[]{permission.getPermission()}, requestCode, callback);
            } else {
                requestPermissionsWithCallback(activity,
                        new String[]{permission.getPermission()}, requestCode, callback);
            }
        }
    }


    /**
     * Takes its request code from getRequestCode, and gives dialogListener to the settings dialog
     * as its cancel listener.
     */
    public static void requestPermissionWithRationale(Object object,
                                                      String title, String msgNotice,
                                                      Permissions permission,
                                                      PermissionCallback callback,
                                                      DialogUtils.DialogListener dialogListener) {

        String rationalKey = permission.getPermission();
        int requestCode = getRequestCode(permission.getPermission());

        boolean isDenied = wasPermissionDenied(permission);
        if (isDenied) {
            showSettingsDialog(object, getPermissionTipRes(permission),
                    requestCode, R.string.setting, R.string.common_cancel, dialogListener);
        } else {
            BaseActivity activity = (BaseActivity) getActivity(object);
            boolean isShowRationale = false;
            if (!TextUtils.isEmpty(rationalKey)) {
                if (rationalKey.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || rationalKey.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    rationalKey = Manifest.permission_group.STORAGE;
                }

                if (rationalKey.equals(Manifest.permission.ACCESS_FINE_LOCATION)
                        || rationalKey.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    rationalKey = Manifest.permission_group.LOCATION;
                }
                isShowRationale = PrefStore.get(rationalKey + ".key", Boolean.class);
            }
            if (!isShowRationale) {
                PrefStore.put((rationalKey + ".key"), true);
                requestPermissionsWithCallback(activity,
                        new String[]{permission.getPermission()}, requestCode, callback);
            } else {
                requestPermissionsWithCallback(activity,
                        new String[]{permission.getPermission()}, requestCode, callback);
            }
        }
    }

    /**
     * This String form skips the denied-flag check, so it always requests. It still sets the
     * ".key" flag on first use, and location permissions share the LOCATION group key.
     */
    public static void requestPermissionWithRationale(Object object, String title, String msgNotice, String permission, PermissionCallback callback) {
        String rationalKey = permission;
        int requestCode = getRequestCode(permission);
        BaseActivity activity = (BaseActivity) getActivity(object);
        boolean isShowRationale = false;
        if (!TextUtils.isEmpty(rationalKey)) {
            if (rationalKey.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || rationalKey.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                rationalKey = Manifest.permission_group.STORAGE;
            }

            if (rationalKey.equals(Manifest.permission.ACCESS_FINE_LOCATION)
                    || rationalKey.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                rationalKey = Manifest.permission_group.LOCATION;
            }
            isShowRationale = PrefStore.get(rationalKey + ".key", Boolean.class);
        }
        if (!isShowRationale) {
            PrefStore.put((rationalKey + ".key"), true);
            requestPermissionsWithCallback(activity,
                    new String[]{permission}, requestCode, callback);
        } else {
            requestPermissionsWithCallback(activity,
                    new String[]{permission}, requestCode, callback);
        }
    }

    /**
     * Only the permissions not yet granted are requested. Below API 23, or when all are already
     * granted, the request is skipped and onPermissionsGranted is called with the full list.
     */
    public static void requestPermissionsWithCallback(Object object, String[] permissions,
                                                      int requestCode, PermissionCallback callback) {

        // Null or empty input returns without calling back.
        if (permissions == null || permissions.length < 1) {
            return;
        }

        List<String> permissionList = getDeniedPermissions(getActivity(object), permissions);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onPermissionsGranted(requestCode, Arrays.asList(permissions));
            }
        } else if (permissionList != null && permissionList.size() > 0) {
            // On API 23 and above, only the permissions not held are dispatched. For example, with
            // [CAMERA, RECORD_AUDIO] and CAMERA already held, only RECORD_AUDIO is requested. The
            // callback is not kept, so it is reached only when the host forwards the result to
            // onRequestPermissionsResult.
            dispatchPermissionRequest(object, permissionList.toArray(new String[permissionList.size()]), requestCode);
        } else {
            if (callback != null) {
                callback.onPermissionsGranted(requestCode, Arrays.asList(permissions));
            }
        }
    }

    /**
     * Returns false for unsupported host types and for platform Fragments below API 23.
     */
    public static boolean shouldShowRationale(Object object, String permission) {
        boolean result = false;
        if (object instanceof Activity) {
            result = ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, permission);
        } else if (object instanceof Fragment) {
            result =  ((Fragment) object).shouldShowRequestPermissionRationale(permission);
        } else if (object instanceof android.app.Fragment) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                result = ((android.app.Fragment) object).shouldShowRequestPermissionRationale(permission);
            }
        }
        return result;
    }

    /**
     * One granted entry is enough for the whole result to count as granted, and
     * onPermissionsDenied runs only when none were granted. For example, [CAMERA granted,
     * RECORD_AUDIO denied] calls onPermissionsGranted with [CAMERA] and no denied callback. An
     * empty grantResults array reaches onPermissionsDenied with all the names passed in.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults, PermissionCallback callback) {
        if (callback == null) return;

        List<String> granted = new ArrayList<>();

        for (int i = 0; i < grantResults.length; i++) {
            // Only entries that are PERMISSION_GRANTED are collected into this list.
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            }
        }
        if (granted.size() > 0) {
            callback.onPermissionsGranted(requestCode, granted);
        } else {
            callback.onPermissionsDenied(requestCode, Arrays.asList(permissions));
        }
    }


    /**
     * The tip text is the dialog title. The positive button hands the permissions and request code
     * to DialogClickListener, and the negative button has no listener.
     */
    public static void showRationaleDialog(Object object, final int tipsResId, final String positiveBtnName, final String negativeBtnName, final String[] permissions, final int requestCode) {

        new AlertDialog.Builder(getActivity(object)).setTitle(LanguageUtil.getStringByRes(getActivity(object),tipsResId))
                .setPositiveButton(positiveBtnName, new DialogClickListener(object, permissions, requestCode))
                .setNegativeButton(negativeBtnName, null)
                .create()
                .show();
    }

    /**
     * All three strings are resolved through LanguageUtil against the host's activity before
     * DialogUtils builds the dialog.
     */
    public static void showDialog(Object object, int titleResId, int messageResId, int okResId,
                                  DialogUtils.DialogListener positiveListener,
                                  DialogUtils.DialogListener cancelListener) {
        Activity activity = getActivity(object);
        DialogUtils.createDialog(activity,
                LanguageUtil.getStringByRes(activity, titleResId ),
                LanguageUtil.getStringByRes(activity, messageResId),
                LanguageUtil.getStringByRes(activity,okResId),
                positiveListener, cancelListener).show();
    }

    /**
     * Passes the tip and both button labels, resolved through LanguageUtil, with
     * SettingsClickListener for the positive action and no cancel listener.
     */
    public static void showSettingsDialog(Object object, final int tipsResId, final int requestCode, final int positiveBtnResId,
                                          final int negativeBtnResId) {

        Activity activity = getActivity(object);
        DialogUtils.createDialog(activity,
                LanguageUtil.getStringByRes(activity,tipsResId),
                LanguageUtil.getStringByRes(activity,positiveBtnResId),
                LanguageUtil.getStringByRes(activity,negativeBtnResId),
                new SettingsClickListener(activity, object, requestCode),
                null).show();
    }

    /**
     * Same as the overload above, except that the caller supplies the cancel listener.
     */
    public static void showSettingsDialog(Object object, final int tipsResId, final int requestCode,
                                          final int positiveBtnResId, final int negativeBtnResId,
                                          DialogUtils.DialogListener cancelListener) {

        Activity activity = getActivity(object);
        DialogUtils.createDialog(activity, LanguageUtil.getStringByRes(activity,tipsResId),
                LanguageUtil.getStringByRes(activity,positiveBtnResId),
                LanguageUtil.getStringByRes(activity,negativeBtnResId),
                new SettingsClickListener(activity, object, requestCode),
                cancelListener).show();

    }



    public static void showPermissionToast(Activity activity) {
        Toast.makeText(activity, "Please check Appliaction Permissions", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns null for any other type, and for a fragment that is not attached to an activity.
     */
    public static Activity getActivity(Object object) {
        Activity activity = null;
        if (object instanceof Fragment) {
            activity = ((Fragment) object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            activity = ((android.app.Fragment) object).getActivity();
        } else if (object instanceof Activity) {
            activity = (Activity)object;
        }
        return activity;
    }


    /**
     * Does nothing for an unsupported host type, where dispatchPermissionRequest throws instead.
     */
    public static void startActivityForResult(Object object, Intent intent, int requestCode) {
        if (object instanceof Activity) {
            ((Activity) object).startActivityForResult(intent, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).startActivityForResult(intent, requestCode);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * A permission that is held clears the denied flag. One that is not held sets the flag when
     * shouldShowRequestPermissionRationale is false, and leaves it as it is when that check is
     * true. Before the first request the rationale check is false as well, so calling this then
     * also sets the flag.
     */
    public static void recordPermissionState(Activity activity, String permission) {
        boolean hasPermission  = PermissionUtils.hasPermission(activity, permission);
        if (hasPermission) {
            PrefStore.put(permission, false);
        } else {
            boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity,permission);
            if (!shouldShowRationale) {
                PrefStore.put(permission, true);
            }
        }
    }

    /**
     * Returns 0 for any name not listed; a null name throws NullPointerException from the string
     * switch.
     */
    public static int getRequestCode(String permission) {
        int requestCode = 0;
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                requestCode = REQUEST_FINE_LOCATION;
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                requestCode = REQUEST_COARSE_LOCATION;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                requestCode = REQUEST_WRITE_STORAGE;
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                requestCode = REQUEST_READ_STORAGE;
                break;
            case Manifest.permission.CAMERA:
                requestCode = REQUEST_CAMERA;
                break;
            case Manifest.permission.RECORD_AUDIO:
                requestCode = REQUEST_RECORD_AUDIO;
                break;
            case Manifest.permission.READ_CONTACTS:
                requestCode = REQUEST_READ_CONTACTS;
                break;
            case Manifest.permission.READ_PHONE_STATE:
                requestCode = REQUEST_READ_PHONE_STATE;
                break;
        }

        return requestCode;

    }

    /**
     * The tip that showSettingsDialog shows for each permission; both location permissions share
     * one.
     */
    public static int getPermissionTipRes(Permissions permission) {

        // Stays 0 for any other constant. READ_CALENDAR has a tip here but no request code in
        // getRequestCode.
        int resId = 0;
        switch (permission) {
            case ACCESS_FINE_LOCATION:
            case ACCESS_COARSE_LOCATION:
                resId = R.string.request_fine_location;
                break;
            case READ_PHONE_STATE:
                resId = R.string.request_phone_state;
                break;
            case WRITE_EXTERNAL_STORAGE:
                resId = R.string.request_storage;
                break;
            case READ_EXTERNAL_STORAGE:
                resId = R.string.request_storage;
                break;

            case CAMERA:
                resId = R.string.request_camera;
                break;
            case RECORD_AUDIO:
                resId = R.string.request_record_audio;
                break;
            case READ_CONTACTS:
                resId = R.string.request_contacts;
                break;

            case READ_CALENDAR:
                resId = R.string.request_calendar_tips;
                break;

        }

        return resId;

    }
}

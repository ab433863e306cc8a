/*
 * Runs a photo-picking popup through static state shared with the button listeners. showPhotoPopup
 * must run first: it stores the context, which must be an Activity, builds the ImagePickerDialog
 * and wires up the camera, album, preview and cancel buttons. The camera path goes through
 * checkPermissionAndTakePhoto. That method either starts the system camera with
 * REQUEST_CAMERA_CODE or asks for the camera permission with CAMERA_PERMISSION_REQUEST. The
 * capture URI stays in imageUri, where getImageUri returns it, until release clears the shared
 * state.
 */
package app.common;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanritro.boc.insurance.R;

import java.io.File;

public class PhotoPicker {

    public static String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    /**
     * Set only by showPhotoPopup and cleared by release; the camera and permission calls cast it
     * to Activity.
     */
    public static Context context;

    public static final int CAMERA_PERMISSION_REQUEST = 0;
    public static final int ALBUM_REQUEST_CODE = 188;

    public final static int REQUEST_CAMERA_CODE = 100;
    /**
     * 拍照的照片存储位置
     */
    public static File imageFile;
    public static Uri imageUri;

    public static ImagePickerDialog popupWindow;

    /**
     * 启动相机
     */
    public static void launchCamera() {
        checkPermissionAndTakePhoto();
    }

    public static Context getContext(){
        return context;
    }
    public static ImagePickerDialog getPopupWindow(){
        return popupWindow;
    }
    /**
     * 调用系统相机拍照
     */
    public static void takePhoto() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // On Android 11 and above the capture target is inserted into MediaStore, as "temp.jpg" in
        // Pictures/BOC_insurance; older versions share "temp.jpg" in the external cache dir
        // through the FileProvider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //android 11
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/BOC_insurance");
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "temp.jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Each call on Android 11 and later inserts a new MediaStore row.
            imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            imageUri = FileUtil.getFileUri(context, new File(context.getExternalCacheDir(), "temp.jpg").getPath());
        }
        // imageUri is set before the intent is sent, so getImageUri can return it once the camera
        // comes back.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        ((Activity) context).startActivityForResult(intent, REQUEST_CAMERA_CODE);
        // The dialog is dismissed with DISMISS_PICKING only when a file callback is set; otherwise
        // it stays open.
        if(PhotoPicker.popupWindow.getFileCallback()!=null){
            PhotoPicker.popupWindow.dismiss(ImagePickerDialog.DISMISS_PICKING);
        }
    }

    /**
     * Lets go of the screen the picker was shown on.
     */
    public static void release() {
        // A dialog that is still showing is dismissed as a cancel before the references to it and
        // to the Activity context are dropped.
        if (popupWindow != null && popupWindow.getPopup().isShowing()) {
            popupWindow.dismiss(ImagePickerDialog.DISMISS_CANCEL);
        }
        popupWindow = null;
        context = null;
        imageUri = null;
    }

    public static void updatePopupWindow(){
        if(popupWindow!=null){
            popupWindow.setFileCallback(popupWindow.getFileCallback());
        }
    }


    /**
     * 拍照获取到的图片uri
     * @return
     */
    public static Uri getImageUri() {
        // Returns the URI from the last takePhoto call, or null before any call or after release.
        if (imageUri != null) {
            return imageUri;
        }
        return null;
    }

    /**
     * 创建图片对应的File
     * @return
     */
    public static File createImageFile() {
        // Returns null when the folder cannot be created. Otherwise it returns a File named like
        // IMG_<current millis>.jpg, also kept in imageFile; only the path is built and no file is
        // created on disk.
        String path = FileUtil.getAppDirPath() + "/BOCInsurance_Image/";
        File fileTarget = new File(path);
        if (!fileTarget.exists()) {
            if (!fileTarget.mkdirs()) {
                return null;
            }
        }
        long currentTime = System.currentTimeMillis();
        imageFile =  new File(fileTarget.getPath() + File.separator + "IMG_" + currentTime + ".jpg");
        return imageFile;

    }

    public static void checkPermissionAndTakePhoto() {
        // Without the camera permission only the request is made, and takePhoto is not called on
        // this path.
        if (PermissionUtils.hasPermissions(context,CAMERA_PERMISSIONS)) {
            PhotoPicker.takePhoto();
        } else {
            ActivityCompat.requestPermissions((Activity)context,CAMERA_PERMISSIONS, CAMERA_PERMISSION_REQUEST);
        }
    }

    public static void showPhotoPopup(Context context,int anchorViewId,Object fileCallback){
        PhotoPicker.context = context;
        popupWindow = new ImagePickerDialog(context, R.layout.popu_photochange, anchorViewId, 4, 1);
        popupWindow.setFileCallback(fileCallback);
        View view = popupWindow.contentView;
        RelativeLayout rlCamera = view.findViewById(R.id.rlCamera);//照相
        RelativeLayout rlAlbum = view.findViewById(R.id.rlAlbum);//相册
        RelativeLayout rlPreview = view.findViewById(R.id.rlPreview);//预览
        RelativeLayout rlCancle = view.findViewById(R.id.rlCancle);//取消
        rlCamera.setOnClickListener(new CameraClickListener());
        rlAlbum.setOnClickListener(new AlbumClickListener());
        rlPreview.setOnClickListener(new PreviewClickListener());
        rlCancle.setOnClickListener(new CancelClickListener());
        popupWindow.show();
    }

}

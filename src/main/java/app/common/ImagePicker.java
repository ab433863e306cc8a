/*
 * Starts a camera capture into a timestamped file, or opens the system image picker. Both go
 * through startActivityForResult with fixed request codes. It also turns the URIs that such
 * pickers return into file system paths. captureImage keeps the output URI in the static photoUri,
 * so the result handler must read it after the capture returns and before another capture replaces
 * it. When storage is not mounted, or the image directory cannot be made, a toast is posted to the
 * UI thread instead. getPath picks a lookup by the kind of URI: storage, downloads or media
 * documents, file: URIs, and any other URI through a query of its _data column.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

public class ImagePicker {
    /**
     * The activity's result handler tells camera results from gallery results by these two codes.
     */
    public static final int REQUEST_CODE_CAPTURE_IMAGE = 100;
    public static final int REQUEST_CODE_PICK_IMAGE = 188;
    /**
     * Static, so it is shared by every instance, and each call to captureImage replaces it.
     */
    public static Uri photoUri;
    /**
     * Read by SdCardErrorToast to show its toast.
     */
    public Activity activity;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("SimpleDateFormat")
    private File createImageFile() {
        File imageDir = new File(FileUtil.getAppDirPath() + "/BOCInsurance_Image/");
        // Returns null when the directory is absent and mkdirs fails; captureImage then shows the
        // storage error toast instead of starting the camera.
        if (!imageDir.exists() && !imageDir.mkdirs()) {
            return null;
        }
        long timeInMillis = System.currentTimeMillis();
        // The name comes from the current time in milliseconds, giving IMG_<millis>.jpg in the
        // image directory.
        String fileName = "IMG_" + timeInMillis + ".jpg";
        return new File(imageDir.getPath() + File.separator + fileName);
    }

    public void captureImage() {
        File imageFile;
        // Because of short-circuit evaluation, createImageFile runs, and the directory is created,
        // only when storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && (imageFile = this.createImageFile()) != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Kept in a static field because the camera writes to this file and returns no path;
            // the result handler reads it from here. The camera gets it through the FileProvider.
            photoUri = FileUtil.getFileUri(this.activity, imageFile.getPath());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            this.activity.startActivityForResult(intent, REQUEST_CODE_CAPTURE_IMAGE);
            // Returning here keeps a started capture from also reaching the error toast below.
            return;
        }
        // Reached when storage is not mounted or no file could be made. runOnUiThread lets the
        // toast show even if this runs off the UI thread.
        this.activity.runOnUiThread(new SdCardErrorToast(this));
    }

    /**
     * The result arrives with REQUEST_CODE_PICK_IMAGE, and the image's content URI in the result
     * data can be passed to getPath.
     */
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        this.activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * Returns an empty string when context or uri is null, or when no branch finds a path. It
     * returns null when a _data query finds no row, so callers must handle both "" and null.
     */
    @SuppressLint({"NewApi"})
    public static String getPath(Context context, Uri uri) {
        String path= "";
        Uri contentUri = null;

        if (context != null && uri != null) {
            // Document URIs from the storage access framework are told apart by authority and
            // resolved from their document ID.
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);

                if (isExternalStorageDocument(uri)) {
                    String[] split = documentId.split(":");
                    // An external storage document ID has the form "primary:relative/path", and
                    // the relative part is joined to the root of the shared storage.
                    if ((split.length >= 2) && ("primary".equalsIgnoreCase(split[0]))) {
                        path = Environment.getExternalStorageDirectory() + "/" + split[1];
                    }

                } else if (isDownloadsDocument(uri)) {
                    // Newer systems prefix the ID: "raw:" before a file path, "msf:" before a
                    // media store ID; a plain number is a download ID.
                    if (documentId.startsWith("raw:"))
                        path = documentId.substring(4);
                    else if (documentId.startsWith("msf:"))
                        path = getDataColumn(context, MediaStore.Files.getContentUri("external"), "_id=?", new String[]{documentId.substring(4)});
                    else
                        path = getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                Long.valueOf(documentId).longValue()),
                                null, null);
                } else if (isMediaDocument(uri)) {
                    String[] split = documentId.split(":");
                    if (split.length >= 2) {
                        // The part before the colon picks the media table, and split[1] is the row
                        // ID looked up in it.
                        String type = split[0];
                        if ("image".equals(type))
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        else if ("video".equals(type))
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        else if ("audio".equals(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }

                        // A media document ID has the form "type:id". A type other than image,
                        // video or audio leaves contentUri null, and no path is looked up.
                        if (contentUri != null)
                            path = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                    }
                }


            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                // A file: URI already carries the path, so it is returned without a query.
                return uri.getPath();
            } else {

                // Any other URI, such as a plain content: URI from the gallery picker, is queried
                // directly for its _data column.
                path = getDataColumn(context, uri, null, null);
            }
        }

        return path;
    }

    /**
     * Each of these three helpers compares the authority with a different provider name, so at
     * most one of them matches a given URI.
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Asks only for the _data column and returns its value from the first row. It returns null
     * when the query gives no cursor or an empty one. getColumnIndexOrThrow throws if the provider
     * has no such column.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                // The cursor is closed before returning, and the isClosed check in finally keeps
                // it from being closed a second time.
                if ((cursor != null) && (!cursor.isClosed())) {
                    cursor.close();
                }
                return path;
            }
        } finally {
            if ((cursor != null) && (!cursor.isClosed())) {
                cursor.close();
            }
        }
        return null;
    }
}

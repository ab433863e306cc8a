/*
 * Locates and manages files in the app's storage folder and turns content URIs into file paths.
 * getAppDirPath picks the folder by Android version, and getAppDir creates it on demand. The
 * lookup helpers (hasImageFile, findFile, findFileAndSavePath, deleteFile, getFileSize) each scan
 * only the folder's top-level entries by name. findFileAndSavePath stores a hit in the static
 * foundFilePath, which getFoundFilePath returns afterwards, so the two must be called in that
 * order. getPathFromUri branches on the URI's provider and scheme and mostly ends in
 * getDataColumn, which reads the media _data column through the ContentResolver.
 */
package app.common;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.welmenix.insurance.base.BaseApplication;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.Properties;

/**
 * 文件辅助类
 */
public class FileUtil {
    public static final String appDirName = "BOC_insurance";

    /**
     * Shared static state, written by findFileAndSavePath on a hit and by setFoundFilePath, and
     * read by getFoundFilePath. A miss leaves the previous value in place.
     */
    public static String foundFilePath ;

    /**
     * On Android 10 (Q) and later the folder is a subfolder of the app-specific external files
     * dir; earlier versions put it at the root of shared external storage. No folder is created
     * here; getAppDir does that.
     */
    public static String getAppDirPath() {
        String dir = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dir = BaseApplication.instance.getExternalFilesDir(appDirName).getPath();
        } else {
            dir = Environment.getExternalStorageDirectory() + File.separator + appDirName;
        }
        return dir;
    }

    /**
     * 将文件转化 FileProvider 的 uri
     *
     * @param context
     * @param path 文件路径
     */
    public static Uri getFileUri(Context context, String path) {
        Uri uri;
        // FileProvider.getUriForFile throws IllegalArgumentException when the file is not under a
        // path configured for this authority.
        String authority = "com.lanritro.boc.insurance.fileprovider";
        File file = new File(path);
        uri = FileProvider.getUriForFile(context, authority, file);
        return uri;
    }

    /**
     * 读取 assets 目录下的文本文件
     *
     * @param context
     * @param name
     */
    public static String readAssetText(Context context, String name) {
        BufferedReader bf = null;
        StringWriter writer = null;
        String temp = null;
        String content = null;
        try {
            InputStream is = context.getAssets().open(name);
            bf = new BufferedReader(new InputStreamReader(is));
            writer=new StringWriter();
            // readLine strips line terminators and the lines are written back to back, so an asset
            // holding "a", newline, "b" comes back as "ab". On IOException the trace is printed
            // and null is returned.
            for(;;){
                temp = bf.readLine();
                if (temp != null){
                    writer.write(temp);
                    writer.flush();
                }else{
                    break;
                }
            }
            content = writer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            // Closing the BufferedReader also closes the InputStreamReader and asset stream it
            // wraps.
            closeQuietly(writer, bf);
        }

        return content;
    }

    /**
     * The suffix match is case-sensitive, so "photo.JPG" does not count. An empty or unlistable
     * folder gives false.
     */
    public static boolean hasImageFile() {
        File appDir = getAppDir();
        File[] files = appDir.listFiles();
        if(files!=null && files.length!=0){
            for (File file : files) {
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".jpeg")) {
                    return true;

                }
            }
        }else{
            return false;
        }
        return false;
    }

    public static void setFoundFilePath(String filepath) {
        foundFilePath =filepath;
    }

    /**
     * Returns the first top-level entry whose name equals name exactly. It returns null when
     * nothing matches or when the folder is empty or cannot be listed.
     */
    public static File findFile(String name) {
        File appDir = getAppDir();
        File[] files = appDir.listFiles();
        if(files!=null && files.length!=0){
            for (File file : files) {
                if (file.getName().equals(name)) {
                    return file;
                }
            }
        }else{
            return null;
        }
        return null;
    }

    /**
     * Any failure, such as a missing asset, is logged and an empty Properties object is returned,
     * so callers never receive null.
     */
    public static Properties loadProperties(Context context, String filename) {
        Properties properties = new Properties();
        // 打开文件输入流
        try {
            properties.load(context.getAssets().open(filename));
        } catch (Exception e) {
            Logger.logError("FileUtil", Log.getStackTraceString(e));
        }
        return properties;
    }

    /**
     * 查找文件，如果存在则保存文件路径
     * @param name
     * @return
     */
    public static boolean findFileAndSavePath(String name) {
        // The absolute path of the first match goes into foundFilePath before true is returned.
        // name must not be null, because equals is called on it.
        File appDir = getAppDir();
        File[] files = appDir.listFiles();
        if(files!=null && files.length!=0){
            for (File file : files) {
                if (name.equals(file.getName())) {
                    foundFilePath = file.getAbsolutePath();
                    return true;
                }
            }
        }else{
            return false;
        }
        return false;
    }

    public static String getFoundFilePath() {
        return foundFilePath;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    public static boolean isExternalStorageUri(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * 关闭流
     * @param closeables
     */
    public static void closeQuietly(Closeable... closeables) {
        // Null entries are skipped. An IOException from one close is printed and does not stop the
        // rest from being closed.
        if (closeables != null && closeables.length > 0) {
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 获取文件夹
     *
     * @return FileDir 应用文件目录
     */
    public static File getAppDir() {
        // mkdirs also creates any missing parent folders.
        String fileDir = getAppDirPath();
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    /**
     * Removes the top-level entry with this exact name. Nothing happens when there is no match or
     * the folder is empty.
     */
    public static void deleteFile(String name) {
        File appDir = getAppDir();
        File[] files = appDir.listFiles();
        if(files!=null && files.length!=0){
            for (File file : files) {
                if (file.getName().equals(name)) {
                    file.delete();
                }
            }
        }else{
            return;
        }
        return;
    }

    /**
     * Returns the entry's length in bytes, or 0 when no entry matches. A present but empty file
     * also gives 0, so the two cases look the same to the caller.
     */
    public static long getFileSize(String name) {
        File appDir = getAppDir();
        File[] files = appDir.listFiles();
        if(files!=null && files.length!=0){
            for (File file : files) {
                if (file.getName().equals(name)) {
                    return file.length();
                }
            }
        }else{
            return 0;
        }
        return 0;
    }

    /**
     * 根据不同类型获得图片的真实路径
     *
     * @param context 上下文
     * @param imageUri 图片地址
     * @return 图片路径
     */
    public static String getPathFromUri(Context context, Uri imageUri) {
        // Null arguments give an empty string, while later branches can return null from
        // getDataColumn instead.
        String imagePath = "";
        if (context == null || imageUri == null) {
            return imagePath;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context, imageUri)) {
            // 如果是Document类型的 uri则通过document id来进行处理
            String documentId = DocumentsContract.getDocumentId(imageUri);
            if (isMediaDocument(imageUri)) {
                // 使用':'分割
                String[] split = documentId.split(":");
                if (split.length >= 2) {
                    String type = split[0];
                    // An unknown type leaves contentUri null, and no path is looked up.
                    Uri contentUri = null;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    // The _ID column is shared by the image, video and audio tables, so one
                    // selection serves all three.
                    String selection = MediaStore.Images.Media._ID + "=?";
                    String[] selectionArgs = { split[1] };
                    if (contentUri != null) {
                        imagePath = getDataColumn(context, contentUri, selection, selectionArgs);
                    }
                }
            }
            else if (isDownloadsDocument(imageUri)) {
                // Newer systems prefix the id: "raw:" before a file path, "msf:" before a media
                // store id; a plain number is a download id.
                if (documentId.startsWith("raw:")) {
                    return documentId.substring(4);
                }
                if (documentId.startsWith("msf:")) {
                    return getDataColumn(context, MediaStore.Files.getContentUri("external"), MediaStore.Images.Media._ID + "=?", new String[]{ documentId.substring(4) });
                }
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId).longValue());
                String path = getDataColumn(context, contentUri, null, null);
                return path;
            }
            else if (isExternalStorageUri(imageUri)) {
                // External-storage ids look like "primary:Pictures/a.jpg"; the part after the
                // colon is resolved against the volume root.
                String[] split = documentId.split(":");
                if (split.length >= 2) {
                    String type = split[0];

                    imagePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }
        }else if ("file".equalsIgnoreCase(imageUri.getScheme())) // 如果是 file 类型的 Uri,直接获取图片对应的路径
        {
            imagePath = imageUri.getPath();
        }
        else // 其他 Uri 通过查询数据列获取路径
        {
            // Plain content: URIs, such as a MediaStore row, are queried directly for their _data
            // column.
            imagePath = getDataColumn(context, imageUri, null, null);
        }

        return imagePath;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     *
     * 功能描述：根据 Uri 查询数据列获取图片真实路径的方法
     *
     * @param context 上下文
     * @param uri 图片对应的uri
     * @param selection sql语句
     * @param selectionArgs 选择区域
     * @return 返回图片真实路径
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = { column };
        try {
            // Only the first row's _data value is returned. The method returns null when the query
            // gives no cursor or no rows, and the finally block closes the cursor even when
            // reading throws.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider does not
                // supply the _data column.
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }
}

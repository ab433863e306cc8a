package app.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Turns a media-store file Uri into a file Uri the web page can read; a Uri with no file path is
 * handed on as it is.
 */
public class UriResolver {

    public static Uri resolve(Context context, Uri uri) {
        String path = FileUtil.getPathFromUri(context, uri);
        // A null or empty path returns the original Uri unchanged.
        return TextUtils.isEmpty(path) ? uri : Uri.fromFile(new File(path));
    }
}

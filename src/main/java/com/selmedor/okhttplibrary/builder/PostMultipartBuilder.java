/*
 * Builds a multipart/form-data POST from text fields plus files. The three body overloads differ
 * in how files are keyed: one shared key for a list, one key per map entry, or FileObject entries
 * that also carry their own media type. Each call builds a fresh MultipartBody and sets it with
 * post, so calling body twice keeps only the last form.
 */
package com.selmedor.okhttplibrary.builder;

import android.text.TextUtils;

import com.selmedor.okhttplibrary.exception.HttpException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.List;
import java.util.Map;

public class PostMultipartBuilder extends BaseBuilder<PostMultipartBuilder> {

    public MediaType MEDIA_TYPE_STREAM;

    public PostMultipartBuilder() {
        MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");
    }

    /**
     * @param param   表单中其他参数
     * @param fileKey 给出读取文件<input type="file" name="myfile"/>的name值
     * @param files   要上传的多个文件
     */
    public PostMultipartBuilder body(Map<String, String> param, String fileKey, List<File> files) throws HttpException {
        if ((param == null || param.isEmpty()) && (files == null || files.size() == 0)) {
            throw new HttpException("Form param and File list are empty");
        }

        MultipartBody.Builder wBuilder = new MultipartBody.Builder();
        // FORM sets the content type to multipart/form-data; without it MultipartBody would
        // default to multipart/mixed.
        wBuilder.setType(MultipartBody.FORM);
        // True at this point only when text fields exist; each file actually added also sets it.
        boolean hasPart = param != null && !param.isEmpty();

        if (param != null && !param.isEmpty()) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                wBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        if (files != null && files.size() > 0) {
            // The key is checked only when files are given, so a call with fields only may pass a
            // null fileKey.
            if (TextUtils.isEmpty(fileKey)) {
                throw new HttpException("File key is null");
            }

            for (File file : files) {
                // Missing or null files are skipped here, unlike the Map and FileObject overloads,
                // which throw. If every file is skipped and param is empty, the form has no parts
                // and is rejected below.
                if (file != null && file.exists()) {
                    hasPart = true;
                    RequestBody fileBody = RequestBody.create(MEDIA_TYPE_STREAM, file);
                    // Every part shares fileKey as its field name and takes its own file name as
                    // filename; for example a.txt and b.txt give two parts both under fileKey.
                    wBuilder.addFormDataPart(fileKey, file.getName(), fileBody);
                }
            }
        }
        if (!hasPart) {
            throw new HttpException("Form param and File list are empty");
        }

        builder.post(wBuilder.build());

        return this;
    }

    /**
     * @param param  表单中其他参数
     * @param files  以文件key为键的要上传的多个文件
     */
    public PostMultipartBuilder body(Map<String, String> param, Map<String, File> files) throws HttpException {
        // Map keys serve as field names, so each field name carries at most one file, and a single
        // bad entry aborts the whole call with HttpException.
        if ((param == null || param.isEmpty()) && (files == null || files.size() == 0)) {
            throw new HttpException("Form param and File list are empty");
        }

        MultipartBody.Builder wBuilder = new MultipartBody.Builder();
        wBuilder.setType(MultipartBody.FORM);

        if (param != null && !param.isEmpty()) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                wBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        if (files != null && files.size() > 0) {
            // Checks run inside the loop and throw before post, so a failing entry leaves the
            // outer builder's body unchanged.
            for (Map.Entry<String, File> entry : files.entrySet()) {
                if (TextUtils.isEmpty(entry.getKey())) {
                    throw new HttpException("File key is empty");
                }

                if (entry.getValue() == null || !entry.getValue().exists()) {
                    throw new HttpException("File does not exist");
                }

                RequestBody body = RequestBody.create(MEDIA_TYPE_STREAM, entry.getValue());
                wBuilder.addFormDataPart(entry.getKey(), entry.getValue().getName(), body);
            }
        }

        // No empty-form check is needed: with empty param, files was non-empty and every entry
        // either threw or added a part.
        builder.post(wBuilder.build());

        return this;
    }

    /**
     * @param param 表单中其他参数
     * @param files 要上传的多个文件
     */
    public PostMultipartBuilder body(Map<String, String> param, List<FileObject> files) throws HttpException {
        // Same checks as the Map overload, but each FileObject carries its own key, so several
        // files may share one field name.
        if ((param == null || param.isEmpty()) && (files == null || files.size() == 0)) {
            throw new HttpException("Form param and File list are empty");
        }

        MultipartBody.Builder wBuilder = new MultipartBody.Builder();
        wBuilder.setType(MultipartBody.FORM);

        if (param != null && !param.isEmpty()) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                wBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        if (files != null && files.size() > 0) {
            for (FileObject object : files) {
                if (TextUtils.isEmpty(object.fileKey)) {
                    throw new HttpException("File key is empty");
                }

                if (object.file == null || !object.file.exists()) {
                    throw new HttpException("File does not exist");
                }

                // A null or empty mediaType falls back to MEDIA_TYPE_STREAM; otherwise the string
                // is parsed per file, so "text/plain" sends that part as text/plain.
                if (TextUtils.isEmpty(object.mediaType)) {
                    RequestBody body = RequestBody.create(MEDIA_TYPE_STREAM, object.file);
                    wBuilder.addFormDataPart(object.fileKey, object.file.getName(), body);
                } else {
                    RequestBody body = RequestBody.create(MediaType.parse(object.mediaType) ,object.file);
                    wBuilder.addFormDataPart(object.fileKey, object.file.getName(), body);
                }
            }
        }

        builder.post(wBuilder.build());

        return this;
    }

    /**
     * One upload entry: form field name, optional media type and file, all public and only checked
     * once passed to body.
     */
    public static class FileObject{
        public String fileKey;
        public String mediaType;
        public File file;

        /**
         *
         * @param fileKey 给出读取文件<input type="file" name="myfile"/>的name值
         * @param mediaType eg: text/plain
         * @param file 要上传的文件
         */
        public FileObject(String fileKey, String mediaType, File file) {
            this.fileKey = fileKey;
            this.mediaType = mediaType;
            this.file = file;
        }
    }

}

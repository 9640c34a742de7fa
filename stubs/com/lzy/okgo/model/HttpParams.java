/*
 * Stand-in for OkGo's com.lzy.okgo.model.HttpParams (the OkGo library is not served by any
 * registry). Written from the app's callers: it keeps the request's form values and files, and
 * hands the body encoding on to okhttp3 (a form body, or a multipart body when a file is present).
 */
package com.lzy.okgo.model;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HttpParams {

    private final Map<String, String> mValues = new LinkedHashMap<>();
    private final Map<String, File> mFiles = new LinkedHashMap<>();

    /** A null value is left out of the request. */
    public void put(String key, String value) {
        if (value != null) {
            mValues.put(key, value);
        }
    }

    public void put(String key, long value) {
        mValues.put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        if (file != null) {
            mFiles.put(key, file);
        }
    }

    /** The POST body: form-urlencoded, or multipart/form-data when a file is present. */
    public RequestBody toRequestBody() {
        if (mFiles.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : mValues.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : mValues.entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, File> e : mFiles.entrySet()) {
            File file = e.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
            multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
        }
        return multipart.build();
    }
}

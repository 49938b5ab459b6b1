/*
 * Builds the OkHttp body for a POST from an IRequestParam, choosing one format in a fixed order. A
 * raw byte array stored under body_byte_array wins. Otherwise a multipart body is built when files
 * or byte arrays are attached, then the files2 layout, and failing both a URL-encoded form of the
 * post parameters. Both multipart layouts also send every post parameter as a text part.
 */
package com.sina.weibo.wcff.network.okhttp;

import android.os.Bundle;

import com.sina.weibo.wcff.network.IRequestParam;
import com.sina.weibo.wcff.network.impl.RequestParam;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OKHttpRequestBodyHelper {

    public static RequestBody buildRequestBody(IRequestParam param) {
        // When this key holds bytes, all other post parameters, files and byte arrays are ignored.
        byte[] buff = param.postParams().getByteArray("body_byte_array");
        RequestBody body;
        if (buff != null) {
            body = buildByteArrayBody(buff);
        } else {
            if (isMultipartRequest(param)) {
                body = buildMultipartBody(param);
            } else if (isMultipartRequest2(param)) {
                body = buildMultipartBody2(param);
            } else {
                FormBody.Builder builder = new FormBody.Builder();
                Bundle postParams = param.postParams();
                for (String key : postParams.keySet()) {
                    // Every Bundle value is turned into text with String.valueOf, so a null value
                    // is sent as the text null.
                    builder.add(key, String.valueOf(postParams.get(key)));
                }
                body = builder.build();
            }
        }
        return body;
    }

    private static RequestBody buildMultipartBody(IRequestParam param) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        Bundle postParams = param.postParams();
        for (String key : postParams.keySet()) {
            builder.addFormDataPart(key, String.valueOf(postParams.get(key)));
        }

        Map<String, RequestParam.ValuePart<File>> files = param.files();


        RequestBody fileBody;
        for (String key : files.keySet()) {
            RequestParam.ValuePart<File> valuePart = files.get(key);
            File file = valuePart.value;
            // The file entry's fileKey is used as its media type, and the map key serves as both
            // the part name and the filename.
            fileBody = buildFileBody(valuePart.fileKey, file);
            builder.addFormDataPart(key, key, fileBody);
        }

        RequestBody byteArrayBody;
        Map<String, byte[]> bytes = param.byteArrays();
        for (String key : bytes.keySet()) {
            byte[] value = bytes.get(key);
            byteArrayBody = buildByteArrayBody(value);
            // Byte-array parts have no filename and are always typed application/octet-stream.
            builder.addFormDataPart(key, null, byteArrayBody);
        }

        return builder.build();
    }

    private static RequestBody buildMultipartBody2(IRequestParam param) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        Bundle postParams = param.postParams();
        for (String key : postParams.keySet()) {
            builder.addFormDataPart(key, String.valueOf(postParams.get(key)));
        }

        RequestBody fileBody;
        Map<RequestParam.ValuePart<String>, RequestParam.ValuePart<File>> params = param.files2();
        for (RequestParam.ValuePart<String> key : params.keySet()) {
            RequestParam.ValuePart<File> valuePart = params.get(key);
            File file = valuePart.value;
            fileBody = buildFileBody(valuePart.fileKey, file);
            // Here the key is itself a ValuePart: its fileKey names the part and its value becomes
            // the filename.
            builder.addFormDataPart(key.fileKey, key.value, fileBody);
        }

        return builder.build();
    }

    private static boolean isMultipartRequest(IRequestParam param) {

        Map<String, RequestParam.ValuePart<File>> files = param.files();

        Map<String, byte[]> bytes = param.byteArrays();
        // Both maps are read without null checks, so IRequestParam must return empty maps, never
        // null.
        return !files.isEmpty() || !bytes.isEmpty();
    }

    private static boolean isMultipartRequest2(IRequestParam param) {
        Map<RequestParam.ValuePart<String>, RequestParam.ValuePart<File>> params = param.files2();
        return !params.isEmpty();
    }


    private static final MediaType MEDIA_OBJECT_STREAM = MediaType.parse("application/octet-stream");

    private static RequestBody buildByteArrayBody(byte[] bytes) {
        return RequestBody.create(MEDIA_OBJECT_STREAM, bytes);
    }


    private static RequestBody buildFileBody(String fileKey, File file) {
        // MediaType.parse returns null for a string it cannot parse, and the file body is then
        // created with no content type.
        return RequestBody.create(MediaType.parse(fileKey), file);
    }

}

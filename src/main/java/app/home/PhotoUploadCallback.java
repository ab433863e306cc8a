/*
 * Handles the server reply to a profile photo upload. params is the request map and must hold the
 * uploaded File under "file". On code "000000" that local file is shown in the static photoImage
 * as a circle. Warnings and data failures show a toast, and a cancel uploads the same map again.
 */
package app.home;

import app.common.GlideHelper;
import app.util.ToastHelper;
import dynamic.http.callback.ResponseCallback;

import com.alibaba.fastjson.TypeReference;
import com.selmedor.dynamic.base.ContentResponse;
import com.lanritro.boc.insurance.R;

import java.io.File;
import java.util.Map;
import java.util.Objects;

public class PhotoUploadCallback extends ResponseCallback<ContentResponse<String>> {

    public final MyZoneFragment fragment;

    /**
     * Kept so success can show the local file and cancel can resend the request.
     */
    public final Map params;

    public PhotoUploadCallback(MyZoneFragment fragment, TypeReference typeReference, Map map) {
        super(typeReference);
        this.fragment = fragment;
        this.params = map;
    }

    @Override
    public void onSuccess(ContentResponse<String> contentResponse) {
        super.onSuccess(contentResponse);
        if ("000000".equals(contentResponse.getRtnCode())) {
            // The picture comes from the local file, not from the server reply. requireNonNull
            // throws if the map has no "file" entry.
            GlideHelper.loadCircleUncached(fragment.getContext(), ((File) Objects.requireNonNull(params.get("file"))).getAbsolutePath(), MyZoneFragment.photoImage, R.mipmap.photo_my);
            ToastHelper.getInstance().show(fragment.hostActivity, fragment.getString(R.string.change_success));
        }
    }

    @Override
    public void onWarning(String code) {
        super.onWarning(code);
        ToastHelper.getInstance().show(fragment.hostActivity, fragment.getResources().getString(R.string.change_fail));
    }

    @Override
    public void onError(String error) {
        super.onError(error);
    }

    @Override
    public void onFailure(String code, String msg) {
        super.onFailure(code, msg);
    }

    @Override
    public void onFailureWithData(String code, String msg, ContentResponse<String> baseResponse) {
        super.onFailureWithData(code, msg, baseResponse);
        // msg is the server's message, shown as is.
        ToastHelper.getInstance().show(fragment.hostActivity, msg);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // Resending the same params map repeats the upload with the same file.
        fragment.uploadImage(params);
    }
}

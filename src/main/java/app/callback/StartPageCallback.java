/*
 * Callback for the start page request made through ResponseCallback. A success with return code
 * 000000 shows the page, a cancel re-requests it, and every other outcome sends the user to the
 * main screen. The superclass method always runs first, and the shimmer is stopped after the
 * screen is chosen.
 */
package app.callback;

import com.alibaba.fastjson.TypeReference;
import com.welmenix.insurance.activity.StartActivity;
import com.welmenix.insurance.bean.StartPageInfo;
import com.selmedor.dynamic.base.ContentResponse;
import dynamic.http.callback.ResponseCallback;

/**
 * Handles the start page request; every failure goes straight to the main screen and stops the
 * shimmer animation.
 */
public class StartPageCallback extends ResponseCallback<ContentResponse<StartPageInfo>> {
    public final StartActivity activity;

    public StartPageCallback(final StartActivity activity, final TypeReference typeToken) {
        super(typeToken);
        this.activity = activity;
    }

    @Override
    public void onWarning(String rtnDesc) {
        super.onWarning(rtnDesc);
        activity.goMain();
        activity.shimmerLayout.stopShimmerAnimation();
    }

    @Override
    public void onError(String message) {
        super.onError(message);
        activity.goMain();
        activity.shimmerLayout.stopShimmerAnimation();
    }

    @Override
    public void onSuccess(ContentResponse<StartPageInfo> content) {
        super.onSuccess(content);
        // Any other return code reaching onSuccess leaves the screen unchanged and the shimmer
        // running.
        if ("000000".equals(content.getRtnCode())) {
            activity.showPage(content.getContent());
            activity.shimmerLayout.stopShimmerAnimation();
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // A cancel restarts the request instead of giving up, and the shimmer is not stopped here.
        activity.requestStartPage();
    }

    @Override
    public void onFailure(String rtnCode, String rtnDesc) {
        super.onFailure(rtnCode, rtnDesc);
        // goMain runs before the shimmer is stopped in every failure handler.
        activity.goMain();
        activity.shimmerLayout.stopShimmerAnimation();
    }

    @Override
    public void onFailureWithData(String rtnCode, String rtnDesc, ContentResponse<StartPageInfo> rspInfo) {
        super.onFailureWithData(rtnCode, rtnDesc, rspInfo);
        activity.goMain();
        activity.shimmerLayout.stopShimmerAnimation();
    }
}

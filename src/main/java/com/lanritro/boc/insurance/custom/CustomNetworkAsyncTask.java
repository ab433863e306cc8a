/*
 * Base for background network tasks that blocks user interaction with the activity's views while
 * the task runs and restores it when it ends. Subclasses supply getNetworkContent, which runs off
 * the UI thread only when a connection is available. Otherwise an alert is shown and the result is
 * null.
 */
package com.lanritro.boc.insurance.custom;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.lanritro.boc.insurance.HomePageActivity;
import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.utils.Utils;

public abstract class CustomNetworkAsyncTask<T1, T2, T3> extends AsyncTask<T1, T2, T3> {
    private Context mContext;

    public CustomNetworkAsyncTask(Context context) {
        mContext = context;
    }

    @Override
    protected T3 doInBackground(T1... params) {
        if (Utils.haveNetworkConnection(mContext)) {
            return getNetworkContent(params);
        } else {
            handleNetworkError();
        }
        // onPostExecute still runs with this null result, so subclasses that override it must
        // handle null.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        Utils.setChildViewInteraction(mContext, false);
        setWindowInteraction(false);
    }

    @Override
    protected void onPostExecute(T3 result) {
        super.onPostExecute(result);

        Utils.setChildViewInteraction(mContext, true);
        setWindowInteraction(true);
    }

    protected void handleNetworkError() {
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.setChildViewInteraction(mContext, true);
                setWindowInteraction(true);
                Utils.showAlertDialogWithoutTitle(mContext, mContext.getString(R.string.network_not_available), mContext.getString(R.string.ok));
            }
        });
    }

    protected abstract T3 getNetworkContent(final T1... params);

    private void setWindowInteraction(boolean enable) {
        if (mContext instanceof HomePageActivity) {
            ((HomePageActivity)mContext).setWindowInteraction(enable);
        }
    }
}

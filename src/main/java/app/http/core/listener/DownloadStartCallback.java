package app.http.core.listener;

/**
 * Told just before a request is queued.
 */
public interface DownloadStartCallback {
    /**
     * Takes no arguments and returns nothing, so it cannot stop or change the request.
     */
    void onStart();
}

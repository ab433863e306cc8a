/*
 * Receives a request's outcome: either the response body or an error title with its detail.
 */
package app.http;

public abstract class ResultListener {

    public abstract void onSuccess(String response);

    public abstract void onFailure(String errorTitle, String errorMessage);
}

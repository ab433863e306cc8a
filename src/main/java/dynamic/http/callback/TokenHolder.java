package dynamic.http.callback;

/**
 * Keeps the ACCESS-TOKEN a caller sends and refreshes from each answer.
 */
public interface TokenHolder {
    String getToken();

    /**
     * Replaces the kept token; getToken returns the new one from then on.
     */
    void setToken(String token);
}

package dynamic.http.callback;

/**
 * Task that reloads the owner client with its current app id, url, token and extras.
 */
public class ReloadTask extends Task {
    public final DynamicClient owner;
    public ReloadTask(DynamicClient owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        DynamicClient client = owner;
        // Values are read when the task runs, not when it is built, so later changes to the client
        // are used.
        client.reload(DynamicClient.getAppId(client), DynamicClient.getUrl(owner), DynamicClient.getToken(owner), DynamicClient.getExtras(owner));
    }
}

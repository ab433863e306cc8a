/*
 * Task that repeats the owner's reload using its app id, url, token and extras as they are when
 * execute runs.
 */
package dynamic.http.callback;

public class ReloadTask extends Task {
    public final SessionManager owner;
    public ReloadTask(SessionManager owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        owner.reload(owner.appId, owner.url, owner.getToken(), owner.extras);
    }
}

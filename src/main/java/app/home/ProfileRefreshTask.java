/*
 * Runnable that hides the MyZoneFragment loading view; MemberInfoCallback posts it 3000 ms after a
 * successful profile load.
 */
package app.home;

public class ProfileRefreshTask implements Runnable {
    public final MemberInfoCallback owner;

    public ProfileRefreshTask(MemberInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.hideLoading();
    }
}

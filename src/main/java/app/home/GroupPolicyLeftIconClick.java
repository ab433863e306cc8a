/*
 * Click handler for the group-policy left icon: every click asks the fragment to show its logout
 * confirmation with argument 0.
 */
package app.home;

import android.view.View;

/**
 * 左上角图片点击事件处理
 * */
public class GroupPolicyLeftIconClick implements View.OnClickListener{

    public final GroupPolicyFragment fragment;

    public GroupPolicyLeftIconClick(GroupPolicyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLogoutConfirm(0);
    }
}

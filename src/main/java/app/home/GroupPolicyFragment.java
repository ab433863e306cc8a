/*
 * Shows a two-column grid of group-insurance options read from a bundled JSON asset, with a logout
 * icon on the left of the title bar and a second icon on the right. setupViews finds the views and
 * sets the grid layout. initViews parses the asset with Gson into ServiceOptions and binds it to
 * the grid. initData attaches the two click handlers, so recyclerView and both icons must exist
 * before the later two methods run. The login state in PrefStore, where "1" means logged in,
 * decides whether the left icon shows when the page becomes visible or is unhidden.
 */
package app.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.FileUtil;
import app.common.PrefStore;
import app.login.WebFragment;
import app.service.adapter.ServiceOptionAdapter;

import com.welmenix.insurance.bean.ServiceOptions;
import com.google.gson.Gson;
import com.lanritro.boc.insurance.R;

public class GroupPolicyFragment extends WebFragment{

    public ServiceOptionAdapter policyAdapter;
    public RecyclerView recyclerView;

    @Override
    public void initViews() {
        String jsonData = FileUtil.readAssetText(hostActivity,"group_insurance_data.json");
        Gson gson = new Gson();
        ServiceOptions groupInsuranceOptions = gson.fromJson(jsonData, ServiceOptions.class);
        // Creates and attaches the adapter on the first call only; later calls keep the existing
        // adapter and just ask it to redraw.
        if (policyAdapter == null) {
            policyAdapter = new ServiceOptionAdapter(hostActivity, R.layout.group_policy_item, groupInsuranceOptions);
            recyclerView.setAdapter(policyAdapter);
        }
        policyAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_policy;
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_group_policy);
        // Two columns, vertical scrolling, not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(hostActivity, 2,GridLayoutManager.VERTICAL,false));
        TextView pageTitleText = (TextView) view.findViewById(R.id.tv_page_title);
        pageTitleText.setText(getContext().getString(R.string.home_tab_group_policy));
        // the title a failed logout shows again (LogoutCallback)
        titleText = pageTitleText;
        iconImage = (ImageView) view.findViewById(R.id.img_right_icon);
        iconImage.setVisibility(View.VISIBLE);
        logoImage = (ImageView) view.findViewById(R.id.img_left_icon);
        logoImage.setImageResource(R.mipmap.login_out);
    }

    @Override
    public void initData() {
        logoImage.setOnClickListener(new GroupPolicyLeftIconClick(this));
        iconImage.setOnClickListener(new GroupPolicyRightIconClick(this));
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onVisible() {
        visible = true;
        //已登录时显示图标
        if("1".equals(PrefStore.get("loginState",String.class))&&logoImage.getVisibility() == View.INVISIBLE){
            logoImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs only when the fragment is revealed. A logged-in state shows the logout icon; any
        // other value, including a missing one, makes it INVISIBLE, which keeps its space in the
        // title bar.
        if(!hidden){
            if("1".equals(PrefStore.get("loginState",String.class))){
                logoImage.setVisibility(View.VISIBLE);
            }else {
                logoImage.setVisibility(View.INVISIBLE);
            }
        }
    }
}

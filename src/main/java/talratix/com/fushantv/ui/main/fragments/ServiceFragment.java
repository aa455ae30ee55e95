/*
 * Shows a panel of local service shortcuts. Tapping one either opens a location-gated screen or
 * opens a shared web screen given a title and an address. The click handler builds an Intent for
 * each view id and starts it only when one was built. When location permission is missing, the
 * gated entries start a permission request instead. Request code 200 ties that request to the
 * granted and denied handlers on this fragment, which the permission library reaches because
 * callback(this) passes the fragment.
 */
package talratix.com.fushantv.ui.main.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jiaodong.tianqi.KonaQiActivity;
import com.example.jiaodong.tianqi.TianQiMainActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseFragment;
import talratix.com.fushantv.ui.service.ToolsWebActivity;

public class ServiceFragment extends BaseFragment {

    @BindView(R.id.service_weather)
    RelativeLayout serviceWeather;
    @BindView(R.id.service_bus)
    RelativeLayout serviceBus;
    @BindView(R.id.service_jipiao)
    RelativeLayout serviceJipiao;
    @BindView(R.id.service_lukuang)
    RelativeLayout serviceLukuang;
    @BindView(R.id.service_huoche)
    RelativeLayout serviceHuoche;
    @BindView(R.id.service_qiche)
    RelativeLayout serviceQiche;
    @BindView(R.id.service_air)
    RelativeLayout serviceAir;
    @BindView(R.id.service_show0)
    LinearLayout showLayout0;
    @BindView(R.id.service_show1)
    LinearLayout showLayout1;

    /**
     * Opened in init from the private system_config preferences.
     */
    SharedPreferences configPreferences;
    @BindView(R.id.service_weizhang)
    RelativeLayout serviceWeizhang;
    @BindView(R.id.service_kuaidi)
    RelativeLayout serviceKuaidi;
    @BindView(R.id.service_rencai)
    RelativeLayout serviceRencai;
    @BindView(R.id.service_fangyuan)
    RelativeLayout serviceFangyuan;
    @BindView(R.id.service_gongjijin)
    RelativeLayout serviceGongjijin;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_service;
    }

    @Override
    protected void init() {
        configPreferences = getActivity().getSharedPreferences("system_config", getActivity().MODE_PRIVATE);
        configPreferences.getInt("showService", 0);
        showLayout0.setVisibility(View.VISIBLE);
        showLayout1.setVisibility(View.VISIBLE);
    }

    /**
     * Each id listed here needs a matching case below, or tapping that view starts nothing.
     */
    @OnClick({R.id.service_weather, R.id.service_bus, R.id.service_jipiao, R.id.service_lukuang, R.id.service_huoche, R.id.service_gongjijin,
            R.id.service_qiche, R.id.service_air, R.id.service_weizhang, R.id.service_kuaidi, R.id.service_rencai, R.id.service_fangyuan})
    public void onClick(View view) {
        // Null means there is no screen to open. It stays null when a location-gated entry has to
        // request permission first.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.service_weather:
                // The check covers fine location only, while the request asks for the location
                // group. After granting, the user must tap again, because the granted handler does
                // not open this screen.
                if (AndPermission.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    intent = new Intent(getActivity(), TianQiMainActivity.class);
                } else {
                    // Request code 200 must match the PermissionYes and PermissionNo annotations
                    // below. The rationale callback shows the library's dialog before the request
                    // is retried.
                    AndPermission.with(getActivity())
                            .requestCode(200)
                            .permission(
                                    Permission.LOCATION)
                            .callback(this)
                            .rationale(new RationaleListener() {
                                @Override
                                public void showRequestPermissionRationale(int i, Rationale rationale) {
                                    AndPermission.rationaleDialog(getActivity(), rationale).show();
                                }
                            })
                            .start();
                }
                break;
            case R.id.service_air:
                // Same permission gate as the weather entry, but this one opens KonaQiActivity.
                if (AndPermission.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    intent = new Intent(getActivity(), KonaQiActivity.class);
                } else {
                    AndPermission.with(getActivity())
                            .requestCode(200)
                            .permission(
                                    Permission.LOCATION)
                            .callback(this)
                            .rationale(new RationaleListener() {
                                @Override
                                public void showRequestPermissionRationale(int i, Rationale rationale) {
                                    AndPermission.rationaleDialog(getActivity(), rationale).show();
                                }
                            })
                            .start();
                }
                break;
            case R.id.service_bus:
                // Each web entry opens ToolsWebActivity with the extras title and url. The order
                // of the two putExtra calls does not matter.
                intent = new Intent(getActivity(), ToolsWebActivity.class);
                intent.putExtra("title", "公交查询");
                intent.putExtra("url", "http://app.coastnews.example/gongjiao");
                break;
            case R.id.service_jipiao:
                intent = new Intent(getActivity(), ToolsWebActivity.class);
                intent.putExtra("title", "航班查询");
                intent.putExtra("url", "http://m.ly.com/flightnew/");
                break;
            case R.id.service_lukuang:
                intent = new Intent(getActivity(), ToolsWebActivity.class);
                intent.putExtra("title", "船票查询");
                intent.putExtra("url", "http://m.ctrip.com/webapp/ship/");
                break;
            case R.id.service_huoche:
                intent = new Intent(getActivity(), ToolsWebActivity.class);
                intent.putExtra("title", "火车班次");
                intent.putExtra("url", "http://m.ly.com/uniontrain/webapp/train/index.html");
                break;
            case R.id.service_qiche:
                intent = new Intent(getActivity(), ToolsWebActivity.class);
                intent.putExtra("title", "长途汽车");
                intent.putExtra("url", "http://m.ly.com/busn/webapp/bus/index.html");
                break;
            case R.id.service_weizhang:
                intent = new Intent(getActivity(), ToolsWebActivity.class);
                intent.putExtra("title", "违章查询");
                intent.putExtra("url", "http://www.zonghengche.com/ad/pcautoweizhang/wap/weizhang.html");
                break;
            case R.id.service_kuaidi:
                intent = new Intent(getActivity(), ToolsWebActivity.class);
                intent.putExtra("title", "快递查询");
                intent.putExtra("url", "https://m.kuaidi100.com/");
                break;
            case R.id.service_rencai:
                intent = new Intent(getActivity(), ToolsWebActivity.class);
                intent.putExtra("url", "http://job.coastnews.example/?m=Mobile");
                intent.putExtra("title", "胶东人才");
                break;
            case R.id.service_fangyuan:
                intent = new Intent(getActivity(), ToolsWebActivity.class);
                intent.putExtra("url", "http://fy.coastnews.example/mobile/");
                intent.putExtra("title", "胶东房源");
                break;
            case R.id.service_gongjijin:
                intent = new Intent(getActivity(), ToolsWebActivity.class);
                intent.putExtra("title", "公积金查询");
                intent.putExtra("url", "http://www.ytgjj.com/col/col4122/index.html");
                break;
        }
        // Nothing starts while permission is pending or when the id matched no case.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Runs when request 200 is granted. It only shows a confirmation toast and opens nothing.
     */
    @PermissionYes(200)
    private void getPermissionYes(List<String> grantedPermissions) {
        Toast.makeText(getActivity(), "权限开启成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * When the user has chosen to always deny, the system will not prompt again, so a settings
     * dialog with request code 300 is offered. An ordinary denial shows nothing.
     */
    @PermissionNo(200)
    private void getPermissionNo(List<String> deniedPermissions) {
        if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
            AndPermission.defaultSettingDialog(getActivity(), 300)
                    .setTitle("权限设置")
                    .setMessage("权限受限，部分功能无法启用")
                    .setPositiveButton("去设置")
                    .setNegativeButton("忽略", null)
                    .show();
        }
    }


}

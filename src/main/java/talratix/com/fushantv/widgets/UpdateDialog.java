package talratix.com.fushantv.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import talratix.com.fushantv.R;
import talratix.com.fushantv.entities.UpdateEntity;
import talratix.com.fushantv.http.DownloadService;
import talratix.com.fushantv.utils.DisplayUtil;

/**
 * Tells about a new version with its notes. "立即更新" marks an update as running (prefs
 * "updating", cleared again by DownloadService) and starts the download; "忽略" stores the
 * version under "ignore_version" so the update check stays quiet until a newer one comes.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    private UpdateEntity updateEntity;

    public UpdateDialog(Context context, UpdateEntity updateEntity) {
        super(context);
        this.updateEntity = updateEntity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(DisplayUtil.getScreenWidth() * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView versionView = (TextView) findViewById(R.id.update_version);
        TextView contentView = (TextView) findViewById(R.id.update_content);
        versionView.setText("新版本：" + updateEntity.getVersion());
        contentView.setText(updateEntity.getContent());
        findViewById(R.id.update_ignore).setOnClickListener(this);
        findViewById(R.id.update_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_confirm:
                //记录正在更新，下载完成或服务结束时由DownloadService清除
                getContext().getSharedPreferences("updating", Context.MODE_PRIVATE).edit()
                        .putString("updating", "updating").commit();
                Intent intent = new Intent(getContext(), DownloadService.class);
                intent.putExtra("updateUrl", updateEntity.getUrl());
                intent.putExtra("totalSize", updateEntity.getSize());
                getContext().startService(intent);
                dismiss();
                break;
            case R.id.update_ignore:
                //忽略此版本
                getContext().getSharedPreferences("ignore", Context.MODE_PRIVATE).edit()
                        .putString("ignore_version", updateEntity.getVersion()).commit();
                dismiss();
                break;
        }
    }
}

/*
 * Shows the signed-in user's avatar, nickname, sex and phone number from UserManager and lets each
 * be changed through a dialog. Nickname, sex and avatar changes all go through uploadUinfo, while
 * a phone change goes through ModifyTelApi after a verification code has been requested with
 * YZCodeApi. An avatar change chains activity results: a picker or camera result is passed to a
 * crop activity, and the cropped bitmap is saved to the cache dir and uploaded. Each success
 * listener stores the new data in UserManager, sets result code 1 and calls refreshUI. The
 * code-button countdown shares yanzhengmaCount and dialogCodeButton with the phone dialog.
 */
package talratix.com.fushantv.ui.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;
import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.UpdateUserEntity;
import talratix.com.fushantv.http.api.ModifyTelApi;
import talratix.com.fushantv.http.api.ModifyUserInfoApi;
import talratix.com.fushantv.http.api.YZCodeApi;
import talratix.com.fushantv.ui.user.datamanager.UserManager;
import talratix.com.fushantv.utils.DisplayUtil;
import talratix.com.fushantv.utils.GlideCircleTransform;
import talratix.com.fushantv.utils.PhoneFormatCheckUtil;
import talratix.com.fushantv.widgets.photopicker.PhotoPicker;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.uinfo_image)
    ImageView uinfoImage;
    @BindView(R.id.uinfo_name)
    TextView uinfoName;
    @BindView(R.id.uinfo_sex)
    TextView uinfoSex;
    @BindView(R.id.uinfo_tel)
    TextView uinfoTel;

    /**
     * Request codes for the camera and crop activities. The photo picker uses its own
     * PhotoPicker.REQUEST_CODE instead, and onActivityResult matches that same constant.
     */
    final int TAKE_PICTURE = 1;
    final int CROP_SMALL_PICTURE = 2;

    /**
     * Get-code button of the phone dialog that is open now. It is null once that dialog is
     * dismissed, so countdown ticks that arrive later are dropped.
     */
    Button dialogCodeButton;

    /**
     * Countdown length in seconds. It is 0 when idle and set to 60 when a code is requested. It
     * returns to 0 only when the countdown completes, so a dialog reopened mid-countdown starts
     * with its button disabled.
     */
    int yanzhengmaCount = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navTitleView.setText("个人信息");
        navRightButton.setVisibility(View.GONE);
        refreshUI();
    }

    /**
     * Redraws all four rows from UserManager.getUser() on every call, so it also serves as the
     * redraw after each successful update. The avatar is drawn circular and falls back to the
     * default head image if loading fails.
     */
    private void refreshUI() {
        Glide.with(this)
                .load(UserManager.getUser().getPic())
                .transform(new GlideCircleTransform(this))
                .error(R.mipmap.headimg_default)
                .into(uinfoImage);
        uinfoName.setText(UserManager.getUser().getNickname());
        String sexString = "未知";
        // Sex codes: 0 shows 女 (female), 1 shows 男 (male), and any other value keeps 未知 (unknown).
        // The same codes are the item indexes in showChooseSexDialog.
        switch (UserManager.getUser().getSex()) {
            case 0:
                sexString = "女";
                break;
            case 1:
                sexString = "男";
                break;
        }
        uinfoSex.setText(sexString);
        uinfoTel.setText(UserManager.getUser().getShowAccount());
    }

    @OnClick(R.id.uinfo_image_layout)
    public void onUinfoImageLayoutClicked() {
        showChoosePicDialog();
    }

    @OnClick(R.id.uinfo_name_layout)
    public void onUinfoNameLayoutClicked() {
        showEditNameDialog();
    }

    @OnClick(R.id.uinfo_tel_layout)
    public void onUinfoTelLayoutClicked() {
        showChangeTelDialog();
    }

    @OnClick(R.id.uinfo_sex_layout)
    public void onUinfoSexLayoutClicked() {
        showChooseSexDialog();
    }

    private void showChangeTelDialog() {
        RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_telmodify, null);
        EditText telView = (EditText) layout.findViewById(R.id.umodify_tel);
        EditText codeView = (EditText) layout.findViewById(R.id.umodify_code);

        dialogCodeButton =(Button)layout.findViewById(R.id.umodify_getcode);

        dialogCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty numbers and numbers that fail PhoneFormatCheckUtil are rejected before any
                // request is sent.
                if(telView.getText() == null || telView.getText().toString().length() == 0 || !PhoneFormatCheckUtil.isChinaPhoneLegal(telView.getText().toString())) {
                    TopNewsApplication.showToast("请输入正确的手机号码");
                    return;
                }
                YZCodeApi api = new YZCodeApi(onSendCodeListener, UserInfoActivity.this);
                api.setMobile(telView.getText().toString());
                HttpManager.getInstance().doHttpDeal(api);
                // Set before startCodeCount, because that method reads this value both for take()
                // and for the tick mapping.
                yanzhengmaCount = 60;
                startCodeCount();
            }
        });
        // The button is a new view each time the dialog opens, so a countdown already running must
        // disable it here. Its text is filled in by the next tick.
        if(yanzhengmaCount> 0) {
            dialogCodeButton.setClickable(false);
            dialogCodeButton.setTextColor(Color.parseColor("#9e9e9e"));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("修改手机号");
        builder.setNegativeButton("取消", null);
        // The typed number is stored on the shared listener before the request, so
        // onTelChangedListener.onNext can read it back with getData. The code field is sent
        // exactly as typed, even when empty.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onTelChangedListener.setData(telView.getText().toString());
                ModifyTelApi api = new ModifyTelApi(onTelChangedListener, UserInfoActivity.this);
                api.setUid(UserManager.getUser().getUid());
                api.setMobile(telView.getText().toString());
                api.setYzcode(codeView.getText().toString());
                api.setCache(false);
                api.setShowProgress(true);
                api.setCancel(false);
                HttpManager.getInstance().doHttpDeal(api);
            }
        });
        // Clearing the field stops countdown ticks from touching a dismissed dialog's button.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogCodeButton = null;
            }
        });
        builder.setView(layout, DisplayUtil.dip2px(20), DisplayUtil.dip2px(15), DisplayUtil.dip2px(10), DisplayUtil.dip2px(10));
        builder.create().show();
    }

    private void startCodeCount() {
        // interval emits 0, 1, 2, ... once a second, starting after one second. With
        // yanzhengmaCount = 60, the map turns these into 60, 59, ..., 1, and take(60) ends the
        // stream after the 60th tick, about 60 s later. bindUntilEvent(DESTROY) ends the stream
        // early if the activity is destroyed.
        Observable.interval(1, 1, TimeUnit.SECONDS).map(new Func1<Long, Integer>() {
            @Override
            public Integer call(Long t) {
                return yanzhengmaCount - t.intValue();
            }
        }).take(yanzhengmaCount).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // Runs on the calling (main) thread as soon as the countdown starts, while
                // dialogCodeButton still points at the open dialog.
                dialogCodeButton.setClickable(false);
                dialogCodeButton.setTextColor(Color.parseColor("#9e9e9e"));
            }
        }).doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                Log.d("doOnUnsubscribe","doOnUnsubscribe");
            }
        }).compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                // countdown finished: a reopened dialog must not start greyed out
                yanzhengmaCount = 0;
                // With no dialog open, only the reset count carries over, so the next dialog opens
                // enabled.
                if(dialogCodeButton != null) {
                    dialogCodeButton.setClickable(true);
                    dialogCodeButton.setTextColor(Color.parseColor("#6e6e6e"));
                    dialogCodeButton.setText("获取验证码");
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                // Ticks reach this method on the main thread through observeOn, since interval
                // emits on a background scheduler; so the button text can be set directly.
                if(dialogCodeButton != null) {
                    dialogCodeButton.setText(integer + "秒后重试");
                }
            }
        });
    }

    /**
     * Only shows a toast on success. The countdown has already started, whatever this request's
     * outcome.
     */
    HttpOnNextListener<Object> onSendCodeListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            TopNewsApplication.showToast("验证码已发送");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };
    /**
     * Reads back the number stashed by setData, shows it, and saves it with
     * UserManager.updateUInfoTel. It sets result code 1, and refreshUI then redraws every row from
     * the updated user.
     */
    HttpOnNextListener<Object> onTelChangedListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            TopNewsApplication.showToast("更新成功");
            String tel = (String) getData();
            uinfoTel.setText(tel);
            UserInfoActivity.this.setResult(1);
            UserManager.updateUInfoTel(UserInfoActivity.this, tel);
            refreshUI();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };
    private void showEditNameDialog() {
        final EditText editText = new EditText(this);
        editText.setHint("输入昵称");
        editText.setBackgroundColor(Color.TRANSPARENT);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(45));
        editText.setTextColor(this.getResources().getColor(R.color.title_text_color));
        editText.setTextSize(16);
        editText.setLayoutParams(layoutParams);
        editText.setPadding(8, 5, 8, 5);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        // LengthFilter caps the nickname at 10 characters while typing.
        InputFilter[] filter = { new InputFilter.LengthFilter(10) };
        editText.setFilters(filter);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("修改昵称");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String newName = editText.getText().toString();
                // An unchanged name sends no request. Any other entry, including an empty one, is
                // uploaded as the only changed field.
                if(!newName.equals(UserManager.getUser().getNickname())) {
                    uploadUinfo(null, newName, null);
                }
                dialog.dismiss();
            }
        });
        builder.setView(editText, DisplayUtil.dip2px(30), DisplayUtil.dip2px(15), DisplayUtil.dip2px(5), DisplayUtil.dip2px(20));
        builder.create().show();
    }

    /**
     * 显示修改头像的对话框
     */
    protected void showChoosePicDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("设置头像");
        String[] items = { "选择本地照片", "拍照" };
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // The picker returns to onActivityResult with code 233 and the chosen
                        // paths in SELECTED_PHOTOS.
                        PhotoPicker.builder()
                                .setPreviewEnabled(true)
                                .setPhotoCount(1)
                                .setShowCamera(false)
                                .setGridColumnCount(3)
                                .setRequestCode(PhotoPicker.REQUEST_CODE)
                                .start(UserInfoActivity.this);
                        break;
                    case 1:
                        Intent takepictures = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes the full image to headpic.jpg in the cache dir.
                        // onActivityResult rebuilds that same path for TAKE_PICTURE, so the two
                        // names must match.
                        takepictures.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(TopNewsApplication.getCachePath(), "headpic.jpg")));
                        startActivityForResult(takepictures, TAKE_PICTURE);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    protected void showChooseSexDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("性别");
        String[] items = { "女", "男" };
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The item index equals the sex code used in refreshUI. It is therefore compared
                // with the current value and sent as a decimal string; choosing 男 sends "1".
                if(which != UserManager.getUser().getSex()) {
                    uploadUinfo(null, null, String.valueOf(which));
                }
                dialog.dismiss();
            }
        });

        builder.create().show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    startPhotoZoom(Uri.fromFile(new File(TopNewsApplication.getCachePath(), "headpic.jpg")));
                    break;
                // The crop result carries the bitmap in its extras. If saveBitmap returns null,
                // nothing is uploaded.
                case CROP_SMALL_PICTURE:
                    if (data != null) {
                        String imgPath = saveBitmap(data);
                        if (imgPath == null) {
                            TopNewsApplication.showToast("获取图片失败");
                            return;
                        }
                        uploadUinfo(imgPath, null, null);
                    }
                    break;
                case PhotoPicker.REQUEST_CODE:
                    // Only the first selected path is used, which matches the picker's limit of
                    // one photo.
                    if(data.getStringArrayListExtra("SELECTED_PHOTOS") == null || data.getStringArrayListExtra("SELECTED_PHOTOS").size() <= 0) {
                        TopNewsApplication.showToast("获取图片失败");
                        return;
                    }

                    startPhotoZoom(Uri.fromFile(new File(data.getStringArrayListExtra("SELECTED_PHOTOS").get(0))));
                    break;
            }
        }
    }

    /**
     * Opens the crop activity on the given image. Its result comes back as CROP_SMALL_PICTURE.
     */
    protected void startPhotoZoom(Uri uri) {
        if (uri == null) {
            Log.i("tag", "The uri is not exist.");
            TopNewsApplication.showToast("获取图片失败");
            return;
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例，这里设置正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        // return-data asks the crop activity to put the 200×200 bitmap in the result extras under
        // "data", which is where saveBitmap reads it.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    protected String saveBitmap(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null && extras.getParcelable("data") != null) {
            Bitmap photo = extras.getParcelable("data");

            // The file name includes the current time in milliseconds, so each save normally gets
            // a fresh file. The delete only matters when a name repeats.
            File smallImage = new File(TopNewsApplication.getCachePath() + "/header" + new Date().getTime() + ".jpg");
            if (smallImage.exists()) {
                smallImage.delete();
            }
            OutputStream out = null;
            try {
                out = new FileOutputStream(smallImage);
                // Quality 100 is the maximum JPEG quality. The method returns the absolute path,
                // or null when the extras hold no bitmap or the write throws.
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                return smallImage.getAbsolutePath();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Null arguments are left out of the request, and only the uid part is always sent. Text parts
     * are created with type text/html.
     */
    private void uploadUinfo(String imgPath, String nickname, String sex) {
        RequestBody picbody = null;
        Map<String,  RequestBody> map = null;
        if(imgPath != null) {
            File file = new File(imgPath);
            picbody = RequestBody.create(MediaType.parse("image/*"), file);
            map = new HashMap<>();
            // The key places a quoted filename after the field name pic. A multipart part header
            // built from this key therefore names both the field and the file.
            map.put("pic\"; filename=\"" + file.getName(), picbody);
        }
        RequestBody nickbody = null;
        if(nickname != null) {
            nickbody = RequestBody.create(MediaType.parse("text/html"), nickname);
        }
        RequestBody sexbody = null;
        if(sex != null) {
            sexbody = RequestBody.create(MediaType.parse("text/html"), sex);
        }
        RequestBody uidbody = RequestBody.create(MediaType.parse("text/html"), UserManager.getUser().getUid());
        Bundle bundle = new Bundle();
        bundle.putString("imagepath", imgPath);
        bundle.putString("name", nickname);
        bundle.putString("sex", sex);
        // The requested values are kept on the listener as a Bundle. onNext itself reads the
        // server's UpdateUserEntity instead.
        onInfoChangedListener.setData(bundle);
        ModifyUserInfoApi api = new ModifyUserInfoApi(onInfoChangedListener, this);
        api.setShowProgress(true);
        api.setCancel(false);
        api.setCache(false);
        api.setUid(uidbody);
        if(nickbody != null) {
            api.setNickname(nickbody);
        }
        if(map != null) {
            api.setPic(map);
        }
        if(sexbody != null) {
            api.setSex(sexbody);
        }
        HttpManager.getInstance().doHttpDeal(api);
    }
    /**
     * On success it updates the cached user from the server's entity, sets result code 1 and
     * redraws the rows.
     */
    HttpOnNextListener<UpdateUserEntity> onInfoChangedListener = new HttpOnNextListener<UpdateUserEntity>() {
        @Override
        public void onNext(UpdateUserEntity o) {
            TopNewsApplication.showToast("更新成功");
            UserInfoActivity.this.setResult(1);
            UserManager.updateUInfo(UserInfoActivity.this, o);
            refreshUI();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };



    @Override
    public int getLayoutId() {
        return R.layout.activity_userinfo;
    }
}

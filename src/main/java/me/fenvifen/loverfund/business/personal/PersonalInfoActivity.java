/*
 * Shows and edits the signed-in user's profile: nickname, gender, birthday, avatar and a read-only
 * phone number. On start it fetches the profile through UserApi.getExtInfo, keeps it in
 * currentUser and fills the labels. Choices made in the selection dialogs and the date picker
 * change only the labels and the gender field. An avatar from the camera or the gallery goes
 * through PhotoUtil, is uploaded with UploadManager and is kept in avatarUrl. onRightClick sends
 * all of this in one modifyExtInfo request, then posts a MeRefreshEvent and closes the page.
 */
package me.fenvifen.loverfund.business.personal;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.belrovio.http.ApiFactory;
import com.belrovio.util.DateUtil;
import com.belrovio.util.PermissionUtil;
import com.belrovio.util.RxBus;
import com.belrovio.util.StorageUtil;
import com.belrovio.util.ToastUtil;
import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.application.Env;
import me.fenvifen.loverfund.bean.user.User;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.UserApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.UploadManager;
import me.fenvifen.loverfund.dialog.SelectDialog;
import me.fenvifen.loverfund.event.MeRefreshEvent;
import me.fenvifen.loverfund.util.PhotoUtil;
import me.fenvifen.loverfund.widget.AvatarImageView;
import me.fenvifen.loverfund.widget.LabelEditText;

/**
 * 个人信息页.
 */
public class PersonalInfoActivity extends BaseActivity4LoverFund implements SelectDialog.OnItemSelectedListener {

    @BindView(R.id.iv_icon)
    AvatarImageView ivIcon;
    @BindView(R.id.et_nick_name)
    LabelEditText etNickName;
    @BindView(R.id.et_gender)
    LabelEditText etGender;
    @BindView(R.id.et_birthday)
    LabelEditText etBirthday;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;

    /**
     * Built on the first birthday tap and reused on later taps.
     */
    private TimePickerView birthdayPicker;
    /**
     * Numeric gender code, 1 for "男" and 0 for "女". This value is what gets sent as "sex", not the
     * label text.
     */
    private int gender;
    /**
     * URL of a newly uploaded avatar; null until an upload succeeds.
     */
    private String avatarUrl;

    /**
     * Both paths are passed to PhotoUtil.handleActivityResult, and uploadAvatar then uploads the
     * file at avatarCropPath. Both sit in the app's temp directory.
     */
    private String avatarCapturePath = StorageUtil.getTempDirectory().getAbsolutePath() + File.separator + "avatar_capture.jpg";
    private String avatarCropPath = StorageUtil.getTempDirectory().getAbsolutePath() + File.separator + "avatar_crop.jpg";

    @Override
    protected void setUpContentView() {
        setContentViewWithRightText(R.layout.activity_personal_info, R.string.edit_profile, R.string.save);
    }

    @Override
    protected void setUpView() {
        // Stays visible until loadUserInfo finishes. Both onSuccess and onError hide it.
        handProgressbar(true);
    }

    @Override
    protected void setUpData() {
        loadUserInfo();
    }

    /**
     * The request runs on the io scheduler and its result is delivered on the main thread, so the
     * callbacks may touch views.
     */
    private void loadUserInfo() {
        ApiFactory.getInstance().createService(UserApi.class)
                .getExtInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        // The observer hands back an untyped object, which is cast to User here.
                        onUserLoaded((User) o);
                    }

                    @Override
                    public void onError(int statusCode) {
                        handProgressbar(false);
                    }
                });
    }

    /**
     * A null response, or one without the nested user object, only hides the progress bar and
     * leaves currentUser and the labels unchanged.
     */
    void onUserLoaded(User user) {
        handProgressbar(false);
        if (user != null && user.user != null) {
            currentUser = user;
            fillUserInfo(user);
        }
    }

    protected void fillUserInfo(User user) {
        // Codes other than 0 and 1 are still stored in gender but leave the gender label as it
        // was.
        gender = user.user.sex;
        if (user.user.sex == 0) {
            etGender.setDetailText("女");
        }

        if (user.user.sex == 1) {
            etGender.setDetailText("男");
        }
        tvPhoneNum.setText(user.user.mobile);
        etNickName.setDetailText(user.user.nick_name);
        // A missing birthday shows "1980-01-01" so the date picker has a year-month-day string to
        // split.
        etBirthday.setDetailText(user.user.birthday == null ? "1980-01-01" : user.user.birthday);

        // Reads from currentUser, which onUserLoaded set to this same user just before.
        ivIcon.setImageUrl(currentUser.user.img_url);
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // onSaved or onError hides it again.
        handProgressbar(true);
        HashMap<String, String> paramMap = new HashMap<>();
        String nickName = etNickName.getDetailText().toString().trim();
        if (!TextUtils.isEmpty(nickName)) {
            paramMap.put("nick_name", nickName);
        }

        // The local string only checks that the label is filled. The value sent is the numeric
        // gender field, so after choosing "女" the map gets "sex" -> "0".
        String gender = etGender.getDetailText().toString().trim();
        if (!TextUtils.isEmpty(gender)) {
            paramMap.put("sex", this.gender + "");
        }

        String birthday = etBirthday.getDetailText().toString().trim();
        if (!TextUtils.isEmpty(birthday)) {
            paramMap.put("birthday", birthday);
        }

        // Set only after a successful avatar upload. When empty, the avatar is left out of the
        // request.
        if (!TextUtils.isEmpty(avatarUrl)) {
            paramMap.put("cur_img_url", avatarUrl);
        }

        // Sent with every save, so currentUser must already be loaded; it identifies the profile
        // record being changed.
        paramMap.put("user_ext_id", currentUser.user.user_ext_id + "");

        ApiFactory.getInstance().createService(UserApi.class)
                .modifyExtInfo(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        onSaved((JsonElement) o);
                    }

                    @Override
                    public void onError(int statusCode) {
                        handProgressbar(false);
                    }
                });
    }

    void onSaved(JsonElement jsonElement) {
        // Lets subscribers of MeRefreshEvent reload their profile data before this page finishes.
        RxBus.getInstance().post(new MeRefreshEvent());
        handProgressbar(false);

        ToastUtil.showToast(getApplication(), "保存成功");
        finish();
    }

    @OnClick({R.id.iv_camera, R.id.et_gender, R.id.et_birthday, R.id.phone_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_camera:
                // The activity itself is this dialog's listener, so the choice arrives in
                // onItemSelected.
                SelectDialog.Builder builder = new SelectDialog.Builder()
                        .setTitle("更换头像")
                        .setDatas("拍摄", "相册")
                        .setButtonColor(R.color.comm_text_blue)
                        .setMessageColors(R.color.comm_text_blue, R.color.comm_text_blue);
                SelectDialog dialog = builder.build();
                dialog.showDialog(getSupportFragmentManager());
                dialog.setOnItemSelectedListener(this);
                break;
            case R.id.et_gender:
                builder = new SelectDialog.Builder()
                        .setTitle("选择性别")
                        .setDatas("男", "女")
                        .setButtonColor(R.color.comm_text_blue)
                        .setMessageColors(R.color.comm_text_blue, R.color.comm_text_blue);
                dialog = builder.build();
                dialog.showDialog(getSupportFragmentManager());
                // Unlike the avatar dialog, this dialog sends its choice to onGenderSelected.
                dialog.setOnItemSelectedListener(this::onGenderSelected);
                break;
            case R.id.et_birthday:
                showBirthdayPicker();
                break;

            case R.id.phone_num:
                ToastUtil.showToast(this, "手机号码不能修改");
                break;
            default:
                break;
        }
    }

    /**
     * Position follows the dialog order "男", "女". Position 0 gives gender 1 and the label "男";
     * position 1 gives gender 0 and the label "女".
     */
    final void onGenderSelected(int position, String value) {
        gender = position == 0 ? 1 : 0;
        if (position == 0) {
            etGender.setDetailText("男");
        } else {
            etGender.setDetailText("女");
        }
    }

    private void showBirthdayPicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The label holds year-month-day. For "1990-05-20" the month index becomes 4, because
        // Calendar months count from 0.
        String birthday = etBirthday.getDetailText().toString().trim();
        if (!TextUtils.isEmpty(birthday)) {
            String[] dates = birthday.split("-");
            selectedDate.set(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]) - 1, Integer.parseInt(dates[2]));
        }
        // The selectable range runs from 1 January 1970 to 31 December 2020; month 11 is December.
        startDate.set(1970, 0, 1);
        endDate.set(2020, 11, 31);

        //时间选择器
        if (birthdayPicker == null) {
            // Only the year, month and day wheels are shown. selectedDate and the range are
            // applied only when the picker is first built, and later taps show that same picker
            // again.
            birthdayPicker = new TimePickerBuilder(this, (date, v) -> onBirthdaySelected(date, v))
                    .setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").setSubmitText("确定")
                    .setContentTextSize(18).setTitleSize(20).setTitleText("").setOutSideCancelable(true).isCyclic(true)
                    .setTitleColor(0xFF000000).setSubmitColor(Color.parseColor("#67DCF4")).setCancelColor(Color.parseColor("#67DCF4"))
                    .setTitleBgColor(0xFFFFFFFF).setBgColor(0xFFFFFFFF).setDividerColor(Color.parseColor("#67DCF4"))
                    .setTextColorCenter(Color.parseColor("#67DCF4")).setDate(selectedDate).setRangDate(startDate, endDate)
                    .setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false).isDialog(false).build();
        }

        birthdayPicker.show();
    }

    final void onBirthdaySelected(Date date, View v) {
        // Date.getTime() is in milliseconds, and dividing by 1000 gives the seconds that
        // DateUtil.formatUnixDate takes. The text it returns becomes the new label.
        etBirthday.setDetailText(DateUtil.formatUnixDate(date.getTime() / 1000));
    }

    //================================== 修改头像 =======================================

    @Override
    public void onItemSelected(int position, String text) {
        // Positions follow the dialog order "拍摄", "相册". Position 0 opens the camera once the
        // camera permission is granted, and position 1 opens the gallery once storage write
        // permission is granted. A denial shows a toast instead.
        if (position == 0) {
            PermissionUtil.getInstance()
                    .requestPermissions(this, new PermissionUtil.PermissionChecker() {

                        @Override
                        public void onPermissionGranted(String permission, int requestCode) {
                            openCamera();
                        }

                        @Override
                        public void onPermissionDenied(String permission, int requestCode) {
                            showToast(R.string.permission_camera_denid);
                        }

                    }, Manifest.permission.CAMERA);
        } else if (position == 1) {
            PermissionUtil.getInstance().requestPermissions(this, new PermissionUtil.PermissionChecker() {
                @Override
                public void onPermissionGranted(String permission, int requestCode) {
                    openGallery();
                }

                @Override
                public void onPermissionDenied(String permission, int requestCode) {
                    showToast(R.string.permission_storage_denid);
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void openCamera() {
        PhotoUtil.takePhoto(this, avatarCapturePath);
    }

    private void openGallery() {
        PhotoUtil.pickPhoto(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to PermissionUtil is what fires the granted or denied callbacks
        // registered in onItemSelected.
        PermissionUtil.getInstance().onRequestPermissionsResult(this, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoUtil receives both file paths and the callback that starts uploadAvatar.
        PhotoUtil.handleActivityResult(this, avatarCapturePath, avatarCropPath, requestCode, resultCode, data
                , () -> uploadAvatar());
    }

    final void uploadAvatar() {
        // Uploads the file at avatarCropPath to the destination given by Env.getAvatarPath().
        UploadManager uploadManager = UploadManager.getInstance().initClient(getApplicationContext());
        uploadManager.uploadImage(Env.getAvatarPath(), avatarCropPath, new UploadManager.UploadListener() {
            @Override
            public void onSuccess(String url) {
                avatarUrl = url;
                // Only the image changes here. The new URL reaches the server only when the user
                // saves.
                ivIcon.setImageUrl(avatarUrl);
            }

            @Override
            public void onSuccessList(ArrayList<String> list) {

            }

            @Override
            public void onFailure(String msg) {
                // avatarUrl keeps its previous value, so a later save leaves the avatar out unless
                // an earlier upload succeeded.
                ToastUtil.showToast(getApplicationContext(), msg);
            }
        });
    }

}

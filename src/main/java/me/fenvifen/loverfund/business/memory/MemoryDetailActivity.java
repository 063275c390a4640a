/*
 * Shows one anniversary, fetched by the id passed in the intent, and lets the user replace its
 * background or share it. A background change runs photo source choice, then camera or album, then
 * crop, then upload, then a server update, then a reload of the details. cropPath and capturePath
 * are set when a source is picked and read later in onActivityResult, so they carry state across
 * activity results. Sharing fetches a share image URL and either saves the image to the gallery or
 * hands it to a share platform. An RxBus subscription made in initEnv reloads or closes the screen
 * on memory change events, and onDestroy disposes it.
 */
package me.fenvifen.loverfund.business.memory;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belrovio.http.ApiFactory;
import com.belrovio.util.DateUtil;
import com.belrovio.util.PermissionUtil;
import com.belrovio.util.RxBus;
import com.belrovio.util.StatusBarCompat;
import com.belrovio.util.StorageUtil;
import com.belrovio.util.StringUtils;
import com.google.gson.JsonElement;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.application.Env;
import me.fenvifen.loverfund.application.LoverFundApplication;
import me.fenvifen.loverfund.bean.memory.MemoryDetailBean;
import me.fenvifen.loverfund.business.wish.activity.WishPublishActivity;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.DiaryApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.common.manager.UploadManager;
import me.fenvifen.loverfund.dialog.SelectDialog;
import me.fenvifen.loverfund.dialog.ShareDialog;
import me.fenvifen.loverfund.event.MemoryChangeEvent;
import me.fenvifen.loverfund.util.BitmapUtil;
import me.fenvifen.loverfund.util.FontUtil;
import me.fenvifen.loverfund.util.PhotoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the photo-source choice from SelectDialog through onItemSelected.
 */
public class MemoryDetailActivity extends BaseActivity4LoverFund implements SelectDialog.OnItemSelectedListener {

    @BindView(R.id.tv_memory_name)
    TextView tvMemoryName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_is_notify)
    TextView tvIsNotify;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_matepay)
    TextView tvMatepay;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.tv_days_type)
    TextView tvDaysType;

    /**
     * Defaults to -1 when the intent lacks the extra; the detail, share info and background update
     * requests all use it, and the edit screen receives it.
     */
    private long anniversaryId;
    /**
     * Same fixed file name on each pick, so each crop overwrites the last; it is both the crop
     * output and the upload source.
     */
    private String cropPath;
    /**
     * Set only after camera permission is granted; the camera result branch checks it is non-empty
     * and that the file exists.
     */
    private String capturePath;
    /**
     * Kept so onDestroy can stop event delivery.
     */
    private Disposable memoryChangeDisposable;

    @Override
    protected void initEnv() {
        super.initEnv();
        StatusBarCompat.compat(this);
        anniversaryId = getIntent().getLongExtra("anniversary_id", -1L);
        // Events are observed on the main thread because the handler calls finish or starts a
        // request whose results update views.
        memoryChangeDisposable = RxBus.getInstance()
                .toObservable(MemoryChangeEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMemoryChanged);
    }

    private void onMemoryChanged(MemoryChangeEvent event) throws Exception {
        // Type 520 closes the screen; any other event type re-fetches the details.
        if (event.getType() == 520) {
            finish();
        } else {
            setUpData();
        }
    }

    @Override
    protected void setUpContentView() {
        // The right icon's clicks arrive in onRightClick.
        setContentViewWithRightIcon(R.layout.activity_memory_detail, R.string.memory, R.string.edit, R.drawable.white_pen_icon);
    }

    @Override
    protected void setUpView() {
        FontUtil.setFont(this, tvMatepay);
    }

    @Override
    protected void setUpData() {
        // The success value is cast to MemoryDetailBean; errors are ignored, so views keep
        // whatever they showed before.
        ApiFactory.getInstance()
                .createService(DiaryApi.class)
                .getAnniversaryDetail(anniversaryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object t) {
                        showDetail((MemoryDetailBean) t);
                    }

                    @Override
                    public void onError(int errorCode) {
                    }

                    public void showDetail(MemoryDetailBean bean) {
                        if (bean != null) {
                            tvMemoryName.setText(bean.content);
                            if (bean.anniversary_date != null) {
                                // The date line is set only when a date is present: the string is
                                // parsed, then reformatted.
                                tvDate.setText("纪念日 " + DateUtil.formatChineseDate(DateUtil.parseDate(bean.anniversary_date)));
                            }
                            // is_repeat 0 selects the first label; any other value selects the
                            // second.
                            tvIsNotify.setText(bean.is_repeat == 0 ? "每年" : "永不");
                            // Non-zero left_days wins; otherwise passed_days is shown if non-zero.
                            // For example, left 0 and passed 12 gives the passed label with 12.
                            // When both are 0, the first label is shown with 0.
                            if (bean.left_days != 0) {
                                tvDaysType.setText("还有");
                                FontUtil.setTwoDigitText(tvDays, bean.left_days);
                            } else if (bean.passed_days != 0) {
                                tvDaysType.setText("已经过去");
                                FontUtil.setTwoDigitText(tvDays, bean.passed_days);
                            } else {
                                tvDaysType.setText("还有");
                                FontUtil.setTwoDigitText(tvDays, bean.left_days);
                            }
                            // A server image is fitted to center; without one, the bundled
                            // drawable is stretched to fill the view.
                            if (bean.background_img_url != null) {
                                ivBg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                // Loading with the application context ties the Glide request to
                                // the application's lifecycle rather than this activity's.
                                Glide.with(getApplicationContext()).load(bean.background_img_url)
                                        .into(ivBg);
                            } else {
                                ivBg.setScaleType(ImageView.ScaleType.FIT_XY);
                                ivBg.setImageResource(R.drawable.memory_detail_bg);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        Intent intent = new Intent(this, MemoryCreateActivity.class);
        // The edit screen gets the same id and the edit type constant.
        intent.putExtra("anniversary_id", anniversaryId);
        intent.putExtra(MemoryCreateActivity.TITLE, MemoryCreateActivity.TYPE_EDIT);
        JumpManager.startActivityWithIntent(this, intent);
    }

    @OnClick({R.id.tv_create, R.id.btn_select_photo, R.id.btn_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_create:
                JumpManager.startActivity(this, WishPublishActivity.class);
                break;
            case R.id.btn_select_photo:
                // Item 0 of this dialog means camera and item 1 means album; these positions are
                // what onItemSelected tests.
                SelectDialog dialog = new SelectDialog.Builder()
                        .setTitle("更换头像")
                        .setDatas("拍摄", "相册")
                        .setButtonColor(R.color.comm_text_blue)
                        .setMessageColors(R.color.comm_text_blue, R.color.comm_text_blue)
                        .build();
                dialog.showDialog(getSupportFragmentManager());
                dialog.setOnItemSelectedListener(this);
                break;
            case R.id.btn_share:
                showShareDialog();
                break;
        }
    }

    //选择照片来源
    @Override
    public void onItemSelected(int position, String value) {
        // Set before the permission request, so the crop target is known whichever source returns.
        cropPath = StorageUtil.getTempDirectory().getAbsolutePath() + File.separator + "memory_crop.jpg";

        if (position == 0) {//调用相机
            PermissionUtil.getInstance().requestPermissions(this, new PermissionUtil.PermissionChecker() {
                @Override
                public void onPermissionGranted(String permission, int requestCode) {
                    // The timestamp gives every camera launch a new file name.
                    capturePath = StorageUtil.getTempDirectory()
                            .getAbsolutePath() + File.separator + "memory_capture" + System.currentTimeMillis() + ".jpg";
                    PhotoUtil.openCamera(MemoryDetailActivity.this, capturePath);
                }

                @Override
                public void onPermissionDenied(String permission, int requestCode) {
                    showToast(R.string.permission_camera_denid);
                }
            }, Manifest.permission.CAMERA);
        } else if (position == 1) {//调用相册
            PermissionUtil.getInstance().requestPermissions(this, new PermissionUtil.PermissionChecker() {
                @Override
                public void onPermissionGranted(String permission, int requestCode) {
                    PhotoUtil.openAlbum(MemoryDetailActivity.this);
                }

                @Override
                public void onPermissionDenied(String permission, int requestCode) {
                    showToast(R.string.permission_storage_denid);
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    //上传背景图
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the share library deliver its callbacks to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Results other than OK, such as a cancel, are ignored and leave the paths as they are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //调用相册的返回
                case PhotoUtil.REQUEST_ALBUM:
                    // The album's content URI is cropped into cropPath; the crop result returns as
                    // REQUEST_CROP.
                    PhotoUtil.cropImage(this, data.getData(), cropPath);
                    break;

                //调用相机的返回
                case PhotoUtil.REQUEST_CAMERA:
                    if (!StringUtils.isEmpty(capturePath)) {
                        File imageFile = new File(capturePath);
                        if (imageFile.exists()) {
                            // The captured file goes to the crop step as a FileProvider URI under
                            // PhotoUtil.AUTHORITY, since plain file URIs cannot be shared with
                            // another app on newer Android.
                            PhotoUtil.cropImage(this, FileProvider.getUriForFile(this, PhotoUtil.AUTHORITY, imageFile), cropPath);
                        } else {
                            showToast("file not exists 2");
                        }
                    } else {
                        showToast("file not exists 3");
                    }
                    break;

                case PhotoUtil.REQUEST_CROP:

                    // The upload starts only if the crop produced a file at cropPath.
                    if (cropPath != null && !"".equals(cropPath) && new File(cropPath).exists()) {
                        UploadManager.getInstance()
                                .initClient(LoverFundApplication.getInstance())
                                .uploadImage(Env.getAnniversaryPath(), cropPath, new UploadManager.UploadListener() {
                                    @Override
                                    public void onSuccess(String url) {
                                        updateBackground(url);
                                    }

                                    @Override
                                    public void onSuccessList(ArrayList<String> url) {
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        showToast(msg);
                                    }
                                });
                    } else {
                        showToast("file not exists 1");
                    }
                    break;
            }
        }
    }

    //分享
    private void showShareDialog() {
        // The dialog reports the tapped platform's index to loadShareInfo.
        ShareDialog.newInstance()
                .setTitle("分享纪念日")
                .setOnSharePlatformClickListener(this::loadShareInfo)
                .setShowBottom(true)
                .setOutCancel(false)
                .showDialog(getSupportFragmentManager());
    }

    /**
     * Shows progress, fetches the share info, and pulls share_img_url from it. Index 0 saves the
     * image to the gallery, and indices 1 to 4 each share it to one platform constant. Any other
     * index, a missing URL, or a request error ends with nothing done. On the paths that go on to
     * save or share, the progress indicator is hidden later.
     */
    final void loadShareInfo(final int position) {
        handProgressbar(true);
        ApiFactory.getInstance()
                .createService(DiaryApi.class)
                .getShareInfo(anniversaryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object t) {
                        onShareInfo((JsonElement) t);
                    }

                    public void onShareInfo(JsonElement element) {
                        // Progress is hidden at once, so a missing URL leaves no spinner showing.
                        handProgressbar(false);
                        String json = element.toString();
                        String shareImageUrl = null;
                        try {
                            // When the key is absent, get throws JSONException, shareImageUrl
                            // stays null, and nothing further happens.
                            shareImageUrl = (String) new JSONObject(json).get("share_img_url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (shareImageUrl != null) {
                            switch (position) {
                                case 0:
                                    // The local copy lets the permission callback capture the URL.
                                    final String imageUrl = shareImageUrl;
                                    PermissionUtil.getInstance().requestPermissions(MemoryDetailActivity.this, new PermissionUtil.PermissionChecker() {
                                                @Override
                                                public void onPermissionGranted(String permission, int requestCode) {
                                                    // The download runs on the Schedulers.io() thread
                                                    // and the save on the main thread. A null bitmap
                                                    // means the download produced nothing.
                                                    Observable.just(imageUrl)
                                                            .map(BitmapUtil::downloadBitmap)
                                                            .subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(bitmap -> {
                                                                if (bitmap == null) {
                                                                    handProgressbar(false);
                                                                    showToast("出错了,请检测网络设置...");
                                                                } else {
                                                                    // The file name is the current millisecond time plus
                                                                    // ".jpg".
                                                                    saveBitmapToGallery(bitmap, System.currentTimeMillis() + ".jpg", MemoryDetailActivity.this);
                                                                }
                                                            }, throwable -> {
                                                                handProgressbar(false);
                                                                showToast("出错了,请检测网络设置...");
                                                            });
                                                }

                                                @Override
                                                public void onPermissionDenied(String permission, int requestCode) {
                                                    // Progress is hidden here because no save will
                                                    // follow.
                                                    handProgressbar(false);
                                                    showToast(R.string.permission_storage_denid);
                                                }
                                            },
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    );

                                    break;
                                case 1:
                                    // For platform shares, shareListener.onStart hides the
                                    // progress shown by loadShareInfo.
                                    shareImage(SHARE_MEDIA.WEIXIN, shareImageUrl);
                                    break;
                                case 2:
                                    shareImage(SHARE_MEDIA.WEIXIN_CIRCLE, shareImageUrl);
                                    break;
                                case 3:
                                    shareImage(SHARE_MEDIA.QQ, shareImageUrl);
                                    break;
                                case 4:
                                    shareImage(SHARE_MEDIA.QZONE, shareImageUrl);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        handProgressbar(false);
                    }
                });
    }

    /**
     * Stores the new URL for this anniversary and then reloads details through setUpData; errors
     * are ignored, so the old background stays.
     */
    private void updateBackground(String imageUrl) {
        ApiFactory.getInstance()
                .createService(DiaryApi.class)
                .updateBackgroundImage(anniversaryId, imageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object t) {
                        onUpdated((JsonElement) t);
                    }

                    public void onUpdated(JsonElement element) {
                        setUpData();
                    }

                    @Override
                    public void onError(int errorCode) {
                    }
                });
    }

    /**
     * 保存bitmap到本地相册
     *
     * @param bitmap   要保存的bitmap
     * @param fileName 要保存的文件名字
     */
    final void saveBitmapToGallery(Bitmap bitmap, String fileName, Context context) {
        // Writes into the downloads directory and deletes any existing file with the same name
        // first. Every outcome, whether compress failure, IOException, insert success or insert
        // failure, shows a toast and hides the progress from loadShareInfo.
        File file = new File(StorageUtil.getDownloadsDirectory(), fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress returns false when encoding fails, which is treated like a write error.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush();
                out.close();
            } else {
                showToast("保存失败");
                handProgressbar(false);
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            showToast("保存失败");
            handProgressbar(false);
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }

        try {
            // Adds the saved file to the system image store; FileNotFoundException is thrown when
            // the file at that path cannot be read.
            MediaStore.Images.Media.insertImage(
                    context.getContentResolver(), file.getAbsolutePath(), fileName, null
            );
            showToast("保存成功");
            handProgressbar(false);
        } catch (FileNotFoundException e) {
            showToast("保存失败");
            handProgressbar(false);
            e.printStackTrace();
        }
        // The media scan broadcast is sent even when the insert failed, asking the scanner to
        // index the file's path.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(file.getPath()));
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    final void shareImage(SHARE_MEDIA platform, String imageUrl) {
        UMImage image = new UMImage(this, imageUrl);
        new ShareAction(this)
                .setPlatform(platform)
                .withMedia(image)
                .setCallback(shareListener)
                .share();
    }

    /**
     * One listener serves all platform shares; onStart clears the progress indicator before the
     * platform UI appears.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            handProgressbar(false);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showToast("用户取消");
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtil needs the results to call the PermissionChecker passed in each
        // requestPermissions call.
        PermissionUtil.getInstance().onRequestPermissionsResult(this, permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the @OnClick handler from the current content view.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (memoryChangeDisposable != null) {
            // Stops change events from reaching an activity that is being destroyed.
            memoryChangeDisposable.dispose();
        }
        super.onDestroy();
    }

}

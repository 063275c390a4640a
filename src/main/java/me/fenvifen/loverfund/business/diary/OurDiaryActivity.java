/*
 * Shows the couple's shared diary as a paged list under a header with both avatars and a day
 * count, and drives both publishing and the break-up flow from this screen. loadData fetches pages
 * of ten from DiaryApi and hands the rows to the base list, whose holders format each entry's
 * amount, category, time and image URLs. Tapping the right toolbar item checks the publish state,
 * then the storage and camera permissions, then opens a picker for up to six images; the picker
 * result launches the publish screen. When breakUpState is 150, the publish icon is hidden and the
 * break-up buttons lead through two confirm dialogs to a break-up request.
 */
package me.fenvifen.loverfund.business.diary;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.LogUtil;
import com.belrovio.util.UIUtil;
import com.belrovio.widget.imageloader.ImageLoaderUtil;
import com.belrovio.widget.pull.BaseViewHolder;
import com.belrovio.widget.pull.TimeShaftDecoration;
import com.google.gson.JsonElement;
import com.zhihu.matisse.Matisse;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.adapter.GridImgAdapter;
import me.fenvifen.loverfund.bean.diary.DiaryListBean;
import me.fenvifen.loverfund.bean.diary.DiaryStateBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.DiaryApi;
import me.fenvifen.loverfund.common.api.UserApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseListActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.dialog.ConfirmDialog;
import me.fenvifen.loverfund.util.ImageLoadUtil;
import me.fenvifen.loverfund.util.ImagePicker;
import me.fenvifen.loverfund.widget.CollapsibleTextView;
import me.fenvifen.loverfund.widget.WholeDisplayGridView;

public class OurDiaryActivity extends BaseListActivity4LoverFund {

    /**
     * Extra key under which the picked image URI strings are passed to DiaryPublishActivity.
     */
    public static final String imageListKey = "imageList";

    private static final int diaryRequestCode = 520;//我们的日记发布的ReuestCode
    private int width;//是九宫格的宽/3
    private int permissionRequestCode = 520;//发布日记权限的requestCode

    @BindView(R.id.iv_self)
    CircleImageView ivSelf;
    @BindView(R.id.iv_lover)
    CircleImageView ivLover;
    @BindView(R.id.tv_save_days)
    TextView tvSaveDays;
    @BindView(R.id.bt_confirm)
    Button btnConfirm;

    /**
     * Read from the "breakUp" intent extra, and -1 when that extra is absent. The value 150
     * switches on the break-up UI in setUpContentView and loadData.
     */
    int breakUpState;


    @Override
    protected void initEnv() {
        super.initEnv();
        breakUpState = getIntent().getIntExtra("breakUp", -1);
        // Cell size for the image grid: screen width minus 75dp, divided by three, and rounded by
        // adding 0.5 before the int cast. For a 1080px screen where 75dp is 225px, (1080 - 225) /
        // 3 = 285, and 285.5 truncates to 285.
        width = (int) ((UIUtil.getScreenWidth(getApplicationContext()) - UIUtil.dip2px(getApplicationContext(), 75.0F)) / 3.0 + 0.5);
    }

    @Override
    protected void setUpContentView() {
        setContentViewWithRightIcon(R.layout.activity_diary, R.string.our_diary, R.string.diary_publish, R.drawable.toolbar_add);
        // In the break-up state the publish action on the toolbar's right side is hidden, so the
        // publish flow is not offered.
        if (breakUpState == 150) {
            findViewById(R.id.tv_right).setVisibility(View.GONE);
        }
    }

    @Override
    protected void setUpView() {
        super.setUpView();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new TimeShaftDecoration(getApplicationContext(), R.drawable.list_time_shaft, 37.5f, 127);
    }

    @Override
    public void loadData(int page) {
        if (page == 1) {//重载的时候将mCurrentPage设为1
            mCurrentPage = 1;
        }

        // mCurrentPage++ sends the current page and then advances it, so the next call without
        // page 1 asks for the following page. For example, a refresh sends page 1 and leaves
        // mCurrentPage at 2.
        ApiFactory.getInstance().createService(DiaryApi.class)
                .getDiaryList(mCurrentPage++, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<DiaryListBean>() {
                    @Override
                    public void onSuccess(DiaryListBean diaryListBean) {
                        // The empty view is reset on every success before loadSuccess. If the list
                        // turns out empty, the diary placeholder shows rather than the error text
                        // that onError may have set earlier.
                        setEmptyView(R.drawable.our_diary_empty_icon, getString(R.string.our_diary_none),
                                "再不添加日记就晚了，快发布第一篇日记吧~");
                        if (diaryListBean != null
                                && diaryListBean.page_user_diary_d_t_o != null
                                && diaryListBean.page_user_diary_d_t_o.user_diary_d_t_o_s != null
                                && !diaryListBean.page_user_diary_d_t_o.user_diary_d_t_o_s.isEmpty()) {

                            // The header avatars and day count are filled only when the recycler's
                            // current state is 1. In any other state the header keeps what it
                            // already shows.
                            if (recycler.getCurrentState() == 1) {
                                ImageLoadUtil.loadImage(getApplication(), ivSelf, diaryListBean.page_user_diary_d_t_o.left_img_url);
                                ImageLoadUtil.loadImage(getApplication(), ivLover, diaryListBean.page_user_diary_d_t_o.right_img_url);
                                tvSaveDays.setText(getString(R.string.lover_save_days, diaryListBean.page_user_diary_d_t_o.days));
                            }

                            loadSuccess(diaryListBean.page_user_diary_d_t_o.user_diary_d_t_o_s);
                        } else {
                            // A missing or empty list is reported as loadSuccess(null). The header
                            // is still filled whenever the page object itself is present.
                            loadSuccess(null);

                            if (diaryListBean != null
                                    && diaryListBean.page_user_diary_d_t_o != null) {
                                ImageLoaderUtil.getInstance().loadUrl(getApplication(), diaryListBean.page_user_diary_d_t_o.left_img_url, ivSelf);
                                ImageLoaderUtil.getInstance().loadUrl(getApplication(), diaryListBean.page_user_diary_d_t_o.right_img_url, ivLover);
                                tvSaveDays.setText(getString(R.string.lover_save_days, diaryListBean.page_user_diary_d_t_o.days));
                            }

                            // The standalone break-up button shows only when nothing has been
                            // loaded at all and breakUpState is 150. Otherwise it is hidden, so it
                            // does not appear beside a filled list.
                            if (mDataList.isEmpty() && breakUpState == 150) {
                                btnConfirm.setVisibility(View.VISIBLE);
                            } else {
                                btnConfirm.setVisibility(View.GONE);
                            }
                        }

                        // With load state 3 in the break-up state, the adapter gets a listener
                        // that swaps a given text view for a button wired to the first break-up
                        // dialog.
                        if (recycler.loadState == 3 && breakUpState == 150) {
                            LogUtil.d("diary", "break");
                            mAdapter.setListener((button, view) -> showBreakUpButton(button, view));
                        }
                    }

                    // Shows the button, hides the text view in its place, and routes the button's
                    // clicks to showBreakUpDialog.
                    final void showBreakUpButton(@NonNull Button button, @NonNull TextView view) {
                        button.setVisibility(View.VISIBLE);
                        view.setVisibility(View.GONE);
                        button.setOnClickListener(v -> onBreakUpButtonClick(v));
                    }

                    final void onBreakUpButtonClick(@NonNull View view) {
                        showBreakUpDialog();
                    }


                    @Override
                    public void onError(int code) {
                        // On failure the empty view switches to the error text before loadFailed
                        // runs, and the break-up button is hidden.
                        setEmptyView(R.drawable.default_error, getString(R.string.error),
                                "请刷新重试");
                        loadFailed();
                        btnConfirm.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * First of the two confirmations. Its confirm button opens showBreakUpFinalDialog, and no
     * cancel listener is set.
     */
    public void showBreakUpDialog() {
        ConfirmDialog
                .newInstance()
                .setTitle("提示")
                .setConfirmText("确定")
                .setCancelText("算了")
                .setShowCancel(true)
                .setMessage(getString(R.string.dialog_break_up_tip_1))
                .setOnConfirmClickListener(() -> onBreakUpConfirmed())
                .setMargin(15)
                .showDialog(getSupportFragmentManager());
    }

    final void onBreakUpConfirmed() {
        showBreakUpFinalDialog();
    }

    /**
     * Second confirmation. Only its confirm button calls requestBreakUp, so the request needs two
     * confirmations in a row.
     */
    public void showBreakUpFinalDialog() {
        ConfirmDialog
                .newInstance()
                .setTitle("提示")
                .setConfirmText("确定")
                .setCancelText("算了")
                .setShowCancel(true)
                .setMessage(getString(R.string.dialog_break_up_tip_2))
                .setOnConfirmClickListener(() -> onBreakUpFinalConfirmed())
                .setMargin(15)
                .showDialog(getSupportFragmentManager());
    }

    final void onBreakUpFinalConfirmed() {
        requestBreakUp();
    }

    /**
     * On success the activity shows a toast, returns RESULT_OK to its caller and finishes. The
     * error handler does nothing, so the screen stays as it is.
     */
    private void requestBreakUp() {
        ApiFactory.getInstance().createService(UserApi.class)
                .breakUp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        showToast("分手成功");
                        setResult(RESULT_OK);
                        finish();

                    }

                    @Override
                    public void onError(int code) {

                    }
                });
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.bt_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                showBreakUpDialog();
                break;
        }
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // Publishing first asks the server whether a diary may be written; the base class handling
        // runs before that check.
        checkDiaryPublish();
    }

    public void checkDiaryPublish() {
        ApiFactory.getInstance().createService(DiaryApi.class)
                .getDiaryState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<DiaryStateBean>() {
                    @Override
                    public void onSuccess(DiaryStateBean diaryStateBean) {
                        // A has_publish value of zero or less takes the picker path. Any positive
                        // value opens DiaryNotPublishActivity instead, using diaryRequestCode so
                        // that a RESULT_OK from it refreshes the list.
                        if (diaryStateBean.has_publish <= 0) {
                            // The picker opens only when both storage and camera are granted.
                            // Otherwise just the missing permissions are requested, either both
                            // together or one alone, and the picker is opened later from
                            // onRequestPermissionsResult.
                            if (ContextCompat.checkSelfPermission(OurDiaryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(OurDiaryActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                //这是正确的情形
                                ImagePicker
                                        .getInstance()
                                        .setMaxSelectable(6)
                                        .setCountable(true)
                                        .openPicker(OurDiaryActivity.this);
                            } else if (ContextCompat.checkSelfPermission(OurDiaryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(OurDiaryActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                //当两个权限都没通过的时候，同时申请
                                ActivityCompat.requestPermissions(OurDiaryActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA}, permissionRequestCode);
                            } else if (ContextCompat.checkSelfPermission(OurDiaryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(OurDiaryActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                            } else {
                                ActivityCompat.requestPermissions(OurDiaryActivity.this, new String[]{Manifest.permission.CAMERA}, permissionRequestCode);
                            }
                        } else {
                            JumpManager.startActivityForResult(OurDiaryActivity.this,
                                    DiaryNotPublishActivity.class,
                                    diaryRequestCode);
                        }

                    }

                    @Override
                    public void onError(int code) {

                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the permission request is interrupted, ends here without
        // a toast.
        if (grantResults.length == 0) {
            return;
        }
        // Single-permission requests in checkDiaryPublish ask only for the one missing permission,
        // so one grant is enough to open the picker. The denial message does not say which
        // permission was refused.
        if (permissions.length == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {//权限拒绝
                showToast(R.string.permission_denid);
            } else {
                ImagePicker
                        .getInstance()
                        .setMaxSelectable(6)
                        .setCountable(true)
                        .openPicker(OurDiaryActivity.this);
            }
        } else {
            // For the two-permission request, the results follow the request order: storage at
            // index 0 and camera at index 1. A storage denial is therefore reported even when both
            // were refused.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {//外置存储权限未获取
                showToast(R.string.permission_storage_denid);
            } else if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {//相机权限未获取
                showToast(R.string.permission_camera_denid);
            } else {
                ImagePicker
                        .getInstance()
                        .setMaxSelectable(6)
                        .setCountable(true)
                        .openPicker(OurDiaryActivity.this);
            }
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_diary, parent, false);
        return new DiaryViewHolder(view);
    }

    class DiaryViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_kind)
        TextView tvKind;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_detail)
        CollapsibleTextView tvDetail;
        @BindView(R.id.gv_img)
        WholeDisplayGridView gvImg;

        public DiaryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onBindViewHolder(int position) {
            // Rows are read from the base list's mDataList by adapter position and cast to
            // UserDiaryDetailBean, so that list must hold only this type.
            final DiaryListBean.UserDiaryDetailBean detailBean = (DiaryListBean.UserDiaryDetailBean) mDataList.get(position);
            tvDetail.setContent(detailBean.diary_content,detailBean.collapse);
            // The collapse flag lives on the bean, so a row rebound after scrolling reopens in the
            // state the user left it in.
            tvDetail.setClickOption(() -> toggleCollapse(detailBean));
            tvMoney.setText("¥" + detailBean.amount);
            String[] stringArray = getResources().getStringArray(R.array.label);
            // category indexes the label string array directly, and a value outside its bounds
            // throws.
            tvKind.setText(stringArray[detailBean.category]);
            // Cuts a "YYYY-MM-DD hh:mm:ss" stamp down to "MM-DD hh:mm": from just after the first
            // hyphen up to, but not including, the last colon.
            tvTime.setText(detailBean.gmt_created.substring(
                    detailBean.gmt_created.indexOf("-") + 1, detailBean.gmt_created.lastIndexOf(":")));

            if (detailBean.detail_pic != null) {
                // detail_pic holds a JSON-style array string: quotes and brackets are stripped and
                // the rest is split on commas. For ["a","b"] this gives a and b. For "[]" it
                // leaves one empty piece, which the loop drops, so the grid list is empty.
                String replace = detailBean.detail_pic.replaceAll("\"", "").replace("[", "").replace("]", "");
                LogUtil.d("diary", replace);
                String[] split = replace.split(",");
                LogUtil.d("diary", split.toString());
                final ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].isEmpty()) {
                        list.add(split[i]);
                    }
                }
                gvImg.setAdapter(new GridImgAdapter(getApplication(), list));

                // The adapter set just above is replaced by one that also carries the cell height
                // from width. This second adapter is the one that stays attached.
                GridImgAdapter gridImgAdapter = new GridImgAdapter(getApplicationContext(), list);
                gridImgAdapter.setItemHeight(width);
                gvImg.setAdapter(gridImgAdapter);

                // The click handler captures this row's own list, so the photo viewer opens on the
                // images of the tapped entry.
                gvImg.setOnItemClickListener((parent, view, position1, id) -> onPhotoItemClick(list, parent, view, position1, id));
            } else {
                // Entries without pictures clear the grid, so a recycled holder does not keep
                // another entry's images.
                gvImg.setAdapter(null);
            }
        }

        /**
         * Flips the flag stored on the bean; called from the text view's click option.
         */
        static void toggleCollapse(@NonNull DiaryListBean.UserDiaryDetailBean detailBean) {
            detailBean.collapse = !detailBean.collapse;
        }

        final void onPhotoItemClick(ArrayList list, AdapterView<?> parent, View view, int position, long id) {
            // Opens PhotoActivity at the tapped index with the full URL list, then applies the
            // photo enter animation in place of the default transition.
            Intent intent = new Intent(OurDiaryActivity.this, PhotoActivity.class);
            intent.putExtra("index", position);
            intent.putStringArrayListExtra("photos", list);
            JumpManager.startActivityWithIntent(OurDiaryActivity.this, intent);
            overridePendingTransition(R.anim.photo_activity_enter_anim, R.anim.activity_exit_anim);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imgIntent) {
        super.onActivityResult(requestCode, resultCode, imgIntent);
        // Any result other than RESULT_OK is dropped before the request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 2 is read as a Matisse pick. Each URI is turned into its string form, and
        // the list goes to DiaryPublishActivity under imageListKey, using diaryRequestCode so that
        // a finished publish comes back here.
        if (requestCode == 2) {
            List<Uri> uris = Matisse.obtainResult(imgIntent);
            ArrayList<String> bends = new ArrayList<>();
            for (int i = 0; i < uris.size(); i++) {
                String j = uris.get(i).toString();
                bends.add(j);
            }
            LogUtil.d("diarypick", bends.toString());
            Intent intent = new Intent(OurDiaryActivity.this, DiaryPublishActivity.class);
            intent.putStringArrayListExtra(imageListKey, bends);
            JumpManager.startActivityForResultWithIntent(OurDiaryActivity.this, intent, diaryRequestCode);
        } else if (requestCode == diaryRequestCode) {
            recycler.refresh();
        }
    }
}

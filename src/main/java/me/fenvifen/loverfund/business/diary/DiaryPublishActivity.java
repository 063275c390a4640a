/*
 * A screen for creating or editing a diary entry, made of up to six images, a text, an amount and
 * a label. The intent can preset images and a diaryId; when a diaryId is given, setUpData loads
 * that entry and fills the fields. The grid adapter, the picker callbacks and the upload chain all
 * share imagePaths. Publishing runs onRightClick, then validateInput, then uploadImages, which
 * compresses each image, then collectUploadedImage, which uploads the batch once every image is
 * compressed, then submitDiary, which creates or updates the entry. Success clears the list,
 * returns RESULT_OK and closes the screen; any failure only hides the progress bar.
 */
package me.fenvifen.loverfund.business.diary;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belrovio.http.ApiFactory;
import com.belrovio.util.LogUtil;
import com.belrovio.util.UIUtil;
import com.zhihu.matisse.Matisse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.application.Env;
import me.fenvifen.loverfund.bean.diary.DiaryDetailBean;
import me.fenvifen.loverfund.bean.diary.DiaryListBean;
import me.fenvifen.loverfund.business.common.LabelSelectActivity;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.DiaryApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.common.manager.UploadManager;
import me.fenvifen.loverfund.util.BitmapUtil;
import me.fenvifen.loverfund.util.ImagePicker;
import me.fenvifen.loverfund.widget.WholeDisplayGridView;

import rx.Observable;

public class DiaryPublishActivity extends BaseActivity4LoverFund {
    /**
     * Marks the LabelSelectActivity result in onActivityResult, where request code 2 is handled as
     * the image picker's result.
     */
    private static final int REQUEST_CODE_LABEL = 302;
    @BindView(R.id.tv_diary)
    EditText        tvDiary;
    @BindView(R.id.gv_img)
    WholeDisplayGridView gvImg;
    @BindView(R.id.tv_money)
    EditText        tvMoney;
    @BindView(R.id.tv_kind)
    TextView        tvKind;


    /**
     * Image URI strings, shared by the grid, the photo viewer, the picker limit (6 minus its size)
     * and the upload step, which waits for this many compressed files.
     */
    ArrayList<String>    imagePaths    = new ArrayList<>();
    private BaseAdapter imageAdapter;
    /**
     * -1 means a new diary; any other value puts the screen in edit mode, which decides between
     * fetching the detail and choosing update over create.
     */
    private long diaryId = -1;

    /**
     * Pixel height of each grid cell: a third of the screen width after 8dp is taken off, rounded.
     * For example, at 1080px wide with 8dp giving 24px, (1080-24)/3 + 0.5 = 352.5, which truncates
     * to 352.
     */
    int itemImageSize;
    /**
     * Tags the permission requests made here, so onRequestPermissionsResult ignores results for
     * other codes.
     */
    private int permissionRequestCode = 520;

    @Override
    protected void setUpContentView() {
        setContentViewWithRightText(R.layout.activity_publish_diary, R.string.diary_publish, R.string.publish);
    }

    @Override
    protected void initEnv() {
        super.initEnv();
        Intent intent = getIntent();
        if (intent.getStringArrayListExtra("imageList") != null) {
            imagePaths.addAll(intent.getStringArrayListExtra("imageList"));
        }

        diaryId = intent.getLongExtra("diaryId",-1);
        // In edit mode the progress bar stays up until the detail request in setUpData succeeds or
        // fails.
        if (diaryId!=-1){
            handProgressbar(true);
        }


        itemImageSize = (int) ((getApplication().getResources().getDisplayMetrics().widthPixels -
                UIUtil.dp2px(getApplicationContext(), 8)) / 3.0 + 0.5);
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // The bar is shown before validation; validateInput hides it again on failure, and on
        // success it stays until a later failure or until the screen finishes.
        handProgressbar(true);
        if (validateInput()) {
            uploadImages();
        }
    }

    @Override
    protected void setUpView() {
        imageAdapter = new BaseAdapter() {
            @Override public int getCount() {
                // Adds one extra cell for the add button while fewer than 6 images are chosen: 3
                // images give 4 cells, 6 images give 6.
                return imagePaths == null ? 1 : imagePaths.size() < 6 ? imagePaths.size() + 1 : imagePaths.size() ;
            }

            @Override public Object getItem(int position) {
                return null;
            }

            @Override public long getItemId(int position) {
                return position;
            }

            @Override public View getView(int position, View convertView, ViewGroup parent) {
                View itemView = getLayoutInflater()
                        .inflate(R.layout.item_diary_img, parent, false);
                ImageView imageView = (ImageView) itemView
                        .findViewById(R.id.iv_img);
                ImageView delete = (ImageView) itemView.findViewById(R.id.iv_delete);
                // The listener captures this cell's position; on the add cell the delete icon is
                // hidden, so it can't be clicked there.
                delete.setOnClickListener(v -> removeImage(position, v));
                // while fewer than 6 images are chosen, the last cell is the add button
                if (imagePaths.size() < 6) {
                    if (position == getCount() - 1) {
                        delete.setVisibility(View.GONE);
                        imageView.setImageResource(R.drawable.image_add);
                    }else{
                        Glide.with(DiaryPublishActivity.this).load(
                                Uri.parse(imagePaths.get(position))).placeholder(R.color.place_holder).into(imageView);
                    }
                } else {
                    Glide.with(DiaryPublishActivity.this).load(
                            Uri.parse(imagePaths.get(position))).placeholder(R.color.place_holder).into(imageView);
                }


                // Every cell gets the same fixed height, so rows line up no matter what size the
                // images are.
                itemView.setLayoutParams(
                        new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemImageSize));
                return itemView;
            }

            // Removing by index shifts later images down one place; notifyDataSetChanged rebuilds
            // the cells so their captured positions match again.
            void removeImage(int position, View view) {
                imagePaths.remove(position);
                notifyDataSetChanged();
            }
        };
        gvImg.setAdapter(imageAdapter);
        gvImg.setOnItemClickListener(
                (parent, view, position, id) -> onImageItemClick(parent, view, position, id));

        // Only digits and '.' can be typed into the amount field.
        tvMoney.setKeyListener(DigitsKeyListener.getInstance("1234567890."));
        tvMoney.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The selected state marks the field as filled; empty text or a lone "." counts as
            // unfilled, matching the way "." is treated as "0" when validating and submitting.
            @Override public void afterTextChanged(Editable s) {
                String trim = tvMoney.getText().toString().trim();
                if (TextUtils.isEmpty(trim) || trim.equals(".")) {
                    tvMoney.setSelected(false);
                } else {
                    tvMoney.setSelected(true);
                }

            }
        });


    }

    /**
     * The add cell is the last child while fewer than 6 images exist, so any other cell, or any
     * cell once the grid is full, opens the viewer at that index. The add cell opens the picker if
     * both permissions are granted; otherwise it requests only the missing ones, and
     * onRequestPermissionsResult tells the cases apart by how many permissions were asked for.
     */
    final void onImageItemClick(AdapterView parent, View view, int position, long id) {
        if (imagePaths.size() == 6 || position < gvImg.getChildCount() - 1) {
            Intent intent1 = new Intent(this, PhotoActivity.class);
            intent1.putExtra("index",position);
            intent1.putStringArrayListExtra("photos",imagePaths);
            JumpManager.startActivityWithIntent(this,intent1);
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat
                    .checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // The picker is limited to the free slots: with 4 images chosen, it allows 2 more.
                ImagePicker.getInstance().setMaxSelectable(6 - imagePaths.size()).openPicker(this);
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat
                    .checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,
                                                  new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                          Manifest.permission.CAMERA }, permissionRequestCode);
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                                                  new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                  permissionRequestCode);
            } else {
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA },
                                                  permissionRequestCode);
            }
        }
    }

    /**
     * Only runs in edit mode. Success fills the fields from user_diary, and both outcomes hide the
     * progress bar shown in initEnv.
     */
    @Override protected void setUpData() {
        if (diaryId != -1){
            ApiFactory.getInstance().createService(DiaryApi.class).getDiaryDetail(diaryId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver() {
                        @Override
                        public void onSuccess(Object data) {
                            DiaryDetailBean detailBean = ((DiaryDetailBean) data);
                            if (detailBean != null){
                                fillDiary(detailBean.user_diary);
                            }
                            handProgressbar(false);
                        }

                        @Override
                        public void onError(int errorCode) {
                            handProgressbar(false);
                        }
                    });
        }
    }

    /**
     * category indexes R.array.label, the same array onSuccessList searches to turn the label text
     * back into an index, so the array's order ties the two together.
     */
    private void fillDiary(DiaryListBean.UserDiaryDetailBean userDiary) {
        tvDiary.setText(userDiary.diary_content);
        tvMoney.setText(""+userDiary.amount);
        String[] relation = getResources().getStringArray(R.array.label);
        tvKind.setText(relation[userDiary.category]);
        tvKind.setSelected(true);
    }

    @OnClick(R.id.tv_kind)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_kind:
                // The chosen label comes back in onActivityResult under REQUEST_CODE_LABEL.
                JumpManager.startActivityForResult(this, LabelSelectActivity.class, REQUEST_CODE_LABEL);
                break;
        }
    }

    private void uploadImages() {
        // A fresh list for each publish, passed to every collectUploadedImage call so the calls
        // can tell when all images have arrived.
        ArrayList<String> urlList = new ArrayList<>();
        // Uses the RxJava 1 Observable, not the RxJava 2 types used for the API calls. Each path
        // is compressed on an io thread and delivered one at a time on the main thread; an error
        // in any compression ends the stream and hides the progress bar, so nothing is uploaded.
        Observable.from(imagePaths).map((imgUrl) -> {
            return compressImage(imgUrl);
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((imgUrl) -> {
            collectUploadedImage(urlList, imgUrl);
        }, throwable -> handProgressbar(false));
    }

    /**
     * Called from the map step, so the compression runs off the main thread.
     */
    final String compressImage(String imgUrl) {
        String bitmapPath = BitmapUtil.compressImage(this,Uri.parse(imgUrl));
        return bitmapPath;
    }

    /**
     * The upload starts only once the compressed paths number as many as imagePaths. With 3
     * images, the first two calls only add to the list and the third starts the upload. Of the
     * success callbacks, only onSuccessList acts, and it uses the list of uploaded URLs.
     */
    final void collectUploadedImage(ArrayList<String> urlList, String imgUrl) {
        urlList.add(imgUrl);
        if (urlList.size() == imagePaths.size()) {
            UploadManager.getInstance().initClient(getApplicationContext())
                    .uploadImages(Env.getDiaryPath(), urlList,
                                  new UploadManager.UploadListener() {
                                      @Override
                                      public void onSuccess(String result) {

                                      }

                                      @Override
                                      public void onFailure(String errMsg) {
                                          showToast(errMsg);
                                          handProgressbar(false);
                                      }

                                      @Override
                                      public void onSuccessList(ArrayList<String> imgUrl) {
                                          String diary =  tvDiary.getText().toString().trim();
                                          String money = tvMoney.getText().toString().trim();
                                          if (".".equals(money)) {
                                              money = "0";
                                          }
                                          String kind = tvKind.getText().toString().trim();

                                          // Stays -1 if the label text isn't found in the array.
                                          // The loop doesn't break, so a repeated label resolves
                                          // to its last index.
                                          int realKindPos = -1;
                                          String[] relation = getResources().getStringArray(R.array.label);
                                          for (int i = 0; i < relation.length; i++) {
                                              if (relation[i].equals(kind)) {
                                                  realKindPos = i;
                                              }
                                          }

                                          submitDiary(diary, money, realKindPos, imgUrl);
                                      }

                                  });
        }
    }

    private void submitDiary(String diary, String money, int category, ArrayList<String> imgUrl) {
        // build a JSON array of the uploaded image urls
        StringBuilder builder = new StringBuilder();
        // Builds the JSON array by joining strings, with no escaping: the URLs a and b give
        // ["a","b"].
        builder.append("[");
        for (int i = 0; i < imgUrl.size(); i++) {
            if (i == imgUrl.size()-1){
                builder.append("\"" + imgUrl.get(i) + "\"]");
            }else{
                builder.append("\"" + imgUrl.get(i) + "\",");
            }
        }
        LogUtil.d("riley",builder.toString());

        // The request's outcome decides what happens next: create and update both finish the
        // screen on success and only hide the progress bar on error, so the entered data stays for
        // a retry.
        if (diaryId==-1){   // create
            createDiary(diary, money, category, builder);
        }else{              // update
            updateDiary(diary, money, category, builder);
        }
    }

    private void createDiary(String diary, String money, int category, StringBuilder builder) {
        ApiFactory.getInstance().createService(DiaryApi.class).addDiary(diary,builder.toString(),money,category)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        showToast("日记发布成功");
                        imagePaths.clear();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(int errorCode) {
                        handProgressbar(false);
                    }
                });
    }

    private void updateDiary(String diary, String money, int category, StringBuilder builder) {
        // Same as createDiary, except that diaryId is sent so the server updates the existing
        // entry.
        ApiFactory.getInstance().createService(DiaryApi.class).updateDiary(diary,builder.toString(),money,category,diaryId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        showToast("日记发布成功");
                        // The list is cleared and RESULT_OK is set, so the calling screen can tell
                        // that a diary was saved.
                        imagePaths.clear();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(int errorCode) {
                        handProgressbar(false);
                    }
                });
    }


    /**
     * Requires at least one image plus non-empty text, amount and label, and shows a toast and
     * hides the progress bar on failure. "." is treated as "0" here; the raw text is read again at
     * submit time and mapped the same way.
     */
    private boolean validateInput() {
        boolean isValidate = false;
        if (imagePaths == null || imagePaths.isEmpty()) {
            showToast("添加图片");
            handProgressbar(false);
        } else {
            String diary = tvDiary.getText().toString().trim();
            String money = tvMoney.getText().toString().trim();
            if ( ".".equals(money)){
                money = "0";
            }
            String kind = tvKind.getText().toString().trim();
            if (TextUtils.isEmpty(diary) || TextUtils.isEmpty(money) || TextUtils
                    .isEmpty(kind)) {
                showToast("请完善信息");
                handProgressbar(false);
            } else {
                isValidate = true;
            }
        }
        return isValidate;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes, or with no grants at all, are ignored.
        if (requestCode != permissionRequestCode || grantResults.length == 0) return;
        // A single-permission request comes from one of the last two branches in onImageItemClick.
        // With two permissions, the order matches the array sent there: index 0 is storage and
        // index 1 is camera.
        if (permissions.length == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                showToast(R.string.permission_denid);
            } else {
                ImagePicker.getInstance().setMaxSelectable(6 - imagePaths.size()).openPicker(this);
            }
        } else {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showToast(R.string.permission_storage_denid);
            } else if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                showToast(R.string.permission_camera_denid);
            } else {
                ImagePicker.getInstance().setMaxSelectable(6 - imagePaths.size()).openPicker(this);
            }
        }

    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled label choice or picker leaves the
        // current state as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_LABEL) {
                String selectLabel = data.getStringExtra("label");
                tvKind.setText(selectLabel);
                // The selected state follows whether a non-empty label came back.
                tvKind.setSelected(!TextUtils.isEmpty(selectLabel));
            } else if (requestCode == 2) {
                List<Uri> uris = Matisse.obtainResult(data);
                ArrayList<String> tmpImageList = new ArrayList<>();
                for (int i = 0; i < uris.size(); i++) {
                    tmpImageList.add(uris.get(i).toString());
                }
                imagePaths.addAll(tmpImageList);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }
}

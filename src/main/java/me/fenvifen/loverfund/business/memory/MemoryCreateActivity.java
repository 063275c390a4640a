/*
 * Screen for creating or editing an anniversary entry with a short title, a date and a repeat
 * choice. initEnv reads the mode and entry id from the intent; in edit mode setUpData fetches the
 * entry and fills the fields, while create mode starts from today with the bottom area hidden. The
 * title-bar right action saves through addAnniversary or updateAnniversary, and delete asks for
 * confirmation first. Each successful request hides progress, shows a toast, posts a
 * MemoryChangeEvent on RxBus and closes the screen. The date lives in calendar and the repeat
 * choice in repeatType.
 */
package me.fenvifen.loverfund.business.memory;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.belrovio.http.ApiFactory;
import com.belrovio.util.DateUtil;
import com.belrovio.util.RxBus;
import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.memory.MemoryDetailBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.DiaryApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.dialog.ConfirmDialog;
import me.fenvifen.loverfund.dialog.SelectDialog;
import me.fenvifen.loverfund.event.MemoryChangeEvent;
import me.fenvifen.loverfund.listener.TextChangeListener;
import me.fenvifen.loverfund.util.AppUtil;

public class MemoryCreateActivity extends BaseActivity4LoverFund {


    /**
     * Intent extra key holding the mode, either TYPE_CREATE or TYPE_EDIT; a missing extra means
     * create.
     */
    public static final String TITLE = "titleIndex";
    public static final int TYPE_CREATE = 1;
    public static final int TYPE_EDIT = 2;
    @BindView(R.id.et_memory)
    EditText etMemory;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_is_repeat)
    TextView tvIsRepeat;
    @BindView(R.id.tv_text_count)
    TextView tvTextCount;
    @BindView(R.id.rl_repeat_select)
    RelativeLayout rlRepeatSelect;
    @BindView(R.id.rl_bottom_container)
    RelativeLayout rlBottomContainer;
    private int mode;
    /**
     * Repeat value sent to the server: 0 for the first option in the repeat dialog and 1 for the
     * second, matching how a loaded is_repeat value is shown.
     */
    private int repeatType;
    /**
     * Built lazily on the first date tap and reused after that.
     */
    private TimePickerView timePicker;
    /**
     * Holds the selected date; it starts at the current moment in setUpView and is overwritten by
     * a loaded entry's date or by a picker choice.
     */
    private Calendar calendar;
    /**
     * Entry id from the anniversary_id extra, -1 when absent; only the edit and delete requests
     * use it.
     */
    private long memoryId;


    @Override
    protected void initEnv() {
        super.initEnv();
        mode = getIntent().getIntExtra(TITLE, TYPE_CREATE);
        memoryId = getIntent().getLongExtra("anniversary_id", -1);
    }

    @Override
    protected void setUpContentView() {
        // The title text depends on mode, which initEnv reads from the intent.
        setContentViewWithTitleAndRight(R.layout.memory_create_activity, mode == TYPE_CREATE ? "创建" : "编辑", "保存");
    }

    @Override
    protected void setUpView() {
        calendar = Calendar.getInstance();
        if (mode == TYPE_CREATE) {
            tvDate.setText(AppUtil.getTodayDate());
            // In create mode the bottom container is hidden; edit mode leaves it as laid out.
            rlBottomContainer.setVisibility(View.GONE);
        }
        etMemory.addTextChangedListener(new TextChangeListener(){

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String str = etMemory.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    tvTextCount.setText("0/30");
                } else {
                    tvTextCount.setText(str.length() + "/30");
                }
            }
        });
    }

    @Override
    protected void setUpData() {
        // Only edit mode loads the existing entry; create mode keeps the defaults set in
        // setUpView.
        if (mode == TYPE_EDIT) {
            ApiFactory.getInstance().createService(DiaryApi.class).getAnniversaryDetail(memoryId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<MemoryDetailBean>() {
                        @Override
                        public void onSuccess(MemoryDetailBean data) {
                            if (data != null) {
                                // An is_default of 0 locks the title field and the repeat row,
                                // while the date row stays selectable.
                                if(data.is_default==0){
                                    etMemory.setEnabled(false);
                                    rlRepeatSelect.setEnabled(false);
                                }
                                etMemory.setText(data.content);
                                // The date is parsed twice, once for the label and once to seed
                                // calendar. Without a date, the label shows today and calendar
                                // keeps the current moment.
                                if (data.anniversary_date != null) {
                                    tvDate.setText(DateUtil.formatChineseDate(DateUtil.parseDate(data.anniversary_date)));
                                    calendar.setTime(DateUtil.parseDate(data.anniversary_date));
                                } else {
                                    tvDate.setText(AppUtil.getTodayDate());
                                }
                                repeatType = data.is_repeat;
                                tvIsRepeat.setText(data.is_repeat==0? "每年":"永不");
                            }
                        }

                        @Override
                        public void onError(int e) {

                        }

                    });
        }

    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // Progress is shown before the mode switch; each save path hides it again on empty input,
        // success or error.
        handProgressbar(true);
        switch (mode) {
            case TYPE_CREATE:
                createMemory();
                break;
            case TYPE_EDIT:
                updateMemory();
                break;
        }
    }

    private void updateMemory() {
        String content = etMemory.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入纪念日标题");
            handProgressbar(false);
        } else {
            // Calendar milliseconds are converted to whole seconds before formatting, e.g. 90,500
            // ms becomes 90.
            String date = DateUtil.formatUnixDate(calendar.getTimeInMillis() / 1000L);
            ApiFactory.getInstance().createService(DiaryApi.class).updateAnniversary(memoryId, content, date, repeatType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement data) {
                            handProgressbar(false);
                            showToast("修改成功");
                            // Listeners on RxBus learn that the list changed before this screen
                            // closes.
                            RxBus.getInstance().post(new MemoryChangeEvent());
                            finish();
                        }

                        @Override
                        public void onError(int e) {
                            handProgressbar(false);

                        }

                    });
        }
    }

    private void createMemory() {
        String content = etMemory.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入纪念日标题");
            handProgressbar(false);
        } else {
            String date = DateUtil.formatUnixDate(calendar.getTimeInMillis() / 1000L);
            // Sends the same trimmed title, seconds-based date and repeatType as the update path,
            // but without an id.
            ApiFactory.getInstance().createService(DiaryApi.class).addAnniversary(content, date, repeatType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement data) {
                            handProgressbar(false);
                            showToast("纪念日添加成功");
                            RxBus.getInstance().post(new MemoryChangeEvent());
                            finish();
                        }

                        @Override
                        public void onError(int e) {
                            handProgressbar(false);

                        }

                    });
        }
    }

    @OnClick({R.id.rl_date_select, R.id.rl_repeat_select, R.id.btn_delete})
    public void onClick(View view) {
        // One handler covers all three clickable views; the delete case only opens a confirmation
        // dialog, and the request itself runs from onDeleteConfirmed.
        switch (view.getId()) {
            case R.id.rl_date_select:
                pop();
                break;
            case R.id.rl_repeat_select:
                showRepeatDialog();
                break;
            case R.id.btn_delete:
                ConfirmDialog.newInstance()
                        .setTitle("提示")
                        .setMessage("是否确认删除纪念日")
                        .setShowCancel(true)
                        .setOnConfirmClickListener(this::onDeleteConfirmed)
                        .setMargin(15)
                        .showDialog(getSupportFragmentManager());
                break;
        }
    }

    final void onDateSelected(final Date date, final View v) {
        // Storing the picked Date in calendar makes the next save send it.
        calendar.setTime(date);
        tvDate.setText(DateUtil.formatChineseDate(date));
    }

    final void onDeleteConfirmed() {
        deleteMemory();
    }

    private void deleteMemory() {
        handProgressbar(true);
        ApiFactory.getInstance().createService(DiaryApi.class).deleteAnniversary(memoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        handProgressbar(false);
                        showToast("纪念日删除成功");
                        // Unlike the create and update events, the delete event carries an
                        // argument.
                        RxBus.getInstance().post(new MemoryChangeEvent(520));
                        finish();
                    }

                    @Override
                    public void onError(int e) {
                        handProgressbar(false);

                    }

                });
    }

    private void pop() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar.set months are zero-based, so 0 and 11 are the first and last months of the
        // picker's year range.
        startDate.set(1900, 0, 1);
        endDate.set(2100, 11, 31);

        // The picker is built once, so setDate and the range take effect only when it is built;
        // later opens reuse it.
        if (timePicker == null) {
            // The type flags keep the year, month and day wheels and drop hour, minute and second.
            timePicker = new TimePickerBuilder(this, (date, v) -> onDateSelected(date, v))
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消").setCancelText("")
                    .setSubmitText("确定").setContentTextSize(18).setTitleSize(20)
                    .setTitleText("")
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(Color.parseColor("#67DCF4"))
                    .setCancelColor(Color.parseColor("#67DCF4"))
                    .setTitleBgColor(Color.WHITE)
                    .setBgColor(Color.WHITE)
                    .setDividerColor(Color.parseColor("#67DCF4"))
                    .setTextColorCenter(Color.parseColor("#67DCF4"))
                    .setDate(calendar)
                    .setRangDate(startDate, endDate)
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .isCenterLabel(false)
                    .isDialog(false)
                    .build();
        }
        timePicker.show();
    }

    private void showRepeatDialog() {
        SelectDialog dialog = new SelectDialog.Builder()
                .setTitle("是否重复提醒")
                .setDatas("每年", "永不")
                .setButtonColor(R.color.comm_text_blue)
                .setMessageColors(R.color.comm_text_blue, R.color.comm_text_blue)
                .build();
        dialog.showDialog(getSupportFragmentManager());
        // The listener is attached after the dialog is shown; onRepeatSelected maps each choice to
        // repeatType.
        dialog.setOnItemSelectedListener((position, item) -> onRepeatSelected(position, item));
    }

    final void onRepeatSelected(final int position, final String item) {
        // Position 0 stores 0 and any other position stores 1, so the value stays 0 or 1 whatever
        // the dialog returns.
        repeatType = position;
        if (position == 0) {
            tvIsRepeat.setText("每年");
            repeatType=0;
        } else {
            tvIsRepeat.setText("永不");
            repeatType=1;

        }
    }
}

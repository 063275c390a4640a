/*
 * Screen where the user writes a report about a diary or a wish and sends it. initEnv reads the
 * report kind and target id from the launching intent. The send button is enabled only while the
 * text box holds text. A click picks the diary or wish endpoint by kind and shows progress. On
 * success it toasts the server's message and closes; on error it hides progress and lets the user
 * send again.
 */
package me.fenvifen.loverfund.business;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.KeyBoardUtil;
import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.DiaryApi;
import me.fenvifen.loverfund.common.api.WishApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity4LoverFund {

    /**
     * Read from the "flag" extra and compared with diaryReportType and wishReportType to choose
     * the endpoint; it is -1 when the extra is absent.
     */
    private int reportType;
    /**
     * Id of the reported diary or wish, from the "id" extra, or -1 if absent.
     */
    private long id;
    // reportType flag
    public static int diaryReportType = 502;
    public static int wishReportType = 250;

    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.btn_send)
    Button btnSend;

    @Override
    protected void initEnv() {
        super.initEnv();
        reportType = getIntent().getIntExtra("flag", -1);
        id = getIntent().getLongExtra("id", -1);
    }

    @Override
    protected void setUpContentView() {
        setContentViewWithTitleAndRight(R.layout.activity_report, "举报", "");
    }

    @Override
    protected void setUpView() {

        // Starts disabled because the box starts empty; the watcher below enables it once text
        // appears.
        btnSend.setEnabled(false);
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so the button state always follows the current, untrimmed
                // text.
                if (TextUtils.isEmpty(etFeedback.getText().toString())) {
                    btnSend.setEnabled(false);
                } else {
                    btnSend.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void setUpData() {

    }

    @OnClick(R.id.btn_send)
    public void onClick() {
        KeyBoardUtil.hideKeyboard(this);
        // Disabled before the request so repeated taps cannot send the report twice. The error
        // callbacks enable it again, while success closes the screen.
        btnSend.setEnabled(false);
        String msg = etFeedback.getText().toString().trim();
        // These are two separate checks, but the two flag values differ, so at most one request
        // starts.
        if (reportType == diaryReportType) {
            handProgressbar(true);
            reportDiary(msg);
        }
        if (reportType == wishReportType) {
            handProgressbar(true);
            reportWish(msg);
        }
    }

    private void reportDiary(String msg) {
        ApiFactory.getInstance().createService(DiaryApi.class)
                .reportDiary(id, msg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object t) {
                        // The observer passes back an untyped result; it is cast to JsonElement
                        // and re-parsed with org.json to read report_msg.
                        handleReportResult((JsonElement) t);
                    }

                    private void handleReportResult(JsonElement t) {
                        try {
                            // If report_msg is missing or the text is not a JSON object, the
                            // JSONException skips the toast, but the progress bar is still hidden
                            // and the screen still closes.
                            JSONObject recordJsonObject = new JSONObject(t.toString());
                            String reportMsg = recordJsonObject.getString("report_msg");
                            showToast(reportMsg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handProgressbar(false);
                        finish();
                    }

                    @Override
                    public void onError(int error) {
                        // The screen stays open with the typed text kept, so the user can retry;
                        // the error code is not used.
                        handProgressbar(false);
                        btnSend.setEnabled(true);
                    }
                });
    }

    private void reportWish(String msg) {
        ApiFactory.getInstance().createService(WishApi.class)
                .reportUgcWish(id, msg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object t) {
                        handleReportResult((JsonElement) t);
                    }

                    // Handled the same way as the diary report: toast report_msg when present,
                    // then hide progress and finish.
                    private void handleReportResult(JsonElement t) {
                        try {
                            JSONObject recordJsonObject = new JSONObject(t.toString());
                            String reportMsg = recordJsonObject.getString("report_msg");
                            showToast(reportMsg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handProgressbar(false);
                        finish();
                    }

                    @Override
                    public void onError(int error) {
                        handProgressbar(false);
                        btnSend.setEnabled(true);
                    }
                });

    }
}

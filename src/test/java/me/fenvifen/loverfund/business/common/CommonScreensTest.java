/*
 * Robolectric tests that drive three shared screens against an in-process test backend: reporting
 * a wish and a diary entry, picking a label, and the web page screen. Each test gets a fresh store
 * from TestBackend.start in setUp. It seeds server data through TestBackend calls, builds the
 * activity with Robolectric and clicks its views. It then checks either the store or what the
 * activity returned.
 */
package me.fenvifen.loverfund.business.common;

import static me.fenvifen.loverfund.business.wish.WishTestData.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import loverfund.backend.Store;
import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.TestBackend;
import me.fenvifen.loverfund.business.ReportActivity;

@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Store store;

    @Before
    public void setUp() {
        store = TestBackend.start();
    }

    /**
     * Opens ReportActivity for one target, where flag picks the kind and id the item, types a
     * fixed reason and sends it. Polling isFinishing means the toast check only runs once the
     * screen has closed. A user must already be signed in, since the store files the report under
     * the current user's id.
     */
    private void report(int flag, long id) {
        Activity activity = Robolectric.buildActivity(ReportActivity.class, new Intent(context, ReportActivity.class)
                .putExtra("flag", flag).putExtra("id", id)).setup().get();
        ((TextView) activity.findViewById(R.id.et_feedback)).setText("广告");
        click(activity.findViewById(R.id.btn_send));
        TestBackend.await(activity::isFinishing);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportAWishAndADiary() {
        // The first user creates the wish and the diary through raw posts, and a separate third
        // user signs in last, so both reports are made by someone who does not own the items.
        TestBackend.couple("13820000001", "13820000002", 10);
        String token = TestBackend.signIn("13820000001").user.user_token;
        TestBackend.post(token, "/wish/ugc/add", "wish_name", "一起看海", "category", "0", "amount", "100", "needs_days", "30");
        long diary = TestBackend.post(token, "/diary/add", "diary_content", "今天很开心", "category", "1").get("id").getAsLong();
        // The wish add call's reply is not read here, so the wish is found in the store by its
        // creator. findFirst is enough because this user creates only one wish in the test.
        Store.UWish wish = store.wishes.stream().filter(w -> w.creator == store.user("13820000001")).findFirst().get();
        TestBackend.register("13820000003");
        TestBackend.signIn("13820000003");
        long reporter = store.user("13820000003").id;

        report(ReportActivity.wishReportType, wish.id);
        // reporters maps a reporter's user id to the reason text typed in report, so the lookup
        // uses the third user's id.
        assertEquals("广告", wish.reporters.get(reporter));
        report(ReportActivity.diaryReportType, diary);
        assertTrue(store.diaries.stream().anyMatch(d -> d.id == diary && "广告".equals(d.reporters.get(reporter))));
    }

    @Test
    public void selectALabel() {
        Activity activity = Robolectric.buildActivity(LabelSelectActivity.class).setup().get();
        ArrayList<View> rows = new ArrayList<>();
        // Finds the text views showing the label and clicks the parent of the first one, the row
        // that holds it, rather than the text view itself.
        activity.getWindow().getDecorView().findViewsWithText(rows, "约会", View.FIND_VIEWS_WITH_TEXT);
        ((View) rows.get(0).getParent()).performClick();
        // tv_right confirms the choice; the chosen label comes back in the result intent under
        // LABEL_KEY.
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals("约会", shadowOf(activity).getResultIntent().getStringExtra(LabelSelectActivity.LABEL_KEY));
    }

    @Test
    public void webPagesOpenTheServersPage() {
        // A title extra of 0 selects the agreement page, whose URL must be built from the store's
        // baseUrl.
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class,
                new Intent(context, CommonWebActivity.class).putExtra("title", 0)).setup().get();
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(store.baseUrl + "h5/agreement.html", ((WebView) activity.findViewById(R.id.web_view)).getUrl());
        // The dismiss button in the title bar has to finish the activity.
        click(activity.findViewById(R.id.btn_title_dismiss));
        assertTrue(activity.isFinishing());
    }
}

/*
 * Drives the diary screens under Robolectric against an in-process test backend. The backend's
 * Store is read and written directly. The tests cover publishing with picked photos, opening and
 * publishing a draft, paging and row recycling in the lists, breaking up from the list footer, and
 * liking and reporting from the diary tab. Each test creates a couple and signs one member in
 * through TestBackend, builds activities with Robolectric and answers their started activities
 * with receiveResult. An intent captured from one screen is used to build the next, so screens
 * chain as they do on a device, and await polls until asynchronous work has landed. Helpers add
 * drafts straight into the Store and register generated gallery images with the shadow content
 * resolver.
 */
package me.fenvifen.loverfund.business.diary;

import static android.app.Activity.RESULT_OK;
import static me.fenvifen.loverfund.TestBackend.await;
import static me.fenvifen.loverfund.business.wish.WishTestData.shown;
import static me.fenvifen.loverfund.business.personal.PersonalJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;

import javax.imageio.ImageIO;

import loverfund.backend.Store;
import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.TestBackend;
import me.fenvifen.loverfund.business.ReportActivity;
import me.fenvifen.loverfund.business.common.LabelSelectActivity;
import me.fenvifen.loverfund.business.tabdiary.DiaryFragment;
import me.fenvifen.loverfund.business.tabdiary.DiaryListFragment;
import me.fenvifen.loverfund.common.base.adapter.FragmentAdapter;
import me.fenvifen.loverfund.dialog.ConfirmDialog;

@RunWith(RobolectricTestRunner.class)
public class DiaryJobsTest {
    /**
     * The backend's in-memory state from TestBackend.start; tests seed drafts into it and check
     * published, liked and reported diaries against it.
     */
    private Store store;

    @Before
    public void setUp() {
        store = TestBackend.start();
        // The permissions are granted before any screen is built, because the flows below start
        // photo pickers and camera-capable screens from these activities.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /**
     * NATIVE graphics mode lets the generated PNGs decode as real bitmaps. The flow picks two
     * photos, publishes them with text, an amount and a label, then checks the stored diary, the
     * list row's photo grid and the photo viewer opened on the second photo.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishesTwoPhotosFromOurDiaryThenListsAndShowsThem() throws IOException {
        TestBackend.couple("13812150001", "13812150002", 10);
        TestBackend.signIn("13812150001");
        OurDiaryActivity diary = Robolectric.buildActivity(OurDiaryActivity.class).setup().get();
        diary.findViewById(R.id.tv_right).performClick();
        // The picker is started asynchronously after the click, so the test waits until a
        // for-result start is queued before taking it.
        await(() -> shadowOf(diary).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(diary).getNextStartedActivityForResult().intent;
        // Two photos come back as ClipData, the multi-select form of a picker result. The first
        // item is created by newRawUri with an empty label and the second is appended.
        ClipData photos = ClipData.newRawUri("", photo("a"));
        photos.addItem(new ClipData.Item(photo("b")));
        Intent picked = new Intent();
        picked.setClipData(photos);
        shadowOf(diary).receiveResult(picker, RESULT_OK, picked);
        // Answering the picker makes OurDiaryActivity start the publish screen, and that intent is
        // what carries the two picked photos into DiaryPublishActivity.
        Intent publishing = shadowOf(diary).getNextStartedActivityForResult().intent;

        DiaryPublishActivity publish = Robolectric.buildActivity(DiaryPublishActivity.class, publishing).setup().get();
        ((EditText) publish.findViewById(R.id.tv_diary)).setText("第一次一起看海");
        ((EditText) publish.findViewById(R.id.tv_money)).setText("88.5");
        // tv_kind starts LabelSelectActivity. Returning the "label" extra "约会" chooses the
        // category, which the Store afterwards holds as 1.
        publish.findViewById(R.id.tv_kind).performClick();
        Intent label = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(LabelSelectActivity.class.getName(), label.getComponent().getClassName());
        shadowOf(publish).receiveResult(label, RESULT_OK, new Intent().putExtra("label", "约会"));
        publish.findViewById(R.id.tv_right).performClick();
        // The upload and the post run asynchronously, and the publish screen finishing marks the
        // end of both.
        await(publish::isFinishing);
        // The author is matched by object identity, because the Store hands out the same User
        // instance that the backend attached to the diary.
        Store.Diary saved = store.diaries.stream().filter(d -> d.author == store.user("13812150001")).findFirst().get();
        assertEquals("第一次一起看海", saved.content);
        assertEquals(1, saved.category);
        // Counts "/upload/" occurrences in pics. Split with limit -1 keeps trailing empty pieces,
        // so n occurrences always give n+1 parts: two uploaded URLs give 3 parts, and 3 - 1 = 2.
        assertEquals(2, saved.pics.split("/upload/", -1).length - 1);

        // The publish screen's result code is replayed as the answer to the publishing request,
        // after which row 0 of the refreshed list is read as the new diary.
        shadowOf(diary).receiveResult(publishing, shadowOf(publish).getResultCode(), null);
        View row = row(diary, 0);
        assertEquals("约会", ((TextView) row.findViewById(R.id.tv_kind)).getText().toString());
        GridView grid = row.findViewById(R.id.gv_img);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(ImageView.ScaleType.CENTER_CROP, ((ImageView) grid.getAdapter().getView(0, null, grid)).getScaleType());
        // Clicking grid position 1 starts the viewer, and the pager opening at item 1 shows that
        // the clicked index is passed along with both photos.
        grid.performItemClick(null, 1, 1);
        Intent viewer = shadowOf(diary).getNextStartedActivity();
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, viewer).setup().get();
        ViewPager pager = photo.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * The draft belongs to the partner, not the signed-in member, and is category 1. Its row shows
     * diary_date_icon, and publishing it with one new photo sets status 1 and keeps the original
     * text.
     */
    @Test
    public void aDraftOpensFromTheNotPublishedListWithItsCategoryArtAndIsPublished() throws IOException {
        TestBackend.couple("13812150003", "13812150004", 10);
        TestBackend.signIn("13812150003");
        Store.Diary draft = draft(store.user("13812150004"), 1);
        OurDiaryActivity diary = Robolectric.buildActivity(OurDiaryActivity.class).setup().get();
        diary.findViewById(R.id.tv_right).performClick();
        await(() -> shadowOf(diary).peekNextStartedActivityForResult() != null);
        // The intent started by tv_right here is used to build the not-published list.
        Intent listing = shadowOf(diary).getNextStartedActivityForResult().intent;

        DiaryNotPublishActivity drafts = Robolectric.buildActivity(DiaryNotPublishActivity.class, listing).setup().get();
        View row = row(drafts, 0);
        // The icon's art is identified through the shadow drawable's source resource id, since the
        // Drawable object itself can't be compared with a resource.
        assertEquals(R.drawable.diary_date_icon, shadowOf(row.findViewById(R.id.icon).getBackground()).getCreatedFromResId());
        row.findViewById(R.id.bt_publish).performClick();
        Intent editing = shadowOf(drafts).getNextStartedActivityForResult().intent;
        // The default of -1 makes a missing "diaryId" extra fail the check instead of passing with
        // 0.
        assertEquals(draft.id, editing.getLongExtra("diaryId", -1));

        DiaryPublishActivity publish = Robolectric.buildActivity(DiaryPublishActivity.class, editing).setup().get();
        TextView kind = publish.findViewById(R.id.tv_kind);
        // The editor loads the draft asynchronously, and the category label "约会" appearing marks
        // that the load has finished.
        await(() -> "约会".equals(kind.getText().toString()));
        ((GridView) publish.findViewById(R.id.gv_img)).performItemClick(null, 0, 0);
        // Clicking grid cell 0 started an image picker. A single photo comes back as the intent's
        // data rather than as ClipData.
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        shadowOf(publish).receiveResult(picker, RESULT_OK, new Intent().setData(photo("c")));
        publish.findViewById(R.id.tv_right).performClick();
        await(publish::isFinishing);
        // The editor updated this same Store.Diary instance, so its fields are read directly. The
        // text stays "看电影" because the form's text was never changed.
        assertEquals(1, draft.status);
        assertEquals("看电影", draft.content);
        assertTrue(draft.pics.contains("/upload/"));

        // Answering the drafts list's edit request with OK makes it finish and pass OK on to its
        // own caller.
        shadowOf(drafts).receiveResult(editing, RESULT_OK, null);
        assertTrue(drafts.isFinishing());
        assertEquals(RESULT_OK, shadowOf(drafts).getResultCode());
    }

    /**
     * Eleven drafts need more than one page, so the list must fetch more on scroll. A second part
     * binds one list holder twice to check that a recycled row drops its photo grid.
     */
    @Test
    public void notPublishedListAdvancesPagesAndRecycledRowsDropPhotos() {
        TestBackend.couple("13812150005", "13812150006", 10);
        TestBackend.signIn("13812150005");
        for (int i = 0; i < 11; i++) {
            // i % 5 cycles the categories 0 to 4 over the eleven drafts.
            draft(store.user("13812150005"), i % 5);
        }
        DiaryNotPublishActivity drafts = Robolectric.buildActivity(DiaryNotPublishActivity.class).setup().get();
        RecyclerView list = drafts.findViewById(R.id.pull_list);
        // Waiting for row 0 ensures the first page is laid out before scrolling, so the scroll can
        // reach the end and trigger the next load.
        row(drafts, 0);
        list.scrollBy(0, 100000);
        // The wait ends only when the adapter reports 12 items after the far scroll.
        await(() -> list.getAdapter().getItemCount() == 12);

        Store.Diary withPhotos = draft(store.user("13812150005"), 0);
        // This draft is made after the others and gets a JSON array with one image URL on the
        // server named by the loverfund.server system property. Every other draft keeps "[]".
        withPhotos.pics = "[\"" + System.getProperty("loverfund.server") + "img/a.png\"]";
        OurDiaryActivity diary = Robolectric.buildActivity(OurDiaryActivity.class).setup().get();
        RecyclerView rows = diary.findViewById(R.id.pull_list);
        await(() -> rows.getAdapter().getItemCount() >= 10);
        // One holder bound twice stands in for recycling. Bound to the diary with a photo it gets
        // a grid adapter, and rebound to position 1, a diary with no photos, the adapter must be
        // cleared.
        RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(holder, 0);
        GridView grid = holder.itemView.findViewById(R.id.gv_img);
        assertNotNull(grid.getAdapter());
        rows.getAdapter().bindViewHolder(holder, 1);
        assertNull(grid.getAdapter());
    }

    @Test
    public void breakUpFromTheEndOfTheDiaryList() {
        TestBackend.couple("13812150007", "13812150008", 10);
        TestBackend.signIn("13812150007");
        draft(store.user("13812150008"), 4);
        // The "breakUp" extra opens the list in break-up mode. The footer's text is hidden and its
        // button leads to the break-up dialogs.
        OurDiaryActivity diary = Robolectric.buildActivity(OurDiaryActivity.class,
                new Intent().putExtra("breakUp", 150)).setup().get();
        // With a single diary in the list, position 1 is the footer row.
        View footer = row(diary, 1);
        assertEquals(View.GONE, footer.findViewById(R.id.pull_footer_text).getVisibility());
        footer.findViewById(R.id.pull_footer_button).performClick();
        // Two confirm dialogs appear one after another. Each call waits until its dialog is
        // removed, so the second call finds the second dialog rather than the first.
        clickInDialog(diary, R.id.btn_confirm);
        clickInDialog(diary, R.id.btn_confirm);
        await(diary::isFinishing);
        assertEquals(RESULT_OK, shadowOf(diary).getResultCode());
        // A null couple on the signed-in user shows that the break-up reached the backend.
        assertNull(store.user("13812150007").couple);
    }

    /**
     * One couple posts two category-3 diaries through the HTTP API. A different couple's member
     * signs in, lists page 3 of the diary tab, and likes and reports the second diary.
     */
    @Test
    public void diaryTabListsACategoryAndLikesAndReportsADiary() {
        TestBackend.couple("13812150009", "13812150010", 10);
        String author = store.user("13812150009").token;
        TestBackend.post(author, "/diary/add", "diary_content", "一起做饭", "detail_pic", "", "amount", "20", "category", "3");
        long id = TestBackend.post(author, "/diary/add", "diary_content", "一起逛街", "detail_pic", "", "amount", "30",
                "category", "3").get("id").getAsLong();
        TestBackend.couple("13812150011", "13812150012", 10);
        TestBackend.signIn("13812150011");
        // A plain AppCompatActivity hosts the fragment. commitNow attaches it synchronously, so
        // the fragment's view exists on the next line.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DiaryFragment tab = new DiaryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ViewPager pager = tab.getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(3);
        await(() -> current(pager).getDataList().size() >= 2);
        DiaryListFragment page = current(pager);
        // Every diary on page 3 has category 3, tying the pager index to the category.
        assertTrue(page.getDataList().stream().allMatch(d -> d.category == 3));
        int position = 0;
        // The row's position isn't assumed, so the loop scans the loaded list for the returned id.
        // If the id is missing, get throws IndexOutOfBoundsException and the test fails.
        while (page.getDataList().get(position).id != id) {
            position++;
        }

        View row = row((RecyclerView) page.getView().findViewById(R.id.pull_list), position);
        row.findViewById(R.id.like).performClick();
        // The label text "被1人羡慕过" confirms that the like count went from 0 to 1 on screen as well
        // as in the Store.
        await(() -> "被1人羡慕过".equals(((TextView) row.findViewById(R.id.tv_liked)).getText().toString()));
        assertTrue(store.diaries.stream().anyMatch(d -> d.id == id && d.likes.contains(store.user("13812150011").id)));

        row.findViewById(R.id.btn_more).performClick();
        // btn_more shows a PopupWindow, and clicking its whole content view is what starts the
        // report screen from the host activity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        Intent reporting = shadowOf(host).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), reporting.getComponent().getClassName());
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, reporting).setup().get();
        ((EditText) report.findViewById(R.id.et_feedback)).setText("广告");
        report.findViewById(R.id.btn_send).performClick();
        await(report::isFinishing);
        // reporters is keyed by user id, so containsKey checks that this member's report was
        // recorded.
        assertTrue(store.diaries.stream().anyMatch(d -> d.id == id && d.reporters.containsKey(store.user("13812150011").id)));
    }

    /**
     * Adds a diary straight to the Store and skips the API. Its id is 7,000,000 plus the current
     * diary count, so drafts get distinct ids as long as diaries are only appended: an empty store
     * gives 7000000, then 7000001. pics "[]" is an empty JSON array, and created and modified
     * share one timestamp.
     */
    private Store.Diary draft(Store.User author, int category) {
        Store.Diary d = new Store.Diary();
        d.id = 7_000_000 + store.diaries.size();
        d.author = author;
        d.category = category;
        d.amount = "35";
        d.content = "看电影";
        d.pics = "[]";
        d.created = d.modified = LocalDateTime.now();
        store.diaries.add(d);
        return d;
    }

    /**
     * A gallery photo as the system picker returns it: a content Uri.
     */
    private static Uri photo(String name) throws IOException {
        // A blank 60×40 RGB image is encoded as PNG into memory. The supplier builds a new stream
        // from those bytes on every open, so the Uri can be read more than once.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri uri = Uri.parse("content://media/external/images/media/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    private static DiaryListFragment current(ViewPager pager) {
        // Casts assume that the pager's adapter is a FragmentAdapter and that every page is a
        // DiaryListFragment.
        return (DiaryListFragment) ((FragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /**
     * Finds the shown ConfirmDialog, clicks the given view and waits until the dialog is no longer
     * added, so a following call finds the next dialog.
     */
    private static void clickInDialog(FragmentActivity activity, int id) {
        ConfirmDialog dialog = shown(activity, ConfirmDialog.class);
        dialog.getView().findViewById(id).performClick();
        TestBackend.await(() -> !dialog.isAdded());
    }
}

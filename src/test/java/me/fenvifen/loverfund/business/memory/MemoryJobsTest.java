/*
 * Exercises the anniversary screens against the test backend. The tests create, edit and delete an
 * anniversary while its list stays open, send a change event to a destroyed list, recreate a
 * screen with its repeat dialog open, and set and share a detail background from the album. Each
 * test makes a couple and signs one member in, chains screens through captured intents and faked
 * results, and reads outcomes from the couple's anniversaries in the Store. Dialogs are found
 * through WishTestData.shown and clicked by clickInDialog.
 */
package me.fenvifen.loverfund.business.memory;

import static android.app.Activity.RESULT_OK;
import static java.util.Collections.emptyList;
import static me.fenvifen.loverfund.TestBackend.await;
import static me.fenvifen.loverfund.business.wish.WishTestData.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrovio.util.RxBus;
import com.belrovio.util.StorageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import loverfund.backend.Store;
import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.TestBackend;
import me.fenvifen.loverfund.dialog.ConfirmDialog;
import me.fenvifen.loverfund.dialog.SelectDialog;
import me.fenvifen.loverfund.dialog.ShareDialog;
import me.fenvifen.loverfund.event.MemoryChangeEvent;

@RunWith(RobolectricTestRunner.class)
public class MemoryJobsTest {
    /**
     * Backend state from TestBackend.start. The tests compare the Store's anniversary objects with
     * what the screens show.
     */
    private Store store;

    @Before
    public void setUp() {
        store = TestBackend.start();
        // The detail background flow starts an album pick and a crop, so both permissions are
        // granted before screens are built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /**
     * A new couple already has one anniversary, so the open list goes from 1 to 2 items after the
     * create and back to 1 after the delete. This shows the list reloads while the form screens do
     * the work.
     */
    @Test
    public void createsEditsAndDeletesAnAnniversary() {
        TestBackend.couple("13812150021", "13812150022", 10);
        TestBackend.signIn("13812150021");
        Store.Couple couple = store.user("13812150021").couple;
        MemoryListActivity list = Robolectric.buildActivity(MemoryListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        await(() -> rows.getAdapter().getItemCount() == 1);
        list.findViewById(R.id.tv_create).performClick();
        Intent creating = shadowOf(list).getNextStartedActivity();
        // The TITLE extra selects the form's mode, and the default of 0 does not equal TYPE_CREATE
        // here.
        assertEquals(MemoryCreateActivity.TYPE_CREATE, creating.getIntExtra(MemoryCreateActivity.TITLE, 0));

        MemoryCreateActivity create = Robolectric.buildActivity(MemoryCreateActivity.class, creating).setup().get();
        ((EditText) create.findViewById(R.id.et_memory)).setText("第一次旅行");
        create.findViewById(R.id.tv_right).performClick();
        await(create::isFinishing);
        // The created anniversary is appended after the couple's existing one at index 0, with
        // repeat left at 0.
        Store.Anniversary added = couple.anniversaries.get(1);
        assertEquals("第一次旅行", added.content);
        assertEquals(0, added.repeat);
        await(() -> rows.getAdapter().getItemCount() == 2);

        Intent editing = new Intent().putExtra(MemoryCreateActivity.TITLE, MemoryCreateActivity.TYPE_EDIT)
                .putExtra("anniversary_id", added.id);
        MemoryCreateActivity edit = Robolectric.buildActivity(MemoryCreateActivity.class, editing).setup().get();
        EditText title = edit.findViewById(R.id.et_memory);
        // The edit form fills asynchronously, so the title is replaced only after the stored text
        // is showing.
        await(() -> "第一次旅行".equals(title.getText().toString()));
        title.setText("第一次去海边");
        edit.findViewById(R.id.rl_repeat_select).performClick();
        // Child 1 of the SelectDialog's container is the second repeat choice, stored as repeat 1.
        clickInDialog(edit, SelectDialog.class, R.id.ll_container, 1);
        edit.findViewById(R.id.tv_right).performClick();
        await(edit::isFinishing);
        assertEquals("第一次去海边", added.content);
        assertEquals(1, added.repeat);

        // Reusing the edit intent opens a fresh form for the same anniversary, whose delete button
        // asks for confirmation first.
        MemoryCreateActivity delete = Robolectric.buildActivity(MemoryCreateActivity.class, editing).setup().get();
        delete.findViewById(R.id.btn_delete).performClick();
        // An index of -1 clicks btn_confirm itself rather than one of its children.
        clickInDialog(delete, ConfirmDialog.class, R.id.btn_confirm, -1);
        await(delete::isFinishing);
        assertFalse(couple.anniversaries.contains(added));
        await(() -> rows.getAdapter().getItemCount() == 1);
    }

    /**
     * The list is torn down through pause, stop and destroy before a MemoryChangeEvent goes out on
     * RxBus. Nothing may fail once the pending work has run, which
     * TestBackend.crashesWhileSettling reports as an empty list.
     */
    @Test
    public void aListLeftBeforeAMemoryChangesIsNotReloaded() {
        TestBackend.couple("13812150025", "13812150026", 10);
        TestBackend.signIn("13812150025");
        ActivityController<MemoryListActivity> list = Robolectric.buildActivity(MemoryListActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.recycler_view);
        await(() -> rows.getAdapter().getItemCount() == 1);
        list.pause().stop().destroy();
        RxBus.getInstance().post(new MemoryChangeEvent());
        assertEquals(emptyList(), TestBackend.crashesWhileSettling());
    }

    /**
     * The choice views are counted on the old dialog before recreate. The test then expects the
     * dialog shown after recreation to hold the same number of choices.
     */
    @Test
    public void theRepeatChoicesOutliveTheScreenBeingRecreated() {
        TestBackend.couple("13812150027", "13812150028", 10);
        TestBackend.signIn("13812150027");
        ActivityController<MemoryCreateActivity> create = Robolectric.buildActivity(MemoryCreateActivity.class,
                new Intent().putExtra(MemoryCreateActivity.TITLE, MemoryCreateActivity.TYPE_CREATE)).setup();
        create.get().findViewById(R.id.rl_repeat_select).performClick();
        ViewGroup choices = shown(create.get(), SelectDialog.class).getView().findViewById(R.id.ll_container);
        create.recreate();
        assertEquals(choices.getChildCount(), ((ViewGroup) shown(create.get(), SelectDialog.class).getView()
                .findViewById(R.id.ll_container)).getChildCount());
    }

    /**
     * Picks an album photo as the first anniversary's detail background, goes through a crop,
     * waits for the upload, then shares with the WeChat button and expects the success toast.
     */
    @Test
    public void setsADetailsBackgroundFromTheAlbumAndSharesIt() throws IOException {
        TestBackend.couple("13812150023", "13812150024", 10);
        TestBackend.signIn("13812150023");
        // Index 0 holds the anniversary that every new couple starts with.
        Store.Anniversary first = store.user("13812150023").couple.anniversaries.get(0);
        MemoryDetailActivity detail = Robolectric.buildActivity(MemoryDetailActivity.class,
                new Intent().putExtra("anniversary_id", first.id)).setup().get();
        TextView name = detail.findViewById(R.id.tv_memory_name);
        await(() -> first.content.equals(name.getText().toString()));

        detail.findViewById(R.id.btn_select_photo).performClick();
        // Choice 1 in the photo SelectDialog starts the album pick in this flow.
        clickInDialog(detail, SelectDialog.class, R.id.ll_container, 1);
        Intent album = shadowOf(detail).getNextStartedActivityForResult().intent;
        // A real PNG file in the cache directory stands as the album's pick and is returned as a
        // file Uri.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", picked);
        shadowOf(detail).receiveResult(album, RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Answering the album pick makes the detail screen start a crop for result.
        Intent crop = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The crop output is placed by hand as memory_crop.jpg in the temp directory. The crop
        // result is then delivered with an empty intent, so the uploaded background comes from
        // this file.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(StorageUtil.getTempDirectory(), "memory_crop.jpg"));
        shadowOf(detail).receiveResult(crop, RESULT_OK, new Intent());
        // The background is uploaded asynchronously, and the Store field stays null until the
        // upload's URL is saved.
        await(() -> first.background != null);
        assertTrue(first.background.contains("/upload/"));

        detail.findViewById(R.id.btn_share).performClick();
        clickInDialog(detail, ShareDialog.class, R.id.btn_wechat, -1);
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks the view with this id in the shown dialog of that type, or its child at index when index >= 0. */
    private static void clickInDialog(FragmentActivity activity, Class<? extends Fragment> type, int id, int index) {
        // Unlike the diary tests' helper, this one does not wait for the dialog to close. Callers
        // wait on the activity finishing or on a later started intent instead.
        android.view.View view = shown(activity, type).getView().findViewById(id);
        (index < 0 ? view : ((android.view.ViewGroup) view).getChildAt(index)).performClick();
    }
}

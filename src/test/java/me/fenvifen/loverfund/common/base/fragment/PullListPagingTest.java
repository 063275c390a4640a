/*
 * Exercises paging in BasePullRefreshListFragment through a minimal subclass that records each
 * page number it is asked for and loads nothing. The tests feed results by hand through
 * loadSuccess and loadFailed. Scrolling the RecyclerView to its end asks for the next page until a
 * short page arrives (three rows after a ten-row one), and a pull refresh goes back to page one.
 * The last test instead mounts real list screens against the test backend and removes them at
 * once, then checks that no crash was recorded.
 */
package me.fenvifen.loverfund.common.base.fragment;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrovio.widget.pull.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.TestBackend;
import me.fenvifen.loverfund.business.tabdiary.DiaryListFragment;
import me.fenvifen.loverfund.business.tabwish.SystemWishListFragment;
import me.fenvifen.loverfund.business.tabwish.UserCreateWishListFragment;

@RunWith(RobolectricTestRunner.class)
public class PullListPagingTest {

    /**
     * requested holds each page number asked for, in order; for example [1, 2, 1] after the first
     * load, one scroll and one pull.
     */
    public static class PageFragment extends BasePullRefreshListFragment<String> {
        final List<Integer> requested = new ArrayList<>();

        @Override
        public void init() {
        }

        @Override
        protected void initData() {
            // The first load goes through the refresh path, so it is recorded as page 1.
            onRefresh(1);
        }

        @Override
        public void onRefresh(int action) {
            // Action 1 resets paging to page 1 before recording; any other action takes the next
            // page.
            if (action == 1) {
                mCurrentPage = 1;
            }
            // Records the page and then advances, so the next load-more asks for a page one
            // higher.
            requested.add(mCurrentPage++);
        }

        @Override
        protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // A fixed row height gives each page a known height, so scrolling by 10000 reaches the
            // end.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
            return new BaseViewHolder(row) {
            };
        }
    }

    @Test
    public void pagesLoadOnScrollUntilAShortPageThenPullRestartsAtPageOne() {
        PageFragment fragment = shownFragment();
        RecyclerView list = fragment.getView().findViewById(R.id.pull_list);

        // A full first page of ten rows, so scrolling to the end asks for page 2.
        fragment.loadSuccess(Collections.nCopies(10, "a"));
        scrollToEnd(list);
        // Three rows is a short page: the next scroll asks for nothing, and the count of 14 is 13
        // rows plus the footer at position 13, which shows the no-more text.
        fragment.loadSuccess(asList("b", "c", "d"));
        scrollToEnd(list);
        assertEquals(asList(1, 2), fragment.requested);
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals("没有更多了", ((TextView) list.getLayoutManager().findViewByPosition(13).findViewById(R.id.pull_footer_text)).getText().toString());

        // The pull asks for page 1 again, and the fresh page replaces the old rows: the count is
        // 10.
        fragment.recycler.refresh();
        fragment.loadSuccess(Collections.nCopies(10, "e"));
        assertEquals(asList(1, 2, 1), fragment.requested);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void aPullAfterAFailedFirstLoadPagesOnAgain() {
        PageFragment fragment = shownFragment();
        RecyclerView list = fragment.getView().findViewById(R.id.pull_list);

        fragment.loadFailed();
        fragment.recycler.refresh();
        fragment.loadSuccess(Collections.nCopies(10, "a"));
        scrollToEnd(list);
        // [1, 1, 2]: the pull asks for page 1 again and the scroll then asks for page 2, so the
        // failed load did not stop paging.
        assertEquals(asList(1, 1, 2), fragment.requested);
    }

    @Test
    public void listsLeftBeforeTheirFirstPageArrivesTakeNoReply() {
        TestBackend.start();
        TestBackend.couple("13812150031", "13812150032", 10);
        TestBackend.signIn("13812150031");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Each list screen is added and removed at once, before its first request can get a reply.
        for (Fragment list : asList(DiaryListFragment.newInstance("0"), UserCreateWishListFragment.newInstance(),
                SystemWishListFragment.newInstance())) {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
            host.getSupportFragmentManager().beginTransaction().remove(list).commitNow();
        }
        // No crash is expected to be recorded once the late replies have been handled.
        assertEquals(emptyList(), TestBackend.crashesWhileSettling());
    }

    private static PageFragment shownFragment() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PageFragment fragment = new PageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private void scrollToEnd(RecyclerView list) {
        // Idling before the scroll lets the adapter's posted updates be laid out, and idling after
        // it runs the load-more that the scroll triggered.
        shadowOf(getMainLooper()).idle();
        list.scrollBy(0, 10000);
        shadowOf(getMainLooper()).idle();
    }
}

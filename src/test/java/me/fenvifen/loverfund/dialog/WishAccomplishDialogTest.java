/*
 * Checks the realized-wish dialog that MainActivity shows on launch. It lists the one wish marked
 * unread for the signed-in user. Dismissing it is expected to clear that mark on the server and
 * only then let the anniversary reminder dialog appear.
 */
package me.fenvifen.loverfund.dialog;

import static me.fenvifen.loverfund.TestBackend.await;
import static me.fenvifen.loverfund.business.wish.WishTestData.click;
import static me.fenvifen.loverfund.business.wish.WishTestData.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import loverfund.backend.Store;
import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.TestBackend;
import me.fenvifen.loverfund.business.MainActivity;
import me.fenvifen.loverfund.business.wish.WishTestData;
import me.fenvifen.loverfund.common.base.dialog.AwesomeDialog;

@RunWith(RobolectricTestRunner.class)
public class WishAccomplishDialogTest {
    private Store store;

    @Before
    public void setUp() {
        store = TestBackend.start();
    }

    @Test
    public void closingTheRealizedWishesMarksThemReadAndGoesOnToTheReminders() {
        String token = WishTestData.couple("13800400001", "13800400002");
        long id = WishTestData.wish(token, "去旅行", 100, 30);
        Store.UWish wish = store.wishes.stream().filter(w -> w.id == id).findFirst().get();
        // Marks the wish as realized but unread for the inviter, the user that couple() signs in,
        // so the dialog has one row.
        wish.realizeUnread.add(store.user("13800400001").id);
        // Moves each anniversary's created date back one day, so that a reminder is expected once
        // the wish dialog is closed.
        wish.couple.anniversaries.forEach(a -> a.created = a.created.minusDays(1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WishAccomplishDialog dialog = shown(main, WishAccomplishDialog.class);
        assertEquals(1, ((android.widget.LinearLayout) dialog.getView().findViewById(R.id.ll_container)).getChildCount());
        assertFalse(reminderShown(main));
        click(dialog.getView().findViewById(R.id.btn_dismiss));
        // The server empties realizeUnread only when it handles the dismiss request, so the test
        // waits for that.
        await(wish.realizeUnread::isEmpty);
        await(() -> reminderShown(main));
    }

    /**
     * A reminder is any shown AwesomeDialog whose view holds tv_memory_name.
     */
    private static boolean reminderShown(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof AwesomeDialog && f.getView() != null && f.getView().findViewById(R.id.tv_memory_name) != null);
    }
}

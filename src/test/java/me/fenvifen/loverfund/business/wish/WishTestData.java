package me.fenvifen.loverfund.business.wish;

import static me.fenvifen.loverfund.TestBackend.post;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

import me.fenvifen.loverfund.TestBackend;
import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;

/**
 * Test data through the server's own routes: an activated couple, their wishes and paid orders; and the view helpers
 * the job tests share.
 */
public final class WishTestData {
    private WishTestData() {
    }

    /** Clicks and runs what the click posted, so a debounced button takes the next click too. */
    public static void click(View view) {
        view.performClick();
        idleMainLooper();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The last fragment of this type on the screen, once one has its view (as a shown dialog has). */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        TestBackend.await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return type.cast(activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).reduce((a, b) -> b).get());
    }

    /** Measures and lays out the whole screen, as the first frame would. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The first view under root showing exactly this text (not typed in), or null. */
    public static View find(View root, String text) {
        if (root instanceof android.widget.TextView && !(root instanceof android.widget.EditText) && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Matches two new users with a 13.14 contract and activates their fund; signs the first in, returns its token. */
    public static String couple(String inviter, String invitee) {
        TestBackend.couple(inviter, invitee, 13.14);
        post(TestBackend.signIn(invitee).user.user_token, "/homepage/activation/activate");
        return TestBackend.signIn(inviter).user.user_token;
    }

    /** Creates a wish of the couple and returns its id. */
    public static long wish(String token, String name, double amount, int days) {
        String wuid = post(token, "/wish/ugc/add", "wish_name", name, "category", "1", "amount", String.valueOf(amount),
                "needs_days", String.valueOf(days)).getAsJsonObject("activity_wish").get("wuid").getAsString();
        return TestBackend.store().wishes.stream().filter(w -> wuid.equals(w.wuid)).findFirst().get().id;
    }

    /** The wish as the couple's wish list gives it, the bean the screens pass on. */
    public static WishDetailInfoBean bean(String token, long id) {
        for (JsonElement e : post(token, "/wish/user/wish_list", "status", "0").getAsJsonArray("wish_market_d_t_o_s")) {
            if (e.getAsJsonObject().get("user_wish_id").getAsLong() == id) {
                return new Gson().fromJson(e, WishDetailInfoBean.class);
            }
        }
        throw new AssertionError("no wish " + id);
    }

    /** Pays the contract amount plus number days of the wish, and has the provider confirm the order. */
    public static void pay(String token, long wishId, int number) {
        BigDecimal total = new BigDecimal("13.14");
        for (JsonElement e : post(token, "/pay/wish_payment/list").getAsJsonArray("datas")) {
            JsonObject row = e.getAsJsonObject();
            if (row.has("user_wish_id") && row.get("user_wish_id").getAsLong() == wishId) {
                total = total.add(new BigDecimal(row.get("daily_amount").getAsString()).divide(new BigDecimal(2))
                        .setScale(2, RoundingMode.UP).multiply(new BigDecimal(number)));
            }
        }
        post(token, "/pay/order/create", "total_amount", total.toPlainString(), "transaction_type", "2", "params",
                "[{\"number\":1,\"type\":0},{\"user_wish_id\":" + wishId + ",\"number\":" + number + ",\"type\":1,\"wish_type\":1}]");
        TestBackend.payNotice(TestBackend.store().lastOrder().no);
    }
}

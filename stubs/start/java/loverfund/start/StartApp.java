// The start: the backend stand-in and the app from its launcher intent, in Robolectric. The app routes on its own;
// this class plays the user (and, through the server, the partner), prints each screen reached and saves a PNG of it
// under <build dir>/start/. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package loverfund.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import loverfund.backend.Store;
import me.fenvifen.loverfund.TestBackend;
import me.fenvifen.loverfund.common.manager.UserManager;

/**
 * Native graphics mode makes draw() paint real pixels for the PNGs, and the qualifiers fix a
 * 360x640dp screen at xhdpi (2x), so each full-screen shot is 720x1280 pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * ME is the user driven through the screens; MATE is registered straight on the server and
     * acts only through TestBackend.post with mateToken.
     */
    private static final String ME = "13700000001", MATE = "13700000002";
    /**
     * Where the tour taps, tab:view>view>...: the first view on the main screen, each next one on the screen (or dialog)
     * then on top, "<" going back, "id=text" typing. A view is "id@n" (the n-th with that id), "#p" (item p of a list or
     * pager), "a/b" (b within a). After the last tap each screen is backed out.
     */
    private static final String[] TOUR = {"0:top_tip_viewpager#0>btn_confirm>bt_dismiss", "0:btn_save>btn_confirm",
            "0:lover_fund_container>tv_right>pull_list#0><><>btn_temporary_draw>tv_selected_card>tv_right>et_bank_name/et_detail=工商银行"
            + ">et_bank_num=6222020200114455>et_name/et_detail=恋人一>et_phone/et_detail=" + ME + ">et_ID/et_detail=110101199001011234"
            + ">btn_save>recycler#0/content>et_money=2>et_money=1>et_draw_desc=一起吃饭>btn_apply>btn_confirm",
            "0:top_tip_viewpager#0>tv_more_statistic><>btn_accomplish><>tv_share", "1:pull_list#0/btn_report",
            "1:pull_list#0/tv_add", "1:rl_pgc_tab>pull_list@1#0>btn_state>rb_travel>et_amount=500>btn_publish", "1:bt_title",
            "2:pull_list#0/btn_more", "3:tv_setting>tv_personal>iv_camera>ll_container#1>tv_right>tv_about_us><>tv_feedback><>tv_reset",
            "3:tv_match_or_detail", "3:rl_bind_info_container>btn_select_photo>ll_container#1>btn_share", "3:recycler#0",
            "3:recycler#1", "3:recycler#2", "3:recycler#3>btn_money_edit", "3:recycler#4",
            "3:recycler#5>pull_list#1/gv_img#0><>tv_right>pull_list#0/bt_publish>tv_kind>pull_list#1>tv_right>gv_img#0>tv_right"
            + ">tv_right>tv_diary=今天一起去海边>tv_money=20>tv_kind>pull_list#0>tv_right>tv_right", "3:recycler#6",
            "3:recycler#8>tv_create", "3:tv_setting>btn_quit>btn_confirm>tv_wechat><>btn_login>tv_forget_psd><>et_phone_num="
            + ME + ">et_password=" + TestBackend.PASSWORD + ">bt_next_step"};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The test's own back stack of activity controllers, top first: open() pushes, close() pops,
     * and drive() empties it before each run.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Keys of things done once per drive: "tabs", one key per dialog, and each screen name already
     * saved as a PNG; clearing it in drive() makes the second run shoot everything again.
     */
    private final Set<String> seen = new HashSet<>();
    /**
     * The taps still to do for the current tour entry, head first; while it holds any, act() taps
     * instead of doing its per-screen steps.
     */
    private final Deque<String> chain = new ArrayDeque<>();
    private Store store;
    private String mateToken;
    private File out;
    /**
     * Counts saved PNGs so file names sort in the order they were shot.
     */
    private int shots;
    /**
     * False while the first drive signs the user up, true for the second, which walks TOUR.
     */
    private boolean touring;
    /**
     * Index of the next TOUR entry, advanced once each time the tour is back on the main screen
     * with nothing left in chain.
     */
    private int step;
    /**
     * Compared by identity with the latest toast, so each new toast is printed once.
     */
    private Toast toast;

    @Test
    public void start() throws Exception {
        store = TestBackend.start();
        // With the choreographer paused, frame callbacks run only as the looper clock is moved by
        // settle() and open(), so drawing follows those idleFor steps.
        ShadowChoreographer.setPaused(true);
        // The resource sits at <root>/com/android/tools/test_config.properties; five getParentFile
        // calls go tools, android, com, <root>, then <root>'s parent, where the start folder is
        // made. File(URI) needs a file: URI, so this holds only when the resource is a plain file.
        out = new File(new File(getClass().getResource("/com/android/tools/test_config.properties").toURI())
                .getParentFile().getParentFile().getParentFile().getParentFile().getParentFile(), "start");
        out.mkdirs();
        for (File old : out.listFiles()) {
            old.delete();
        }
        System.out.println("backend stand-in at " + store.baseUrl + ", screens saved in " + out);
        // The partner exists on the server before sign-up, so MatchCodeActivity can be given a
        // real invite code made from mateToken.
        mateToken = TestBackend.register(MATE);
        TestBackend.post(mateToken, "/mate/contract/add", "user_contract", "", "creator_agree_amount", "10",
                "receiver_agree_amount", "10");
        // The launcher intent names its component, which open() reads to build the activity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("== a new user opens the app");
        drive(launcher);
        System.out.println("== they start a deposit (the payment stays unpaid), friends helped both partners' wishes, the partner"
                + " takes the reward, writes a diary and a wish and asks to draw it, an anniversary is near, a new version is out;"
                + " the app is opened again");
        // seed() reads the user's token from UserManager, which only holds it after the first
        // drive has signed up, so it must come after that drive.
        seed();
        touring = true;
        // Loading the chain here makes the first act() of the reopened app tap iv_splash on its
        // first screen before any TOUR entry is taken.
        chain.add("iv_splash");
        drive(launcher);
        // Splitting on "/upload/" gives one piece more than its occurrences when pics does not end
        // with it: "a/upload/x,b/upload/y" gives 3 pieces, so 2 photos.
        store.diaries.stream().filter(d -> d.pics.contains("/upload/")).forEach(d -> System.out.println("server: the diary \""
                + d.content + "\" holds " + (d.pics.split("/upload/").length - 1) + " uploaded photos"));
    }

    /** Opens the launcher intent and follows the app until the main screen's tabs have all been shown. */
    private void drive(Intent launcher) {
        // Controllers left from an earlier drive are destroyed so the new run starts from an empty
        // stack.
        while (!stack.isEmpty()) {
            stack.pop().pause().stop().destroy();
        }
        seen.clear();
        open(launcher);
        // Each round handles one thing, in this order: a system intent, a started activity, a
        // finishing top screen, else one user step; act() returning false ends the run, and 500
        // rounds without that fail.
        for (int i = 0; i < 500; i++) {
            settle();
            // ShadowToast keeps the latest toast, so only a toast that differs from the one
            // printed last is printed.
            if (ShadowToast.getLatestToast() != toast) {
                toast = ShadowToast.getLatestToast();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // getNextStartedActivity takes the intent off Robolectric's queue, so each start is
            // handled once. An intent with no component is implicit and goes to system().
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                system(stack.peek().get(), next);
            } else if (next != null) {
                open(next);
            } else if (stack.peek().get().isFinishing()) {
                close();
            } else if (!act(stack.peek().get())) {
                return;
            }
        }
        throw new AssertionError("the app did not reach the main screen's tabs");
    }

    /** What the user does on each screen; false once done. On the tour a screen is shown, tapped as the chain says, backed out. */
    private boolean act(Activity a) {
        String name = a.getClass().getSimpleName();
        boolean main = name.equals("MainActivity");
        // Dialogs are answered on the first drive and on the main screen once the chain is empty;
        // elsewhere on the tour dialogs() only prints and shoots them (with no buttons to try it
        // returns false), leaving them to the chain.
        if (dialogs(a, !touring || main && chain.isEmpty())) {
            return true;
        }
        if (!chain.isEmpty()) {
            // The label is only for the printed line: the current tab tag on the main screen, else
            // the activity's class name.
            tap(a, main ? ((TabHost) a.findViewById(android.R.id.tabhost)).getCurrentTabTag() : name, chain.poll());
            return true;
        }
        // On the tour, any screen but the main one falls to default and is backed out once its
        // chain is spent.
        switch (touring && !main ? "" : name) {
            case "GuideActivity":
                ViewPager pager = (ViewPager) find(a, "view_pager");
                // Starts at page 1 because open() already shot page 0 as the plain screen; pages
                // are labelled from "page 2" up.
                for (int i = 1; i < pager.getAdapter().getCount(); i++) {
                    pager.setCurrentItem(i);
                    settle();
                    show(a, "page " + (i + 1));
                }
                click(a, "btn_start");
                return true;
            case "ThirdPartLoginActivity":
                click(a, "tv_register");
                return true;
            case "RegisterActivity":
                type(a, "et_phone_num", ME);
                type(a, "et_password", TestBackend.PASSWORD);
                click(a, "btn_next_step");
                return true;
            case "CodeVerifyActivity":
                // The code is read from the server's store for ME and the "register" purpose
                // rather than from a message.
                type(a, "et_verify_code", store.verifyCode(ME, "register"));
                click(a, "bt_next_step");
                return true;
            case "MatchCodeActivity":
                type(a, "et_match_code", TestBackend.post(mateToken, "/mate/invite_code/generate").get("invite_code").getAsString());
                click(a, "btn_next_step");
                return true;
            case "ContractActivity":
                click(a, "btn_invite");
                return true;
            case "MainActivity":
                TabHost tabs = (TabHost) a.findViewById(android.R.id.tabhost);
                // Only the first time per drive: every tab is shown, its dialogs answered until
                // none is left, and it is shot. It returns touring, so the sign-up drive ends here
                // and the second drive goes on into TOUR.
                if (seen.add("tabs")) {
                    for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
                        tabs.setCurrentTab(i);
                        settle();
                        while (dialogs(a, true)) {
                            settle();
                        }
                        show(a, "tab " + tabs.getCurrentTabTag());
                    }
                    return touring;
                }
                if (step == TOUR.length) {
                    return false;
                }
                // "3:recycler#4" splits into tab 3 and the chain ["recycler#4"]; the first tap
                // happens now, the rest on later act() calls after drive() has handled what each
                // tap started.
                String[] tap = TOUR[step++].split(":");
                tabs.setCurrentTab(Integer.parseInt(tap[0]));
                settle();
                chain.addAll(List.of(tap[1].split(">")));
                tap(a, tabs.getCurrentTabTag(), chain.poll());
                return true;
            default:
                a.onBackPressed();
                return true;
        }
    }

    /** The system's part: the user allows what the app asks, picks two gallery photos, crops the whole photo. */
    private void system(Activity a, Intent intent) {
        String action = String.valueOf(intent.getAction());
        // The permissions are granted in the shadow app, then the result is delivered directly
        // with an all-zero array, and 0 is PackageManager.PERMISSION_GRANTED, so each is reported
        // granted.
        if (action.equals(PackageManager.ACTION_REQUEST_PERMISSIONS)) {
            ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
            System.out.println("the user allows " + String.join(", ", asked.requestedPermissions));
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        } else if (action.equals(Intent.ACTION_GET_CONTENT) || action.equals(Intent.ACTION_PICK)) {
            Intent picked = new Intent().setData(photo(Color.rgb(240, 150, 170)));
            // The picker stub sets EXTRA_ALLOW_MULTIPLE when more than one may be picked; then
            // ClipData carries the first photo again plus a second colour, so the app gets two
            // Uris.
            if (intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) {
                picked.setClipData(ClipData.newRawUri("", picked.getData()));
                picked.getClipData().addItem(new ClipData.Item(photo(Color.rgb(120, 180, 230))));
            }
            System.out.println("the user picks " + (picked.getClipData() == null ? 1 : 2) + " gallery photos");
            shadowOf(a).receiveResult(intent, Activity.RESULT_OK, picked);
        } else if (action.equals("com.android.camera.action.CROP")) {
            // The output Uri's path is used as a file path, and the source bytes are copied
            // unchanged, so the cropped photo is the whole photo.
            Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (InputStream in = app.getContentResolver().openInputStream(intent.getData());
                 OutputStream out = new FileOutputStream(output.getPath())) {
                in.transferTo(out);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            System.out.println("the user crops the photo");
            shadowOf(a).receiveResult(intent, Activity.RESULT_OK, new Intent());
        } else {
            // Any other implicit intent gets no result; the app stays where it was.
            System.out.println("leaves the app: " + action);
        }
    }

    /** A gallery photo, as the system's picker gives it: a content Uri. */
    private Uri photo(int color) {
        // A 120x90 one-colour PNG. The Uri ends in the colour's hex, so Color.rgb(240, 150, 170)
        // gives ".../fff096aa" and each colour gets its own Uri; the supplier hands a fresh stream
        // over the same bytes on each open.
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/" + Integer.toHexString(color));
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /** Shows a dialog not seen before and answers it with the first button that moves on; false when none is answered. */
    private boolean dialogs(Activity a, boolean answer) {
        for (Dialog dialog : shown(a)) {
            // Marked seen before the text check, so a dialog is handled at most once per drive,
            // even if it shows text later.
            if (!seen.add("dialog" + System.identityHashCode(dialog))) {
                continue;
            }
            View root = dialog.getWindow().getDecorView();
            String words = texts(root);
            if (words.isEmpty()) {
                continue;
            }
            System.out.println(a.getClass().getSimpleName() + " shows a dialog: " + words);
            png(root, a.getClass().getSimpleName() + "-dialog");
            // Ids are tried in this order; "button1" resolves through find()'s android fallback to
            // an AlertDialog's positive button. The return after one click means later calls
            // answer any other dialogs.
            for (String id : answer ? new String[]{"btn_confirm", "btn_receive", "btn_dismiss", "button1"} : new String[0]) {
                View button = find(root, id);
                if (button != null && button.isShown()) {
                    button.performClick();
                    return true;
                }
            }
        }
        return false;
    }

    /** The screen's dialogs showing, the newest first. */
    private List<Dialog> shown(Activity a) {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context c = dialog.getContext();
            // The dialog's context is unwrapped until it reaches this activity; a chain that ends
            // elsewhere belongs to another screen and is skipped. Adding at 0 reverses the shown
            // order.
            while (c instanceof ContextWrapper && c != a) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c == a && dialog.isShowing()) {
                dialogs.add(0, dialog);
            }
        }
        return dialogs;
    }

    private void seed() {
        // The user's token from the first drive's sign-up; partner actions use mateToken, and some
        // gains are written straight into the store.
        String me = UserManager.getInstance().getUser().getUser().user_token;
        TestBackend.post(mateToken, "/homepage/activation/activate");
        TestBackend.post(mateToken, "/wish/ugc/add", "wish_name", "一起去看海", "category", "0", "amount", "3000", "needs_days", "100");
        TestBackend.post(me, "/pay/order/create", "transaction_type", "1", "total_amount", "10",
                "params", "[{\"type\":0,\"number\":1}]");
        store.user(MATE).shareGain = 5;
        TestBackend.post(mateToken, "/homepage/share_wish_account/receive");
        store.user(ME).likeGain = 1.5;
        store.user(ME).likeGainCount = 3;
        TestBackend.post(mateToken, "/diary/add", "diary_content", "今天一起存了第一笔钱", "category", "0", "amount", "10",
                "detail_pic", "[\"" + store.baseUrl + "img/diary.png\"]");
        // Two days after today, so the anniversary is near when the app reopens.
        TestBackend.post(mateToken, "/anniversary/add", "content", "第一次约会", "anniversary_date",
                LocalDate.now().plusDays(2).toString(), "is_repeat", "1");
        // The card id from this response is the bank_card_id of the draw request below.
        String card = TestBackend.post(mateToken, "/bank_card/add", "bank_card", "6222020200112233", "bank_name", "工商银行",
                "bank_mobile", MATE, "real_name", "恋人", "identity_card", "110101199001011234").get("id").getAsString();
        TestBackend.post(mateToken, "/withdrawal/temporary/apply", "amount", "5", "love_fund_amount", "5", "bank_card_id", card,
                "purpose_type", "1", "apply_desc", "一起看电影");
        store.ad.put("skip_seconds", 10);
        store.newestVersion = "1.1.0";
        store.updateContent = "修复了一些问题";
    }

    private void open(Intent intent) {
        String name = intent.getComponent().getClassName();
        // Finishing activities anywhere in the stack are destroyed first so they are never chosen
        // below.
        for (Iterator<ActivityController<? extends Activity>> i = stack.iterator(); i.hasNext(); ) {
            ActivityController<? extends Activity> c = i.next();
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                i.remove();
            }
        }
        // If the class is already on the stack, everything above it is destroyed and the intent
        // goes to onNewIntent, whatever flags the intent carries.
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().getClass().getName().equals(name)) {
                while (stack.peek() != c) {
                    stack.pop().pause().stop().destroy();
                }
                c.newIntent(intent);
                return;
            }
        }
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        try {
            // setup() takes the new activity through create, start, postCreate, resume and
            // visible; the one below was stopped just before.
            stack.push(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // 100ms of looper time lets the first layout and posted work run before the screen is
        // shot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        show(stack.peek().get(), "");
    }

    /** Takes the finished screen off and hands its result to the one below. */
    private void close() {
        ActivityController<? extends Activity> done = stack.pop();
        Activity child = done.get();
        done.pause().stop().destroy();
        if (stack.isEmpty()) {
            return;
        }
        Activity parent = stack.peek().get();
        try {
            shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                    shadowOf(child).getResultIntent());
        } catch (RuntimeException notForResult) {
            // started without a request for a result
        }
        // The parent was stopped when the child opened, so it is restarted and resumed.
        stack.peek().restart().resume();
    }

    /** Runs the main looper and its clock while the app's requests come back. */
    private void settle() {
        // 40 rounds move the looper clock 4 seconds and sleep at least 400ms of real time, giving
        // server replies from other threads time to post back.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private void show(Activity a, String part) {
        String name = a.getClass().getSimpleName() + (part.isEmpty() ? "" : " " + part);
        System.out.println("screen: " + name + " - " + title(a));
        // The line is printed every time, the PNG saved once per name per drive; "GuideActivity
        // page 2" is saved as "GuideActivity-page-2".
        if (seen.add(name)) {
            png(a.getWindow().getDecorView(), name.replace(' ', '-'));
        }
    }

    private String title(Activity a) {
        View collapsing = find(a.getWindow().getDecorView(), "collapsing_toolbar");
        // A collapsing toolbar's title is used first, then the support action bar's; a missing or
        // blank title falls through to the screen's shown texts.
        CharSequence title = collapsing instanceof CollapsingToolbarLayout ? ((CollapsingToolbarLayout) collapsing).getTitle()
                : a instanceof AppCompatActivity && ((AppCompatActivity) a).getSupportActionBar() != null
                ? ((AppCompatActivity) a).getSupportActionBar().getTitle() : null;
        return title != null && title.toString().trim().length() > 0 ? title.toString() : texts(a.getWindow().getDecorView());
    }

    /** The first words shown, for screens without a title bar. */
    private static String texts(View root) {
        StringBuilder words = new StringBuilder();
        List<View> views = new ArrayList<>();
        views.add(root);
        // Breadth-first over shown views; a hidden view's children are skipped too. It stops once
        // 60 characters are reached, so the last text added can run past that.
        while (!views.isEmpty() && words.length() < 60) {
            View v = views.remove(0);
            if (!v.isShown()) {
                continue;
            }
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                words.append(words.length() > 0 ? " | " : "").append(((TextView) v).getText());
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    views.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        return words.toString();
    }

    private void png(View root, String name) {
        // A view not laid out yet gives no file, and shots is not advanced.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The 3rd shot named "GuideActivity" becomes "03-GuideActivity.png"; after 99 the number
        // takes three digits.
        try (FileOutputStream file = new FileOutputStream(new File(out, String.format("%02d-%s.png", ++shots, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view of the tour (types into it, or goes back) on the screen on top. */
    private void tap(Activity a, String where, String spec) {
        System.out.println("tap " + where + " > " + spec);
        // Split at the first "=" only: "et_money=2" gives ["et_money", "2"], and "=" inside the
        // typed text stays in it.
        String[] typed = spec.split("=", 2);
        View v = spec.equals("<") ? null : target(a, typed[0]);
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        if (v == null) {
            a.onBackPressed();
        } else if (typed.length > 1) {
            ((TextView) v).setText(typed[1]);
        } else if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), list.getItemIdAtPosition(list.getPositionForView(v)));
        } else {
            v.performClick();
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // Only a popup that appeared because of this tap and is showing gets its content view
        // clicked.
        if (popup != null && popup != before && popup.isShowing()) {
            popup.getContentView().performClick();
        }
    }

    /** The view a spec names, in the dialogs showing first, then on the screen. */
    private View target(Activity a, String spec) {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : shown(a)) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(a.getWindow().getDecorView());
        // Each part of "a/b" is looked for within the view the part before it found; the first
        // root where every part resolves wins, dialogs newest first, then the screen.
        for (View v : roots) {
            for (String part : spec.split("/")) {
                v = v == null ? null : within(v, part);
            }
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no " + spec + " on " + a.getClass().getSimpleName());
    }

    private View within(View root, String part) {
        // A name, then an optional "@n" and "#p", each a single digit: "pull_list@1#0" is the
        // second shown pull_list, then its item 0. matches() must run before group() can be read.
        Matcher m = Pattern.compile("(\\w+)(?:@(\\d))?(?:#(\\d))?").matcher(part);
        m.matches();
        int id = app.getResources().getIdentifier(m.group(1), "id", app.getPackageName());
        List<View> found = new ArrayList<>();
        List<View> views = new ArrayList<>(List.of(root));
        // Breadth-first from the root itself; only shown views count, so "@n" counts shown
        // matches.
        while (!views.isEmpty()) {
            View v = views.remove(0);
            if (v.isShown() && v.getId() == id) {
                found.add(v);
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views.add(((ViewGroup) v).getChildAt(i));
            }
        }
        int n = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
        if (found.size() <= n) {
            return null;
        }
        View v = found.get(n);
        if (m.group(3) != null) {
            int item = Integer.parseInt(m.group(3));
            // A RecyclerView item is found by adapter position; in any other group, p is the index
            // among the children currently attached.
            v = v instanceof RecyclerView ? ((RecyclerView) v).findViewHolderForAdapterPosition(item).itemView
                    : ((ViewGroup) v).getChildAt(item);
        }
        return v;
    }

    private View find(Activity a, String id) {
        return find(a.getWindow().getDecorView(), id);
    }

    private View find(View root, String id) {
        int res = app.getResources().getIdentifier(id, "id", app.getPackageName());
        View v = res == 0 ? null : root.findViewById(res);
        // Names not found in the app's package are looked up among android's ids, so "button1"
        // finds android.R.id.button1.
        return v != null ? v : root.findViewById(app.getResources().getIdentifier(id, "id", "android"));
    }

    private void type(Activity a, String id, String text) {
        ((TextView) find(a, id)).setText(text);
    }

    private void click(Activity a, String id) {
        find(a, id).performClick();
    }
}

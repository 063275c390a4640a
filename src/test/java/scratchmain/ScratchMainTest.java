package scratchmain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.fenvifen.loverfund.TestBackend;
import me.fenvifen.loverfund.business.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ScratchMainTest {
    @Test
    public void run() {
        TestBackend.start();
        TestBackend.couple("13600000001", "13600000002", 10);
        TestBackend.signIn("13600000001");
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        try { c.setup(); } catch (Throwable t) { System.out.println("FAIL " + t); }
        android.widget.TabHost h = (android.widget.TabHost) c.get().findViewById(android.R.id.tabhost);
        android.widget.TabWidget w = h.getTabWidget();
        System.out.println("DBG tabs=" + w.getTabCount() + " children=" + w.getChildCount() + " w=" + w + " byid=" + c.get().findViewById(android.R.id.tabs));
        for (int i = 0; i < w.getChildCount(); i++) System.out.println("DBG child " + w.getChildAt(i));
    }
}

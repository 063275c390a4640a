package me.fenvifen.loverfund.business.common;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.TestBackend;
import me.fenvifen.loverfund.business.LaunchTest;
import me.fenvifen.loverfund.dialog.SelectDialog;
import me.fenvifen.loverfund.dialog.ShareDialog;

@RunWith(RobolectricTestRunner.class)
public class ScratchUserTest {
    @Test
    public void dialogsAndBigTitle() {
        TestBackend.start();
        BigTitleWebActivity big = Robolectric.buildActivity(BigTitleWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BigTitleWebActivity.class).putExtra("title", 2)).setup().get();
        LaunchTest.click(big.findViewById(R.id.btn_wish_publish));
        System.out.println("BIG next: " + org.robolectric.Shadows.shadowOf(big).getNextStartedActivity());
        List<Object> got = new ArrayList<>();
        SelectDialog d = new SelectDialog.Builder().setTitle("t").setDatas("a", "b").setButtonColor(R.color.comm_text_blue).setMessageColors(R.color.comm_text_blue, R.color.comm_text_blue).build();
        d.showDialog(big.getSupportFragmentManager());
        d.setOnItemSelectedListener((p, t) -> got.add(p + t));
        TestBackend.await(() -> d.getView() != null);
        android.view.ViewGroup c = d.getView().findViewById(R.id.ll_container);
        c.getChildAt(1).performClick();
        ShareDialog s = ShareDialog.newInstance().setTitle("x").setOnSharePlatformClickListener(got::add);
        s.setShowBottom(true).showDialog(big.getSupportFragmentManager());
        TestBackend.await(() -> s.getView() != null);
        s.getView().findViewById(R.id.btn_qq).performClick();
        TestBackend.await(() -> true);
        System.out.println("GOT " + got + " frags " + big.getSupportFragmentManager().getFragments());
    }
}

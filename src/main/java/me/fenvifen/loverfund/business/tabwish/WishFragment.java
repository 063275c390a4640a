/*
 * Runs the wish-market tab: a title bar, a top card pager of banners loaded from the server, and a
 * lower two-page pager of wish lists with hand-drawn tab indicators. init sets up the empty banner
 * pager, starts the asynchronous banner request and builds the lower pager. When the banners
 * arrive on the main thread, showBanners rebuilds the card adapter and fills it. Swiping the lower
 * pager cross-fades the indicators in printPager. Tab clicks and the title button go through
 * onClick.
 */
package me.fenvifen.loverfund.business.tabwish;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.belrovio.http.ApiFactory;
import com.belrovio.util.LogUtil;
import com.belrovio.util.UIUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.adapter.CardPagerAdapter;
import me.fenvifen.loverfund.bean.wish.BannerBean;
import me.fenvifen.loverfund.business.common.CommonWebActivity;
import me.fenvifen.loverfund.business.wish.activity.OurWishActivity;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.WishApi;
import me.fenvifen.loverfund.common.base.adapter.FragmentAdapter;
import me.fenvifen.loverfund.common.base.fragment.BaseFragment4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.common.manager.LoginManager;
import me.fenvifen.loverfund.common.manager.UserManager;
import me.fenvifen.loverfund.widget.NoScrollViewPager;

public class WishFragment extends BaseFragment4LoverFund {

    @BindView(R.id.app_title_container)
    RelativeLayout container;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_title)
    TextView btTitle;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.top_viewpager)
    NoScrollViewPager topViewpager;
    @BindView(R.id.iv_ugc_tab_left_index)
    ImageView ivUgcTabLeftIndex;
    @BindView(R.id.iv_ugc_tab_bottom_index)
    ImageView ivUgcTabBottomIndex;
    @BindView(R.id.iv_pgc_tab_left_index)
    ImageView ivPgcTabLeftIndex;
    @BindView(R.id.iv_pgc_tab_bottom_index)
    ImageView ivPgcTabBottomIndex;

    Unbinder unbinder;

    /**
     * Replaced each time initTopViewPager runs, so showBanners always fills the adapter that is
     * currently attached to topViewpager.
     */
    private CardPagerAdapter cardAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wish;
    }

    @Override
    protected void initEnv() {
        super.initEnv();

    }

    @Override
    public void init() {

        container.setVisibility(View.VISIBLE);
        tvTitle.setText("愿望市场");
        btTitle.setText("愿望清单");
        btTitle.setVisibility(View.VISIBLE);
        // The top pager gets an empty adapter first, because loadBanners only delivers data later;
        // until then getCount returns 0 and nothing is drawn.
        initTopViewPager();
        loadBanners();
        initViewPager();
    }

    private void initTopViewPager() {
        // Gap between cards is 10dp converted to pixels; the offscreen limit keeps up to three
        // pages on each side of the current one built, so neighbouring cards stay visible.
        topViewpager.setPageMargin(UIUtil.dp2px(getContext(), 10));
        topViewpager.setOffscreenPageLimit(3);
        cardAdapter = new CardPagerAdapter<BannerBean.BannerInfoBean>() {
            @Override
            public int getCount() {
                // A null item list counts as empty, so the pager can be attached before any banner
                // arrives.
                return items == null ? 0 : items.size();
            }

            @Override
            protected int getLayoutId(int viewType) {
                return R.layout.card_boutique_wish;
            }

            @Override
            protected void bindView(View view, final int position, final BannerBean.BannerInfoBean data) {
                ImageView iv_card = (ImageView) view.findViewById(R.id.iv_card);
                Glide.with(getContext())
                        .load(data.wish_cover_url)
                        .into(iv_card);
                // Tapping a card opens the common web page with that banner's id and h5_url,
                // through JumpManager rather than a direct startActivity.
                view.setOnClickListener(v -> {

                    Intent intent = new Intent(getContext(), CommonWebActivity.class);
                    intent.putExtra("title", 3);
                    intent.putExtra("banner_id", data.id);
                    intent.putExtra("h5_url", data.h5_url);
                    JumpManager.startActivityWithIntent(getContext(),intent);
                });
            }
        };
        topViewpager.setAdapter(cardAdapter);
    }

    private void initViewPager() {

        ArrayList<Fragment> fragments = new ArrayList<>();
        // Page order matters: index 0 is the user-created list and index 1 the system list, and
        // both onClick and printPager assume exactly this two-page order.
        UserCreateWishListFragment userCreateWishListFragment = UserCreateWishListFragment.newInstance();
        fragments.add(userCreateWishListFragment);

        SystemWishListFragment systemWishListFragment = SystemWishListFragment.newInstance();
        fragments.add(systemWishListFragment);

        ArrayList<String> tabList = new ArrayList<>();
        tabList.add("自由愿望");
        tabList.add("官方愿望");
        // Tab titles are matched to fragments by index, so the two lists must stay the same length
        // and order.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, tabList);
        viewpager.setAdapter(fragmentAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                printPager(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    // Cross-fades and scales the tab indicators while the lower pager scrolls
    private void printPager(int position, float positionOffset, int positionOffsetPixels) {
        LogUtil.e("pager", position + "+++++++" + positionOffset + "++++++++" + positionOffsetPixels+"++++"+viewpager.getCurrentItem());
        // Only while the pager sits between page 0 and page 1 (offset above 0); at an offset of
        // exactly 0 nothing is updated and the indicators keep their last values. Example: offset
        // 0.25 gives UGC indicators alpha 0.75 and PGC alpha 0.25, the UGC bottom bar scaleX 1 −
        // 0.125 = 0.875 and the PGC bottom bar 0.5 + 0.125 = 0.625.
        if (positionOffset > 0) {
            ivUgcTabLeftIndex.setAlpha(1 - positionOffset);
            ivUgcTabBottomIndex.setAlpha(1 - positionOffset);
            ivPgcTabLeftIndex.setAlpha(positionOffset);
            ivPgcTabBottomIndex.setAlpha(positionOffset);
            ivUgcTabBottomIndex.setScaleX((float) (1.0 - positionOffset * 0.5));
            ivPgcTabBottomIndex.setScaleX((float) (0.5 + positionOffset * 0.5));
        }
    }


    @OnClick({R.id.bt_title, R.id.rl_ugc_tab, R.id.rl_pgc_tab})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_title:
                // With no logged-in user, the login flow is started and the wish-list screen is
                // not opened.
                user = UserManager.getInstance().getUser();
                if (user == null) {
                    LoginManager.getInstance().preload(getMyActivity());
                    return;
                } else {
                    JumpManager.startFragmentActivity(WishFragment.this, OurWishActivity.class);
                }
                break;

            case R.id.rl_ugc_tab:
                // Each tab only switches when the other page is showing, so tapping the tab that
                // is already selected does nothing.
                if (viewpager.getCurrentItem()==1){
                    viewpager.setCurrentItem(0);
                }
                break;
            case R.id.rl_pgc_tab:
                if (viewpager.getCurrentItem()==0){
                    viewpager.setCurrentItem(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The request runs on the io scheduler and the result is delivered on the main thread, because
     * showBanners touches views.
     */
    public void loadBanners() {
        ApiFactory.getInstance().createService(WishApi.class)
                .getBannerList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object object) {
                        final BannerBean bannerBean = (BannerBean) object;
                        showBanners(bannerBean);
                    }

                    @Override
                    public void onError(int code) {

                    }
                });


    }

    private void showBanners(BannerBean bannerBean) {
        if (bannerBean == null || bannerBean.datas == null) {
            return;
        }
        // With fewer than two banners swiping is turned off. Nothing here turns it back on for a
        // later, larger list.
        if (bannerBean.datas.size()<2){
            topViewpager.setNoScroll(true);
        }
        // The adapter is rebuilt and re-attached before the items are set, so the pager starts
        // from the new data.
        initTopViewPager();
        cardAdapter.setItems(bannerBean.datas);
    }
}

/*
 * Shows two tab pages, an invite page and a disciples page, in a ViewPager with a MagicIndicator
 * tab strip above it. initViews needs initLayout to have bound the views and initData to have
 * filled fragments, so those calls must come first. finishActivity builds the tab strip from
 * tabTitles and links it to the pager in both directions: tapping a title moves the pager, and
 * page-change callbacks drive the indicator. Activity results are passed on to UMShareAPI so share
 * flows started from these pages can complete.
 */
package com.melvabex.pidou.module.accept_apprentice_rewards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;
import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseSGReturnUserInfoActivity;
import com.melvabex.pidou.module.accept_apprentice_rewards.fragment.InviteFragment;
import com.melvabex.pidou.module.accept_apprentice_rewards.fragment.MyDisciplesFragment;
import com.melvabex.pidou.weiget.ColorFlipPagerTitleView;

import common.base.MvpPresenter;
import common.utils.DensityUtil;
import common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

//邀请收徒
public class AcceptApprenticeRewardsActivity extends BaseSGReturnUserInfoActivity {

    /**
     * These three fields are filled by ButterKnife.bind in initLayout and set back to null when
     * the binding is unbound.
     */
    @BindView(R.id.magic_indicator_apprentice)
    MagicIndicator magicIndicatorApprentice;
    @BindView(R.id.view_pager_apprentice)
    ViewPager viewPagerApprentice;
    /**
     * Spacer whose height is set to the status bar height in initViews, so the content starts
     * below the status bar.
     */
    @BindView(R.id.viewholder)
    View viewholder;



    /**
     * Order must match fragments: index 0 is the invite page and index 1 the disciples page. The
     * navigator takes its count from this array's length, so adding a tab needs both a title here
     * and a fragment in initData.
     */
    private String[] tabTitles = new String[]{"邀请收徒", "我的徒弟"};
    private List<Fragment> fragments;
    private ApprenticeFragmentAdapter pagerAdapter;


    /**
     * Returns null because the screen uses no presenter.
     */
    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The order of the adds fixes the page positions, and the tab titles are looked up by
        // those same indexes.
        fragments = new ArrayList<>();
        InviteFragment inviteFragment = new InviteFragment();
        MyDisciplesFragment myDisciplesFragment = new MyDisciplesFragment();
        fragments.add(inviteFragment);
        fragments.add(myDisciplesFragment);


    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_accept_apprentice_rewards);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        // Changes the spacer's existing layout params in place to the status bar height, so the
        // tab strip sits below the status bar.
        viewholder.getLayoutParams().height= ScreenUtils.getStatusBarHeight(getContext());
        pagerAdapter = new ApprenticeFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPagerApprentice.setAdapter(pagerAdapter);
        // Builds and attaches the tab strip. It runs after setAdapter because the tab strip is
        // tied to the pager that now has its pages.
        finishActivity();
    }

    @Override
    public void initListeners() {

    }

    /**
     * Only sets up the tab strip and its links to the pager; it never calls finish.
     */
    private void finishActivity() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setEnablePivotScroll(true);
        // Adjust mode spreads the two titles evenly across the strip width instead of making them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(tabTitles[index]);
                colorFlipPagerTitleView.setNormalColor(getResources().getColor(R.color.hui_9));
                colorFlipPagerTitleView.setSelectedColor(getResources().getColor(R.color.main_pink));
                colorFlipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPagerApprentice.setCurrentItem(index);
                    }
                });
                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(2);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 10));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
                linePagerIndicator.setYOffset(DensityUtil.dp2px(getContext(), 4));
                linePagerIndicator.setColors(getResources().getColor(R.color.main_pink));
                return linePagerIndicator;
            }
        });
        magicIndicatorApprentice.setNavigator(commonNavigator);

        ViewPagerHelper.bind(magicIndicatorApprentice, viewPagerApprentice);
        // Passes scroll, selection and scroll-state events to the indicator, so the bar follows
        // the finger and the selected title changes colour.
        viewPagerApprentice.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicatorApprentice.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicatorApprentice.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicatorApprentice.onPageScrollStateChanged(state);
            }
        });

        viewPagerApprentice.setCurrentItem(0);
        // A limit of 1 keeps the neighbouring page alive, so with two tabs both fragments stay
        // created while switching.
        viewPagerApprentice.setOffscreenPageLimit(1);
    }

    /**
     * Bound to the back view in the layout and closes the screen.
     */
    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands results to the share SDK so share callbacks started from this screen can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}

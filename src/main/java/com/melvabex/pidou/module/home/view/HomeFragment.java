/*
 * Shows the home tab as a pager of channel feeds with a tab strip above it. initData asks the
 * presenter for the channel list, and the answer arrives in showJokeTypes. On its first non-empty
 * answer that method builds one JokeListFragment per channel, fills the MagicIndicator navigator
 * from the same list and binds the indicator to the ViewPager. The fragments list is the shared
 * state: it is filled only there, and refresh uses it both to choose between reloading the
 * channels and reloading one page and, through the pager's current item, to find that page.
 */
package com.melvabex.pidou.module.home.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseFragment;
import com.melvabex.pidou.config.ConfigManager;
import com.melvabex.pidou.db.entity.JokeType;
import com.melvabex.pidou.module.home.presenter.HomeTypePresenter;
import com.melvabex.pidou.module.home.view.adapter.FragmentListPagerAdapter;
import com.melvabex.pidou.module.main.view.MainActivity;
import com.melvabex.pidou.weiget.ColorFlipPagerTitleView;
import com.melvabex.pidou.weiget.FixedCommonNavigator;

import common.model.StringPair;
import common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Home tab: one feed page (JokeListFragment) per channel from HomeTypePresenter, the refresh
 * button and the red-packet icon, shown while the master/apprentice feature is on.
 */
public class HomeFragment extends BaseFragment<JokeTypeView, HomeTypePresenter> implements JokeTypeView {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.fl_circle)
    FrameLayout flCircle;
    @BindView(R.id.ll_rootView)
    LinearLayout llRootView;
    @BindView(R.id.viewholder)
    View viewholder;
    @BindView(R.id.gifView_redPacket)
    ImageView ivRedPacket;

    /**
     * One page per channel, in the order of the types list, so pager position i and tab index i
     * both stand for types.get(i). It stays empty until a non-empty channel list arrives, and
     * refresh reads that emptiness as "channels not loaded yet".
     */
    private List<JokeListFragment> fragments = new ArrayList<>();

    @Override
    public HomeTypePresenter getPresenter() {
        return new HomeTypePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        // The @BindView fields stay null until this bind; initData, showJokeTypes and refresh all
        // read them.
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void initData() {
        // The config is read once here, so the icon does not follow later config changes; GONE
        // also removes the space the icon takes.
        ivRedPacket.setVisibility(ConfigManager.getInstance().getConfig().isShowMasterApprentice() ? View.VISIBLE : View.GONE);
        // The result comes back through showJokeTypes, or through showError when loading fails.
        getCachedPresenter().load();
    }

    @Override
    public void release() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Assumes the host is MainActivity; any other host makes this cast throw. Only showing the
        // tab reports the name; hiding it reports nothing.
        if (!hidden) {
            ((MainActivity) hostActivity()).setCurrentFragmentName(MainActivity.FRAGMENT_HOME);
        }
    }

    @Override
    public void showJokeTypes(final List<JokeType> types) {
        // A second answer (refresh tapped while the channels load) keeps the pages made from the
        // first: the pager would find their fragments again by position.
        if (!fragments.isEmpty()) {
            return;
        }
        // An empty channel list adds no pages, so fragments stays empty and the next refresh asks
        // the presenter for the channels again.
        for (JokeType type : types) {
            fragments.add(JokeListFragment.newInstance(type.getCode()));
        }
        // The tab count comes from types and the page count from fragments; they agree because
        // both are built from the same list in one pass.
        FixedCommonNavigator navigator = new FixedCommonNavigator(getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return types.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView titleView = new ColorFlipPagerTitleView(context);
                titleView.setText(types.get(index).getDesc());
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleView.setNormalColor(getResources().getColor(R.color.hui_9));
                titleView.setSelectedColor(getResources().getColor(R.color.main_pink));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, and the binding below then moves the
                        // indicator line to match.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below (20dp, 2dp high, 1dp
                // rounded ends) rather than the width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 20.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.0));
                indicator.setColors(getResources().getColor(R.color.main_pink));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // The pages are nested inside this fragment, so they belong to the child fragment manager
        // and not to the activity's.
        viewPager.setAdapter(new FragmentListPagerAdapter<>(getChildFragmentManager(), fragments));
        // Forwards the pager's scroll and selection events to the indicator, so the line and the
        // title colours follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void setCallback(StringPair callback) {
    }

    @Override
    public void showError(StringPair error) {
        // Only the second part of the pair is shown to the user.
        ToastUtils.show(getContext(), error.getSecond());
    }

    /**
     * Reloads the channel on screen, or the channels themselves if they never loaded.
     */
    public void refresh() {
        // The rotation is relative, so each tap adds a full turn from wherever the icon stands; it
        // runs alongside the reload and does not wait for it.
        ivRefresh.animate().rotationBy(360).setDuration(500);
        if (fragments.isEmpty()) {
            getCachedPresenter().load();
        } else {
            // getCurrentItem is always a valid index here, because the pager's adapter was built
            // from this same list.
            fragments.get(viewPager.getCurrentItem()).refresh();
        }
    }

    @OnClick(R.id.fl_circle)
    void onClickCircle() {
        // The circle around the refresh icon is the tap target, and not the icon itself.
        refresh();
    }

    /**
     * The red packet leads to the task tab, where the coins are earned. The tab's handler is called
     * directly: its debounced click would be dropped inside this (debounced) click.
     */
    @OnClick(R.id.gifView_redPacket)
    void onViewClicked() {
        ((MainActivity) getActivity()).onViewClicked(getActivity().findViewById(R.id.ll_task));
    }
}

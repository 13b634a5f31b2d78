package com.melvabex.pidou.module.message.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseFragment;
import com.melvabex.pidou.base.BaseListFragment;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.home.view.adapter.FragmentListPagerAdapter;
import com.melvabex.pidou.module.main.view.MainActivity;
import com.melvabex.pidou.module.message.presenter.SystemPresenter;
import com.melvabex.pidou.module.message.view.fragment.InteractiveFragment;
import com.melvabex.pidou.module.message.view.fragment.SystemMessageFragment;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.user.UserManager;
import com.melvabex.pidou.weiget.ColorFlipPagerTitleView;

import common.base.MvpPresenter;
import common.model.StringPair;
import common.utils.CollectionUtils;
import common.utils.Logger;
import common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Message tab whose ViewPager holds one page, the system message list. The fragment also serves as
 * its own SystemView.
 */
public class MessageFragment extends BaseFragment implements SystemView {

    @BindView(R.id.message_indicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.message_viewpager)
    ViewPager viewPager;

    /**
     * Tab i of titles labels page i of fragments, so the two must keep the same length and order.
     */
    private String[] titles = {"系统"};
    private FragmentListPagerAdapter pagerAdapter;
    private List<BaseListFragment> fragments;
    private SimplePagerTitleView interactTitle;
    private SimplePagerTitleView systemTitle;
    private String lastUserId;

    @Override
    public void initView() {

        ButterKnife.bind(this, rootView);
    }

    @Override
    public int getLayoutId() {

        return R.layout.fragment_new_message;

    }

    @Override
    public void initData() {

        // If the host is not a MainActivity, the error is reported rather than thrown, so the
        // navigator below is still built.
        try {

            ((MainActivity) hostActivity()).setCurrentFragmentName("FRAGMENT_NAME_MESSAGE");

        } catch (Exception e) {

            e.printStackTrace();

            ErrorReporter.reportException(getContext(), "更新主页当前fragment名称时失败", e);

        }

        // 初始化
        initNavigator();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * fragments must be filled before initNavigator builds the pager adapter from it.
     */
    @Override
    public void restoreState(Bundle bundle) {

        // 初始化页面
        fragments = new ArrayList<>();

        fragments.add(new SystemMessageFragment());

    }

    @Override
    public void onResume() {

        super.onResume();

        boolean currentFragmentIsActive = !isHidden();

    }

    /**
     * Each time the tab is shown again, it marks itself current and refreshes user info with
     * scroll-to-top enabled.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

        boolean currentFragmentIsActive = !hidden;

        if (currentFragmentIsActive) {

            try {

                ((MainActivity) hostActivity()).setCurrentFragmentName("FRAGMENT_NAME_MESSAGE");

            } catch (Exception e) {

                e.printStackTrace();

                ErrorReporter.reportException(getContext(), "更新主页当前fragment名称时失败", e);

            }

            refreshUserInfo(true);

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Reloads user info, then updates the home dot. On page 0, the system page is refreshed when
     * there is a new system notice, the user id changed, or the list is empty. A refresh happens
     * only when scroll2Top is true.
     */
    public void refreshUserInfo(final boolean scroll2Top) {

        UserManager.getInstance().updateUserInfoFromNet(new UserManager.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfo info) {

                // getActivity is null once the fragment is detached, and the dot update is then
                // skipped.
                FragmentActivity activity = getActivity();

                // 更新主页小点
                if (activity != null) {

                    if (info.getHasNewInteractNotify() || info.getHasNewSystemNotify()) {

                        ((MainActivity) activity).showMessageDot();

                    } else {

                        ((MainActivity) activity).hideMessageDot();

                    }

                }

                String userId = info.getId();

                // The size check guards the fragments.get(0) calls below.
                if (viewPager.getCurrentItem() == 0 && (fragments.size() != 0)) {

                    // 如果有新的系统通知，则刷新
                    if (info.getHasNewSystemNotify()) {

                        if (scroll2Top) {

                            viewPager.setCurrentItem(0);

                            refreshSystemPage();

                        }

                    } else if (lastUserId != null && !lastUserId.equals(userId)) {

                        // 用户登陆、登出或切换用户时，刷新
                        if (scroll2Top) {

                            viewPager.setCurrentItem(0);

                            refreshSystemPage();

                        }

                    // 列表为空时也刷新
                    } else if (CollectionUtils.isEmpty(fragments.get(0).getItems())) {

                        if (scroll2Top) {

                            viewPager.setCurrentItem(0);

                            refreshSystemPage();

                        }

                    }

                }

                // 记录本次的用户id，用于下次比较
                lastUserId = userId;

            }

            @Override
            public void onFailure(StringPair error) {
                // Failures show a toast only in debug builds. Otherwise they are silent.
                if (Logger.isDebug) {

                    ToastUtils.show(getContext(), error.getSecond());

                }
            }
        });

    }

    public void onSystemRefreshed(){};

    public void onInteractRefreshed(){};

    public void onSystemCleared(){};

    public void onInteractCleared(){};

    @Override
    public MvpPresenter getPresenter() {
        // Every call returns a new SystemPresenter.
        return createPresenter();
    }

    @Override
    public void showError(StringPair error) {

    }

    /**
     * position must be a valid index into fragments. Position 0 is treated as the system list and
     * any other position as the interaction list.
     */
    @Override
    public void clearPage(int position) {

        if (position == 0) {

            SystemMessageFragment systemMessageFragment = (SystemMessageFragment) fragments.get(position);

            // The list is cleared in place, and that same, now empty list is passed back so the
            // page redraws empty.
            systemMessageFragment.getItems().clear();

            systemMessageFragment.updateData(systemMessageFragment.getItems());

        } else {

            InteractiveFragment interactiveFragment = (InteractiveFragment) fragments.get(position);

            interactiveFragment.getItems().clear();

            interactiveFragment.updateData(interactiveFragment.getItems());

        }

    }

    public SystemPresenter createPresenter() {

        return new SystemPresenter();

    }

    private void initNavigator() {

        CommonNavigator commonNavigator = new CommonNavigator(getContext());

        // Adjust mode spreads the tabs evenly across the full width.
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {

                return titles.length;

            }

            @Override

            public IPagerTitleView getTitleView(final Context context, final int index) {

                ColorFlipPagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);

                simplePagerTitleView.setPadding(10,10 , 10, 10);

                simplePagerTitleView.setText(titles[index]);

                // Normal and text colour are both grey, so an unselected tab starts grey and turns
                // pink only when selected.
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.hui_9));
                simplePagerTitleView.setTextColor(getResources().getColor(R.color.hui_9));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_pink));

                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {

                    @Override

                    public void onClick(View v) {

                        viewPager.setCurrentItem(index);

                    }

                });

                // With a single title, only index 0 ever occurs, so only interactTitle gets
                // assigned.
                if (index == 0) {

                    interactTitle = simplePagerTitleView;

                } else {

                    systemTitle = simplePagerTitleView;

                }

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);

                // MODE_EXACTLY draws a fixed 50dp line, 2dp high with a 3dp corner radius,
                // whatever the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);

                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));

                indicator.setLineWidth(UIUtil.dip2px(context, 50.0));

                indicator.setRoundRadius(UIUtil.dip2px(context, 3.0));

                indicator.setStartInterpolator(new AccelerateInterpolator());

                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));

                indicator.setColors(getResources().getColor(R.color.main_pink));

                return indicator;

            }

        });

        magicIndicator.setNavigator(commonNavigator);

        // Forwards pager events so the tab highlight follows swipes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override

            public void onPageSelected(int position) {

                magicIndicator.onPageSelected(position);

            }

            @Override

            public void onPageScrollStateChanged(int state) {

                magicIndicator.onPageScrollStateChanged(state);

            }

        });

        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new FragmentListPagerAdapter<>(getChildFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);

        // Page 1 is chosen only when there is a new system notice and no new interaction.
        // ViewPager clamps the index to its last page, so with one page it stays on page 0.
        UserInfo currentUser = UserManager.getInstance().getUserInfo();

        if (currentUser != null) {

            if (!currentUser.getHasNewInteractNotify()) {

                if (currentUser.getHasNewSystemNotify()) {

                    viewPager.setCurrentItem(1);

                }

            }

        }

    }

    private void refreshInteractPage() {
        ((InteractiveFragment) fragments.get(0)).scrollToTop();
    }

    /**
     * This only scrolls page 0 to the top and reloads no data itself.
     */
    private void refreshSystemPage() {
        ((SystemMessageFragment) fragments.get(0)).scrollToTop();
    }

    @Override
    public void release() {

    }
}

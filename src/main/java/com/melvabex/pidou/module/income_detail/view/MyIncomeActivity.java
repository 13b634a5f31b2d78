/*
 * Hosts two income tabs, coin (type 0) and small change (type 1), each a MyIncomeFragment in a
 * ViewPager under a MagicIndicator tab bar. restoreState builds the fragments that initData then
 * hands to the pager adapter. The header balance is filled first from cached user info, then by a
 * network refresh of user info and by the fund request. The income figure and conversion rate come
 * only from the fund response kept in fundResponse, and a tab switch relabels and refreshes that
 * figure.
 */
package com.melvabex.pidou.module.income_detail.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvabex.pidou.R;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.response.FundResponse;
import com.melvabex.pidou.base.BaseSGActivity;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.income_detail.view.adapter.FragmentTabAdapter;
import com.melvabex.pidou.module.income_detail.view.fragment.MyIncomeFragment;
import com.melvabex.pidou.user.UserManager;
import com.melvabex.pidou.weiget.ColorFlipPagerTitleView;

import common.base.MvpPresenter;
import common.model.StringPair;
import common.ui.datacontent.DataContentCallbacks;
import common.utils.DensityUtil;
import common.utils.Logger;
import common.utils.SpUtils;
import common.utils.StringUtils;

import java.math.BigDecimal;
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

public class MyIncomeActivity extends BaseSGActivity {

    /**
     * Tab labels for coin and small change; index i labels page i, so this order must match the
     * fragments list.
     */
    private String[] titles = new String[]{"金币", "零钱"};

    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_income_text)
    TextView tvIncomeText;
    @BindView(R.id.tv_rate)
    TextView tvRate;

    /**
     * Filled by restoreState with the type-0 fragment at index 0 and the type-1 fragment at index
     * 1; the page indices in initData and refreshIncome rely on this order.
     */
    private List<MyIncomeFragment> fragments;
    private FragmentTabAdapter<MyIncomeFragment> pagerAdapter;

    /**
     * Null until loadFund succeeds; refreshIncome shows zero placeholders while it is null.
     */
    private FundResponse fundResponse;

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Each MyIncomeFragment reads the "my_income_type" argument back in its own restoreState
        // to choose which income list to request.
        fragments = new ArrayList<>();
        MyIncomeFragment moneyFragment = new MyIncomeFragment();
        MyIncomeFragment smallChangeFragment = new MyIncomeFragment();
        Bundle moneyBundle = new Bundle();
        moneyBundle.putInt("my_income_type", 0);
        moneyFragment.setArguments(moneyBundle);
        fragments.add(moneyFragment);
        Bundle smallChangeBundle = new Bundle();
        smallChangeBundle.putInt("my_income_type", 1);
        smallChangeFragment.setArguments(smallChangeBundle);
        fragments.add(smallChangeFragment);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_income);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Relies on fragments having been built in restoreState.
        pagerAdapter = new FragmentTabAdapter<>(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        initIndicator();
        // Shows the cached cash balance at once; the user info refresh and loadFund below may
        // overwrite it when they return.
        updateBalance(UserManager.getInstance().getUserInfo());
        // Either extra opens the small-change tab at index 1; with neither, the pager stays on the
        // coin tab.
        if (getIntent().getBooleanExtra("is_switch_smallmoney", false)) {//是否点击切换到零钱
            viewPager.setCurrentItem(1);
        }

        if (getIntent().getBooleanExtra("smallMoney", false)) {//切换到零钱页面
            viewPager.setCurrentItem(1);
        }

        // On success the balance is rewritten from fresh user info; a failure is only logged, so
        // the cached value stays shown.
        UserManager.getInstance().updateUserInfoFromNet(new UserManager.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                updateBalance(userInfo);
            }

            @Override
            public void onFailure(StringPair result) {
                Logger.error(result.toString());
            }
        });

        SpUtils.getInstance().put("isShowedNewFeature132_02", true);

        // The error state's reload button retries only the fund request, not the user info
        // refresh.
        setReloadListener(new DataContentCallbacks.OnClickReloadListener() {
            @Override
            public void onReload(View v) {
                loadFund();
            }
        });
        // The loading state lasts until loadFund's callback switches to content or error.
        showLoading();
        //访问服务器获取折合零钱的比例
        loadFund();
    }

    /**
     * Fetches fund figures for the current user. Success stores the response, sets the balance to
     * the current total cash with two decimals, refreshes the income figure for the current tab,
     * writes the rate line and shows content; failure logs the message and shows the error state.
     */
    private void loadFund() {
        ApiClient.getInstance().request(
                ApiClient.getInstance().getApi().getFund(UserManager.getInstance().getUserId()), new ApiClient.ResultCallback<FundResponse>() {
                    @Override
                    public void onFailure(StringPair error) {
                        Logger.error(error.getSecond());
                        showError();
                    }

                    @Override
                    public void onSuccess(FundResponse response) {
                        fundResponse = response;
                        // updateBalance also writes tvBalance, so whichever callback arrives last
                        // decides the balance shown.
                        tvBalance.setText(StringUtils.formatDecimal(response.getCurrentTotalCash(), 2));
                        // Must follow the fundResponse assignment, otherwise refreshIncome would
                        // still show zeros.
                        refreshIncome();
                        // The rate is per coin, scaled to 1000 coins and rounded away from zero at
                        // two decimals: a rate of 0.012345 gives 12.345, shown as 12.35 yuan, and
                        // 0.0123 gives 12.30.
                        tvRate.setText("昨日最后金币(转)零钱清算：" +
                                "1000金币=" + BigDecimal.valueOf(response.getYesterdayRate())
                                .multiply(BigDecimal.valueOf(1000)).setScale(2, BigDecimal.ROUND_UP) + "元");
                        showContent();
                    }
                });
    }

    /**
     * The activity has no presenter; its requests go straight through ApiClient and UserManager.
     */
    @Override
    public MvpPresenter getPresenter() {
        return null;
    }

    /**
     * Links the tab bar to the pager both ways: tapping a title selects that page, and the pager's
     * scroll events are forwarded to the indicator so the underline and title colors follow.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(MyIncomeActivity.this);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setAdjustMode(true); // 自适应模式
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorFlipPagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setNormalColor(getResources().getColor(R.color.black_66));
                titleView.setSelectedColor(getResources().getColor(R.color.main_pink));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the underline at the fixed 10dp width set below rather than
                // the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 10.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 5.0));
                indicator.setYOffset(DensityUtil.dp2px(getContext(), 4.0F));
                indicator.setColors(getResources().getColor(R.color.main_pink));
                return indicator;
            }


        });
        magicIndicator.setNavigator(commonNavigator);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                switch (position) {
                    case 0:
                        tvIncomeText.setText("昨日金币收入");
                        refreshIncome();
                        break;
                    case 1:
                        tvIncomeText.setText("昨日零钱收入");
                        refreshIncome();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Shows the user's cash with two decimals; userInfo must not be null.
     */
    public void updateBalance(UserInfo userInfo) {
        tvBalance.setText(StringUtils.formatDecimal(userInfo.getCash(), 2));
    }

    /**
     * Page 0 shows yesterday's coins as a plain number and page 1 shows yesterday's cash with two
     * decimals; before loadFund succeeds they read "0" and "0.00".
     */
    public void refreshIncome() {
        switch (viewPager.getCurrentItem()) {
            case 0:
                if (fundResponse == null) {
                    tvIncome.setText("0");
                } else {
                    tvIncome.setText(String.valueOf(fundResponse.getYesterdayCoin()));
                }
                break;
            case 1:
                if (fundResponse == null) {
                    tvIncome.setText("0.00");
                } else {
                    tvIncome.setText(StringUtils.formatDecimal(fundResponse.getYesterdayCash(), 2));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void release() {

    }
}

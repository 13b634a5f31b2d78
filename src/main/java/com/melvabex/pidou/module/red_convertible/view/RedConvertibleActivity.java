/*
 * Screen that shows coupons in a two-column grid and lets the user redeem one. initData builds the
 * shared list and adapter, initView inflates and binds the views, and loadData requests coupons
 * and installs the click handler. A type 1 coupon leads to a WeChat withdrawal, first asking for
 * and saving a WeChat id if none is stored. A type 2 coupon leads to a phone top-up confirmation.
 * Both paths end in CouponPresenter.exchangeCoupon, and the results come back through the
 * ConvertibleView callbacks, which hide the loading indicator and show a toast.
 */
package com.melvabex.pidou.module.red_convertible.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melvabex.pidou.R;
import com.melvabex.pidou.api.response.Coupon;
import com.melvabex.pidou.base.BaseSGReturnUserInfoActivity;
import com.melvabex.pidou.module.red_convertible.presenter.CouponPresenter;
import com.melvabex.pidou.module.red_convertible.view.adapter.CouponAdapter;
import com.melvabex.pidou.user.UserManager;
import com.evvarel.decorationlibrary.GridDividerDecoration;

import common.base.MvpPresenter;
import common.model.StringPair;
import common.utils.DialogUtil;
import common.utils.LoadingUtil;
import common.utils.RecyclerViewUtils;
import common.utils.SpUtils;
import common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RedConvertibleActivity extends BaseSGReturnUserInfoActivity implements ConvertibleView{
        private static final String TAG = "RedConvertibleActivity";
        @BindView(R.id.rv_redConver)
        RecyclerView redConverRecyclerView;
        /**
         * The same list instance is handed to the adapter, so it is filled in place rather than
         * reassigned.
         */
        public List<Coupon> coupons;//存放所以优惠卷数据
        public CouponAdapter adapter;

        @Override
        public void afterInit() {

        }

        @Override
        public MvpPresenter createPresenter() {
            // Every getPresenter() cast to CouponPresenter in this class depends on this returning
            // a CouponPresenter.
            return createCouponPresenter();
        }

        public CouponPresenter createCouponPresenter() {
            return new CouponPresenter();
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            // initView passes this adapter to the RecyclerView, so it has to exist before initView
            // runs.
            coupons = new ArrayList<>();
            adapter = new CouponAdapter(this, coupons);
        }

        @Override
        public void initView() {
            setContentView(R.layout.activity_redconvertible);
            // Fills redConverRecyclerView through the binding class, which must happen before it
            // is used on the next line.
            ButterKnife.bind(this);
            redConverRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
            redConverRecyclerView.setAdapter(adapter);
            // Grid spacing comes from R.dimen.convert_space and
            // R.drawable.divider_list_convert_space.
            RecyclerViewUtils.setItemDecoration(redConverRecyclerView, new GridDividerDecoration(getContext().getResources().getDimensionPixelOffset(R.dimen.convert_space), getContext().getResources().getDrawable(R.drawable.divider_list_convert_space)));
        }

        @Override
        public void loadData() {
            ((CouponPresenter) getPresenter()).loadCoupons();
            adapter.setOnItemClickListener(new CouponAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position indexes the shared list the adapter displays.
                    final Coupon coupon = coupons.get(position);
                    // Type 1 is a WeChat withdrawal and type 2 is a phone top-up. Any other type
                    // is ignored.
                    switch (coupon.getCouponType()) {
                        case 1:
                            confirmWeChatWithdraw(coupon);
                            break;
                        case 2:
                            confirmRecharge(coupon);
                            break;
                        default:
                            break;
                    }
                }
            });
            SpUtils.getInstance().put("isShowedNewFeature132_01", true);
        }

        @Override
        public void showCoupons(List<Coupon> coupons) {
            // clear and addAll keep the adapter's list reference valid, and notifyDataSetChanged
            // then redraws the grid.
            this.coupons.clear();
            this.coupons.addAll(coupons);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onRequestError(StringPair pair) {
            ToastUtils.show(this,pair.getSecond());
        }

        @Override
        public void onApplySubmitted(final int couponType) {
            // Both branches hide the loading indicator and show the same toast. The activity stays
            // open in either case.
            if (couponType==2) {
                finishActivity();
            }else{
                onCouponApplySuccess();
            }
        }

        /**
         * 兑换申请成功提示
         */
        public void finishActivity() {
            LoadingUtil.hide();
            ToastUtils.show(this, "提交申请成功");
        }

        /**
         * 兑换申请成功
         */
        public void onCouponApplySuccess() {
            LoadingUtil.hide();
            ToastUtils.show(this, "提交申请成功");
        }

        @Override
        public void onExchangeError(StringPair pair, int couponType) {
            // Type 2 goes to onWithdrawError and every other type goes to onWithdrawFailed, and
            // both show the same prefixed message.
            if (2==couponType) {
                onWithdrawError(pair);
            }else {
                onWithdrawFailed(pair);
            }
        }

        /**
         * 兑换失败
         * @param pair
         */
        public void onWithdrawError(StringPair pair) {
            LoadingUtil.hide();
            ToastUtils.show(this, "提现失败:" + pair.getSecond());
        }
        /**
         * 提现失败
         */
        public void onWithdrawFailed(StringPair pair) {
            LoadingUtil.hide();
            ToastUtils.show(this, "提现失败:" + pair.getSecond());
        }

        @Override
        public void onCouponWithdrawn(final Coupon coupon) {
            // The WeChat id is saved: closes the open dialog and goes on to confirm the withdrawal.
            DialogUtil.dismiss();
            // The presenter stored the WeChat id before calling back, so this second pass finds
            // getWeChat non-empty and shows the confirm dialog instead of the input dialog.
            confirmWeChatWithdraw(coupon);
        }

        @Override
        public void onWeChatSaveError(StringPair pair) {
            ToastUtils.show(this, "保存微信号失败:" + pair.getSecond());
        }

        private void confirmRecharge(final Coupon coupon) {
            // Balance guard. For example, with a cash balance of 5 and a coupon amount of 10, a
            // toast is shown and no request is sent.
            if (UserManager.getInstance().getUserInfo().getCash() < coupon.getCouponAmount()) {
                ToastUtils.show(this, "余额不足,不能提现");
                return;
            }
            // On confirm, the coupon's own type is sent, which is 2 on this path.
            DialogUtil.showConfirmDialog(this, "充值话费", "确认充值" + coupon.getCouponAmount() + "元话费到"+UserManager.getInstance().getUserInfo().getMobile()+"?", "取消", "确定", new DialogUtil.DialogCallback() {
                @Override
                public void onConfirm() {
                    ((CouponPresenter) getPresenter()).exchangeCoupon(coupon.getCouponAmount(),coupon.getCouponType());

                }
            });
        }
        private void confirmWeChatWithdraw(final Coupon coupon) {
            if (UserManager.getInstance().getUserInfo().getCash() < coupon.getCouponAmount()) {
                ToastUtils.show(this, "余额不足,不能提现");
                return;
            }
            String weChat = UserManager.getInstance().getUserInfo().getWeChat();
            // With no stored WeChat id, the user is asked for one first. Empty input is rejected
            // and no request is made.
            if (TextUtils.isEmpty(weChat)) {
                DialogUtil.showInputDialog(this, "身份验证", "首次兑换红包需输入您的微信账号", "请输入微信号", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        String weChatId = input.toString();
                        if (TextUtils.isEmpty(weChatId)) {
                            ToastUtils.show(RedConvertibleActivity.this, "微信号不能为空");
                            return;
                        }
                        ((CouponPresenter) getPresenter()).withdrawToWeChat(weChatId, coupon);
                    }
                });
            } else {
                // With a stored id, only a confirmation is needed before the exchange.
                DialogUtil.showConfirmDialog(this, "提现", "确认提现" + coupon.getCouponAmount() + "元到微信账户" + weChat + "?", "取消", "确定", new DialogUtil.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        withdrawCash(coupon.getCouponAmount());

                    }

                });

            }

        }

    /**
     * Always exchanges with type 1, the WeChat withdrawal type.
     */
    private void withdrawCash(int cash) {
        ((CouponPresenter) getPresenter()).exchangeCoupon(cash,1);
    }
}

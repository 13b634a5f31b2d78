/*
 * Shows the up ("digg") and down ("bury") counts for one DataAllBean and lets the user cast a
 * single vote. bindData fills in the counts and selects a container based on JokeRecorderManager
 * records or the bean's upvoted flag. A click is refused if either container is already selected;
 * otherwise the shown count goes up at once and diggJoke or buryJoke runs. Those two methods pass
 * a join point, built from the static parts made at class load, to AwardManager, then send the
 * request through ApiClient. On success they update the bean and the recorder; on failure they
 * roll back the UI, but only while the same bean is still bound.
 */
package com.melvabex.pidou.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvabex.pidou.R;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.app.AwardManager;
import com.melvabex.pidou.award.annotation.ActionBuryOfDetail4Award;
import com.melvabex.pidou.award.annotation.ActionDiggOfDetail4Award;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.user.UserManager;
import com.melvabex.pidou.utils.BizUtils;
import com.melvabex.pidou.utils.JokeRecorderManager;
import com.melvabex.pidou.utils.ViewAnimationUtils;

import common.model.StringPair;
import common.utils.JsonUtils;
import common.utils.Logger;
import common.utils.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DiggBuryLinearLayout extends LinearLayout {


    /**
     * The bean currently bound. It is null until the first non-null bindData, and the click
     * handlers do nothing while it is null. The request callbacks compare against it to detect a
     * rebind.
     */
    private DataAllBean joke;
    @BindView(R.id.iv_digg)
    ImageView ivDigg;
    @BindView(R.id.tv_digg)
    TextView tvDigg;
    @BindView(R.id.tv_digg_plus)
    TextView tvDiggPlus;
    @BindView(R.id.ll_digg)
    LinearLayout llDigg;
    @BindView(R.id.iv_bury)
    ImageView ivBury;
    @BindView(R.id.tv_bury)
    TextView tvBury;
    @BindView(R.id.tv_bury_plus)
    TextView tvBuryPlus;

    private View rootView;
    private Context context;
    @BindView(R.id.ll_bury)
    LinearLayout llBury;

    private boolean atJokeDetail;
    /**
     * Built once in the static initializer. Each one describes one vote method for the join point
     * passed to AwardManager.
     */
    private static JoinPoint.StaticPart diggJoinPoint = null;
    private static JoinPoint.StaticPart buryJoinPoint = null;

    static {
        initJoinPoints();
    }

    // Static join point descriptors for diggJoke/buryJoke, used by the award aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("DiggBuryLinearLayout.java", DiggBuryLinearLayout.class);
        diggJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "diggJoke", "com.melvabex.pidou.weiget.DiggBuryLinearLayout", "java.lang.String", "jokeId", "", "void"), 185);
        buryJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "buryJoke", "com.melvabex.pidou.weiget.DiggBuryLinearLayout", "java.lang.String", "jokeId", "", "void"), 220);
    }


    /**
     * This is the only constructor, and it takes an AttributeSet, so this view is created from
     * XML.
     */
    public DiggBuryLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflates view_digg_bury with this layout as the parent. bind then fills the @BindView
        // fields and wires the click handlers through the generated binding.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_digg_bury, this);
        ButterKnife.bind(rootView);
    }


    public void bindData(DataAllBean dataAllBean) {
        // A null argument leaves the previous bean and UI in place.
        if (dataAllBean == null)
            return;
        this.joke = dataAllBean;

        // A zero digg count is replaced by BizUtils.randomInt50To100 and written back into the
        // bean, so later binds of the same bean show the same number.
        if (joke.getDiggCount() == 0) {
            joke.setDiggCount(BizUtils.randomInt50To100());
        }
        tvDigg.setText(String.valueOf(joke.getDiggCount()));
        tvBury.setText(String.valueOf(joke.getDown()));

        // Digg takes priority: if the recorder or the bean marks an upvote, bury shows as
        // unselected even when a bury is also recorded.
        if (JokeRecorderManager.getInstance().isDigged(joke.getId()) || joke.isUpvoted()) {
            llDigg.setSelected(true);
            llBury.setSelected(false);
        } else if (JokeRecorderManager.getInstance().isBuried(joke.getId())) {
            llDigg.setSelected(false);
            llBury.setSelected(true);
        } else {
            llDigg.setSelected(false);
            llBury.setSelected(false);
        }
    }


    /**
     * Checking both containers means a user can either digg or bury, never both, and never twice.
     */
    @OnClick(R.id.ll_digg)
    public void onLlDiggClicked() {

        if (joke == null)
            return;

        if (llDigg.isSelected()) {
            ToastUtils.show(getContext(), "您已经顶过");
            return;
        }
        if (llBury.isSelected()) {
            ToastUtils.show(getContext(), "您已经踩过");
            return;
        }


        // The count and selection change before the request is sent. diggJoke's failure callback
        // restores them.
        updateDiggUi();

        if (!JokeRecorderManager.getInstance().isDigged(joke.getId())) {
            diggJoke(this.joke.getId());
        }
    }

    @OnClick(R.id.ll_bury)
    public void onLlBuryClicked() {
        if (joke == null)
            return;
        if (llDigg.isSelected()) {
            ToastUtils.show(getContext(), "您已经顶过");
            return;
        }
        if (llBury.isSelected()) {
            ToastUtils.show(getContext(), "您已经踩过");
            return;
        }
        updateBuryUi();
        if (!JokeRecorderManager.getInstance().isBuried(joke.getId())) {

            buryJoke(this.joke.getId());
        }
    }

    /**
     * Adds one to the number on screen, not to the bean, so the bean keeps its old count until the
     * request succeeds. Example: 57 on screen becomes 58 while getDiggCount is still 57. parseInt
     * throws if the text is not a plain integer.
     */
    private void updateDiggUi() {
        llDigg.setSelected(true);
        ViewAnimationUtils.bounceAway(tvDiggPlus);
        int parseInt = Integer.parseInt(tvDigg.getText().toString());
        tvDigg.setText(String.valueOf(parseInt + 1));
    }

    private void updateBuryUi() {
        llBury.setSelected(true);

        ViewAnimationUtils.bounceAway(tvBuryPlus);
        int parseInt = Integer.parseInt(tvBury.getText().toString());
        tvBury.setText(String.valueOf(parseInt + 1));
    }


    /**
     * AwardManager gets the join point before the request is sent, so the award hook runs even if
     * the request later fails.
     */
    @ActionDiggOfDetail4Award
    public void diggJoke(final String jokeId) {
        JoinPoint joinPoint = Factory.makeJP(diggJoinPoint, this, this, jokeId);
        AwardManager.getInstance().onDiggOfListAction(joinPoint);

        // The container stays disabled until one of the two callbacks re-enables it, which blocks
        // taps while the request is in flight.
        llDigg.setEnabled(false);
        String userId = UserManager.getInstance().getUserId();
        // Captures the bean at send time. If bindData swaps in another bean before the reply, the
        // failure branch leaves the new bean's UI alone, while the success branch still updates
        // the captured bean.
        final DataAllBean diggedJoke = joke;
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().digg(jokeId, userId), new ApiClient.ResultCallback<Object>() {
            @Override
            public void onFailure(StringPair error) {
                if (joke == diggedJoke) {
                    llDigg.setSelected(false);
                    tvDigg.setText(String.valueOf(diggedJoke.getDiggCount()));
                }

                Logger.error("段子点赞失败:" + error.getSecond());

                ErrorReporter.reportErrorWithExtra(context, "赞文章失败", error.getSecond(), jokeId);
                ToastUtils.show(context, error.getSecond());
                llDigg.setEnabled(true);
            }

            @Override
            public void onSuccess(Object result) {
                // Both the up count and the digg count go up by one. Recording the id makes
                // bindData select digg for this bean from then on.
                diggedJoke.setUp(diggedJoke.getUp() + 1);
                diggedJoke.setDiggCount(diggedJoke.getDiggCount() + 1);
                JokeRecorderManager.getInstance().digg(jokeId);
                Logger.info("点赞成功:" + JsonUtils.toJson(result));

                llDigg.setEnabled(true);
            }
        });
    }

    /**
     * Follows the same flow as diggJoke. On failure, it also resets the bury icon to
     * selector_bury.
     */
    @ActionBuryOfDetail4Award
    public void buryJoke(final String jokeId) {
        JoinPoint joinPoint = Factory.makeJP(buryJoinPoint, this, this, jokeId);
        AwardManager.getInstance().onBuryOfListAction(joinPoint);

        final DataAllBean buriedJoke = joke;
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().bury(jokeId), new ApiClient.ResultCallback<Object>() {
            @Override
            public void onFailure(StringPair error) {
                if (joke == buriedJoke) {
                    llBury.setSelected(false);
                    ivBury.setImageResource(R.drawable.selector_bury);
                    tvBury.setText(String.valueOf(buriedJoke.getDown()));
                }

                Logger.error("段子点踩失败:" + error.getSecond() + ",段子id:" + jokeId);

                ErrorReporter.reportErrorWithExtra(context, "踩文章失败", error.getSecond(), jokeId);
                ToastUtils.show(context, error.getSecond());
                llBury.setEnabled(true);
            }

            @Override
            public void onSuccess(Object result) {
                Logger.info("段子点踩成功:" + JsonUtils.toJson(result));
                // Only the down count goes up here. The recorder entry makes later binds select
                // bury.
                buriedJoke.setDown(buriedJoke.getDown() + 1);
                JokeRecorderManager.getInstance().bury(jokeId);
                llBury.setEnabled(true);
            }
        });
    }


    public void setAtJokeDetail(boolean atJokeDetail) {
        this.atJokeDetail = atJokeDetail;
    }


}

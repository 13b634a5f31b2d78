/*
 * Connects a UserInfoFragment to the views in its inflated layout. The constructor looks up each
 * required id under the source view, stores typed references in the fragment's fields, and
 * attaches click listeners that forward to the fragment's handler methods. It also keeps
 * references to the clickable views in this object so that unbind can later detach their
 * listeners. Construction must happen on the UI thread once the layout exists, and unbind may run
 * only once. Every lookup is required, so a layout lacking any of these ids fails during
 * construction instead of leaving a null field.
 */
package com.melvabex.pidou.module.userinfo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kyleduo.switchbutton.SwitchButton;
import com.youth.banner.Banner;
import com.melvabex.pidou.R;

/**
 * Implements Unbinder, so the owning fragment can hold this object and release all view references
 * and listeners with one call when its view goes away.
 */
public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and click callbacks. It is set in the constructor and cleared
   * by unbind, where a null value marks the bindings as already released.
   */
  private UserInfoFragment target;

  /**
   * Each of these fields holds a view that got a click listener, so that unbind can call
   * setOnClickListener(null) on it. Views that are only stored into target fields and never given
   * a listener are not kept here.
   */
  private View avatarView;
  private View loginView;
  private View unLoginView;
  private View nicknameView;
  private View feedbackView;
  private View updateView;
  private View exitView;
  private View myCommentView;
  private View clearCacheView;
  private View goldTextView;
  private View goldView;
  private View smallMoneyTextView;
  private View smallMoneyView;
  private View masterImageView;
  private View marketView;
  private View myFavoriteView;
  private View myUpvoteView;

  /**
   * Must run on the main thread because it touches views and installs listeners.
   * Utils.findRequiredView throws IllegalStateException, naming the field or method from its
   * description string, when the id is absent. castView throws the same way when the found view is
   * not of the requested class.
   */
  @UiThread
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    // Reused for every clickable view. Each block finds the view, optionally casts it into a
    // target field, records it for unbind, then sets the listener, so the recorded reference and
    // the listener always belong to the same view.
    View view;
    view = Utils.findRequiredView(source, R.id.sdv_avatar, "field 'sdvAvatar' and method 'onSdvAvatarClicked'");
    target.sdvAvatar = Utils.castView(view, R.id.sdv_avatar, "field 'sdvAvatar'", SimpleDraweeView.class);
    avatarView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread has
    // run, so a quick double tap calls the fragment handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSdvAvatarClicked();
      }
    });
    // The login text and the whole not-logged-in layout in the next block both forward to
    // onLlUnLoginClicked, so tapping either starts the same action. Each still needs its own
    // listener and its own stored reference for unbind.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onLlUnLoginClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlUnLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unLogin, "field 'llUnLogin' and method 'onLlUnLoginClicked'");
    target.llUnLogin = Utils.castView(view, R.id.ll_unLogin, "field 'llUnLogin'", LinearLayout.class);
    unLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlUnLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onTvNickNameClicked'");
    target.tvNickname = Utils.castView(view, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvNickNameClicked();
      }
    });
    // Bound without a listener, so no reference is kept for unbind, and only the target field is
    // cleared there.
    target.llLogined = Utils.findRequiredViewAsType(source, R.id.ll_logined, "field 'llLogined'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onLlFeedbackClicked'");
    target.llFeedback = Utils.castView(view, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlFeedbackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update, "field 'llUpdate' and method 'onLlUpdateClicked'");
    target.llUpdate = Utils.castView(view, R.id.ll_update, "field 'llUpdate'", LinearLayout.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlUpdateClicked();
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onViewClicked'");
    target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // viewholder is looked up with findRequiredView rather than the typed variant, so it is stored
    // as a plain View with no class check; masterDivider further down is bound the same way.
    target.viewholder = Utils.findRequiredView(source, R.id.viewholder, "field 'viewholder'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvMyComment = Utils.findRequiredViewAsType(source, R.id.tv_my_comment, "field 'tvMyComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_comment, "field 'rlMyComment' and method 'gotoMyCommentActivity'");
    target.rlMyComment = Utils.castView(view, R.id.rl_my_comment, "field 'rlMyComment'", RelativeLayout.class);
    myCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoMyCommentActivity();
      }
    });
    target.tvMyFavorite = Utils.findRequiredViewAsType(source, R.id.tv_my_favorite, "field 'tvMyFavorite'", TextView.class);
    target.sbtnWifiPlayVideo = Utils.findRequiredViewAsType(source, R.id.sbtn_wifiPlayVideo, "field 'sbtnWifiPlayVideo'", SwitchButton.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cacheSize, "field 'tvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_clearCache, "field 'llClearCache' and method 'clearCache'");
    target.llClearCache = Utils.castView(view, R.id.ll_clearCache, "field 'llClearCache'", LinearLayout.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearCache();
      }
    });
    target.tvMyCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_myCommentCount, "field 'tvMyCommentCount'", TextView.class);
    target.tvMyFavoriteCount = Utils.findRequiredViewAsType(source, R.id.tv_myFavoriteCount, "field 'tvMyFavoriteCount'", TextView.class);
    target.tvMyUpvoteCount = Utils.findRequiredViewAsType(source, R.id.tv_myUpvoteCount, "field 'tvMyUpvoteCount'", TextView.class);
    // As with the login pair, the gold label and the gold value both call onTvGoldTextClicked. The
    // small money label and value below likewise share onTvSmallMoneyTextClicked.
    view = Utils.findRequiredView(source, R.id.tv_gold_text, "field 'tvGoldText' and method 'onTvGoldTextClicked'");
    target.tvGoldText = Utils.castView(view, R.id.tv_gold_text, "field 'tvGoldText'", TextView.class);
    goldTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvGoldTextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gold, "field 'tvGold' and method 'onTvGoldTextClicked'");
    target.tvGold = Utils.castView(view, R.id.tv_gold, "field 'tvGold'", TextView.class);
    goldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvGoldTextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_smallMoney_text, "field 'tvSmallMoneyText' and method 'onTvSmallMoneyTextClicked'");
    target.tvSmallMoneyText = Utils.castView(view, R.id.tv_smallMoney_text, "field 'tvSmallMoneyText'", TextView.class);
    smallMoneyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvSmallMoneyTextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_smallMoney, "field 'tvSmallMoney' and method 'onTvSmallMoneyTextClicked'");
    target.tvSmallMoney = Utils.castView(view, R.id.tv_smallMoney, "field 'tvSmallMoney'", TextView.class);
    smallMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvSmallMoneyTextClicked();
      }
    });
    target.llLlApprenticeIconMoney = Utils.findRequiredViewAsType(source, R.id.ll_ll_apprentice_icon_money, "field 'llLlApprenticeIconMoney'", LinearLayout.class);
    target.llSwitchAward = Utils.findRequiredViewAsType(source, R.id.ll_switchAward, "field 'llSwitchAward'", LinearLayout.class);
    target.sbtnAwardToast = Utils.findRequiredViewAsType(source, R.id.sbtn_award_toast, "field 'sbtnAwardToast'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.iv_master_img, "field 'ivMasterImg' and method 'onClickMaster'");
    target.ivMasterImg = Utils.castView(view, R.id.iv_master_img, "field 'ivMasterImg'", ImageView.class);
    masterImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMaster();
      }
    });
    target.masterDivider = Utils.findRequiredView(source, R.id.masterDivider, "field 'masterDivider'");
    // From here on, views are looked up only to receive click handlers. The fragment has no field
    // for them, so the description names just the method, and each view is kept only in this
    // binding's own field.
    view = Utils.findRequiredView(source, R.id.ll_market, "method 'onClickmarket'");
    marketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickmarket();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_favorite, "method 'gotoMyFavoriteActivity'");
    myFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoMyFavoriteActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_digg, "method 'gotoMyUpvoteActivity'");
    myUpvoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoMyUpvoteActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field, so the rest of the method can still
    // null the fragment's references. The null check turns a second unbind into an
    // IllegalStateException instead of a NullPointerException on the first field write.
    UserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor assigned, so the fragment no longer holds views from
    // a destroyed layout. The three views bound only to methods have no fragment field and so do
    // not appear here.
    target.sdvAvatar = null;
    target.tvLogin = null;
    target.llUnLogin = null;
    target.tvNickname = null;
    target.llLogined = null;
    target.llFeedback = null;
    target.llUpdate = null;
    target.tvVersion = null;
    target.tvExit = null;
    target.viewholder = null;
    target.banner = null;
    target.tvMyComment = null;
    target.rlMyComment = null;
    target.tvMyFavorite = null;
    target.sbtnWifiPlayVideo = null;
    target.tvCacheSize = null;
    target.llClearCache = null;
    target.tvMyCommentCount = null;
    target.tvMyFavoriteCount = null;
    target.tvMyUpvoteCount = null;
    target.tvGoldText = null;
    target.tvGold = null;
    target.tvSmallMoneyText = null;
    target.tvSmallMoney = null;
    target.llLlApprenticeIconMoney = null;
    target.llSwitchAward = null;
    target.sbtnAwardToast = null;
    target.ivMasterImg = null;
    target.masterDivider = null;

    // Detaching each listener drops the anonymous classes that capture the fragment, and then the
    // stored reference is cleared. Clearing the field without detaching would leave the views
    // still calling into the fragment.
    avatarView.setOnClickListener(null);
    avatarView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    unLoginView.setOnClickListener(null);
    unLoginView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    myCommentView.setOnClickListener(null);
    myCommentView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    goldTextView.setOnClickListener(null);
    goldTextView = null;
    goldView.setOnClickListener(null);
    goldView = null;
    smallMoneyTextView.setOnClickListener(null);
    smallMoneyTextView = null;
    smallMoneyView.setOnClickListener(null);
    smallMoneyView = null;
    masterImageView.setOnClickListener(null);
    masterImageView = null;
    marketView.setOnClickListener(null);
    marketView = null;
    myFavoriteView.setOnClickListener(null);
    myFavoriteView = null;
    myUpvoteView.setOnClickListener(null);
    myUpvoteView = null;
  }
}

/*
 * Connects a TaskFragment to the views of its inflated layout. The constructor looks up each view
 * by id in source, casts it to the declared field type and stores it on the fragment. For nine
 * views it also installs a click listener that calls a fragment method, and it keeps those views
 * in this object so their listeners can be removed later. unbind must run once, after the
 * constructor: it nulls every fragment field set here and clears every listener, and a second call
 * throws.
 */
package com.melvabex.pidou.module.task.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.weiget.TreasureBox;

import common.ui.ReMeasureExpandableListView;

public class TaskFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private TaskFragment target;

  /**
   * Clickable views are kept here only so unbind can detach their listeners. The last four have no
   * fragment field, so this object holds the only reference to them that is made here.
   */
  private View avatarView;
  private View smallMoneyView;
  private View goldView;
  private View signInView;
  private View inviteCodeView;
  private View inviteView;
  private View conversionWithdrawView;
  private View incomeDetailView;
  private View questionView;

  /**
   * Must run on the main thread. Every lookup is required: if an id is missing from source, or a
   * view is not of the expected class, the Utils call throws. Fragment fields assigned before that
   * point stay set.
   */
  @UiThread
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    target.viewholder = Utils.findRequiredView(source, R.id.viewholder, "field 'viewholder'");
    View view;
    // The description names both the field and the handler, so an error for a missing view tells
    // which bindings depend on this id.
    view = Utils.findRequiredView(source, R.id.sdv_avatar, "field 'sdvAvatar' and method 'onClickAvatar'");
    target.sdvAvatar = Utils.castView(view, R.id.sdv_avatar, "field 'sdvAvatar'", SimpleDraweeView.class);
    avatarView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still pending,
    // so a quick double tap reaches onClickAvatar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_smallMoney, "field 'llSmallMoney' and method 'onClickSmallMoney'");
    target.llSmallMoney = Utils.castView(view, R.id.ll_smallMoney, "field 'llSmallMoney'", LinearLayout.class);
    smallMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSmallMoney();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gold, "field 'llGold' and method 'onClickGold'");
    target.llGold = Utils.castView(view, R.id.ll_gold, "field 'llGold'", LinearLayout.class);
    goldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGold();
      }
    });
    // These views are display only: they are found and cast in one step, with no listener and no
    // entry in this object.
    target.rvSignIn = Utils.findRequiredViewAsType(source, R.id.rv_signIn, "field 'rvSignIn'", RecyclerView.class);
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.tvSmallMoney = Utils.findRequiredViewAsType(source, R.id.tv_smallMoney, "field 'tvSmallMoney'", TextView.class);
    target.llTaskCard = Utils.findRequiredViewAsType(source, R.id.ll_taskCard, "field 'llTaskCard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_signIn, "field 'tvSignIn' and method 'onClickSignIn'");
    target.tvSignIn = Utils.castView(view, R.id.tv_signIn, "field 'tvSignIn'", TextView.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignIn();
      }
    });
    target.treasureBox = Utils.findRequiredViewAsType(source, R.id.treasureBox, "field 'treasureBox'", TreasureBox.class);
    target.svRoot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'svRoot'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.rl_inputInviteCode, "field 'rlInputInviteCode' and method 'onLlInputInviteCodeClicked'");
    target.rlInputInviteCode = Utils.castView(view, R.id.rl_inputInviteCode, "field 'rlInputInviteCode'", RelativeLayout.class);
    inviteCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlInputInviteCodeClicked();
      }
    });
    target.ivNewFeature132_01 = Utils.findRequiredViewAsType(source, R.id.iv_newFeature132_01, "field 'ivNewFeature132_01'", ImageView.class);
    target.ivNewFeature132_02 = Utils.findRequiredViewAsType(source, R.id.iv_newFeature132_02, "field 'ivNewFeature132_02'", ImageView.class);
    target.ivNewFeature132_03 = Utils.findRequiredViewAsType(source, R.id.iv_newFeature132_03, "field 'ivNewFeature132_03'", ImageView.class);
    target.elv_ad = Utils.findRequiredViewAsType(source, R.id.elv_ad, "field 'elv_ad'", ReMeasureExpandableListView.class);
    // This view and the three after it take clicks but have no fragment field, so the description
    // names only the method.
    view = Utils.findRequiredView(source, R.id.ll_invite, "method 'onInviteClicked'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_conversionWithdraw, "method 'onLlConversionWithdrawClicked'");
    conversionWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlConversionWithdrawClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_incomeDetail, "method 'onLlIncomeDetailClicked'");
    incomeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlIncomeDetailClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.question, "method 'onLlssueClicked'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlssueClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local first, so the check and the clearing below work on the same
    // reference.
    TaskFragment target = this.target;
    // Guards against a second unbind: target is nulled on the next line, so any later call ends
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so it stops holding views of the released layout; fragment
    // code that runs after this must handle null.
    target.viewholder = null;
    target.sdvAvatar = null;
    target.llSmallMoney = null;
    target.llGold = null;
    target.rvSignIn = null;
    target.tvGold = null;
    target.tvSmallMoney = null;
    target.llTaskCard = null;
    target.tvSignIn = null;
    target.treasureBox = null;
    target.svRoot = null;
    target.rlInputInviteCode = null;
    target.ivNewFeature132_01 = null;
    target.ivNewFeature132_02 = null;
    target.ivNewFeature132_03 = null;
    target.elv_ad = null;

    // Detaching each listener first drops its reference to target, and then the view is released.
    // All nine fields are non-null here, because a constructor that returns has set every one of
    // them.
    avatarView.setOnClickListener(null);
    avatarView = null;
    smallMoneyView.setOnClickListener(null);
    smallMoneyView = null;
    goldView.setOnClickListener(null);
    goldView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    inviteCodeView.setOnClickListener(null);
    inviteCodeView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    conversionWithdrawView.setOnClickListener(null);
    conversionWithdrawView = null;
    incomeDetailView.setOnClickListener(null);
    incomeDetailView = null;
    questionView.setOnClickListener(null);
    questionView = null;
  }
}

/*
 * Runs a screen of friend cash-packet cards. On start it loads the active cards into a grid, the
 * unactivated cards into a horizontal strip, a rolling feed of withdraw orders and the coin
 * balance. Tapping a grid card leads to a rate, activation, pre-grab or latest-grabber dialog
 * depending on the card's state. A pre-grab result then opens a required share, an appwall task
 * offer, or goes straight to the confirm request, and a successful share also ends in confirm.
 * Fields carry state between these async steps: card_header, nickname and grabMoney for dialog
 * text, confrimRcid for the appwall path, bitmap for share thumbnails and shareAppTask for ad
 * shares and the float icon.
 */
package com.lordarex.hbnews.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.db.ta.sdk.AppWallView;
import com.db.ta.sdk.TmListener;
import com.maritan.libweixin.WXAPIInstance;
import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.apptask.data.SMNativeAdsResult;
import com.lordarex.apptask.receiver.OnAppTaskActionListener;
import com.lordarex.apptask.task.SMGetHeaderAdsTask;
import com.lordarex.apptask.util.ATUmengUtil;
import com.lordarex.apptask.util.ShareContentUtils;
import com.lordarex.appwall.response.MartianAppwallTask;
import com.lordarex.appwall.task.auth.MartianClaimAppwallTask;
import com.lordarex.appwall.task.auth.MartianFetchAppwallTask;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.activity.MartianAllWithdrawOrderListActivity;
import com.lordarex.hbnews.activity.MartianFriendRuleActivity;
import com.lordarex.hbnews.activity.MartianShareWithImageActivity;
import com.lordarex.hbnews.activity.MartianWXVirtualAllRedpaperCardListActivity;
import com.lordarex.hbnews.activity.MartianWXVirtualFriendRedpaperActiveActivity;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.appwall.activity.MartianAppwallTaskListActivity;
import com.lordarex.hbnews.utils.ActivityUtils;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.fragment.MartianFragment;
import com.lordarex.libmars.widget.HorizontalListView;
import com.lordarex.libqq.QQAPIInstance;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpauth.ui.MartianMessageBar;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.adapter.MartianFriendRedpaperGridAdapter;
import com.lordarex.rpcard.adapter.MartianFriendRedpaperHorizontalAdapter;
import com.lordarex.rpcard.response.RCGrabUser;
import com.lordarex.rpcard.response.RCGrabUserList;
import com.lordarex.rpcard.response.RPWithdrawOrder;
import com.lordarex.rpcard.response.RPWithdrawOrderList;
import com.lordarex.rpcard.response.RedpaperCard;
import com.lordarex.rpcard.response.RedpaperCardList;
import com.lordarex.rpcard.task.MartianGetAllWithdrawOrdersTask;
import com.lordarex.rpcard.task.MartianRedpaperCardGrabUsersTask;
import com.lordarex.rpcard.task.auth.MartianActiveRedpaperCardTask;
import com.lordarex.rpcard.task.auth.MartianConfirmRedpaperCardGrabTask;
import com.lordarex.rpcard.task.auth.MartianGetRedpaperCardsTask;
import com.lordarex.rpcard.task.auth.MartianGetRpAccountTask;
import com.lordarex.rpcard.task.auth.MartianGrabLatestRedpaperCardUserTask;
import com.lordarex.rpcard.task.auth.MartianPreGrabRedpaperCardTask;
import com.lordarex.rpcard.ui.MartianNumberAnimTextView;
import com.lordarex.rpcard.ui.Switcher;
import com.lordarex.rpcard.ui.TipsTextSwitcher;
import com.lordarex.rpcard.utils.MartianLoginActivityBuilder;
import com.ta.utdid2.android.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.codechimp.apprater.AppRater;
import org.codechimp.apprater.GoogleMarket;

/**
 * All click listeners set in onCreateView point here, and onClick routes them by view id.
 */
public class MartianRedpaperCardFragment extends MartianFragment implements View.OnClickListener{
  /**
   * Header image URL of the card last sent to pre-grab; showShareWindow reads it for the popup
   * avatar, so it is set before preGrabRedpaperCard runs.
   */
  private String card_header;
  /**
   * Balance shown last, passed as the start value of the number animation; e.g. "120" shown and
   * 150 now held animates 120 to 150, then "150" is stored here.
   */
  private String usedCoins = "0";   //已使用的金币个数
  /**
   * Written only when a pre-grab result carries positive money; getShareTitle puts it into the
   * share title.
   */
  private int grabMoney = 0;        //抢中现金数
	/**
	 * Card id held across the appwall fetch and claim so their callbacks can still confirm the
	 * grab; they confirm only when it is above 0.
	 */
	private long confrimRcid;         //待确认领取的红包卡ID
	/**
	 * Time of the last grid tap; a tap within 1500 ms of it is rejected, and every tap, rejected
	 * or not, moves it forward.
	 */
	private long lastGrabTime = 0l;   //用于限定点击间隔
	private HorizontalListView martian_rc_activeview;
	private GridView friendgridview;
	/**
	 * Reset to true whenever the share window opens and set false only by its grab button, so any
	 * other dismissal shows the "must share" hint.
	 */
	private boolean directCancel = true; //用于判断是否直接取消分享
	/**
	 * Built once, when the fragment object is created, from getNickName; both WX share methods
	 * overwrite it before each share.
	 */
	public String shareTitle = "" + getNickName() + "刚刚偷走您一个现金红包，赶快抢回来！！！";
	public String shareContent = "";
	/**
	 * Set by the WX share methods when an ad's title, link and description replace the share
	 * content; success callbacks use it to pick the analytics label.
	 */
	private boolean isTuiaShare = false; //用于判断是否正在分享tuia的广告
	/**
	 * Nickname of the card owner last tapped or of the latest grabber; used in the type 2 share
	 * title and in the "taken by" hints.
	 */
	private String nickname = "";
	private ImageView fr_float_ads; // 用于展示广告,广告栏浮漂动画，
	private TextView fr_invite_code; // 用于展示邀请码
	private ImageView fr_invite_button; // 邀请好友按钮
	private LinearLayout fr_loading_hint;
	/**
	 * Made fresh by each loadTuiaAds call after the old one is destroyed, and destroyed again in
	 * onDestroy.
	 */
	private AppWallView mAppWallView1;// 用于显示tuia的浮漂动画，如果有浮漂动画，就显示该广告
	private FrameLayout fr_float_ads_view;
	private ImageView fr_user_header;
	/**
	 * User header image downloaded on a background thread by getBitmap; WX shares use it as the
	 * thumbnail when it is non-null and not recycled, otherwise they fall back to the launcher
	 * icon.
	 */
	private Bitmap bitmap;
	private ImageView fr_appwall_entrance;
	private MartianNumberAnimTextView martian_account_coins;
	private MartianMessageBar mMessageBar;
	/**
	 * Task returned by the appwall fetch, replaced by the claim response; the task dialog and
	 * claimAppwallTask both read it.
	 */
	private MartianAppwallTask appwallTask;
	private TextView martian_actionbar_help;
	private TipsTextSwitcher tipsTextSwitcher;
	private TextView martian_tipsTextSwitcher;
	private MartianFriendRedpaperHorizontalAdapter unactivedRedpaperCardsAdapter;
	private View martian_tips_view, martian_rcline, martian_more_rcard_view;

	private CircleImageView rc_header_one, rc_header_two, rc_header_three;
	/**
	 * Withdraw-order lines; once it is non-null, getAllWithdrawOrders sends no further request, so
	 * the feed loads once per fragment instance.
	 */
	private String[] tipSwitcher;
	/**
	 * Ad list from getShareAds; getShareAppTask removes each ad it picks, so the list shrinks with
	 * every fetchShareAds.
	 */
	private AppTaskList mShareAppTaskList;
	private Bitmap qrcode_bitmap;
	/**
	 * Ad currently picked; it drives the float icon, its click and the ad-content swap in grab
	 * shares.
	 */
	private AppTask shareAppTask;
  /**
   * Rebuilt by every setRedpaperCards; dismiss listeners ask its needRefresh to decide whether to
   * reload the grid.
   */
  private MartianFriendRedpaperGridAdapter friendAdapter;
	private ImageView martian_redpaper_card_friend;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
		// Views are looked up once here and kept in fields; several later methods null-check them
		// because network callbacks can arrive before or after the view exists.
		View view =	inflater.inflate(R.layout.martian_fragment_friend_redpaper, null);
		fr_loading_hint = (LinearLayout) view.findViewById(R.id.fr_loading_hint);
		fr_user_header = (ImageView)view.findViewById(R.id.fr_user_header);
		martian_account_coins = (MartianNumberAnimTextView)view.findViewById(R.id.martian_account_coins);
		fr_appwall_entrance = (ImageView) view.findViewById(R.id.fr_appwall_entrance);
		fr_appwall_entrance.setOnClickListener(this);
		// The appwall entrance shows only while the "APPWALL_TASK" flag is active;
		// claimAppwallTask can reveal it later.
		if(MartianConfigSingleton.getWXInstance().getIsActivited("APPWALL_TASK"))
			fr_appwall_entrance.setVisibility(View.VISIBLE);
		else
			fr_appwall_entrance.setVisibility(View.GONE);
		tipsTextSwitcher = (TipsTextSwitcher) view.findViewById(R.id.tipsTextSwitcher);
		// Tapping any rolling tip, like tapping its text view, opens the full withdraw-order list.
		tipsTextSwitcher.setCallback(new TipsTextSwitcher.Callback() {
			@Override
			public void onItemClick(int position) {
	            startActivity(MartianAllWithdrawOrderListActivity.class);
			}
		});
		martian_tipsTextSwitcher = (TextView)view.findViewById(R.id.martian_tipsTextSwitcher);
		martian_tipsTextSwitcher.setOnClickListener(this);
		martian_redpaper_card_friend = (ImageView)view.findViewById(R.id.martian_redpaper_card_friend);
		martian_redpaper_card_friend.setOnClickListener(this);
        martian_rc_activeview = (HorizontalListView)view.findViewById(R.id.martian_rc_activeview);
        friendgridview = (GridView)view.findViewById(R.id.friend_redpaper_gridview);
		fr_invite_code = (TextView)view.findViewById(R.id.fr_invite_code);
        // Called right after fr_invite_code is bound because it writes into that view.
        showInviteCode();
        fr_invite_button = (ImageView) view.findViewById(R.id.fr_invite_button);
        fr_invite_button.setOnClickListener(this);
        fr_float_ads = (ImageView)view.findViewById(R.id.fr_float_ads);
        fr_float_ads.setOnClickListener(this);
        fr_float_ads_view = (FrameLayout)view.findViewById(R.id.fr_float_ads_view);
        martian_tips_view =view.findViewById(R.id.martian_tips_view);
        martian_tips_view.setOnClickListener(this);
        martian_rcline = view.findViewById(R.id.martian_rcline);
        martian_more_rcard_view = view.findViewById(R.id.martian_more_rcard_view);
        martian_more_rcard_view.setOnClickListener(this);
		rc_header_one =(CircleImageView)view.findViewById(R.id.rc_header_one);
		rc_header_two =(CircleImageView)view.findViewById(R.id.rc_header_two);
		rc_header_three =(CircleImageView)view.findViewById(R.id.rc_header_three);

		// The header download starts here so the thumbnail may be ready before the first share;
		// getShareAds fetches the ad list, and its callback picks an ad and updates the float
		// icon.
		getHeaderBitmap();//首页红包分享图片上的头像
		getShareAds();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
        // Runs on every return to the screen, so both card lists and the balance reload each time;
        // the withdraw feed loads only once because of its tipSwitcher guard.
        getRedpaperCards();
		getAllWithdrawOrders();
        getUnactivedRedpaperCards();
		updateCoinsStatus();
	}

	/**
	 * 红包页面的更新
	 */
	public void updateCoinsStatus() {
		// Skips work when detached or finishing, and when the view is not built yet, since it
		// writes to views.
		if (getMartianActivity() != null && !getMartianActivity().isFinishing()) {
			if(martian_account_coins == null)
				return;
			// The plain title replaces the balance when logged out, when the cached account has no
			// coins, or when no account is cached; in the last case getRpAccount fetches one and
			// calls this method again.
			if (!MartianConfigSingleton.getWXInstance().isLogin()) {
				martian_account_coins.setPrefixString("");
				martian_account_coins.setText("好友红包");
			} else {
				MartianRPAccount rpAccount = MartianConfigSingleton.getWXInstance().getRpAccount();
				if (rpAccount != null) {
					if (rpAccount.getCoins() > 0) {
						martian_account_coins.setPrefixString("我的金币：");
						// Animates from the previous value to the current one, then keeps the
						// current one as the next start value.
						martian_account_coins.setNumberString(usedCoins, "" + rpAccount.getCoins());
						usedCoins = "" + rpAccount.getCoins();
					} else {
						martian_account_coins.setPrefixString("");
						martian_account_coins.setText("好友红包");
					}
				} else {
					martian_account_coins.setPrefixString("");
					martian_account_coins.setText("好友红包");
					getRpAccount();
				}
			}
		}
	}

    @Override
    public void onClick(View v) {
        // Ids not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.fr_invite_button:
                buildInviteFriendDialog(getMartianActivity(), tipsTextSwitcher);
                break;
            case R.id.fr_float_ads:
                onFloatAdsClick();
                break;
            case R.id.martian_redpaper_card_friend:
                startActivity(MartianFriendRuleActivity.class);
                break;
            case R.id.martian_tipsTextSwitcher:
                startActivity(MartianAllWithdrawOrderListActivity.class);
                break;
            case R.id.martian_more_rcard_view:
                startActivity(MartianWXVirtualAllRedpaperCardListActivity.class);
                break;
            case R.id.fr_appwall_entrance:
                startActivity(MartianAppwallTaskListActivity.class);
                break;
            default:
                break;
        }
    }

	public void showFriendRulePopupWindow() {
		// The rule image fills a dialog built by DialogBuilder, and tapping the image closes it.
		View grab_view = getMartianActivity().getLayoutInflater().inflate(R.layout.martian_popupwindow_friend_rule, null);
		ImageView rules_bg =(ImageView) grab_view.findViewById(R.id.rules_bg);
		rules_bg.setImageResource(R.drawable.bg_first_friend_rule);

		final DialogFragment fragment = DialogBuilder.create(getMartianActivity()).setView(grab_view).show();

		rules_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.dismiss();
			}
		});
	}


	/**
	 * 如有相关广告，这跳转到相关广告的点击事件
	 */
	public void onFloatAdsClick() {
		// Does nothing until getShareAds or an ad click has picked an ad.
		if (shareAppTask != null) {
			performAppTaskClick(shareAppTask);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the ad view created by loadTuiaAds.
		if (mAppWallView1 != null) {
			mAppWallView1.destroy();
		}
	}

	/**
	 * 加载tuia的广告动画，有动画，执行滚动动画，无，显示默认的广告
	 */
	public void loadTuiaAds() {
		// Four guards must all pass: attached, logged in, not isXiaoMiBlock, and platform level 14
		// or above.
		if (getMartianActivity() != null) {
			if (MartianConfigSingleton.getWXInstance().isLogin()) {
				if (!MartianConfigSingleton.getWXInstance().isXiaoMiBlock()) {
					if (Build.VERSION.SDK_INT >= 14) {
						// The old view is removed and destroyed first because updateFloatIcon
						// calls this on every resume; without it views would stack in the
						// container.
						if (mAppWallView1 != null) {
							fr_float_ads_view.removeAllViews();
							mAppWallView1.destroy();
							mAppWallView1 = null;
						}
						mAppWallView1 = new AppWallView(getMartianActivity(), null);
						// The image float icon and the ad view container are shown one at a time;
						// showFloatAdsIcon flips them the other way.
						fr_float_ads.setVisibility(View.GONE);
						fr_float_ads_view.setVisibility(View.VISIBLE);
						fr_float_ads_view.addView(mAppWallView1);
						mAppWallView1.setAdListener(new TmListener() {
							@Override
							public void onReceiveAd() {
								Log.d("========", "onReceiveAd");
							}

							@Override
							public void onFailedToReceiveAd() {
								Log.d("========", "onFailedToReceiveAd");
							}

							@Override
							public void onLoadFailed() {
								Log.d("========", "onLoadFailed");
							}

							@Override
							public void onCloseClick() {
								Log.d("========", "onCloseClick");
							}

							@Override
							public void onAdClick() {
								// An ad click picks the next share ad from the list and logs the
								// same analytics event as a float icon click.
								fetchShareAds();
								ATUmengUtil.onEvent(getMartianActivity(), "tuia", "float_redpaper_card");
								Log.d("========", "onAdClick");
							}

							@Override
							public void onAdExposure() {
								Log.d("========", "onAdExposure");
							}
						});
						mAppWallView1.loadAd(3131);
					}
				}
			}
		}
	}

	/**
	 * 如果有邀请码，则展示邀请码
	 */
	private void showInviteCode() {
		// The code shows only when it is non-empty and invite links are disabled; otherwise the
		// view keeps its layout visibility.
		if(!StringUtils.isEmpty(getInviteCode()) && !getEnableInviteLink()) {
			fr_invite_code.setVisibility(View.VISIBLE);
			fr_invite_code.setText(getInviteCode());
		}
	}


	/**
	 * Returns the user's uid after a label, or an empty string when there is no TimeUtil instance,
	 * user or uid; callers test emptiness to decide whether to add the code.
	 */
	private String getInviteCode() {
		if(TimeUtil.getInstance() != null && TimeUtil.getInstance().getUser() != null
            &&TimeUtil.getInstance().getUser().getUid() != null) {
			return "邀请码：" + TimeUtil.getInstance().getUser().getUid().toString();
		}
		return "";
	}


	/**
	 * 设置红包卡列表
	 * @param redpaperCards
	 */
	private void setRedpaperCards(final List<RedpaperCard> redpaperCards) {

		/**
		 * 先设置非常规红笔卡的样式
		 */
		if(redpaperCards.size() == 10)
		   setWholeRedpaperCards(redpaperCards);
		if (friendgridview != null) {

			// A new adapter per load; its second argument is true once the run count is above 2.
			friendAdapter = new MartianFriendRedpaperGridAdapter(getMartianActivity(),
					MartianConfigSingleton.getWXInstance().getRunTimes() > 2);
			friendAdapter.addAll(redpaperCards);
			friendgridview.setAdapter(friendAdapter);

			friendgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long l) {
					if (friendAdapter.getItem(position) != null) {
						// Throttle: taps at 0 and 1000 ms reject the second and move lastGrabTime
						// to 1000; a tap at 2600 passes because 1600 is not under 1500.
						if (TimeUtil.getCurrentTime()
								- lastGrabTime < 1500) {
							showToast("抢太快啦，等.等.等会儿");
							lastGrabTime = TimeUtil
									.getCurrentTime();
						} else {
							lastGrabTime = TimeUtil
									.getCurrentTime();
							// Logged-out users get a toast and the login dialog instead of a grab.
							if (!MartianConfigSingleton.getWXInstance()
									.isLogin()) {
								getMartianActivity().showToast("登录后才能领该红包");
								MartianLoginActivityBuilder.buildLoginDialog(getMartianActivity());
							} else {
								RedpaperCard redpaperCard = friendAdapter
										.getItemRedpaperCard(position);
								if (redpaperCard != null) {
									// A card whose invitee is -3 opens the rate dialog until the
									// user has rated; after setAsRated it is handled like any
									// other card.
									if ((redpaperCard.getInvitee() == -3)
											&& !MartianConfigSingleton.getWXInstance().isRated()) {
										buildDateDialog(getMartianActivity(),
												tipsTextSwitcher);
									} else {

										// Kept for the "taken by" hint and the type 2 share title
										// that may follow.
										nickname = redpaperCard.getNickname();
										// An unactivated card tells a non-invitee to notify the
										// friend; the invitee, or anyone when no user is loaded,
										// gets the activation dialog.
										if (redpaperCard.getActive() == 0) {
											if ((TimeUtil
													.getInstance().getUser() != null)
													&& !redpaperCard
															.getInvitee()
															.equals(TimeUtil
																	.getInstance()
																	.getUser()
																	.getUid())) {
												buildHintDialog(
														getMartianActivity(),
														tipsTextSwitcher,
														"通知好友激活该红包卡",
														"红包卡待激活", 1);
											} else {
												buildActiviteDialog(
														getMartianActivity(),
														tipsTextSwitcher,
														redpaperCard
																.getActiveCoins(),
														redpaperCard.getRcid());
											}
										} else {
											// For an active card whose next grab time has passed,
											// the tile is removed at once and pre-grab starts;
											// before that time, the latest grabber is fetched
											// instead.
											if (TimeUtil
													.hasPassed(redpaperCard
															.getNextGrabTime())) {
												// Set before pre-grab because the share window
												// opened later reads it for the avatar.
												card_header = redpaperCard.getHeader();
												preGrabRedpaperCard(redpaperCard.getRcid());
												friendAdapter.removeItem(position);
											} else {
												getLatestRedpaperCardGrabUser(redpaperCard.getRcid());
											}
											friendAdapter.notifyDataSetChanged();
										}
									}
								}
							}
						}
					}
				}
			});
			friendAdapter.notifyDataSetChanged();
		}
	}

	public void setWholeRedpaperCards(List<RedpaperCard> redpaperCards) {
        if (martian_more_rcard_view != null) {
            martian_more_rcard_view.setVisibility(View.VISIBLE);
			// Each of the first three avatars loads only when that card exists and has a header;
			// the launcher icon is used for every placeholder state.
			if(redpaperCards.size() > 0 && redpaperCards.get(0) != null && !StringUtils.isEmpty(redpaperCards.get(0).getHeader())) {
				MartianConfigSingleton.displayImage(redpaperCards.get(0).getHeader(),
					rc_header_one,
					new int[] {R.drawable.ic_launcher,
					R.drawable.ic_launcher,
					R.drawable.ic_launcher});
			}
			if(redpaperCards.size() > 1 && redpaperCards.get(1) != null && !StringUtils.isEmpty(redpaperCards.get(1).getHeader())) {
				MartianConfigSingleton.displayImage(redpaperCards.get(1).getHeader(),
					rc_header_two,
					new int[] {R.drawable.ic_launcher,
					R.drawable.ic_launcher,
					R.drawable.ic_launcher});
			}
			if(redpaperCards.size() > 2 && redpaperCards.get(2) != null && !StringUtils.isEmpty(redpaperCards.get(2).getHeader())) {
				MartianConfigSingleton.displayImage(redpaperCards.get(2).getHeader(),
					rc_header_three,
					new int[] {R.drawable.ic_launcher,
					R.drawable.ic_launcher,
					R.drawable.ic_launcher});
			}
				// The tips row is shown along with the avatars.
				martian_tips_view.setVisibility(View.VISIBLE);
        }
	}


	public void preGrabRedpaperCard(final Long rcid) {
		// The loading hint stays up until either callback hides it.
		fr_loading_hint.setVisibility(View.VISIBLE);
		MartianPreGrabRedpaperCardTask preGrabRedpaperCardTask = new MartianPreGrabRedpaperCardTask(getMartianActivity()) {

			@Override
			protected void onErrorResult(ErrorResult errorResult) {
				fr_loading_hint.setVisibility(View.GONE);
				buildHintDialog(getMartianActivity(), tipsTextSwitcher, "红包领取失败！", errorResult.getErrorMsg(), 0);
			}

			@Override
			protected void showLoading(boolean loading) {
			}

			@Override
			public void onDataReceived(RCGrabUser rcGrabUser) {
				fr_loading_hint.setVisibility(View.GONE);
				if(rcGrabUser != null) {
					// Sharing is required when the force-share flag is set, or when money is
					// positive and grab_redpaper has been clicked more than 4 times; e.g. money 50
					// with 5 clicks opens the share window, with 3 clicks and no force it goes to
					// appwall or confirm.
					if (MartianConfigSingleton.getWXInstance().needToForceShare() || (rcGrabUser.getMoney() > 0 && MartianConfigSingleton.getWXInstance().getClickTimes("grab_redpaper") > 4)) {
						if(rcGrabUser.getMoney() > 0)
							grabMoney = rcGrabUser.getMoney();
						// The first share window has reHint false; cancelling the share reopens it
						// with reHint true.
						showSharePopwindow(getMartianActivity(), tipsTextSwitcher, rcGrabUser.getCoins(), false, rcid, rcGrabUser.getMoney());
					} else {
						// Above 2 runs an appwall task is tried first; its failure paths still
						// confirm the grab through confrimRcid.
						if (canGiveAppwallTask()) {
							getAppWallTask(rcid);
						} else {
							confirmRedpaperCard(rcid);
						}
					}
				}
			}

		};
		preGrabRedpaperCardTask.getParams().setRcid(rcid);
		preGrabRedpaperCardTask.executeParallel();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The float icon is refreshed on every resume, so a new ad picked meanwhile shows up.
		updateFloatIcon();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any failure building the message bar is swallowed; a null bar makes confirmRedpaperCard
		// fall back to a toast.
		try {
			mMessageBar = new MartianMessageBar(getMartianActivity());
		} catch (Exception e) {
		}
	}

	/**
	 * 显示浮漂广告
	 */
	public void showFloatAdsIcon() {
		// With an ad picked, its icon replaces the ad view; without one the icon is hidden.
		if (fr_float_ads != null) {
			if (shareAppTask != null) {
				ConfigSingleton.displayImage(shareAppTask.iconUrl, fr_float_ads, new int[] { R.drawable.martian_hb_normal,
						R.drawable.martian_hb_normal, R.drawable.martian_hb_normal });
				fr_float_ads.setVisibility(View.VISIBLE);
				fr_float_ads_view.setVisibility(View.GONE);
				// Both axes pulse 1 to 1.1 to 1 together, repeating forever (-1), one cycle per
				// 2500 ms.
				ObjectAnimator animator1 = ObjectAnimator.ofFloat(fr_float_ads, "scaleX", 1f, 1.1f, 1f);
				animator1.setRepeatCount(-1);
				ObjectAnimator animator2 = ObjectAnimator.ofFloat(fr_float_ads, "scaleY", 1f, 1.1f, 1f);
				animator2.setRepeatCount(-1);

				AnimatorSet animatorSet = new AnimatorSet();
				animatorSet.play(animator1).with(animator2);
				animatorSet.setDuration(2500);
				animatorSet.start();
			} else {
				fr_float_ads.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 更新浮漂广告
	 */
	public void updateFloatIcon() {
		// Runs only when logged in and not isXiaoMiBlock; an ad promoted as "tuia", or no ad at
		// all, loads the ad view, and any other ad shows the icon image.
		if (MartianConfigSingleton.getWXInstance().isLogin()) {
			if (!MartianConfigSingleton.getWXInstance().isXiaoMiBlock()) {
				if (shareAppTask != null) {
					if (shareAppTask.appPromote.equalsIgnoreCase("tuia")) {
						loadTuiaAds();
					} else {
						showFloatAdsIcon();
					}
				} else {
					loadTuiaAds();
				}
			}
		}
	}
	/**
	 * 获取红包列表
	 */
	public void getRedpaperCards() {
		// The server list needs a logged-in user manager; otherwise two local placeholder cards
		// fill the grid.
		if (MartianConfigSingleton.getWXInstance().rpUserMgr != null  && MartianConfigSingleton.getWXInstance().rpUserMgr.isLoggedIn()) {
			MartianGetRedpaperCardsTask getRedpaperCardsTask = new MartianGetRedpaperCardsTask(getMartianActivity()) {
				@Override
				protected void onErrorResult(ErrorResult errorResult) {
					if(fr_loading_hint != null)
						fr_loading_hint.setVisibility(View.GONE);
					showToast(errorResult.getErrorMsg());
				}

				@Override
				protected void showLoading(boolean loading) {
				}

				@Override
				public void onDataReceived(RedpaperCardList redpaperCardList) {
					if(fr_loading_hint != null)
					   fr_loading_hint.setVisibility(View.GONE);
					if (redpaperCardList != null) {
						if (redpaperCardList.getRedpaperCards() != null) {
							setRedpaperCards(redpaperCardList.getRedpaperCards());
						}
					}
				}
			};
			// Type 1 here and type 0 in getUnactivedRedpaperCards select the two lists this screen
			// shows.
			getRedpaperCardsTask.getParams().setType(1);
			getRedpaperCardsTask.executeParallel();
		} else {
			if(fr_loading_hint != null)
			   fr_loading_hint.setVisibility(View.GONE);
			List<RedpaperCard> redpaperCards = getDefaultRedpaperCards();
			setRedpaperCards(redpaperCards);
            // Logged-out users never see the "more cards" row.
            if (martian_more_rcard_view != null) {
                martian_more_rcard_view.setVisibility(View.GONE);
            }
		}
	}
	/**
	 * Builds two local cards so the grid is not empty before login; tapping them asks the user to
	 * log in.
	 */
	private List<RedpaperCard> getDefaultRedpaperCards() {
		List<RedpaperCard> redpaperCards = new ArrayList<RedpaperCard>();
		RedpaperCard redpaperCard1 = new RedpaperCard().init("http://t.cn/RXfaEEb", "现金小秘", 0L);
		RedpaperCard redpaperCard2 = new RedpaperCard().init("http://t.cn/RXfSQKt", "红包小秘", 0L);
		redpaperCards.add(redpaperCard1);
		redpaperCards.add(redpaperCard2);
		return redpaperCards;
	}


	/**
	 *分享红包
	 */
	public void showSharePopupWindow(View v) {
		// Opens the generic share popup with the nickname title and the share link from the
		// options.
		String imageUrl = "http://ww2.sinaimg.cn/mw690/88f0931ajw1f75tz3tnegj202o02o3ye.jpg";
		ShareContentUtils.showPopwindow(getMartianActivity(), v,
			"分享" + getString(R.string.app_name),
			"" + getNickName() + "刚刚偷走了你一个现金红包，赶快去抢回来！！！",
			imageUrl, getShareLink());
	}

	/**
	 * 红包卡提示弹框
	 * @param activity
	 * @param parentview
	 * @param hintTitle
	 * @param hintString
	 */
	public void buildHintDialog(final MartianActivity activity,
			final View parentview, final String hintTitle, final String hintString, final int activeType) {
		// Checks the activity and anchor, then shows the dialog 200 ms later; any exception while
		// showing is swallowed so a failed popup does not crash the screen.
		if (activity == null || parentview == null || activity.isFinishing())
			return;
		parentview.postDelayed(new Runnable() {

			@Override
			public void run() {

				try {
					showHintDialog(activity, parentview, hintTitle, hintString, activeType);
				} catch (Exception e) {
				}
			}
		}, 200);
	}

	/**
	 * Checks again because the activity may have finished during the 200 ms delay.
	 */
	public void showHintDialog(MartianActivity activity, View parentview, String hintTitle, String hintString, final int activeType) {
		if (activity == null || parentview == null || activity.isFinishing())
			return;
		LayoutInflater inflater = (LayoutInflater) activity
			.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.martian_share_hint_dialog, null);

		// -1 by -1 fills the screen; the translucent color dims what is behind, and setting a
		// background drawable is what lets outside touches dismiss the window on older platform
		// versions.
		final PopupWindow shareWindow = new PopupWindow(view, -1, -1);
		shareWindow.setFocusable(true);
		shareWindow.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0x60000000);
		shareWindow.setBackgroundDrawable(dw);
		shareWindow.showAtLocation(parentview, Gravity.CENTER, 0, 0);

		TextView bn_share = (TextView) view.findViewById(R.id.fr_known);
		// activeType 1 and 2 change the button text; any other value keeps the layout text and the
		// button only closes.
		if(activeType == 1)
		    bn_share.setText("通知好友");
		else if (activeType == 2)
			bn_share.setText("求助好友");

		TextView fr_hint_title = (TextView) view
			.findViewById(R.id.fr_hint_title);
		fr_hint_title.setText(hintTitle);
		TextView hint = (TextView) view.findViewById(R.id.fr_hint_string);
		hint.setText(hintString);

		final View fr_close = view.findViewById(R.id.fr_close);
		fr_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareWindow.dismiss();
			}
		});

		bn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button shares with rcid -1 and the share type equal to activeType, so type 2
				// becomes the help-request share with nickname in the title.
				if(activeType == 1)
					{startWeixinFriendShare(getMartianActivity(), false, -1L, 1);}
				else if(activeType == 2)
					{startWeixinFriendShare(getMartianActivity(), false, -1L, 2);}
				shareWindow.dismiss();
			}
		});

		// Closing reloads the grid when the adapter says it needs refresh, e.g. after a tile was
		// removed by a grab.
		shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if(friendAdapter != null && friendAdapter.needRefresh()) {
					getRedpaperCards();
				}
			}
		});
	}


	/**
	 * 激活红包卡
	 * @param activity
	 * @param parentview
	 * @param activeCoins
	 * @param rcid
	 */
	public void buildActiviteDialog(final MartianActivity activity,
			final View parentview, final int activeCoins, final Long rcid) {
		// Same 200 ms delayed show and swallowed exception as buildHintDialog.
		if (activity == null || parentview == null || activity.isFinishing())
			return;
		parentview.postDelayed(new Runnable() {

			@Override
			public void run() {

				try {
					showActiviteDialog(activity, parentview, activeCoins, rcid);
				} catch (Exception e) {
				}
			}
		}, 200);
	}

	public void showActiviteDialog(MartianActivity activity, View parentview, int activeCoins, final Long rcid) {
		if (activity == null || parentview == null || activity.isFinishing())
			return;
		LayoutInflater inflater = (LayoutInflater) activity
			.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.martian_activite_hint_dialog, null);

		final PopupWindow shareWindow = new PopupWindow(view, -1, -1);
		shareWindow.setFocusable(true);
		shareWindow.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0x60000000);
		shareWindow.setBackgroundDrawable(dw);
		shareWindow.showAtLocation(parentview, Gravity.CENTER, 0, 0);

		View bn_share = view.findViewById(R.id.fr_active);
		TextView hint = (TextView) view.findViewById(R.id.fr_active_string);
		// The text states the activeCoins price of activation.
		hint.setText("激活该红包卡需消费" + activeCoins + "金币");

		final View fr_close = view.findViewById(R.id.fr_close);
		fr_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareWindow.dismiss();
			}
		});

		bn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activation request is sent before the window closes; the close button sends
				// nothing.
				activeRedpaperCard(rcid);
				shareWindow.dismiss();
			}
		});

		shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				if(friendAdapter != null && friendAdapter.needRefresh()) {
					getRedpaperCards();
				}
			}
		});
	}

	public void buildInviteFriendDialog(final MartianActivity activity,
			final View parentview) {

		// Shows at once, without the activity check or posted delay the other builders use.
		LayoutInflater inflater = (LayoutInflater) activity
			.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.martian_invite_friend_dialog, null);

		final PopupWindow shareWindow = new PopupWindow(view, -1, -1);
		shareWindow.setFocusable(true);
		shareWindow.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0x60000000);
		shareWindow.setBackgroundDrawable(dw);
		shareWindow.showAtLocation(parentview, Gravity.CENTER, 0, 0);

		View bn_share_friend = view.findViewById(R.id.fr_share_friend);
		View bn_share_circle = view.findViewById(R.id.fr_share_circle);
		View bn_share_qqfriend = view.findViewById(R.id.fr_share_qqfriend);
		View bn_share_qqcircle = view.findViewById(R.id.fr_share_qqcircle);

		final View fr_close = view.findViewById(R.id.fr_invite_close);
		fr_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareWindow.dismiss();
			}
		});

		bn_share_circle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The two WX targets open MartianShareWithImageActivity for a result, with request
				// code 30002 for the circle button and 30001 for the friend button.
				shareWindow.dismiss();
                MartianShareWithImageActivity.startShareWithImageActivityForResult(getMartianActivity(),
                        30002);
			}
		});

		bn_share_friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareWindow.dismiss();
                MartianShareWithImageActivity.startShareWithImageActivityForResult(getMartianActivity(),
                        30001);
			}
		});

		bn_share_qqcircle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareWindow.dismiss();
				// The QQ targets share directly from this fragment with the phone invite link.
				startQzoneShare();
			}
		});

		bn_share_qqfriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareWindow.dismiss();
				startQQFriendShare();
			}
		});

		shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
	}

	/**
	 * 激活红包卡
	 * @param rcid
	 */
	public void activeRedpaperCard(Long rcid) {
		// Success shows a confirmation and reloads both lists, because an activated card leaves
		// the unactivated strip and joins the grid.
		MartianActiveRedpaperCardTask activeRedpaperCardTask = new MartianActiveRedpaperCardTask(getMartianActivity()) {

			@Override
			protected void onErrorResult(ErrorResult errorResult) {
				showToast(errorResult.getErrorMsg());
			}

			@Override
			protected void showLoading(boolean loading) {
			}

			@Override
			public void onDataReceived(RedpaperCard redpaperCard) {
				showSuccessGrabDialog(getMartianActivity(), tipsTextSwitcher, "成功激活红包卡", "偷红包模式开启",false);
				getRedpaperCards();
				getUnactivedRedpaperCards();
			}

		};
		activeRedpaperCardTask.getParams().setRcid(rcid);
		activeRedpaperCardTask.executeParallel();
	}


	/**
	 * 抢红包成功，是否分享
	 * @param activity
	 * @param parentview
	 * @param coins
	 * @param reHint
	 * @param rcid,
	 * @param money，抢中的现金
	 */
	public void showSharePopwindow(final MartianActivity activity, final View parentview,
			final int coins, final boolean reHint, Long rcid, final int money) {
		// Shows the share window 200 ms later, after the same activity and anchor checks;
		// exceptions while showing are swallowed.
		if (activity == null || parentview == null || activity.isFinishing())
			return;
		parentview.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					showShareWindow(activity, parentview, coins, reHint, rcid, money);
				} catch (Exception e) {
				}
			}
		}, 200);
	}

	/**
	 *  抢红包成功并分享的弹窗
	 * @param activity
	 * @param parentview
	 * @param coins
	 * @param reHint
	 * @param rcid
	 */
	public void showShareWindow(final MartianActivity activity, View parentview, final int coins, final boolean reHint, final Long rcid, final int money) {
		if (activity == null || parentview == null || activity.isFinishing())
			return;
		// Reset here so a leftover false from an earlier share cannot hide the "must share" hint.
		directCancel = true;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		final View view = inflater.inflate(R.layout.martian_popupwindow_friend_redpaper_share, null);
		  // Full width, content height, anchored to the bottom of the screen.
		  final PopupWindow shareWindow = new PopupWindow(view, -1, -2);
		shareWindow.setFocusable(true);
		shareWindow.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0x60000000);
		shareWindow.setBackgroundDrawable(dw);
		shareWindow.showAtLocation(parentview, Gravity.BOTTOM, 0, 0);
		// A finger lifted above the top of fr_share counts as a tap outside the panel; e.g. top
		// 400 and release at y 250 dismisses as a cancel, release at 500 does nothing; every touch
		// is consumed.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int top = view.findViewById(R.id.fr_share).getTop();
				int y=(int) event.getY();
				if(event.getAction()== MotionEvent.ACTION_UP){
					if(y<top){
						directCancel = true;
						shareWindow.dismiss();
					}
				}
				return true;

			}
		});

		View fr_deposit_view = view.findViewById(R.id.fr_deposit_view);
		TextView fr_deposit = (TextView) view.findViewById(R.id.fr_deposit);
		View moneyView = view.findViewById(R.id.fr_money_view);
		TextView moneyTextView = (TextView) view.findViewById(R.id.fr_money);
		// Positive money adds the deposit row with the formatted amount; coins are shown either
		// way.
		if(money > 0) {
			fr_deposit_view.setVisibility(View.VISIBLE);
			fr_deposit.setText(MoneyFormatter.formatMoney(money));
			moneyTextView.setText(coins + "");
		} else {
			fr_deposit_view.setVisibility(View.GONE);
			moneyTextView.setText(coins + "");
		}

		TextView fr_grab_hint = (TextView) view.findViewById(R.id.fr_grab_hint);
		TextView hint_one = (TextView) view.findViewById(R.id.fr_hint_one);
		TextView hint_two = (TextView) view.findViewById(R.id.fr_hint_two);

		TextView fr_grab = (TextView) view.findViewById(R.id.fr_grab);

		final ImageView martian_popup_header = (ImageView)view.findViewById(R.id.martian_popup_header);
		// The grabbed card's owner avatar, when card_header is non-empty.
		if(!StringUtils.isEmpty(card_header)) {
			ConfigSingleton.displayImage(card_header, martian_popup_header, new int[] {R.drawable.ic_launcher,
				R.drawable.ic_launcher,
				R.drawable.ic_launcher});
		}
		// The second showing, after a cancelled share, hides the amount and tells the user a share
		// is the only way to get the packet.
		if(reHint) {
			moneyView.setVisibility(View.GONE);
			fr_grab_hint.setText("红包领取失败");
			hint_one.setText("只有分享成功");
			hint_one.setTextSize(30.0F);
			hint_one.setPadding(16, 36, 16, 36);
			hint_two.setText("才能拿到红包");
			hint_two.setTextSize(30.0F);
			hint_two.setPadding(16, 0, 16, 36);
			fr_grab.setText("确定并分享");
		}

		fr_grab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Marked before dismiss because the dismiss listener reads the flag to decide
				// whether to warn.
				directCancel = false;
				startShare(reHint, rcid);
				shareWindow.dismiss();
			}
		});

		// Dismissal reloads the grid when needed, then warns if the window was closed without
		// pressing the grab button.
		shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if(friendAdapter != null && friendAdapter.needRefresh()) {
					getRedpaperCards();
				}
				if (directCancel) {
					buildHintDialog(activity, tipsTextSwitcher, "红包领取失败！", "必须分享才能领取该红包", 0);
				}
				System.out.println("popWindow消失");
			}
		});
	}

	/**
	 * 根据随机数随机选择微信好友分享或者朋友圈分享
	 * @param reHint
	 * @param rcid
	 */
	private void startShare(boolean reHint, long rcid) {
		// Coin flip between a friend share and a circle share, both of type 0.
		if (getRandomBoolean())
			startWeixinFriendShare(getMartianActivity(), reHint, rcid, 0);
		else
			startWeixinCircleShare(getMartianActivity(), reHint, rcid, 0);
	}

	/**
	 * 产生一个随机 boolean
	 * @return boolean
	 */
	public static boolean getRandomBoolean() {
		// Math.random returns a value in [0, 1), so values below 0.5 give true, about half the
		// time.
		return Math.random() < 0.5 ? true : false;
	}

	/**
	 * 生成分享标题
	 * @return String
	 */
	public String getShareTitle(int coins) {
		// With grabMoney 150 the title carries formatMoney(150) as the amount; with 0 or less it
		// uses the generic "one packet" wording.
		String shareTitle = "";
		if (grabMoney > 0) {
			shareTitle = getNickName() + "刚刚偷走您" + MoneyFormatter.formatMoney(grabMoney) + "元现金红包，赶快抢回来！！！";
		}
		else {
			shareTitle = getNickName() + "刚刚偷走您一个现金红包，赶快抢回来！！！";
		}
		return shareTitle;
	}

	/**
	 * 微信朋友圈分享
	 * @param activity
	 * @param reHint
	 * @param rcid
	 * @param shareType  0表示领红包，1表示点击邀请
	 */
	public void startWeixinCircleShare(final Activity activity, final boolean reHint, final Long rcid, final int shareType) {
		// Title and description come from TimeUtil; the invite code is put before the description
		// only when it is shown on screen, that is when invite links are disabled.
		String shareLink = getInviteShareLink();
		shareTitle = TimeUtil.getShareTitle();
		if (!getEnableInviteLink() && !StringUtils.isEmpty(getInviteCode())) {
			shareContent = getInviteCode() + " " + TimeUtil.getShareDesc();
		} else {
			shareContent = TimeUtil.getShareDesc();
		}

		isTuiaShare = false;
		// For a grab share a second coin flip may swap in the ad's title, link and description,
		// but only if all three are non-empty.
		if (shareType == 0 && getRandomBoolean()
				&& shareAppTask != null && !StringUtils.isEmpty(shareAppTask.title) && !StringUtils.isEmpty(shareAppTask.homepageUrl) && !StringUtils.isEmpty(shareAppTask.desc)) {
			shareTitle = shareAppTask.title;
			shareLink = shareAppTask.homepageUrl;
			shareContent = shareAppTask.desc;
			isTuiaShare = true;
		}
		// The header bitmap is the thumbnail when usable; exceptions in this branch are swallowed,
		// so a failed call shows nothing.
		if(bitmap != null && !bitmap.isRecycled()) {
			try {
				WXAPIInstance.getInstance().startCircleShare(shareTitle, shareContent, shareLink, bitmap,new WXAPIInstance.OnShareListener() {
					@Override
					public void onStartShare() {

					}

					@Override
					public void onShareError(String errMsg) {
						// Errors show a hint whose title depends on shareType; other types show
						// nothing.
						if(shareType == 0)
							buildHintDialog(getMartianActivity(), tipsTextSwitcher, "红包领取失败！", errMsg, 0);
						else if (shareType == 1)
							buildHintDialog(getMartianActivity(), tipsTextSwitcher, "徒弟邀请失败！", errMsg, 0);
					}

					// A first cancelled grab share reopens the share window in reHint mode with
					// zero coins; a cancel from that second window ends with the failure hint.
					// Type 1 cancels show the missed-invite hint.
					@Override
					public void onShareCancelled() {
						if(shareType == 0){
							if(!reHint) {
								showSharePopwindow(getMartianActivity(), tipsTextSwitcher, 0, true, rcid, 0);

							} else {
								buildHintDialog((MartianActivity)activity, tipsTextSwitcher, "红包领取失败！", "必须分享才能领取该红包", 0);
							}
						} else if(shareType == 1)
							buildHintDialog(getMartianActivity(), tipsTextSwitcher, "收徒可以获得徒弟进贡", "感觉错过几个亿！", 0);
					}

					// A grab share records the grab time and confirms the card; an invite share
					// shows a success dialog whose button opens the active cards screen.
					@Override
					public void onShareSuccess() {
						if(shareType == 0) {
							MartianConfigSingleton.getWXInstance().setLatestCoinsGrabTime();
							confirmRedpaperCard(rcid);
						}
						else if(shareType == 1)
							showSuccessGrabDialog(getMartianActivity(), tipsTextSwitcher, "分享成功", "等待好友激活", true);
						// The analytics label is "tuia" for ad content, else chosen by shareType;
						// this branch's labels end in "_header" to mark the bitmap thumbnail.
						if(isTuiaShare)
							ATUmengUtil.onEvent(activity, "shared", "tuia");

						else if (shareType == 0)
							ATUmengUtil.onEvent(activity, "shared", "card_weixincircle_header");
						else
							ATUmengUtil.onEvent(activity, "shared", "card_weixincircle_header_invite");
					}
				});
			} catch (Exception e) {

			}
		} else {
			// Without a usable bitmap the launcher icon resource becomes the thumbnail and the
			// labels drop "_header".
			WXAPIInstance.getInstance().startCircleShare(shareTitle, shareContent,
				shareLink,
				R.drawable.ic_launcher,
				new WXAPIInstance.OnShareListener() {
					@Override
					public void onStartShare() {

					}

					@Override
					public void onShareError(String errMsg) {
						if(shareType == 0)
							buildHintDialog(getMartianActivity(), tipsTextSwitcher, "红包领取失败！", errMsg, 0);
						else if (shareType == 1)
							buildHintDialog(getMartianActivity(), tipsTextSwitcher, "徒弟添加失败！", errMsg, 0);
					}

					@Override
					public void onShareCancelled() {
						if(shareType == 0){
							if(!reHint) {
								showSharePopwindow(getMartianActivity(), tipsTextSwitcher, 0, true, rcid, 0);

							} else {
								buildHintDialog((MartianActivity)activity, tipsTextSwitcher, "红包领取失败！", "必须分享才能领取该红包", 0);
							}
						} else if(shareType == 1)
							buildHintDialog(getMartianActivity(), tipsTextSwitcher, "收徒可以获得徒弟进贡", "感觉错过几个亿！", 0);
					}

					@Override
					public void onShareSuccess() {
						if(shareType == 0) {
							MartianConfigSingleton.getWXInstance().setLatestCoinsGrabTime();
							confirmRedpaperCard(rcid);
						}
						else if(shareType == 1)
							showSuccessGrabDialog(getMartianActivity(), tipsTextSwitcher, "分享成功", "等待好友激活", true);
						if(isTuiaShare)
							ATUmengUtil.onEvent(activity, "shared", "tuia");

						else if (shareType == 0)
							ATUmengUtil.onEvent(activity, "shared", "card_weixincircle");
						else
							ATUmengUtil.onEvent(activity, "shared", "card_weixincircle_invite");
						}
				});
			}
	}

	/**
	 * Builds content like startWeixinCircleShare; type 2 replaces the title with a help request
	 * naming nickname.
	 */
	public void startWeixinFriendShare(final Activity activity, final boolean reHint, final Long rcid, final int shareType) {
		String shareLink = getInviteShareLink();
		shareTitle = TimeUtil.getShareTitle();
		if (!getEnableInviteLink() && !StringUtils.isEmpty(getInviteCode())) {
			shareContent = getInviteCode() + " " + TimeUtil.getShareDesc();
		} else {
			shareContent = TimeUtil.getShareDesc();
		}
		isTuiaShare = false;
		if(shareType == 0) {
			if (getRandomBoolean() && shareAppTask != null && !StringUtils.isEmpty(shareAppTask.title) && !StringUtils.isEmpty(shareAppTask.homepageUrl) && !StringUtils.isEmpty(shareAppTask.desc)) {
				shareTitle = shareAppTask.title;
				shareLink = shareAppTask.homepageUrl;
				shareContent = shareAppTask.desc;
				isTuiaShare = true;
			}
		} else if(shareType == 2) {
			shareTitle = "我的红包被" + nickname + "偷走了，帮我抢回来！拜托拜托！";
			shareContent = TimeUtil.getShareDesc();
		}

		if(bitmap != null && !bitmap.isRecycled()) {
			try {
				// A type 1 share with a bitmap sends an image-only share with no listener, so no
				// success or cancel dialog follows it.
				if(shareType == 1) {
					WXAPIInstance.getInstance().startFriendImageShare(shareContent, "", bitmap);
				} else {
					WXAPIInstance.getInstance().startFriendShare(shareTitle, shareContent, shareLink, bitmap, new WXAPIInstance.OnShareListener() {
						@Override
						public void onStartShare() {

						}

						@Override
						public void onShareError(String errMsg) {
							if (shareType == 0)
								buildHintDialog(getMartianActivity(), tipsTextSwitcher, "红包领取失败！", errMsg, 0);
							else if (shareType == 1)
								buildHintDialog(getMartianActivity(), tipsTextSwitcher, "好友添加失败！", errMsg, 0);
						}

						@Override
						public void onShareCancelled() {
							if (shareType == 0) {
								if (!reHint) {
									showSharePopwindow(getMartianActivity(), tipsTextSwitcher, 0, true, rcid, 0);
								} else {
									buildHintDialog((MartianActivity) activity, tipsTextSwitcher, "红包领取失败！", "必须分享才能领取该红包", 0);
								}
							} else if (shareType == 1)
								buildHintDialog(getMartianActivity(), tipsTextSwitcher, "收徒可以获得徒弟进贡", "感觉错过几个亿！", 0);
						}

						@Override
						public void onShareSuccess() {
							if (shareType == 0) {
								MartianConfigSingleton.getWXInstance().setLatestCoinsGrabTime();
								confirmRedpaperCard(rcid);
							} else if (shareType == 1)
								showSuccessGrabDialog(getMartianActivity(), tipsTextSwitcher, "分享成功", "等待好友激活", true);
							if (isTuiaShare)
								ATUmengUtil.onEvent(activity, "shared", "tuia");

							else if (shareType == 0)
								ATUmengUtil.onEvent(activity, "shared", "card_weixinfriend_header");
							else
								ATUmengUtil.onEvent(activity, "shared", "card_weixinfriend_header_invite");
						}
					});
				}
			} catch(Exception e) {

			}
		} else {
			// Without a usable bitmap every share type, including type 1, goes through
			// startFriendShare with the launcher icon and a listener.
			WXAPIInstance.getInstance().startFriendShare(shareTitle, shareContent,
				shareLink,
				R.drawable.ic_launcher,
				new WXAPIInstance.OnShareListener() {
					@Override
					public void onStartShare() {

					}

					@Override
					public void onShareError(String errMsg) {
						if(shareType == 0)
							buildHintDialog(getMartianActivity(), tipsTextSwitcher, "红包领取失败！", errMsg, 0);
						else if (shareType == 1)
							buildHintDialog(getMartianActivity(), tipsTextSwitcher, "好友添加失败！", errMsg, 0);
					}

					@Override
					public void onShareCancelled() {
						if(shareType == 0){
							if(!reHint) {
								showSharePopwindow(getMartianActivity(), tipsTextSwitcher, 0, true, rcid, 0);
							} else {
								buildHintDialog((MartianActivity)activity, tipsTextSwitcher, "红包领取失败！", "必须分享才能领取该红包", 0);
							}
						} else if(shareType == 1)
							buildHintDialog(getMartianActivity(), tipsTextSwitcher, "收徒可以获得徒弟进贡", "感觉错过几个亿！", 0);
					}

					@Override
					public void onShareSuccess() {
						if(shareType == 0) {
							MartianConfigSingleton.getWXInstance().setLatestCoinsGrabTime();
							confirmRedpaperCard(rcid);
						}
						else if(shareType == 1)
							showSuccessGrabDialog(getMartianActivity(), tipsTextSwitcher, "分享成功", "等待好友激活", true);

						if(isTuiaShare)
							ATUmengUtil.onEvent(activity, "shared", "tuia");

						else if (shareType == 0)
							ATUmengUtil.onEvent(activity, "shared", "card_weixinfriend");

						else
							ATUmengUtil.onEvent(activity, "shared", "card_weixinfriend_invite");
						}
				});
			}
	}

	/**
	 * 领取红包卡的最终结果的领取
	 */
	public void confirmRedpaperCard(final Long rcid) {
		// Last step of every grab path; the server decides what is actually received.
		MartianConfirmRedpaperCardGrabTask confirmRedpaperCardGrabTask = new MartianConfirmRedpaperCardGrabTask(getMartianActivity()) {

			@Override
			protected void onErrorResult(ErrorResult errorResult) {
				// Error code 1000 shows a "taken by nickname" hint with the help-request button
				// (type 2); other errors show the server message.
				if (errorResult.getErrorCode() == 1000) {
					buildHintDialog(getMartianActivity(), tipsTextSwitcher, "你的红包被" + nickname + "抢走了", "收徒有机会要回红包", 2);
				} else
					buildHintDialog(getMartianActivity(), tipsTextSwitcher, "红包领取失败！", errorResult.getErrorMsg(), 0);
				if(friendAdapter != null && friendAdapter.needRefresh()) {
					getRedpaperCards();
				}
			}

			@Override
			protected void showLoading(boolean loading) {
			}

			@Override
			public void onDataReceived(RCGrabUser rcGrabUser) {
				// The cached account gets the grabbed coins and any money added, then is stored
				// back; e.g. 120 coins plus 30 becomes 150, and a deposit of 500 plus 50 becomes
				// 550.
				if(rcGrabUser != null) {
					if (MartianConfigSingleton.getWXInstance().isLogin()) {
						MartianRPAccount rpAccount = MartianConfigSingleton.getWXInstance().rpUserMgr.getAccount();
						if(rpAccount != null) {
							int coins = rpAccount.getCoins();
							coins += rcGrabUser.getCoins();
							rpAccount.setCoins(coins);
							if (rcGrabUser.getMoney() > 0) {
								int deposit = rpAccount.getDeposit();
								deposit = deposit + rcGrabUser.getMoney();
								rpAccount.setDeposit(deposit);
							}
							MartianConfigSingleton.getWXInstance().rpUserMgr.setAccount(rpAccount);
						}
					}
					// Money shows the reward dialog; a coins-only result shows the message bar, or
					// a toast when none exists, and then refreshes the balance view.
					if (rcGrabUser.getMoney() > 0) {
						   showSuccessGrabDialog(getMartianActivity(), tipsTextSwitcher, "获得现金奖励", MoneyFormatter.formatMoney(rcGrabUser.getMoney()) + "元 + " + rcGrabUser.getCoins() + "金币", false);
					} else {
						if(mMessageBar != null)
								   mMessageBar.show("    金币奖励    " , "+" + rcGrabUser.getCoins());
						else
						    getMartianActivity().showToast("金币奖励 +" + rcGrabUser.getCoins() + "金币");

						updateCoinsStatus();
					}
				} else {
					buildHintDialog(getMartianActivity(), tipsTextSwitcher, "红包领取失败！", "领取失败，遇到未知问题", 0);
				}

				// Runs after both the success and null-result cases.
				if(friendAdapter != null && friendAdapter.needRefresh()) {
					getRedpaperCards();
				}
			}

		};
		confirmRedpaperCardGrabTask.getParams().setRcid(rcid);
		confirmRedpaperCardGrabTask.executeParallel();
	}

	/**
	 * 领红包成功后的弹框提示
	 * @param activity
	 * @param parentview
	 * @param hint1
	 * @param hint2
	 */
	public void showSuccessGrabDialog(final MartianActivity activity, final View parentview, final String hint1, final String hint2, final boolean isActivited) {
		// Same guards as the other builders but a 500 ms delay.
		if (activity == null || parentview == null || activity.isFinishing())
			return;
		parentview.postDelayed(new Runnable() {

			@Override
			public void run() {

				try {
					showSuccessDialog(activity, parentview, hint1, hint2, isActivited);
				} catch (Exception e) {
				}
			}
		}, 500);
	}

	public void showSuccessDialog(MartianActivity activity, View parentview, String hint1, String hint2, final boolean isActivited) {
		if (activity == null || parentview == null || activity.isFinishing())
			return;
		LayoutInflater inflater = (LayoutInflater) activity
			.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.martian_success_operation_dialog, null);

		final PopupWindow shareWindow = new PopupWindow(view, -1, -1);
		shareWindow.setFocusable(true);
		shareWindow.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0x60000000);
		shareWindow.setBackgroundDrawable(dw);
		shareWindow.showAtLocation(parentview, Gravity.CENTER, 0, 0);

		TextView bn_share = (TextView) view.findViewById(R.id.fr_success_known);
		TextView hint_1 = (TextView) view.findViewById(R.id.fr_success_hint1);
		TextView hint_2 = (TextView) view.findViewById(R.id.fr_success_hint2);
		hint_1.setText(hint1);
		hint_2.setText(MoneyFormatter.format(hint2, 40, 18));

		final View fr_close = view.findViewById(R.id.fr_close);
		// isActivited turns the button into a link to the active cards screen.
		if(isActivited)
		    bn_share.setText("去看看");
		fr_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareWindow.dismiss();
			}
		});

		bn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isActivited)
					startRedpaperCardsActive();
				shareWindow.dismiss();
			}
		});

		shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// The same conditional reload as the other popups.
				if(friendAdapter != null && friendAdapter.needRefresh()) {
					getRedpaperCards();
				}
			}
		});
	}

	/**
	 * 相关配置选项获取的函数
	 * @return
	 */
	public String getShareLink() {
		// Each getter reads the current options from redpaperMgr on every call, so option changes
		// take effect on the next share.
		return	MartianConfigSingleton.getWXInstance().redpaperMgr.getOptions().getShareLink();
	}

	public String getInviteShareLink() {
		return MartianConfigSingleton.getWXInstance().redpaperMgr.getOptions().getInviteShareLink();
	}

	/**
	 * Falls back to a fixed word when the user manager or user is missing.
	 */
	public String getNickName() {
		return MartianConfigSingleton.getWXInstance().rpUserMgr != null && MartianConfigSingleton.getWXInstance().rpUserMgr.getUser() != null
            ? MartianConfigSingleton.getWXInstance().rpUserMgr.getUser().getNickname() : "我";
	}

	public void startRedpaperCardsActive() {
		startActivity(MartianWXVirtualFriendRedpaperActiveActivity.class);
	}

	public boolean getEnableInviteLink() {
		return	MartianConfigSingleton.getWXInstance().redpaperMgr.getOptions().enableInviteLink();
	}

	public boolean getEnableTuiaShare() {
		return	MartianConfigSingleton.getWXInstance().redpaperMgr.getOptions().enableTuiaShare;
	}

	/**
	 * 以下是关于分享广告的获取与点击
	 */
	public void performAppTaskClick(final AppTask appTask) {
		if (appTask != null) {
			// ActivityUtils carries out the ad action; the listener logs clicks and shows a toast
			// when a download starts.
			ActivityUtils.performAppTaskClick(getMartianActivity(), appTask, new OnAppTaskActionListener() {
				@Override
				public void onAppTaskClick(AppTask appTask) {
					ATUmengUtil.onEvent(getMartianActivity(), "tuia", "float_redpaper_card");
				}

				@Override
				public void onAppTaskDownload(AppTask appTask) {
					showToast("已开始下载" + appTask.name);
				}

				@Override
				public void onAppTaskInstalled(AppTask appTask) {

				}

				@Override
				public void onAppTaskActivated(AppTask appTask) {

				}
			});
			// Picks the next ad after the click, which removes it from the list.
			fetchShareAds();
		}
	}

	/**
	 * 获取红包分享所需要的用户头像
	 */
	public void getHeaderBitmap() {
		// Downloads only when a user with a non-empty header exists, on an AsyncTask so the
		// network call stays off the main thread.
		final TimeUtil rpUserManager = TimeUtil.getInstance();
		if(rpUserManager != null && rpUserManager.getUser() != null) {
			if (!StringUtils.isEmpty(rpUserManager.getUser().getHeader())) {
				AsyncTask task = new AsyncTask() {
					@Override
					protected Object doInBackground(Object[] objects) {
						getBitmap(rpUserManager.getUser().getHeader());
						return null;
					}
				};
				task.execute();
			}
		}
	}

	/**
	 * The nested finally blocks close the stream and disconnect even when decoding throws; an
	 * IOException is swallowed and leaves bitmap unchanged, so shares use the launcher icon until
	 * a download succeeds.
	 */
	public void getBitmap(String src) {
		try {
			URL url = new URL(src);
			HttpURLConnection connection=(HttpURLConnection)url.openConnection();
			try {
				connection.setDoInput(true);
				connection.connect();
				InputStream input = connection.getInputStream();
				try {
					bitmap = BitmapFactory.decodeStream(input);
				} finally {
					input.close();
				}
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {

		}
	}

	/**
	 * 获取分享用的广告
	 */
	public void getShareAds() {
		// Screen height and width go to the ad task; when the list arrives it is stored, an ad is
		// picked and the float icon updated, while every other callback is empty.
		SMGetHeaderAdsTask task = new SMGetHeaderAdsTask(getMartianActivity().getScreenHeight(), getMartianActivity().getScreenWidth()) {

			@Override
			public void onAppTaskReceived(AppTaskList appTaskList) {
				mShareAppTaskList = appTaskList;
				fetchShareAds();
				updateFloatIcon();
			}

			@Override
			public void onSMAppTaskReceived(SMNativeAdsResult smAppTaskResult, AppTask moTask) {

			}

			@Override
			public void onNoSMAdsAppTask(AppTask moTask) {

			}

			@Override
			public void onResultError(ErrorResult errorResult) {
			}

			@Override
			protected void showLoading(boolean loading) {
			}
		};
		// testMode selects the test endpoint instead of the live one.
		if (ConfigSingleton.testMode) {
			task.execute("http://203.0.113.10/testredpaper/dv/get_tuia_share_ads.do");
		} else {
			task.execute("http://api.newsapp.example/redpaper/dv/get_tuia_share_ads.do");
		}
	}

	public void fetchShareAds() {
		// Only logged-in users pick an ad, and the pick may be null once the list is empty.
		if(MartianConfigSingleton.getWXInstance().isLogin()) {
			shareAppTask = getShareAppTask();
		}
	}

	/**
	 * 从广告列表中随机取出一个广告
	 * @return
	 */
	public AppTask getShareAppTask() {
		// Random pick with removal: with 3 ads and nextInt(3) = 1 the second ad is returned and 2
		// remain; a null or empty list returns null.
		AppTask shareAppTask = null;
		if (mShareAppTaskList != null && mShareAppTaskList.getApps().size() > 0) {
			int elem = random.nextInt(mShareAppTaskList.getApps().size());
			shareAppTask = mShareAppTaskList.getApps().get(elem);
			mShareAppTaskList.getApps().remove(elem); // 取出后从列表中移除
		}
		return shareAppTask;
	}

	Random random = new Random();

	/**
	 * 加载未激活的红包卡
	 */
	public void getUnactivedRedpaperCards() {
		// Logged-in users fetch type 0 page 0; otherwise the friend rule image shows and the strip
		// and its divider are hidden.
		if(MartianConfigSingleton.getWXInstance().isLogin() && getMartianActivity() != null && !getMartianActivity().isFinishing()) {
			MartianGetRedpaperCardsTask getRedpaperCardsTask = new MartianGetRedpaperCardsTask(getMartianActivity()) {
				@Override
				protected void onErrorResult(ErrorResult errorResult) {

				}

				@Override
				protected void showLoading(boolean loading) {
				}

				@Override
				public void onDataReceived(RedpaperCardList redpaperCardList) {
					if (redpaperCardList != null) {
						if (redpaperCardList.getRedpaperCards() != null) {
							setUnactivedRedpaperCards(redpaperCardList.getRedpaperCards());
						}
					}
				}
			};
			getRedpaperCardsTask.getParams().setType(0);
			getRedpaperCardsTask.getParams().setPage(0);
			getRedpaperCardsTask.executeParallel();
		} else {
			if (martian_redpaper_card_friend != null)
			    martian_redpaper_card_friend.setVisibility(View.VISIBLE);
			if(martian_rc_activeview != null)
				martian_rc_activeview.setVisibility(View.GONE);
			if(martian_rcline != null)
				martian_rcline.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置未激活红包卡
	 * @param redpaperCards
	 */
	private void setUnactivedRedpaperCards(List<RedpaperCard> redpaperCards) {
		// An empty or null list changes nothing, so the strip keeps whatever it showed before.
		if (redpaperCards == null || redpaperCards.size() == 0) { } else {
			unactivedRedpaperCardsAdapter = new MartianFriendRedpaperHorizontalAdapter(getMartianActivity());
			unactivedRedpaperCardsAdapter.addAll(redpaperCards);
			// With 10 or more cards a "more" tile goes right after them, and an "add friend" tile
			// is always last; e.g. 10 cards give indexes 0 to 9, "more" at 10, "add friend" at 11.
			if (redpaperCards.size() >= 10) {
				RedpaperCard redpaperCard = new RedpaperCard().init("http://t.cn/RXfaEEb", "更多红包", 0L);
				unactivedRedpaperCardsAdapter.add(redpaperCard);
			}
				if (redpaperCards.size() > 0) {
					RedpaperCard redpaperCard = new RedpaperCard().init("", "添加好友", 0L);
					unactivedRedpaperCardsAdapter.add(redpaperCard);
				}
			martian_rcline.setVisibility(View.VISIBLE);
			martian_redpaper_card_friend.setVisibility(View.GONE);
			martian_rc_activeview.setVisibility(View.VISIBLE);
			martian_rc_activeview.setAdapter(unactivedRedpaperCardsAdapter);
			martian_rc_activeview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					if(unactivedRedpaperCardsAdapter != null) {
						// The last index opens the invite dialog and index 10 opens the active
						// cards screen; any other index is handled as a card.
						if (i == unactivedRedpaperCardsAdapter.getCount() - 1) {
							buildInviteFriendDialog(getMartianActivity(), tipsTextSwitcher);
						} else if (i == 10){
							startRedpaperCardsActive();
						}
						else {
							RedpaperCard redpaperCard = unactivedRedpaperCardsAdapter.getItemRedpaperCard(i);
							if (redpaperCard != null) {
								if (redpaperCard.getActive() == 0) {
									// For a non-invitee the hint depends on whether the activation
									// deadline has passed; the invitee, or anyone when no user is
									// loaded, gets the activation dialog.
									if ((TimeUtil.getInstance().getUser() != null) && !redpaperCard.getInvitee().equals(TimeUtil.getInstance().getUser().getUid())) {
										if (TimeUtil.hasPassed(redpaperCard.getActiveDeadline()))
											buildHintDialog(getMartianActivity(), martian_rc_activeview, "红包卡已过期", "重新邀请好友", 1);
										else
											buildHintDialog(getMartianActivity(), martian_rc_activeview, "通知好友下载红包头条APP", "进入本页面进行激活", 1);
									} else
										buildActiviteDialog(getMartianActivity(), tipsTextSwitcher, redpaperCard.getActiveCoins(), redpaperCard.getRcid());
								} else {
									// An already active card shows a hint and reloads the strip so
									// it drops out.
									buildHintDialog(getMartianActivity(), martian_rc_activeview, "该红包卡已激活", "快去抢红包啦", 0);
									getUnactivedRedpaperCards();
								}
							}
						}
					}
				}
			});
			unactivedRedpaperCardsAdapter.notifyDataSetChanged();
		}
	}


	private void getLatestRedpaperCardGrabUser(long rcid) {
		// The loading hint stays up until a callback hides it, and any error is shown as "time not
		// reached".
		fr_loading_hint.setVisibility(View.VISIBLE);
		MartianGrabLatestRedpaperCardUserTask grabLatestRedpaperCardUserTask = new MartianGrabLatestRedpaperCardUserTask(getMartianActivity()) {
			@Override
			protected void onErrorResult(ErrorResult errorResult) {
				fr_loading_hint.setVisibility(View.GONE);
				buildHintDialog(getMartianActivity(), tipsTextSwitcher, "红包领取时间未到", "请您耐心等待~", 0);
			}

			@Override
			protected void showLoading(boolean loading) {
			}

			@Override
			public void onDataReceived(RCGrabUser rcGrabUser) {
				fr_loading_hint.setVisibility(View.GONE);
				if(rcGrabUser != null) {
					// Zero coins or no nickname shows nothing; the user's own nickname shows last
					// round's coins; anyone else is stored in nickname and named in a hint with
					// the help-request button.
					if (rcGrabUser.getCoins() == 0 || StringUtils.isEmpty(rcGrabUser.getNickname())) {

					} else if (getNickName().equals(rcGrabUser.getNickname())) {
						buildHintDialog(getMartianActivity(), tipsTextSwitcher, "红包领取时间未到", "上一轮您抢到" + rcGrabUser.getCoins() + "金币", 0);
					} else {
                        nickname = rcGrabUser.getNickname();
							buildHintDialog(getMartianActivity(), tipsTextSwitcher, "你的红包被" + nickname + "抢走了", "增加好友有机会要回红包", 2);
					}
				}

			}

		};
		grabLatestRedpaperCardUserTask.getParams().setRcid(rcid);
		grabLatestRedpaperCardUserTask.executeParallel();
	}

	private void getRedpaperCardUsers() {
		MartianRedpaperCardGrabUsersTask redpaperCardGrabUsersTask = new MartianRedpaperCardGrabUsersTask() {
			@Override
			public void onResultError(ErrorResult errorResult) {

			}

			@Override
			protected void showLoading(boolean loading) {
				}

			@Override
			public void onDataReceived(RCGrabUserList rcGrabUserList) {
			if (rcGrabUserList != null) {
				// An empty list returns before any view changes.
				if (rcGrabUserList.getRcGrabUsers().size() == 0) {
					return;
				}
				martian_tips_view.setVisibility(View.VISIBLE);
				fr_user_header.setVisibility(View.VISIBLE);
				String[] tipSwitcher = new String[rcGrabUserList.getRcGrabUsers().size()];
				for (int i = 0; i < rcGrabUserList.getRcGrabUsers().size(); i++) {
					RCGrabUser rcGrabUser = rcGrabUserList.getRcGrabUsers().get(i);
					// Building stops at the first null grabber, and entries with empty nicknames
					// stay null in the array.
					if(rcGrabUser == null)
						break;
					if(!StringUtils.isEmpty(rcGrabUser.getNickname()))
						tipSwitcher[i] = rcGrabUser.getNickname() + " 抢到了微信好友" + MoneyFormatter.formatMoney(rcGrabUser.getMoney()) + "元红包，运气爆棚！";
				}
				tipsTextSwitcher.setTexts(tipSwitcher);
				// The lines rotate every 5000 ms.
				Switcher switcher = new Switcher(tipsTextSwitcher, 5000);
				switcher.start();
				}
			}
		};
		redpaperCardGrabUsersTask.executeParallel();
	}

	/**
	 * 加载提现的信息流
	 */
	public void getAllWithdrawOrders() {
		// The outer check skips the request once loaded; the inner one keeps only the first result
		// when a second onStart fires before the first request returns.
		if (tipSwitcher == null) {
			MartianGetAllWithdrawOrdersTask martianGetWithdrawOrdersTask = new MartianGetAllWithdrawOrdersTask() {
				@Override
				public void onResultError(ErrorResult errorResult) {

				}

				@Override
				protected void showLoading(boolean loading) {
				}

				@Override
				public void onDataReceived(RPWithdrawOrderList rpWithdrawOrderList) {
					if (rpWithdrawOrderList != null) {
						if (rpWithdrawOrderList.getWithdrawOrders().size() == 0) {
							return;
						}
						martian_tips_view.setVisibility(View.VISIBLE);
						fr_user_header.setVisibility(View.VISIBLE);
						if (tipSwitcher == null) {
							tipSwitcher = new String[rpWithdrawOrderList.getWithdrawOrders().size()];
							for (int i = 0; i < rpWithdrawOrderList.getWithdrawOrders().size(); i++) {
								RPWithdrawOrder rpWithdrawOrder = rpWithdrawOrderList.getWithdrawOrders().get(i);
								// As with grabbers, building stops at the first null order and
								// empty nicknames leave null slots.
								if (rpWithdrawOrder == null)
									break;
								if (!StringUtils.isEmpty(rpWithdrawOrder.getNickname()))
									tipSwitcher[i] = TimeUtil.formatNickname(rpWithdrawOrder.getNickname()) + " 提现了" + MoneyFormatter.formatMoney(rpWithdrawOrder.getMoney()) + "元现金到支付宝  点击查看>";
							}
							tipsTextSwitcher.setTexts(tipSwitcher);
							// The lines rotate every 3000 ms.
							Switcher switcher = new Switcher(tipsTextSwitcher, 3000);
							switcher.start();
						}
					}
				}

			};
			martianGetWithdrawOrdersTask.executeParallel();
		}
	}

	private void getRpAccount() {
		MartianGetRpAccountTask task = new MartianGetRpAccountTask(getMartianActivity()) {
			@Override
			protected void onErrorResult(ErrorResult errorResult) {
			}

			@Override
			protected void showLoading(boolean loading) {
			}

			@Override
			public void onDataReceived(MartianRPAccount rpAccount) {
				// The account is stored only when both it and the user manager exist, but
				// updateCoinsStatus runs either way.
				if (rpAccount != null && MartianConfigSingleton.getWXInstance().rpUserMgr != null) {
					MartianConfigSingleton.getWXInstance().rpUserMgr.setAccount(rpAccount);
				}
				updateCoinsStatus();
			}
		};
		task.executeParallel();
	}

	/**
	 * 评分提示弹框
	 * @param activity
	 * @param parentview
	 */
	public void buildDateDialog(final MartianActivity activity, final View parentview) {
		// Same 200 ms delayed show as the other builders.
		if (activity == null || parentview == null || activity.isFinishing())
			return;
		parentview.postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					showRateDialog(activity, parentview);
				} catch (Exception e) {
				}
			}
		}, 200);
	}

	public void showRateDialog(MartianActivity activity, View parentview) {
		if (activity == null || parentview == null || activity.isFinishing())
			return;
		LayoutInflater inflater = (LayoutInflater) activity
			.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.martian_rate_hint_dialog, null);

		final PopupWindow shareWindow = new PopupWindow(view, -1, -1);
		shareWindow.setFocusable(true);
		shareWindow.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0x60000000);
		shareWindow.setBackgroundDrawable(dw);
		shareWindow.showAtLocation(parentview, Gravity.CENTER, 0, 0);

		TextView bn_rate = (TextView) view.findViewById(R.id.fr_gotorate);

		final View fr_close = view.findViewById(R.id.fr_close);
		fr_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareWindow.dismiss();
			}
		});

		bn_rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The rate button opens the store through AppRater and marks the user as rated, so
				// -3 cards stop opening this dialog.
				AppRater.setMarket(new GoogleMarket());
				AppRater.rateNow(getMartianActivity());
				MartianConfigSingleton.getWXInstance().setAsRated();
				shareWindow.dismiss();
			}
		});

		shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if(friendAdapter != null && friendAdapter.needRefresh()) {
					getRedpaperCards();
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismisses the message bar along with the view it belongs to.
		if (mMessageBar != null) {
			mMessageBar.dismiss();
		}
	}

	/**
	 * Same run-count threshold as the grid adapter flag: more than 2 runs.
	 */
	public boolean canGiveAppwallTask() {
		return MartianConfigSingleton.getWXInstance().getRunTimes() > 2;
	}

	/**
	 * 获取appwall的任务
	 */
	public void getAppWallTask(final Long rcid) {
		// Logged out, nothing happens and the grab is not confirmed; logged in, errors or a null
		// task confirm the grab directly, so it is not lost.
		if(MartianConfigSingleton.getWXInstance().isLogin()) {
			confrimRcid = rcid;
			MartianFetchAppwallTask martianFetchAppwallTask = new MartianFetchAppwallTask(getMartianActivity()) {
				@Override
				protected void onErrorResult(ErrorResult errorResult) {
					if(confrimRcid > 0l)
						confirmRedpaperCard(confrimRcid);
				}

				@Override
				protected void showLoading(boolean loading) {
				}

				@Override
				public void onDataReceived(MartianAppwallTask martianAppTask) {
					if (martianAppTask == null) {
						if(confrimRcid > 0l)
							confirmRedpaperCard(confrimRcid);
					} else {
                        appwallTask = martianAppTask;
						giveAppwallTask();
					}
				}

			};
			martianFetchAppwallTask.executeParallel();
		}
	}

	/**
	 * 领取appwall任务
	 */
	public void giveAppwallTask() {
	    // A null task confirms directly; otherwise the offer dialog shows.
	    if (appwallTask == null) {
			if (confrimRcid > 0l)
				confirmRedpaperCard(confrimRcid);
		} else {
			String desc;
			String title;
			String btnName;
			// Web-page tasks use the server title and description; app tasks build them from the
			// app name and reward, e.g. money 200 with 10 coins gives formatMoney(200) plus "10"
			// coins, and zero money gives "+10" coins.
			if (appwallTask.getIsWebPage()) {
				desc = appwallTask.getDesc();
				title = appwallTask.getTitle();
				btnName = "去领取";
			} else {
				desc = "下载试用【" + appwallTask.getApp().getName() + "】，完成任务即可领取";
				if (appwallTask.getMoney() > 0)
					title = MoneyFormatter.formatMoney(appwallTask.getMoney()) + "元 + " + appwallTask.getCoins() + "金币";
				else
					title = "+" + appwallTask.getCoins() + "金币";
				btnName = "领取任务";
			}
			showAppwallTaskDialog(getMartianActivity(), tipsTextSwitcher, title, desc, btnName);
		}
	}

	public void claimAppwallTask() {
		if (appwallTask != null) {
			// The "claiming" and error toasts show only for app tasks.
			if (!appwallTask.getIsWebPage()) {
				showToast("领取任务中");
			}
			MartianClaimAppwallTask martianClaimAppwallTask = new MartianClaimAppwallTask(getMartianActivity()) {
				@Override
				protected void onErrorResult(ErrorResult errorResult) {
					if (!appwallTask.getIsWebPage()) {
						showToast("任务领取失败：" + errorResult.getErrorMsg());
					}
					if(confrimRcid > 0l)
						confirmRedpaperCard(confrimRcid);
				}

				@Override
				protected void showLoading(boolean loading) {
				}

				@Override
				public void onDataReceived(MartianAppwallTask martianAppwallTask) {
					// A null response or an error confirms the held card; a web-page success does
					// nothing more here.
					if (martianAppwallTask == null) {
						if(confrimRcid > 0l)
							confirmRedpaperCard(confrimRcid);
					} else {
						appwallTask = martianAppwallTask;
		                if (!appwallTask.getIsWebPage()) {
							// For app tasks the entrance becomes visible and the task list opens
							// with the claimed task.
							fr_appwall_entrance.setVisibility(View.VISIBLE);
							MartianConfigSingleton.getWXInstance().isActivited("APPWALL_TASK");
							showToast("任务领取成功");
							MartianAppwallTaskListActivity.startAppwallTaskListActivity(getMartianActivity(), appwallTask);
						}
					}
				}

			};
			//如果是appTask
			if (appwallTask.getApp() != null || appwallTask.getIsWebPage()) {
				// Web-page tasks count as installed; app tasks are checked by package name. When
				// there is no app and no web page, no installed value is set.
				boolean installed = appwallTask.getIsWebPage() ? true : ActivityUtils.isAppInstalled(getMartianActivity(), appwallTask.getApp().getPackageName());
				martianClaimAppwallTask.getParams().setInstalled(installed);
			}
			martianClaimAppwallTask.getParams().setAwid(appwallTask.getAwid());
			martianClaimAppwallTask.executeParallel();
		}
	}

	public void showAppwallTaskDialog(MartianActivity activity, View parentview, String title, String desc, String btnName) {
		if (activity == null || parentview == null || activity.isFinishing())
			return;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.martian_appwall_task_dialog, null);
		final PopupWindow shareWindow = new PopupWindow(view, -1, -1);
		shareWindow.setFocusable(true);
		shareWindow.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0x60000000);
		shareWindow.setBackgroundDrawable(dw);
		// Unlike the other popups this one is anchored to the top of the screen.
		shareWindow.showAtLocation(parentview, Gravity.TOP, 0, 0);
        CircleImageView tv_account_image = (CircleImageView)view.findViewById(R.id.tv_account_image);
		if(appwallTask.getApp() != null)
			MartianConfigSingleton.displayImage(appwallTask.getApp().getIconUrl(), tv_account_image, new int[] {R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher});
		Button task_grab = (Button)view.findViewById(R.id.task_grab);
		TextView hint_1 = (TextView) view.findViewById(R.id.appwall_coins);
		TextView appwall_hint = (TextView) view.findViewById(R.id.appwall_hint);
		hint_1.setText(title);
		appwall_hint.setText(desc);
		task_grab.setText(btnName);

		final View fr_close = view.findViewById(R.id.fr_close);
		// Closing only dismisses; no claim or confirm is sent, so the held card stays unconfirmed.
		fr_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareWindow.dismiss();
			}
		});

		task_grab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A web-page task is opened first, then the claim is sent for either kind.
				if (appwallTask.getIsWebPage()) {
					ActivityUtils.performAppwallTaskClick(getMartianActivity(), appwallTask, false, new OnAppTaskActionListener() {
						@Override
						public void onAppTaskClick(AppTask appTask) {

						}

						@Override
						public void onAppTaskDownload(AppTask appTask) {

						}

						@Override
						public void onAppTaskInstalled(AppTask appTask) {

						}

						@Override
						public void onAppTaskActivated(AppTask appTask) {

						}
					});
				}
				claimAppwallTask();
				shareWindow.dismiss();
			}
		});
		shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

            }
		});
	}

	public void startQQFriendShare() {
		// Stops if detached or finishing; success shows a dialog and logs an analytics event,
		// while cancel and error show toasts.
		if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
			return;
		}
        String shareTitle = TimeUtil.getShareTitle();
        String shareContent = TimeUtil.getShareDesc();
        String shareLink = MartianConfigSingleton.getWXInstance().redpaperMgr.getOptions().getPhoneInviteShareLink();
        String imageUrl = "https://wx4.sinaimg.cn/mw690/88f0931agy1flisrt72jcj2040040q31.jpg";
		ShareContentUtils.startQQFriendShare(getMartianActivity(), imageUrl, shareTitle,shareContent, shareLink, new ShareContentUtils.OnShareStatusListener() {
			@Override
			public void onShareSuccess() {
				showSuccessGrabDialog(getMartianActivity(), tipsTextSwitcher, "邀请成功", "等待好友激活",false);
				ATUmengUtil.onEvent(getMartianActivity(), "shared", "qzone_invite");
			}

			@Override
			public void onShareCancelled() {
				showToast("邀请取消");
			}

			@Override
			public void onShareError(int errcode, String errMsg) {
				showToast("邀请失败：" + errMsg.toString());
			}
		});
	}

	public void startQzoneShare() {
		// Same flow as startQQFriendShare, including the same analytics label, but sent to Qzone.
		if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
			return;
		}
        String shareTitle = TimeUtil.getShareTitle();
        String shareContent = TimeUtil.getShareDesc();
        String shareLink = MartianConfigSingleton.getWXInstance().redpaperMgr.getOptions().getPhoneInviteShareLink();
        String imageUrl = "https://wx4.sinaimg.cn/mw690/88f0931agy1flisrt72jcj2040040q31.jpg";
		ShareContentUtils.startQzoneShare(getMartianActivity(), imageUrl, shareTitle,shareContent, shareLink, new ShareContentUtils.OnShareStatusListener() {
			@Override
			public void onShareSuccess() {
				showSuccessGrabDialog(getMartianActivity(), tipsTextSwitcher, "邀请成功", "等待好友激活",false);
				ATUmengUtil.onEvent(getMartianActivity(), "shared", "qzone_invite");
			}

			@Override
			public void onShareCancelled() {
				showToast("邀请取消");
			}

			@Override
			public void onShareError(int errcode, String errMsg) {
				showToast("邀请失败：" + errMsg.toString());
			}
		});
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with request code 10104 are handed to QQAPIInstance; other codes go only to the
		// superclass.
		if (requestCode == 10104) {
			QQAPIInstance.getInstance().setQQActivityResult(requestCode, resultCode, data);
		}
	}
}

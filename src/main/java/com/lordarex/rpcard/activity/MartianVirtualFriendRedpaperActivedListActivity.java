/*
 * Lists red-packet cards still waiting for activation, page by page, and hosts the popups and
 * WeChat share actions around them. onStart triggers the first load through showLoadingState and
 * loadPage, which run a cards loader with type 0 and the current page. Results arrive in
 * bindCards, which creates the adapter once and appends to it afterwards, while updateFooterText
 * turns isAllLoaded and the adapter's count into the footer text. The activate, share and success
 * dialogs can each be shown directly or through a post method that delays the show on the anchor
 * view. Subclasses supply the share URLs, title, card id and the reactions to loaded, changed and
 * user events.
 */
package com.lordarex.rpcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpcard.R;
import com.lordarex.rpcard.adapter.RedpaperActiveAdapter;
import com.lordarex.rpcard.authtask.ActiveRedpaperCardTask;
import com.lordarex.rpcard.authtask.RedpaperCardsLoader;
import com.lordarex.rpcard.request.auth.MartianActiveRedpaperCardParams;
import com.lordarex.rpcard.request.auth.MartianGetRedpaperCardsParams;
import com.lordarex.rpcard.response.RedpaperCard;
import com.maritan.libweixin.WeixinShareManager;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public abstract class MartianVirtualFriendRedpaperActivedListActivity extends MartianActivity {

	/**
	 * Page number set on each cards request; it starts at 0.
	 */
	int page = 0;
	/**
	 * Once true, loadPage refreshes only the footer and issues no further request.
	 */
	boolean isAllLoaded = false;
	/**
	 * While true, showLoadingState returns at once, leaving the footer text alone and starting no
	 * load.
	 */
	boolean isLoading = false;
	ListView cardListView;
	LinearLayout loadingView;
	private TextView hintText;
	/**
	 * Null until the first bindCards call. onStart and updateFooterText treat null as nothing
	 * shown yet.
	 */
	RedpaperActiveAdapter cardAdapter;

	/**
	 * Filled by downloadBitmap. When it is null or recycled, both share methods send the launcher
	 * icon instead.
	 */
	private Bitmap shareBitmap;
	
	/**
	 * This runs during field initialization, so a subclass's getShareTitle executes before that
	 * subclass's own field initializers. Each share method later overwrites the value.
	 */
	public String shareContent = getShareTitle()
			+ "刚刚偷走了你一个现金红包，赶快抢回来！！！";
	public String shareDesc = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.martian_activity_redpaper_card_unactived);
		
		setBackable(true);
		
		setBackable(true);
		// The title and the share button sit inside the action_bar view, so they are looked up
		// from it.
		View actionBar = findViewById(R.id.action_bar);
		TextView titleText = (TextView) actionBar
				.findViewById(R.id.tv_red_reading_title);
		titleText.setText("待激活红包卡");
		TextView shareButton = (TextView) actionBar.findViewById(R.id.actionbar_share);
		shareButton.setText("添加好友");
		
		loadingView = (LinearLayout) findViewById(R.id.fr_loading_hint);
		cardListView = (ListView) findViewById(R.id.friend_redpaper_unactived_gridview);
		
		// The footer is added here, before bindCards sets the adapter, because ListView on older
		// Android versions accepts footers only before setAdapter.
		View footerView = getLayoutInflater().inflate(R.layout.martian_list_footer_view, null);
		hintText = (TextView)footerView.findViewById(R.id.tv_footer_text);
		
		cardListView.addFooterView(footerView);
		footerView.setOnClickListener(new ActiveListClickListener(this));
		cardListView.setOnScrollListener(new ListScrollListener(this));

		// Only the header image is fetched here; the card list starts loading from onStart.
		loadUserProfile();
	}


	
	/**
	 * Starts HeaderLoadTask only when an RPAuth instance exists, has auth info, and has a
	 * non-empty header string. Otherwise nothing is fetched and shareBitmap keeps its value.
	 */
	public void loadUserProfile(){
		RPAuth auth = RPAuth.getInstance();
		if (auth != null && auth.getAuthInfo() != null) {
			if (!StringUtils.isEmpty(auth.getAuthInfo().getHeader())) {
				new HeaderLoadTask(this, auth).execute();
			}
		}
	}
	
	/**
	 * Blocking HTTP fetch on the calling thread that decodes the body into shareBitmap. On an
	 * IOException, shareBitmap keeps its previous value. decodeStream yields null for undecodable
	 * data, which the share methods treat as no image. The finally block closes the stream and the
	 * connection whatever the outcome.
	 */
	public void downloadBitmap(String picUrl) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(picUrl).openConnection();
			conn.setDoInput(true);
			conn.connect();
			in = conn.getInputStream();
			shareBitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		
	}

	@Override
	protected void onStart() {

		// The load happens only before the first page is bound, so returning to the screen later
		// keeps the existing list.
		if (cardAdapter == null) {
			showLoadingState();
		}
		super.onStart();
	}

	public void showLoadingState() {
		if (isLoading) {
			return;
		}
		hintText.setText("努力加载中...");
		
		loadPage();
	}

	public void loadPage() {
		// After everything is loaded, no further request goes out; the footer shows either the
		// all-loaded text or the empty text.
		if(isAllLoaded){
			updateFooterText();
		}else {
			// The callback object is itself the task. Its params get type 0 and the current page
			// before executeParallel.
			RedpaperCardsLoader task = new RedpaperCardListCallback(this, this);
			((MartianGetRedpaperCardsParams)task.getParams()).setType(0);
			((MartianGetRedpaperCardsParams)task.getParams()).setPage(page);
			task.executeParallel();
		}
	}

	/**
	 * Appends a page of cards and notifies the list. On the first call it also creates the adapter
	 * and attaches it. Example: a first page of 10 cards creates the adapter with 10; a second
	 * page of 10 brings it to 20.
	 */
	void bindCards(List<RedpaperCard> cards) {

		if (cardAdapter == null) {
			cardAdapter = new RedpaperActiveAdapter(
					this,
					new RedpaperCardClickListener(this));
			cardAdapter.addCards(cards);
			cardListView.setAdapter(cardAdapter);
		} else {
			cardAdapter.addCards(cards);
		}
		cardAdapter.notifyDataSetChanged();
	}

	final void updateFooterText(){
		// Example: with no adapter, or with zero cards, the footer shows the empty text even while
		// isAllLoaded is false. With 5 cards it shows all-loaded or tap-for-more, depending on
		// isAllLoaded.
		if (cardAdapter == null || cardAdapter.getCount() == 0) {
			hintText.setText("没有待激活的红包卡");
		}else {
			if (isAllLoaded) {
				hintText.setText("已全部加载");
			}else {
				hintText.setText("点击加载更多");
			}
		}
	}
	
	public void onBackClick(View view) {
		finish();
	}
	
	public void onShareClick(View view){
		showInvitePopup(this,cardListView);
	}

	/**
	 * Sends the activation request for the card id in parallel; ActivateCardCallback handles the
	 * outcome.
	 */
	public void activateCard(final Long rcid) {
		ActiveRedpaperCardTask task = new ActivateCardCallback(this, this);
		((MartianActiveRedpaperCardParams) task.getParams()).setRcid(rcid);
		task.executeParallel();
	}

	/**
	 * Shows a full-screen focusable popup centred over the anchor, with two share choices and a
	 * close view. Each listener receives the popup so it can dismiss it.
	 */
	public void showInvitePopup(final MartianActivity activity, View anchorView) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.martian_invite_friend_dialog,
				null);
		final PopupWindow popupWindow = new PopupWindow(layout,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set because PopupWindow on older Android versions ignores
		// outside touches without one.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x60000000));
		popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);

		final View shareFriendView = layout.findViewById(R.id.fr_share_friend);
		final View shareCircleView = layout.findViewById(R.id.fr_share_circle);
		final View closeView = layout.findViewById(R.id.fr_invite_close);

		closeView.setOnClickListener(new CancelPopupClickListener(this,
				popupWindow));

		shareCircleView.setOnClickListener(new ShareWeixinClickListener(this,
				popupWindow));

		shareFriendView.setOnClickListener(new ShareFriendClickListener(this,
				popupWindow));

		popupWindow.setOnDismissListener(new EmptyDismissListener2(this));
	}

	public abstract void showSharePopupWindow(View anchor);
	
	/**
	 * Shares to a WeChat session. type 1 picks the circle image URL; any other type uses the share
	 * image URL. The description always repeats the text.
	 */
	public void shareToFriends(final Activity activity, boolean cancelable,
			Long cardId, int type) {

		String image = getShareImageUrl();
		if (type == 1) {
			image = getCircleImageUrl();
		}
		if(!isOwnCard()){
			// Example: with uid 42 the text is the invite-code label, 42, a space and the share
			// URL. With no uid it is a single space followed by the URL.
			shareContent = getInviteCodeText() + " " + getShareUrl();
		}else {
			shareContent = getShareUrl();
		}
		shareDesc = shareContent;
		
		// A null or recycled bitmap goes straight to the icon variant, which reports to
		// FriendAddShareCallback; the bitmap variant reports to FriendAddCallback.
		if (shareBitmap==null || shareBitmap.isRecycled()) {
			WeixinShareManager.getInstance().shareToSession(shareContent,
					shareDesc, image, R.drawable.ic_launcher,
					new FriendAddShareCallback(this));
		}else {
			// An exception from the bitmap share falls back to the launcher icon.
			try {
				WeixinShareManager.getInstance().shareToSession(shareContent,
						shareDesc, image, shareBitmap,
						new FriendAddCallback(this));
			} catch (Exception e) {
				WeixinShareManager.getInstance().shareToSession(shareContent,
						shareDesc, image, R.drawable.ic_launcher,
						new FriendAddShareCallback(this));
			}
		}
	}

	
	public abstract String getShareUrl();
	/**
	 * Shares to the WeChat timeline, using the share URL as the text. The description is the
	 * invite-code line for another user's card when a uid is known, and a fixed slogan otherwise.
	 * Image choice by type matches shareToFriends.
	 */
	public void shareToTimeline(final Activity activity, boolean cancelable,
			Long cardId, int type) {

		String image = getShareImageUrl();
		if (type == 1) {
			image = getCircleImageUrl();
		}
		shareContent = getShareUrl();
		if (!isOwnCard() && !StringUtils.isEmpty(getInviteCodeText())) {
			shareDesc = getInviteCodeText();
		}else {
			shareDesc = "天天过大年";
		}
		
		// Uses the same fallback as shareToFriends, with FriendShareCallback for the icon variant
		// and FriendInviteCallback for the bitmap variant.
		if (shareBitmap==null || shareBitmap.isRecycled()) {
			WeixinShareManager.getInstance().shareToTimeline(shareContent,
					shareDesc, image, R.drawable.ic_launcher,
					new FriendShareCallback(this));
		}else {
			try {
				WeixinShareManager.getInstance().shareToTimeline(shareContent,
						shareDesc, image, shareBitmap,
						new FriendInviteCallback(this));
			} catch (Exception e) {
				WeixinShareManager.getInstance().shareToTimeline(shareContent,
						shareDesc, image, R.drawable.ic_launcher,
						new FriendShareCallback(this));
			}
		}
	}
	
	
	/**
	 * Returns the invite-code label followed by the uid. It returns an empty string when the auth
	 * instance, auth info or uid is missing, and shareToTimeline checks for that empty result to
	 * choose its slogan.
	 */
	private String getInviteCodeText() {
		RPAuth auth = RPAuth.getInstance();
		if(auth != null && auth.getAuthInfo() != null && auth.getAuthInfo().getUid()!=null){
			return "邀请码：" + auth.getAuthInfo().getUid().toString();
		}
		return "";
	}
	
	public abstract boolean isOwnCard();

	/**
	 * Posts fixed text to the timeline with the share image URL and the launcher icon.
	 * NotifyFriendCallback receives both this activity and the given one.
	 */
	public void shareActivateHint(final Activity activity) {
		String image = getShareImageUrl();
		WeixinShareManager.getInstance().shareToTimeline("咱俩的红包卡已生成，快去激活一下",
				"gogogo", image, R.drawable.ic_launcher,
				new NotifyFriendCallback(this, activity));
	}

	public abstract String getShareImageUrl();
	public abstract String getCircleImageUrl();
	
	/**
	 * Hands all arguments to DelayedFriendActionRunnable, queued on the anchor view to run after
	 * 200 ms. A null anchor schedules nothing.
	 */
	public void postActivatePopup(final MartianActivity activity,
			View anchorView, final int cost, final Long rcid) {
		if (anchorView == null) {
			return;
		}
		anchorView.postDelayed(new DelayedFriendActionRunnable(this,
				activity, anchorView, cost, rcid), 200);
	}

	public void showActivatePopup(final MartianActivity activity,
			View anchorView, final int cost, final Long rcid) {
		// isFinishing is checked at show time because a delayed call can arrive after finish.
		if (anchorView == null || isFinishing()) {
			return;
		}
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(
				R.layout.martian_activite_hint_dialog, null);
		final PopupWindow popupWindow = new PopupWindow(layout,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x60000000));
		popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);

		final View activeView = layout.findViewById(R.id.fr_active);
		TextView activeString = (TextView) layout
				.findViewById(R.id.fr_active_string);
		// Example: a cost of 50 puts 50 into the activation-cost sentence.
		activeString.setText("激活该红包卡需消费" + cost + "金币");

		View closeBtn = layout.findViewById(R.id.fr_close);
		closeBtn.setOnClickListener(new ClosePopupClickListener(this,
				popupWindow));

		// The confirm listener gets rcid and the popup; the close listener gets only the popup.
		activeView
				.setOnClickListener(new ConfirmPopupClickListener(this, rcid,
						popupWindow));

		popupWindow.setOnDismissListener(new PopupDismissListener(this));
	}

	public void postSharePopup(final MartianActivity activity,
			View anchorView, final String shareString,
			final String shareActionString, final boolean cancellable,
			final boolean allowCancelNotify) {
		// Unlike postActivatePopup, this also skips scheduling while the activity is finishing.
		if (anchorView == null || isFinishing()) {
			return;
		}

		anchorView.postDelayed(new DelayedPopupRunnable(this,
				activity, anchorView, shareString, shareActionString,
				cancellable, allowCancelNotify), 200);
	}

	public void showSharePopup(final MartianActivity activity,
			final View anchorView, final String shareString,
			final String shareActionString, final boolean cancellable,
			final boolean allowCancelNotify) {
		if (anchorView == null || isFinishing()) {
			return;
		}
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.martian_share_hint_dialog, null);
		final PopupWindow popupWindow = new PopupWindow(layout,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x60000000));
		popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);

		TextView okView = (TextView) layout.findViewById(R.id.fr_known);

		TextView shareString1 = (TextView) layout.findViewById(R.id.fr_hint_title);
		TextView shareString2 = (TextView) layout.findViewById(R.id.fr_hint_string);

		shareString1.setText(shareString);
		shareString2.setText(shareActionString);

		// cancellable replaces the confirm label with the notify-friend text; otherwise the
		// layout's own label stays. Both flags go to the confirm listener.
		if (cancellable) {
			okView.setText("通知好友");
		}

		View closeBtn = layout.findViewById(R.id.fr_close);
		closeBtn.setOnClickListener(new PopupDismissClickListener(this,
				popupWindow));

		okView.setOnClickListener(new PopupConfirmClickListener2(this,
				popupWindow, cancellable, allowCancelNotify));

		popupWindow.setOnDismissListener(new PopupDismissListener2(this));
	}

	public void postSuccessPopup(final MartianActivity activity,
			View anchorView, final String shareString,
			final String shareActionString) {
		if (anchorView == null || isFinishing()) {
			return;
		}

		// This waits 500 ms rather than the 200 ms used by the other post methods.
		anchorView.postDelayed(new DelayedFriendNotifyRunnable(this,
				activity, anchorView, shareString, shareActionString), 500);
	}

	public void showSuccessPopup(final MartianActivity activity,
			final View anchorView, final String shareString,
			final String shareActionString) {
		if (anchorView == null || isFinishing()) {
			return;
		}
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(
				R.layout.martian_success_operation_dialog, null);
		final PopupWindow popupWindow = new PopupWindow(layout,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x60000000));
		popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);

		View okView = layout.findViewById(R.id.fr_success_known);

		TextView shareString1 = (TextView) layout
				.findViewById(R.id.fr_success_hint1);
		TextView shareString2 = (TextView) layout
				.findViewById(R.id.fr_success_hint2);

		shareString1.setText(shareString);
		shareString2.setText(shareActionString);

		View closeBtn = layout.findViewById(R.id.fr_close);
		closeBtn.setOnClickListener(new DismissPopupClickListener2(this,
				popupWindow));

		okView.setOnClickListener(new HidePopupClickListener(this,
				popupWindow));

		popupWindow.setOnDismissListener(new ListDismissListener(this));
	}

	public abstract long getCardId();

	public abstract String getShareTitle();
	
	public abstract void onRedpaperLoaded();

	public abstract void onRedpaperChanged();
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 10001 with RESULT_OK reloads the current page and, when an RPAuth
		// instance exists, calls onUserChanged. Every result still reaches the superclass.
		if (requestCode == 10001) {
			if (resultCode == RESULT_OK) {
				loadPage();
				if(RPAuth.getInstance()!=null){
					onUserChanged();
				}
			}
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}

	public abstract void onUserChanged() ;
	
}

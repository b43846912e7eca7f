/*
 * Account screen fragment: it shows the user's avatar, nickname and coin and money balances, and
 * binds each menu row to a screen, web page or dialog. It also shows a banner carousel of
 * server-side activities that pages itself every 3000 ms. onCreateView binds every view, starts
 * the activity-list fetch, and then either requests a fresh account (logged in) or renders the
 * logged-out state at once. The fetched list flows through initHeaderPager, which builds the
 * pages, dots and timer, and through pushActivity, which may pop one dialog. handler, runnable and
 * isStop are shared by the pager listener, the timer methods and the lifecycle callbacks; the
 * handler exists only after startTimer has run once.
 */
package com.lordarex.hbnews.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.maritan.util.StringUtil;
import com.lordarex.appwall.request.auth.MartianPlaymyAppwallParams;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.activity.MartianAboutActivity;
import com.lordarex.hbnews.activity.MartianAccountDetailActivity;
import com.lordarex.hbnews.activity.MartianCoinsIncomeActivity;
import com.lordarex.hbnews.activity.MartianFriendRuleActivity;
import com.lordarex.hbnews.activity.MartianMissionCenterActivity;
import com.lordarex.hbnews.activity.MartianMoneyIncomeActivity;
import com.lordarex.hbnews.activity.MartianQuestionActivity;
import com.lordarex.hbnews.activity.MoneyRankListActivity;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.utils.UmengUtil;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.WebViewActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.fragment.MartianFragment;
import com.lordarex.libnews.response.RPActivity;
import com.lordarex.libnews.response.RPActivityList;
import com.lordarex.libnews.task.MartianGetActivityListTask;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.utils.MartianAccountUtils;
import com.lordarex.rpcard.utils.MartianLoginActivityBuilder;
import com.ta.utdid2.android.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.codechimp.apprater.AppRater;
import org.codechimp.apprater.GoogleMarket;

public class MartianAccountFragment extends MartianFragment implements
        View.OnClickListener {
	
	private CircleImageView headaccountImageView;
	private TextView ac_nickname;
    private TextView ac_invitecode;
	private View martian_coins_view;
    private View martian_money_view;
	private View martian_lv_setting_market;
	private View martian_lv_question;
	private View martian_lv_invitee;
    private View lv_playmy;
    private View lv_playmy_line;
    private View lv_income_rank;
    private View lv_mission_center;
    private ImageView account_wednesday_rule;
    private View market_line;
    private View lv_setting_wxgroup;
	private View lv_setting_help;
	
	private View login_view;
	private TextView martian_account_coins;
	private TextView martian_account_money;
	private TextView news_guide_hint;

	private View activities_view;
	private View activities_line;
	private ViewPager mPager;
	private LinearLayout account_dots;
	/**
	 * Set true while the user drags the banner and false when it settles idle; the auto-advance
	 * runnable skips its page step while this is true.
	 */
	private boolean isStop = false;
	private LinearLayout ac_user_layer;

	private List<View> viewList ;
	private RPActivityList mRPActivityList;
	/**
	 * True only for the duration of the setStatus call made from the account error callback, so
	 * that call does not start another request.
	 */
	private boolean accountRequestFailed = false;
	
	/**
	 * Created lazily by startTimer, so it stays null until a banner with more than one page has
	 * been built; stopTimer and restartTimer do nothing before then.
	 */
	public  Handler handler;
	private MartianRPUser miUser;

    /**
     * One of these two hint lines is picked at random each time the fragment starts.
     */
    public static String [] guideString={"零门槛实时提现","每晚24点金币自动兑零钱"};


	/**
	 * Routes every click registered in onCreateView by view id; ids not listed fall through to the
	 * empty default.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		// Avatar and nickname share one branch: a logged-in user opens the account detail screen
		// with request code 10002, anyone else gets the login dialog.
		case R.id.ac_nickname:
		case R.id.tv_account_image:
		    if (MartianConfigSingleton.getWXInstance().isLogin()) {
                getMartianActivity().startActivityForResult(MartianAccountDetailActivity.class, 10002);
            } else {
                MartianLoginActivityBuilder.buildLoginDialog(getMartianActivity());
            }
			break;
		// 我的金币
		case R.id.martian_coins_view:
            onIncomeClick(true);
			break;
		case R.id.martian_money_view:
            onIncomeClick(false);
			break;
		// 邀请好友
		case R.id.martian_lv_invitee:
			startActivity(MartianFriendRuleActivity.class);
			break;
		// 周三规则
		case R.id.account_wednesday_rule:
			showWednesdayRulePopupWindow();
			break;
		case R.id.lv_income_rank:
			startActivity(MoneyRankListActivity.class);
			break;
		case R.id.lv_mission_center:
			startActivity(MartianMissionCenterActivity.class);
			break;
        case R.id.lv_playmy:
            startPlaymyActivity();
            break;
		// 帮助
		case R.id.lv_setting_help:
			WebViewActivity.startWebViewActivity(getMartianActivity(), getString(R.string.martian_help_link), false);
			break;
		// 题库
		case R.id.martian_lv_question:
			getMartianActivity().startActivity(MartianQuestionActivity.class);
			break;
		// 评价
		case R.id.martian_lv_setting_market:
			// The rated flag is set right after the rating screen is requested; it does not depend
			// on what the user does there.
			AppRater.setMarket(new GoogleMarket()); 
			AppRater.rateNow(getMartianActivity());
			MartianConfigSingleton.getWXInstance().setAsRated();
			break;
		case R.id.lv_setting_wxgroup:
			startActivity(MartianAboutActivity.class);
			break;

		default:
			break;
		}
	}

    /**
     * The flag picks the coins history (true) or the money history (false); both need a login,
     * otherwise a toast and the login dialog are shown instead.
     */
    private void onIncomeClick(boolean is_coins_list){
        if (MartianConfigSingleton.getWXInstance().isLogin()) {
            if(is_coins_list){
                getMartianActivity().startActivity(MartianCoinsIncomeActivity.class);
            }else{
                getMartianActivity().startActivity(MartianMoneyIncomeActivity.class);
            }
        } else {
            getMartianActivity().showToast("请先登录");
            MartianLoginActivityBuilder.buildLoginDialog(getMartianActivity());
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.martian_fragment_account, null);
		ac_user_layer  = (LinearLayout)view.findViewById(R.id.ac_user_layer) ;
		
		headaccountImageView = (CircleImageView)view.findViewById(R.id.tv_account_image);
		headaccountImageView.setOnClickListener(this);

		ac_nickname = (TextView)view.findViewById(R.id.ac_nickname);
		ac_nickname.setOnClickListener(this);
		
		ac_invitecode = (TextView)view.findViewById(R.id.ac_invitecode);

		martian_coins_view = view.findViewById(R.id.martian_coins_view);
		martian_coins_view.setOnClickListener(this);

        martian_money_view = view.findViewById(R.id.martian_money_view);
        martian_money_view.setOnClickListener(this);

		martian_lv_setting_market = view.findViewById(R.id.martian_lv_setting_market);
		martian_lv_setting_market.setOnClickListener(this);
		
		martian_lv_question = view.findViewById(R.id.martian_lv_question);
		martian_lv_question.setOnClickListener(this);

        market_line = view.findViewById(R.id.market_line);

		martian_lv_invitee = view.findViewById(R.id.martian_lv_invitee);
		martian_lv_invitee.setOnClickListener(this);

        lv_income_rank = view.findViewById(R.id.lv_income_rank);
        lv_income_rank.setOnClickListener(this);

        lv_mission_center = view.findViewById(R.id.lv_mission_center);
        lv_mission_center.setOnClickListener(this);

        account_wednesday_rule = (ImageView) view.findViewById(R.id.account_wednesday_rule);
        account_wednesday_rule.setOnClickListener(this);

		lv_setting_wxgroup = view.findViewById(R.id.lv_setting_wxgroup);
		lv_setting_wxgroup.setOnClickListener(this);
		// Long press turns ConfigSingleton.testMode off and returns false, so the press is not
		// consumed by this listener.
		lv_setting_wxgroup.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ConfigSingleton.testMode = false;
				return false;
			}
		});
		
		lv_setting_help = view.findViewById(R.id.lv_setting_help);
		lv_setting_help.setOnClickListener(this);
		
		login_view = view.findViewById(R.id.login_view);
		
		martian_account_coins = (TextView)view.findViewById(R.id.martian_account_coins);
        martian_account_money = (TextView)view.findViewById(R.id.martian_account_money);

		news_guide_hint = (TextView)view.findViewById(R.id.news_guide_hint);
		activities_view = view.findViewById(R.id.activities_view);
		activities_line = view.findViewById(R.id.activities_line);
		
		mPager = (ViewPager) view.findViewById(R.id.account_viewpager);
		account_dots = (LinearLayout) view.findViewById(R.id.account_dots);
		// The fetch is started on every view creation, so a recreated view gets a freshly built
		// banner.
		syncActivitys();

        lv_playmy_line = view.findViewById(R.id.lv_playmy_line);
        lv_playmy = view.findViewById(R.id.lv_playmy);
        lv_playmy.setOnClickListener(this);

        // The lv_playmy row and its divider are only ever made visible here; when the feature is
        // off they keep the visibility set by the layout.
        if (MartianConfigSingleton.getWXInstance().enablePlaymy()) {
            lv_playmy.setVisibility(View.VISIBLE);
            lv_playmy_line.setVisibility(View.VISIBLE);
        }

        // When logged in, setStatus runs from the account callback and not here, so the screen is
        // filled once the request returns.
        if (MartianConfigSingleton.getWXInstance().isLogin()) {
            getRpAccount();
        } else {
            setStatus();
        }

		return view;
	}


	@Override
	public void onStart() {
		super.onStart();
		setGuideHint();
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	

	/**
	 * Called from async callbacks as well as from onCreateView, hence the bail-out when the
	 * hosting activity is gone or finishing.
	 */
	public void setStatus() {
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
			return;
		}

		if (MartianConfigSingleton.getWXInstance().isLogin()) {
   			miUser = MartianConfigSingleton.getWXInstance().rpUserMgr.getUser();
			if(miUser != null){
				// The cached user's header URL is loaded when present, and the same default header
				// drawable fills all three placeholder slots; without a URL or a user, the default
				// image is set directly.
				if (!StringUtil.isNull(miUser.getHeader())) {
					ConfigSingleton.displayImage(miUser.getHeader(), headaccountImageView,new int[]{
		    				R.drawable.default_header,R.drawable.default_header,R.drawable.default_header});
	   			} else {
	   				headaccountImageView.setImageResource(R.drawable.default_header);
	   			}
				if (!StringUtil.isNull(miUser.getNickname())) {
					ac_nickname.setText(miUser.getNickname());
				} else {
					ac_nickname.setText("我的昵称");
				}
			}else{
				headaccountImageView.setImageResource(R.drawable.default_header);
				ac_nickname.setText("我的昵称");
			}

            // Both callbacks of getRpAccount come back here. While no cached account exists after
            // a request, the request is issued again, except right after a failed request.
            MartianRPAccount rpAccount = MartianConfigSingleton.getWXInstance().rpUserMgr.getAccount();
            if (rpAccount != null) {
                martian_account_coins.setText(""+rpAccount.getCoins());
                // The money label is the sum of money and deposit passed through MoneyFormatter,
                // e.g. money 150 plus deposit 50 gives the formatted value of 200.
                martian_account_money.setText(MoneyFormatter.formatMoney((rpAccount.getMoney() + rpAccount.getDeposit())));

				// The rating row and its divider only appear from the fourth run on (run count
				// greater than 3), and only once an account is cached.
				if(MartianConfigSingleton.getWXInstance().getRunTimes()>3){
					martian_lv_setting_market.setVisibility(View.VISIBLE);
					market_line.setVisibility(View.VISIBLE);
				}

            } else if (!accountRequestFailed) {
                getRpAccount();
            }
		} else {
			// Logged-out users see placeholder text, zero balances and no invite code.
			ac_nickname.setText("点击登录");
			headaccountImageView.setImageResource(R.drawable.default_header);
			
			martian_account_coins.setText("0");
            martian_account_money.setText("0");
			ac_invitecode.setVisibility(View.GONE);
		}
	}


	/**
	 * Requests an account refresh; both callbacks feed back into setStatus, which reads the cached
	 * account through rpUserMgr.
	 */
	private void getRpAccount(){
		MartianAccountUtils.updateAccount(getMartianActivity(), new MartianAccountUtils.onAccountUpdateListener() {
			@Override
			public void onDataReceived(MartianRPAccount rpAccount) {
				setStatus();
			}

			@Override
			public void onErrorResult(ErrorResult errorResult) {
				// Raising the flag before setStatus and lowering it after stops setStatus from
				// calling getRpAccount again and looping on a failing request.
				accountRequestFailed = true;
				setStatus();
				accountRequestFailed = false;
			}
		});
	}
	
	public void setGuideHint(){
        if(news_guide_hint!=null){
        	news_guide_hint.setText(getGuideString());
        }
    }

    /**
     * A new Random is made on each call, and nextInt(length) picks an index from 0 to length - 1,
     * so with two strings the index is 0 or 1.
     */
    public  String getGuideString(){
		Random random=new Random();
		return guideString[random.nextInt(guideString.length)];
	}

	/**
	 * Shows the Wednesday rule image in a dialog that outside touches cannot cancel; tapping the
	 * image is the only way to close it.
	 */
	public void showWednesdayRulePopupWindow() {
		if (getMartianActivity() == null  || getMartianActivity().isFinishing()) {
			return;
		}
		View grab_view = getMartianActivity().getLayoutInflater().inflate(
				R.layout.martian_popupwindow_friend_rule, null);
		final ImageView rules_bg = (ImageView) grab_view
				.findViewById(R.id.rules_bg);
		rules_bg.setImageResource(R.drawable.bg_wednesday_rule_hint);
		final DialogFragment fragment = DialogBuilder.create(
				getMartianActivity()).setCanceledOnTouchOutside(false)
				.setView(grab_view).show();

		rules_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.dismiss();
			}
		});
		
	}

	

    /**
     * Runs the activity-list request in parallel; loading and error callbacks do nothing, so a
     * failed fetch leaves the banner area as the layout set it.
     */
    public void syncActivitys() {
		MartianGetActivityListTask task = new MartianGetActivityListTask() {

			@Override
			protected void showLoading(boolean show) {

			}

			@Override
			public void onResultError(ErrorResult errorResult) {

			}

			@Override
			public void onDataReceived(final RPActivityList activityList) {
				// The list is stored before the UI work, which is posted to the UI thread only
				// while the fragment still has an activity.
				mRPActivityList = activityList;
				if(getMartianActivity() != null){
		        	getMartianActivity().runOnUiThread(new Runnable(){
				  			public void run(){
				  				initHeaderPager(activityList);
				  				pushActivity(activityList);
				  			}
		        		});
       		    }
				
			}

		
		};
		task.executeParallel();
	}

    /**
     * Pops at most one activity dialog: it does nothing for logged-out users or an empty list, and
     * it returns after the first match.
     */
    public void pushActivity(RPActivityList activityList){
        if (!MartianConfigSingleton.getWXInstance().isLogin()) {
            return ;
        }
        if (activityList == null || activityList.getActivityList() == null
                || activityList.getActivityList().size() == 0) {
            return;
        }

        for (RPActivity rpActivity : activityList.getActivityList()) {
            // 弹出第一个已开始、带弹窗图片且首次出现的活动
			if (!StringUtils.isEmpty(rpActivity.getDialogImage()) && rpActivity.getStarted() && MartianConfigSingleton.getWXInstance().isFirstIn("" + rpActivity.getActivityId())) {
				showActivityPopupWindow(rpActivity.getDialogImage(),rpActivity.getActivityUrl());
				return;
			}
        }
    }

    /**
     * Builds the banner pages from the list; an empty or null list returns early and leaves the
     * banner hidden.
     */
    private void initHeaderPager(final RPActivityList activityList) {

        if(activityList == null || activityList.getActivityList() == null
        		|| activityList.getActivityList().size() ==0 ){
            return ;
        }

        // The list is created once and emptied before each later fill.
        if (viewList == null) {
        	viewList = new ArrayList<View>();
		} else {
			viewList.clear();
		}
		// With exactly two activities, four views are made (A, B, A, B) so the pages next to the
		// current one never need the same View, because instantiateItem moves a View out of its
		// old parent.
		if (activityList.getActivityList().size() == 2){
			viewList.add(initView(activityList.getActivityList().get(0)));
			viewList.add(initView(activityList.getActivityList().get(1)));
			//只有两条数据的时候无限复制
			viewList.add(initView(activityList.getActivityList().get(0)));
			viewList.add(initView(activityList.getActivityList().get(1)));
		}else {
			for (RPActivity rpActivity : activityList.getActivityList()) {
				viewList.add(initView(rpActivity));
			}

		}
		activities_view.setVisibility(View.VISIBLE);
		activities_line.setVisibility(View.VISIBLE);
		// Looping is enabled only for more than one activity; then getCount reports 1000 and the
		// dots and timer start, otherwise the single page sits at 0 with no dots.
		mPager.setAdapter(new ViewPagerAdapter(viewList).setInifiniteLoop(activityList.getActivityList().size() > 1));
		if(mPager.getAdapter().getCount() > 1){
            initDots(activityList.getActivityList().size());
			// Starting at page 500 leaves about 500 pages to scroll in each direction; with 3
			// views, page 500 shows view 500 % 3 = 2.
			mPager.setCurrentItem(500, true);
			startTimer();
		}else{
			account_dots.removeAllViews();
			mPager.setCurrentItem(0, false);
		}
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				if (activityList.getActivityList().size() > 1){
					for (int i = 0; i < account_dots.getChildCount(); i++) {
						// The selected dot is the page number modulo the dot count; with two
						// activities the pager holds four views but two dots, so page 501 lights
						// dot 501 % 2 = 1.
						if (i == arg0 % account_dots.getChildCount()) {
							account_dots.getChildAt(i).setSelected(true);
						} else {
							account_dots.getChildAt(i).setSelected(false);
						}
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
				// State 0 is idle, which resumes auto-paging and resets the 3000 ms delay; state 1
				// is dragging, which pauses it; the settling state leaves isStop unchanged.
				switch (arg0) {
				case 0:
					isStop = false;
					restartTimer();
					break;
				case 1:
					isStop = true;
					break;

				default:
					break;
				}
			}
		});
	}


    /**
     * Posts the first step 3000 ms out; after that the runnable keeps reposting itself.
     */
    public void startTimer() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(runnable, 3000);
    }

    public void stopTimer() {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public void restartTimer() {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 3000);
        }
    }

    // 自动翻页，用户拖动时暂停
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Moves one page forward with animation unless a drag is in progress; the repost below
            // happens either way, so the loop keeps running until stopTimer removes it.
            if (!isStop) {
                int position = mPager.getCurrentItem() + 1;
                mPager.setCurrentItem(position, true);
            }
            handler.postDelayed(runnable, 3000);
        }
    };

    /**
     * Makes one dot per real activity rather than per pager view, and marks the first one
     * selected.
     */
    private void initDots(int size) {
		// This probe call returns null while the fragment has no activity, in which case the dots
		// are left untouched.
		if (initDot() != null) {
			account_dots.removeAllViews();
			for (int i = 0; i < size; i ++) {
				account_dots.addView(initDot());
			}

			account_dots.getChildAt(0).setSelected(true);
		}
	}

    /**
     * Inflates a single dot view, or returns null when the fragment is detached.
     */
    private View initDot() {
    	if (getActivity() != null) {
    		LayoutInflater inflater = getActivity().getLayoutInflater();
    		return inflater.inflate(R.layout.martian_layout_dot, null);
		}
		return null;
	}

	/**
	 * Returns null when the activity is missing or finishing; otherwise it inflates a banner page
	 * with the poster image loaded when the activity has one.
	 */
	private View initView(final RPActivity rpActivity) {
		View view = null;
		if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
			return view;
		}
		LayoutInflater inflater = getActivity().getLayoutInflater();
		view = inflater.inflate(R.layout.martian_item_guide, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.iguide_img);
		if(!StringUtil.isNull(rpActivity.getPosterImage())){
			MartianConfigSingleton.displayImage(rpActivity.getPosterImage(),
					imageView,new int[]{
							R.drawable.image_loading_default_horizontal,
		    				R.drawable.image_loading_default_horizontal,R.drawable.image_loading_default_horizontal});
		}
		
		TextView titleView = (TextView) view.findViewById(R.id.iguide_title);
		// A tap prefers the activity URL, which opens in a web view with the user's credentials;
		// without a URL, it shows the dialog image with no link. Each path records its own
		// analytics event.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!StringUtils.isEmpty(rpActivity.getActivityUrl())){
					startWebviewWithCookie(rpActivity.getActivityUrl());
					UmengUtil.onEvent(getActivity(), "banner", "url");
				}else if(!StringUtils.isEmpty(rpActivity.getDialogImage())) {
					showActivityPopupWindow(rpActivity.getDialogImage(), "");
					UmengUtil.onEvent(getActivity(), "banner", "dialog");
				}
			}
		});
		return view;
	}


	/**
	 * uid and token stay empty strings when there is no user manager or no cached user, so the
	 * page still opens, without credentials.
	 */
	public void startWebviewWithCookie(String url) {
			String uid = "" ;
			String token = "" ;
			TimeUtil mUserManager =  MartianConfigSingleton.getWXInstance().rpUserMgr ;
			if (mUserManager != null && mUserManager.getUser() != null) {
				uid = mUserManager.getUser().getUid().toString() ;
				token = mUserManager.getUser().getToken() ;
			}
			WebViewActivity.startWebViewActivity(getMartianActivity(), url, false, uid, token,
					MartianConfigSingleton.getWXInstance().getAppKey().appid);
		
	}
	
    /**
     * Pager adapter that can pretend to hold 1000 pages and map each page onto the real views by
     * modulo.
     */
    class ViewPagerAdapter extends PagerAdapter {
        
        private List<View> data;
        /**
         * Fake page count used while looping; finishUpdate and the starting page of 500 both rely
         * on it.
         */
        private int FAKE_BANNER_SIZE = 1000;
        private int size = 0;
        private boolean isInifiniteLoop = false;
        
        public ViewPagerAdapter(List<View> data) {
            this.data = data;
            if (data != null) {
            	size = data.size();
            }
        }
        
        // 到达首尾时跳回中间，保持无限循环
        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            // When the pager reaches page 0 or page 999, it jumps without animation to page 500,
            // so the user cannot run out of pages in either direction.
            if(getCount() >1){
            	int position = mPager.getCurrentItem();
            	if(position == 0 || position == FAKE_BANNER_SIZE - 1){
            		position = FAKE_BANNER_SIZE /2;
            		mPager.setCurrentItem(position, false);
            	}
            }
        }


        @Override
        public int getCount() {
            // While looping the count is the fixed 1000; otherwise it is the real number of views.
            return isInifiniteLoop ? FAKE_BANNER_SIZE : data.size();
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
        
        /**
         * Maps a fake page onto a real index, e.g. page 503 with 4 views gives 503 % 4 = 3;
         * without looping the page is used as is.
         */
        private int getPosition(int position){
            return isInifiniteLoop ? position % data.size() : position;
        }
        

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
           int realPosition = getPosition(position);
            View dataView = data.get(getPosition(realPosition));
            if(dataView!= null){
            	// A View can have only one parent, so a view already in the container or elsewhere
            	// is detached before it is added again.
            	ViewGroup parent = (ViewGroup) dataView.getParent();
            	if(parent!=null){
            		parent.removeView(dataView);
            	}
            }
            container.addView(data.get(realPosition));
            return data.get(realPosition);
        }

        /**
         * Pages are not removed here; a view stays in the container until instantiateItem detaches
         * it for reuse.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
        
        /**
         * 设置是否支持无限循环
         */
        public ViewPagerAdapter setInifiniteLoop(boolean isInifiniteLoop){
            this.isInifiniteLoop = isInifiniteLoop;
            return this;
        }
	}

	/**
	 * Shows the activity dialog image; a tap on it opens weburl when that is non-empty and then
	 * closes the dialog, while the close button only closes it.
	 */
	public void showActivityPopupWindow(String photoUrl,final String weburl) {
		if (getMartianActivity() == null  || getMartianActivity().isFinishing()) {
			return;
		}
		View grab_view = getMartianActivity().getLayoutInflater().inflate(
				R.layout.martian_popupwindow_push, null);
		ImageView rules_bg = (ImageView) grab_view
				.findViewById(R.id.rules_bg);
		ImageView rd_close = (ImageView) grab_view.findViewById(R.id.rd_close);

        MartianConfigSingleton.displayImage(photoUrl, rules_bg,new int[]{
    				R.drawable.image_loading_default_horizontal,
    				R.drawable.image_loading_default_horizontal,R.drawable.image_loading_default_horizontal});
		final DialogFragment fragment = DialogBuilder.create(
				getMartianActivity()).setView(grab_view).setCanceledOnTouchOutside(false).
                setTransparentBackground(true).show();

		rules_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!StringUtils.isEmpty(weburl)){
					startWebviewWithCookie(weburl);
				}
				fragment.dismiss();
			}
		});
		
		rd_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.dismiss();
			}
		});
		
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removes pending auto-advance steps so the banner does not page itself while the fragment
		// is paused.
		stopTimer();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reposts the auto-advance step, but only if startTimer has already created the handler.
		restartTimer();
	}

    //玩咪广告
    public void startPlaymyActivity() {
        // Only for logged-in users: it builds the request parameters from the cached user's uid
        // and token, encodes them as a URL, opens that URL in a web view and counts the click
        // under "PLAYMY".
        if (MartianConfigSingleton.getWXInstance().isLogin()) {
			MartianPlaymyAppwallParams playmyAppwallParams = new MartianPlaymyAppwallParams();
			playmyAppwallParams.setUid(MartianConfigSingleton.getWXInstance().rpUserMgr.getUser().getUid());
			playmyAppwallParams.setToken(MartianConfigSingleton.getWXInstance().rpUserMgr.getUser().getToken());
			String url = playmyAppwallParams.toHttpUrl("UTF8");
			WebViewActivity.startWebViewActivity(getMartianActivity(), url, false);
			MartianConfigSingleton.getWXInstance().incClickTimes("PLAYMY");
        }
    }

}

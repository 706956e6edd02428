/*
 * Abstract fragment base that inflates a shared shell layout with a title bar, a content container
 * and view stubs for error, no-data and loading states. It then places the subclass layout from
 * getLayoutId inside that container and hands the container to initContentView. onAttach keeps the
 * host activity and casts it to FragmentCallback, so every host must implement that interface.
 * Retrofit calls registered with addCall are cancelled together in onDestroy. onResume and onPause
 * report page start and end to the analytics agent only when a non-empty pageName has been set.
 */
package com.selterel.tga.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selterel.tga.callback.FragmentCallback;
import com.selterel.tga.fragment.MainFragment;
import com.selterel.tga.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 基础fragment,其他页面继承的首选Fragment
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener,FragmentCallback {

	protected LayoutInflater inflater;
	
	protected RelativeLayout titleBarItems;

	protected FrameLayout titleBarLeft; // 左侧按钮栏
	private RelativeLayout titleBarCenter; // 标题栏容器区域
	protected RelativeLayout titleBarRight; // 右侧按钮栏

	protected ImageView messageIcon; // 消息icon
	protected ImageView searchIcon; // 查找icon
	protected ImageView personalIcon; // 个人中心icon
	protected ImageView messageNewIcon;// 消息未读的icon
	protected ImageView personalAvatar;
	protected TextView pushMessageBadge; //消息数量

	protected TextView titleText;
	
	private RelativeLayout mainContent;
	protected List<Call> calls;

	ViewStub errorViewStub;
	private ViewStub loadingViewStub,noDataViewStub;

	protected boolean readyFlag = true;

	protected String pageName = null;
	protected boolean created = false;
	protected Activity hostActivity;
	protected FragmentCallback callback;
	protected MainFragment.ViewCallback mainHost;
	protected Handler handler = new Handler();
	protected Intent intent;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		hostActivity = getActivity();
		// The host must implement FragmentCallback, because this cast throws ClassCastException
		// otherwise.
		callback = (FragmentCallback)activity;
		// mainHost stays null unless the host also implements MainFragment.ViewCallback, so
		// subclasses must check it before use.
		if(activity instanceof MainFragment.ViewCallback) {
			mainHost = (MainFragment.ViewCallback) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// created gates the analytics page calls in onResume and onPause.
		this.created = true;
		intent = getActivity().getIntent();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		// Stored before bindViews runs, because bindViews uses this field to inflate the subclass
		// layout.
		this.inflater = inflater;
		View view = this.inflater.inflate(R.layout.base_fragment_layout,container, false);
		bindViews(view);
		// Runs after bindViews has added the subclass layout, so subclasses find their views
		// inside mainContent rather than in the whole shell.
		initContentView(mainContent);
		return view;
	}

	protected abstract int getLayoutId();//子类内容区域的布局id

	protected abstract void initContentView(View rootView);//初始化内容区域

	private void bindViews(View view) {
		titleBarItems = (RelativeLayout) view.findViewById(R.id.title_bar_items);
		personalAvatar = (ImageView) view.findViewById(R.id.iv_personal);

		titleBarLeft = (FrameLayout) view.findViewById(R.id.title_bar_left);
		titleBarRight = (RelativeLayout) view.findViewById(R.id.title_bar_right);
		titleBarCenter = (RelativeLayout) view.findViewById(R.id.title_bar_center);

		titleText = (TextView) view.findViewById(R.id.title_bar_tv);

		personalIcon = (ImageView) view.findViewById(R.id.iv_personal);
		searchIcon = (ImageView) view.findViewById(R.id.iv_search);
		messageIcon = (ImageView) view.findViewById(R.id.iv_message);
		messageNewIcon = (ImageView) view.findViewById(R.id.iv_message_new);
		pushMessageBadge = (TextView) view.findViewById(R.id.iv_push_message_new);

		personalIcon.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		messageIcon.setOnClickListener(this);
		messageNewIcon.setOnClickListener(this);

		mainContent = (RelativeLayout) view.findViewById(R.id.main_content);

		errorViewStub = (ViewStub)view.findViewById(R.id.viewStub_error);
		noDataViewStub = (ViewStub)view.findViewById(R.id.viewStub_no_data);
		loadingViewStub = (ViewStub)view.findViewById(R.id.viewStub_loading);

		// Inflated with mainContent as the parent so its layout params apply, but with
		// attachToRoot false, so the next line attaches it explicitly.
		View contentView = inflater.inflate(getLayoutId(),mainContent,false);
		mainContent.addView(contentView);
	}

	protected void setPageName(String viewName){
		this.pageName = viewName;
	}

	protected void addCall(Call call){
		// The list is created lazily, so calls stays null until the first registration.
		if(calls==null){
			calls = new ArrayList<>();
		}
		// Duplicate and already-cancelled calls are skipped, so each live call is tracked at most
		// once.
		if(!calls.contains(call)&&!call.isCanceled()){
			calls.add(call);
		}
	}

	protected void cancelCalls(){
		if(calls!=null){
			for(Call call:calls){
				call.cancel();
			}
			// Cleared after cancelling, so a later addCall starts from an empty list.
			calls.clear();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityLifecycle.onResumed(hostActivity);
		// Page tracking runs only after onCreate and when pageName is neither null nor empty, so
		// setPageName has to be called before onResume to be counted.
		if(created&&!"".equals(pageName)&&pageName!=null){
			MobclickAgent.onPageStart(pageName);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Any toast still showing is closed when the page leaves the foreground.
		ToastUtil.closeToast();
		if(created&&!"".equals(pageName)&&pageName!=null){
			MobclickAgent.onPageEnd(pageName);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending network calls are cancelled before the host activity is reported as destroyed.
		cancelCalls();
		ToastUtil.closeToast();
		ActivityLifecycle.onDestroyed(hostActivity);
	}
}

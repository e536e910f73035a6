/*
 * Runs the main screen: a bottom menu whose three items each put a new fragment into the
 * container, and a side drawer that stays locked unless openDrawer is called. onCreate first
 * clears stored login data kept by another app version, then builds the menu and selects either
 * the tab named in the launching intent's bundle or the first tab. When a network is available it
 * asks the version service for the latest version, and a newer one leads to showUpdataDialog, then
 * downLoadApk on a worker thread, then a package and signature check, then the system installer.
 * Download failures reach the UI through mHandler, and on a top-level page the back key must be
 * pressed twice within two seconds to exit.
 */
package com.galvedor.activitys;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.fenrivan.framework.helper.AttrGet;
import com.galvedor.base.ActivityExtendInterface;
import com.galvedor.base.AppCallback;
import com.galvedor.base.BaseActivity;
import com.galvedor.base.VersionInfo;
import com.galvedor.bottommenu.BottomMenu;
import com.galvedor.bottommenu.BottomMenuListener;
import com.galvedor.bottommenu.MenuItem;
import com.galvedor.constant.SysConstant;
import com.galvedor.fragments.BlHomeFragment;
import com.galvedor.fragments.LoginFragment;
import com.galvedor.fragments.NewSystemSetting;
import com.galvedor.fragments.UserHome;
import com.galvedor.gateway.client.dto.AndroidVersionDTO;
import com.galvedor.gateway.client.dto.CustInfoDTO;
import com.galvedor.libs.Util;
import com.galvedor.service.AndroidVersionService;
import com.galvedor.util.DownLoadManagerUtil;
import com.galvedor.util.NetConnectUtil;
import com.galvedor.util.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements ActivityExtendInterface so the fragments given this activity through setMain can
 * switch pages with changeToFragment (no back stack) or jumpToFragment (back stack).
 */
public class NMainActivity extends BaseActivity implements ActivityExtendInterface
{
	/**
	 * Bound in onCreate, so bootMenuJumpByText works only after onCreate has run.
	 */
	protected BottomMenu bottomMenu;
	/**
	 * Filled in onCreate from the launching intent's bundle; the setter only stores the value and
	 * does not change the selected tab.
	 */
	private String selectedMenu;

	//  更新版本的服务
	private AndroidVersionService androidVersionService=new AndroidVersionService();

	public String getSelectedMenu() {
		return selectedMenu;
	}

	public void setSelectedMenu(String selectedMenu) {
		this.selectedMenu = selectedMenu;
	}


	@Override
	public void onConfigurationChanged(Configuration config)
	{
		// 横屏的时候：config.orientation为2
		// 竖屏的时候：config.orientation为1
		super.onConfigurationChanged(config);
		if (config.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
		}
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The settings and login pages reach the context and toasts through AttrGet.
		AttrGet.setInit(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout has to be set before the findViewById calls below, because they cast
		// drawer_layout and bottommenu and would get null otherwise.
		this.setContentView(R.layout.app_activity_main);

		// init runs before any tab page is built, so the login check in the menu listener reads
		// the login data after stale data has been cleared.
		init();
		try {
			// A failure here is only logged, and the activity keeps starting.
			Util.setContext(this);
		} catch (Exception e) {
			Log.e("init error","init error");
		}

		//  禁用侧滑
		DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
		// The drawer starts locked closed so it cannot be swiped open; openDrawer unlocks it and
		// closeDrawer locks it again.
		drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


		bottomMenu = (BottomMenu) findViewById(R.id.bottommenu);

		//  设置底部菜单监听对象
		bottomMenu.addBottomMenuListener(new BottomMenuListener() {
			@Override
			public void onSelect(MenuItem menuItem, ViewGroup view) {
				// 切换页面
				closeDrawer();
				// Pages are chosen by comparing the item's text with the labels set in
				// getBottomMenuData, so a label changed there but not here leaves that tab without
				// a page. Each tap builds a new fragment and swaps it in without a back stack
				// entry.
				if (menuItem.getText().equals("主页")) {
					changeToFragment(new BlHomeFragment().setMain(NMainActivity.this));
				} else if (menuItem.getText().equals("设置")) {
					changeToFragment(new NewSystemSetting().setMain(NMainActivity.this));
				} else if (menuItem.getText().equals("我的粮达网")) {
					//  判断用户是不是已经登录，如果已经登录，那么显示用户主页，否则显示登录页面
					CustInfoDTO custInfoDTO = SharedPreferencesUtil.getSharedPreferences(NMainActivity.this, "loginInfo", "custInfo", CustInfoDTO.class);
					// A stored custInfo under the "loginInfo" store counts as logged in; with
					// none, the login page is shown instead of the user home.
					if (custInfoDTO == null) {
						//  登录页面
						changeToFragment(new LoginFragment().setMain(NMainActivity.this));
					} else {
						changeToFragment(new UserHome().setMain(NMainActivity.this));
					}
				}
			}
		});

		//  设置底部菜单
		bottomMenu.setData(getBottomMenuData());
		//  设置选中的底部菜单
		Bundle bundle = getIntent().getBundleExtra("bundle");
		//  获取当前选中的底部菜单
		if (bundle != null) {
			// The tab comes from the "selectedMenu" string in the intent's "bundle" extra. A
			// missing bundle, or a null or empty string, selects the first tab; for example,
			// starting with no extras opens the first item's page.
			selectedMenu = bundle.getString("selectedMenu");
			if (selectedMenu == null || "".equals(selectedMenu)) {
				bottomMenu.selectedFirst();
			} else {
				bottomMenu.selectedByTag(selectedMenu);
			}
		} else {
			bottomMenu.selectedFirst();
		}

		//  检查更新
		if (NetConnectUtil.isConnectNet(NMainActivity.this)) {
			// The check runs only when a network is available, so starting offline skips it until
			// the next onCreate.
			androidVersionService.getAndroidVersion(this, new AppCallback<AndroidVersionDTO>() {
				@Override
				public void call(AndroidVersionDTO latestVersionDTO) {
					// A null or empty version from the server ends the check without a dialog.
					if (latestVersionDTO.getAndroidVersion() != null && !"".equals(latestVersionDTO.getAndroidVersion())) {
						String latestVersion = latestVersionDTO.getAndroidVersion();
						Log.i("latestVersion :", latestVersion);
						// The installed version is the literal "1.5.0", the same value init
						// compares against the stored version.
						VersionInfo versionInfo = new VersionInfo("1.5.0");

						// The parts are compared one by one as numbers. "1.5.1", "1.6.0" or
						// "1.10.0" sorts after "1.5.0" and shows the dialog; an equal version
						// does not.
						if (VersionInfo.compare("1.5.0", latestVersion) < 0) {
							// The download address is built from SysConstant.DEFAULT_PIC_URL and
							// is not taken from the response. The dialog message is the latest
							// version followed by a fixed suffix.
							versionInfo.setUrl(SysConstant.DEFAULT_PIC_URL + "/mb/apk/app.apk");
							versionInfo.setDescription(latestVersion+"版本更新");
							showUpdataDialog(versionInfo);
						}
					}
				}
			},false);
		}
	}

	/**
	 * Clears the whole "loginInfo" store when a stored "version" exists and differs from "1.5.0".
	 * For example, a stored "1.4.0" forces a new login, while a missing or empty value keeps the
	 * data. Any exception is logged and startup continues.
	 */
	private void init() {
		try {
			String oldVersion = SharedPreferencesUtil.getSharedPreferencesValue(this, "loginInfo", "version");
			if (oldVersion != null && !"".equals(oldVersion) && !oldVersion.equals("1.5.0")) {
				SharedPreferencesUtil.clearSharedPreferences(this, "loginInfo");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("clear login error", "初始化清除上个版本登陆数据异常");
		}
	}

	/**
	 * 获取底层菜单的数据
	 * @return
	 */
	private List<MenuItem> getBottomMenuData()
	{
		// Each item pairs an unselected drawable and a selected drawable with a label, and each
		// label must match the text compared in the onSelect listener.
		List<MenuItem> list = new ArrayList<MenuItem>();

		// 主页
		MenuItem home = new MenuItem();
		home.setResouce(R.drawable.bottommenu_home_unselect);
		home.setClickResource(R.drawable.bottommenu_home_selected);
		home.setText("主页");

		// 设置
		MenuItem search = new MenuItem();
		search.setResouce(R.drawable.bottommenu_find_unselect);
		search.setClickResource(R.drawable.bottommenu_find_selected);
		search.setText("设置");

		// 用户主页
		MenuItem userhome = new MenuItem();
		userhome.setResouce(R.drawable.bottommenu_userhome_unselect);
		userhome.setClickResource(R.drawable.bottommenu_userhome_selected);
		userhome.setText("我的粮达网");

		list.add(home);
		list.add(search);
		list.add(userhome);
		return list;
	}

	/**
	 * 改变fragment
	 * @param f
	 */
	@Override
	public void changeToFragment(Fragment f)
	{
		// Replaces the container without a back stack entry, so pressing back on the new page does
		// not return to the previous one.
		getSupportFragmentManager().beginTransaction().replace(R.id.container,f).commit();
	}

	@Override
	public void jumpToFragment(Fragment f) {
		// Like changeToFragment, but the replace is recorded on the back stack so onKeyDown or
		// changeFrameback can pop back to the previous page.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();

		fragmentTransaction.replace(R.id.container,f);

		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// For the back key, exit() runs if the top page is one of the three tab pages. Otherwise
		// one back stack entry is popped if there is any, and exit() runs if there is none. Other
		// keys go to the superclass.
		boolean back = false;
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			FragmentManager fm = getSupportFragmentManager();
			List<Fragment> lf = fm.getFragments();
			if (lf != null && lf.size()>0) {
				// The last entry of getFragments is taken as the page on top. It is checked before
				// the back stack, so back on a tab page starts the exit even when entries are
				// still stacked.
				Fragment firstFragment = lf.get(lf.size() - 1);
				// 顶层页面按返回键时退出程序
				if (firstFragment instanceof BlHomeFragment || firstFragment instanceof NewSystemSetting || firstFragment instanceof UserHome) {
					exit();
					return back;
				}
			}
			if (fm.getBackStackEntryCount() > 0) {
				fm.popBackStack();
				back = true;
			}else {
				exit();
			}
		} else {
			back = super.onKeyDown(keyCode, event);
		}
		return back;
	}
	/**
	 * 增加侧滑的view
	 * @param view
	 */
	public void addDrawer(View view){
		// Removes whatever the drawer container held, so it holds only one view at a time, sized
		// to fill the container.
		FrameLayout fl = (FrameLayout) findViewById(R.id.drawercontainer);
		fl.removeAllViews();
		fl.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 打开侧滑
	 * @param gravity
	 */
	public void openDrawer(int gravity){
		DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
		// Unlocking comes first because the drawer stays LOCKED_CLOSED after onCreate or
		// closeDrawer.
		drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		drawer.openDrawer(gravity);
	}

	/**
	 * 关闭侧滑
	 */
	public void closeDrawer(){
		DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
		// Relocking keeps the drawer from being swiped open again after a menu switch.
		drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		drawer.closeDrawers();
	}

	/**
	 * 进入上一个页面
	 */
	public void changeFrameback(){
		FragmentManager fm = getSupportFragmentManager();
		// With an empty back stack nothing happens here, whereas the back key would start the
		// exit.
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStack();
		}
	}

	/**
	 * 显示或隐藏底部菜单
	 * @param show
	 */
	public void setShowMenu(boolean show){
		View v = findViewById(R.id.bottommenu);
		if (show) {
			v.setVisibility(View.VISIBLE);
		}else {
			// GONE rather than INVISIBLE, so the menu takes no layout space while hidden.
			v.setVisibility(View.GONE);
		}
	}
	public void bootMenuJumpByText(String text){
		bottomMenu.jumpByText(text);
	}
	/**
	 * Fragment事务
	 * @return
	 */
	public FragmentTransaction getFragmentTransaction(){
		// Returns a new transaction that the caller must commit; nothing is committed here.
		return this.getSupportFragmentManager().beginTransaction();
	}
	/**
	 * 是否退出
	 */
	private static boolean isExit = false;


	/**
	 * 退出程序
	 */
	private void exit() {
		// isExit is static, so every instance of this activity shares it. The first call sets it,
		// shows a toast and posts a message to mHandler two seconds later, and handling that
		// message clears it. For example, back at 0 s and again at 1.5 s finishes the activity and
		// ends the process, while a press at 2.5 s only shows the toast again.
		if (isExit == false) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();

			// What 0 equals UPDATA_NONEED, so handling this message does nothing beyond clearing
			// isExit.
			mHandler.sendEmptyMessageDelayed(0, 2000);

		}else {
			finish();
			System.exit(0);
		}
	}

	// 消息类型
	private final int UPDATA_NONEED = 0;
	/**
	 * Values of msg.what read by mHandler; DOWN_ERROR is the one sent by downLoadApk's worker
	 * thread.
	 */
	private final int UPDATA_CLIENT = 1;
	private final int GET_UNDATAINFO_ERROR = 2;
	private final int SDCARD_NOMOUNTED = 3;
	private final int DOWN_ERROR = 4;

	/**
	 * Created without a looper argument while the activity is being built, so it runs on that
	 * thread's looper. The download thread posts here so its toast is shown from there.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {


			super.handleMessage(msg);
			// Every message clears isExit, including a download error, which ends any pending
			// double-back window.
			isExit = false;
			switch (msg.what) {

				case UPDATA_CLIENT:
					//对话框通知用户升级程序
					VersionInfo info=(VersionInfo) msg.getData().get("version");
					showUpdataDialog(info);
					break;
				case UPDATA_NONEED:
					break;
				case GET_UNDATAINFO_ERROR:
					//获取更新信息失败
					Toast.makeText(getApplicationContext(), "获取服务器更新信息失败",1).show();
					break;
				case SDCARD_NOMOUNTED:
					//sd卡不可用
					break;
				case DOWN_ERROR:
					//下载apk失败
					Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_LONG).show();
					break;
			}
		};
	};

	/*
	 * 弹出对话框通知用户更新程序
	 *
	 * 弹出对话框的步骤：
	 *  1.创建alertDialog的builder.
	 *  2.要给builder设置属性, 对话框的内容,样式,按钮
	 *  3.通过builder 创建一个对话框
	 *  4.对话框show()出来
	 */
	public void showUpdataDialog(final VersionInfo info) {

		// Confirming starts downLoadApk. The cancel listener does nothing, so the update is
		// offered again only on the next onCreate.
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setTitle("版本升级");
		builer.setMessage(info.getDescription());
		//当点确定按钮时从服务器上下载 新的apk 然后安装
		builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.i(getClass().getPackage().getName(), "下载apk,更新");
				downLoadApk(info);
			}
		});
		//当点取消按钮时不做处理
		builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		AlertDialog dialogs = builer.create();
		dialogs.show();
	}

	/*
	 * 从服务器中下载APK
	 */
	protected void downLoadApk(final VersionInfo info) {
		final ProgressDialog pd;    //进度条对话框
		pd = new  ProgressDialog(this);
		// Not cancelable, so the user cannot dismiss it while the worker thread runs; the thread
		// dismisses it on success and on failure.
		pd.setCancelable(false);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.show();
		new Thread(){
			@Override
			public void run() {
				try {
					File file = DownLoadManagerUtil.getFileFromServer(info.getUrl(), pd);
					sleep(3000);
					// A file whose package name or signing certificates differ from the installed
					// app's is deleted and never installed. The thrown exception takes the same
					// path as a download failure: the dialog closes and DOWN_ERROR is posted.
					if (!hasSameSignature(file)) {
						file.delete();
						throw new SecurityException("apk signature does not match installed package");
					}
					// installApk only starts the system installer, so the dialog is dismissed
					// right after the installer starts, not when installation ends.
					installApk(file);
					pd.dismiss(); //结束掉进度条对话框
				} catch (Exception e) {
					pd.dismiss();
					Message msg = new Message();
					msg.what = DOWN_ERROR;
					mHandler.sendMessage(msg);
					e.printStackTrace();
				}
			}}.start();
	}

	// 校验下载的apk与当前应用包名和签名一致
	private boolean hasSameSignature(File file) {
		// Returns true only when the archive parses, its package name equals this app's, and its
		// set of signatures equals the installed app's set; any missing or empty piece gives
		// false. Comparing sets ignores order, so archive [A,B] matches installed [B,A], but [A]
		// does not match [A,B].
		if (file == null || !file.exists()) {
			return false;
		}
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			Set<Signature> archiveSigs = new HashSet<Signature>(Arrays.asList(archive.signatures));
			Set<Signature> installedSigs = new HashSet<Signature>(Arrays.asList(installed.signatures));
			return archiveSigs.equals(installedSigs);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	//安装apk
	protected void installApk(File file) {
		Intent intent = new Intent();
		//执行动作
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		//执行的数据类型
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}
}

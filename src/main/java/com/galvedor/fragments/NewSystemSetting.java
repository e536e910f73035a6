/*
 * Builds the settings screen: a list of three rows (clear cache, about, version update) and a
 * logout button that shows only when stored login info has a staff number. Tapping the version row
 * asks AndroidVersionService for the latest version and compares it with the hard-coded current
 * one. A newer version leads to an update dialog, then a background download and an install that
 * is gated on signature checks. Failures on the download thread reach the UI through the handler
 * as message codes.
 */
package com.galvedor.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.SuperLog;
import com.galvedor.R;
import com.galvedor.activitys.MainActivity;
import com.galvedor.base.AppCallback;
import com.galvedor.base.BaseFragment;
import com.galvedor.base.VersionInfo;
import com.galvedor.constant.SysConstant;
import com.galvedor.beiliang.view.BListViewItem;
import com.galvedor.bottommenu.ListViewItem;
import com.galvedor.bottommenu.SettingListView;
import com.galvedor.event.OutLoginEvent;
import com.galvedor.gateway.client.dto.AndroidVersionDTO;
import com.galvedor.gateway.client.dto.StaffInfoDTO;
import com.galvedor.service.AndroidVersionService;
import com.galvedor.util.DialogUtil;
import com.galvedor.util.DownLoadManagerUtil;
import com.galvedor.util.NetConnectUtil;
import com.galvedor.util.SharedPreferencesUtil;
import com.galvedor.view.TitleBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewSystemSetting extends BaseFragment implements View.OnClickListener{
    /**
     * Last value passed to setShowOutBtn; onCreateView decides the button's visibility from stored
     * login info, not from this field.
     */
    private boolean showOutBtn;
	Button loginOutButton;
    private AndroidVersionService androidVersionService = new AndroidVersionService();
    
    //定义下载apk更新的字段
    private final int UPDATA_NONEED = 0;
	/**
	 * These constants, together with UPDATA_NONEED, are the message codes the handler switches on;
	 * in this file only DOWN_ERROR is ever sent, from the download thread.
	 */
	private final int UPDATA_CLIENT = 1;
	private final int GET_UNDATAINFO_ERROR = 2;
	private final int SDCARD_NOMOUNTED = 3;
	private final int DOWN_ERROR = 4;
	
	/**
	 * Can be called before or after the view exists: the button's visibility changes only if
	 * onCreateView has already assigned it, while the flag is always stored. Returns this so calls
	 * can be chained.
	 */
	public NewSystemSetting setShowOutBtn(boolean showOutBtn){
		SuperLog.e(showOutBtn);
		if(loginOutButton != null){
			if(showOutBtn){
				SuperLog.e(showOutBtn);
				loginOutButton.setVisibility(View.VISIBLE);
			}else{
				SuperLog.e(showOutBtn);
				loginOutButton.setVisibility(View.GONE);
			}
		}
		this.showOutBtn = showOutBtn;
		return this;
	}
    
    /**
     * Rows are built in display order and returned as a fresh list for SettingListView.setData;
     * each row uses text size 17 and hides its pointer.
     */
    private List<ListViewItem> getSettingList() {
		List<ListViewItem> list = new ArrayList<ListViewItem>();

		new BListViewItem();
		BListViewItem blItem = new BListViewItem();
		blItem.setResource(R.drawable.beiliang_userhome_icon11);
		blItem.setTitle("清除缓存");
		blItem.setTextSize(17);
		blItem.setShowPointer(false);
		
        blItem.setClickListener(this);
        blItem.setClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	AttrGet.showToast("清除完成");
            }
        });
		
		list.add(blItem);

		blItem = new BListViewItem();
		blItem.setResource(R.drawable.beiliang_userhome_icon12);
		blItem.setTitle("关于我们");
		blItem.setTextSize(17);
		blItem.setShowPointer(false);
		
		blItem.setClickListener(this);
		list.add(blItem);
		
		// Serves both as the row's displayed text and as the local side of the version comparison
		// below.
		String currentVersion = "1.5.0";
		blItem = new BListViewItem();
		blItem.setResource(R.drawable.beiliang_userhome_icon13);
		blItem.setTitle("版本更新");
		blItem.setTextSize(17);
		blItem.setText("当前版本"+currentVersion);
		blItem.setShowPointer(false);
		 //获取当前版本号
	    final String currVersion = currentVersion;
		
        blItem.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// With no network connection the tap does nothing, with no toast or dialog.
            	if(NetConnectUtil.isConnectNet(getActivity())){
				        	androidVersionService.getAndroidVersion(getActivity(),new AppCallback<AndroidVersionDTO>(){

								@Override
								public void call(
										AndroidVersionDTO latestVersionDTO) {
									// A null or empty version from the server is treated as a
									// failed fetch and shows the "获取数据失败" dialog.
									if(latestVersionDTO.getAndroidVersion() != null && !"".equals(latestVersionDTO.getAndroidVersion())){
										String latestVersion = latestVersionDTO.getAndroidVersion();
										Log.i("latestVersion :",latestVersion);
							        	VersionInfo versionInfo = new VersionInfo(currVersion);
							        	// A negative compare result means the server version is
							        	// newer. The download URL is the fixed path
							        	// /mb/apk/client.apk under SysConstant.DEFAULT_PIC_URL,
							        	// whatever the version number is.
							        	if(VersionInfo.compare(currVersion, latestVersion)<0){
							        		versionInfo.setUrl(SysConstant.DEFAULT_PIC_URL + "/mb/apk/client.apk");
							    			versionInfo.setDescription(latestVersion+"版本更新");
							    			showUpdataDialog(versionInfo);
								        }else if(VersionInfo.compare(currVersion, latestVersion)==0){
											// Equal versions get the already-latest notice; a
											// positive compare result (local newer) matches
											// neither branch and shows nothing.
											new AlertDialog.Builder(getActivity())
									        .setTitle("提示")
									        .setMessage("您当前已经是最新版本")
									        .setPositiveButton("确定", null).show();
								        	return;
								        }
									}else{
										new AlertDialog.Builder(getActivity())
								        .setTitle("提示")
								        .setMessage("获取数据失败")
								        .setPositiveButton("确定", null).show();
									} 
								}
				        	},true);
            	}
            }
        });
        list.add(blItem);
		return list;
	}
    
    /**
     * 创建碎片视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

    	View rootView = inflater.inflate(R.layout.new_system_setting,container, false);
    	TitleBarView titlebar = (TitleBarView) rootView.findViewById(R.id.titlebar);
    	LinearLayout lay =(LinearLayout) titlebar.findViewById(R.id.goback);
    	lay.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
    		
    	});
        SettingListView myletter = (SettingListView) rootView.findViewById(R.id.myletter);
		myletter.setData(getSettingList());
		
		loginOutButton=(Button)rootView.findViewById(R.id.loginOut);
        loginOutButton.setVisibility(View.VISIBLE);
        // Login state is read from the "loginInfo" preferences file under the key "staffInfo";
        // that file is the same one the logout action clears.
        final StaffInfoDTO staffInfoDTO=SharedPreferencesUtil.getSharedPreferences(getActivity(), "loginInfo","staffInfo",StaffInfoDTO.class);
        // A missing object, a null staff number or an empty staff number all count as logged out,
        // so the button is hidden and gets no listener.
        if(staffInfoDTO==null||staffInfoDTO.getStaffNo()==null||"".equals(staffInfoDTO.getStaffNo())){
        	loginOutButton.setVisibility(View.GONE);
        }else{
        	loginOutButton.setOnClickListener(new View.OnClickListener(){
        		@Override
        		public void onClick(View v){
        			DialogUtil.showDialog(getActivity(), "提示", "您确定退出登录吗?", new AppCallback() {
    					@Override
    					public void call(Object result) {
    							// The clear and the event post share one try, so a failure in
    							// either is only printed, and the user is still sent to the main
    							// screen.
    							try{
    								SharedPreferencesUtil.clearSharedPreferences(getActivity(), "loginInfo");
    								BusProvider.post(new OutLoginEvent());
    							}catch(Exception e){
    								e.printStackTrace();
    							}
    							// MainActivity receives the menu name under "selectedMenu",
    							// wrapped in a Bundle stored under the extra key "bundle", so it
    							// knows which tab to open.
    							Bundle b = new Bundle();//跳转到首页
    							Intent it = new Intent(AttrGet.getContext(), MainActivity.class);
								b.putString("selectedMenu", "我的粮达网");
    							it.putExtra("bundle", b);
    							startActivity(it);
    							//关闭当前Activity
    			    		    getActivity().finish();
    						}
        			});
        		}
        	});
        }
		return rootView;
    } 
    

    /**
     * The fragment registers itself as a row click listener, but this handler is empty, so such
     * clicks have no effect.
     */
    @Override
    public void onClick(View v) {
    }
  //弹出对话框
  public void showUpdataDialog(final VersionInfo info) {
  	// The dialog text is the description set by the version check; cancelling just closes the
  	// dialog.
  	AlertDialog.Builder builer = new AlertDialog.Builder(getActivity());
  	builer.setTitle("版本升级");
  	builer.setMessage(info.getDescription());
  	//下载新版本
  	
  	builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
  		
  		@Override
  		public void onClick(DialogInterface dialog, int which) {
  			Log.i(getClass().getPackage().getName(), "下载apk,更新");
  			downLoadApk(info);
  		}
  	});
  	builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
  		
  		@Override
  		public void onClick(DialogInterface dialog, int which) {
  		}
  	});
  	AlertDialog dialogs = builer.create();
  	dialogs.show();
  }
  /**
   * 从服务器中下载APK安装包
   */
  protected void downLoadApk(final VersionInfo info) {
  	final ProgressDialog pd;
  	// The dialog cannot be dismissed by the user, so it stays up until the download thread
  	// dismisses it on success or failure.
  	pd = new ProgressDialog(getActivity());
  	pd.setCancelable(false);
  	pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
  	pd.setMessage("正在下载更新");
  	pd.show();
  	new Thread() {
  		@Override
  		public void run() {
  			try {
  				// This runs on a plain thread because the download blocks; the progress dialog is
  				// passed in, so the utility can report progress on it.
  				File file = DownLoadManagerUtil.getFileFromServer(info.getUrl(), pd);
  				// The fixed 3000 ms pause delays the install after the file is obtained.
  				sleep(3000);
  				installApk(file);
  				pd.dismiss(); //关闭当前的pd对话框
  			} catch (Exception e) {
  				// Any exception lands here, including the SecurityException from installApk when
  				// signatures differ. The dialog is closed and DOWN_ERROR is posted, so the toast
  				// shows on the handler's thread.
  				pd.dismiss();
		        Message msg = new Message();
		        msg.what = DOWN_ERROR;
		        handler.sendMessage(msg);
		        e.printStackTrace();
			}
  		}
  	}.start();
  }
  //安装apk
  protected void installApk(File file) {
			  	// The installer is launched only if isSignedLikeThisApp accepts the file;
			  	// otherwise the exception reports the signature mismatch to the caller.
			  	if (!isSignedLikeThisApp(file)) {
			  		throw new SecurityException("安装包签名与当前应用不一致");
			  	}
			  	Intent intent = new Intent();
			    //执行动作
			    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    // FLAG_ACTIVITY_NEW_TASK is added above, and the file URI is given the APK MIME
			    // type, so the system package installer handles the view intent.
			    intent.setAction(Intent.ACTION_VIEW);
			    //执行的数据类型
			    intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
			    startActivity(intent);
  }

  private boolean isSignedLikeThisApp(File file) {
	  PackageManager pm = getActivity().getPackageManager();
	  String packageName = getActivity().getPackageName();
	  // A file that cannot be parsed as a package, or that carries no signatures, yields false
	  // before the installed package is looked up.
	  PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
	  if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
		  return false;
	  }
	  try {
		  PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
		  // Both checks must pass: the same package name, and signature arrays equal element by
		  // element in the same order. For example, an APK with a matching name but a different
		  // signing key returns false.
		  return packageName.equals(archive.packageName)
				  && Arrays.equals(installed.signatures, archive.signatures);
	  } catch (PackageManager.NameNotFoundException e) {
		  return false;
	  }
  }
  
	/**
	 * This is created with the no-argument Handler constructor, so it posts to the looper of the
	 * thread that constructs the fragment; the download thread relies on it to show toasts.
	 */
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATA_NONEED:
				Toast.makeText(getActivity().getApplication(),"不需要更新",Toast.LENGTH_SHORT).show();
			case UPDATA_CLIENT:
				//对话框通知用户升级程序
				VersionInfo info = (VersionInfo) msg.getData().get("version");
				// UPDATA_CLIENT messages must carry a VersionInfo under "version" in their data
				// bundle.
				showUpdataDialog(info);
				break;
			case GET_UNDATAINFO_ERROR:
				Toast.makeText(getActivity().getApplicationContext(), "获取服务器更新信息失败", 1).show();
				break;
			case DOWN_ERROR:
				//下载新版本失败
				Toast.makeText(getActivity().getApplicationContext(), "下载新版本失败", 1).show();
				break;
			}
		}
	};
}

/*
 * Shows and edits the signed-in user's profile: avatar, nickname, brief, phone and id. Details
 * come from the local store, or from the server when the store has none or they lack an avatar,
 * and a fetched reply is saved back. A new avatar goes through a chain of activity results: camera
 * (request 1) or gallery (2) writes into avatarFile, a crop (3) writes there again, and the file
 * is then uploaded. The returned URL is submitted as the new avatar and stored locally. The
 * nickname, brief and phone rows open their own edit pages, and edited text passed back is laid
 * over the shown details.
 */
package com.dalrora.dalrora.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.database.UserDetailStore;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.message.TokenExpiredEvent;
import com.dalrora.dalrora.base.message.UserDetailEvent;
import com.dalrora.dalrora.base.model.topic.TopicImageUploadNetData;
import com.dalrora.dalrora.base.model.user.UserDetail;
import com.dalrora.dalrora.base.model.user.UserDetailNetData;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.base.util.ImageUtils;
import com.dalrora.dalrora.base.util.Logger;
import com.dalrora.dalrora.widget.NYTitleBar;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PersonInforPage extends BaseFragment implements View.OnClickListener, ResultCallback {
	private View rootView;
	/**
	 * Width and height in pixels of the square image, passed as outputX and outputY to both the
	 * crop and the gallery intents.
	 */
	private int outputSize = 720;				// 裁剪的输出尺寸
	private NYTitleBar titleBar;
	/**
	 * The name is fixed once, when the fragment is constructed, so every photo taken or picked on
	 * this instance overwrites the same file. A crop writes to it and the upload reads from it.
	 */
	public File avatarFile = new File("/sdcard/", createImageFileName());          // 拍照或选图的输出文件
	/**
	 * Sliding panel with the photo, gallery and cancel choices. photoPanelBg is the backdrop
	 * behind it, and the backdrop's visibility is what marks the panel as open.
	 */
	View photoPanel;
	View photoPanelBg;
	private ImageView avatarView;
	private TextView nicknameText;
	private TextView briefText;
	private TextView phoneText;
	private TextView idText;

	/**
	 * Back arguments override the shown brief and nickname. Empty or missing values keep what
	 * showUserDetail put there.
	 */
	private void restoreArguments() {
		Bundle args = getBackArgs();
		if(args != null) {
			String brief = args.getString("brief");
			if(!TextUtils.isEmpty(brief)) {
				briefText.setText(brief);
			}
			
			String nick = args.getString("nickname");
			if(!TextUtils.isEmpty(nick)) {
				nicknameText.setText(nick);
			}
		}
	}
	
	/**
	 * Binds the views and listeners. It runs once, when the root view is first inflated.
	 */
	private void initViews() {
		titleBar = (NYTitleBar) rootView.findViewById(R.id.title_bar);
		titleBar.setTitleText(R.string.title_personal_info);
		titleBar.setRightVisibility(View.GONE);
		titleBar.setTitleBarListener(new PersonInforBackListener(this));

		photoPanel = rootView.findViewById(R.id.ll_photo_panel);

		photoPanelBg = rootView.findViewById(R.id.ll_photo_panel_bg);
		photoPanelBg.setOnTouchListener(new PersonInforTouchListener(this));


		avatarView = (ImageView) rootView.findViewById(R.id.imageview_avatar);
		
		nicknameText = (TextView) rootView.findViewById(R.id.tv_name);
		briefText = (TextView) rootView.findViewById(R.id.tv_brief);
		phoneText = (TextView) rootView.findViewById(R.id.tv_phone);
		idText = (TextView) rootView.findViewById(R.id.tv_id);

		rootView.findViewById(R.id.ll_nickname).setOnClickListener(this);
		rootView.findViewById(R.id.ll_brief).setOnClickListener(this);
		rootView.findViewById(R.id.ll_phone).setOnClickListener(this);
		rootView.findViewById(R.id.ll_take_photo).setOnClickListener(this);
		rootView.findViewById(R.id.ll_avatar).setOnClickListener(this);
		rootView.findViewById(R.id.ll_cancel).setOnClickListener(this);
		rootView.findViewById(R.id.ll_select_image).setOnClickListener(this);
		rootView.findViewById(R.id.btn_logout).setOnClickListener(this);
	}
	
	/**
	 * Builds the name as "IMG_" plus the current date and time to the second and a .jpg suffix,
	 * using the default locale and time zone.
	 */
	private String createImageFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
	
	/**
	 * Sends the file at avatarFile's path. The reply arrives in onSuccess as emUploadData, which
	 * then submits the returned URL.
	 */
	private void uploadAvatar() {					//该方法从服务端获取image的url
		ServerApi.uploadData(getActivity(), avatarFile.getAbsolutePath(), this);
	}
	
	private void cropImage(Uri data) {
		// Uses the generic crop action answered by an app on the device. It asks for a 1:1 output
		// of outputSize pixels on each side.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputSize);
		intent.putExtra("outputY", outputSize);
		intent.putExtra("scale", true); 
		// The cropped image is written to avatarFile, whatever the source. Request 3 then reads the
		// result back from avatarFile, not from the returned intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(avatarFile));//输出的URI 
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); 
		intent.putExtra("noFaceDetection", true); // no face detection 
		// Request code 3 must match the crop branch in onActivityResult.
		this.startActivityForResult(intent, 3);						// 3：裁剪
	}
	
	// 显示用户详细信息
	private void showUserDetail(UserDetail userDetail) {
		if(!TextUtils.isEmpty(userDetail.avatar)) {		//判断用户是否有头像，若有，则显示头像，否则显示默认头像
			ImageLoader.getInstance().displayImage(userDetail.avatar, avatarView, NYApplication.getInstance().loadingOptions);
		} else {
			avatarView.setImageResource(R.drawable.default_avatar);
		}
		
		// Nickname, with the alias passed as its fallback.
		nicknameText.setText(CommonUtils.defaultIfEmpty(userDetail.nickname, userDetail.alias));
		briefText.setText(userDetail.brief);
		phoneText.setText(userDetail.mobile);
		idText.setText(userDetail.user_id);
	}
	
	// 显示或隐藏拍照面板
	void togglePhotoPanel(boolean show) {
		// The panel is shown only when asked and when the backdrop is not yet visible. Every other
		// call takes the hide branch, including a show request while the panel is open.
		if(show && photoPanelBg.getVisibility() != View.VISIBLE) {
			photoPanelBg.setVisibility(View.VISIBLE);
			photoPanel.clearAnimation();
			Animation anim = AnimationUtils.loadAnimation(NYApplication.getInstance(), R.anim.take_photo_show_anim);
			photoPanel.setAnimation(anim);
			photoPanel.setVisibility(View.VISIBLE);
		} else {
			// This branch changes no visibility itself. The end of the animation goes to a
			// listener that is given this page.
			Animation anim = AnimationUtils.loadAnimation(NYApplication.getInstance(), R.anim.take_photo_hide_anim);
			photoPanel.clearAnimation();
			photoPanel.setAnimation(anim);
			anim.setAnimationListener(new PersonInforHideAnimationListener(this));
			anim.start();
		}
	}
	
	public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full photo to avatarFile, and request 1 then sends that file to
        // the crop.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(avatarFile));
        this.startActivityForResult(intent, 1);						// 1：拍照
    }
	
	public void pickImage() {
        // Asks the gallery for a square pick of outputSize pixels written to avatarFile. A picker
        // that returns a URI instead is handled in onActivityResult by cropping it.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");		//EXTERNAL_CONTENT_URI：用户照片的统一资源标识符
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(avatarFile));		//EXTRA_OUTPUT：约定的一个输出文件地址
        intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputSize);
		intent.putExtra("outputY", outputSize);
        this.startActivityForResult(intent, 2);						// 2：从相册选择
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built once and kept across calls. On later calls it is first detached from
		// its old parent, because Android refuses to add a view that still has a parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.page_personalinfor, container, false);
			initViews();
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		
		boolean hasUserDetail = false;								//判断本地数据库是否有用户的详细信息
		// A stored detail without an avatar counts as missing, so the server is asked again.
		UserDetail userDetail = UserDetailStore.getUserDetail(CurrentUser.userDetail.user_id);
		if(userDetail != null && !TextUtils.isEmpty(userDetail.avatar)) {
			hasUserDetail = true;
			showUserDetail(userDetail);
		}
		
		if(!hasUserDetail) {			//本地数据库没有用户信息或头像
			// The reply lands in onSuccess as emUserDetail, which saves it and shows it.
			ServerApi.getUserDetail(getActivity(), CurrentUser.userDetail.user_id, this);
		}
		
		// Runs after the stored details are shown, so edited values passed back win over them.
		restoreArguments();

		return rootView;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // A cancelled camera, gallery or crop leaves the avatar as it is. A picked image that comes
	    // back as a URI is cropped into avatarFile; the other branches work from avatarFile.
	    if (resultCode != Activity.RESULT_OK) {
	    } else if (requestCode == 2 && data != null && data.getData() != null) {
	    	cropImage(data.getData());
	    } else if (requestCode == 2) {								//从相册选择
	    	Uri avatarUri = Uri.fromFile(avatarFile);				//获取用户选中照片
			Bitmap bm = ImageUtils.decodeUri(avatarUri);		//根据选中的照片获取bitmap
			if(bm != null) {
				avatarView.setImageBitmap(bm);
				uploadAvatar();
			}
	    } else if (requestCode == 1) {				//对于拍摄头像，需要进行剪切
	        // The photo is already in avatarFile, so the crop reads it from there and writes back
	        // to the same file.
	        cropImage(Uri.fromFile(avatarFile));
	    } else if (requestCode == 3) {				//第二次获取bitmap对象
	    	// If the crop wrote nothing, or the file cannot be decoded, the avatar is left as it
	    	// is.
	    	if(avatarFile.exists() && Uri.fromFile(avatarFile) != null) {
	    		Bitmap bm = ImageUtils.decodeUri(Uri.fromFile(avatarFile));
	    		if(bm != null) {
					avatarView.setImageBitmap(bm);
					uploadAvatar();
				}
	    	}
	    }
		// Called last so the base fragment also sees every result.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSuccess(RequestType type, Object data) {
		if(RequestType.emUploadData == type) {					//获取图片在服务端的路径
			// For this request type the data arrives as an upload object whose content.url is the
			// image's address on the server.
			TopicImageUploadNetData dataObj = (TopicImageUploadNetData) data;
			ServerApi.uploadAvatar(getActivity(), dataObj.content.url, this);	//第二个参数为服务端的图片路径
			// The local copy is updated at once, without waiting for the emAvatarUpload reply.
			// This step is skipped when no detail is stored for the user.
			UserDetail userDetail = UserDetailStore.getUserDetail(CurrentUser.userDetail.user_id);
			if (userDetail != null) {
				userDetail.avatar = dataObj.content.url;
				CurrentUser.userDetail.avatar = userDetail.avatar;
				UserDetailStore.saveUserDetail(userDetail);
				// Posts the updated detail on the event bus so its subscribers can refresh.
				EventBus.getDefault().post(new UserDetailEvent(true, userDetail));
			}
		} else if(RequestType.emAvatarUpload == type) {			//头像地址提交成功
			Logger.debug("test", "头像上传成功");
		} else if(RequestType.emUserDetail == type) {
			// The fetched detail is saved first, then shown.
			UserDetailNetData dataObj = (UserDetailNetData) data;
			UserDetailStore.saveUserDetail(dataObj.content);
			showUserDetail(dataObj.content);
		}
	}

	/**
	 * Failures are ignored, so the page keeps whatever it already shows.
	 */
	@Override
	public void onError(RequestType type, String message) {	}

	@Override
	public void onNetworkError(RequestType type, String reason) {	}

	@Override
	public boolean interceptBackPress() {
		boolean handled;
		// While the photo panel is open, back closes the panel instead of leaving the page.
		if(photoPanelBg.getVisibility() == View.VISIBLE) {
			togglePhotoPanel(false);
			handled = true;
		} else {
			handled = super.interceptBackPress();
		}
		return handled;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_avatar:					//点击更换头像按钮
			togglePhotoPanel(true);
			break;

		case R.id.ll_nickname: {
			Bundle args = new Bundle();
			// The edit page learns which field to edit from the ordinal of PersonInfoField, and it
			// gets the current text to start from.
			args.putInt("commit_type", PersonInfoField.emUserName.ordinal());
			args.putString("content", nicknameText.getText().toString());
			getHost().openPage(PersonInfoEditPage.class.getName(), "", args);		//根据用户点击页面跳转到相应的地方
		}
			break;// 昵称
		case R.id.ll_brief: {
			Bundle args = new Bundle();
			args.putInt("commit_type", PersonInfoField.emBrief.ordinal());
			args.putString("content", briefText.getText().toString());
			getHost().openPage(PersonInfoEditPage.class.getName(), "", args);
		}
		break;// 个签
		case R.id.ll_phone:
			getHost().openPage(PhoneNumChangePage.class.getName(), "", null);
			break; // 手机号
			
		case R.id.btn_logout:					//退出登录
			// Logout only posts this event here. Whatever subscribes to it does the rest.
			EventBus.getDefault().post(new TokenExpiredEvent());
			break;

		case R.id.ll_take_photo:				//拍照
			// The panel is closed right after the intent starts. The result comes later through
			// onActivityResult.
			takePhoto();						//拍摄数据可以被用来存放头像
			togglePhotoPanel(false);
			break;
		case R.id.ll_select_image:				//从相册中选择
			pickImage();						//获取的照片也被用来存放用户头像
			togglePhotoPanel(false);
			break;
		case R.id.ll_cancel:
			togglePhotoPanel(false);
			break;
		}
	}

}

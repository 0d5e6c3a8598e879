/*
 * Shows a grid of local images or videos from a LocalDataSource, lets the user switch folders
 * through a popup list anchored on the footer, and launches the camera for photos or video
 * recording. Selection state lives in the shared AndroidImagePicker singleton. The fragment
 * registers for its selection and crop callbacks in onCreate and removes them in onDestroy.
 * Loading starts in onCreateView and ends in onImagesLoaded or onNothingImage. Capture results
 * return through onActivityResult under request codes 1431, 1432 and 1433, and permission
 * re-requests return through onRequestPermissionsResult.
 */
package com.garsatix.manager.imagepicker.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.baselibrary.R;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.widget.BaseCommon;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.ImagesPikerUtils;
import com.garsatix.manager.imagepicker.adapter.ImageGridAdapter;
import com.garsatix.manager.imagepicker.adapter.ImageSetAdapter;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.imagepicker.bean.ImageSet;
import com.garsatix.manager.imagepicker.data.DataSource;
import com.garsatix.manager.imagepicker.data.OnImagesLoadedListener;
import com.garsatix.manager.imagepicker.data.impl.LocalDataSource;
import com.garsatix.manager.imagepicker.widget.ImageGridFooterView;
import com.garsatix.manager.imagepicker.widget.PopTakeChooseView;
import com.android.baselibrary.AppCommon;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ImagesGridFragment extends Fragment implements OnImagesLoadedListener, AndroidImagePicker.OnImageSelectedListener, AndroidImagePicker.OnImageCropCompleteListener {
	private static final String TAG = ImagesGridFragment.class.getSimpleName();
	private DataSource dataSource; // 图片数据源
	private PopTakeChooseView chooseView;//拍照或录像选择框
	private GridView mGridView; // 图片展示控件
	private Activity mContext; // 当前上下文对象
	private ListPopupWindow mFolderPopupWindow; // ImageSet的PopupWindow
	private List<ImageSet> mImageSetList = new ArrayList<ImageSet>(); // 所有的图片文件夹
	private List<ImageItem> imageItemList = new ArrayList<>(); // 所有的图片列表
	// 适配器
	private ImageSetAdapter mImageSetAdapter; // 图片文件夹的适配器
	private ImageGridAdapter mGridAdapter; // 图片九宫格展示的适配器
	// 底部栏控件
	private ImageGridFooterView mFooterView; // 底部栏Footer
	private KProgressHUD hud;
	private AndroidImagePicker androidImagePicker;
	/**
	 * Size of the first folder's item list after the last accepted load; onImagesLoaded compares
	 * against it to skip loads that add nothing new.
	 */
	private int cacheImageCount = 0;//缓存相册中图片数据
	/**
	 * Index into mImageSetList of the folder shown in the grid; changed only by a click in the
	 * folder popup.
	 */
	private int currentGroupIndex = 0;//当前选中相册位置
	/**
	 * Read once from the picker in onCreate and passed to LocalDataSource; in onTakePicOrVideo, 1
	 * offers a photo/video choice while nothing is selected, 2 records video, and any other value
	 * takes a photo.
	 */
	private int file_type = 0;//选择视频还是图片
	/**
	 * Path of the photo file handed to the camera; read by the 1432 branch of onActivityResult and
	 * cleared on cancel or once onImagesLoaded finds the photo.
	 */
	private String TEMP_PHOTO = "";
	/**
	 * Permission request codes, kept apart from the activity request codes 1432 and 1433 used for
	 * the capture itself.
	 */
	private final int REQUEST_TAKE_PICK = 10;
	private final int REQUEST_RECORD_VIDEO = 20;
	/**
	 * Path of the pending video file; read by the 1433 branch of onActivityResult and cleared on
	 * cancel.
	 */
	private String TEMP_VIDEO = "";
	/**
	 * Weak reference to the go-to-settings dialog, so onResume and onRequestPermissionsResult can
	 * reach it without the fragment holding it alive.
	 */
	private WeakReference<PermissonDialog> mPermissionDialog;

	/**
	 * Receives grid cell clicks forwarded from the adapter's onClickItem, with mGridView passed as
	 * the parent view.
	 */
	public void setOnImageItemClickListener(AdapterView.OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	public void onResume() {
		super.onResume();
		// On return, for example from the system settings screen, a still-showing permission
		// dialog only has its content hidden, not dismissed.
		PermissonDialog dialog = mPermissionDialog != null ? mPermissionDialog.get() : null;
		if (dialog != null && dialog.isShowing()) {
			dialog.hiddenContent();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		androidImagePicker = AndroidImagePicker.getInstance();
		// Paired with the two remove calls in onDestroy; without them the singleton would keep
		// calling this fragment.
		androidImagePicker.addOnImageSelectedListener(this);
		androidImagePicker.addOnImageCropCompleteListener(this);
		// Read only here, so a later change to the picker's select type does not reach an existing
		// fragment.
		file_type = androidImagePicker.getSelectType();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the container's layout params are not applied to the
		// root view.
		View view = inflater.inflate(R.layout.fragment_images_grid, null);
		// The loading HUD is shown only on a fresh creation; onImagesLoaded or onNothingImage
		// hides it.
		if (null == savedInstanceState) {
			showDialogLoading("正在加载中...");
		}
		// 初始化控件
		mFooterView = (ImageGridFooterView) view.findViewById(R.id.image_footer_view);
		mGridView = (GridView) view.findViewById(R.id.gridview);
		// 初始化事件
		mFooterView.setImageGridFooterViewOnClickLisenter(new ImageGridFooterView.ImageGridFooterViewOnClickLisenter() {
			@Override
			public void onFooterBtnClick() {
				showPopunFolerList();
			}
		});
		// 初始化拍照/录像选择弹窗
		initChooseView();
		// 初始化适配器
		mImageSetAdapter = new ImageSetAdapter(mContext);
		mImageSetAdapter.refreshData(mImageSetList);
		mGridAdapter = new ImageGridAdapter(mContext, imageItemList);
		mGridAdapter.setImageGridAdapterLisenter(new ImageGridAdapter.ImageGridAdapterLisenter() {

			@Override
			public void onTakePicOrVideo(final View view) {
				// Mixed mode with nothing selected lets the user pick photo or video; once
				// anything is selected, mixed mode falls through to the photo branch below.
				if (androidImagePicker.getSelectedImages().size() == 0 && file_type == 1) {
					if (null != chooseView) {
						chooseView.showPopupWindow(view);
					}
				} else if (file_type == 2) {
					// Video-only mode records only when nothing is selected; otherwise the message
					// depends on whether the first selected item is a video (type 1).
					if (androidImagePicker.getSelectedImages() != null
							&& androidImagePicker.getSelectedImages().size() > 0) {
						if (androidImagePicker.getSelectedImages().get(0).getType() == 1) {
							Toast.makeText(mContext, getResources()
									.getString(R.string.you_have_a_select_video_only_one),Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(mContext, getResources()
									.getString(R.string.you_have_a_select_video_and_image),Toast.LENGTH_SHORT).show();
						}
					} else {
						recordVideo();
					}
				} else {
					// A selection starting with a video blocks any further photo.
					if (androidImagePicker.getSelectedImages() != null
							&& androidImagePicker.getSelectedImages().size() > 0
							&& androidImagePicker.getSelectedImages().get(0).getType() == 1) {//选择 1 种图片或者1 个视频后，选择第二种出现toast
						Toast.makeText(mContext, getResources()
								.getString(R.string.you_have_a_select_video_only_one),Toast.LENGTH_SHORT).show();
					} else {
						// The limit is checked inside the delayed runnable, so it sees the
						// selection as it stands 200 ms later; with a limit of 9 and 9 selected it
						// shows "最多选择9张图片" and does not open the camera.
						mGridView.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (androidImagePicker.getSelectedImages().size() >= androidImagePicker.getSelectLimit()) {
									ToastUtil.showToast("最多选择" + androidImagePicker.getSelectLimit() + "张图片");
								} else {
									takePicture();
								}
							}
						}, 200);
					}
				}
			}

			@Override
			public void onClickItem(View view, int position, long id) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(mGridView, view, position, id);
				}
			}
		});
		mGridView.setAdapter(mGridAdapter);
		// 扫描所有图片
		dataSource = new LocalDataSource(mContext, file_type);
		// Passes this fragment as the listener, so results arrive in onImagesLoaded or
		// onNothingImage.
		dataSource.provideMediaItems(this);
		return view;
	}

	/**
	 * @param selectedImageCount    已选择数量
	 * @param selectedImageMaxCount 最大允许选择的图片张数
	 */
	@Override
	public void onImageSelected(int selectedImageCount, int selectedImageMaxCount) {
		// Redraws from the picker's current image set rather than from currentGroupIndex.
		mGridAdapter.refreshData(AndroidImagePicker.getInstance().getImageItemsOfCurrentImageSet());
	}

	@Override
	public void onImageCropComplete(Bitmap bmp, float ratio) {
		getActivity().finish();
	}

	@Override
	public void onImagesLoaded(List<ImageSet> imageSetList) {
		hideDialogLoading();
		AsyncBaseLogs.makeELog(getClass(), "图片加载回调");
		// Logs the cached count against the first folder's new count, but only after a previous
		// load.
		if (cacheImageCount > 0 && imageSetList.size() > 0) {
			Log.i("onImagesLoaded:", "" + (cacheImageCount) + "--" + imageSetList.get(0).imageItems.size());
		}
		// Skips the update when a previous load exists, the first folder has not grown and no
		// photo is pending; with 120 cached, a new count of 120 or 118 returns early, while 121
		// proceeds. The HUD is already hidden at this point.
		if ((cacheImageCount > 0 && imageSetList.size() > 0) && (cacheImageCount == imageSetList.get(0).imageItems.size()
				|| cacheImageCount > imageSetList.get(0).imageItems.size()) && TextUtils.isEmpty(androidImagePicker.getCurrentPhotoPath())) {
			return;
		}
		// A photo just taken is looked up by path in the folder currently shown; on a match it
		// becomes selected and both pending paths are cleared.
		if (!TextUtils.isEmpty(androidImagePicker.getCurrentPhotoPath()) && imageSetList.size() > 0) {
			boolean hasCurrentPhotoItem = false;
			for (int i = 0; i < imageSetList.get(currentGroupIndex).imageItems.size(); i++) {
				ImageItem imageItem = imageSetList.get(currentGroupIndex).imageItems.get(i);
				if (imageItem.getPath().equals(androidImagePicker.getCurrentPhotoPath())) {
					hasCurrentPhotoItem = true;
					androidImagePicker.isShouldShowCamera();
					androidImagePicker.addSelectedImageItem(imageItem);
					androidImagePicker.setCurrentPhotoPath("");
					TEMP_PHOTO = "";
					break;
				}
			}
			// When the scan did not include the new photo, the cached items from onActivityResult
			// are put at the front of the first folder. Each goes in at index 0, so the last
			// cached item ends up first. Flagged items are selected and dropped from the cache.
			// The loop walks a copy, so those removals do not disturb it.
			if (!hasCurrentPhotoItem) {
				//没有拍照图片还是需要加入
				if (AndroidImagePicker.getInstance().getCacheItemList().size() > 0) {
					ImageSet imageSet = imageSetList.get(0);
					for (ImageItem imageItem : new ArrayList<>(androidImagePicker.getCacheItemList())) {
						imageSet.imageItems.add(0, imageItem);
						if (imageItem.isCacheSeleced()) {
							androidImagePicker.addSelectedImageItem(imageItem);
							androidImagePicker.setCurrentPhotoPath("");
							androidImagePicker.getCacheItemList().remove(imageItem);
						}
					}
				}
			}
		}
		// The loaded list replaces the old one, and cacheImageCount takes the first folder's size
		// including any items inserted above.
		mImageSetList = imageSetList;
		if (imageSetList.size() > 0)
			cacheImageCount = mImageSetList.get(0).imageItems.size();
		if (imageSetList != null && imageSetList.size() > 0) {
			// 控件更新处理
			mFooterView.showText(imageSetList.get(this.currentGroupIndex).getName());
			mGridAdapter.refreshData(imageSetList.get(this.currentGroupIndex).imageItems);
		}
	}

	@Override
	public void onNothingImage() {
		hideDialogLoading();
	}

	/**
	 * Built once and reused. A photo is refused when the first selected item is a video or the
	 * limit is reached. A video is refused whenever anything is selected.
	 */
	public void initChooseView() {
		if (chooseView == null) {
			chooseView = new PopTakeChooseView(getActivity());
			chooseView.setOnChooseClickListener(new PopTakeChooseView.OnChooseClickListener() {

				@Override
				public void onTakePic() {
					if (androidImagePicker.getSelectedImages() != null
							&& androidImagePicker.getSelectedImages().size() > 0) {
						if (androidImagePicker.getSelectedImages().get(0).getType() == 1) {
							Toast.makeText(mContext, getResources()
									.getString(R.string.you_have_a_select_video_only_one),Toast.LENGTH_SHORT).show();
							return;
						}
						if (androidImagePicker.getSelectedImages().size() >= androidImagePicker.getSelectLimit()) {
							ToastUtil.showToast("最多选择" + androidImagePicker.getSelectLimit() + "张图片");
							return;
						}
					}
					takePicture();
				}

				@Override
				public void onRecordVideo() {
					if (androidImagePicker.getSelectedImages() != null
							&& androidImagePicker.getSelectedImages().size() > 0) {
						if (androidImagePicker.getSelectedImages().get(0).getType() == 1) {
							Toast.makeText(mContext, getResources()
									.getString(R.string.you_have_a_select_video_only_one),Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(mContext, getResources()
									.getString(R.string.you_have_a_select_video_and_image),Toast.LENGTH_SHORT).show();
						}
					} else {
						recordVideo();
					}
				}
			});
		}
	}

	private void showPopunFolerList() {
		// 初始化图片文件夹列表界面
		if (mFolderPopupWindow == null) {
			// The popup is created lazily at full screen width on first use.
			createPopupFolderList(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		}
		// Dims the window to 0.3; the dismiss listener set in createPopupFolderList restores 1,
		// including when the next lines dismiss an open popup.
		backgroundAlpha(0.3f);
		mImageSetAdapter.refreshData(mImageSetList);
		mFolderPopupWindow.setAdapter(mImageSetAdapter);
		if (mFolderPopupWindow.isShowing()) {
			mFolderPopupWindow.dismiss();
		} else {
			mFolderPopupWindow.show();
			// 默认选择当前选择的上一个，当目录很多时，直接定位到已选中的条目
			int index = mImageSetAdapter.getSelectIndex();
			// Scrolls to one row above the selected folder so it is not at the very top; a
			// selection of 5 gives setSelection(4), and 0 stays 0.
			index = index == 0 ? index : index - 1;
			mFolderPopupWindow.getListView().setSelection(index);
		}
	}

	/**
	 * 创建弹出的ListView
	 */
	private void createPopupFolderList(int width, int height) {
		mFolderPopupWindow = new ListPopupWindow(mContext);
		mFolderPopupWindow.setAdapter(mImageSetAdapter);
		mFolderPopupWindow.setContentWidth(width);
		mFolderPopupWindow.setWidth(width);
		// Popup height is five eighths of the screen height; 1920 px gives 1200 px.
		mFolderPopupWindow.setHeight(height * 5 / 8);
		mFolderPopupWindow.setAnchorView(mFooterView);
		mFolderPopupWindow.setModal(true);
		mFolderPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		mFolderPopupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
		mFolderPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> tempAdapterView, View view, int position, long id) {
				// The clicked folder is stored in the adapter, the picker singleton and
				// currentGroupIndex before the delayed grid swap reads it.
				mImageSetAdapter.setSelectIndex(position);
				androidImagePicker.setCurrentSelectedImageSetPosition(position);
				currentGroupIndex = position;
				// Dismissal, grid refresh, footer text and scroll-to-top run together 100 ms later
				// on a Handler bound to the current thread's looper.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mFolderPopupWindow.dismiss();
						ImageSet imageSet = (ImageSet) tempAdapterView.getAdapter().getItem(currentGroupIndex);
						if (null != imageSet) {
							mGridAdapter.refreshData(imageSet.imageItems);
							mFooterView.showText(imageSet.getName());
						}
						mGridView.smoothScrollToPosition(0);
					}
				}, 100);
			}
		});
	}


	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha
	 */
	private void backgroundAlpha(float bgAlpha) {
		// Changes the alpha of the host activity's whole window, not just the grid.
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		mContext.getWindow().setAttributes(lp);
	}

	/**
	 * 点击拍照
	 */
	private void takePicture() {
		// Calls repeated within 800 ms under the key "takePicture" are dropped before any
		// permission check; recordVideo has no such guard.
		if (!AppCommon.isFastDoubleDialogClick("takePicture", 800L)) {
			PermissionUtils.checkPermission(mContext, Manifest.permission.CAMERA, new PermissionUtils.PermissionCheckCallBack() {

				@Override
				public void onHasPermission() {
					try {
						// A random .jpg name under APP_FILE is stored in TEMP_PHOTO before
						// launching, because onActivityResult 1432 needs the path. An IOException
						// is only printed, so nothing launches.
						TEMP_PHOTO = ImagesPikerUtils.checkDirPath(AndroidImagePicker.APP_FILE + "/") + AndroidImagePicker.getRandomFileName() + ".jpg";
						androidImagePicker.takeNewPicture(ImagesGridFragment.this, 1432, TEMP_PHOTO);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onUserHasAlreadyTurnedDown(String... permission) {
					// After one denial, an explanation dialog re-requests with REQUEST_TAKE_PICK,
					// and the answer lands in onRequestPermissionsResult.
					PermissionManager.showPermissionContentDialog(mContext, "为了使用拍照功能，请先同意摄像头权限。", new PermissionContentDialog.OnPermissionClick() {
						@Override
						public void onPermissionOpenClick() {
							requestPermissions(permission, REQUEST_TAKE_PICK);
						}

						@Override
						public void onPermissionCancelClick() {

						}
					});
				}

				@Override
				public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
					// After a permanent denial, it both re-requests and shows a second dialog
					// whose type 1 button opens the app settings. The weak reference lets onResume
					// and onRequestPermissionsResult reach that dialog.
					PermissionManager.showPermissionContentDialog(mContext, "为了使用拍照功能，请先同意摄像头权限。", new PermissionContentDialog.OnPermissionClick() {
						@Override
						public void onPermissionOpenClick() {
							requestPermissions(permission, REQUEST_TAKE_PICK);
							PermissonDialog dialog = BaseCommon.showPermissonDialog(mContext, 2, "需要以下权限，以正常使用拍照功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
								@Override
								public void click(PermissonDialog dialog, int type) {
									dialog.dismiss();
									if (type == 1) {
										JumpPermissionManagement.GoToSetting(getActivity());
									}
								}
							});
							dialog.show();
							mPermissionDialog = new WeakReference<>(dialog);
						}

						@Override
						public void onPermissionCancelClick() {

						}
					});
				}
			});
		}
	}

	/**
	 * 录制视频
	 */
	private void recordVideo() {
		// Mirrors takePicture with an .mp4 path in TEMP_VIDEO, request code 1433 and
		// REQUEST_RECORD_VIDEO.
		PermissionUtils.checkPermission(mContext, Manifest.permission.CAMERA, new PermissionUtils.PermissionCheckCallBack() {

			@Override
			public void onHasPermission() {
				try {
					TEMP_VIDEO = ImagesPikerUtils.checkDirPath(AndroidImagePicker.APP_FILE + "/") + AndroidImagePicker.getRandomFileName() + ".mp4";
					androidImagePicker.recordVideo(ImagesGridFragment.this, 1433, TEMP_VIDEO);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onUserHasAlreadyTurnedDown(String... permission) {
				PermissionManager.showPermissionContentDialog(mContext, "为了使用视频录制功能，请先同意摄像头权限。", new PermissionContentDialog.OnPermissionClick() {
					@Override
					public void onPermissionOpenClick() {
						requestPermissions(permission, REQUEST_RECORD_VIDEO);
					}

					@Override
					public void onPermissionCancelClick() {

					}
				});
			}

			@Override
			public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
				PermissionManager.showPermissionContentDialog(mContext, "为了使用视频录制功能，请先同意摄像头权限。", new PermissionContentDialog.OnPermissionClick() {
					@Override
					public void onPermissionOpenClick() {
						requestPermissions(permission, REQUEST_RECORD_VIDEO);
						PermissonDialog dialog = BaseCommon.showPermissonDialog(mContext, 2, "需要以下权限，以正常使用视频录制功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
							@Override
							public void click(PermissonDialog dialog, int type) {
								dialog.dismiss();
								if (type == 1) {
									JumpPermissionManagement.GoToSetting(getActivity());
								}
							}
						});
						dialog.show();
						mPermissionDialog = new WeakReference<>(dialog);
					}

					@Override
					public void onPermissionCancelClick() {

					}
				});

			}
		});
	}

	public void showDialogLoading(String label) {
		// Creates the HUD only once per show/hide cycle; if one exists but is hidden, the else
		// branch shows it again.
		if (getActivity() != null && !getActivity().isFinishing() && hud == null) {
			hud = KProgressHUD.create(getActivity())
					.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
			if (null != label && label.length() > 0)
				hud.setLabel(label);
			hud.setCancellable(false);
			// Cancelling the HUD finishes the host activity.
			hud.setCancellable(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (getActivity() != null)
						getActivity().finish();
				}
			});
			if (!getActivity().isFinishing())
				hud.show();
		} else if (hud != null && !hud.isShowing() && !getActivity().isFinishing()) {
			hud.show();
		}
	}

	public void hideDialogLoading() {
		if (hud != null) {
			try {
				// An IllegalArgumentException from dismiss is caught and printed; hud is cleared
				// either way, so the next showDialogLoading builds a new one.
				hud.dismiss();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		hud = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1431 uses the picker's current photo path. It adds the file to the gallery,
		// finishes the activity and then notifies the picker's listeners.
		if (requestCode == 1431 && resultCode == Activity.RESULT_OK) {
			if (!TextUtils.isEmpty(androidImagePicker.getCurrentPhotoPath())) {
				AndroidImagePicker.galleryAddPic(mContext, androidImagePicker.getCurrentPhotoPath());
				getActivity().finish();
				androidImagePicker.notifyPictureTaken();
			} else {
				Log.i(TAG, "didn't save to your path");
			}
		} else if (requestCode == 1432 && resultCode == Activity.RESULT_OK) {
			Log.i("onActivityResult====", "拍照完成");
			//拍照成功需要重新设置前面页面显示
			if (!TextUtils.isEmpty(TEMP_PHOTO)) {
				final File file = new File(TEMP_PHOTO);
				String rotatedPath = ImagesPikerUtils.amendRotatePhoto(file.getPath(), getActivity());
				final File newFile = new File(rotatedPath);
				androidImagePicker.setCurrentPhotoPath(newFile.getAbsolutePath());
				//通知系统多媒体进行更新
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.TITLE, newFile.getName());
				values.put(MediaStore.Images.Media.DATA, newFile.getAbsolutePath());
				values.put(MediaStore.Images.Media.DESCRIPTION, "");
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
				getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				file.delete();
				// The cached item is flagged so that onImagesLoaded selects it when the media scan
				// has not picked up the new file.
				ImageItem imageItem = new ImageItem(newFile.getAbsolutePath(), newFile.getName(), 0, newFile.length());
				imageItem.setCacheSeleced(true);
				AndroidImagePicker.getInstance().getCacheItemList().add(imageItem);
				AndroidImagePicker.galleryAddPic(mContext, rotatedPath);
			}
		} else if (requestCode == 1432 && resultCode == Activity.RESULT_CANCELED) {
			Log.i("onActivityResult====", "拍照取消" + TEMP_PHOTO);
			// On cancel, the camera's empty target file is deleted and the pending path cleared,
			// so a later load does not look for it.
			if (!TextUtils.isEmpty(TEMP_PHOTO)) {
				final File file = new File(TEMP_PHOTO);
				Log.i("onActivityResult===", "" + file.exists());
				if (file.exists()) {
					Log.i("onActivityResult===", "删除图片" + file.getAbsolutePath());
					file.delete();
				}
				TEMP_PHOTO = "";
			}
		} else if (requestCode == 1433 && resultCode == Activity.RESULT_OK) {
			Log.i("onActivityResult====", "视频录制完成");
			// A recorded video is selected directly as a type 1 item with size 0, and the activity
			// finishes with RESULT_OK; a missing file leaves the screen open and unchanged.
			if (!TextUtils.isEmpty(TEMP_VIDEO)) {
				final File file = new File(TEMP_VIDEO);
				if (file.exists()) {
					ImageItem imageItem = new ImageItem(TEMP_VIDEO, file.getName(), 0, 0);
					imageItem.setType(1);
					androidImagePicker.addSelectedImageItem(imageItem);
					getActivity().setResult(Activity.RESULT_OK);
					getActivity().finish();
				}
			}
		} else if (requestCode == 1433 && resultCode == Activity.RESULT_CANCELED) {
			Log.i("onActivityResult====", "视频录制取消" + TEMP_VIDEO);
			// On cancel, the file and any MediaStore video row whose DATA matches its path are
			// removed.
			if (!TextUtils.isEmpty(TEMP_VIDEO)) {
				final File file = new File(TEMP_VIDEO);
				Log.i("onActivityResult===", "" + file.exists());
				if (file.exists()) {
					Log.i("onActivityResult===", "删除视频" + file.getAbsolutePath());
					file.delete();
				}
				Log.i("onActivityResult===", "删除数据库中的视频文件" + file.getAbsolutePath());
				String where = MediaStore.Video.Media.DATA + " LIKE ?";
				String[] selectionArgs = {
						file.getAbsolutePath()};
				getActivity()
						.getContentResolver()
						.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, where,
								selectionArgs);
				TEMP_VIDEO = "";
			}
		}
	}

	@Override
	public void onDestroy() {
		// Closes the data source and clears its listener, so a late load cannot call back into a
		// destroyed fragment, then unregisters from the picker.
		hideDialogLoading();
		if (dataSource != null) {
			if (dataSource instanceof LocalDataSource) {
				((LocalDataSource) dataSource).close();
			}
			dataSource.provideMediaItems(null);
		}
		androidImagePicker.removeOnImageItemSelectedListener(this);
		androidImagePicker.removeOnImageCropCompleteListener(this);
		super.onDestroy();
	}

	private AdapterView.OnItemClickListener mOnItemClickListener;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A grant after a re-request starts the capture the same way onHasPermission does and
		// dismisses the settings dialog if it is still showing; a denial does nothing.
		if (requestCode == REQUEST_TAKE_PICK) {
			if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
				try {
					TEMP_PHOTO = ImagesPikerUtils.checkDirPath(AndroidImagePicker.APP_FILE + "/") + AndroidImagePicker.getRandomFileName() + ".jpg";
					androidImagePicker.takeNewPicture(ImagesGridFragment.this, 1432, TEMP_PHOTO);
					PermissonDialog dialog = mPermissionDialog != null ? mPermissionDialog.get() : null;
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == REQUEST_RECORD_VIDEO) {
			if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
				try {
					TEMP_VIDEO = ImagesPikerUtils.checkDirPath(AndroidImagePicker.APP_FILE + "/") + AndroidImagePicker.getRandomFileName() + ".mp4";
					androidImagePicker.recordVideo(ImagesGridFragment.this, 1433, TEMP_VIDEO);
					PermissonDialog dialog = mPermissionDialog != null ? mPermissionDialog.get() : null;
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

/*
 * Shows device images grouped by folder in a grid, and lets the user take a photo, crop a picked
 * one, or decode a QR code from it, then returns the outcome to the caller. onCreate runs
 * initView, then initData, then initListener. initData sets an adapter on the grid that initView
 * found, and initListener reads the options and adapter that initData built. A photo from the grid
 * or camera goes through an optional crop and then an orientation fix on a worker thread. Its URI
 * then becomes the activity result and is posted on the event bus. The CaptureManager's imagePath
 * and cropImagePath link each camera or crop launch to onActivityResult, so they are saved and
 * restored with the instance state.
 */
package com.quanoto.modules.brick.image.imagepicker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zalmefen.yiupin.R;
import com.quanoto.base.app.HTApplication;
import com.quanoto.modules.authentication.activity.IDCropActivity;
import com.quanoto.modules.authentication.activity.IDTakePhotoActivity;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.event.PhotoEvent;
import com.bradelor.title.TitleLayout;

import java.io.File;
import java.util.List;

import app.crop.GaiaRequest;
import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;
import app.task.TaskCallback;
import app.task.ThreadManager;
import app.task.callback.WeakResultCallback;
import app.task.callback.WeakRunnable;
import app.util.ScreenUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.UrlUtils;
import com.quanoto.base.util.DialogUtil;
import com.quanoto.base.util.file.FileProviderUtils;
import com.quanoto.modules.brick.image.imagepicker.adapter.ImageGridAdapter;
import com.quanoto.modules.brick.image.imagepicker.loader.ImageFolderLoader;
import com.quanoto.modules.brick.image.imagepicker.widget.FolderPopWindow;
import com.quanoto.modules.qrcode.decode.ImageDecodeTask;
import com.quanoto.modules.qrcode.decode.QrCodeHelper;
import media.capture.CaptureManager;

/**
 * 图片选择
 */

public class ImagePickerActivity extends BaseActivity {
    /**
     * This key carries mEnterFirst through onSaveInstanceState, so a recreated activity does not
     * launch the camera a second time.
     */
    public static final String BUNDLE_BOOLEAN_FIRST_ENTER = "first_enter"; // 首次进入
    public static final int UP_ARROW = R.drawable.xe;    // 点击向上的箭头
    public static final int DOWN_ARROW = R.drawable.xf;  // 向下收起图片文件夹的箭头
    /**
     * This code goes to permissionRequest.startForResult, and REQUEST_CORP_IMAGE below goes to
     * startActivityForResult. onActivityResult switches on both.
     */
    public static final int REQUEST_TAKE_PHOTO = 16; // 拍照
    public static final int REQUEST_CORP_IMAGE = 17; // 裁剪
    public TextView mTitleTxt;
    public CaptureManager mImageCaptureManager; // 拍照工具
    /**
     * Set to true when a capture intent is launched and back to false when the orientation fix
     * delivers its result.
     */
    public boolean mTakingPhoto;   // 正在拍照
    public ProgressDialog mProgressDialog;
    public GridView mGvImages;     // 内容区域
    public ImageView mArrowIcon;
    public FolderPopWindow mFolderPopWindow;
    public ImageGridAdapter mImageAdapter;
    /**
     * When this extra holds an ImageOptions, it wins. The EXTRA_CROP_* keys below are read only
     * when it is absent.
     */
    public static final String INTENT_IN_OBJ_IMAGE_OPTIONS = "image_options";
    public static final String EXTRA_CROP_IMAGE = "extra_crop_image";
    public static final String EXTRA_CROP_WIDTH = "extra_crop_width";
    public static final String EXTRA_CROP_HEIGHT = "extra_crop_height";
    /**
     * Ignored in decode mode, where initData always hides the adapter's take-photo cell.
     */
    public static final String EXTRA_SHOW_TAKE_PHOTO = "extra_show_take_photo";
    /**
     * True on a fresh start. initData clears it after the takePhotoDirectly check, so that check
     * can launch the camera at most once.
     */
    public boolean mEnterFirst = true; // 是否第一次进入该页面
    public boolean showTakePhoto = true;
    public static final String SELECTED_FOLDER_POSITION = "selected_folder_position";

    public ImageOptions mImageOptions;
    /**
     * Created only when isDecodeImage is true. The decode callback and handleResult use it only in
     * that mode.
     */
    public QrCodeHelper mDecodeManager;
    public MediaPickerActivity.DecodeListener mDecodeImageCallback;


    @Override
    public String getStatisticPageType() {
        return "photoSelectPage";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa);
        // The order matters. initView must set mGvImages and mFolderPopWindow before initData and
        // initListener use them.
        initView();
        initData(savedInstanceState);
        initListener();
    }

    private void initData(Bundle savedInstanceState) {
        mImageCaptureManager = new CaptureManager();
        // This is paired with onSaveInstanceState, so the paths it holds survive a recreation
        // that happens before onActivityResult arrives.
        if (savedInstanceState != null) {
            mImageCaptureManager.imagePath = savedInstanceState.getString("photo_path");
            mImageCaptureManager.cropImagePath = savedInstanceState.getString("crop_photo_path");
        }

        Intent intent = getIntent();
        if (intent != null) {
            //使用传入的imageoptions,如果为空则取其他参数
            mImageOptions = (ImageOptions) intent.getSerializableExtra(INTENT_IN_OBJ_IMAGE_OPTIONS);
            // Starts from the defaults and overrides only the crop flag and size from separate
            // extras. For example, an intent with only extra_crop_width set to 300 gives a 300x600
            // crop.
            if (mImageOptions == null) {
                mImageOptions = ImageOptions.getDefaultImageOptions();
                mImageOptions.setCropImage(com.quanoto.base.util.UrlUtils.getBooleanExtra(intent, EXTRA_CROP_IMAGE, true));
                mImageOptions.setCropWidth(com.quanoto.base.util.UrlUtils.getIntExtra(intent, EXTRA_CROP_WIDTH, ImageOptions.DEFAULT_CROP_WIDTH));
                mImageOptions.setCropHeight(com.quanoto.base.util.UrlUtils.getIntExtra(intent, EXTRA_CROP_HEIGHT, ImageOptions.DEFAULT_CROP_HEIGHT));
            }
            // Read whether or not an ImageOptions extra was supplied.
            showTakePhoto = intent.getBooleanExtra(EXTRA_SHOW_TAKE_PHOTO, true);
        } else {
            //intent为空的话，则使用默认配置
            mImageOptions = ImageOptions.getDefaultImageOptions();

        }
        mImageAdapter = new ImageGridAdapter(this);
        // In decode mode the grid offers only existing images to scan, so the camera cell is
        // forced off.
        if (mImageOptions.isDecodeImage()) {
            mImageAdapter.showTakePhoto = false;
            mDecodeManager = new QrCodeHelper();
        } else {
            mImageAdapter.showTakePhoto = showTakePhoto;
        }
        mGvImages.setAdapter(mImageAdapter);

        if (savedInstanceState != null) {
            // A fresh start has no bundle, so mEnterFirst keeps its initial true.
            mEnterFirst = savedInstanceState.getBoolean(BUNDLE_BOOLEAN_FIRST_ENTER, true);
        }
        // With takePhotoDirectly on, a fresh start opens the camera at once. A recreation restores
        // mEnterFirst as false and skips this.
        if (mImageOptions.isTakePhotoDirectly() && mEnterFirst) {
            //如果是进来拍照，再回来的就不要在进来拍照了
            startTakePhoto();
        }

        // Cleared after the check so onSaveInstanceState stores false.
        mEnterFirst = false;

    }

    private void initView() {
        buildImageFolderPopWindow();
        // mTitleLayout is not declared here and is inherited from BaseActivity.
        // displayFolderPopWindow anchors the popup to it.
        mTitleLayout = (TitleLayout) findViewById(R.id.ri);
        // 标题中间区域
        mTitleTxt = (TextView) mTitleLayout.findViewWithTag(1048576);
        mTitleTxt.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTitleTxt.setCompoundDrawablePadding(ScreenUtils.dp2px(3));
        // 设置点击向下的箭头
        mTitleTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, DOWN_ARROW, 0);
        mTitleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleTxt.setTextColor(getResources().getColor(R.color.ba));
        ImageView backImg = (ImageView) mTitleLayout.findViewWithTag(16);
        backImg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.su));

        mGvImages = (GridView) findViewById(R.id.r_);
        // The dialog stays up until the loader callback dismisses it.
        showProgressDialog();
    }

    private void buildImageFolderPopWindow() {
        // Returns early when the popup already exists, so repeated calls keep the same window and
        // its listeners.
        if (mFolderPopWindow != null) {
            return;
        }
        mFolderPopWindow = new FolderPopWindow(this);
    }

    private void initListener() {
        //加载图片Loader
        getLoaderManager().initLoader(0, null, new ImageFolderLoader(this, new ImageFolderLoader.ImageLoadCallback() {
            @Override
            public void onLoadFolderCompleted(List<ImageFolder> imageFolderList, Image latestImg) {
                // When firstBind is true on entry, the items are cleared instead of bound.
                // Clearing the flag afterwards lets later loads call bindFolderInfo.
                if (!mFolderPopWindow.firstBind) {
                    mFolderPopWindow.bindFolderInfo(imageFolderList);
                } else {
                    mFolderPopWindow.clearItems();
                }
                mFolderPopWindow.firstBind = false;
                ImageFolder currentImageFolder = mFolderPopWindow.getSelectedFolder();
                // With no selected folder, the grid keeps whatever list it had.
                if (currentImageFolder != null) {
                    mImageAdapter.bindImageList(currentImageFolder.getImageList());
                }
                if (mImageAdapter.showTakePhoto) {
                    // Gives imagePath a new file path, which onActivityResult reads after a
                    // REQUEST_TAKE_PHOTO result.
                    mImageCaptureManager.imagePath = mImageCaptureManager.createImageFile(ImagePickerActivity.this, "");
                    mImageAdapter.setLatestImage(latestImg);
                }
                dismissProgressDialog();
            }
        }));
        mFolderPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 显示向下的箭头
                mTitleTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, DOWN_ARROW, 0);
            }
        });

        mFolderPopWindow.selectListener = new FolderPopWindow.FolderSelectListener() {
            @Override
            public void updateImageGridAdapter(int imageFolderPosition) {
                ImageFolder imageFolder = mFolderPopWindow.getImageFolderByPosition(imageFolderPosition);
                //更新标题名称
                mTitleTxt.setText(imageFolder.getFolderName());
                switchFolderSelectedStatus(mFolderPopWindow.getFolderList(), imageFolderPosition);
                mImageAdapter.bindImageList(imageFolder.getImageList());
                mFolderPopWindow.setSelectedFolderPosition(imageFolderPosition);
            }
        };
        mGvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                // In decode mode even a tap on an image starts decoding, because the camera cell
                // is hidden there.
                Image image = (Image) parent.getAdapter().getItem(position);
                if (mImageOptions.isDecodeImage()) {
                    showProgressDialog();
                    ImageDecodeTask decodeTask = new ImageDecodeTask(image.getImagePath(), mImageOptions.isQrCode(), mDecodeImageCallback);
                    // Decoding runs on the worker thread rather than inside the click. The
                    // progress dialog stays up until the callback dismisses it.
                    ThreadManager.getInstance().postToWorker(new WeakRunnable(decodeTask, ImagePickerActivity.this), 0L);
                } else {
                    // 如果是拍照，则进入拍照流程,否则进入裁切流程
                    if (parent.getAdapter().getItemViewType(position) == 0) {
                        // With the crop trigger set, the camera cell opens IDTakePhotoActivity and
                        // passes along the caller's extra instead of the built-in camera flow.
                        if (ImageOptions.TRIGGER_ID_CROP == mImageOptions.getTrigger()) {
                            IDTakePhotoActivity.launchActivity(ImagePickerActivity.this, mImageOptions.getExtra());
                        } else {
                            startTakePhoto();
                        }
                    } else {
                        if (ImageOptions.TRIGGER_ID_CROP == mImageOptions.getTrigger()) {
                            IDCropActivity.launchActivity(ImagePickerActivity.this, image.getImagePath());
                        } else if (mImageOptions.isCropImage()) {
                            // A plain file URI is built here. On API 24 and up, startCorpImage
                            // turns it into a content URI before handing it on.
                            Uri uriForFile = Uri.fromFile(new File(image.getImagePath()));
                            startCorpImage(uriForFile);
                        } else {
                            //没有被裁剪，则可以对旋转角度进行处理
                            fixRotatedProblem(image.getImagePath());
                        }
                    }
                }

            }
        });

        if (mImageOptions.isDecodeImage()) {
            // This is created only in decode mode. In other modes a click never builds a
            // DecodeTask, so the field stays null and unused.
            // The decoded text, or null when decoding failed, is handled on the main thread. A
            // null result shows the failure message, and isQrCode picks which one.
            mDecodeImageCallback = new MediaPickerActivity.DecodeListener() {
                @Override
                public void onDecoded(final String text) {
                    Runnable showResult = new Runnable() {
                        public void run() {
                            dismissProgressDialog();
                            if (text == null) {
                                if (mImageOptions.isQrCode()) {
                                    mDecodeManager.showErrorDialog(ImagePickerActivity.this, R.string.mr);
                                } else {
                                    mDecodeManager.showErrorDialog(ImagePickerActivity.this, R.string.mq);
                                }
                            } else {
                                handleResult(text);
                            }
                        }
                    };
                    // 切回主线程处理识别结果
                    ThreadManager.getInstance().postDelayed(showResult, 0L);
                }
            };
        }

    }

    // 选择图片文件夹
    public final void switchFolderSelectedStatus(List<ImageFolder> mFolderList, int index) {
        // Only the folder at index is marked selected and all others are cleared. Null entries are
        // skipped. For example, index 2 in a list of four selects only the third. An index outside
        // the list leaves none selected.
        int folderCount = mFolderList.size();
        for (int i = 0; i < folderCount; i++) {
            ImageFolder imageFolder = mFolderList.get(i);
            if (imageFolder != null) {
                imageFolder.setSelectedStatus(index == i);
            }
        }
    }

    @Override
    public void onTitleAction(int action) {
        super.onTitleAction(action);
        // 点击标题中间区域
        if (action == 1048576) {
            displayFolderPopWindow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both windows are closed whenever another activity, such as the camera or crop screen,
        // comes to the front.
        dismissFolderPopWindow();
        dismissProgressDialog();
    }

    /**
     * 显示文件夹切换窗口
     */
    private void displayFolderPopWindow() {
        // A popup that is already visible is left alone, so the arrow icon and height are not
        // reset.
        if (mFolderPopWindow != null &&
                mFolderPopWindow.isShowing()) {
            return;
        }
        // 显示点击向上的箭头
        mTitleTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, UP_ARROW, 0);
        // The popup fills the screen below the status bar. For example, a 1920 px screen with a 72
        // px status bar gives 1848 px.
        mFolderPopWindow.setHeight(ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight(this));
        mFolderPopWindow.showAsDropDown(mTitleLayout);
    }

    /**
     * 隐藏文件夹切换窗口
     */
    public final void dismissFolderPopWindow() {
        if (mFolderPopWindow != null &&
                mFolderPopWindow.isShowing()) {
            mFolderPopWindow.dismiss();
        }
    }

    private void showProgressDialog() {
        // Created once through ProgressDialog.show and reused afterwards. Later calls only show it
        // again if it is hidden.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(this, "",
                    getString(R.string.h7));
        }
        if (!mProgressDialog.isShowing()) {
            DialogUtil.showDialog(mProgressDialog);
        }
    }

    public final void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            DialogUtil.dismissDialog(mProgressDialog);
        }
    }

    private void startCorpImage(Uri uri) {
        // From API 24, passing a file URI to another app throws FileUriExposedException, so a
        // content URI with granted read permission is used instead.
        if (Build.VERSION.SDK_INT >= 24) {
            startCorpImageTargetAndroidN(uri);
        } else {
            startCorpImageBelowAndroidN(uri);
        }
    }

    /**
     * sdk版本24+
     */
    private void startCorpImageTargetAndroidN(Uri uri) {
        if (uri == null) {
            return;
        }
        // A null URI or an empty path returns silently, with no toast and no result.
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            Uri fileUri = FileProviderUtils.buildSecureUri(ImagePickerActivity.this, new File(path));
            Intent cropIntent = mImageCaptureManager.createCropIntent(this, fileUri, mImageOptions.getCropWidth(), mImageOptions.getCropHeight(), mImageOptions.getAspectX(), mImageOptions.getAspectY());
            FileProviderUtils.intentAddPermission(cropIntent);
            startActivityForResult(cropIntent, REQUEST_CORP_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(getString(R.string.k4), Toast.LENGTH_SHORT);
        }
    }

    /**
     * sdk版本24以下
     */
    private void startCorpImageBelowAndroidN(Uri uri) {
        // Below API 24 the file URI goes directly to the crop intent.
        Intent intent = mImageCaptureManager.createCropIntent(this, uri, mImageOptions.getCropWidth(), mImageOptions.getCropHeight(), mImageOptions.getAspectX(), mImageOptions.getAspectY());
        try {
            startActivityForResult(intent, REQUEST_CORP_IMAGE);
        } catch (Exception e) {
            ToastUtils.showToast(getString(R.string.k4), Toast.LENGTH_SHORT);
        }
    }

    // 处理识别结果
    private void handleResult(String result) {
        // In QR mode, an allowed URL is routed inside the app and the activity finishes with
        // RESULT_OK. Any other valid URL shows the external-link dialog and keeps the picker open.
        // An empty or invalid result shows an error. In other modes the raw text is returned in
        // the scan_result extra.
        if (mImageOptions.isQrCode()) {
            if (!TextUtils.isEmpty(result) && UrlUtils.isValidUrl(result)) {
                boolean canDecodeLocally = mDecodeManager.isAllowedUrl(result);
                if (canDecodeLocally) {
                    new AppRouter(this).route(result).start();
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    mDecodeManager.showExternalLinkDialog(this, result, null);
                }

            } else {
                mDecodeManager.showErrorDialog(this, R.string.mr);
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("scan_result", result);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    // 拍照
    private void startTakePhoto() {
        try {
            Intent takePhotoIntent = mImageCaptureManager.createCaptureIntent(this);
            // A null intent gets the same toast as a thrown exception.
            if (takePhotoIntent != null) {
                mTakingPhoto = true;
                GaiaRequest.Builder builder = GaiaRequest.builder();
                builder.setContext(this);
                builder.intent = takePhotoIntent;
                // The capture intent is launched behind a CAMERA permission request, and its
                // result comes back under REQUEST_TAKE_PHOTO.
                builder.permissions = new String[]{"android.permission.CAMERA"};
                RouterRequestBuilder permissionRequest = new AppRouter(this).createRequest(builder.build());
                permissionRequest.startForResult(REQUEST_TAKE_PHOTO, null);
            } else {
                ToastUtils.showToast(getString(R.string.k3), Toast.LENGTH_SHORT);
            }

        } catch (Exception e) {
            ToastUtils.showToast(getString(R.string.k3), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 线程池修复拍照旋转异常的bug
     */
    private void fixRotatedProblem(final String photoPath) {
        // compute runs rotateImageIfNeeded away from the calling thread, and onResult then uses
        // the path it returns. The dialog stays up until onResult dismisses it.
        showProgressDialog();
        ThreadManager.getInstance().executeAsyncIfAlive(new WeakResultCallback<>(new TaskCallback<String>() {
            @Override
            public String compute() {
                return mImageCaptureManager.rotateImageIfNeeded(ImagePickerActivity.this, photoPath);
            }

            @Override
            public void onResult(String takePhotoPath) {
                mTakingPhoto = false;
                // The fixed path becomes both the result intent's data and the URI in the posted
                // PhotoEvent. The activity then finishes.
                Uri uri = CaptureManager.toUri(takePhotoPath);
                Intent intent = new Intent();
                intent.setData(uri);
                setResult(Activity.RESULT_OK, intent);

                sendPhotoUri(uri);
                dismissProgressDialog();
                finish();
            }
        }, this));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or crop returns here without finishing, so the user stays in the
        // picker.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                // 获取返回结果 进行加载
                String photoPath = mImageCaptureManager.imagePath;
                // A blank stored path finishes without setting a result.
                if (!StringUtils.isNotBlank(photoPath)) {
                    finish();
                    return;
                }
                //将图片加入到手机的系统图库中
                CaptureManager.scanMediaFile(this, mImageCaptureManager.imagePath);
                // A file URI is built from the stored path. startCorpImage converts it when the
                // API level needs a content URI.
                Uri fromFile = Uri.fromFile(new File(photoPath));
                if (mImageOptions.isCropImage()) {
                    startCorpImage(fromFile);
                } else {
                    fixRotatedProblem(photoPath);
                }
                break;
            case REQUEST_CORP_IMAGE:
                //获取返回路径
                String cropImagePath = mImageCaptureManager.cropImagePath;
                if (!StringUtils.isNotBlank(cropImagePath)) {
                    finish();
                    return;
                }
                //使用线程池处理EXIF问题
                fixRotatedProblem(cropImagePath);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys match the ones initData reads. Without them, a recreation before
        // onActivityResult would lose the camera and crop paths.
        outState.putString("photo_path", mImageCaptureManager.imagePath);
        outState.putString("crop_photo_path", mImageCaptureManager.cropImagePath);
        outState.putBoolean(BUNDLE_BOOLEAN_FIRST_ENTER, mEnterFirst);
        super.onSaveInstanceState(outState);
    }

    // 图片路径帖回选择界面
    private void sendPhotoUri(Uri uri) {
        PhotoEvent event = new PhotoEvent();
        event.setOptType(0);
        event.setUri(uri);
        HTApplication.getEventBus().post(event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An empty path finishes without a result. Otherwise the incoming intent itself, with its
        // data set to the path's URI, becomes the result.
        String intentImagePath = intent.getStringExtra("extra_image_path");
        if (TextUtils.isEmpty(intentImagePath)) {
            finish();
            return;
        }
        Uri uri = CaptureManager.toUri(intentImagePath);
        intent.setData(uri);
        setResult(Activity.RESULT_OK, intent);
        // 将图片路径帖回选择界面
        sendPhotoUri(uri);
        finish();
    }
}

/*
 * Runs a gallery picker that lists device media by folder and returns a choice to the caller; the
 * same screen can instead decode a QR code from a picked image. A loader fills the folder popup
 * and the grid, and the stored folder index is applied once loading ends. A grid tap then goes one
 * of several ways: decode on a worker thread, camera capture, an ID screen, multi-select toggling,
 * or a single pick that is cropped or rotated in the background. Capture and crop come back
 * through onActivityResult using the two paths held by the capture manager, which survive
 * recreation through the saved-state bundle. finishPicker puts a URI or a JSON list into the
 * result, and single-image results are also posted as a PhotoEvent.
 */
package com.quanoto.modules.brick.image.imagepicker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.task.TaskCallback;
import app.task.ThreadManager;
import app.task.callback.Liveness;
import app.task.callback.WeakResultCallback;
import app.task.callback.WeakRunnable;
import app.crop.GaiaRequest;
import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.UrlUtils;
import app.picker.MediaAdapter;
import app.picker2.FolderPopupWindow;
import app.image.ImageFolderLoaderCallbacks;
import app.qrcode.FolderLoadListener;
import app.json2.JsonParser;
import media.capture.CaptureManager;
import com.quanoto.base.util.file.FileProviderUtils;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.authentication.activity.IDCropActivity;
import com.quanoto.modules.authentication.activity.IDTakePhotoActivity;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.brick.image.imagepicker.model.MediaFolder;
import com.quanoto.modules.camera.module.Media;
import com.quanoto.modules.event.PhotoEvent;
import com.quanoto.modules.media.MediaOptions;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.qrcode.decode.DecodeCallback;
import com.quanoto.modules.qrcode.decode.ImageDecodeTask;
import com.quanoto.modules.qrcode.decode.QrCodeHelper;
import com.bradelor.title.TitleLayout;
import com.google.zxing.Result;
import com.quanoto.base.ui.EmptyView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 图片选择器Activity
 */
public class MediaPickerActivity extends BaseActivity {

    /**
     * Read in initData with a default of true; it is ignored in decode mode, which always hides
     * the camera cell.
     */
    public static final String EXTRA_SHOW_TAKE_PHOTO = "extra_show_take_photo";

    /**
     * The down arrow shows while the folder popup is closed, and the up arrow while it is open.
     */
    private static final int DOWN_ARROW = R.drawable.jianhao;
    private static final int UP_ARROW = R.drawable.jiahao;

    /**
     * 选择结果
     */
    public static final String RESULT_MULTI = "result_multi";

    /**
     * Keys shared by onSaveInstanceState and initData; the crop extras are only read when no
     * MediaOptions object was passed.
     */
    private static final String BUNDLE_BOOLEAN_FIRST_ENTER = "first_enter";
    private static final String EXTRA_CROP_IMAGE = "extra_crop_image";
    private static final String EXTRA_CROP_WIDTH = "extra_crop_width";
    private static final String EXTRA_CROP_HEIGHT = "extra_crop_height";
    public static final String INTENT_IN_OBJ_IMAGE_OPTIONS = "image_options";
    /**
     * Preference key holding the last chosen folder index, so a new picker reopens the same
     * folder.
     */
    private static final String SELECTED_FOLDER_POSITION = "selected_folder_position";

    /**
     * Request codes that onActivityResult uses to tell a capture result from a crop result.
     */
    public static final int REQUEST_TAKE_PHOTO = 16;
    public static final int REQUEST_CORP_IMAGE = 17;

    public MediaOptions mediaOptions;
    public MediaAdapter mImageAdapter;
    private GridView mGvImages;
    public FolderPopupWindow mFolderPopWindow;
    public TextView mTitleTxt;
    private TextView rightTitleTextView;

    /**
     * True only until initData finishes; because it is saved as false, a recreated activity does
     * not start the camera a second time.
     */
    private boolean mEnterFirst = true;
    private boolean showTakePhoto = true;
    /**
     * Holds imagePath and cropImagePath between launching camera or crop and onActivityResult, so
     * both are saved and restored across recreation.
     */
    private CaptureManager mImageCaptureManager;

    /**
     * 存放已选中的图片media对象
     */
    private final List<Media> selectedMediaList = new ArrayList<>();

    /**
     * Assigned in initListener only in decode mode, before any tap can read it.
     */
    private DecodeListener mDecodeImageCallback;
    public QrCodeHelper mDecodeManager;
    /**
     * Set true when the capture intent is launched and cleared in finishPicker.
     */
    public boolean mTakingPhoto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which uses the grid and the right title view;
        // initListener runs last because it needs mediaOptions and the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);

        initView();
        initData(savedInstanceState);
        initListener();
    }

    private void initView() {
        buildImageFolderPopWindow();
        mTitleLayout = findViewById(R.id.image_picker_title);
        // The view tagged 1048576 is the title text that opens the folder popup in onTitleAction;
        // it wraps its content so the arrow drawable sits right beside the folder name.
        mTitleTxt = mTitleLayout.findViewWithTag(1048576);
        mTitleTxt.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTitleTxt.setCompoundDrawablePadding(ScreenUtils.dpToPxTruncated(3));
        mTitleTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, DOWN_ARROW, 0);
        mTitleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        mTitleTxt.setTextColor(getResources().getColor(R.color.color_1E1E1E));
        // The view tagged 524288 is the confirm action handled in onTitleAction.
        rightTitleTextView = mTitleLayout.findViewWithTag(524288);
        ImageView backIv = mTitleLayout.findViewWithTag(16);
        backIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back_black_fork));
        mGvImages = findViewById(R.id.image_grid_list);
        mLoadingView = (LoadingView) findViewById(R.id.loadingView);
        EmptyView emptyView = new EmptyView(this);
        emptyView.setEmptyData(R.drawable.base_empty_icon_transparent, getResources().getString(R.string.tip_empty_shopkeeper));
        mLoadingView.setEmptyView(emptyView);
        // The loading overlay stays up until the folder loader calls endLoading.
        showLoadingTranslate();
    }

    private void initData(Bundle savedInstanceState) {
        mImageCaptureManager = new CaptureManager();
        // 恢复拍照及裁剪图片路径
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("photo_path")) {
                mImageCaptureManager.imagePath = savedInstanceState.getString("photo_path");
            }
            if (savedInstanceState.containsKey("crop_photo_path")) {
                mImageCaptureManager.cropImagePath = savedInstanceState.getString("crop_photo_path");
            }
        }
        Intent intent = getIntent();
        if (intent != null) {
            mediaOptions = (MediaOptions) intent.getSerializableExtra(INTENT_IN_OBJ_IMAGE_OPTIONS);
            if (mediaOptions == null) {
                // Without an options object the defaults apply, with crop on and 600 by 600 output
                // unless the extras say otherwise.
                mediaOptions = MediaOptions.getDefaultImageOptions();
                mediaOptions.setCropImage(intent.getBooleanExtra(EXTRA_CROP_IMAGE, true));
                mediaOptions.setCropWidth(intent.getIntExtra(EXTRA_CROP_WIDTH, 600));
                mediaOptions.setCropHeight(intent.getIntExtra(EXTRA_CROP_HEIGHT, 600));
            }
            showTakePhoto = intent.getBooleanExtra(EXTRA_SHOW_TAKE_PHOTO, true);
        } else {
            mediaOptions = MediaOptions.getDefaultImageOptions();
        }

        mImageAdapter = new MediaAdapter(this);
        if (mediaOptions.isDecodeImage()) {
            //判断是否是二维码扫描
            mImageAdapter.showCamera = false;
            mImageAdapter.multiSelect = false;
            //用于二维码扫描
            mDecodeManager = new QrCodeHelper();
        } else {
            mImageAdapter.showCamera = showTakePhoto;
            // 是否支持多选
            mImageAdapter.multiSelect = mediaOptions.isSupportMulti();
        }
        mGvImages.setAdapter(mImageAdapter);
        // 初始化右边文字
        if (mediaOptions.isSupportMulti()) {
            rightTitleTextView.setVisibility(View.VISIBLE);
            refreshRightTitleText();
        } else {
            rightTitleTextView.setVisibility(View.GONE);
        }
        if (savedInstanceState != null) {
            mEnterFirst = savedInstanceState
                .getBoolean(BUNDLE_BOOLEAN_FIRST_ENTER, true);
        }
        // Opens the camera at once on first entry only; mEnterFirst is cleared right after so a
        // saved state carries false.
        if (mediaOptions.isTakePhotoDirectly() && mEnterFirst) {
            startTakePhoto();
        }
        mEnterFirst = false;
    }

    /**
     * Builds the confirm label from the selection count and the limit; with 2 selected and a limit
     * of 9 the suffix reads (2\9).
     */
    private void refreshRightTitleText() {
        int limit = mediaOptions != null ? mediaOptions.getMultiChoiceLimit() : 9;
        String text = getResources().getString(R.string.sure) + "(" + selectedMediaList.size() + "\\" + limit + ")";
        rightTitleTextView.setText(text);
    }

    private void buildImageFolderPopWindow() {
        if (mFolderPopWindow != null) {
            return;
        }
        mFolderPopWindow = new FolderPopupWindow(this);
    }

    private void initListener() {
        // Loader 0 loads folders of the configured media type; the grid first gets folder 0, and
        // the stored index is applied after that.
        getLoaderManager().initLoader(0, null, new ImageFolderLoaderCallbacks(this, mediaOptions.getMediaType(), new FolderLoadListener() {
            @Override
            public void onFolderLoadSuccess(List<MediaFolder> images) {
                if (images.size() > 0) {
                    MediaFolder firstFolder = images.get(0);
                    mImageAdapter.setMediaList(firstFolder.getMediaList());
                    mImageAdapter.notifyDataSetChanged();
                    int position = PreferenceUtils.getIntWithContext(SELECTED_FOLDER_POSITION, 0);
                    // The stored index is used only if it is in range: with 2 folders a stored 3
                    // falls back to folder 0, and a stored 0 also takes the else branch.
                    if (position > 0 && position < images.size()) {
                        MediaFolder folder = images.get(position);
                        selectFolder(folder, position);
                    } else {
                        selectFolder(firstFolder, 0);
                    }
                } else {
                    // With no folders the title shows a notice and the grid keeps no items;
                    // endLoading still runs below.
                    mTitleTxt.setText("没有媒体资源");
                }
                endLoading();
            }
        }));
        // Puts the down arrow back however the popup closes, including through selectFolder and
        // onPause.
        mFolderPopWindow.setOnDismissListener(() -> mTitleTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, DOWN_ARROW, 0));
        mFolderPopWindow.listener = (folder, position) -> selectFolder(folder, position);
        mGvImages.setOnItemClickListener((parent, view, position, id) -> {
            ListAdapter adapter = (ListAdapter) parent.getAdapter();
            Media item = (Media) adapter.getItem(position);
            if (item == null) {
                return;
            }
            // In decode mode every tap starts a decode of that image, showing the overlay; the
            // WeakRunnable ties the worker job to this activity.
            if (mediaOptions.isDecodeImage()) {
                showLoadingTranslate();
                ImageDecodeTask task = new ImageDecodeTask(item.getPath(), mediaOptions.isQrCode(), mDecodeImageCallback);
                ThreadManager.getInstance().postToWorker(new WeakRunnable(task, this), 0L);
                return;
            }
            // View type 0 is the camera cell, which only exists when the adapter shows the camera.
            if (adapter.getItemViewType(position) == 0) {
                //拍照
                if (1 == mediaOptions.getTrigger()) {
                    IDTakePhotoActivity.launchActivity(MediaPickerActivity.this, mediaOptions.getExtra());
                } else {
                    startTakePhoto();
                }
                return;
            }
            if (1 == mediaOptions.getTrigger()) {
                IDCropActivity.launchActivity(MediaPickerActivity.this, item.getPath());
                return;
            }
            //多选
            if (mediaOptions.isSupportMulti()) {
                boolean oldSelected = item.getSelected();
                boolean newSelected = !oldSelected;
                // The limit applies only when selecting: with 9 of 9 chosen, tapping a new item
                // shows the toast, while tapping a chosen one still deselects it.
                if (newSelected && selectedMediaList.size() >= mediaOptions.getMultiChoiceLimit()) {//已经达到上限
                    ToastUtils.showToast("最多支持同时选择" + mediaOptions.getMultiChoiceLimit() + "个", Toast.LENGTH_SHORT);
                } else {
                    //设置Media状态
                    item.setSelected(newSelected);
                    if (newSelected) {
                        // Guards against a duplicate entry if the item's flag and the list have
                        // drifted apart.
                        if (!selectedMediaList.contains(item)) {
                            selectedMediaList.add(item);
                        }
                    } else {
                        selectedMediaList.remove(item);
                    }
                    refreshRightTitleText();
                    mImageAdapter.notifyDataSetChanged();
                }
            } else {
                // Media type 2 is returned as-is, with no crop or rotation step and no PhotoEvent.
                if (item.getMediaType() == 2) {
                    finishPicker(CaptureManager.toUri(item.getPath()), null);
                    return;
                }
                if (mediaOptions.isCropImage()) {
                    startCorpImage(Uri.fromFile(new File(item.getPath())));
                }else{
                    fixRotatedProblem(item.getPath());
                }
            }
        });
        // Decode results may arrive off the main thread, so each one is posted back; the
        // WeakRunnable ties that post to this activity.
        if (mediaOptions.isDecodeImage()) {
            // 解码结果切回主线程处理
            mDecodeImageCallback = result -> ThreadManager.getInstance().postTask(
                new WeakRunnable(() -> handleResult(result), MediaPickerActivity.this));
        }
    }

    /**
     * What ImageDecodeTask reports to. The listener set in onCreate gets the decoded text, or null
     * when nothing could be decoded, and moves to the main thread itself.
     */
    public interface DecodeListener extends DecodeCallback {
        /**
         * Gets the decoded text, or null when decoding failed.
         */
        void onDecoded(String text);

        /**
         * Passes only the text of the decoded result on to onDecoded.
         */
        default void onDecodeSuccess(Result result) {
            onDecoded(result.getText());
        }

        /**
         * Null reaches handleResult, which shows the unreadable-code dialog in QR mode or returns
         * a null scan_result otherwise.
         */
        default void onDecodeFailed() {
            onDecoded(null);
        }

        /**
         * The owner that guards the posted success; null, as the listener guards its own post.
         */
        default Liveness getActivity() {
            // Returns null because the listener already guards its own post to the main thread.
            return null;
        }
    }

    /**
     * In QR mode the text must be a valid URL: allowed URLs are routed in-app and close the
     * picker, other URLs show a link dialog and keep the picker open. Otherwise the raw text,
     * which may be null, goes back under scan_result.
     */
    public final void handleResult(final String scanText) {
        if (mediaOptions.isQrCode()) {
            if (TextUtils.isEmpty(scanText) || !UrlUtils.isValidUrl(scanText)) {
                mDecodeManager.showErrorDialog(this, R.string.qr_code_could_not_read_qr_code_from_picture);
            } else if (mDecodeManager.isAllowedUrl(scanText)) {
                AppRouter router = new AppRouter(this);
                router.route(scanText).start();
                setResult(RESULT_OK);
                finish();
            } else {
                mDecodeManager.showExternalLinkDialog(MediaPickerActivity.this, scanText, null);
            }
        } else {
            Intent in = new Intent();
            in.putExtra("scan_result", scanText);
            setResult(RESULT_OK, in);
            finish();
        }
    }

    /**
     * Closes the popup first; a null folder only closes it, while any other folder also stores its
     * index and replaces the grid contents.
     */
    private void selectFolder(MediaFolder folder, int index) {
        dismissFolderPopWindow();
        if (folder != null) {
            PreferenceUtils.putIntWithContext(SELECTED_FOLDER_POSITION, index);
            mTitleTxt.setText(folder.getFolderName());
            mImageAdapter.setMediaList(folder.getMediaList());
            mImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks only the entry at position as selected and skips null entries; an out-of-range
     * position leaves every folder unselected.
     */
    public final void switchFolderSelectedStatus(List<MediaFolder> folderList, int position) {
        int size = folderList.size();
        for (int i = 0; i < size; i++) {
            MediaFolder folder = folderList.get(i);
            if (folder == null) {
                continue;
            }
            folder.setSelectedStatus(position == i);
        }
    }

    /**
     * Capture goes through a router request that asks for the CAMERA permission; the result
     * returns as REQUEST_TAKE_PHOTO, and a null intent or any exception shows the unsupported
     * toast.
     */
    private void startTakePhoto() {
        try {
            final Intent intent = mImageCaptureManager.createCaptureIntent(this);
            if (intent != null) {
                mTakingPhoto = true;
                GaiaRequest.Builder requestBuilder = GaiaRequest.builder();
                requestBuilder.setContext(this);
                requestBuilder.intent = intent;
                requestBuilder.permissions = new String[]{Manifest.permission.CAMERA};
                GaiaRequest request = requestBuilder.build();
                AppRouter appRouter = new AppRouter(this);
                RouterRequestBuilder builder = appRouter.createRequest(request);
                builder.startForResult(REQUEST_TAKE_PHOTO, null);
            } else {
                ToastUtils.showToast(getString(R.string.not_support_image_capture), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            ToastUtils.showToast(getString(R.string.not_support_image_capture), Toast.LENGTH_SHORT);
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // A cancelled capture or crop leaves the picker open on the grid.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                String photoPath = mImageCaptureManager.imagePath;
                if (StringUtils.isNotBlank(photoPath)) {
                    // Makes the new photo visible to the media store before it is cropped or
                    // rotated.
                    CaptureManager.scanMediaFile(this, mImageCaptureManager.imagePath);
                    Uri fileUri = Uri.fromFile(new File(photoPath));
                    if (mediaOptions.isCropImage()) {
                        startCorpImage(fileUri);
                    } else {
                        //把旋转后的图片缓存至私有目录，回传图片缓存地址
                        fixRotatedProblem(photoPath);
                    }
                } else {
                    // A blank path means the captured file cannot be found, so the picker closes
                    // without setting a result.
                    finish();
                }
                break;

            case REQUEST_CORP_IMAGE:
                String cropPath = mImageCaptureManager.cropImagePath;
                if (StringUtils.isNotBlank(cropPath)) {
                    // The crop output goes through the same rotation and caching step as an
                    // uncropped pick.
                    fixRotatedProblem(cropPath);
                } else {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 图片写入私有文件目录
     *
     * @param photoPath 原图片路径
     */
    private void fixRotatedProblem(final String photoPath) {
        // Rotation runs in compute off the main thread; onResult posts the event and finishes with
        // the cached file's URI, and the WeakResultCallback binds the callback to this activity.
        showLoadingTranslate();
        ThreadManager.getInstance().executeAsyncIfAlive(new WeakResultCallback<>(new TaskCallback<String>() {
            @Override
            public String compute() {
                return mImageCaptureManager.rotateImageIfNeeded(MediaPickerActivity.this, photoPath);
            }

            @Override
            public void onResult(String result) {
                Uri uri = CaptureManager.toUri(result);
                sendPhotoUri(uri);
                finishPicker(uri, null);
            }
        }, this));
    }

    /**
     * 图片截图
     */
    private void startCorpImage(Uri uri) {
        // Android N 适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            startCorpImageTargetAndroidN(uri);
        } else {
            startCorpImageBelowAndroidN(uri);
        }
    }

    /**
     * Android N以下使用
     *
     * @param uri 图片路径
     */
    private void startCorpImageBelowAndroidN(Uri uri) {
        // Before N the file URI is passed on directly; a missing crop activity shows the
        // unsupported toast.
        Intent intent = mImageCaptureManager.createCropIntent(MediaPickerActivity.this, uri,
            mediaOptions.getCropWidth(), mediaOptions.getCropHeight(), mediaOptions.getAspectX(), mediaOptions.getAspectY());
        try {
            startActivityForResult(intent, REQUEST_CORP_IMAGE);
        } catch (Exception e) {
            ToastUtils.showToast(getString(R.string.not_support_image_crop), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 适配Android N使用
     *
     * @param uri 图片路径
     */
    private void startCorpImageTargetAndroidN(Uri uri) {
        // A null URI or empty path returns silently, so no crop starts and the picker stays open.
        if (uri == null) {
            return;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File imgFile = new File(path);
            Uri imgUri = FileProviderUtils.buildSecureUri(this, imgFile);
            Intent intent = mImageCaptureManager.createCropIntent(
                MediaPickerActivity.this, imgUri,
                mediaOptions.getCropWidth(), mediaOptions.getCropHeight(), mediaOptions.getAspectX(), mediaOptions.getAspectY());
            // 临时赋予读写权限
            FileProviderUtils.intentAddPermission(intent);
            startActivityForResult(intent, REQUEST_CORP_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(getString(R.string.not_support_image_crop), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A path in extra_image_path finishes the picker with that image; without one it closes
        // without setting a result.
        String path = intent.getStringExtra("extra_image_path");
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        Uri uri = CaptureManager.toUri(path);
        // Reuses the incoming intent as the result, with the image URI set as its data.
        intent.setData(uri);
        setResult(RESULT_OK, intent);
        sendPhotoUri(uri);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the popup and loading overlay from staying up while another screen, such as camera
        // or crop, is in front.
        dismissFolderPopWindow();
        endLoading();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // 保存拍照及裁剪图片路径
        if (outState != null) {
            // Only non-empty paths are written, matching the containsKey checks in initData.
            if (!TextUtils.isEmpty(mImageCaptureManager.imagePath)) {
                outState.putString("photo_path", mImageCaptureManager.imagePath);
            }
            if (!TextUtils.isEmpty(mImageCaptureManager.cropImagePath)) {
                outState.putString("crop_photo_path", mImageCaptureManager.cropImagePath);
            }
        }
        outState.putBoolean(BUNDLE_BOOLEAN_FIRST_ENTER, mEnterFirst);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTitleAction(int tag) {
        super.onTitleAction(tag);
        // The title text toggles the folder list; the confirm view returns the selection, but only
        // when something is selected.
        if (tag == 1048576) {
            displayFolderPopWindow();
        } else if (tag == 524288) {
            if (selectedMediaList.size() <= 0) {
                ToastUtils.showToast("抱歉，当前没有选中哦", Toast.LENGTH_SHORT);
            } else {
                // Multi-select results carry the JSON list under RESULT_MULTI and no data URI.
                finishPicker(null, JsonParser.toJson(selectedMediaList).toString());
            }
        }
    }

    /**
     * Sets the data URI only when non-null and the extra only when non-empty; the result code is
     * always RESULT_OK.
     */
    private void finishPicker(Uri uri, String jsonStr) {
        mTakingPhoto = false;
        Intent intent = new Intent();
        if (uri != null) {
            intent.setData(uri);
        }
        if (!TextUtils.isEmpty(jsonStr)) {
            intent.putExtra(RESULT_MULTI, jsonStr);
        }
        setResult(RESULT_OK, intent);
        endLoading();
        finish();
    }

    private void displayFolderPopWindow() {
        if (mFolderPopWindow != null && mFolderPopWindow.isShowing()) {
            return;
        }
        mTitleTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, UP_ARROW, 0);
        // Fills the space under the title bar: with a window height of 2000, a default title
        // height of 150 and a stored ExtraHeight of 60, the popup is 1790 tall.
        mFolderPopWindow.setHeight(ScreenUtils.getWindowHeight(this) - (TitleLayout.DEFAULT_HEIGHT + PreferenceUtils.getIntWithContext("ExtraHeight", 0)));
        mFolderPopWindow.showAsDropDown(mTitleLayout);
    }

    private void dismissFolderPopWindow() {
        if (mFolderPopWindow != null && mFolderPopWindow.isShowing()) {
            mFolderPopWindow.dismiss();
        }
    }

    /**
     * Reached from the rotation step and from onNewIntent only, so multi-select and media type 2
     * results are not posted.
     */
    private void sendPhotoUri(Uri uri){
        PhotoEvent event = new PhotoEvent();
        event.setOptType(0);
        event.setUri(uri);
        EventBus.getDefault().post(event);
    }

    @Override
    public String getStatisticPageType() {
        return "photoSelectPage";
    }
}

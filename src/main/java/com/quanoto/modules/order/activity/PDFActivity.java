/*
 * Shows a PDF named by two intent extras, a page title and a URL ending in ".pdf". openPDFFile
 * checks the URL and PdfSupport, turns the URL's last segment into a local file name, then either
 * loads a file already on disk or starts a DownloadTask. A shared DownloadCallback shows and hides
 * the loading view and records the saved path in mSavePath. onTitleAction reads mSavePath later to
 * report where the file is. Each activity lifecycle step from onStart to onStop is passed on to
 * the PDFView.
 */
package com.quanoto.modules.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalmefen.yiupin.R;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.base.util.FilePathUtil;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.dialog.AlertDialog;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.net.DownloadTask;
import com.quanoto.modules.order.OrderDownloadHelper;
import com.quanoto.modules.order.OrderDownloadHelper.DownloadCallback;
import com.quanoto.modules.order.PdfDialogClickListener;
import com.quanoto.modules.order.PdfDownloadCallback;
import com.quanoto.pdf.PDFView;
import com.quanoto.pdf.PdfSupport;
import com.bradelor.title.TitleLayout;
import com.allania.base.dialog.AlertDialogs;

import java.io.File;

/**
 * pdf文件展示页面
 */
public class PDFActivity extends BaseActivity {

    /**
     * Intent extra key for the page title; when it is missing or empty, openPDFFile shows 查看
     * instead.
     */
    public static final String PDF_TITLE = "PDF_TITLE";

    /**
     * Intent extra key for the PDF address; only values ending in ".pdf" are loaded.
     */
    public static final String PDF_URL = "PDF_URL";

    private PDFView mPDFView;

    private LoadingView mLoadingView;

    /**
     * Local path of the shown PDF. It stays empty until the callback reports success and is reset
     * to empty on error; onTitleAction checks whether it is empty to pick the success dialog or
     * the failure toast.
     */
    private String mSavePath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aj);
        // initView must run before openPDFFile, which uses the title, PDF and loading views it
        // looks up.
        initView();
        openPDFFile();
    }

    private void initView() {
        // mTitleLayout is not declared in this class, so it comes from BaseActivity.
        mTitleLayout = (TitleLayout) findViewById(R.id.j1);
        mPDFView = (PDFView) findViewById(R.id.j2);
        mLoadingView = (LoadingView) findViewById(R.id.j3);
    }

    @Override
    public void onTitleAction(int trackType) {
        super.onTitleAction(trackType);
        // Only action code 524288 gets extra handling here; other codes get only the base class
        // behaviour.
        if (trackType == 524288) {
            if(!TextUtils.isEmpty(mSavePath)){
                AlertDialogs.create(this, "下载成功", "PDF文件已保存在以下路径：\n" + mSavePath,
                        getString(R.string.ne), null).show();
            } else {
                ToastUtils.show("下载失败！");
            }
        }
    }

    /**
     * Reads the extras, sets the title and either shows the error dialog or loads the PDF from
     * disk or the network; nothing happens when there is no intent.
     */
    private void openPDFFile() {
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra(PDF_TITLE);
            mTitleLayout.setTitleText(TextUtils.isEmpty(title) ? "查看" : title);

            final String url = intent.getStringExtra(PDF_URL);

            // Final local copy so the anonymous callback and the download listener can capture the
            // view.
            final PDFView pdfView = mPDFView;
            // The same callback is called directly when the file is already on disk and is wrapped
            // for the download otherwise, so the loading view and mSavePath behave the same on
            // both paths.
            final DownloadCallback callback = new DownloadCallback() {
                @Override
                public void onStart() {
                    mLoadingView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(String savePath) {
                    mSavePath = savePath;
                    mLoadingView.setVisibility(View.GONE);
                }

                @Override
                public void onError(String text) {
                    mSavePath = "";
                    mLoadingView.setVisibility(View.GONE);
                    // Confirming the error closes the page, as the bad-url dialog does.
                    AlertDialogs.create(PDFActivity.this, text, new PdfDialogClickListener(PDFActivity.this)).show();
                }
            };

            // The dialog is built before the checks but shown only for a bad URL or an unsupported
            // platform; the unsupported case swaps in its own message first.
            DialogFactory.clearAll();
            AlertDialog alertDialog = DialogFactory.create(this,
                    "", "url格式错误！", null, "", getResources().getString(R.string.ne))
                    .setClickListener(new PdfDialogClickListener(this));
            // The suffix check is case-sensitive, so a URL ending in ".PDF" gets the url error
            // dialog.
            if (!TextUtils.isEmpty(url) && url.endsWith(".pdf")) {
                if (!PdfSupport.isSupported()) {
                    alertDialog.setMessage("资源加载失败！");
                    alertDialog.show();
                } else {
                    // The loading view is shown before both branches; onSuccess hides it again on
                    // a cache hit.
                    callback.onStart();
                    // 取url最后一段并去掉.pdf后缀作为文件名
                    String fileName;
                    if (url == null) {
                        fileName = "";
                    } else {
                        // Example: "docs/report.pdf" has its last slash at index 4, giving
                        // "report.pdf", where ".pdf" starts at index 6, leaving "report". With no
                        // slash, or a slash only at index 0, the whole URL is kept.
                        int slashIndex = url.lastIndexOf("/");
                        fileName = slashIndex > 0 ? url.substring(slashIndex + 1) : url;
                        int suffixIndex = fileName.lastIndexOf(".pdf");
                        if (suffixIndex > 0) {
                            fileName = fileName.substring(0, suffixIndex);
                        }
                    }
                    // ".pdf" is put back after buildFileName, so the lookup and the download use
                    // the same name.
                    fileName = OrderDownloadHelper.buildFileName(fileName) + ".pdf";
                    String path = FilePathUtil.getFilePath("pdf", fileName);
                    File file = new File(path);
                    // A file already at this path is used without downloading: success is reported
                    // at once and the view loads it.
                    if (!TextUtils.isEmpty(path) && file.exists()) {
                        callback.onSuccess(path);
                        pdfView.doLoad(path);
                    } else {
                        // Uses the same "pdf" and fileName values as the lookup above; the
                        // listener gets both the callback and the view.
                        DownloadTask fileDownloadTask = new DownloadTask(url, "pdf", fileName, 0L);
                        fileDownloadTask.listener = new PdfDownloadCallback(callback, pdfView);
                        fileDownloadTask.start();
                    }
                }
            } else {
                alertDialog.show();
            }
        }
    }

    /**
     * The null check guards the lifecycle forwarding in case the view lookup found nothing.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mPDFView != null) {
            mPDFView.onActivityStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPDFView != null) {
            mPDFView.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPDFView != null) {
            mPDFView.onActivityPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPDFView != null) {
            mPDFView.onActivityStop();
        }
    }

}

/*
 * Backs the help tab: one click target launches an installed messaging app and copies a support
 * account id to the clipboard, and another wipes WebView databases, three cache directories and
 * the app cache through CacheUtil. onCreateView inflates the layout, binds views with ButterKnife,
 * then runs the base class's initVariables and bindData hooks before returning the root view.
 */
package com.MelneRel.pad.main.mine.fragment;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.utils.CacheUtil;
import com.MelneRel.pad.utils.ClipboardUtils;
import com.MelneRel.pad.utils.MyToastUtils;
import com.blankj.utilcode.util.AppUtils;

import java.io.File;

//帮助tab页面
public class MineHelpFragment extends BaseFragment {

    @Override
    public View onCreateView() {
        setRootView(R.layout.fm_mine_help);
        ButterKnife.bind(this, mRootView);
        initVariables();
        bindData();
        return mRootView;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.setOnTouchListener(this);
        return false;
    }

    /**
     * Dispatches the ButterKnife-bound clicks by view id; the id list in the annotation and the
     * case labels must stay in step, or a click is bound but ignored.
     */
    @OnClick({R.id.llWechat, R.id.tvClearCache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
           //一键复制微信号
            case R.id.llWechat:
                // The launch, copy and toast happen only after the package check passes, so
                // without that app nothing reaches the clipboard.
                if (AppUtils.isInstallApp("com.tencent.mm")) {
                    AppUtils.launchApp("com.tencent.mm");

                    ClipboardUtils.copyText("kefu_example");
                    MyToastUtils.showShort("已复制生意专家客服微信号");
                } else {
                    MyToastUtils.showShort("未安装微信客户端");
                }
                break;
            //帮助界面--内存清除
            case R.id.tvClearCache:
                onClearMemory();
                break;
        }
    }


    /**
     * Any exception from the clearing steps is caught and printed here, so the success toast below
     * is shown whether or not clearing finished.
     */
    protected void onClearMemory() {
        try {
            // 清除webview缓存
            clearWebViewCache();
            // 清除应用缓存
            CacheUtil.getTotalCacheSize(mContext);
            CacheUtil.clearAllCache(mContext);
            CacheUtil.getTotalCacheSize(mContext);

        } catch (Exception e) {
            e.printStackTrace();
        }
        MyToastUtils.showShort("缓存已清理");
    }

    //清除缓存
    public void clearWebViewCache() {

        //   WebView 缓存文件
        try {
            mContext.deleteDatabase("webview.db");
            mContext.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each directory is removed only if it exists; the image folder lives in shared external
        // Pictures storage, not in app-private storage like the other two.
        File appCacheDir = new File(mContext.getFilesDir().getAbsolutePath() + "/syzj");
        File webviewCacheDir = new File(mContext.getCacheDir().getAbsolutePath() + "/webviewCache");

        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        if (imageStorageDir.exists()) {
            deleteFile(imageStorageDir);
        }
        //WebView 缓存文件
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        //删除应用缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    //删除缓存文件
    public void deleteFile(File file) {
        // Deletes depth-first: a directory's children are removed before the directory itself,
        // because deleting a non-empty directory fails; listFiles can return null on an I/O error,
        // which leaves that directory to a single delete attempt.
        if (file.exists()) {
            // 判断是否是文件
            if (file.isFile()) {
                //删除文件
                file.delete();
            } else if (file.isDirectory()) {
                // 否则如果它是一个目录
                // 声明目录下所有的文件 files[];
                File files[] = file.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        deleteFile(files[i]);
                    }
                }
            }
            file.delete();
        }
    }
}

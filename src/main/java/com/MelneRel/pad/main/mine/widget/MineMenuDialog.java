/*
 * Lets the user edit up to five menu pictures in a dialog-styled activity and save them. The
 * starting list arrives as an ApiResp in the launch data under "picList". picList then holds the
 * display order: remote URLs are kept as they are, and newly taken or picked photos are stored as
 * local paths behind a "takeSuccess---" prefix. TakePhoto delivers camera or album results to
 * takeSuccess, which appends them to picList and redraws the row through showMenuPic. On confirm,
 * doSaveBefore moves the prefixed entries into newPicList and uploads each file to Upyun, adding
 * each returned URL to picList. Once every upload has answered, upLoadModifyInfo posts the list
 * and updates the presentation screen and shared preferences.
 */
package com.MelneRel.pad.main.mine.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.application.MyApplication;
import com.MelneRel.pad.base.BaseActivity;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.newnetwork.RespCallBack;
import com.MelneRel.pad.utils.DialogUtils;
import com.MelneRel.pad.utils.GlideUtils;
import com.MelneRel.pad.utils.MyToastUtils;
import com.MelneRel.pad.utils.SharedPrefsUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.MelneRel.pad.utils.UpyunUploadUtils;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lzy.okgo.model.Response;
import com.upyun.library.listener.UpCompleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：菜单 图片
 */


public class MineMenuDialog extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Row that holds one square tile per picture plus the add tile; its measured height sets each
     * tile's width and height.
     */
    @BindView(R.id.llMenuPic)
    LinearLayout llMenuPic;

    /**
     * Pictures in display order: remote URLs, or local file paths prefixed with "takeSuccess---"
     * until they are uploaded.
     */
    private List<String> picList;
    /**
     * Local entries moved out of picList for upload; its size counts the uploads that have not
     * answered yet.
     */
    private List<String> newPicList;

    private TakePhoto takePhoto;
    /**
     * Kept only when a permission check returns WAIT, so onRequestPermissionsResult can resume the
     * pending TakePhoto call.
     */
    private InvokeParam invokeParam;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the window background drawable, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.dialog_mine_menu);
        ButterKnife.bind(this);
        // Hands the saved state to TakePhoto before any pick or result can reach it.
        getTakePhoto().onCreate(savedInstanceState);
        initVariables();
    }

    protected void initVariables() {
        picList = new ArrayList<>();
        newPicList = new ArrayList<>();
        // 取出传进来的数据
        try {
            // A value that is not an ApiResp throws ClassCastException into the catch below, and
            // picList stays empty.
            ApiResp<List<String>> apiResp = (ApiResp<List<String>>) getData().getSerializable("picList");
            // getData() may be null; picList then stays the empty list and showMenuPic shows only
            // the add tile.
            if (apiResp.getData() != null) {
                // picList now is the list object inside the response, so later removals and
                // additions change that same list.
                picList = apiResp.getData();
            }
            // Tiles drawn here still have zero size because the row has not been measured yet; the
            // layout listener below redraws them.
            showMenuPic();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 监听界面渲染完成 动态设置图片显示的位置
        ViewTreeObserver mViewTreeObserver = llMenuPic.getViewTreeObserver();
        mViewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the redraw runs once; otherwise the children
                // added by showMenuPic could fire it again.
                llMenuPic.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Now getHeight() returns the measured value, so the tiles get their final square
                // size: a 120-pixel-high row gives 120×120 tiles.
                showMenuPic();
            }
        });
    }

    @OnClick({R.id.ivMenuPicClose, R.id.tvMenuPicSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivMenuPicClose:// 关闭
                finish();
                break;
            case R.id.tvMenuPicSure:// 上传
                doSaveBefore();
                break;
            default:
                break;
        }
    }

    // 显示图片
    private void showMenuPic() {
        // Rebuilds the whole row from picList on every call, so each tile's tag and listener match
        // the current indexes.
        llMenuPic.removeAllViews();

        if (picList != null) {
            for (int i = 0; i < picList.size(); i++) {
                String img = picList.get(i);
                View v = getLayoutInflater().inflate(R.layout.menu_add_img, null);
                // Square tile: both width and height equal the row height, which is zero before
                // the first layout pass.
                v.setLayoutParams(new LinearLayout.LayoutParams(llMenuPic.getHeight(), llMenuPic.getHeight()));
                ImageView ivMenuAdd = (ImageView) v.findViewById(R.id.ivMenuAdd);
                ImageView ivMenuDel = (ImageView) v.findViewById(R.id.ivMenuDel);
                // Prefixed entries are local files shown directly by URI; anything else is a
                // remote address loaded through Glide at the small image size.
                if (img.startsWith("takeSuccess---")) {
                    // 临时图片
                    String filePath = img.substring("takeSuccess---".length());
                    File file = new File(filePath);
                    Uri uri = Uri.fromFile(file);
                    ivMenuAdd.setImageURI(uri);
                } else {
                    GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrlSmall(img), ivMenuAdd, null);
                }
                // The tile's index in picList at build time; it stays valid because every removal
                // redraws the row and re-tags every tile.
                ivMenuDel.setTag(i);
                ivMenuDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The int cast selects remove(int index) rather than remove(Object).
                        picList.remove((int) v.getTag());
                        llMenuPic.removeView(v);
                        // 重新显示
                        showMenuPic();
                    }
                });
                llMenuPic.addView(v);
            }
        }

        // 最后一个添加按钮
        if (llMenuPic.getChildCount() < 5) {
            View x = getLayoutInflater().inflate(R.layout.menu_add_img, null);
            x.setLayoutParams(new LinearLayout.LayoutParams(llMenuPic.getHeight(), llMenuPic.getHeight()));
            ImageView ivMenuAdd = (ImageView) x.findViewById(R.id.ivMenuAdd);
            ImageView ivMenuDel = (ImageView) x.findViewById(R.id.ivMenuDel);
            // 不显示删除按钮
            ivMenuDel.setVisibility(View.GONE);
            llMenuPic.addView(x);
            ivMenuAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicsChooseDialog();
                }
            });
        }
    }

    private void doSaveBefore() {
        // The loading indicator stays up until the final server request finishes; onFinish in
        // upLoadModifyInfo dismisses it.
        DialogUtils.showLoading();
        // 遍历已经添加的图片 把不是网络地址的图片移除出去 准备上传
        for (int i = 0; i < picList.size(); i++) {
            String img = picList.get(i);
            if (img.startsWith("takeSuccess---")) {
                newPicList.add(picList.remove(i));
                i--;
            }
        }

        if (newPicList.size() == 0) {
            // 不进行图片上传 直接提交数据
            upLoadModifyInfo();
        } else {
            // 对图片进行上传 结束后拼装图片地址 再统一提交数据完成
            for (int i = 0; i < newPicList.size(); i++) {
                String img = newPicList.get(i);
                String filePath = img.substring("takeSuccess---".length());
                File file = new File(filePath);
                // Every upload starts at once and may answer in any order, so URLs are appended to
                // picList in completion order, after the remote entries kept above.
                UpyunUploadUtils.upload("goods",
                        file, new UpCompleteListener() {
                            @Override
                            public void onComplete(boolean isSuccess, String result) {
                                LogUtils.e("UpyunUploadUtils", isSuccess + ":" + result);
                                // A failed upload, or a reply without a "url" field, adds nothing,
                                // so that photo is left out of the saved list.
                                if (isSuccess) {
                                    // 成功
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String url = jsonObject.getString("url");
                                        picList.add(url);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Removing the head only counts one answer; which entry goes does
                                // not matter because every path was already read. With three
                                // uploads, the third answer empties the list and triggers the
                                // submit.
                                newPicList.remove(0);
                                if (newPicList.size() == 0) {
                                    // 所有图片添加完毕 可以提交请求了
                                    upLoadModifyInfo();
                                }
                            }
                        }, null);
            }
        }
    }

    // 上传菜单图片地址
    private void upLoadModifyInfo() {
        Map<String, Object> paramMap = new HashMap<>();
        // picList by now holds only remote URLs, because doSaveBefore moved every local entry out.
        paramMap.put("imagelist", picList);
        OkGoNewUtils.uploadMenuPic(this, paramMap, new RespCallBack<ApiResp<Boolean>>() {
            @Override
            public void onSuccess(Response<ApiResp<Boolean>> response) {
                try {
                    ApiResp<Boolean> body = response.body();
                    // A false result leaves the dialog open with no message; a null result throws
                    // on unboxing and is swallowed by the empty catch.
                    if (body.getData()) {
                        ToastUtils.showShort("上传成功");
                        // With a presentation present, the stored list and the displayed pictures
                        // are updated together, and an empty list is stored as null; without one,
                        // the stored list is cleared.
                        if (MyApplication.getInstance().myPresentation != null) {
                            if(EmptyUtils.isEmpty(picList)){
                                SharedPrefsUtils.setMenuPic(null);
                            }else{
                                SharedPrefsUtils.setMenuPic(picList);
                            }
                            MyApplication.getInstance().myPresentation.showPicture(picList);
                        } else {
                            SharedPrefsUtils.setMenuPic(null);
                        }
                        finish();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<ApiResp<Boolean>> response) {
                super.onError(response);
                MyToastUtils.showShort("上传失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and error, ending the loading started in doSaveBefore.
                DialogUtils.dismissLoading();
            }
        });
    }

    // 弹出对话框 选择拍照还是选择照片
    private void showPicsChooseDialog() {
        // Offers two items, camera and album, and the negative button closes the dialog without
        // picking.
        MaterialDialog dialog = DialogUtils.dialogBuilder(mContext)
                .items("拍照", "从相册中选取")
                .itemsGravity(GravityEnum.CENTER)
                .negativeText("取消")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Item 0 is the camera, and any other item is the album. The album limit
                        // fills the remaining slots: with 2 pictures, up to 3 more can be picked.
                        if (position == 0) {
                            // 拍照
                            getTakePhoto().onPickFromCapture(AppRunCache.getTakePhotoImageUri());
                        } else {
                            // 从相册中选取
                            getTakePhoto().onPickMultiple(5 - picList.size());
                        }
                    }
                }).build();
        dialog.show();
    }


    // Take Photo 图片选取

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its own state before the activity's state is saved.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Camera and album results go to TakePhoto first, which reports back through takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the permission answer into a type so PermissionManager can resume or drop the
        // call kept in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created once and wrapped by TakePhotoInvocationHandler, which routes pick calls
            // through invoke() for permission checks.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // 设置图片
        for (TImage image : result.getImages()) {
            LogUtils.i("TakePhoto", "takeSuccess：" + image.getOriginalPath());
            // The prefix marks a local path, so showMenuPic loads it from a file and doSaveBefore
            // uploads it.
            picList.add("takeSuccess---" + image.getOriginalPath());
        }
        showMenuPic();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Only logs; picList and the row stay unchanged.
        LogUtils.i("TakePhoto", "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        LogUtils.i("TakePhoto", getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is pending, so the call is kept for the result handler
        // to replay.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}

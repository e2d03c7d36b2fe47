/*
 * Lets the user edit up to five menu pictures in a dialog-styled activity and save them. The
 * starting list comes from the launch data under "picList", wrapped in an ApiResp. picList keeps
 * the display order, mixing remote URLs with local paths marked by a "takeSuccess---" prefix that
 * takeSuccess adds after a camera or album pick. On confirm, doSaveBefore moves the local entries
 * into newPicList and uploads each one to Upyun, appending each returned URL to picList. When
 * every upload has answered, upLoadModifyInfo sends the list to the server and, on success,
 * updates the presentation screen and shared preferences before closing.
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
 * Implements TakeResultListener to receive pick results and InvokeListener so that TakePhoto asks
 * this activity before running a pick call.
 */
public class MineMenuPictureDialog extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Row holding the picture tiles and the add tile; its height is used as each tile's side
     * length.
     */
    @BindView(R.id.llMenuPic)
    LinearLayout llMenuPic;

    /**
     * Display order of pictures: remote URLs, or "takeSuccess---" plus a local file path for
     * photos not yet uploaded.
     */
    private List<String> picList;
    /**
     * Local entries waiting for upload; each upload answer removes one, so an empty list means all
     * have answered.
     */
    private List<String> newPicList;

    private TakePhoto takePhoto;
    /**
     * Set only when a permission check returns WAIT, for onRequestPermissionsResult to resume.
     */
    private InvokeParam invokeParam;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mine_menu_picture);
        ButterKnife.bind(this);
        // TakePhoto gets the saved state before any pick or result can reach it.
        getTakePhoto().onCreate(savedInstanceState);
        initVariables();
    }

    @Override
    protected void initVariables() {
        picList = new ArrayList<>();
        newPicList = new ArrayList<>();
        // 取出传进来的数据
        try {
            // A value that is not an ApiResp throws ClassCastException into the catch, and picList
            // stays empty.
            ApiResp<List<String>> apiResp = (ApiResp<List<String>>) getData().getSerializable("picList");
            // A null extras bundle also throws here; in both cases the layout listener below still
            // draws the row with only the add tile.
            if (apiResp.getData() != null) {
                picList = apiResp.getData();
            }
            // The row has no measured height yet, so these tiles are zero-sized until the layout
            // listener redraws them.
            showMenuPic();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 监听界面渲染完成 动态设置图片显示的位置
        ViewTreeObserver mViewTreeObserver = llMenuPic.getViewTreeObserver();
        mViewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the redraw run once, even though showMenuPic
                // changes the children.
                llMenuPic.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // getHeight() now holds the measured value, so a 100-pixel-high row gives 100×100
                // tiles.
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
        // The row is rebuilt from picList every time, keeping tags and listeners in step with
        // current indexes.
        llMenuPic.removeAllViews();

        if (picList != null) {
            for (int i = 0; i < picList.size(); i++) {
                String img = picList.get(i);
                View v = getLayoutInflater().inflate(R.layout.menu_add_img, null);
                v.setLayoutParams(new LinearLayout.LayoutParams(llMenuPic.getHeight(), llMenuPic.getHeight()));
                ImageView ivMenuAdd = (ImageView) v.findViewById(R.id.ivMenuAdd);
                ImageView ivMenuDel = (ImageView) v.findViewById(R.id.ivMenuDel);
                // Prefixed entries load from the local file by URI; other entries are remote URLs
                // loaded by Glide at the small size.
                if (img.startsWith("takeSuccess---")) {
                    // 临时图片
                    String filePath = img.substring("takeSuccess---".length());
                    File file = new File(filePath);
                    Uri uri = Uri.fromFile(file);
                    ivMenuAdd.setImageURI(uri);
                } else {
                    GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrlSmall(img), ivMenuAdd, null);
                }
                // Index into picList; it stays correct because each removal triggers a full redraw
                // that re-tags all tiles.
                ivMenuDel.setTag(i);
                ivMenuDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The int cast calls remove(int index), not remove(Object).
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
        // Dismissed only in onFinish of the server request, which every path through this method
        // reaches.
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
                // Uploads run in parallel, so returned URLs are appended to picList in the order
                // the answers arrive.
                UpyunUploadUtils.upload("goods",
                        file, new UpCompleteListener() {
                            @Override
                            public void onComplete(boolean isSuccess, String result) {
                                LogUtils.e("UpyunUploadUtils", isSuccess + ":" + result);
                                // On failure or a reply missing "url", nothing is added, and that
                                // photo drops out of the submitted list.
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
                                // The head is removed only as a countdown; the paths were read
                                // when the uploads started. Two uploads submit after the second
                                // answer.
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
        // Only remote URLs remain in picList here, because the local entries were moved out before
        // uploading.
        paramMap.put("imagelist", picList);
        OkGoNewUtils.uploadMenuPic(this, paramMap, new RespCallBack<ApiResp<Boolean>>() {
            @Override
            public void onSuccess(Response<ApiResp<Boolean>> response) {
                try {
                    ApiResp<Boolean> body = response.body();
                    // A false result keeps the dialog open; a null one throws on unboxing and the
                    // empty catch hides it.
                    if (body.getData()) {
                        ToastUtils.showShort("上传成功");
                        // When a presentation exists, it shows picList and the list is stored, or
                        // null if empty; otherwise the stored list is cleared.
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
                // Runs after success or error, closing the loading shown in doSaveBefore.
                DialogUtils.dismissLoading();
            }
        });
    }

    // 弹出对话框 选择拍照还是选择照片
    private void showPicsChooseDialog() {
        MaterialDialog dialog = DialogUtils.dialogBuilder(mContext)
                .items("拍照", "从相册中选取")
                .itemsGravity(GravityEnum.CENTER)
                .negativeText("取消")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Item 0 takes a photo; otherwise the album allows 5 minus the current
                        // count, for example 1 more when 4 pictures exist.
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
        // TakePhoto's state is written before the activity's own state.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // TakePhoto reads the result first and answers through takeSuccess, takeFail or
        // takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes or abandons the call held in invokeParam, according to the permission answer.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Built lazily and wrapped so that pick calls pass through invoke() for permission
            // checks.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // 设置图片
        for (TImage image : result.getImages()) {
            LogUtils.i("TakePhoto", "takeSuccess：" + image.getOriginalPath());
            // The prefix lets showMenuPic and doSaveBefore tell local photos from remote URLs.
            picList.add("takeSuccess---" + image.getOriginalPath());
        }
        showMenuPic();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogUtils.i("TakePhoto", "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        LogUtils.i("TakePhoto", getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // When the answer is WAIT, the call is saved so it can run after the user responds to the
        // permission request.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}

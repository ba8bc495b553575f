/*
 * Shows and edits the user profile kept in static Contacts fields: initData fills the avatar and
 * text rows from them, and each row click opens a dialog or another screen that changes one field.
 * After a name, gender or email edit, setDataOnLine posts the whole profile as JSON to userinfo.do
 * and redraws the rows only when the reply reports success. The avatar path chains activity
 * results: a camera or album result starts a square 480x480 crop into crop_photo.jpg, and the crop
 * result uploads that file to seticon.do. On a successful upload the new icon path and bitmap are
 * cached in Contacts.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.EasyBean;
import com.rallanex.healthservice.bean.SetIconBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.base.BaseActivity;
import com.rallanex.healthservice.utils.DialogUtil;
import com.rallanex.healthservice.utils.GsonUtil;
import com.rallanex.healthservice.utils.LogUtil;
import com.rallanex.healthservice.utils.PhotoUtils;
import com.rallanex.healthservice.utils.ToastUtil;
import com.rallanex.healthservice.view.GlideRoundTransform;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * context, initTitle, startNewActivity and startAnimation/stopAnimation are not declared here and
 * are inherited from BaseActivity.
 */
public class PersonalInformationActivity extends BaseActivity {


    /**
     * These fields are set by the generated binder during ButterKnife.bind in onCreate, so they
     * are null before that call.
     */
    @Bind(R.id.iv_my_head_image)
    CircleImageView ivMyHeadImage;
    @Bind(R.id.rl_image)
    AutoRelativeLayout rlImage;
    @Bind(R.id.rl_name)
    AutoRelativeLayout rlName;
    @Bind(R.id.rl_sex)
    AutoRelativeLayout rlSex;
    @Bind(R.id.rl_email)
    AutoRelativeLayout rlEmail;
    @Bind(R.id.rl_adress)
    AutoRelativeLayout rlAdress;
    @Bind(R.id.tv_nick_name)
    TextView tvNickName;
    @Bind(R.id.tv_gener)
    TextView tvGener;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.tv_address)
    TextView tvAddress;

    /**
     * The only link between launching the camera and handling its result: set in choiceDialog,
     * read as the crop source in onActivityResult.
     */
    private Uri imageUri;

    /**
     * Set before each crop is launched and read again in the SET_USER_PHOTO_CUT branch to scan and
     * decode the output.
     */
    private Uri cropImageUri;

    /**
     * Crop output size in pixels; passed with aspect 1:1, so the cropped avatar is a 480x480
     * square.
     */
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 480;
    /**
     * Request codes used to route onActivityResult; they only need to differ from each other and
     * from any other code this activity starts with.
     */
    private final int SET_USER_PHOTO_GRAPH = 104;
    private final int SET_USER_PHOTO_ALBUM = 105;
    private final int SET_USER_PHOTO_CUT = 106;

    /**
     * Fixed paths at the external storage root, so each new photo or crop overwrites the last; the
     * crop file is both the crop output and the upload body.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    String filePath = "";
    /**
     * Decoded from the crop before the upload starts, but shown and cached only after the server
     * confirms.
     */
    private Bitmap croppedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        // Must follow setContentView, since the binder looks the views up in the inflated layout.
        ButterKnife.bind(this);
        initTitle("我的","个人资料");
        initData();
    }

    private void initData() {
        // A bitmap cached by an earlier successful upload wins over the server copy, so the new
        // avatar shows at once without a download.
        if (Contacts.bitmap !=null){
            ivMyHeadImage.setImageBitmap(Contacts.bitmap);
        }else {
            // The image URL is the server base plus the stored icon path; with the disk cache off,
            // each open fetches it again.
            Glide.with(context).load(Usionconfig.URL_SERVER+ Contacts.iconPath)
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, 300))
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate().crossFade().into(ivMyHeadImage);

        }

        tvNickName.setText(Contacts.nickName);
        // Gender code mapping: 0 shows 男, 1 shows 女, any other value blanks the row; the success
        // branch of setDataOnLine repeats it and must stay in step.
        if (Contacts.gender == 0){
            tvGener.setText("男");
        }else if (Contacts.gender == 1){
            tvGener.setText("女");
        }else {
            tvGener.setText("");
        }
        tvEmail.setText(Contacts.email);
        tvAddress.setText(Contacts.address);

    }


    @OnClick({R.id.rl_name, R.id.rl_sex, R.id.rl_adress, R.id.rl_image, R.id.rl_email})
    public void onViewClicked(View view) {
        // Each id here must also be listed in the annotation above and wired in the binder, or its
        // row will never reach this switch.
        switch (view.getId()) {
            case R.id.rl_name:
                editName();
                break;
            case R.id.rl_sex:
                editSex();
                break;
            case R.id.rl_adress:
                editAdress();
                break;
            case R.id.rl_image:
                choiceDialog();
                break;
            case R.id.rl_email:
                editEmail();
                break;
        }
    }


    private void editAdress() {
        // The address is edited on its own screen; nothing is posted from here, and onResume shows
        // the value when this screen is back in front.
        startNewActivity(ModifyAdressActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the address is re-read on resume; the other rows change only through initData or a
        // successful update reply.
        tvAddress.setText(Contacts.address);
    }



    private void editEmail() {
        DialogUtil.SureModifyDialog(PersonalInformationActivity.this, "修改电子邮件", "请输入新邮件", new DialogUtil.OnButtonOkClickListener() {
            @Override
            public void OnButtonOkClick(String tv) {
                // Empty input is ignored: Contacts is not changed and no request is sent.
                if(tv.length() !=0){
                    Contacts.email = tv;
                    setDataOnLine();
                }
            }
        });
    }

    private void editSex() {
        // The current gender goes in as text, for example "0". A reply of "0" sets 0, and any
        // other non-empty reply sets 1, so "1" leads to 女 after a successful update.
        DialogUtil.selectDialog(PersonalInformationActivity.this, Contacts.gender+"", "男", "女", new DialogUtil.OnButtonOkClickListener() {
            @Override
            public void OnButtonOkClick(String tv) {
                if(tv.length() !=0){
                    if ("0".equals(tv)){
                        Contacts.gender = 0;
                    }else {
                        Contacts.gender = 1;
                    }
                    setDataOnLine();
                }
            }
        });
    }

    private void editName() {
        DialogUtil.SureModifyDialog(PersonalInformationActivity.this, "修改姓名", "请输入姓名", new DialogUtil.OnButtonOkClickListener() {
            @Override
            public void OnButtonOkClick(String tv) {
                if(tv.length() !=0){
                    Contacts.nickName = tv;
                    setDataOnLine();
                }
            }
        });
    }

    /**
     * Every profile field is sent from Contacts, not just the edited one, and gender goes as a
     * number. Contacts already holds the new value when this runs, and the rows are redrawn from
     * it only on a success reply.
     */
    private void setDataOnLine() {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("userid", Contacts.userId);
        paramsMap.put("email", Contacts.email);
        paramsMap.put("address", Contacts.address);
        paramsMap.put("nickname", Contacts.nickName);
        paramsMap.put("realname", Contacts.realname);
        paramsMap.put("gender", Contacts.gender);
        paramsMap.put("nationality", Contacts.nationality);
        paramsMap.put("birthday", Contacts.birthday);
        paramsMap.put("city", Contacts.city);
        paramsMap.put("province", Contacts.province);
        paramsMap.put("county", Contacts.county);
        // Both the error and the response callback call stopAnimation, so every request that is
        // started ends the animation.
        startAnimation();
        OkHttpUtils
                .postString()
                .url(Usionconfig.URL_SERVER+"userinfo.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopAnimation();
                        Toast.makeText(context, "连接失败："+e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        stopAnimation();
                        LogUtil.i("更新用户信息:",response);
                        // A null parse result is reported to the user as a network problem.
                        EasyBean easyBean = GsonUtil.jsonToClass(response, EasyBean.class);
                        if (easyBean == null) {
                            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                        } else {
                            // Success needs both status 100 and this exact data text; status 100
                            // with any other text shows the update-failed toast.
                            if (100 == easyBean.status) {
                                if ("用户信息更新成功".equals(easyBean.data)) {
                                    ToastUtil.showToast("用户信息更新成功");
                                    // The rows are redrawn from Contacts, which the dialog
                                    // callback set before the request.
                                    tvNickName.setText(Contacts.nickName);
                                    if (Contacts.gender == 0){
                                        tvGener.setText("男");
                                    }else if (Contacts.gender == 1){
                                        tvGener.setText("女");
                                    }else {
                                        tvGener.setText("");
                                    }
                                    tvEmail.setText(Contacts.email);
                                    tvAddress.setText(Contacts.address);
                                } else {
                                    ToastUtil.showToast("更新失败");
                                }
                            } else {
                                Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }


    private void choiceDialog() {
        // No preselection is passed. A reply of "0" picks the camera, and any other non-empty
        // reply opens the album.
        DialogUtil.selectDialog(PersonalInformationActivity.this, "", "拍照", "相册", new DialogUtil.OnButtonOkClickListener() {
            @Override
            public void OnButtonOkClick(String tv) {
                if(tv.length() !=0){
                    if ("0".equals(tv)) {
                        // The camera writes to photo.jpg at the external storage root, so it is
                        // only launched while that storage is mounted.
                        if (hasSdcard()) {
                            imageUri = Uri.fromFile(fileUri);
                            PhotoUtils.takePicture(PersonalInformationActivity.this, imageUri, SET_USER_PHOTO_GRAPH);
                        } else {
                            Toast.makeText(PersonalInformationActivity.this, "设备没有SD卡！", Toast.LENGTH_SHORT).show();
                        }
                    } else{
                        PhotoUtils.openPic(PersonalInformationActivity.this, SET_USER_PHOTO_ALBUM);
                    }
                }
            }
        });
    }


    /**
     * True only for MEDIA_MOUNTED; a read-only mount or missing storage gives false.
     */
    public static boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case SET_USER_PHOTO_GRAPH: {
                    // The camera wrote to imageUri, so that file is the crop source, and the crop
                    // output goes to crop_photo.jpg.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(PersonalInformationActivity.this, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, SET_USER_PHOTO_CUT);
                    break;
                }
                case SET_USER_PHOTO_ALBUM: {
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // The picked item's Uri is turned into a filesystem path and parsed back
                        // into a Uri, so the newer-platform branch can wrap that path in a
                        // FileProvider Uri.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(PersonalInformationActivity.this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {    //如果在Android7.0以上,使用FileProvider获取Uri
                            // The authority string must match the FileProvider declared in the
                            // manifest, or getUriForFile throws IllegalArgumentException.
                            newUri = FileProvider.getUriForFile(PersonalInformationActivity.this, "com.rallanex.healthservice.fileProvider", new File(newUri.getPath()));
                        }
                        PhotoUtils.cropImageUri(PersonalInformationActivity.this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, SET_USER_PHOTO_CUT);
                    } else {
                        ToastUtil.showToast("设备没有SD卡！");
                    }
                    break;
                }
                case SET_USER_PHOTO_CUT: {
                    // Lets the media store index the cropped file, by its path.
                    MediaScannerConnection.scanFile(context,
                            new String[]{cropImageUri.getPath()}, null, null);
                    // Decoded here from the crop file so the success branch of setUserImage can
                    // show it without reading the file again.
                    croppedBitmap = PhotoUtils.getBitmapFromUri(cropImageUri, PersonalInformationActivity.this);
                    Map<String,String> userParams = new HashMap<>();
                    userParams.put("userid", Contacts.userId);
                    // The user id is the only form field; the image is sent as a file part by
                    // setUserImage.
                    setUserImage(userParams);
                    break;
                }
            }
        }
    }

    /**
     * Sends a multipart POST with the crop file as part "file" named icon.jpg plus the given form
     * fields. The file is read when the request is built, so it must already hold the crop result.
     */
    private void setUserImage(Map<String, String> params) {
        startAnimation();
        OkHttpUtils
                .post()
                .url(Usionconfig.URL_SERVER + "seticon.do")
                .addFile("file", "icon.jpg", fileCropUri)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopAnimation();
                        System.out.println(e.toString());
                        ToastUtil.showToast("服务器链接失败，请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        stopAnimation();
                        LogUtil.i("设置头像", response);
                        SetIconBean setIconBean = GsonUtil.jsonToClass(response, SetIconBean.class);
                        if (setIconBean == null) {
                            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                        } else {
                            // Success needs status 100 and this exact data text. The returned icon
                            // path and the decoded bitmap are then stored in Contacts, so initData
                            // later shows the cached bitmap instead of loading from the server.
                            if (100 == setIconBean.status) {
                                if ("头像上传成功".equals(setIconBean.data)) {
                                    ToastUtil.showToast("头像上传成功");
                                    Contacts.iconPath = setIconBean.iconpath;
                                    ivMyHeadImage.setImageBitmap(croppedBitmap);
                                    Contacts.bitmap = croppedBitmap;
                                } else {
                                    ToastUtil.showToast("头像上传失败");
                                }
                            } else {
                                Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

}

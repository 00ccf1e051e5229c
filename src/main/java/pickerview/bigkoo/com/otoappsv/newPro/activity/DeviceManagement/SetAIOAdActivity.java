/*
 * Lets the user fill one of three advertisement image slots for an all-in-one machine by picking a
 * gallery image or taking a camera photo, uploading it, and showing it in the slot. A tap on a
 * slot checks permissions, stores the slot number in index_image and opens the picker popup.
 * onActivityResult hands the chosen image to UpImgApi, which builds signed request parameters;
 * upImage then uploads on a pool thread. The worker reports back only through ImageHandler
 * messages, and the handler reads index_image to decide which slot gets the returned server path
 * and the preview bitmap.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.utils.CWUploadUtils;
import pickerview.bigkoo.com.otoappsv.utils.GetPathFromUri4kitkat;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.ThreadPoolModel;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.SelectPicPopupWindow;

@ContentView(R.layout.activity_set_aioad)
public class SetAIOAdActivity extends BaseActivity {

    @ViewInject(R.id.iv_ad1)
    private ImageView iv_ad1;
    @ViewInject(R.id.iv_ad2)
    private ImageView iv_ad2;
    @ViewInject(R.id.iv_ad3)
    private ImageView iv_ad3;

    /**
     * Server paths returned for slots 1 to 3; each is set only after the server reports MsgID 1
     * for that slot.
     */
    private String ad_url1,ad_url2,ad_url3;
    //选择广告图
    private SelectPicPopupWindow menuWindow;
    /**
     * Directory under external storage that receives camera photos; it is created in init so the
     * capture target exists before the camera writes to it.
     */
    private File mTempDir;
    private final int REQUEST_CODE_PICK_IMAGE = 602;
    private final int REQUEST_CODE_CAPTURE_CAMEIA = 603;
    /**
     * Absolute path of the file the camera was told to write; onActivityResult reads it back
     * because the capture result carries no image data of its own.
     */
    private String mCurrentPhotoPath = "";
    /**
     * Slot (1, 2 or 3) whose image is being chosen; it is set before the picker opens and is still
     * read when the upload answer arrives, so a second tap in between redirects that answer.
     */
    private int index_image;
    private NewDevicesManagerTwoBean managerBean;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("设置一体机广告");
        // Throws if the launch intent has no extras; the bean is read here but not used further in
        // this class.
        managerBean = (NewDevicesManagerTwoBean) getIntent().getExtras().getSerializable("data");
        mTempDir = new File(Environment.getExternalStorageDirectory(), "Temp");
        if (!mTempDir.exists()) {
            mTempDir.mkdirs();
        }
    }

    @Override
    public void onClick(View v) {
        // Each ad slot follows the same sequence, and the picker opens only when checkPermission
        // already returns true; otherwise that tap only triggers the permission request and the
        // user must tap again.
        switch (v.getId()) {
            case R.id.iv_ad1:
                if(checkPermission()) {
                    unkeyboard();
                    index_image = 1;
                    selectImage();
                }
                break;
            case R.id.iv_ad2:
                if(checkPermission()) {
                    unkeyboard();
                    index_image = 2;
                    selectImage();
                }
                break;
            case R.id.iv_ad3:
                if(checkPermission()) {
                    unkeyboard();
                    index_image = 3;
                    selectImage();
                }
                break;
        }
    }

    /**
     * Returns true only when both read-storage and camera are granted; otherwise it requests read,
     * write and camera together under code 3333 and returns false, so no picker is shown on that
     * tap.
     */
    private boolean checkPermission(){
        boolean b = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            b = true;
        } else {
            //申请存储和相机的权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    3333);//自定义的code

        }
        return b;
    }

    /**
     * The popup's buttons choose between the camera flow and a gallery ACTION_GET_CONTENT request;
     * both paths end in onActivityResult.
     */
    private void selectImage() {
        //实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow(SetAIOAdActivity.this, new View.OnClickListener() {

            public void onClick(View v) {
                // Dismissed before acting, so the popup is closed whichever button was pressed,
                // including unknown ones.
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        getImageFromCamera();
                        break;
                    case R.id.btn_pick_photo:
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                        break;
                    default:
                        break;
                }

            }
        });
        //显示窗口
        menuWindow.showAtLocation((View) findViewById(R.id.ll_bg),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    /**
     * 从相机获取
     */
    private void getImageFromCamera() {
        // Generates a timestamped file name so repeated captures do not overwrite each other, e.g.
        // Temp_camera1700000000000.jpg in mTempDir.
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        String fileName = "Temp_camera" + System.currentTimeMillis() + ".jpg";
        // The camera app gets a FileProvider content URI for the target file, which needs a
        // provider registered under the package name plus ".fileprovider".
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(mTempDir, fileName));
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        mCurrentPhotoPath = new File(mTempDir, fileName).getPath();
        startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored entirely, leaving index_image and the slot images
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE:
                    //相册图片
                    Uri uri = data.getData();
                    if (uri != null) {
                        // All three slots upload with the same photo type "11"; the slot only
                        // matters later in ImageHandler, which reads index_image again.
                        switch (index_image){
                            case 1:
                                UpImgApi(uri,"11");
                                break;
                            case 2:
                                UpImgApi(uri,"11");
                                break;
                            case 3:
                                UpImgApi(uri,"11");
                                break;
                        }
                    }
                    break;
                case REQUEST_CODE_CAPTURE_CAMEIA:
                    //拍照
                    switch (index_image){
                        case 1:
                            // The camera result is built from the stored path rather than from
                            // data, which can be null when EXTRA_OUTPUT was supplied.
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)),"11");
                            break;
                        case 2:
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)),"11");
                            break;
                        case 3:
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)),"11");
                            break;
                    }
                    break;

            }
        }
    }

    /**
     * Shows the loading dialog, turns the URI into a local file path, and builds the signed form
     * fields before handing off to upImage.
     */
    private void UpImgApi(final Uri uri, final String photoType){
        showLoadingDialog("正在上传");
        final String path = GetPathFromUri4kitkat.getPath(this, uri,true,1024);
        //1.上传图片
        List<NameValuePair> paramsn = new ArrayList<NameValuePair>();
        paramsn.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(mContext)));
        paramsn.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(mContext)));
        paramsn.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)));
        paramsn.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext)));
        paramsn.add(new BasicNameValuePair("PhotoType", photoType));
        // The signature covers only the five fields added so far; Sign itself is appended
        // afterwards so it is not part of its own input.
        String singn2 = RSAUtils.getSign2(Util.changeListToMap(paramsn));//有效参数签名
        paramsn.add(new BasicNameValuePair("Sign", singn2));
        // The upload goes to the docking server by replacing BTCServer with BTCDockingServer in
        // the configured base URL and appending the endpoint name.
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer","BTCDockingServer")+ "PostWSUploadphoto";
        upImage(url,paramsn,path);
    }

    /**
     * Runs on a pool thread, so UI updates go only through imageHandler; every outcome sends
     * exactly one message carrying either "msg" (an error toast) or "json" plus "imgPath".
     */
    private void upImage(final String fileUrl, final List<NameValuePair> pair, final String uri){
        //使用线程池处理
        ThreadPoolModel.getInstead().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                Bundle bundle = new Bundle();
                File file = new File(uri);
                try {
                    final FileInputStream fis = new FileInputStream(file);
                    // When the size value from Util.FormetFileSize exceeds 1024, the file is not
                    // uploaded and a size error toast message is posted instead.
                    double mb = Util.FormetFileSize(fis.available(),2);
                    if(mb > 1024){
                        bundle.putString("msg", "图片不能超过1MB");
                        message.setData(bundle);
                        imageHandler.sendMessage(message);
                    }else {
                        final String json = CWUploadUtils.uploadFile2(file, pair, fileUrl);
                        bundle.putString("json", json);
                        bundle.putString("imgPath", uri);
                        message.setData(bundle);
                        imageHandler.sendMessage(message);
                    }
                    // The stream is opened only to measure the size; the upload utility receives
                    // the File itself.
                    fis.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // Both file and I/O failures produce the same generic upload failure toast.
                    sendUploadError();
                } catch (IOException e) {
                    e.printStackTrace();
                    sendUploadError();
                }finally {
                    // Runs after success, size rejection and failure alike, so the loading dialog
                    // is dismissed in every case.
                    dismissLoadingDialog();
                }
            }
        });
    }

    private void sendUploadError(){
        Message message = imageHandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("msg", "上传图片失败!");
        message.setData(bundle);
        imageHandler.sendMessage(message);
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    /**
     * Created on the UI thread as a field initializer, so its messages are handled on the main
     * looper.
     */
    ImageHandler imageHandler = new ImageHandler(SetAIOAdActivity.this);

    /**
     * The weak reference avoids keeping the activity alive after it closes.
     */
    class ImageHandler extends Handler {
        WeakReference<SetAIOAdActivity> mActivity;

        ImageHandler(SetAIOAdActivity activity) {
            mActivity = new WeakReference<SetAIOAdActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A "msg" key always wins, so error messages are shown as a toast and never parsed as
            // JSON.
            if(msg.getData().containsKey("msg")){
                Toast.makeText(mActivity.get(), msg.getData().getString("msg"), Toast.LENGTH_LONG).show();
            }else if(msg.getData().containsKey("json")) {
                String json = msg.getData().getString("json");
                try {
                    // The upload utility's "-1" result is treated as a failure before any JSON
                    // parsing.
                    if (json.equals("-1")) {
                        Toast.makeText(mActivity.get(), "上传图片失败!", Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject jsonObject = new JSONObject(json);
                        int MsgID = jsonObject.getInt("MsgID");
                        if(MsgID == 1){
                            String path = jsonObject.getString("Data");
                            final String url = path.split("_")[1].substring(0,2);
                            // The preview is decoded from the local file, not downloaded; if
                            // decoding fails, the slot's path and image stay unchanged even though
                            // the server accepted the upload.
                            Bitmap bitmap = Util.copressImage(msg.getData().getString("imgPath"));
                            if(bitmap == null){
                                SToast("图片解析失败");
                                return;
                            }
                            // The slot is read at answer time, so the returned path and bitmap go
                            // to whichever slot was tapped last.
                            switch (mActivity.get().index_image){
                                case 1:
                                    ad_url1 = path;
                                    mActivity.get().iv_ad1.setImageBitmap(bitmap);
                                    break;
                                case 2:
                                    ad_url2 = path;
                                    mActivity.get().iv_ad2.setImageBitmap(bitmap);
                                    break;
                                case 3:
                                    ad_url3 = path;
                                    mActivity.get().iv_ad3.setImageBitmap(bitmap);
                                    break;
                            }
                            SToast("广告图上传成功！");
                        }else{
                            Toast.makeText(mActivity.get(), jsonObject.getString("MsgText"), Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity.get(), "上传图片失败!", Toast.LENGTH_LONG).show();
                }
            }
            return;
        }
    }
}

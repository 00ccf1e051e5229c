/*
 * Lets the user add a gift, or edit one passed in as the "Gift" extra, with a name, a positive
 * price and an optional photo. The photo comes from the gallery or camera, is resolved to a local
 * file, checked against a 200 KB limit and uploaded on a pool thread. ImageHandler gets the result
 * on the main thread and, on success, stores the server path in PhotosPath and shows the image.
 * Saving posts the name, the price, PhotosPath if set and ID if editing; ObjectMessage finishes
 * with RESULT_OK when the server accepts it. A photo is only included if its upload has finished
 * before save is pressed.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Currency;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GiftBean;
import pickerview.bigkoo.com.otoappsv.utils.CWUploadUtils;
import pickerview.bigkoo.com.otoappsv.utils.GetPathFromUri4kitkat;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.StringCheck;
import pickerview.bigkoo.com.otoappsv.utils.ThreadPoolModel;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.SelectPicPopupWindow;

@ContentView(R.layout.activity_add_gift)
public class AddGiftActivity extends BaseActivity {

    private final int PostEditGift = 501;//新增与编辑礼品
    /**
     * Request codes for the two image sources, told apart in onActivityResult.
     */
    private final int REQUEST_CODE_PICK_IMAGE = 601;//从相册选取照片
    private final int REQUEST_CODE_CAPTURE_CAMEIA = 602;//打开相机

    @ViewInject(R.id.et_giftName)
    private EditText et_giftName;//礼品名称
    @ViewInject(R.id.et_giftPrice)
    private EditText et_giftPrice;//礼品价格
    @ViewInject(R.id.iv_giftIcon)
    private ImageView iv_giftIcon;//礼品照片


    /**
     * Set only in edit mode.
     */
    private GiftBean bean;//礼品详情bean

    /**
     * Holds the server's Data string from a successful upload and stays empty until one succeeds.
     */
    private String PhotosPath = "";//上传图片的路径

    private String ID = "";//礼品ID
    private File mTempDir;
    private SelectPicPopupWindow menuWindow;
    /**
     * Kept because the camera writes to the file it was given, and the captured image is read back
     * from this path.
     */
    private String mCurrentPhotoPath = "";
    private String filePath;
    /**
     * Only picks the success toast; the server request is the same in both modes.
     */
    private boolean addOrEditGift = true;//true新增礼品，false编辑礼品
    /**
     * The on_pic drawable is shown both while the existing photo loads and when it fails to load.
     */
    ImageOptions options = new ImageOptions.Builder()
            .setRadius(0)                                    //是否圆图
            .setImageScaleType(ImageView.ScaleType.FIT_XY)
            .setLoadingDrawableId(R.drawable.on_pic)
            .setFailureDrawableId(R.drawable.on_pic)
            .build();

    /**
     * Created while the activity is built on the main thread, so messages sent from the upload
     * thread are handled there.
     */
    private ImageHandler imageHandler = new ImageHandler(this);

    @Override
    protected void init(Bundle savedInstanceState) {
        // Any extras at all select edit mode, and the fields are then filled from the "Gift" bean.
        if (getIntent().getExtras() != null) {
            setTitle(getString(R.string.select_prize_edit));
            addOrEditGift = false;
            bean = (GiftBean) getIntent().getExtras().getSerializable("Gift");
            ID = bean.getID();
            if (!Util.isEmptyOrNull(bean.getName())) {
                et_giftName.setText(bean.getName());
            }
            // PurcharPrice is parsed as a double before it is formatted for display.
            et_giftPrice.setText(Util.getDecimalPoint2(Double.valueOf(bean.getPurcharPrice())));
            if (!Util.isEmptyOrNull(bean.getPhotosPath())) {
                x.image().bind(iv_giftIcon, bean.getPhotosPath(), options);
            }
        } else {
            setTitle(getString(R.string.select_prize_add_prize));
            addOrEditGift = true;
        }
        et_giftPrice.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isPrice)});

        // Camera captures are written to a "Temp" folder on external storage, which is created if
        // missing.
        mTempDir = new File(Environment.getExternalStorageDirectory(), "Temp");
        if (!mTempDir.exists()) {
            mTempDir.mkdirs();
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case PostEditGift://新增与编辑礼品返回
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    if (jsonObject.getInt("MsgID") == 1) {
                        if (addOrEditGift) {
                            SToast("添加礼品成功");
                        } else {
                            SToast("编辑礼品成功");
                        }
                        // RESULT_OK tells the caller the gift was saved.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SToast("保存礼品失败");
                }

                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_giftIcon:
                unkeyboard();
                selectImage();
                break;

            case R.id.btn_save:
                // The name must not be empty and the price must parse above zero, so "0.00" is
                // rejected.
                if (et_giftName.length() <= 0) {
                    SToast("请输入礼品名称");
                } else if (et_giftPrice.length() <= 0 || Double.parseDouble(et_giftPrice.getText().toString()) <= 0) {
                    SToast("请输入礼品价格");
                } else {
                    postEditGift(et_giftName.getText().toString(), et_giftPrice.getText().toString());
                }
                break;
        }
    }


    private void selectImage() {
        menuWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before either choice starts a new activity.
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.btn_pick_photo:
                        Intent intent = new Intent();
                        /* 开启Pictures画面Type设定为image */
                        intent.setType("image/*");
                        /* 使用Intent.ACTION_GET_CONTENT这个Action */
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        /* 取得相片后返回本画面 */
                        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                        break;
                    case R.id.btn_take_photo:
                        getImageFromCamera();
                        break;
                    default:
                        break;
                }
            }
        });

        menuWindow.showAtLocation((View) findViewById(R.id.ll_bg), Gravity.CENTER | Gravity.BOTTOM, 0, 0);
    }

    /**
     * 调用摄像机取图
     */
    private void getImageFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The millisecond timestamp gives each capture its own file name.
        String fileName = "Temp_camera" + System.currentTimeMillis() + ".jpg";

        // The camera gets a FileProvider content URI, with authority package name +
        // ".fileprovider", for a file in mTempDir, while the plain file path is kept for reading
        // it back.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(mTempDir, fileName));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        mCurrentPhotoPath = new File(mTempDir, fileName).getPath();
        startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE:
                    // A gallery pick returns its image URI in the result intent.
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        // 获取图像的路径方法
                        UpImgApi(imageUri);
                    }
                    break;
                case REQUEST_CODE_CAPTURE_CAMEIA:
                    // 用户点击了从照相机获取
                    UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)));
                    break;
            }
        }
    }


    /**
     * 添加图片
     */
    private void UpImgApi(Uri uri) {
        showLoadingDialog("正在上传");
        // The picked or captured URI is turned into a local file path, which upImage opens.
        filePath = GetPathFromUri4kitkat.getPath(this, uri, true, 200);

        // Uploads go to the docking server, whose address comes from replacing "BTCServer" in the
        // app URL.
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCDockingServer");
        List params = new ArrayList();
        params.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(mContext)));
        params.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(mContext)));
        params.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)));
        params.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext)));
        params.add(new BasicNameValuePair("PhotoType", "18"));
        // Sign is computed over the parameters already in the list, so it must be added last; any
        // parameter added after it would not be signed.
        params.add(new BasicNameValuePair("Sign", RSAUtils.getSign2(Util.changeListToMap(params))));
        upImage(url + "PostWSUploadphoto", params, filePath);
    }


    private void upImage(final String url, final List<NameValuePair> params, final String filePath) {
        // The upload blocks, so it runs on the shared thread pool, and results come back only
        // through imageHandler.
        ThreadPoolModel.getInstead().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                String json;
                File file = new File(filePath);
                try {
                    FileInputStream fis = new FileInputStream(file);
                    // The size is measured with fis.available() and converted by FormetFileSize;
                    // per the toast, a value above 200 means over 200 KB, so a 300 KB file is
                    // rejected without being uploaded.
                    Double fileSize = Util.FormetFileSize(fis.available(), 2);
                    if (fileSize > 200) {
                        bundle.putString("msg", "图片不能超过200KB");
                        msg.setData(bundle);
                        imageHandler.sendMessage(msg);
                    } else {
                        // uploadFile2 returns the reply text, or "-1", which the handler treats as
                        // a failure.
                        json = CWUploadUtils.uploadFile2(file, params, url);
                        bundle.putString("json", json);
                        // The local path is passed on so the handler can show the uploaded image
                        // without downloading it.
                        bundle.putString("imgPath", filePath);
                        msg.setData(bundle);
                        imageHandler.sendMessage(msg);
                    }
                    fis.close();

                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                    sendUploadFailed();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    sendUploadFailed();
                } finally {
                    // The loading dialog is dismissed whether the file was uploaded, rejected for
                    // size or failed with an I/O error.
                    dismissLoadingDialog();
                }
            }
        });
    }


    /**
     * Failures use the "msg" key, so the handler only shows this text as a toast.
     */
    private void sendUploadFailed() {
        Bundle failBundle = new Bundle();
        failBundle.putString("msg", "上传图片失败!");
        Message failMsg = new Message();
        failMsg.setData(failBundle);
        imageHandler.sendMessage(failMsg);
    }

    /**
     * Messages are routed by bundle key: "msg" is a plain toast, and "json" is an upload reply to
     * parse. The activity is held weakly, so a pending message does not keep it alive.
     */
    class ImageHandler extends Handler {

        WeakReference<AddGiftActivity> mActivity;

        ImageHandler(AddGiftActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.getData().containsKey("msg")) {
                Toast.makeText(mActivity.get(), msg.getData().getString("msg"), Toast.LENGTH_LONG).show();
            } else if (msg.getData().containsKey("json")) {
                String json = msg.getData().getString("json");
                try {
                    // A "-1" from uploadFile2 means the upload itself failed.
                    if (json.equals("-1")) {
                        Toast.makeText(mActivity.get(),
                                "上传图片失败!", Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject jsonObject = new JSONObject(json);
                        int MsgID = jsonObject.getInt("MsgID");
                        if (MsgID == 1) {
                            String Data = jsonObject.getString("Data");
                            final String[] sourceStrArray = Data.split("_");
                            // The local file is compressed for the preview; if that fails,
                            // PhotosPath is left unchanged, so the next save does not include this
                            // photo.
                            Bitmap bm = Util.copressImage(msg.getData().getString("imgPath"));
                            if (bm == null) {
                                SToast("图片解析失败");
                                return;
                            }
                            // PhotosPath is set only after the preview image decodes, so a saved
                            // path always has a shown image.
                            mActivity.get().PhotosPath = Data;
                            mActivity.get().iv_giftIcon.setImageBitmap(bm);
                            Toast.makeText(mActivity.get(),
                                    "礼品照片上传成功", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(mActivity.get(), jsonObject.getString("MsgText"), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity.get(),
                            "上传图片失败!", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * 新增与编辑礼品
     */
    private void postEditGift(String Name, String Price) {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("Name", Name);//礼品名称
        map.put("Price", Price);//礼品价格
        // When editing without a new upload, no PhotosPath is sent.
        if (!Util.isEmptyOrNull(PhotosPath)) {
            map.put("PhotosPath", PhotosPath);//图片相对路径
        }
        if (!Util.isEmptyOrNull(ID)) {
            map.put("ID", ID);//ID为空时，为新增
        }
        // The reply comes back in ObjectMessage under the PostEditGift code.
        HttpPost("PostEditGift", map, PostEditGift);
    }
}

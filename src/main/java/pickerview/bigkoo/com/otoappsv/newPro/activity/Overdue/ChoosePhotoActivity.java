/*
 * A chooser screen that returns either a gallery image or a new camera photo to the activity that
 * opened it, then closes. Each button starts an activity for result. onActivityResult answers the
 * caller with the request code as the result code, so 1001 means gallery (the Uri is in data) and
 * 1002 means camera (the file path is in the "mCurrentPhotoPath" extra). The camera path is set
 * before the camera launches and is kept across recreation through onSaveInstanceState and init.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Overdue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

import org.xutils.view.annotation.ContentView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;

/**
 * 添加 请选择本地照片 拍照 取消
 */
@ContentView(R.layout.activity_choose_photo)
public class ChoosePhotoActivity extends BaseActivity{
    private final int REQUEST_CODE_PICK_IMAGE = 1001;   //从相册选择
    private final int REQUEST_CODE_CAPTURE_CAMEIA = 1002;   //拍照
    private String mCurrentPhotoPath;                             //当前的图片路径
    private File mTempDir;                  //临时文件目录

    @Override
    protected void init(Bundle savedInstanceState) {
        // Restores the photo path when the activity was recreated while the camera was open, so
        // the result can still report the file.
        if (savedInstanceState != null) {
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }
        // Photos go into a "Temp" folder under the external storage root, created here if missing.
        mTempDir = new File(Environment.getExternalStorageDirectory(), "Temp");
        if (!mTempDir.exists()) {
            mTempDir.mkdirs();
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The camera permission request reuses 1001, the gallery code, as its request code.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA}, REQUEST_CODE_PICK_IMAGE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_xiangce:       //本地相册
                //打开手机中的相册（这个Action是系统自带的动作：Intent.ACTION_GET_CONTENT）
                //这个地方的intent.setType("image/*");代码非常重要,			//它是选择文件类型的，->图片类型
                Intent innerIntent= new Intent();		//这个是调用android内置的intent，来过滤图片文件
                innerIntent.setType("image/*");
                innerIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(innerIntent, REQUEST_CODE_PICK_IMAGE);
                break;
            case R.id.tv_paizhao:               //拍照
                // Without permission the tap only asks again; the user must tap once more after
                // granting it.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.CAMERA}, REQUEST_CODE_PICK_IMAGE);
                    break;
                }
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 调用系统相机
                String fileName = "Temp_camera" + String.valueOf(System.currentTimeMillis()) + ".jpg";
                // FileProvider only accepts an authority that matches a provider declared by the
                // app, here the package name plus ".fileprovider".
                Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(mTempDir, fileName));
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // 直接使用，没有缩小
                // The path is stored before launch because the camera writes straight to the file
                // and returns no path itself.
                mCurrentPhotoPath = new File(mTempDir, fileName).getPath();
                startActivityForResult(captureIntent, REQUEST_CODE_CAPTURE_CAMEIA);
                break;
            case R.id.tv_cancel:                // 取消
                finish();
                break;
            case R.id.rl_body:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and the chooser stays open.
        if (resultCode==RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE:

                    setResult(REQUEST_CODE_PICK_IMAGE,data);
                    finish();
                    break;
                case REQUEST_CODE_CAPTURE_CAMEIA:
                    // 指定了输出文件时相机可能不返回Intent
                    if (data == null) {
                        data = new Intent();
                    }
                    data.putExtra("mCurrentPhotoPath",mCurrentPhotoPath);
                    setResult(REQUEST_CODE_CAPTURE_CAMEIA,data);
                    finish();
                    break;
                default:break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }

    @Override
    protected void ObjectMessage(Message msg) {
    }
}

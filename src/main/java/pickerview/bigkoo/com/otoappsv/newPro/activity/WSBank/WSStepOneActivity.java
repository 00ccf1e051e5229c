/*
 * Opening step of an application flow. It shows an image loaded from a host address and, when the
 * next button is pressed, opens WSStepTwoActivity for a result. When that step returns RESULT_OK
 * under the GoStepTwo code, this screen also finishes with RESULT_OK, so success passes back to
 * whoever opened it.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_wsstep_one)
public class WSStepOneActivity extends BaseActivity {
	@ViewInject(R.id.img_StepOne)
	private ImageView img_StepOne;
	
	private final int GoStepTwo = 601;
	
	/**
	 * The same placeholder drawable appears while the image loads and if loading fails, and FIT_XY
	 * stretches the image to fill the view.
	 */
	ImageOptions options = new ImageOptions.Builder()
  	.setRadius(0)
  	.setImageScaleType(ImageView.ScaleType.FIT_XY)
  	.setLoadingDrawableId(R.drawable.on_pic)
  	.setFailureDrawableId(R.drawable.on_pic).build();
	
	@Override
	protected void init(Bundle bundledata) {
		setTitle("商户入网申请");
		
		x.image().bind(img_StepOne, ActionURL.host("http://oss.vendor.example/O2O/Images/Icon/notfiy.jpg"), options);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_next) {
			Util.goActivityForResult(this, WSStepTwoActivity.class, null, GoStepTwo, false);
		}
	}

	@Override
	protected void ObjectMessage(Message msg) {

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as a cancel from step two, leaves this screen open so the
		// user can press next again.
		if (resultCode == RESULT_OK) {
			if (requestCode == GoStepTwo) {
				setResult(RESULT_OK);
				finish();
			}
		}
	}
}

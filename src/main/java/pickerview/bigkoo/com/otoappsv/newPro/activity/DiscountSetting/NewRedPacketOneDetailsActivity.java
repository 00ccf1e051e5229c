/*
 * Shows one red-packet record passed in under the key HB, a paged list of its claims, and a way to
 * share it to WeiXin. init fills the header from the record and loads page 1. bindData and
 * ObjectMessage page through the claims, using pageIndex to decide between replacing and
 * appending. The send button runs Task, which downloads the record's image off the main thread,
 * blends it onto white and saves a copy. Task then posts message 291 to handler, which shares the
 * link, name, description and image and closes the screen.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewRedPacketOneBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewRedPacketOneDetailsBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewRedPacketOneDetailsAdapter;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.utils.WeiXinShareUtils;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_newredpacket_details_one)
public class NewRedPacketOneDetailsActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.status)
    private TextView status;
    @ViewInject(R.id.date)
    private TextView date;
    @ViewInject(R.id.isnum)
    private TextView isnum;
    @ViewInject(R.id.num)
    private TextView num;
    @ViewInject(R.id.coins)
    private TextView coins;
    @ViewInject(R.id.coin_num)
    private TextView coinNum;
    @ViewInject(R.id.all_coin)
    private TextView all_coin;
    @ViewInject(R.id.listView)
    private AutoListView listView;
    @ViewInject(R.id.tv_gq)
    private TextView gq;
    /**
     * Record handed over by the list screen; the header, every request and the share all read from
     * it.
     */
    private NewRedPacketOneBean bean;
    private NewRedPacketOneDetailsAdapter adapter;
    private ArrayList<NewRedPacketOneDetailsBean> list;
    /**
     * Request code for the claim list, matched in ObjectMessage.
     */
    private final int PostDrawListRedPackets=521;
    private int pageIndex=-1;
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.hb_hbffjl);
        // Requires intent extras holding a serializable HB entry; without them getExtras or the
        // cast fails on startup.
        bean= (NewRedPacketOneBean) getIntent().getExtras().getSerializable("HB");
        name.setText(bean.getName());
        // Status 0 shows enabled; any other value shows disabled.
        if (bean.getStatus()==0){
            status.setText("已启用");
        }else {
            status.setText("已禁用");
        }
        // When IsExpire is 0, the all-claimed badge shows only if a positive total has been fully
        // issued, e.g. 10 of 10. When IsExpire is 1, the badge reads expired. Any other value
        // leaves the badge as laid out.
        if (bean.getIsExpire()==0){
            if (bean.getTotalQty()>0&&bean.getIssuedQty()>=bean.getTotalQty()) {
                gq.setVisibility(View.VISIBLE);
                gq.setText("已领完");
            }else {
                gq.setVisibility(View.INVISIBLE);
            }
        }else if (bean.getIsExpire()==1){
            gq.setVisibility(View.VISIBLE);
            gq.setText("已过期");
        }
        // Takes the first ten characters of each usage date, so both strings must be at least that
        // long or substring throws.
        date.setText("游戏币有效期："+Util.getDataClarT(bean.getUsingStartDate().substring(0,10))+"至"+Util.getDataClarT(bean.getUsingEndDate().substring(0,10)));
        num.setText(bean.getTotalQty()+"");
        isnum.setText(bean.getIssuedQty()+"");
        coinNum.setText(String.valueOf(bean.getIssuedAmount()));
        all_coin.setText(String.valueOf(bean.getTotalAmount()));
        adapter=new NewRedPacketOneDetailsAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setDividerHeight(0);
        bindData(0);
    }
    /**
     * type 0 restarts at page 1 and type 1 asks for the next page; unlike the list screen, it does
     * not scroll back to the top.
     */
    private void bindData(int type){
        switch (type){
            case 0:
                pageIndex=1;
                break;
            case 1:
                pageIndex++;
                break;
        }
        String url= ActionURL.getAppUrl(mContext).replace("BTCServer","BTCActivitiesRedPacketsServer");
        HashMap<String,String> map=new HashMap<>();
        map.put("UserNumber",UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword",UserInfo.getInstance().getLoCalUserPassword(mContext));
        // Restricts the claim list to this record's ID.
        map.put("RedPacketsID",bean.getID());
        map.put("Page",String.valueOf(pageIndex));
        map.put("Rows",String.valueOf(ActionURL.PAGE_COUNT));
        HttpPostWX(url+"PostDrawListRedPackets",map,PostDrawListRedPackets);
    }

    @Override
    protected void ObjectMessage(Message message) {
        switch (message.what){
            case PostDrawListRedPackets:
                LogUtils.i(message.obj.toString());
                try {
                    JSONObject js=new JSONObject(message.obj.toString());
                    if (js.getInt("MsgID")== 1){
                        Gson gson=new Gson();
                        JSONObject json=js.getJSONObject("Data");
                        // Claims sit under Data.ListDraw.rows, one level deeper than the rows in
                        // the list screen's reply.
                        JSONObject jsonObject=json.getJSONObject("ListDraw");
                        ArrayList<NewRedPacketOneDetailsBean> l=gson.fromJson(jsonObject.getString("rows"),new TypeToken<ArrayList<NewRedPacketOneDetailsBean>>(){}.getType());
                        list=l;
                        if (pageIndex>1){
                            adapter.addList(list);
                            listView.onLoadComplete();
                        }else {
                            adapter.setList(list);
                            listView.onRefreshComplete();
                        }
                        listView.setResultSize(list.size());
                    }else {
                        if (SharedPreferencesUtil.getBoolean(NewRedPacketOneDetailsActivity.this,"E/C",false)){
                            MsgTextUtil.getInstance(myApplication).showText(message);
                        }else {
                            SToast(js.getString("MsgText"));
                        }
                        if (pageIndex>1){
                            listView.onLoadComplete();
                        }else {
                            listView.onRefreshComplete();
                        }
                    }
                } catch (JSONException e) {
                    listView.setResultSize(0);
                    // After a parse failure on a load-more, pageIndex steps back so the next load
                    // asks for the same page again.
                    if (pageIndex>1){
                        pageIndex--;
                        listView.onLoadComplete();
                    }else {
                        listView.onRefreshComplete();
                    }
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Written by Task on the background thread and read by handler on the main thread after
     * onPostExecute.
     */
    Bitmap bitmap;
    /**
     * Message 291 from Task starts the share with the downloaded image and then closes this
     * screen.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
               case 291:
                 WeiXinShareUtils.shareToWeiXin(NewRedPacketOneDetailsActivity.this, bean.getLinkPath(), bean.getName(), bean.getDescription(),bitmap);
                   finish();
                 break;
            }
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                // Sending needs a link and a record that has not expired; otherwise it shows a
                // toast and stops.
                if (TextUtils.isEmpty(bean.getLinkPath())){
                    SToast("红包发送失败");
                }else if (bean.getIsExpire()==1){
                    SToast("红包已过期");
                }else {
                    Task task=new Task();
                    task.execute(bean.getImage());

                }
                break;
        }
    }
    /**
     * Downloads the record image and saves a copy in doInBackground, then signals handler from
     * onPostExecute on the main thread.
     */
    class Task extends AsyncTask<String,Integer,Void> {
        @Override
        protected Void doInBackground(String... params) {
            bitmap=GetImageInputStream(params[0]);
             // Saves into an UpdateImage folder on external storage; SavaImage returns early when
             // the download produced no bitmap.
             SavaImage(bitmap,Environment.getExternalStorageDirectory().getPath()+"/UpdateImage");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Message message=new Message();
            message.what=291;
            handler.sendMessage(message);
        }
    }
    @Override
    public void onRefresh() {
        bindData(0);
    }

    @Override
    public void onLoad() {
        bindData(1);
    }
    /**
     * Reads the whole response into memory, decodes it, then rebuilds it pixel by pixel with
     * transparency blended onto white, returning an opaque ARGB_8888 bitmap. Any exception is
     * printed, and the method returns whatever was decoded or null. When decoding yields null,
     * getWidth throws and null comes back.
     */
    public Bitmap GetImageInputStream(String imageurl) {
        Bitmap bitmap = null;
        URL url;
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            url = new URL(imageurl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(6000); //设置超时
            connection.setDoInput(true);
            connection.setUseCaches(false); //不缓存
            is = connection.getInputStream();
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer=new byte[1024];
            int len=0;
            while( (len=is.read(buffer)) != -1){
                outStream.write(buffer, 0, len);
            }
            byte[] imgbyte = outStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(imgbyte, 0, imgbyte.length);
            int bitmapwidth = bitmap.getWidth();
            int bitmapheight = bitmap.getHeight();
            // One int per pixel in row-major order, which is the layout createBitmap reads.
            int []  pix  =  new  int [bitmapwidth * bitmapheight];
            int  pos  =  0 ;
            for( int  i  =  0 ; i  <  bitmapheight; i ++ )
            {
                for( int  j  =  0 ; j  <  bitmapwidth; j ++ )
                {
                    // getPixel takes x then y, so j is the column and i is the row.
                    int  color  =  bitmap.getPixel(j, i);
                    pix[pos]  =  getMixtureWhite(color);
                    pos ++ ;
                }
            }
            is.close();
            return Bitmap.createBitmap(pix, bitmapwidth, bitmapheight, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }
    /**
     * Removes alpha by blending each colour channel onto a white background.
     */
    private static int getMixtureWhite(int color)
    {
        int alpha  =  Color.alpha(color);
        int red  =  Color.red(color);
        int green  =  Color.green(color);
        int blue  =  Color.blue(color);
        return  Color.rgb(getSingMixtureWhite(red,alpha), getSingMixtureWhite(green,alpha), getSingMixtureWhite(blue,alpha));
    }
    private static int getSingMixtureWhite( int  sc, int  alpha)
    {
        // Blend over white: sc*alpha/255 + (255-alpha). A channel of 0 at alpha 128 gives 0+127 =
        // 127. At alpha 255 the channel is kept, and at alpha 0 it becomes 255. The cap keeps the
        // result within a byte.
        int  result  =  sc  *  alpha  /  255  +  255  -  alpha;
        return  (result  <=  255 ) ? result : 255 ;
    }
    /**
     * Creates the folder if missing (a single level, via mkdir), then writes the bitmap at quality
     * 100 under a name made from the current time in milliseconds. Write failures are printed and
     * otherwise ignored.
     */
    public void SavaImage(Bitmap bmp, String filePath) {
        if (bmp == null) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdir();
        }
        try {
            FileOutputStream fos = new FileOutputStream(filePath+"/"+ System.currentTimeMillis()+".png");
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Lets the user pick a motion-detection zone for one camera by placing a rectangle over its latest
 * snapshot, then sends that zone to the camera. onCreate finds the camera by uid, builds the
 * views, registers this activity as the camera's IOTC listener and asks for the alarm config. The
 * reply comes into receiveIOCtrlData, is passed to handler, parsed into model and matched to a
 * tab: full frame, an inset preset or a custom area. Positions move between a 703 by 575 video
 * grid and container pixels through recAreaPos2ImgPos and imgPos2RecAreaPos. The
 * areaLeft/Top/Right/Bottom fields are shared by setRecSelect and the drag listener. setConf
 * writes the rectangle back into model, sends it and closes the page with GUARD_AREA_SET_SUCC.
 */
package com.calvirio.commonlib.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.L;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.BaseFaceberAlarmActivity;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.base.TwsTools;
import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.controller.TabView;

/**
 * Gets camera replies through IIOTCListener, but only receiveIOCtrlData does any work.
 */
public class GuardAreaSettingActivity extends BaseFaceberAlarmActivity implements
        IIOTCListener
{
    /**
     * Request code that onActivityResult matches together with GUARD_AREA_SET_SUCC.
     */
    private static final int SENSITIVITY_SET = 0xA1;
    /**
     * Result code that backToEventSettingPage sets, so the caller can tell the zone was sent.
     */
    public static final int GUARD_AREA_SET_SUCC = 0xB1;

    private String dev_uid;

    /**
     * Tab bar whose indexes 0 (full frame), 1 (inset preset) and 2 (custom) are handled below;
     * dragging works only when the index is above 1.
     */
    TabView spinner_type;
    /**
     * Tab selected before the current one; tab 2 falls back to this preset when no zone has been
     * received.
     */
    int oldwhich;

    /**
     * Rectangle edges in container pixels, written both by setRecSelect and by each drag step, so
     * they hold whichever of these last moved the rectangle.
     */
    int areaLeft;
    int areaBottom;
    int areaRight;
    int areaTop;

    RelativeLayout rl_container;
    RelativeLayout rl_rec;
    FrameLayout
            fl_dot0,
            fl_dot1,
            fl_dot2,
            fl_dot3;

    /**
     * Last alarm config parsed from the camera, or null; setConf edits its first zone and sends it
     * back.
     */
    AVIOCTRLDEFs.SMsgAVIoctrlSetMotiondetectInfoReq model;
    private ImageView image_guard_area_bg;

    private final static String TAG = "GuardArea";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guard_area);

        // Throws if the intent carries no extras.
        dev_uid = getIntent().getExtras().getString("camera_uid");


        //根据ID查找摄像头，
        for (IMyCamera camera : TwsDataValue.cameraList()
                ) {
            //和摄像头uid不区分大小写比较
            if (camera.getUid().equalsIgnoreCase(dev_uid))
            {
                this.camera = camera;
                break;
            }
        }

        setTitle(getResources().getString(R.string.title_camera_setting_alarm_area));

        initView();

        // Registers before requesting the config so that the reply reaches receiveIOCtrlData.
        camera.registerIOTCListener(this);
        getConf();
    }



    @Override
    protected void initView()
    {

        super.initView();

        fl_dot0= (FrameLayout)findViewById(R.id.fl_dot0);
        fl_dot1= (FrameLayout)findViewById(R.id.fl_dot1);
        fl_dot2= (FrameLayout)findViewById(R.id.fl_dot2);
        fl_dot3= (FrameLayout)findViewById(R.id.fl_dot3);
        rl_rec= (RelativeLayout)findViewById(R.id.rl_rec);
        rl_rec.setOnTouchListener(areaDragListener);
        fl_dot0.setOnTouchListener(areaDragListener);
        fl_dot1.setOnTouchListener(areaDragListener);
        fl_dot2.setOnTouchListener(areaDragListener);
        fl_dot3.setOnTouchListener(areaDragListener);

        rl_container=(RelativeLayout)findViewById(R.id.rl_container);
        // The snapshot is drawn behind the rectangle, and the gray background shows wherever the
        // bitmap does not cover the view.
        Bitmap bitmap = camera.getSnapshot();
         image_guard_area_bg = (ImageView) findViewById(R.id.image_guard_area_bg);
        image_guard_area_bg.setBackgroundColor(getResources().getColor(R.color.gray));
        image_guard_area_bg.setImageBitmap(bitmap);
         // Container height is the screen width divided by the camera's video ratio, so it keeps
         // the video's aspect; for example, a width of 1080 with a ratio of 1.5 gives 720.
         int containerHeight=(int)(TwsTools.getScreenWidth(this)/camera.getVideoRatio(this));
        rl_container.getLayoutParams().height=containerHeight;
        spinner_type = (TabView) findViewById(R.id.spinner_type);
        spinner_type.setTitles(getResources().getStringArray(R.array.guard_area_type));
        spinner_type.setTabViewListener(new TabView.TabViewListener()
        {
            @Override
            public void OnTabViewClick(int which)
            {
                // Presets are given in a 704 by 576 video grid, and setRecSelect converts them to
                // pixels.
                switch (which)
                {
                    case 0:
                        setRecSelect(0,0,704,576);
                        break;
                    case 1:
                        // Insets each side by a sixth: (int)(704/6f)=117 and (int)(576/6f)=96,
                        // giving 117,96 to 587,480.
                        setRecSelect((int)(1*704/6f),(int)(1*576/6f),704-(int)(1*704/6f),576-(int)(1*576/6f));
                        break;
                    case 2:
                        // With no zone from the camera, the custom tab shows the previous tab's
                        // preset; if the previous tab was also 2, nothing is laid out.
                        if (model==null||model.getZone()==null){
                            if (oldwhich==0){
                                setRecSelect(0,0,704,576);
                            }
                            if (oldwhich==1){
                                setRecSelect((int)(1*704/6f),(int)(1*576/6f),704-(int)(1*704/6f),576-(int)(1*576/6f));
                            }
                        }else {
                            // Turns the zone's origin and lengths into right and bottom edges,
                            // while left and top are shifted by one, so x 50 with xlen 200 is
                            // drawn from 51 to 250.
                            int right=model.getZone()[0].getX()+model.getZone()[0].getXlen();
                            int  bottom = model.getZone()[0].getY() + model.getZone()[0].getYlen();

                            setRecSelect(model.getZone()[0].getX()+1,model.getZone()[0].getY()+1,
                                    right,bottom);
                        }
                        break;
                    default:
                        break;
                }
                // Stored so that a later switch to tab 2 can fall back to this preset.
                oldwhich=which;
            }
        });
    }
    /**
     * Converts video-grid edges to container pixels, lays rl_rec there and puts the four handles
     * at its corners. The work is posted with a 5 ms delay, and it reads the sizes of rl_container
     * and the handles, which stay zero until those views have been laid out.
     */
    void setRecSelect(final int left, final int top, final int right, final int bottom){
        Handler
                handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout parent = (RelativeLayout) rl_rec.getParent();

                        // For example, on a 1080-pixel-wide container, left 117 becomes
                        // 117*1080/703 = 179 after integer division.
                        areaLeft = recAreaPos2ImgPos(left,0);
                        areaTop = recAreaPos2ImgPos(top,1);
                        areaRight = recAreaPos2ImgPos(right,0);
                        areaBottom = recAreaPos2ImgPos(bottom,1);
                        // layout() sets bounds without touching layout params, so a later full
                        // layout pass of rl_container can move rl_rec back to its param position.
                        rl_rec.layout(
                                areaLeft,
                                areaTop,
                                areaRight,
                                areaBottom
                        );
                        parent.postInvalidate();

                        L.i("GSA","L:"+areaLeft+",t:"+areaTop+",r:"+areaRight+",b:"+areaBottom);
                        // Handles are children of rl_rec, placed in its own coordinates: 0
                        // top-left, 1 top-right, 2 bottom-left and 3 bottom-right, each computed
                        // from the width areaRight-areaLeft and the height areaBottom-areaTop.
                        fl_dot0.layout(
                                0,
                                0,
                                fl_dot0.getWidth(),
                                fl_dot0.getHeight()
                        );
                        fl_dot1.layout(
                                areaRight-areaLeft-fl_dot1.getWidth(),
                                0,
                                areaRight-areaLeft,
                                fl_dot1.getHeight()
                        );
                        fl_dot2.layout(
                                0,
                                areaBottom-areaTop- fl_dot2.getHeight(),
                                fl_dot2.getWidth(),
                                areaBottom-areaTop
                        );
                        fl_dot3.layout(
                                areaRight-areaLeft-fl_dot3.getWidth(),
                                areaBottom-areaTop- fl_dot3.getHeight(),
                                areaRight-areaLeft,
                                areaBottom-areaTop
                        );
                        rl_rec.postInvalidate();


                    }});
            }
        }, 5);//延迟5毫秒

    }

    public void goSetting(View v)
    {
        Intent it = new Intent();
        it.putExtras(getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SENSITIVITY_SET && resultCode == GUARD_AREA_SET_SUCC)
        {
            int lastSensitivity = data.getIntExtra("data", 0);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stops the camera from calling back into this activity after it is destroyed.
        if (camera != null){
            camera.unregisterIOTCListener(this);
        }
    }

    /**
     * These camera callbacks are left empty; only IO-control replies affect this page.
     */
    @Override
    public void receiveFrameData(IMyCamera camera, int sessionChannel, Bitmap bmp) {}

    @Override
    public void receiveFrameInfo(IMyCamera camera, int sessionChannel,
                                 long bitRate, int frameRate, int onlineNm, int frameCount,
                                 int incompleteFrameCount) {}

    @Override
    public void receiveSessionInfo(IMyCamera camera, int resultCode) {}

    @Override
    public void receiveChannelInfo(IMyCamera camera, int sessionChannel,
                                   int resultCode) {}

    /**
     * May run off the UI thread, so it packs the payload into a Message whose what is the
     * IO-control type and hands it to handler, which was created with the activity on the main
     * thread.
     */
    @Override
    public void receiveIOCtrlData(IMyCamera camera, int sessionChannel,
                                  int avIOCtrlMsgType, byte[] data)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("sessionChannel", sessionChannel);
        bundle.putByteArray("data", data);

        Message msg = new Message();
        msg.what = avIOCtrlMsgType;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Handles replies on the main thread: 24645 is the answer to a set request and 24647 carries
     * the current config.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            byte[] data = msg.getData().getByteArray("data");
            AVIOCTRLDEFs.SMsgAVIoctrlSetMotiondetectInfoReq model;
            switch (msg.what)
            {
                case 24645://设置报警区域的应答
                    // A zero result means the camera accepted the zone and the page closes; any
                    // other value opens a warning popup that stays until it is tapped.
                    AVIOCTRLDEFs.SMsgAVIoctrlCommomResp result = new AVIOCTRLDEFs.SMsgAVIoctrlCommomResp(data);
                    dismissLoadingProgress();
                    if (result.result == 0)
                    {
                        TwsToast.showToast(GuardAreaSettingActivity.this, getString(R.string.toast_setting_succ));
                        finish();
                    }
                    else
                        showPop(getString(R.string.warning), String.format(getText(R.string.alert_setting_fail).toString(), 0), new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View v)
                            {
                                closePop();

                            }
                        });

                    break;
                case 24647://获取报警区域的应答
                    dismissLoadingProgress();
                    // Parsed into a local and then stored in the field, so that setConf and tab 2
                    // can use the zone later.
                    model = new AVIOCTRLDEFs.SMsgAVIoctrlSetMotiondetectInfoReq(data);
                    GuardAreaSettingActivity.this.model = model;
                    if (model != null&&model.getZone()!=null){

                        int
                                left=model.getZone()[0].getX(),         //矩形框顶点的X坐标
                                top=model.getZone()[0].getY(),         //矩形框顶点的Y坐标
                                right=left+model.getZone()[0].getXlen(),  //矩形框右边X坐标
                                bottom=top+model.getZone()[0].getYlen();  //矩形框底部Y坐标

//最大
                        if (model.getZone()[0].getX() == 0
                                && model.getZone()[0].getY() == 0
                                && Math.abs(right-703)<3
                                && Math.abs(bottom-575)<3)
                            spinner_type.Click(0);
                        else if (model.getZone()[0].getX() == 117
                                && model.getZone()[0].getY() == 95
                                && model.getZone()[0].getXlen() == (int)(585.8333f-model.getZone()[0].getX() + 1)
                                && model.getZone()[0].getYlen() == (int)(479.16666f-model.getZone()[0].getY() + 1))
                            spinner_type.Click(1);
                        else{
                            // Any other zone is drawn as received and shown under the custom tab.
                            setRecSelect(model.getZone()[0].getX(),model.getZone()[0].getY(),right,bottom);
                            spinner_type.Click(2);
                        }

                    } else {
                        GuardAreaSettingActivity.this.model=null;
                    }



                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Drags either the whole rectangle or one corner handle. lastX/lastY hold the raw screen point
     * of the last applied step, so each move uses the distance since that step.
     */
    private View.OnTouchListener areaDragListener= new View.OnTouchListener(){
        int  lastX,lastY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            RelativeLayout parent = null;
            int action=event.getAction();

            parent=(RelativeLayout)v.getParent();
            switch (action){
                // On down only the start point is stored, and the code below then runs with dx and
                // dy of zero.
                case MotionEvent.ACTION_DOWN:
                    lastX=(int)event.getRawX();
                    lastY=(int)event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:

                    break;
                // Up, cancel and other actions are consumed without moving anything.
                default:
                    return true;
            }
            if (spinner_type.getWhich()>1){
                int dx=(int)event.getRawX()-lastX;
                int dy=(int)event.getRawY()-lastY;
                // A FrameLayout here is a corner handle, so its parent rectangle is resized;
                // otherwise v is rl_rec itself and is moved as a whole.
                if (v instanceof FrameLayout){

                    //父布局的宽度和高度，用来限制子View的范围，不能超出主界面
                    RelativeLayout parent_p = (RelativeLayout) parent.getParent();
                    int width = parent_p.getWidth();
                    int height = parent_p.getHeight();

                    // Starts from the rectangle's current bounds, in rl_container pixels.
                    areaLeft =  parent.getLeft() ;         //矩形框左边X坐标
                    areaBottom =  parent.getBottom() ;      //矩形框底部Y坐标
                    areaRight = parent.getRight()  ;        //矩形框右边X坐标
                    areaTop =parent.getTop() ;          //矩形框顶部Y坐标
                    Log.e(TAG, "onTouch1: "+areaLeft+"=="+areaTop+"=="+areaRight+"=="+areaBottom );
                    //如果拖动的是左上角
                    if (v.getTag().equals("0")){
                        // Moving left only widens the box, so left and top shift with no size
                        // check. Moving right narrows it, so each edge moves only while that side
                        // stays above twice the handle size plus 10 pixels.
                        if (dx<0){//左移
                            areaLeft+= dx ;
                            areaTop+= dy ;
                        }else {//右移
                            //已被区域的宽度
                            if (areaRight-(areaLeft+dx)>fl_dot0.getWidth()*2+10){

                                areaLeft+= dx ;
                            }
                            //高度不能小于判别点宽度的2倍
                            if (areaBottom-(areaTop+dy)>fl_dot0.getHeight()*2+10){

                                areaTop+= dy ;

                            }
                        }

                    }else  if (v.getTag().equals("1")){
                        // Handle 1 moves the right and top edges; widening needs no check, and
                        // shrinking is limited as for handle 0.
                        if (dx>0){//右移
                            areaRight+= dx ;
                            if (areaBottom-(areaTop+dy)>fl_dot0.getHeight()*2+10){
                                areaTop+= dy ;
                            }
                        }else {
                            areaTop+= dy ;
                            if (areaRight+dx-areaLeft>fl_dot0.getWidth()*2+10){
                                areaRight+= dx ;
                            }
                        }
                    }else if (v.getTag().equals("2")){//左下移
                        // Handle 2 moves the left and bottom edges, with the minimum-size check on
                        // whichever side can shrink.
                        if (dx<0) {//左移
                            areaLeft += dx;
                            if (areaBottom + dy - areaTop > fl_dot0.getHeight() * 2+ 10) {
                                areaBottom += dy;
                            }
                        }else{

                            areaBottom+= dy ;
                            if (areaRight-(areaLeft+dx)>fl_dot0.getWidth()*2+10){

                                areaLeft+= dx ;
                            }
                        }
                    }else if (v.getTag().equals("3")){
                        // Handle 3 moves the right and bottom edges; when dragged right both
                        // follow unchecked, and only the final size test below limits them.
                        if (dx>0) {//右移
                            areaRight += dx;

                            areaBottom += dy;
                        }else {

                            if (areaRight + dx - areaLeft > fl_dot0.getWidth() * 2 + 10) {
                                areaRight += dx;
                            }
                            if (areaBottom + dy - areaTop > fl_dot0.getHeight() * 2 + 10) {
                                areaBottom += dy;
                                Log.e(TAG, "onTouch2: "+areaLeft+"=="+areaTop+"=="+areaRight+"=="+areaBottom );
                            }

                        }
                    }


                    // Clamping keeps the box inside rl_container: an edge past a border is pinned
                    // to it and the opposite edge is rebuilt from the current size, so resizing
                    // into a border turns into a shift. Example: width 300 at left 10 with dx -20
                    // gives -10, clamped to left 0 and right 300.
                    if (areaLeft < 0) {
                        areaLeft = 0;
                        areaRight = areaLeft + parent.getWidth();
                    }
                    //限制子View的范围，上下左右不超过父布局
                    if (areaTop < 0) {
                        areaTop = 0;
                        areaBottom = areaTop + parent.getHeight();
                    }
                    if (areaRight > width) {
                        areaRight = width;
                        areaLeft = areaRight - parent.getWidth();
                    }
                    if (areaBottom > height) {
                        areaBottom = height;
                        areaTop = areaBottom - parent.getHeight();
                    }


                    Log.e(TAG, "onTouch3: "+areaLeft+"=="+areaTop+"=="+areaRight+"=="+areaBottom );
                    // New bounds apply only if both sides exceed twice the handle width plus 10.
                    // Otherwise lastX/lastY stay where they were, so the rejected distance keeps
                    // adding up on later moves.
                    if (areaBottom - areaTop > fl_dot0.getWidth() * 2 + 10 && areaRight - areaLeft >fl_dot0.getWidth() * 2 + 10) {

                        parent.layout(
                                areaLeft,
                                areaTop,
                                areaRight,
                                areaBottom
                        );
                        // Handles are placed again at the corners of the new size.
                        fl_dot0.layout(
                                0,
                                0,
                                fl_dot0.getWidth(),
                                fl_dot0.getHeight()
                        );
                        fl_dot1.layout(
                                areaRight-areaLeft-fl_dot1.getWidth(),
                                0,
                                areaRight-areaLeft,
                                fl_dot1.getHeight()
                        );
                        fl_dot2.layout(
                                0,
                                areaBottom-areaTop-fl_dot2.getHeight(),
                                fl_dot2.getWidth(),
                                areaBottom-areaTop
                        );
                        fl_dot3.layout(
                                areaRight-areaLeft-fl_dot3.getWidth(),
                                areaBottom-areaTop-fl_dot3.getHeight(),
                                areaRight-areaLeft,
                                areaBottom-areaTop
                        );
                        Log.e(TAG, "Layout: "+areaLeft+"=="+areaTop+"=="+areaRight+"=="+areaBottom );
                        lastX=(int)event.getRawX();
                        lastY=(int)event.getRawY();
                        parent.postInvalidate();
                    }





                }else {

            /*父布局的宽度和高度，用来限制子View的范围，不能超出主界面*/
                    int width = parent.getWidth();
                    int height = parent.getHeight();

                    areaLeft =  v.getLeft() + dx;         //矩形框左边X坐标
                    areaBottom =  v.getBottom() + dy;      //矩形框底部Y坐标
                    areaRight = v.getRight() + dx ;        //矩形框右边X坐标
                    areaTop =v.getTop()+ dy;          //矩形框顶部Y坐标


                    // Each clamp pins one edge to the border and recomputes the opposite edge from
                    // v's size, so the box stops at the border without shrinking.
                    if (areaLeft < 0) {
                        areaLeft = 0;
                        areaRight = areaLeft + v.getWidth();
                    }
                    //限制子View的范围，上下左右不超过父布局
                    if (areaTop < 0) {
                        areaTop = 0;
                        areaBottom = areaTop + v.getHeight();
                    }
                    if (areaRight > width) {
                        areaRight = width;
                        areaLeft = areaRight - v.getWidth();
                    }
                    if (areaBottom > height) {
                        areaBottom = height;
                        areaTop = areaBottom - v.getHeight();
                    }

                    v.layout(
                            areaLeft,
                            areaTop,
                            areaRight,
                            areaBottom
                    );
                    lastX=(int)event.getRawX();
                    lastY=(int)event.getRawY();
                    // Handle positions are relative to rl_rec, and a move leaves its size
                    // unchanged, so these come out as before.
                    fl_dot0.layout(
                            0,
                            0,
                            fl_dot0.getWidth(),
                            fl_dot0.getHeight()
                    );
                    fl_dot1.layout(
                            areaRight-areaLeft-fl_dot1.getWidth(),
                            0,
                            areaRight-areaLeft,
                            fl_dot1.getHeight()
                    );
                    fl_dot2.layout(
                            0,
                            areaBottom-areaTop- fl_dot2.getHeight(),
                            fl_dot2.getWidth(),
                            areaBottom-areaTop
                    );
                    fl_dot3.layout(
                            areaRight-areaLeft-fl_dot3.getWidth(),
                            areaBottom-areaTop- fl_dot3.getHeight(),
                            areaRight-areaLeft,
                            areaBottom-areaTop
                    );

                    v.postInvalidate();

                }
            }

            return true;
        }
    };

    /**
     * Used at start-up and by setConf when no model has been received yet.
     */
    void getConf(){
        getAlarmConfig();
    }

    /**
     * 将视频的坐标转换为布局上的坐标
     * @param side 0:x 1:y
     */
    private  int recAreaPos2ImgPos(int num,int side){

        // Integer math multiplies before dividing, for example x 352 on a 1080-pixel container
        // gives 352*1080/703 = 540; a container not yet laid out has size 0 and makes every result
        // 0.
        if (side==0){

            return num*rl_container.getWidth()/703;
        }
        return num*rl_container.getHeight()/575;
    }

    /**
     * 将布局上的坐标转换为视频的坐标
     * @param side 0:x 1:y
     */
    private  int imgPos2RecAreaPos(int num,int side){

        // Inverse of recAreaPos2ImgPos with its own truncation: pixel 540 on a 1080 width gives
        // 540*703/1080 = 351, so a round trip can lose one unit. A zero container size divides by
        // zero here.
        if (side==0){
            return num*703/rl_container.getWidth() ;
        }else
            return num*575/rl_container.getHeight() ;
    }

    public  void setConf(View view){
// 获取模型失败
        if (model==null)
            getConf();
            // 获取模型成功
        else {
            // Tab 1 stores fixed values that the 24647 check in handler recognises as the inset
            // preset again; tabs 0 and 2 convert rl_rec's pixel bounds back to the video grid.
            if (spinner_type.getWhich()==1){
                model.getZone()[0].setX(117);
                model.getZone()[0].setY(95);
                model.getZone()[0].setXlen((int)(585.8333f-model.getZone()[0].getX() +1));
                model.getZone()[0].setYlen((int)(479.16666f-model.getZone()[0].getY() +1));

            }else {
                model.getZone()[0].setX(imgPos2RecAreaPos(rl_rec.getLeft(),0));
                model.getZone()[0].setY(imgPos2RecAreaPos(rl_rec.getTop(),1));
                // Lengths are the converted right and bottom edges minus the converted origin.
                model.getZone()[0].setXlen(imgPos2RecAreaPos(rl_rec.getRight(),0)-model.getZone()[0].getX());
                model.getZone()[0].setYlen(imgPos2RecAreaPos(rl_rec.getBottom(),1)-model.getZone()[0].getY());

            }
            // The page closes right after sending, without waiting for the 24645 reply.
            setAlarmConfig(model);
            backToEventSettingPage();
        }
    }
    /**
     * 返回事件设置页面
     */
    private void backToEventSettingPage(){

        Intent intent=new Intent();
        // Sets GUARD_AREA_SET_SUCC as the result code, with an empty intent.
        setResult(GUARD_AREA_SET_SUCC, intent);
        finish();
    }

    @Override
    public void receiveRGBData(IMyCamera camera, int sessionChannel, byte[] data, int width, int height) {}

    @Override
    public void receiveOriginalFrameData(IMyCamera camera, int avChannel, byte[] data, int length, byte[] frameInfo, int infoLength) {

    }

    @Override
    public void initSendAudio(IMyCamera mCamera, boolean action) {

    }

    @Override
    public void receiveRecordingData(IMyCamera camera, int sessionChannel,
                                     int recordPosition, String recordFileName)
    {}
}

/*
 * Reads a camera model number from a bar pattern in a camera frame. recgonize takes three
 * reference points and builds a quadrilateral around them with initPoits. It copies the bitmap
 * pixels inside that shape, converts them to gray and binarizes five strips, each with its own
 * Otsu threshold. It then measures up to five black runs, turns their width ratios into a model
 * index and passes the callback the name of the first CameraModel with that index, or an empty
 * string. catchModelRect separately crops and binarizes a window of a frame and keeps the result
 * in the bitmap field, which recognition2 writes out through saveBitmap.
 */
package com.calvirio.commonlib.util;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.Utils;
import com.tutk.IOTC.L;
import com.calvirio.commonlib.bean.CameraModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecgonizeModelUtil {
    /**
     * Shared instance; it stays null until the first getInstance call creates it.
     */
    private  static RecgonizeModelUtil instance;

    private RecgonizeModelUtil(){
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each creating one; init runs once,
     * inside the lock, on the new instance.
     */
    public static RecgonizeModelUtil getInstance(){
        if(instance==null){
            synchronized (RecgonizeModelUtil.class){
                if(instance == null){
                    instance = new RecgonizeModelUtil();
                    instance.init();
                }
            }
        }
        return instance;
    }

    /**
     * Called once by getInstance; its body is empty, so a new instance needs no setup.
     */
    public void init(){
    }

    /**
     * Module width: takes the longer of the distances 1-2 and 2-3 and divides it by 13; e.g.
     * points (0,0), (26,0), (26,10) give max(26, 10) / 13 = 2.
     */
    double getDotWidth(float[] points) {
        double x1 = points[0]; double y1 = points[1];
        double x2 = points[2]; double y2 = points[3];
        double x3 = points[4]; double y3 =points[5];

        return    Math.max(
                        Math.pow(
                                Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2),
                                0.5
                        ),
                        Math.pow(
                                Math.pow(x2 - x3, 2) + Math.pow(y2 - y3, 2),
                                0.5
                        )
                )/13;
    }

    double k12(float[] points) {
        double x1 = points[0]; double y1 = points[1];
        double x2 = points[2]; double y2 = points[3];
        float x3 = points[4]; float y3 =points[5];
        return (y1 - y2) / (x1 - x2);
    }

    double k23(float[] points){
        float x1 = points[0]; float y1 = points[1];
        double x2 = points[2]; double y2 = points[3];
        double x3 = points[4]; double y3 =points[5];
        return (y3 - y2) / (x3 - x2);
    }

    public double toXRadius(float[] points){
        float x1 = points[0]; float y1 = points[1];
        double x2 = points[2]; double y2 = points[3];
        double x3 = points[4]; double y3 =points[5];
        return Math.atan((y3 - y2) / (x3 - x2));
    }

    public double L12toXRadius(float[] points){
        double x1 = points[0];double y1 = points[1];
        double x2 = points[2];double y2 = points[3];
        float x3 = points[4];float y3 =points[5];
        double radius = Math.atan((y2 - y1) / (x2 - x1));
        if(radius<0.0){
            radius+=Math.PI;
        }
        return radius;
    }

    public double L23toXRadius(float[] points){
        float x1 = points[0];float y1 = points[1];
        double x2 = points[2];double y2 = points[3];
        double x3 = points[4];double y3 =points[5];
        double radius = Math.atan((y3 - y2) / (x3 - x2));
        if(radius<0.0){
            radius+=Math.PI;
        }
        return radius;
    }

    /**
     * Returns the corners A, B, C, D as {ax, ay, bx, by, cx, cy, dx, dy} in the y-up coordinates
     * that recgonize builds. Every offset is a multiple of the module width from getDotWidth. The
     * box reaches 6.5 modules past points 1 and 3 along one side and lies between 3.5 and 5.5
     * modules across it. Axis-parallel layouts are handled separately because k23 is infinite or
     * zero there.
     */
    public double[] initPoits(float[] points){
        double x1 = points[0];double y1 = points[1];
        double x2 = points[2];double y2 = points[3];
        double x3 = points[4];double y3 =points[5];

        double dotWidth = getDotWidth(points);
        double k23 = k23(points);

        double ax,ay,bx,by,cx,cy,dx,dy;
        // Tested before k23 is used, since k23 is infinite or NaN when x2 equals x3.
        if(x2==x3){//与y轴平行
            int flag = y1<y3?1:-1;
             // With dotWidth 2, x1 = 0, y1 = 0 and y3 = 10, flag is 1, giving A(11,-13), B(7,-13),
             // C(7,23), D(11,23).
             ay = y1-flag*6.5*dotWidth;
             dy = y3+flag*6.5*dotWidth;
             dx = x1 + flag * 5.5 *dotWidth;
             bx = x1+flag*3.5*dotWidth;
             ax = dx;
             by = ay;
             cx = bx;
             cy = dy;
        } else if(k23==0){//与x轴平行
            int flag = x3>x1?1:-1;
            ax = x1-6.5*flag*dotWidth;
            dx = x3+6.5*flag*dotWidth;
            ay=dy =y1-flag* 5.5 *dotWidth;
            bx = x2-6.5*flag*dotWidth;
            cx = dx;
            cy = by = y1- flag* 3.5 *dotWidth;
        } else {
            // corners are the intersections of lines shifted parallel to line 1-2 and line 2-3
            double k12 = k12(points);
            // b1 and b3 are the intercepts of the lines of slope k12 through points 1 and 3.
            double b1 = y1 - k12 * x1;
            double b3 = y3 - x3 * k12;

            // Sign flags choose the side for each shift, from whether point 1 and point 3 lie
            // above point 2.
            double up_flog = y1>y2?-1:1;
            double down_flog = y3>y2?-1:1;
            double left_flog_K = k12 * -1.0;

            double up_flog_K = k23*-1.0;
            double down_flog_K = down_flog * up_flog_K;
            double base_b = (y1 - x1 * k23) * -1.0;
            // A perpendicular shift of n modules is divided by the sine of the line angle to turn
            // it into a change of intercept; L12toXRadius and L23toXRadius keep that sine
            // non-negative.
            double up_flog_b = 5.5 * dotWidth * down_flog_K / Math.sin(L23toXRadius(points)) + base_b;
            double down_flog_b = down_flog_K * (dotWidth * 3.5) / Math.sin(L23toXRadius(points)) + base_b;

            // Left and right bounding lines: lines of slope k12 through points 1 and 3, each
            // shifted 6.5 modules.
            double left_flog_b = left_flog_K * up_flog * (6.5 * dotWidth) / Math.sin(L12toXRadius(points)) + b1 * -1.0;
            double right_flog_b = 1.0 * k12 * up_flog * (6.5 * dotWidth) / Math.sin(L12toXRadius(points)) + -1.0 * b3;
            double side_offset = up_flog * (6.5 * dotWidth) / Math.sin(L12toXRadius(points));
            double k_diff = left_flog_K - up_flog_K;

            // Each corner x is the crossing of two shifted lines, found as the intercept
            // difference over the slope difference k_diff; y is then read off the shifted line of
            // slope k12.
            ax = (up_flog_b-left_flog_b)/k_diff;
            ay = (ax+side_offset)*k12+b1;

            bx = (down_flog_b-left_flog_b)/k_diff;
            by = (bx+side_offset)*k12+b1;

            cx = (down_flog_b-right_flog_b)/k_diff;
            cy = (cx-side_offset)*k12+b3;

            dx = (up_flog_b-right_flog_b)/k_diff;
            dy = k12*(dx-side_offset)+b3;
        }
        return new double[]{ax,ay,bx,by,cx,cy,dx,dy};
    }

    /**
     * Tests whether (px, py) lies within the quadrilateral nl, given as four corners in order. For
     * a square A(0,0), B(0,1), C(1,1), D(1,0), the point (0.5,0.5) gives crosses -0.5 and -0.5, a
     * product of 0.25, so it is inside. The point (2,0.5) gives -2 and 1, a negative product, so
     * it is outside.
     */
    boolean IsPointInMatrix(double px, double py, double[] nl){
        double ax = nl[0];double ay = nl[1];
        double bx = nl[2];double by = nl[3];
        double cx = nl[4];double cy = nl[5];
        double dx = nl[6];double dy = nl[7];
        //判断是否在X之间
        double xf = GetCross(ax, ay, bx, by, px, py) * GetCross(cx, cy, dx, dy, px, py);
        //判断是否在Y之间
        double yf = GetCross(bx, by, cx, cy, px, py) * GetCross(dx, dy, ax, ay, px, py);
        // A product of zero means the point lies on an edge line, and such points count as inside.
        return xf >= 0 && yf >= 0;
    }

    int[] offsetX(float[] points, int[] gray,int width,int height){
        double x2 = points[2];
        double x3 = points[4];
        double k23 = k23(points);
        double dotWidth =getDotWidth(points);
        int x=0;
        int xnum=0;
        // find the scan line with the most black pixels
        for (int i = 0; i < width; i++) {
            int icount = 0;
            for (int j = 0; j < height; j++){
                double y;
                if(x2==x3) {//与y轴平行
                    y=i;
                }else{
                    y = -j / k23 + i;
                }
                // Samples outside the image are skipped and neither count nor end a run.
                if (Round(y) < 0 || Round(y) >= width) continue;
                int color = gray[j*width+Round(y)];
                if (color == PX_BLACK || color == PX_BLACK1) icount++;
            }
            if (icount > xnum) {
                xnum = icount;
                x = i;
            }
        }
        // measure the black runs along that line
        int[] xs = new int[5];
        // A run closes at the first non-black sample after it. A run no longer than dotWidth is
        // cleared and its slot reused; a longer one is kept and the next slot starts. E.g. with
        // dotWidth 2, black 2, white, black 4, white gives xs[0] = 4.
        int ix = 0;
        for (int j = 0; j < height; j++) {
            double y;
            if(x2==x3) {//与y轴平行
                y=x;
            }else{
                y = -j / k23 + x;
            }
            if (Round(y)<0
                    ||Round(y)>= width) continue;
            int color = gray[j*width+Round(y)];
            if (color == PX_BLACK || color == PX_BLACK1) {
                xs[ix]++;
                continue;
            } else  {
                if (xs[ix] > 0) {
                    if(xs[ix]<=dotWidth){
                        xs[ix] = 0;
                    }else {
                        ix++;
                    }
                }
            }
            // Stops once five runs are stored; a run still open at the end of the line stays in
            // its slot.
            if (ix >= 5) break;
        }
        return xs;
    }

    /**
     * Column sweep used when offsetY finds fewer than four runs. A column counts as black when it
     * holds any black pixel at all. Consecutive black columns grow the current slot, and a column
     * with no black closes the run under the same dotWidth rule as offsetX.
     */
    int[] offsetX2(float[] points, int[] gray,int width,int height){
        double dotWidth =getDotWidth(points);
        int[] xs = new int[5];
        int ix = 0;
        for(int x=0;x<width;x++) {
            // lastnum holds the slot before this column, so comparing them afterwards shows
            // whether the column contained black.
            int lastnum = xs[ix];
            for (int y = 0; y < height; y++) {

                int color = gray[y*width+x];
                if (color == PX_BLACK || color == PX_BLACK1) {
                    xs[ix]++;
                    break;
                }
            }
            if(lastnum<xs[ix]) {
                xs[ix]++;
            } else if (xs[ix] > 0) {
                if(xs[ix]<=dotWidth){
                    xs[ix] = 0;
                }else {
                    ix++;
                }
            }
            if (ix >= 5) break;
        }
        return xs;
    }

    /**
     * Row version of offsetX2: a row is black when any of its pixels is black, and runs of black
     * rows fill up to five slots. recgonize uses it when offsetX finds fewer than four runs.
     */
    int[] offsetY2(float[] points, int[] gray,int width,int height){
        double dotWidth =getDotWidth(points);
        int[] ys = new int[5];
        int iy = 0;
        for(int y=0;y<height;y++) {
            int lastnum = ys[iy];
            for (int x = 0; x < width; x++) {

                int color = gray[y*width+x];
                if (color == PX_BLACK || color == PX_BLACK1) {
                    ys[iy]++;
                    break;
                }
            }
            if(lastnum<ys[iy]) {
                ys[iy]++;
            } else if (ys[iy] > 0) {
                if(ys[iy]<=dotWidth){
                    ys[iy] = 0;
                }else {
                    iy++;
                }
            }
            if (iy >= 5) break;
        }
        return ys;
    }

    int[] offsetY(float[] points, int[] gray,int width,int height){
        double x2 = points[2];
        double x3 = points[4];
        double k23 = k23(points);
        double dotWidth =getDotWidth(points);
        int y=0;
        int ynum=0;
        // find the scan line with the most black pixels
        for (int i = 0; i < height; i++) {
            int icount = 0;
            for (int j = 0; j < width; j++){
                double l;
                if(x2==x3) {//与y轴平行
                    l=-i;
                }else{
                    l = j*k23 - i;
                }
                // A positive Round(l) would mean a row above the image, and a row at or past
                // height would be below it; both are skipped.
                if (Round(l) > 0||-Round(l)>=height) continue;
                int color = gray[-Round(l)*width+j];
                if (color == PX_BLACK || color == PX_BLACK1) icount++;
            }
            if (icount > ynum) {
                ynum = icount;
                y = i;
            }
        }
        // measure the black runs along that line
        int[] ys = new int[5];
        int iy = 0;
        for (int j = 0; j < width; j++) {
            double l;
            if(x2==x3) {//与y轴平行
                l=-y;
            }else {
                l = j * k23 - y;
            }
            if (Round(l) > 0||-Round(l)>=height) continue;
            int color = gray[-Round(l)*width+j];
            if (color == PX_BLACK  || color == PX_BLACK1) {
                ys[iy]++;
                continue;
            } else {
                if (ys[iy] > 0) {
                    if(ys[iy]<=dotWidth){
                        ys[iy] = 0;
                    }else {
                        iy++;
                    }
                }
            }
            if (iy >= 5) break;
        }
        return ys;
    }


    /**
     * Rounds half up: Round(2.5) is 3 and Round(-2.5) is -2.
     */
    int Round (double d){
        return (int)Math.floor(d+0.5);
    }

    /**
     * Works in a y-up frame, so it changes the sign of every y value in points, which is the
     * caller's array. The bitmap is read but not modified. The callback gets exactly one response:
     * a model name or "".
     */
    public void recgonize(float[] points,Bitmap bitmap,SimpleCallback callback){
        bitmapFileNameTiemSpan = System.currentTimeMillis();
        L.d("recgonize","recgonize runing");
        L.d("recgonize","save bitmap sucess,timespan="+bitmapFileNameTiemSpan);

        // flip the y coordinates
        for (int i = 0; i <points.length; i++) {
            // Odd indices hold the y coordinates.
            if(i%2==1)
                points[i] = -points[i];
        }
        // Corners of the search box; the bounding box of the four corners sets the size of the
        // crop.
        double[] doubles = initPoits(points);
        double Ax=doubles[0],Ay=doubles[1];
        double Bx=doubles[2],By=doubles[3];
        double Cx=doubles[4],Cy=doubles[5];
        double Dx=doubles[6],Dy=doubles[7];

        double minX = Math.min(Math.min(Math.min(Ax, Bx), Cx), Dx);
        double maxX = Math.max(Math.max(Math.max(Ax, Bx), Cx), Dx);
        double minY = Math.min(Math.min(Math.min(Ay, By), Cy), Dy);
        double maxY = Math.max(Math.max(Math.max(Ay, By), Cy), Dy);
        // The +1 keeps both edges; e.g. minX 10.2 and maxX 20.7 give (int) 11.5 = 11 columns.
        int ocrWidth = (int) (maxX - minX + 1);
        int ocrHeight = (int) (maxY - minY + 1);
        int[] rgbs = new int[ocrWidth * ocrHeight];

        for (int i = 0; i < ocrWidth; i++) {
            for (int j = 0; j < ocrHeight; j++) {
                // Column i maps to x = minX + i, and row j counts down from maxY, so row 0 of the
                // crop is the top.
                int x = (int) (i + minX);
                int y = (int) (maxY - j);
                // Changes the sign back to get a bitmap row index.
                int y0 = -y;
                if(y0<0||y0>=bitmap.getHeight()||x<0||x>=bitmap.getWidth()) {
                    rgbs[j * ocrWidth + i] = PX_WHITE;
                } else if(IsPointInMatrix(x, y, doubles)) {
                    int color = bitmap.getPixel(x,y0 );
                    rgbs[j * ocrWidth + i] = color;
                } else {
                    rgbs[j * ocrWidth + i] = PX_WHITE;
                }
            }
        }
        // Gives values from 0 to 255 that the thresholds work on.
        int[] gary = rgb2gray(rgbs);//灰度化处理

        // Splits the longer side into five equal strips, each binarized with its own threshold;
        // e.g. a width of 100 gives strips 0-19, 20-39 and so on up to 80-99.
        if(ocrWidth>ocrHeight){//横向
            int dy = ocrWidth/5;

            for (int i = 0; i < 5; i++) {
                int startx = i * dy;
                int endx = (i + 1) * dy-1;
                if(endx>=ocrWidth) endx = ocrWidth-1;
                int threshod=otsuThreshold(gary, ocrWidth, ocrHeight, 0, ocrHeight-1, startx,endx,1);
                binarizationGray(gary,ocrWidth,ocrHeight,threshod,0,ocrHeight-1,startx,endx);
            }
        }else {//纵向
            int dx = ocrHeight/5;

            for (int i = 0; i < 5; i++) {
                int startY = i*dx;
                int endY = (i+1)*dx-1;
                if(endY>=ocrHeight) endY = ocrHeight-1;
                int threshod=otsuThreshold(gary, ocrWidth, ocrHeight, startY, endY, 0,ocrWidth-1, 1);
                binarizationGray(gary,ocrWidth,ocrHeight,threshod,startY,endY,0,ocrWidth-1);
            }
        }

        int[] xs = null;
        int spanWidth = Math.max(ocrWidth,ocrHeight);
        int reversed = 0;
        // A wide crop is scanned along rows with offsetY, and offsetY2 is used instead when fewer
        // than four runs are found.
        if(ocrWidth>ocrHeight) {
            xs =offsetY(points, gary,ocrWidth,ocrHeight);
            int length = 0;
            for (int i = 0; i < xs.length; i++) {
                int x = xs[i];
                if(xs[i]!=0) length++;
            }
            if(length<4)
                xs =offsetY2(points, gary,ocrWidth,ocrHeight);
            // reversed is set when A lies right of D (for the tall case, when A lies below D), so
            // the runs are then read back to front.
            reversed = Ax>Dx?1:0;
        } else {
            xs =offsetX(points, gary,ocrWidth,ocrHeight);
            int length = 0;
            for (int i = 0; i < xs.length; i++) {
                int x = xs[i];
                if(xs[i]!=0) length++;
            }
            if(length<4)
                xs =offsetX2(points, gary,ocrWidth,ocrHeight);
            reversed = Ay<Dy?1:0;
        }
        if(reversed==1){
            // ceil(5 / 2.0) is 3, so slots 0 and 4 swap, then 1 and 3, and slot 2 swaps with
            // itself.
            for (int i = 0; i < Math.ceil(xs.length/2.0); i++) {
                int temp = xs[i];
                xs[i] = xs[xs.length-i-1];
                xs[xs.length-i-1]=temp;
            }
        }
        int xsnum = 0;
        int xslen = 0;
        for (int i = 0; i <xs.length; i++) {
            xsnum+=xs[i];
            if(xs[i]!=0) xslen++;
        }
        // Decodes only when the runs cover more than half of the longer side and at least four
        // slots are filled.
        if(xsnum>(spanWidth/2.0)&&xslen>=4) {
            int offset = 0;
            // offset is the first filled slot; with four or more filled out of five it is 0 or 1,
            // so offset + 3 stays within the array.
            for (offset = 0; offset < xs.length; offset++) {
                if(xs[offset]!=0)
                    break;
            }
            int modleIdndex;
            // When exactly four runs were found, or the first two runs are about the same width,
            // the index is the third run over the second. E.g. 10, 10, 30, 10 gives Round(3.0) =
            // 3. Results of 6 or more are retried with truncation, then against the widest of the
            // neighbouring runs.
            if(xslen==4||Round((double)xs[offset+1]/xs[offset])==1){

                modleIdndex = Round((double)xs[offset+2]/xs[offset+1]);
                if(modleIdndex>=6) modleIdndex =xs[offset+2]/xs[offset+1];
                 if(modleIdndex>=6) modleIdndex =Round((double)xs[offset+2]/Math.max(Math.max(xs[offset+1],xs[offset]),xs[offset+3]));
                 if(modleIdndex>=6) modleIdndex =xs[offset+2]/Math.max(Math.max(xs[offset+1],xs[offset]),xs[offset+3]);
            } else if(Round((double)xs[offset+1]/xs[offset])==2){
                int digit = Round((double)(xs[offset+2]*2)/xs[offset+1]);
                if(digit==0)
                    modleIdndex = 999;
                else {
                    int length= Round((double)(xs[offset+3]*digit)/xs[offset+2]);
                    modleIdndex = digit*10+(length>=6?xs[offset+3]*digit/xs[offset+2]:length);
                }
            }else modleIdndex = 0;

            // every bar must be at least one unit wide
            boolean isInLength = true;
            // Each filled run must be at least one unit wide, where the unit is the longer side
            // divided by the number of units the index implies.
            if(modleIdndex < 10){
                // E.g. a longer side of 200 and index 3 give 200 / 17 ≈ 11.76, so any run narrower
                // than that rejects the match.
                double unitWidthLength = (double) spanWidth / (modleIdndex + 3 + 11);
                for (int i = 0; i <xs.length; i++) {
                    if(xs[i]!=0&&xs[i]<unitWidthLength){
                        isInLength=false;break;
                    }
                }
            }else {
                // For two-digit indices the tens and ones digits are added, plus 4 and 11.
                double unitWidthLength = (double) spanWidth / (modleIdndex/10+modleIdndex%10 + 4 + 11);
                for (int i = 0; i <xs.length; i++) {
                    if(xs[i]!=0&&xs[i]<unitWidthLength){
                        isInLength=false;break;
                    }
                }
            }
            // The first CameraModel whose index matches decides the answer.
            if(isInLength) {
                for (CameraModel cameraModel : CameraModel.getCameraModelList()) {
                    if (cameraModel.getModelIndex() == modleIdndex) {
                        callback.response("" + cameraModel.getModelName());
                        return;
                    }
                }
            }
        }
        // Reached when no decode took place, a run was too narrow, or no model matched.
        callback.response("");
    }

    /**
     * PX_WHITE and PX_BLACK are the only two values binarizationGray writes; recgonize's scanners
     * also treat PX_BLACK1 as black.
     */
    private final int PX_WHITE = -1;
    private final int PX_BLACK = -16777216;
    private final int PX_BLACK1 = -16711423;
    private final int PX_UNKNOW = -2;

    /**
     * Expects grays already binarized to PX_BLACK / PX_WHITE. It finds the band of rows around the
     * row richest in black, then counts bar columns across that band. The bar widths become a
     * model index, which is checked against searchWidthMax before the model list is searched.
     * Every exit calls the callback exactly once.
     */
    private void recognition2(int[] grays, int width, int height,int searchWidthMax,SimpleCallback callback) {
        L.d("recgonize","recgonize2 runing");
        int numLine = 0;
        int lineIndex = 0;
        // row with the most black pixels
        for (int i = 0; i < height; i++) {
            // Only PX_BLACK counts here; the first row with the highest count wins ties.
            int numPoint = 0;
            for (int j = 0; j < width; j++) {
                if(grays[i*width+j]==PX_BLACK){
                    numPoint++;
                }
            }
            if(numPoint>numLine){
                numLine = numPoint;
                lineIndex = i;
            }
        }
        // first row of the continuous black band above that row
        int xPx = lineIndex;
        for (int i = xPx-1; i >=0; i--) {
            boolean isBlack = false;
            for (int j = 0; j < width; j++) {
                if(grays[i*width+j]==PX_BLACK){
                    isBlack = true;
                    break;
                }
            }
            if(isBlack) xPx = i; else break;
        }
        // last row of the continuous black band below that row
        int xPxy = lineIndex;
        for (int i = lineIndex+1; i < height; i++) {
            boolean isBlack = false;
            for (int j = 0; j < width; j++) {
                if(grays[i*width+j]==PX_BLACK){
                    isBlack = true;
                    break;
                }
            }
            if(!isBlack) {
                break;
            }
            xPxy = i;
        }
        int[] sxarray = new int[5];
        int[] sxoffset = new int[5];
        int sxnum = 0;
        // A column is a bar column only if it holds more than height/12 black pixels in the band;
        // e.g. a height of 60 gives 5, so 6 black pixels are needed.
        int authenticationWidth = (int) Math.ceil(height/12f);
        boolean isContain = false;
        // Consecutive bar columns form one run; sxarray keeps its width and sxoffset its first
        // column.
        for (int i = 0; i < width; i++) {
            int searchWidth = authenticationWidth;
            // Scans bottom to top and stops as soon as enough black is found.
            for (int j = xPxy; j >=xPx ; j--) {
                if(grays[j*width+i]==PX_BLACK) {
                    --searchWidth;
                }
                if(searchWidth<0){
                   break;
                }
            }
            if(searchWidth<0) {
                // A sixth run ends the call with "".
                if(sxnum>=5) {
                    callback.response("");
                    return;
                }
                isContain = true;
                if(sxarray[sxnum]==0){
                    sxoffset[sxnum] = i;
                }
                ++sxarray[sxnum];
            } else if(isContain){
                isContain = false;
                // Runs no wider than width/30 are cleared and their slot reused.
                if(sxarray[sxnum]<=width/30f) {
                    sxarray[sxnum]=0;
                } else {
                    ++sxnum;
                }
            }
        }
        // Leaves sxarraysize at the index of the last filled slot, not at a count; e.g.
        // {8,8,24,8,0} gives 3, and an all-zero array gives 0.
        int indexLast =sxarray[4];
        int sxarraysize;
        for (sxarraysize = 4; indexLast == 0 && sxarraysize > 0; sxarraysize--, indexLast = sxarray[sxarraysize]) {
        }
        // A last filled slot of 3 or 4 is needed; the gaps checked between runs must be wider than
        // authenticationWidth.
        if(sxarraysize>=3) {
            for (int i = 0; i < sxarraysize-1; i++) {
                if(sxoffset[i+1]-(sxoffset[i]+sxarray[i])-1<=authenticationWidth) {
                    callback.response("");
                    return;
                }
            }
            L.d("recgonize","getMatchedValue runing");
            // getUnitWidth may change sxarray, copying slot 0 into slot 4.
            double unitWidth = getUnitWidth(sxarray);
            int modleIdndex = 0;
            // With the last run in slot 3, slot 2's width in units is the index; with it in slot
            // 4, slots 2 and 3 give tens and ones. E.g. a unit of 8 and a slot-2 width of 24 give
            // 3.
            if(sxarraysize<4){
                modleIdndex = getValue(sxarray[2],unitWidth);
            }else if(sxarraysize==4){
                modleIdndex = getValue(sxarray[2],unitWidth)*10+getValue(sxarray[3],unitWidth);
            } else if(sxarraysize==5) {
                modleIdndex = getValue(sxarray[2],unitWidth)*100+getValue(sxarray[3],unitWidth)*10+getValue(sxarray[4],unitWidth);
            } else {
                modleIdndex = 0;
            }
            // The digit runs must be between one and two units wide per digit, with the unit taken
            // as searchWidthMax over the total units; e.g. searchWidthMax 120 and index 3 give
            // bounds of 20 and 40, so slot 2 must lie between 60 and 120.
            if(sxarraysize<4){
                int searchMinSpace = searchWidthMax/(modleIdndex+3);
                int searchMaxSpace = 2*searchWidthMax/(modleIdndex+3);
                if(sxarray[2]<(searchMinSpace*modleIdndex)
                        ||sxarray[2]>(searchMaxSpace*modleIdndex)){
                    callback.response("");
                    return;
                }
            } else if(sxarraysize==4) {
                // Two-digit case: tens plus ones plus 2 units share searchWidthMax, and slots 2
                // and 3 are each checked against their own digit.
                int modleIdndex0 = modleIdndex/10;
                int modleIdndex1 = modleIdndex%10;
                int searchMinSpace4 = searchWidthMax/(modleIdndex0+2+modleIdndex1);
                int searchMaxSpace4 = 2*searchWidthMax/(modleIdndex0+2+modleIdndex1);
                if(sxarray[2]<(searchMinSpace4*modleIdndex0)
                        ||sxarray[2]>(searchMaxSpace4*modleIdndex0)){
                    callback.response("");
                    return;
                }
                if(sxarray[3]<(searchMinSpace4*modleIdndex1)
                        ||sxarray[3]>(searchMaxSpace4*modleIdndex1)){
                    callback.response("");
                    return;
                }
            }

            int valueCheck = getValue(sxarray[1],unitWidth)+2;
            L.d("recgonize",""+sxarray[0]+","+sxarray[1]+","+sxarray[2]+","+sxarray[3]+","+sxarray[4]);
            L.d("recgonize","unitWidth:"+unitWidth);
            L.d("recgonize","checkValue:"+valueCheck);
            L.d("recgonize","i:"+sxarraysize);
            L.d("recgonize","modelIndex:"+modleIdndex);
            // On a match, the name is answered and the bitmap field is written out as a JPEG whose
            // name holds the run widths and offsets.
            for (CameraModel cameraModel : CameraModel.getCameraModelList()) {
                if (cameraModel.getModelIndex() == modleIdndex) {
                    callback.response("" + cameraModel.getModelName());
                    saveBitmap(bitmap,"recgonize-"+sxarray[0]+","+sxarray[1]+","+sxarray[2]+","+sxarray[3]+","+sxarray[4]+"-"+
                            "|||||"+ sxoffset[0] + "," + sxoffset[1] + "," + sxoffset[2] + "," + sxoffset[3] + "," + sxoffset[4] + "-"+System.currentTimeMillis());
                    return;
                }
            }
        }else {
            L.d("recgonize","i="+sxarraysize);
            L.d("recgonize",Math.abs(sxarray[0]-indexLast)+"<="+(sxarray[0]+indexLast)/5f);
        }
        callback.response("");
    }

    /**
     * Estimates the width of one unit from the measured bar widths.
     */
    private double getUnitWidth(int[] sxarray) {
        // Treated as five runs when slot 4 is filled, otherwise as four.
        int sxarraysize = sxarray[4]==0?4:5;
        int lastWidth = sxarray[4]==0?sxarray[3]:sxarray[4];
        // Four runs whose last run is more than twice the first (integer division) count as five,
        // with slot 0 copied into slot 4; the caller's array changes.
        if(sxarraysize==4&&(lastWidth/sxarray[0])>2){
            sxarraysize = 5;
            sxarray[4] = sxarray[0];
        }
        double unitWidth;
        // Four runs: the second run is the unit. When the third run is over 3 units and more than
        // 0.3 away from a whole number, the unit becomes third / floor(third / second); e.g. 10
        // and 45 give 4.5, so the unit becomes 45 / 4 = 11.25. A third run that still rounds above
        // 6 units gives third / 6.
        if(sxarraysize==4){
            unitWidth = sxarray[1];
            int rounding = getRounding(sxarray[2]/unitWidth);
            if(rounding>3&&Math.abs(sxarray[2]/unitWidth-rounding)>0.3){
                unitWidth = sxarray[2]/Math.floor(sxarray[2]/sxarray[1]);
            }
            if(getRounding(sxarray[2]/unitWidth)>6){
                return sxarray[2]/6;
            }
        } else {
            // Five runs: half the second run (integer division) is the trial unit. E.g. a second
            // run of 20 and a third of 30 give rounding 3 and unit 30 / 3 = 10; it is capped so
            // the fourth run takes at most 6 - rounding units.
            double halfWidth = sxarray[1]/2;
            int rounding = getRounding(sxarray[2]/halfWidth);
            if(rounding>3&&Math.abs(sxarray[2]/halfWidth-rounding)>0.3){
                double fixedWidth = sxarray[2]/Math.floor(sxarray[2]/sxarray[1]);
                rounding = getRounding(sxarray[2]/fixedWidth);
            }
            // Integer division: sxarray[2] and rounding are both ints.
            unitWidth = sxarray[2]/rounding;
            int unitsLeft = 6-rounding;
            if(getRounding(sxarray[3]/unitWidth)>unitsLeft){
                return sxarray[3]/unitsLeft;
            }
        }
        return unitWidth;
    }

    /**
     * Same half-up rounding as Round.
     */
    private int getRounding(double d){
        return (int)Math.floor(d+0.5);
    }

    /**
     * Set when the class is loaded, from the application's external files directory; saveBitmap
     * writes into it.
     */
    static final String TESSBASE_PATH = Utils.getApp().getExternalFilesDir("tenvisty").getAbsolutePath();

    /**
     * Writes bitmap as a JPEG named filename + ".jpg" into TESSBASE_PATH and returns the file, or
     * null when bitmap is null or no file exists afterwards. Quality is the first vararg if given,
     * otherwise 100.
     */
    public static File saveBitmap(Bitmap bitmap,String filename,int... quality) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(TESSBASE_PATH);
        if (!dir.exists()) {
            // mkdir creates only the last directory level.
            dir.mkdir();
        }
        File file = null;
        try {
            // An existing file of that name is written over by the stream below.
            file = new File(dir.toString() + File.separator + filename + ".jpg");
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        int qualityevo =100;
        if(quality!=null&&quality.length>0){
            qualityevo =quality[0];
        }

        bitmap.compress(Bitmap.CompressFormat.JPEG, qualityevo, fos);
        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!file.exists()) {
            return null;
        }
        return file;
    }

    /**
     * Expects binarized pixels. It picks the row richest in PX_BLACK and stores up to six run
     * lengths along it. It needs the first and last runs to be about equal, then uses their
     * average as the unit to read a digit count, the digits and a check value. The callback gets
     * exactly one response.
     */
    private void recognition(int[] pixels, int width, int height, SimpleCallback callback) {
        int topPixel=-1;int bottomPixel=-1;
        int grayY=0;int grayCount=0;
        for (int y = 0; y < height; y++) {
            int graynum = 0;
            // A row enters the band when it holds more than width/4 black pixels (e.g. 21 of 80);
            // isWhite is true for such rows.
            int alignGray = width / 4;
            boolean isWhite = false;
            for (int x = 0; x < width; x++) {
                if(pixels[y * width + x]==PX_BLACK) {
                    graynum++;
                    --alignGray;
                }
                if(alignGray<0) isWhite = true;
            }
            if (graynum > grayCount) {
                grayCount = graynum;
                grayY = y;
            }
            // The band is the first run of such rows; the row scan stops at the first row after
            // it, so later rows are never checked.
            if(isWhite&&topPixel==-1){
                topPixel = y;
            } else if(topPixel!=-1&&!isWhite){
                bottomPixel = y-1;
                break;
            }
        }
        int searchY = (bottomPixel+topPixel)/2;
        if(topPixel!=-1&&bottomPixel!=-1){
            // If the richest row is not strictly inside the band, the band's middle row is used
            // instead.
            if(grayY<=topPixel||grayY>=bottomPixel) grayY = searchY;
        }
        int runLength = 0;
        int[] xsarray = new int[6];
        for (int x = 0; x < width; x++) {
            if(pixels[grayY * width + x]==PX_BLACK){
                ++runLength;
            } else if(runLength>0){
                // Each finished run fills the next empty slot, and a seventh run ends the call
                // with "". A run still open at the last column is not stored.
                if(xsarray[0]==0) xsarray[0]=runLength;
                else if(xsarray[1]==0) xsarray[1]=runLength;
                else if(xsarray[2]==0) xsarray[2]=runLength;
                else if(xsarray[3]==0) xsarray[3]=runLength;
                else if(xsarray[4]==0) xsarray[4]=runLength;
                else if(xsarray[5]==0) xsarray[5]=runLength;
                else{
                    callback.response("");
                    return;
                }
                runLength = 0;
            }
        }
        // lastIndex ends at the index of the last filled slot and indexLast holds its width.
        int indexLast =xsarray[5];
        int lastIndex;
        for (lastIndex = 5; indexLast == 0 && lastIndex > 0; lastIndex--, indexLast = xsarray[lastIndex]) {
        }
        if(lastIndex>=3) {
            // End runs must differ by at most 1 pixel or by less than a third of the first.
            double minus = Math.abs(xsarray[0]-indexLast);
            if(minus <=1||minus < xsarray[0]/3f)
            {
                // E.g. runs 10, 20, 30, 40, 50, 10: avgFixed 10, digitCount 2, index 3*10 + 4 =
                // 34, check value getValue(50, 10) = 5.
                int avgFixed = (int)Math.floor((xsarray[0]+indexLast)/2.0+0.5);
                int digitCount = getValue(xsarray[1],avgFixed);
                int modleIdndex = getValue(xsarray[2],avgFixed);
                if(digitCount==2){
                    modleIdndex = modleIdndex*10+getValue(xsarray[3],avgFixed);
                } else if(digitCount==3) {
                    modleIdndex = modleIdndex*100+getValue(xsarray[3],avgFixed)*10+getValue(xsarray[4],avgFixed);
                }
                // The run right after the digits is the check value.
                int valueCheck = getValue(xsarray[digitCount+2],avgFixed);
                L.d("recgonize",""+xsarray[0]+","+xsarray[1]+","+xsarray[2]+","+xsarray[3]+","+xsarray[4]+","+xsarray[5]);
                // The first model with the index decides: its name if getCheckValue matches,
                // otherwise "".
                for (CameraModel cameraModel : CameraModel.getCameraModelList()) {
                    if (cameraModel.getModelIndex() == modleIdndex) {
                        if (cameraModel.getCheckValue() == valueCheck) {
                            callback.response(cameraModel.getModelName());
                        } else {
                            callback.response("");
                        }
                        return;
                    }
                }
            }
        }
        callback.response("");
    }


    /**
     * Width in units: ratios below 5 round half up and ratios of 5 or more are truncated, e.g.
     * (27, 10) gives 3 and (57, 10) gives 5. A zero modulus throws ArithmeticException from the
     * integer division in the test.
     */
    public int getValue(int i,int modulus){
        if(i/modulus>=5)
            return (int) Math.floor((double)i/modulus);

        return (int) Math.floor((double)i/modulus+0.5);
    }

    /**
     * Both branches round half up, so unlike the int overload (57, 10.0) gives 6.
     */
    public int getValue(int i,double modulus){
        double d = i/modulus;
        if(d>=5)
            return (int) Math.floor(d+0.5);

        return (int) Math.floor(d+0.5);
    }


    /**
     * catchModelRect sets it to the frame it gets and then to the binarized crop; recognition2
     * saves it when it finds a match.
     */
    Bitmap bitmap;

    /**
     * Crops the model area from the camera frame and binarizes it.
     */
    public int[] catchModelRect(Bitmap bitmap, float[] pts, float cameraDisplayOrientation, int[] gvc) {
        // Replaced by the binarized crop further down, before the input frame is recycled.
        this.bitmap = bitmap;
        // rotate the points into the camera coordinate system
        Double rotate = Math.toRadians(cameraDisplayOrientation);
        // Rotates each point by minus the orientation angle; e.g. 90 degrees maps (x, y) to about
        // (y, -x).
        float x1 = (float) (pts[0] * Math.cos(rotate) + pts[1] * Math.sin(rotate));
        float y1 = (float) (-pts[0] * Math.sin(rotate) + pts[1] * Math.cos(rotate));
        float x2 = (float) (pts[2] * Math.cos(rotate) + pts[3] * Math.sin(rotate));
        float y2 = (float) (-pts[2] * Math.sin(rotate) + pts[3] * Math.cos(rotate));
        float x3 = (float) (pts[4] * Math.cos(rotate) + pts[5] * Math.sin(rotate));
        float y3 = (float) (-pts[4] * Math.sin(rotate) + pts[5] * Math.cos(rotate));
        // Saves the unrotated frame with the rotated coordinates and the recgonize timestamp in
        // its name.
        saveBitmap(bitmap,"rotate2-"+x1+","+y1+","+x2+","+y1+","+x3+","+y3+","+bitmapFileNameTiemSpan+"-1");
        // Scale: the larger of the vertical and horizontal distances between points 1 and 2.
        float syWidth = Math.max(Math.abs(y2 - y1), Math.abs(x1 - x2));
        // Window of 33/20 by 11/50 of the scale, e.g. 165 by 22 for a scale of 100.
        float srcOcrWidth = 33 / 20f * syWidth;
        float srcOcrHeight = 11f * syWidth / 50f;
        // Points are measured from the bitmap centre with y upward. E.g. a 640x480 frame, x1 =
        // -50, y1 = 40 and scale 100 give startX = (int) (320 - 83.33) = 236 and startY = 240 - 13
        // = 227.
        int startX = (int) (bitmap.getWidth() / 2 + (x1 - syWidth / 3f));
        int startY = (int) (bitmap.getHeight() / 2 - (y1 - 27f*syWidth/100f));
        // A negative start is moved to 0 without shrinking the window.
        startX = startX < 0 ? 0 : startX;
        startY = startY < 0 ? 0 : startY;
        // Clamps the window to the bitmap; a window with no width left ends the call with null.
        srcOcrWidth = startX + srcOcrWidth > bitmap.getWidth() ? bitmap.getWidth() - startX : srcOcrWidth;//多余裁剪修正
        srcOcrHeight = startY + srcOcrHeight > bitmap.getHeight() ? bitmap.getHeight() - startY : srcOcrHeight;//多余裁剪修正
        if ((int) srcOcrWidth <= 0) {
            L.d("recgonize","no width");
            return null;
        }
        if (srcOcrHeight <= 0) {
            L.d("recgonize","no height");
            return null;
        }
        int srcOcrWindth = (int) srcOcrWidth;
        int srcOcrHeightint = (int) srcOcrHeight;
        // gvc needs room for three values: crop width, crop height and the truncated scale.
        gvc[0] = srcOcrWindth;
        gvc[1] = srcOcrHeightint;
        gvc[2] = (int) syWidth;
        int[] gary = new int[srcOcrWindth * srcOcrHeightint];
        // The stride equals the crop width, so rows are packed with no gaps.
        bitmap.getPixels(gary, 0, srcOcrWindth, startX, startY, srcOcrWindth, srcOcrHeightint);
        gary = rgb2gray(gary);//灰度化处理
        int threshod=otsuThreshold(gary, srcOcrWindth, srcOcrHeightint);
        // One threshold for the whole crop; gary then holds only PX_BLACK or PX_WHITE.
        binarizationGray(gary,srcOcrWindth,srcOcrHeightint,threshod);

        // The crop is rebuilt from those colour values and kept in the bitmap field.
        this.bitmap = Bitmap.createBitmap(gary,srcOcrWindth,srcOcrHeightint,Bitmap.Config.RGB_565);

        saveBitmap(this.bitmap,"recgonize-"+bitmapFileNameTiemSpan+"-2");

        // Recycles the caller's frame, so the caller must not draw or read it afterwards.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }

        return gary;
    }

    /**
     * Set by recgonize and used in the file names catchModelRect saves; stays 0 until recgonize
     * runs.
     */
    private long bitmapFileNameTiemSpan = 0;

    /**
     * Overwrites gray in place: values below threshold become PX_BLACK and all others, including
     * the threshold itself, become PX_WHITE.
     */
    private void binarizationGray(int[] gray,int width, int height,int threshold) {
        for (int row = 0; row < height; row++) {
            for (int scol = 0; scol < width; scol++) {
                int index = row * width + scol;
                if (gray[index] < threshold) {
                    gray[index] =  PX_BLACK;
                } else {
                    gray[index] =  PX_WHITE;
                }
            }
        }
    }

    /**
     * Same as the whole-image version but only within the inclusive row range startHeight to
     * endHeight and column range startWidth to endWidth; pixels outside keep their gray values.
     */
    private void binarizationGray(int[] gray,int width, int height,int threshold,int startHeight,int endHeight,int startWidth,int endWidth) {
        for (int row = startHeight; row <= endHeight; row++) {
            for (int scol = startWidth; scol <= endWidth; scol++) {
                int index = row * width + scol;
                if (gray[index] < threshold) {
                    gray[index] =  PX_BLACK;
                } else {
                    gray[index] =  PX_WHITE;
                }
            }
        }
    }

    /**
     * Otsu threshold over an inclusive region, with each value first multiplied by index (1 in
     * every call shown). The result is between 0 and 254.
     */
    int otsuThreshold(int[] gray,int width, int height,int startHeight,int endHeight,int startWidth,int endWidth,float index) {
        //灰度级别最大为255
        int[] hist = new int[255];
        //概率数组
        float[] dataProb = new float[255];
        // Pixel count of the region, used as the denominator even for values that are not counted.
        int hw = (endWidth-startWidth+1) * (endHeight-startHeight+1);
        float max = 0.0F;
        int threshold = 0;
        float ut,uf,varianceBetween,uff,uft;
        for (int i = 0; i < 255; i++) {//初始化
            hist[i] = 0;
            dataProb[i] = 0;
        }

        for (int row = startHeight; row <= endHeight; row++) {
            for(int col = startWidth;col<=endWidth;col++){
                int ivalue = (int)(gray[row*width+col]*index);
                // Only bins 0 to 254 exist, so values of 255 or more are left out of the
                // histogram.
                if(ivalue<255){
                    hist[ivalue]++;
                }
            }
        }
        float colorMax = 0;
        for (int i = 0; i < 255; i++) {
            dataProb[i] = hist[i]/(float)hw;//灰度级别的概率密度函数
            if(dataProb[i]>colorMax) colorMax =dataProb[i];
        }
        // pick the threshold with the largest between-class variance
        for (int i = 0; i < 255; i++) {
            // For split i, uff and uft are the class weights and ut and uf their weighted sums.
            ut = 0;uf = 0;varianceBetween = 0;uff=0;uft=0;
            for (int j = 0; j < 255; j++) {
                if (j <= i) {
                    //background
                    ut += (j*dataProb[j]);
                    uff += dataProb[j];
                } else {
                    //forground
                    uf += (j*dataProb[j]);
                    uft += dataProb[j];
                }
            }

            // The weights add up to 1 when every value was counted, so ut + uf is then the overall
            // mean.
            float maxIntensity1 = ut+uf;
            varianceBetween = (float) (uff * Math.pow((ut/uff)-maxIntensity1,2)
                    +uft*Math.pow((uf/uft)-maxIntensity1,2));

            // An empty class gives 0/0 = NaN, which never compares greater, so that split is
            // skipped; among equal variances the lowest i wins.
            if (varianceBetween > max) {
                max = varianceBetween;
                threshold = i;
            }
        }

        return threshold;
    }

    /**
     * Same Otsu search over the whole width*height image with no scaling; gray values of 255 or
     * more are left out.
     */
    int otsuThreshold(int[] gray,int width, int height) {
        //灰度级别最大为255
        int[] hist = new int[255];
        //概率数组
        float[] dataProb = new float[255];
        int hw = width * height;
        float max = 0.0F;
        int threshold = 0;
        float ut,uf,varianceBetween,uff,uft;
        for (int i = 0; i < 255; i++) {//初始化
            hist[i] = 0;
            dataProb[i] = 0;
        }

        for (int row = 0; row <height; row++) {
            for(int col = 0;col<width;col++){
                int ivalue = gray[row*width+col];
                if(ivalue<255){
                    hist[ivalue]++;
                }
            }
        }
        float colorMax = 0;
        for (int i = 0; i < 255; i++) {
            dataProb[i] = hist[i]/(float)hw;//灰度级别的概率密度函数
            if(dataProb[i]>colorMax) colorMax =dataProb[i];
        }
        // pick the threshold with the largest between-class variance
        for (int i = 0; i < 255; i++) {
            ut = 0;uf = 0;varianceBetween = 0;uff=0;uft=0;
            for (int j = 0; j < 255; j++) {
                if (j <= i) {
                    //background
                    ut += (j*dataProb[j]);
                    uff += dataProb[j];
                } else {
                    //forground
                    uf += (j*dataProb[j]);
                    uft += dataProb[j];
                }
            }

            float maxIntensity1 = ut+uf;
            varianceBetween = (float) (uff * Math.pow((ut/uff)-maxIntensity1,2)
                            +uft*Math.pow((uf/uft)-maxIntensity1,2));

            if (varianceBetween > max) {
                max = varianceBetween;
                threshold = i;
            }
        }

        return threshold;
    }

    /**
     * Converts ARGB pixels to gray levels from 0 to 255. The weights 38, 75 and 15 add up to 128,
     * and >> 7 divides by 128, so white gives 255 and pure red gives 9690 >> 7 = 75.
     */
    int[] rgb2gray(int[] argb) {
        int[] gray = new int[argb.length];
        for (int i = 0; i < argb.length; i++) {
            // The arithmetic shift makes this value negative for high alpha, but only the zero
            // test below reads it.
            int alpha=( argb[i] & 0xFF000000 ) >> 24;
            int red=( argb[i] & 0x00FF0000 ) >> 16;
            int green=( argb[i] & 0x0000FF00 ) >> 8;
            int blue=( argb[i] & 0x000000FF );
            // transparent pixels become white
            if(alpha==0) gray[i] = 255;
            else gray[i] = ( red * 38 + green * 75 + blue * 15 ) >> 7;
        }
        return gray;
    }

    /**
     * Cross product of p1→p2 and p1→p; positive when p lies to the left of the direction p1→p2
     * with y upward, e.g. p1 (0,0), p2 (1,0), p (0,1) gives 1.
     */
    double GetCross(double p1x, double p1y, double p2x, double p2y, double px, double py) {
        return (p2x - p1x) * (py - p1y) - (px - p1x) * (p2y - p1y);
    }
}

/*
 * Shows the user's cities as a grid of weather cards, three per row, and lets the user tap a card,
 * press its corner icons, or long-press and drag it to change the stored city order. setMeteInfo
 * copies the city list, works out which slots hold the location and default cities, and builds one
 * Unit per grid cell in setUnit. Once the surface exists, TaskHandler starts a drawing thread
 * running run() and a SurfaceMoveThread. Touch handling, setUnit and the animation step in
 * drawMove all change the shared itemList and its rectangles; setUnit, drawMove and the draw loop
 * do so inside the mHolder monitor. Each time a drag changes the order, the new order is written
 * through UserDB.
 */
package cn.drarito.weather.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.util.MyAndroid;
import cn.drarito.weather.view.cityviewhelper.CityLoadHelper;
import cn.drarito.weather.view.cityviewhelper.CityViewClickListener;
import cn.drarito.weather.view.cityviewhelper.CityViewItemLongClickListener;
import cn.drarito.weather.view.cityviewhelper.OnControllerBarClickListener;
import cn.drarito.weather.view.cityviewhelper.SurfaceMoveThread;
import cn.drarito.weather.view.cityviewhelper.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Implements Runnable so that the view itself is the body of the drawing thread.
 */
public class CitySurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private SurfaceHolder mHolder = null;
    /**
     * Read by the drawing loop on its own thread and cleared in surfaceDestroyed, which is what
     * ends that loop.
     */
    volatile boolean isRunning;

    /**
     * Grid positions of the default and location cities, taken as indexOf in the preferred id
     * list; -1 means there is none.
     */
    int defaultCityPos = -1;
    int locCityPos = -1;
    /**
     * Last index passed to cityLoadHelper.setIndex, so a repeated request for the same index is
     * ignored; -1 lets any index through.
     */
    private int refreshPos = -1;
    private List liveInfos = null;//所有城市天气信息
    /**
     * Reused buffer holding the cities in their new order, rebuilt on each reorder before it is
     * written to the database.
     */
    private List liveInfosTmp = new ArrayList();//所有城市天气信息缓存
    List PreCityIds;//所有城市顺序
    private int countH = 3; // 每行显示的个数
    private int bitmapW = 208; // 每个图片的宽
    private int bitmapH = 254; // 每个图片的高
    private boolean isSelected = false;
    private boolean isMove = false;
    /**
     * Latest finger position while dragging; distanceX and distanceY hold the finger's offset
     * inside the dragged card so the card does not jump under the finger.
     */
    private float x, y;
    private float distanceX, distanceY;
    /**
     * Horizontal and vertical gap between cards, set once in init from the screen width.
     */
    private int width, interval;

    /**
     * One Unit per grid cell, in slot order, possibly ending with an empty cell whose info is
     * null; setUnit replaces the whole list.
     */
    List itemList = new ArrayList();

    /**
     * The card being dragged; set by getSelectPos and snapped back to its slot in handelUpAction.
     */
    Unit clipUnit = null;
    Comparator comp = new UnitIndexComparator(this);
    /**
     * Timestamp of the last touch event, used to add up how long the finger has been down.
     */
    long time = 0;
    /**
     * Press position; on ACTION_UP these two fields are reused to hold the distance moved since
     * the press.
     */
    float xS = 0;
    float yS = 0;
    /**
     * Milliseconds the finger has been down in the current gesture, reset to 0 on every ACTION_UP.
     */
    int totleTime = 0;
    /**
     * Cell under the finger; -1 when the press missed every cell or the finger left the cell it
     * started on.
     */
    int clickPos = -1;

    /**
     * Target frame periods in milliseconds for the animation step and for the drawing loop.
     */
    final int threadMoveTime = 50;
    final int threadDrawTime = 45;
    int moveSpeed = (int) (18);
    /**
     * Held in a field so the finally block in run can post the canvas locked in the same pass.
     */
    Canvas canvas = null;
    private CityViewItemLongClickListener longListener;
    private CityViewClickListener listener;
    boolean isInit; // 是否初始化
    private CityLoadHelper cityLoadHelper;
    private int iconW,iconH;
    private OnControllerBarClickListener controllListener;
    private boolean showControllerBanner;

    public CitySurfaceView(Context context) {
        super(context);
        init(context);
    }

    public CitySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CitySurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Sets up a transparent surface drawn above the window and works out card sizes, animation
     * speed and card spacing.
     */
    private void init(Context context) {
        mHolder = getHolder();
        mHolder.addCallback(this);
        setZOrderOnTop(true);
        mHolder.setFormat(PixelFormat.TRANSLUCENT);
        cityLoadHelper=new CityLoadHelper(getContext().getApplicationContext());

        // These replace the field defaults, so the defaults only matter before init runs.
        bitmapW = (int) MyAndroid.getDimenSize(getContext().getApplicationContext(), 208);
        bitmapH = (int) MyAndroid.getDimenSize(getContext().getApplicationContext(), 280);

        // The location icon is decoded only to measure it; iconW and iconH size the default and
        // delete icon hit areas used in onTouchEvent.
        Bitmap loc=BitmapFactory.decodeResource(getResources(),R.drawable.loc_icon);
        iconW=loc.getWidth();
        iconH=loc.getHeight();
        // The context must be an Activity, otherwise this cast throws and the view cannot be
        // built.
        width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        // Integer division runs before the multiply, so the step only grows in whole multiples of
        // 18 px. A width of 720 gives 720 / 480 = 1, so 18 px; 1080 gives 2, so 36 px. Any width
        // below 480 still gives 18 px.
        moveSpeed = Math.max(1, width / 480) * moveSpeed;
        // Splits the space left after three cards into four equal gaps, one at each side and two
        // between cards. With a width of 720 and cards 208 wide, (720 - 624) / 4 = 24. Cards wider
        // than a third of the screen make the gap negative.
        interval = (width - (bitmapW * countH)) / (countH + 1);
        setFocusable(true);
    }

    public void refreshLiveInfos(List list, int index) {
        // Only the list's size is checked; the list itself is not used further, and the index goes
        // to the load helper.
        if (null != list && index >= 0 && index<list.size()&&index!=refreshPos) {
            refreshPos = index;
            cityLoadHelper.setIndex(index);
        }
    }

    // 将未到达目标位置的项沿直线逐步移向目标位置
    public void drawMove() {
        try {
            // Start of this step, used at the end to pad the step to threadMoveTime.
            long time = System.currentTimeMillis();
            Unit unit;
            // Same monitor as the drawing loop and setUnit, so a card's rectangles are never drawn
            // halfway through an update.
            synchronized (mHolder) {
            int len = itemList.size();
            for (int i = 0; i < len; i++) {
                unit = (Unit) itemList.get(i);
                // Only cards whose stored index matches their list position are animated.
                if (i == unit.index) {
                    // areaStill is where the card is drawn and areaMove is where it should end up;
                    // the card moves while the two top-left corners differ.
                    if (unit.areaMove.left != unit.areaStill.left ||
                            unit.areaMove.top != unit.areaStill.top) {

                        // Slope and intercept of the straight line through the current and target
                        // corners. Stepping left by moveSpeed and taking top from this line keeps
                        // the card on that path.
                        Float aMove = (unit.areaMove.top - unit.areaStill.top) / (unit.areaMove.left - unit.areaStill.left);
                        Float bMove = unit.areaMove.top - (aMove * unit.areaMove.left);

                        if (unit.areaStill.left < unit.areaMove.left) {
                            unit.areaStill.left += moveSpeed;
                            unit.areaStill.top = aMove * unit.areaStill.left + bMove;
                            unit.areaStill.set(unit.areaStill.left, unit.areaStill.top, unit.areaStill.left + bitmapW, unit.areaStill.top + bitmapH);

                            // Overshoot check. From left 100 toward 130 with a speed of 18, the
                            // card goes to 118 and then 136; at 136 it is past 130, so all three
                            // rectangles snap to the exact slot for position i.
                            if (unit.areaStill.left > unit.areaMove.left) {
                                int itemX = (i % countH) * (bitmapW + interval) + interval;
                                int itemY = (i / countH) * (bitmapH + interval) + interval;

                                unit.areaStill.set(itemX, itemY, itemX + bitmapW, itemY + bitmapH);
                                unit.areaMove.set(itemX, itemY, itemX + bitmapW, itemY + bitmapH);
                                unit.areaTmp.set(itemX, itemY, itemX + bitmapW, itemY + bitmapH);
                            }
                        } else if (unit.areaStill.left > unit.areaMove.left) {
                            unit.areaStill.left -= moveSpeed;
                            unit.areaStill.top = aMove * unit.areaStill.left + bMove;
                            unit.areaStill.set(unit.areaStill.left, unit.areaStill.top, unit.areaStill.left + bitmapW, unit.areaStill.top + bitmapH);

                            if (unit.areaStill.left < unit.areaMove.left) {
                                int itemX = (i % countH) * (bitmapW + interval) + interval;
                                int itemY = (i / countH) * (bitmapH + interval) + interval;

                                unit.areaStill.set(itemX, itemY, itemX + bitmapW, itemY + bitmapH);
                                unit.areaMove.set(itemX, itemY, itemX + bitmapW, itemY + bitmapH);
                                unit.areaTmp.set(itemX, itemY, itemX + bitmapW, itemY + bitmapH);
                            }
                        }

                    }

                }
            }
            }

            // Sleeps out the rest of the 50 ms step so the animation speed does not depend on how
            // fast the loop runs.
            if ((time = System.currentTimeMillis() - time) < threadMoveTime) {
                Thread.sleep(threadMoveTime - time);
            }
        } catch (Exception e) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Called on every move of a drag: puts the dragged card under the finger, finds the slot under
     * the finger, shifts the cards between the old and new slot by one, then re-sorts and saves
     * the order.
     */
    private void calMove() {
        float x = this.x;
        float y = this.y;
        clipUnit.areaStill.set(x - distanceX, y - distanceY, x - distanceX + bitmapW, y - distanceY + bitmapH);
        clipUnit.areaMove.set(x - distanceX, y - distanceY, x - distanceX + bitmapW, y - distanceY + bitmapH);

        int moveToPos = 0;
        boolean hasGetTo = false;
        // Takes the first cell whose slot contains the finger. The dragged card itself is skipped,
        // and so is the trailing empty cell when itemList has one more cell than there are cities.
        for (moveToPos = 0; moveToPos < itemList.size(); moveToPos++) {

            if (((Unit) itemList.get(moveToPos)).areaTmp.contains(x, y)) {
                if (!((Unit) itemList.get(moveToPos)).isSelector&&
                        ( (itemList.size() > liveInfos.size() && moveToPos != liveInfos.size()) || itemList.size() <= liveInfos.size())) {
                    hasGetTo = true;
                    break;
                }

            }
        }

        if (!hasGetTo) {
            moveToPos = -1;
        }

        if (-1 == moveToPos) {

        } else {

            // Only areaMove and areaTmp get the new slot, not areaStill, so drawMove then slides
            // these cards there. Dragging card 4 onto slot 1 moves cards 1, 2 and 3 to indexes 2,
            // 3 and 4.
            for (int j = 0; j < itemList.size(); j++) {
                if (moveToPos < clipUnit.index) {
                    if (j >= moveToPos && j < clipUnit.index) {

                        int isY = j + 1;
                        int itemX = (isY % countH) * (bitmapW + interval) + interval;
                        int itemY = (isY / countH) * (bitmapH + interval) + interval;

                        ((Unit) itemList.get(j)).areaMove.set(itemX, itemY, itemX + bitmapW, itemY + bitmapH);
                        ((Unit) itemList.get(j)).areaTmp.set(itemX, itemY, itemX + bitmapW, itemY + bitmapH);
                        ((Unit) itemList.get(j)).index = j + 1;
                    }
                } else if (moveToPos > clipUnit.index) {
                    // Dragging forward: the cards after the old slot, up to and including the
                    // target, each move back one slot. Dragging card 1 onto slot 3 moves cards 2
                    // and 3 to indexes 1 and 2.
                    if (j > clipUnit.index && j <= moveToPos) {
                        int isY = j - 1;

                        int itemX = (isY % countH) * (bitmapW + interval) + interval;
                        int itemY = (isY / countH) * (bitmapH + interval) + interval;

                        ((Unit) itemList.get(j)).areaMove.set(itemX, itemY, itemX + bitmapW, itemY + bitmapH);
                        ((Unit) itemList.get(j)).areaTmp.set(itemX, itemY, itemX + bitmapW, itemY + bitmapH);
                        ((Unit) itemList.get(j)).index = j - 1;
                    }
                }
            }

            clipUnit.index = moveToPos;

            // Re-sorts itemList with comp now that the index values have changed; liveInfosTmp
            // below follows the resulting list order.
            Collections.sort(itemList, comp);
            liveInfosTmp.clear();
            for (Object o:itemList){
                // The empty trailing cell has no info, so it is left out of the saved order.
                if (((Unit)o).info!=null){
                    liveInfosTmp.add(((Unit)o).info);
                }

            }
            // 修改数据库中城市顺序
            UserDB.changeCitySeqence(getContext(), liveInfosTmp);
        }
    }

    /**
     * Starts a drag: picks the first cell holding a city under the finger, marks it as selected
     * and records the finger's offset inside it. The returned index is not used by onTouchEvent.
     */
    private int getSelectPos(MotionEvent event) {

        for (int i = 0; i < itemList.size(); i++) {

            if (i < liveInfos.size() && ((Unit) itemList.get(i)).areaTmp.contains(event.getX(), event.getY())) {

                clipUnit = null;
                isSelected = true;
                clipUnit = (Unit) itemList.get(i);
                clipUnit.isSelector = true;
                distanceX = event.getX() - ((Unit) itemList.get(i)).areaTmp.left;
                distanceY = event.getY() - ((Unit) itemList.get(i)).areaTmp.top;
                return i;
            }
        }
        return -1;
    }

    /**
     * Hit test over every cell, the empty trailing one included; returns the first match or -1.
     */
    private int getClickPos(MotionEvent event) {

        for (int i = 0; i < itemList.size(); i++) {

            if (((Unit) itemList.get(i)).areaTmp.contains(event.getX(), event.getY())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        isRunning = true;

        // A new handler is made for each surface; its delayed message starts the drawing and move
        // threads 100 ms later.
        taskHandler = new TaskHandler(this);
        taskHandler.sendEmptyMessageDelayed(taskHandler.MSG, 100);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        // Ends the drawing loop; removeTask drops a start message still pending and stops the move
        // thread.
        isRunning = false;
        if (taskHandler != null) {
            taskHandler.removeTask();
        }
        taskHandler = null;
    }

    /**
     * Drawing loop: each pass clears the surface, draws every card and then the load overlay, and
     * paces itself to about threadDrawTime milliseconds.
     */
    @Override
    public void run() {

        while (isRunning) {
            try {
                long time = System.currentTimeMillis();

                synchronized (mHolder) {
                    // With no cities, nothing is locked or drawn in this pass.
                    if (liveInfos != null && liveInfos.size() != 0) {

                        // lockCanvas can return null, for example when the surface is not ready,
                        // so each use below checks for it.
                        canvas = mHolder.lockCanvas();
                        // 清屏操作
                        if (canvas != null) {
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        }
                        int len = itemList.size();
                        for (int i = 0; i < len; i++) {

                            Unit curItem = (Unit) itemList.get(i);
                            // Location and default flags are refreshed from the stored positions
                            // only while no drag is going on.
                            if (!isMove) {
                                curItem.isLocation = false;
                                curItem.isDefault = false;

                                if (locCityPos == i) {
                                    curItem.isLocation = true;
                                }

                                if (defaultCityPos == i) {
                                    curItem.isDefault = true;
                                }

                            }

                            if (-1 != clickPos && i == clickPos) {
                                curItem.isClick = true;// 设置背景颜色

                            } else {
                                curItem.isClick = false;
                            }


                            if (canvas != null) {
                                curItem.draw(canvas,showControllerBanner);
                            }

                        }
                        if (canvas!=null) {
                            // Drawn after the cards so the load overlay sits above them.
                            cityLoadHelper.drawLoad(canvas);
                        }
                    }

                }

                if ((time = System.currentTimeMillis() - time) < threadDrawTime) {
                    Thread.sleep(threadDrawTime - time);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Posts the frame from the finally block, so it is posted even when drawing
                // throws.
                if (canvas != null)
                    mHolder.unlockCanvasAndPost(canvas);

            }
        }

    }

    /**
     * Number of grid cells: one per city plus one empty cell, capped at 9. Four cities give 5
     * cells, nine or more give 9, and a null list gives 1.
     */
    public int getCount() {
        int count=0;
        if (liveInfos!=null){
            count= liveInfos.size();
        }

        if (count<9){
            count=count+1;
        }else{
            count=9;
        }

        return count;
    }

    /**
     * Clears the pressed highlight on every card and forgets the pressed cell.
     */
    private void restore() {
        clickPos = -1;

        Iterator iterator = itemList.iterator();
        while (iterator.hasNext()) {
            ((Unit) iterator.next()).isClick = false;
        }
    }

    /**
     * Rebuilds every cell from liveInfos in a separate list, then swaps it in under the lock so
     * the drawing loop never sees a list that is only partly built.
     */
    private void setUnit() {

        List tempList = new ArrayList();
        cityLoadHelper.clearPointList();
        for (int i = 0; i < getCount(); ++i) {
            Unit unit = new Unit(getContext(), bitmapW, bitmapH,liveInfos.size());

            // Any cell past the last city is the empty cell, with no info.
            if (i > liveInfos.size() - 1) {
                unit.info = null;
            } else {

                unit.info = (MeteInfo) liveInfos.get(i);

            }

            unit.index = i;

            // Grid slot for cell i: column i % 3, row i / 3. Cell 4 is in column 1, row 1.
            int itemX = (i % countH) * (bitmapW + interval) + interval;
            int itemY = (i / countH) * (bitmapH + interval) + interval;
            // One load-helper point per cell, added after clearPointList, so the points follow
            // cell order.
            setCenterPoint(itemX,itemY);
            // The default icon sits 8 units above and left of the card's top-left corner. The
            // delete icon sits 8 units above the card, with its right edge 8 units past the card's
            // right edge.
            unit.iconDefL=(itemX)-MyAndroid.getDimenSize(getContext().getApplicationContext(), 8);
            unit.iconDefT=(itemY)-MyAndroid.getDimenSize(getContext().getApplicationContext(), 8);
            unit.iconDelL=(itemX)+(bitmapW+MyAndroid.getDimenSize(getContext().getApplicationContext(), 8)-iconW);
            unit.iconDelT=(itemY)-MyAndroid.getDimenSize(getContext().getApplicationContext(), 8);


            // All three rectangles start at the slot. areaTmp is the one hit-tested by touches,
            // and areaMove and areaStill drive the animation in drawMove.
            unit.areaStill = new RectF(itemX, itemY,
                    itemX + bitmapW, itemY + bitmapH);
            unit.areaMove = new RectF(itemX, itemY,
                    itemX + bitmapW, itemY + bitmapH);
            unit.areaTmp = new RectF(itemX, itemY,
                    itemX + bitmapW, itemY + bitmapH);
            unit.isSelector = false;
            tempList.add(unit);
        }

        synchronized (mHolder) {
            itemList.clear();
            itemList = null;
            itemList = new ArrayList(tempList);
        }
    }

    private void setCenterPoint(int itemX, int itemY) {
        // Both offsets use half the card width.
        cityLoadHelper.setPoint(itemX+bitmapW/2,itemY+bitmapW/2);
    }

    /**
     * Puts the icons back at the slot for each position after a drag; needs itemList to have at
     * least getCount() cells.
     */
    private void setIconXY() {
        for (int i = 0; i < getCount(); ++i) {

            int itemX = (i % countH) * (bitmapW + interval) + interval;
            int itemY = (i / countH) * (bitmapH + interval) + interval;
            Unit unit = (Unit) itemList.get(i);
            unit.iconDefL=(itemX)-MyAndroid.getDimenSize(getContext().getApplicationContext(), 8);
            unit.iconDefT=(itemY)-MyAndroid.getDimenSize(getContext().getApplicationContext(), 8);
            unit.iconDelL=(itemX)+(bitmapW+MyAndroid.getDimenSize(getContext().getApplicationContext(), 8)-iconW);
            unit.iconDelT=(itemY)-MyAndroid.getDimenSize(getContext().getApplicationContext(), 8);
        }

    }

    public void getDefaultCityPos() {
        // Needs liveInfos to be set; with no cities the old position is kept.
        if (liveInfos.size()==0)return;
        String id = UserDB.getDefaultCity(getContext()).getId();
        defaultCityPos = UserDB.getPreferCityIds(getContext()).indexOf(id);
    }

    public void getLocCityPos() {
        String id = UserDB.getLocationCity(getContext());

        if (!StringUtils.isEmpty(id)) {
            locCityPos = UserDB.getPreferCityIds(getContext()).indexOf(id);
        } else {
            locCityPos = -1;
        }
    }

    public void setMeteInfo(List info) {
        // A null or empty list keeps the current units. Touches are enabled once a city list has been set.
        if (info != null && info.size() != 0) {
            // Copied, so later changes to the caller's list do not reach the view.
            liveInfos = new ArrayList(info);
            // Reset so the next refreshLiveInfos call is applied even for a repeated index.
            refreshPos = -1;
            getLocCityPos();
            getDefaultCityPos();
            cityLoadHelper.setIsFresh(false);
            setUnit();
        }
        isInit = liveInfos != null;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int actionMask = event.getAction();
        switch (actionMask) {
            case MotionEvent.ACTION_DOWN:
                // Returning false before setMeteInfo has set a city list means this view receives
                // no further events for the gesture.
                if (!isInit){
                    return false;
                }
                // Order at the start of the gesture, compared with the stored order by sortCity on
                // ACTION_UP.
                PreCityIds = UserDB.getPreferCityIds(getContext());
                time = System.currentTimeMillis();
                xS = event.getX();
                yS = event.getY();
                clickPos = getClickPos(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move event adds the time since the previous event, so the sum is the time
                // since the press.
                long now = System.currentTimeMillis();
                totleTime += (now - time);
                time = now;
                int moveClick = getClickPos(event);
                // Leaving the cell that was pressed cancels the tap and also prevents a long press
                // from starting.
                if (moveClick!=clickPos){
                    clickPos=-1;
                }else{
                    clickPos=moveClick;
                }

                // In banner mode a move starts dragging at once; otherwise only a long press does.
                isMove = showControllerBanner;
                if (!showControllerBanner) {
                    if (-1 != clickPos) {
                        // Long press means at least 1500 ms down and under 30 px of movement from
                        // the press.
                        if (1500 <= totleTime) {//长按
                            float dX = Math.abs(event.getX() - xS);
                            float dY = Math.abs(event.getY() - yS);
                            if (30 > dX && 30 > dY) {
                                // Only cells holding a city can be dragged; the empty trailing
                                // cell cannot.
                                if (clickPos <= liveInfos.size() - 1) {//最后一个不能被拖动
                                    if (longListener != null) {
                                        longListener.onItemLongClick();
                                    }
                                    isMove = true;
                                }
                            }
                        }
                    }
                }
                if (isMove) {
                    // The first move after dragging is enabled only selects the card; moves after
                    // that drag it.
                    if (isSelected) {
                        x = event.getX();
                        y = event.getY();
                        calMove();
                    } else {
                        getSelectPos(event);
                    }
                }


                break;
            case MotionEvent.ACTION_UP:
                // From here xS and yS hold how far the finger moved, not where it pressed.
                xS = Math.abs(event.getX() - xS);
                yS = Math.abs(event.getY() - yS);
                totleTime += (System.currentTimeMillis() - time);
                // 拖动后排序
                sortCity();
                setIconXY();
                // A gesture that moved 30 px or more counts as a drag or swipe, so no tap or icon
                // action fires.
                if (30 <= xS || 30 <= yS) {
                    restore();
                    isMove = false;
                    totleTime = 0;
                    xS = 0;
                    yS = 0;
                    handelUpAction(event);
                    return true;
                }
                int clickPos1 = getClickPos(event);
                if (-1 != clickPos1) {
                    Unit u=(Unit)itemList.get(clickPos1);
                    // Icon hit areas are 10 px larger than the icon on the right and bottom.
                    RectF iconDefRect=new RectF(u.iconDefL,u.iconDefT,u.iconDefL+iconW+10,u.iconDefT+iconH+10);
                    RectF iconDelRect=new RectF(u.iconDelL,u.iconDelT,u.iconDelL+iconW+10,u.iconDelT+iconH+10);
                    if (iconDefRect.contains(event.getX(),event.getY())){
                        if (controllListener!=null){
                            controllListener.setDefaultCity(this,clickPos1);
                        }
                    }else if (iconDelRect.contains(event.getX(),event.getY())){
                        if (controllListener!=null){
                            controllListener.delCity(this,clickPos1);
                        }
                    }else{
                        if (listener != null) {
                            // A plain tap opens a city only outside banner mode and only if the
                            // finger was down no more than 3000 ms.
                            if (!isShowControllerBanner()&&3000>=totleTime) {
                                listener.onClick(clickPos1);
                            }
                        }
                    }

                }
                restore();
                isMove = false;
                totleTime = 0;
                xS = 0;
                yS = 0;
                handelUpAction(event);
                break;

        }
        return true;
    }


    /**
     * Finishes a gesture: reads the default and location positions again, since the order may have
     * changed, and snaps any dragged card to the slot for its final index.
     */
    private void handelUpAction(MotionEvent event) {
        getDefaultCityPos();
        getLocCityPos();
        if (clipUnit != null) {
            isSelected = false;
            int itemX = (clipUnit.index % countH) * (bitmapW + interval) + interval;
            int itemY = (clipUnit.index / countH) * (bitmapH + interval) + interval;

            clipUnit.isSelector = false;

            clipUnit.areaStill.set(itemX, itemY, itemX + bitmapW, itemY + bitmapH);
            clipUnit.areaMove.set(itemX, itemY, itemX + bitmapW, itemY + bitmapH);
            clipUnit.areaTmp.set(itemX, itemY, itemX + bitmapW, itemY + bitmapH);
            invalidate();

        }

    }

    /**
     * Started from surfaceCreated; its single message launches one drawing thread over the view
     * and one SurfaceMoveThread.
     */
    public static class TaskHandler extends Handler {
        CitySurfaceView view;
        final int MSG = 1;
        SurfaceMoveThread surfaceMoveThread;

        public TaskHandler(CitySurfaceView view) {
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            // 绘制
            new Thread(view).start();

            // 移动
            surfaceMoveThread = new SurfaceMoveThread(view);
            surfaceMoveThread.start();
        }


        /**
         * The drawing thread is not tracked here; it stops through isRunning.
         */
        public void removeTask(){
            this.removeMessages(MSG);
            if (surfaceMoveThread!=null) {
                surfaceMoveThread.stopTask();
            }
            surfaceMoveThread=null;
        }

    }

    TaskHandler taskHandler;

    /**
     * Resetting refreshPos lets the next refreshLiveInfos call go through; positions are read
     * again in case the order changed.
     */
    public void showCotrllerBanner(boolean showControllerBanner) {
        this.showControllerBanner=showControllerBanner;
        refreshPos=-1;
        getDefaultCityPos();
        getLocCityPos();
    }

    public void setItemLongClickListener(CityViewItemLongClickListener listener) {
        this.longListener = listener;
    }

    public void setOnControllerBarClickListener(OnControllerBarClickListener controllerBar) {
        this.controllListener = controllerBar;
    }

    public void setItemClickListener(CityViewClickListener clcikListener){
        this.listener=clcikListener;
    }

    public boolean isShowControllerBanner() {
        return showControllerBanner;
    }

    public void removeListeners() {
       controllListener=null;
        listener=null;
        longListener=null;
        cityLoadHelper=null;
    }

    /**
     * Only in banner mode: sends the order-changed broadcast once if any stored city id differs
     * from the snapshot taken at ACTION_DOWN.
     */
    private void sortCity() {
        if(isShowControllerBanner()){
            List sortCityIds = UserDB.getPreferCityIds(getContext());
            int len=sortCityIds.size();
            for (int i=0;i<len;i++){
                if(!sortCityIds.get(i).equals(PreCityIds.get(i))){
                    Intent intent= new Intent("cn.drarito.weather.intent.action.ordercity");
                    getContext().sendBroadcast(intent);
                   break;
                }
            }
        }

    }
}

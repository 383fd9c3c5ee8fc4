/*
 * Hourly forecast chart source. run reads the city's fine forecast list from WeatherDB,
 * caculateInterval computes the vertical scale, and parse fills the shared label, icon,
 * temperature and point lists that the inherited drawing uses; drawTail adds wind power and
 * direction rows. Up to seven slots are shown, each plotting the rounded mean of its high and low,
 * with missing values borrowed from neighbouring entries. Results are sent as Handler messages: -1
 * when the load is empty or fails, and 0 with a staleness flag otherwise.
 */
package cn.drarito.weather.view.diagrams;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.bata.FineForcastInfo;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.util.ResParseUtil;
import cn.drarito.weather.util.WeatherUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FineForcastData extends ForcastData {

    /**
     * Holds the entries from the last load. It stays set between loads, so run reports an empty
     * result only while it is still null.
     */
    List fineForcastListData;
    /**
     * Wind power and wind direction strings for each slot, refilled by parse in slot order.
     */
    private List power = new ArrayList<>();
    private List dect = new ArrayList<>();

    public FineForcastData(Context ctx) {
        super(ctx);
        // There are seven slots, and the point arrays are sized to match. A todayIndex of -1 means
        // no slot holds the current time.
        nums = 7;
        drawFineForcast = true;
        todayIndex = -1;
        tempDayPoints = new PointF[nums];
        tempNightPoints = new PointF[nums];

    }

    /**
     * Returns temperature unchanged when it is not null. Otherwise it searches the first min(nums,
     * size) entries. For slot 0 it scans forward from index 1. For any other slot it scans
     * backward to 0 and then forward past currentIndex, so with currentIndex 2 and count 5 it
     * tries 1, 0, 3, 4. It takes the first non-null high or low, as chosen by highOrLow, and
     * returns null if none is found.
     */
    private Integer adjustTemp(int currentIndex, Integer temperature, boolean highOrLow) {
        /*
         * 温度为空时，先向前、再向后查找最近的有效温度
         */
        if (null == temperature) {
            int count = Math.min(nums, fineForcastListData.size());
            if (0 == currentIndex) {
                for (int index = 0; ++index < count;) {
                    if (highOrLow)
                        temperature = ((FineForcastInfo) fineForcastListData.get(index))
                                .getHighTemp();
                    else
                        temperature = ((FineForcastInfo) fineForcastListData.get(index))
                                .getLowTemp();

                    if (null != temperature)
                        break;
                }
            } else {
                boolean preIsActive = true;
                for (int tempIndex = currentIndex, preIndex = currentIndex; preIsActive
                        || preIndex < count;) {
                    // When the backward scan passes index 0, the loop switches to the forward
                    // scan, which starts just after currentIndex.
                    if (preIsActive && --tempIndex < 0) {
                        preIsActive = false;
                        tempIndex = currentIndex;
                        continue;
                    }

                    if (!preIsActive && ++preIndex >= count)
                        break;

                    if (highOrLow) {
                        temperature = ((FineForcastInfo) fineForcastListData.get(preIsActive ? tempIndex
                                : preIndex)).getHighTemp();
                    } else {
                        temperature = ((FineForcastInfo) fineForcastListData.get(preIsActive ? tempIndex
                                : preIndex)).getLowTemp();
                    }

                    if (null != temperature)
                        break;
                }
            }
        }
        return temperature;
    }

    private void setpower(FineForcastInfo f) {
        String wp = WeatherUtils.getWindPower(f);
        String dec = WeatherUtils.getWindDirection(f);
        dect.add(dec);
        power.add(wp);
    }

    /**
     * Only entries that have both a high and a low count here, each contributing its rounded mean;
     * high 20 and low 15 give 17.5, which rounds to 18. unitH converts one degree of that mean
     * range into tempRangeH's vertical units.
     */
    @Override
    void caculateInterval() {
        Integer highTemp, lowTemp, avgTemp;
        int forcastInfosize = fineForcastListData.size();
        maxTempature = minTempature = null;
        for (int i = 0; i < forcastInfosize; i++) {

            highTemp = ((FineForcastInfo) fineForcastListData.get(i)).getHighTemp();
            lowTemp = ((FineForcastInfo) fineForcastListData.get(i)).getLowTemp();
            /*
             * 按高低温平均值计算温度范围
             */
            if (null != highTemp && null != lowTemp) {
		avgTemp = Math.round((highTemp + lowTemp) / 2f);
                
                if (maxTempature == null)
                    maxTempature = avgTemp;
                if (minTempature == null)
                    minTempature = avgTemp;

                if (maxTempature != null)
                    maxTempature = maxTempature > avgTemp ? maxTempature : avgTemp;

                if (minTempature != null) 
                    minTempature = minTempature < avgTemp ? minTempature :avgTemp;
            }
        }
        if (maxTempature == minTempature)
            unitH = 0;
        else
            unitH = tempRangeH / (maxTempature - minTempature);
    }

    @Override
    public void drawTail(Canvas canvas) {
        // The tail text uses weatherTxtSize, which parseFineForcastInfo may have shrunk, and
        // textSize is restored at the end.
        textPaint.setTextSize(weatherTxtSize);
        int noPowerSize = power.size();
        int decsize = dect.size();

        for (int i = 0; i < nums; i++) {

            float mid = (Float) midXPoints.get(i);
            headTxtPaint.setColor(tempTxtColor);
            textPaint.setColor(tempTxtColor);
            if (i < noPowerSize) {
         	 float txtWith =0f ;
                String  wpower = (String) power.get(i);
                 txtWith = headTxtPaint.measureText(wpower);

                // The power text starts three quarters of its measured width to the left of the
                // slot's centre.
                canvas.drawText(wpower,mid - txtWith * 3 / 4, tailH - tailDateMarginBottom, textPaint);
            }

            // Directions are drawn only for slots that had an entry, up to validIndex, and each is
            // centred on the slot's mid x.
            if (i <= validIndex ) {
                if (i < decsize) {
                    float txtWith = textPaint.measureText((String) dect.get(i));

					canvas.drawText((String) dect.get(i),mid - (txtWith / 2), fontSpace- (tailDateMarginBottom / 2), textPaint);
                }
            }
        }

        textPaint.setTextSize(textSize);

    }

    /**
     * 当前时间是否处于此时间段内
     * @param startDate
     * @param endDate
     * @return
     */
    public boolean isNow(Date startDate, Date endDate) {
        // Both ends are inclusive, so a current time equal to startDate or endDate counts as now.
        Date date = new Date();
        if (!date.before(startDate) && !date.after(endDate)) {
            return true;
        } else
            return false;

    }

    public boolean isToday(Date startDate, Date endDate) {
        // Compares the strings formatted with DateUtil.MM_DD, matching when either the start or
        // the end equals today's.
        SimpleDateFormat format = DateUtil.MM_DD();
        String curDate = format.format(new Date());
        String endDateStr = format.format(startDate);
        String startDateStr = format.format(endDate);
        boolean flag = curDate.equals(endDateStr) || curDate.equals(startDateStr);

        return flag;
    }

    public boolean isTommrow(Date startDate, Date endDate) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);

        SimpleDateFormat format = DateUtil.MM_DD();
        String curDate = format.format(cal.getTime());

        String endDateStr = format.format(startDate);
        String startDateStr = format.format(endDate);
        return curDate.equals(endDateStr) || curDate.equals(startDateStr);
    }

    /*
     * 解析数据
     */
    @Override
    public synchronized void parse() {
        // Every list is cleared first so that a reload does not append to the previous load's
        // entries.
        power.clear();
        dect.clear();
        dateTopList.clear();
        dateBottomList.clear();
        weatherDayStrList.clear();
        weatherNightStrList.clear();
        bitmapDayList.clear();
        dayTempList.clear();
        todayIndex = isTodayStrIndex = tomorrowIndex = -1;
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        for (int i = 0; i < nums; i++) {
            // validIndex ends at the last slot that has an entry; with 5 entries it becomes 4 when
            // the loop breaks at i 5.
            validIndex = i;
            if (i > fineForcastListData.size() - 1) {
                validIndex = i - 1;
                break;
            }

            FineForcastInfo info = (FineForcastInfo) fineForcastListData.get(i);

            Date startDate = info.getStartTime();
            Date endDate = info.getEndTime();
            SimpleDateFormat format = DateUtil.HHMM();
            String startDateStr = format.format(startDate);
            String endDateStr = format.format(endDate);

            // A leading zero is dropped, so 08:00-09:00 becomes the label 8:00-9:00.
            if (startDateStr.startsWith("0")) {
                startDateStr = startDateStr.substring(1, startDateStr.length());
            }
            if (endDateStr.startsWith("0")) {
                endDateStr = endDateStr.substring(1, endDateStr.length());
            }

            StringBuilder dateStr = new StringBuilder();
            dateStr.append(startDateStr).append("-").append(endDateStr);

            dateTopList.add(dateStr.toString());
            dateBottomList.add(dateStr.toString());
            setpower(info);

            // -------------------
            if (isNow(startDate, endDate)) {
                todayIndex = i;
            }

          
            // isTodayStrIndex keeps the first slot that touches today. tomorrowIndex is searched
            // for only after that and keeps the first slot that touches tomorrow.
            if (isTodayStrIndex == -1) {
                if (isToday(startDate, endDate)) {
                    isTodayStrIndex = i;
                }
            }
          

            if (isTodayStrIndex != -1 && tomorrowIndex == -1) {

                if (isTommrow(startDate, endDate)) {

                    tomorrowIndex = i;

                }
            }
            // ---------------------------

            boolean isNight = false;
            String beginTimeStr = startDateStr.split(":")[0];
            String endTimeStr = endDateStr.split(":")[0];

            int beginTime = Integer.valueOf(beginTimeStr);
            int endTime = Integer.valueOf(endTimeStr);

            // A slot spanning 6 o'clock counts as night only when the current hour is before 6,
            // and a slot spanning 18 only from 18 onward. Otherwise a slot that ends by 6 or
            // starts at 18 or later is night. For example, 3:00-9:00 at 4 o'clock is night, and
            // 20:00-0:00 is night because its end hour is 0.
            if (beginTime < 6 && endTime > 6) {
                if (currentHour < 6)
                    isNight = true;
            } else if (beginTime < 18 && endTime > 18) {
                if (currentHour >= 18)
                    isNight = true;
            } else if (endTime <= 6 || beginTime >= 18) {
                isNight = true;
            }

            float mid = (Float) midXPoints.get(i);

            // 早、晚 天气图标、天气情况
            parseFineForcastInfo(info, isNight);

            // 最低、最高 今日温度

            Integer lowTemp = info.getLowTemp();
            Integer highTemp = info.getHighTemp();
            Integer avgTemp = 0;

            // 增加前后一到两个点的温度检查
            highTemp = adjustTemp(i, highTemp, true);
            // adjustTemp has already borrowed a neighbour's value where one exists, so 0 is used
            // only when no entry in range has a high.
            if (null == highTemp)
                highTemp = 0;

            lowTemp = adjustTemp(i, lowTemp, false);
            if (null == lowTemp)
                lowTemp = 0;
	    
            avgTemp =Math.round((lowTemp + highTemp) / 2f);
		
            dayTempList.add(avgTemp + "°");
          //-------------------------高低温曲线---------------------------------------------------
            float lowY;

            // With unitH 0 the point sits at half of curveH. Otherwise it rises unitH per degree
            // above minTempature, offset by half an item and the bottom margin.
            if (0 == unitH) {
                lowY = curveH / 2f;
            } else {
                lowY = curveH - (avgTemp - minTempature) * unitH - itemH / 2f - marginBottom;
            }
            tempDayPoints[i] = new PointF(mid, lowY);
        }
        // The today marker spans itemW*todayIndex to itemW*(todayIndex+1). When todayIndex is -1,
        // it lies one column to the left of the first slot.
        todayFlagRect = new RectF(itemW * todayIndex, headTxtH + dis + todayDiss * 1.2f, itemW
                * (todayIndex + 1), headTxtH + dis + rectH + tomorrowTxtH + todayDiss * 1.2f);
    }

    /**
     * Picks the icon and text from the phenomenon code, keeping defaultImgId and defaultWeatherTxt
     * when the code is null. At night the night drawable is tried first, and the day drawable is
     * used when that lookup returns -1. The same text is added to both the day and the night
     * lists.
     */
    public void parseFineForcastInfo(FineForcastInfo info, boolean isNight) {

        Bitmap bitmap;
        String txt;
        int imgId = defaultImgId;
        String weatherTxt = defaultWeatherTxt;
        Integer temp = info.getPhen();

        if (null != temp) {
            weatherTxt = WeatherUtils.getWeather(temp);
            if (isNight) {
                imgId = ResParseUtil.getWeatherNightDrawable(temp);
                if (imgId == -1) {
                    imgId = ResParseUtil.getWeatherDayDrawable(temp);
                }
            } else {
                imgId = ResParseUtil.getWeatherDayDrawable(temp);
            }
        }

        bitmap = BitmapFactory.decodeResource(ctx.getResources(), imgId);
        txt = weatherTxt;
        weatherNightStrList.add(txt);
        bitmapDayList.add(bitmap);

        weatherDayStrList.add(txt);

        // Any text longer than three characters sets weatherTxtSize to the paint's size times
        // smallScale. Nothing here restores it, so later slots keep the smaller size.
        if (txt.length() > 3) {
            
            weatherTxtSize = textPaint.getTextSize() * smallScale;
        }
    }

    @Override
    public void run() {
        List forCastList = null;
        // Any exception is reported as message -1, including get(0) on an empty list when an
        // earlier load left data in place.
        try {
        	forCastList = WeatherDB.getFineForcast(ctx, cityId);
            if (fineForcastListData == null && StringUtils.isEmpty(forCastList)) {
                this.sendEmptyMessage(-1);
            } else {
            	fineForcastListData = forCastList;
                // Data not updated today is sent with obj true and is not parsed. Data updated
                // today is scaled and parsed before message 0 is sent with false.
                if (!DateUtil.isToday(((FineForcastInfo) fineForcastListData.get(0))
                                .getUpdateTime())) {
                    this.sendMessage(this.obtainMessage(0, true));
                } else {
                    caculateInterval();
                    parse();
                    this.sendMessage(this.obtainMessage(0, false));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            this.sendEmptyMessage(-1);
        }

    }

    @Override
    void setSuccessfulCallback() {
        // Reports the first entry's update time as the update date for the whole list.
        if (callBack != null) {
            callBack.success(diagramView, cityId, ((FineForcastInfo) fineForcastListData.get(0))
                    .getUpdateTime());
        }
    }

}

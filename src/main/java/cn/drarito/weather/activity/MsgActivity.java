/*
 * Lists the push messages stored for the user's default city and deletes expired ones from the
 * database each time the list loads. initView sets the shared background, wires the back and
 * refresh buttons and the item listener, then fills the adapter through setData. A refresh goes
 * through MsgRefreshTask, which calls setData again on success and is released in finish(). Both
 * the back button and the back key open MainActivity only when the screen came from a
 * notification; otherwise they just close it.
 */
package cn.drarito.weather.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.Toast;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.adapters.MsgListAdapter;
import cn.drarito.weather.api.bata.MsgInfo;
import cn.drarito.weather.api.bata.database.MsgDB;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.util.MyToast;
import cn.drarito.weather.util.ResParseUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MsgActivity extends BaseActivity implements OnClickListener
{

    /**
     * Value of the "flag" extra that makes leaving this screen open MainActivity.
     */
    public static final String FROM_NOTIFICATION = "notification";      //从推送消息通知跳转

    /**
     * Read from the "flag" extra in initView. It is null when the extra is absent.
     */
    private String fromPageflag;

    /**
     * Created on the first refresh click and reused after that. finish() releases and clears it.
     */
    MsgRefreshTask msgRefreshTask;
    MsgListAdapter msgListAdapter;
    /**
     * Refresh button. MsgRefreshTask disables it and spins it while a request runs.
     */
    View refreshView;

    /**
     * Holds the messages that were still valid at the last setData call, which is the list handed
     * to the adapter.
     */
    List validateMsgInfos;

    /**
     * 从通知跳转过来返回时，跳主页面。
     * 其他跳转过来返回时，返回上一页。
     */
    private void startMainActivity()
    {
        // finish() runs in both cases, and rightAnimateToRight applies the exit transition.
        if (!StringUtils.isEmpty(fromPageflag) && fromPageflag.equals(FROM_NOTIFICATION)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
        rightAnimateToRight();

    }

    @Override
    public void finish()
    {
        super.finish();
        // Releasing the task removes its pending result messages and drops its activity reference.
        if (msgRefreshTask != null) {
            msgRefreshTask.release();
        }
        msgRefreshTask = null;
    }

    @Override
    int inflateViewId()
    {
        return R.layout.msg_layout;
    }

    @Override
    void initView()
    {
        Intent intent = getIntent();
        fromPageflag = intent.getStringExtra("flag");
        View rootView = findViewById(R.id.girl_msg_root);
        // The root view uses the shared background bitmap from ResParseUtil.
        Bitmap bg = ResParseUtil.getBg(this);
        Drawable drawable = new BitmapDrawable(bg);
        rootView.setBackgroundDrawable(drawable);
        findViewById(R.id.title_btn_back).setOnClickListener(this);
        refreshView = findViewById(R.id.msg_refresh);
        refreshView.setOnClickListener(this);
        ListView lv = (ListView) findViewById(R.id.msg_list);
        lv.setOnItemClickListener(new MsgItemClickListener(MsgActivity.this));

        msgListAdapter = new MsgListAdapter(MsgActivity.this);
        lv.setAdapter(msgListAdapter);
        // Stored messages are shown at once, without waiting for a network request.
        setData(MsgActivity.this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.title_btn_back:
                startMainActivity();
                break;
            case R.id.msg_refresh:
                if (msgRefreshTask == null) {
                    msgRefreshTask = new MsgRefreshTask(this);
                }
                msgRefreshTask.refresh();
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                startMainActivity();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    public void setData(Activity activity)
    {
        MsgDB msgDB = new MsgDB(activity);
        // Only messages for the default city's id are read.
        List msgInfos = msgDB.getMsgInfos(UserDB.getDefaultCity(activity).getId());

        //处理过期数据
        validateMsgInfos = new ArrayList<MsgInfo>();
        // Example: stored [A valid, B expired, C valid] gives validate [A, C]. removeAll then
        // leaves msgInfos as [B], which is deleted from MsgDB.
        for (Iterator iterator = msgInfos.iterator(); iterator.hasNext();) {
            MsgInfo msgInfo = (MsgInfo) iterator.next();
            if (msgInfo.isValidate()) {
                validateMsgInfos.add(msgInfo);
            }
        }
        //删除数据库的无效数据
        boolean removeOk = msgInfos.removeAll(validateMsgInfos);
        // removeAll returns false when nothing matched, which also happens when no message is
        // valid. The isEmpty test on validateMsgInfos covers that case, so an all-expired list is
        // still deleted. An all-valid list leaves msgInfos empty and deletes nothing.
        if ((removeOk || validateMsgInfos.isEmpty()) && !StringUtils.isEmpty(msgInfos)) {
            //发现有失效的数据
            new MsgDB(this).deleteMsgInfos(msgInfos);
        }

        //记录最近时间
        if (!StringUtils.isEmpty(msgInfos)) {
            // Only expired messages remain in msgInfos here. The last one's release time is stored
            // as PUSH_LASTID, and only when it differs from the saved value.
            MsgInfo lastMsgInfo = (MsgInfo) msgInfos.get(msgInfos.size() - 1);
            String lastSaveLocalBaiduPushId = UserDB.getValue(this, "PUSH_LASTID");
            String newBaiduPushId = String.valueOf(lastMsgInfo.getReleaseTime());
            if (StringUtils.isEmpty(lastSaveLocalBaiduPushId) || !lastSaveLocalBaiduPushId.equals(newBaiduPushId)) {
                UserDB.setValue(ctx, "PUSH_LASTID", newBaiduPushId);
            }
        }

        //设置数据
        if (StringUtils.isEmpty(validateMsgInfos)) {
            // An empty list shows a no-data toast, but the adapter still receives it, which clears
            // any old rows.
            MyToast.show(activity, R.string.msg_nodata, Toast.LENGTH_SHORT);
        }
        msgListAdapter.setData(validateMsgInfos);
    }

}

/*
 * Lets the signed-in user view and change their own work-time window and online status. `onCreate`
 * wires up the form, then queries the saved settings for `AppSession.getUserid()`;
 * `QueryCustWorkTimesCallback` fills the fields and keeps the response in `mWorkTimes`. The time
 * pickers and the status dialog update the field state `mStartTime`, `mEndTime` and the online
 * view's tag. The toolbar menu item calls `doSubmit`, which reads that state and sends an insert
 * or modify request. `OprCustWorkTimesCallback` closes the screen once the save succeeds.
 */
package com.garteno.kefubao.activity.my;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TimePicker;

import com.elterel.base.Dictitem;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.DateUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.base.view.FormEditView;
import com.garteno.kefubao.R;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.dialog.SingleChoiceDialog;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.req.OprCustWorkTimes;
import com.garteno.kefubao.meta.req.QueryCustWorkTimes;
import com.garteno.kefubao.meta.resp.QueryCustWorkTimesResp;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class WorkTimeActivity extends BaseActivity implements View.OnClickListener {
    private FormEditView mFevOnline;
    private FormEditView mFevStarttime;
    private FormEditView mFevEndtime;
    /**
     * Flags passed to `showDate` so the shared time-picker listener knows which field it is
     * setting.
     */
    private final int START = 0;
    private final int END = 1;
    /**
     * Holds the chosen time as "HH:mm", or "" when nothing is chosen; `doSubmit` refuses to send
     * while either is empty.
     */
    private String mStartTime = "";
    private String mEndTime = "";
    /**
     * Stays null until the query succeeds; `doSubmit` checks for null before reading the time id
     * from it.
     */
    private QueryCustWorkTimesResp.Response_Body mWorkTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_time);
        initView();

        // Any toolbar menu item triggers the save; returning false leaves the click unconsumed.
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                doSubmit();//保存
                return false;
            }
        });
        // Runs after `initView` so the callback can write into views that already exist.
        doQueryCustWorkTimes();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mFevOnline = (FormEditView) findViewById(R.id.fev_online);
        mFevStarttime = (FormEditView) findViewById(R.id.fev_start_time);
        mFevEndtime = (FormEditView) findViewById(R.id.fev_end_time);
        // Seeds the status tag with "0" so a save made before the query returns still sends a
        // status value, the auto code.
        mFevOnline.setTag("0");// 查询返回前按自动提交
        mFevOnline.setOnClickListener(this);
        mFevStarttime.setOnClickListener(this);
        mFevEndtime.setOnClickListener(this);
    }


    /**
     * 客服工作时间查询
     */
    public void doQueryCustWorkTimes() {
        final QueryCustWorkTimes queryCustWorkTimesReq = new QueryCustWorkTimes();
        queryCustWorkTimesReq.setBizcustid(AppSession.getUserid());
        doRequest(queryCustWorkTimesReq, new QueryCustWorkTimesCallback(this));
    }

    /**
     * 查询工作时间回调
     */
    private class QueryCustWorkTimesCallback extends ApiCallback<QueryCustWorkTimesResp> {

        public QueryCustWorkTimesCallback(Context activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            QueryCustWorkTimesResp resp = (QueryCustWorkTimesResp) response.body();
            mWorkTimes = resp.getResponsebody();

            // Only the first entry of the time list is shown; `doSubmit` reuses that same entry's
            // time id to modify it.
            if (!mWorkTimes.getTimelist().isEmpty()) {
                QueryCustWorkTimesResp.Response_Body.Timelist timeItem = mWorkTimes.getTimelist().get(0);
                mFevStarttime.setText(timeItem.getStarttime());
                mFevEndtime.setText(timeItem.getEndtime());
                mStartTime = timeItem.getStarttime();
                mEndTime = timeItem.getEndtime();
            }
            // Resets to the auto code first, then overrides it for "1" or "2"; any other returned
            // value leaves the status as auto.
            mFevOnline.setText("自动");
            mFevOnline.setTag("0");
            if ("1".equals(mWorkTimes.getOnline())) {
                mFevOnline.setText("在线");
                mFevOnline.setTag("1");
            } else if ("2".equals(mWorkTimes.getOnline())) {
                mFevOnline.setText("离线");
                mFevOnline.setTag("2");
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_activity, menu);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fev_online:
                showOnlineStatusDialog();
                break;
            case R.id.fev_start_time:
                showDate(START);
                break;
            case R.id.fev_end_time:
                showDate(END);
                break;
            default:
                break;
        }
    }

    /**
     * 客服状态弹出框
     */
    private void showOnlineStatusDialog() {
        // These codes match the tags set in the query callback, and the chosen code becomes the
        // `online` value on save.
        final List<Dictitem> dicts = new ArrayList<>();
        dicts.add(new Dictitem("0", "自动"));
        dicts.add(new Dictitem("1", "在线"));
        dicts.add(new Dictitem("2", "离线"));
        new SingleChoiceDialog(this, "状态", dicts, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mFevOnline.setText(dicts.get(position).getItemname());
                mFevOnline.setTag(dicts.get(position).getItemcode());
            }
        });
    }

    /**
     * 时间对话框
     *
     * @param flag 0-开始时间，1-结束时间
     */
    private void showDate(final int flag) {
        // Hides the soft keyboard so it does not sit over the time picker.
        hideSoftInput();
        // The picker opens at 00:00 in 24-hour mode, whatever time is already chosen.
        TimePickerDialog timeDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // 将选中的时间格式化为 HH:mm
                String hourOfDayStr;
                // Zero-pads hour and minute so the string always has the "HH:mm" shape; for
                // example, 9 and 5 become "09:05".
                if (hourOfDay < 10) {
                    hourOfDayStr = "0" + hourOfDay;
                } else {
                    hourOfDayStr = String.valueOf(hourOfDay);
                }
                String minuteStr;
                if (minute < 10) {
                    minuteStr = "0" + minute;
                } else {
                    minuteStr = String.valueOf(minute);
                }
                String dateDesc = hourOfDayStr + ":" + minuteStr;

                // Choosing a new start always clears any chosen end, so the end must be picked
                // again after the start.
                if (flag == START) {
                    mStartTime = dateDesc;
                    mFevStarttime.setText(mStartTime);
                    if (StringUtil.isNotEmpty(mEndTime)) {
                        mEndTime = "";
                        mFevEndtime.setText(getString(R.string.prompt_activity_end_time));
                    } else {
                        CustomToast.shortShow("请选择结束时间");
                    }
                } else {
                    mEndTime = dateDesc;
                    // The end is checked against the start with the "HH:mm" pattern; for example,
                    // start "10:00" and end "09:30" fails, and the end is cleared back to the
                    // prompt text.
                    if (!DateUtil.isBefore(mStartTime, mEndTime, "HH:mm")) {
                        CustomToast.shortShow("开始时间不能晚于结束时间");
                        mEndTime = "";
                        mFevEndtime.setText(getString(R.string.prompt_activity_end_time));
                    } else {
                        mFevEndtime.setText(mEndTime);
                    }
                }
            }
        }, 0, 0, true);
        timeDialog.show();
    }

    /**
     * 提交表单
     */
    private void doSubmit() {
        // Validates in order: start first, then end, and stops at the first missing one.
        if (StringUtil.isEmpty(mStartTime)) {
            CustomToast.shortShow("请选择开始时间");
            return;
        }
        if (StringUtil.isEmpty(mEndTime)) {
            CustomToast.shortShow("请选择结束时间");
            return;
        }
        OprCustWorkTimes oprCustWorkTimesReq = new OprCustWorkTimes();
        oprCustWorkTimesReq.setBizcustid(AppSession.getUserid());
        // Sends the first entry's time id only when the query returned at least one entry, which
        // decides between "ins" and "mod" below.
        if (mWorkTimes != null && !mWorkTimes.getTimelist().isEmpty()) {
            oprCustWorkTimesReq.setTimeid(mWorkTimes.getTimelist().get(0).getTimeid());
        }
        oprCustWorkTimesReq.setStarttime(mStartTime);
        oprCustWorkTimesReq.setEndtime(mEndTime);
        // Sends the tag set by the query callback or the status dialog, read as its string form.
        oprCustWorkTimesReq.setOnline(String.valueOf(mFevOnline.getTag()));//0-自动，1-在线，2-离线
        // The action is decided from the timeid actually set on the request, not from whether
        // mWorkTimes exists.
        if (StringUtil.isEmpty(oprCustWorkTimesReq.getTimeid())) {
            oprCustWorkTimesReq.setAction("ins");
        } else {
            oprCustWorkTimesReq.setAction("mod");
        }
        doRequest(oprCustWorkTimesReq, new OprCustWorkTimesCallback(this));
    }

    /**
     * 设置工作时间回调
     */
    private class OprCustWorkTimesCallback extends ApiCallback<String> {

        public OprCustWorkTimesCallback(Context activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);

            // Success closes the screen; there is no separate reload of the saved data here.
            CustomToast.shortShow("设置成功");
            finish();
        }
    }

}

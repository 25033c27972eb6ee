/*
 * Lets the user set a daily practice reminder as an HH:mm time, schedules it as a JPush local
 * notification, and shows a stored day count. The text in mTime is the shared value. It starts
 * from the stored "mTime" preference or the current time, the picker rewrites it together with the
 * preference, and the push button parses it back to schedule notification 11111. The switch shows
 * or hides the picker area, and turning it off removes both the preference and that notification.
 * The "Days" preference is spread over three digit views in a font loaded from assets.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.util.FormatUtil;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TimeActivity extends BaseActivity {
    private ImageView mLeft;
    private TextView mTitle;
    private TimePicker mTimePicker;
    private Switch mSwitch;
    private TextView mTime;
    private TextView mDay1;
    private TextView mDay3;
    private TextView mDay2;
    private TextView mPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time);
        mLeft = (ImageView) findViewById(R.id.ivCommonTitleBack);
        mTitle = (TextView) findViewById(R.id.tvCommonTitle);
        mTitle.setText("时间提醒");
        mTitle.setVisibility(View.VISIBLE);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeActivity.this.finish();
            }
        });
        mTimePicker = (TimePicker) findViewById(R.id.timepicker);
        mSwitch = (Switch) findViewById(R.id.btn);
        mTime = (TextView) findViewById(R.id.tiem);
        // HH:mm gives a two-digit hour and minute, the same shape the picker writes and the push
        // button parses.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        // With no reminder stored the current time is shown; a stored one turns the switch on.
        if (SPUtils.getString("mTime", "").equals("")) {
            mTime.setText(str);
        } else {
            mSwitch.setChecked(true);
            findViewById(R.id.layout).setVisibility(View.VISIBLE);
            mTimePicker.setVisibility(View.VISIBLE);
            mTime.setText(SPUtils.getString("mTime"));
        }

        // The picker changes only hour and minute; the push button schedules the time shown (picked,
        // saved or, untouched, the current one) at its next coming, today or tomorrow.
        final Calendar calendar = Calendar.getInstance();
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                String min = String.valueOf(minute);
                String hour = String.valueOf(hourOfDay);
                // These sets are overwritten when the push button resets the calendar to now, so
                // only the text written below carries the choice.
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                // Padding keeps the HH:mm layout that the push button's substring parsing relies
                // on: hour 7, minute 5 becomes 07:05.
                if (min.length() == 1) {
                    min = "0" + min;
                }
                if (hour.length() == 1) {
                    hour = "0" + hour;
                }
                // The choice is saved at once, before the push button is pressed.
                SPUtils.put("mTime", hour + ":" + min);
                mTime.setText("" + hour + ":" + min);
            }
        });

        // Switching off also clears "mTime" and removes the scheduled notification.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on only reveals the picker; nothing is scheduled until the
                // push button is pressed.
                if (isChecked) {
                    findViewById(R.id.layout).setVisibility(View.VISIBLE);
                    mTimePicker.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.layout).setVisibility(View.GONE);
                    mTimePicker.setVisibility(View.GONE);
                    SPUtils.remove("mTime");
                    // 11111 matches the id the push button gives its notification, so this removal
                    // targets the scheduled reminder.
                    JPushInterface.removeLocalNotification(getApplicationContext(), 11111);
                }
            }
        });
        mDay1 = (TextView) findViewById(R.id.tex2);
        mDay2 = (TextView) findViewById(R.id.tex3);
        mDay3 = (TextView) findViewById(R.id.tex4);
        Typeface customFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/ft78.ttf");
        mDay1.setTypeface(customFont);
        mDay2.setTypeface(customFont);
        mDay3.setTypeface(customFont);
        // The day count is split into three digit views, left-padded with zeros: "7" shows 0 0 7
        // and "42" shows 0 4 2. A longer string shows only its first three characters, so "1234"
        // shows 1 2 3. An empty string leaves the views as laid out.
        String days = SPUtils.getString("Days");
        if (days.length() > 0) {
            if (days.length() == 1) {
                mDay1.setText("0");
                mDay2.setText("0");
                mDay3.setText(days);
            } else if (days.length() == 2) {
                mDay1.setText("0");
                mDay2.setText(days.substring(0, 1));
                mDay3.setText(days.substring(1, 2));
            } else {
                mDay1.setText(days.substring(0, 1));
                mDay2.setText(days.substring(1, 2));
                mDay3.setText(days.substring(2, 3));
            }
        }

        mPush = (TextView) findViewById(R.id.shed);

        mPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting from now keeps today's date and the current seconds and milliseconds;
                // only hour and minute are replaced, parsed from characters 0-1 and from 3 onward
                // of the HH:mm text.
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mTime.getText().toString().substring(0, 2)));
                calendar.set(Calendar.MINUTE, Integer.parseInt(mTime.getText().toString().substring(3)));
                // A time at or before now moves to tomorrow. At 21:30:15, picking 08:00 gives
                // today 08:00:15, which has passed, so tomorrow 08:00:15 is scheduled. Picking the
                // current minute also lands on tomorrow, because the copied seconds are no later
                // than the clock reading taken here.
                if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 1);
                }
                // Saving here keeps the preference matched to the scheduled time even when the
                // picker was never touched.
                SPUtils.put("mTime", mTime.getText().toString());
                Log.d("sssssssssssssssss", "" + FormatUtil.formatDateTimeYMDHI(calendar.getTimeInMillis()));
                // Uses builder 0 and the fixed id 11111; the extras carry a single name entry as a
                // JSON string.
                JPushLocalNotification ln = new JPushLocalNotification();
                ln.setBuilderId(0);
                ln.setContent("亲，做题时间到了哟，记得每天坚持练习！");
                ln.setTitle("通知");
                ln.setNotificationId(11111);
                ln.setBroadcastTime(calendar.getTimeInMillis());
                Map<String, Object> map = new HashMap<>();
                map.put("name", "jpush");
                JSONObject json = new JSONObject(map);
                ln.setExtras(json.toString());
                JPushInterface.addLocalNotification(getApplicationContext(), ln);
                showToast("设定成功");
            }
        });

    }
}

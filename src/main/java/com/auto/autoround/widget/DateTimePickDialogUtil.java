/*
 * Shows an AlertDialog holding a DatePicker and, on confirm, writes the chosen year to a TextView.
 * dateTimePickDialog inflates the picker layout, init seeds it from initEndDateTime (a "Y年M月D日"
 * string, or today when null or empty), and this class listens for picker changes, so
 * onDateChanged recomputes end_time and retitles the dialog. sdf uses "yyyy年", so the title and
 * written text carry only the year.
 */
package com.auto.autoround.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.auto.autoround.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选择对话框类
 */
@SuppressLint("SimpleDateFormat") 
public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener
{
	private Activity activity;
	private String initEndDateTime;// 初始化结束时间
	private DatePicker end_date;
	private String end_time;
	private SimpleDateFormat	sdf;
	/**
	 * onDateChanged uses ad and end_date, so dateTimePickDialog must set both before any change is
	 * handled.
	 */
	private AlertDialog			ad;

	public DateTimePickDialogUtil(Activity activity, String initEndDateTime)
	{
		this.activity = activity;
		this.initEndDateTime = initEndDateTime;
		sdf = new SimpleDateFormat("yyyy年");
	}

	public void init(DatePicker end_date)
	{
		Calendar calendars = Calendar.getInstance();
		if (initEndDateTime == null || "".equals(initEndDateTime))
		{
			// Calendar.MONTH is 0-based, the stored string is parsed as 1-based
			initEndDateTime = calendars.get(Calendar.YEAR) + "年"
					+ (calendars.get(Calendar.MONTH) + 1) + "月"
					+ calendars.get(Calendar.DAY_OF_MONTH) + "日" + " ";
		} else
		{
			// Input must hold 年, 月 and 日 with integers between them; otherwise an empty piece
			// reaches Integer.valueOf and throws NumberFormatException.
			calendars = getCalendarByInitData(initEndDateTime);
		}
		end_date
				.init(calendars.get(Calendar.YEAR),
						calendars.get(Calendar.MONTH),
						calendars.get(Calendar.DAY_OF_MONTH),
						DateTimePickDialogUtil.this);
		// Holds only the year text, per sdf's pattern.
		end_time = sdf.format(calendars.getTime());
	}

	public AlertDialog dateTimePickDialog(final TextView inputDate )
	{
		LinearLayout dateTimeLayout = (LinearLayout) activity
				.getLayoutInflater().inflate(R.layout.common_datetime, null);
		end_date = (DatePicker) dateTimeLayout.findViewById(R.id.end_date);
		init(end_date);

		ad = new AlertDialog.Builder(activity).setTitle(end_time)
				.setView(dateTimeLayout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int whichButton)
					{
						inputDate.setText(end_time);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
					}
				}).show();
		// onDateChanged ignores its arguments and reads the picker, so this call sets the title
		// from the picker's current date right after show().
		onDateChanged(null, 0, 0, 0);
		return ad;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth)
	{
		Calendar calendars = Calendar.getInstance();
		calendars.set(end_date.getYear(), end_date.getMonth(),
				end_date.getDayOfMonth());
		end_time = sdf.format(calendars.getTime());
		ad.setTitle(end_time);
	}

	/**
	 * 实现将初始化日期的字符串转换为Calendar对象，供DatePicker控件初始化设定当前日期
	 *
	 * @param initDateTime
	 *            初始日期时间值 字符串型
	 * @return Calendar
	 */
	private Calendar getCalendarByInitData(String initDateTime)
	{
		Calendar calendar = Calendar.getInstance();

		// 将初始日期字符串拆分成年 月 日
		String date = splitString(initDateTime, "日", "index", "front"); // 日期

		String yearStr = splitString(date, "年", "index", "front"); // 年份
		String monthAndDay = splitString(date, "年", "index", "back");

		String monthStr = splitString(monthAndDay, "月", "index", "front"); // 月份
		String dayStr = splitString(monthAndDay, "月", "index", "back"); // 日

		int currentYear = Integer.valueOf(yearStr.trim()).intValue();
		int currentMonth = Integer.valueOf(monthStr.trim()).intValue() - 1;
		int currentDay = Integer.valueOf(dayStr.trim()).intValue();
		
		calendar.set(currentYear, currentMonth, currentDay);
		return calendar;
	}

	/**
	 * 截取子串
	 *
	 * @param srcStr
	 *            源串
	 * @param pattern
	 *            匹配模式
	 * @param indexOrLast
	 * @param frontOrBack
	 * @return
	 */
	public static String splitString(String srcStr, String pattern,
			String indexOrLast, String frontOrBack)
	{
		// Absent patterns yield "" in both directions; "back" skips only loc+1, so it expects a
		// one-character pattern, e.g. ("a年b", "年", "index", "back") gives "b". Any value other
		// than "index" uses the last occurrence, and any other than "front" takes the part after
		// it.
		String result = "";
		int loc = -1;
		if (indexOrLast.equalsIgnoreCase("index"))
		{
			loc = srcStr.indexOf(pattern); // 取得字符串第一次出现的位置
		} else
		{
			loc = srcStr.lastIndexOf(pattern); // 最后一个匹配串的位置
		}
		if (frontOrBack.equalsIgnoreCase("front"))
		{
			if (loc != -1)
				result = srcStr.substring(0, loc); // 截取子串
		} else
		{
			if (loc != -1)
				result = srcStr.substring(loc + 1, srcStr.length()); // 截取子串
		}
		return result;
	}
}

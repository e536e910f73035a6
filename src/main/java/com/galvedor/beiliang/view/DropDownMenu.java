/*
 * Horizontal menu bar: each entry is an inflated item that, when tapped, slides an orange
 * underline to it and opens any popup list it has below the bar. Entries come either from JSON,
 * where each object has a name and a values array, or from plain labels whose popups list nothing.
 * Picks are kept in valueMap, keyed by entry name, and the whole map is reported to the
 * OnSelectListener on each pick or unpick. The underline position is advanced by a runnable on a
 * handler bound to Util.thread's looper and is read by onDraw.
 */
package com.galvedor.beiliang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvedor.beiliang.R;
import com.galvedor.libs.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DropDownMenu extends LinearLayout {
	private Context context;
	private Map<String, String> valueMap;
	private OnSelectListener menuSelectListener;
	/**
	 * Child index of the underlined entry, taken from the tapped entry's score tag.
	 */
	private int currentSelect;
	/**
	 * Next index handed out by addData(String); the JSON path uses the array position instead.
	 */
	private int score;
	private int barHeight;
	private LinearLayout.LayoutParams layoutParams;
	private LinearLayout.LayoutParams popLayoutParam;
	private Map<String, DropDownMenuScrollView> mapDropDownMenuScrollView;
	private Map<String, View> kindView;
	/**
	 * Underline x in pixels, written on the handler thread; 0 means not yet placed, so onDraw
	 * measures it from the selected entry.
	 */
	private volatile int BarLeft;
	/**
	 * Pixels per millisecond: 100 dp over 200 ms, so at 2 px per dp this is 200 / 200 = 1 px per
	 * ms.
	 */
	private float speed;
	private int BarDisLeft;
	private Handler noUiHandler;
	private boolean isAnimation = false;
	private int startLeft;
	private long startTime;
	private double totalTime;

	public void setOnSelectListener(OnSelectListener menuSelectListener) {
		this.menuSelectListener = menuSelectListener;
	}

	public interface OnSelectListener {

		public void onSelect(Map<String, String> map);

		public void onUnSelect(Map<String, String> map);
	}

	public DropDownMenu(Context context) {
		super(context);
		init(context);
	}

	public DropDownMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		this.currentSelect = 0;
		this.valueMap = new HashMap<String, String>();
		this.mapDropDownMenuScrollView = new HashMap<String, DropDownMenuScrollView>();
		this.kindView = new HashMap<String, View>();
		this.score = 0;
		this.barHeight = (int) Util.dp2px(4);
		this.speed = Util.dp2px(100) / 200;
		this.layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
		this.popLayoutParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Placeholder entries so the layout editor preview shows a filled bar.
		if (isInEditMode()) {
			addData("全部");
			addData("种类");
			addData("类型");
		}
		// Lets onDraw run for this layout so the underline and bottom line are painted.
		setWillNotDraw(false);
		// initAnimation posts to this handler, so Util.thread must exist before the first tap.
		if (Util.thread != null) {
			this.noUiHandler = new Handler(Util.thread.getLooper());
		}
	}

	/**
	 * Expects a JSON array of objects; each object's position becomes its score, i.e. the index
	 * used to find it among the children.
	 */
	public void addJSONData(String jsonstr) throws JSONException {
		JSONTokener jsonTokener = new JSONTokener(jsonstr);
		JSONArray jobj = (JSONArray) jsonTokener.nextValue();
		for (int i = 0; i < jobj.length(); i++) {
			addData((JSONObject) jobj.get(i), i);
		}
	}

	public void addData(JSONObject jobj, int score) throws JSONException {
		final String name = jobj.getString("name");
		// An entry with a known name keeps its view and gets a fresh popup built from the new
		// values.
		if (kindView.get(name) != null) {
			kindView.get(name).setTag(R.id.dropdown_popwin, getPopWin(kindView.get(name), jobj));
			kindView.get(name).setTag(R.id.dropdown_popwin, getPopWin(kindView.get(name), jobj));
		} else {
			final View addView = inflate(context, R.layout.dropdown_menuitem, null);
			final TextView textView = (TextView) addView.findViewById(R.id.text);
			textView.setText(jobj.getString("name"));
			addView.setTag(R.id.dropdown_score, score);
			JSONArray values = (JSONArray) jobj.get("values");
			// With an empty values array no popup tag is set, so a tap only moves the underline.
			if (values.length() > 0) {
				PopupWindow pop = getPopWin(addView, jobj);
				addView.setTag(R.id.dropdown_popwin, pop);
			}
			addView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// The score tag gives the entry's index, which currentSelect uses to pick the
					// child to underline.
					int score = Integer.valueOf(view.getTag(R.id.dropdown_score).toString());
					currentSelect = score;
					isAnimation = true;
					ImageView img = (ImageView) view.findViewById(R.id.img);
					initAnimation((ViewGroup) view);
					PopupWindow pop = (PopupWindow) view.getTag(R.id.dropdown_popwin);
					if (pop != null) {
						img.setImageResource(R.drawable.chevron_up);
						textView.setTextColor(0xffff4400);
						pop.showAsDropDown(DropDownMenu.this);
					}
				}
			});
			addView.setLayoutParams(layoutParams);
			addView(addView);
			kindView.put(name, addView);
		}
	}

	/**
	 * Builds a full-width, 200 dp tall popup holding a scroll list of the values and registers
	 * that list under the entry name, which lets the "全部" entry reach the other lists.
	 */
	public PopupWindow getPopWin(final View parentView, JSONObject jobj) throws JSONException {
		final DropDownMenuScrollView extralView = new DropDownMenuScrollView(this.context);
		final PopupWindow pop = new PopupWindow(extralView, ViewGroup.LayoutParams.FILL_PARENT, (int) Util.dp2px(200), false);
		final String name = jobj.getString("name");
		extralView.setOnMenuSelectListener(new OnMenuSelect() {

			@Override
			public void onSelect(Map<String, String> map) {
			}

			@Override
			public void onSelect(String value) {
				// A pick in the "全部" entry first blanks every stored choice and clears the row
				// marks in every other entry's list; its own list is skipped.
				if (name.equals("全部")) {
					Set<String> set = valueMap.keySet();
					Iterator<String> iter = set.iterator();
					while (iter.hasNext()) {
						String name = iter.next();
						valueMap.put(name, "");
					}
					Set<String> setMenu = mapDropDownMenuScrollView.keySet();
					Iterator<String> iterMenu = setMenu.iterator();
					while (iterMenu.hasNext()) {
						String nameMenu = iterMenu.next();
						if (!nameMenu.equals(name)) {
							DropDownMenuScrollView dms = mapDropDownMenuScrollView.get(nameMenu);
							LinearLayout lay = dms.getChildLayout();
							for (int m = 0; m < lay.getChildCount(); m++) {
								View vtm = lay.getChildAt(m);
								TextView textView = (TextView) vtm.findViewById(R.id.text);
								ImageView imageView = (ImageView) vtm.findViewById(R.id.img);
								imageView.setVisibility(View.INVISIBLE);
								textView.setTextColor(0xff444444);
							}
						}
					}
				}
				// Entries that have never been picked are absent from the map; unpicked ones hold
				// an empty string.
				valueMap.put(name, value);
				if (menuSelectListener != null) {
					menuSelectListener.onSelect(valueMap);
				}
				pop.dismiss();
			}

			@Override
			public void onUnSelect(String value) {
				// Unpicking stores an empty string and still reports through onSelect, with the
				// whole map.
				valueMap.put(name, "");
				if (menuSelectListener != null) {
					menuSelectListener.onSelect(valueMap);
				}
				pop.dismiss();
			}

		});
		JSONArray values = (JSONArray) jobj.get("values");
		HashMap<String, String> map = new HashMap<String, String>();
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>(values.length());
		// For each element, each key becomes a row's text and its value is the value reported when
		// that row is picked.
		for (int i = 0; i < values.length(); i++) {
			JSONObject obj = (JSONObject) values.get(i);
			Iterator<String> it = obj.keys();
			while (it.hasNext()) {
				map = new HashMap<String, String>();
				String varietyId = it.next();
				String varietyName = obj.getString(varietyId);
				map.put(varietyId, varietyName);
			}
			list.add(map);
		}
		extralView.setData(list);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				ImageView img = (ImageView) parentView.findViewById(R.id.img);
				img.setImageResource(R.drawable.chevron_down);
				TextView textView = (TextView) parentView.findViewById(R.id.text);
				textView.setTextColor(0xff444444);
			}
		});
		// A background drawable with outside-touchable set lets a touch outside the popup dismiss
		// it; focusable lets it take key events such as back.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		mapDropDownMenuScrollView.put(name, extralView);
		return pop;
	}

	/**
	 * Adds an entry whose popup list is empty and whose listener ignores picks; its score is the
	 * running counter, incremented afterwards.
	 */
	public void addData(String data) {
		final View addView = inflate(context, R.layout.dropdown_menuitem, null);
		final TextView textView = (TextView) addView.findViewById(R.id.text);
		textView.setText(data);
		addView.setTag(R.id.dropdown_score, score);
		PopupWindow pop = getPopWin(addView);
		addView.setTag(R.id.dropdown_popwin, pop);
		addView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				int score = Integer.valueOf(view.getTag(R.id.dropdown_score).toString());
				currentSelect = score;
				isAnimation = true;
				ImageView img = (ImageView) view.findViewById(R.id.img);
				img.setImageResource(R.drawable.chevron_up);
				textView.setTextColor(0xffff4400);
				initAnimation((ViewGroup) view);
				PopupWindow pop = (PopupWindow) view.getTag(R.id.dropdown_popwin);
				// Every entry added here has a popup tag, so no null check is needed before
				// showing it.
				pop.showAsDropDown(DropDownMenu.this);
			}
		});
		addView.setLayoutParams(layoutParams);
		addView(addView);
		score++;
	}

	public PopupWindow getPopWin(final View parentView) {
		final DropDownMenuScrollView extralView = new DropDownMenuScrollView(this.context);
		extralView.setOnMenuSelectListener(new OnMenuSelect() {

			@Override
			public void onSelect(Map<String, String> map) {

			}

			@Override
			public void onSelect(String value) {

			}

			@Override
			public void onUnSelect(String value) {

			}
		});
		final PopupWindow pop = new PopupWindow(extralView, ViewGroup.LayoutParams.FILL_PARENT, (int) Util.dp2px(200), false);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				ImageView img = (ImageView) parentView.findViewById(R.id.img);
				img.setImageResource(R.drawable.chevron_down);
				TextView textView = (TextView) parentView.findViewById(R.id.text);
				textView.setTextColor(0xff444444);
			}
		});
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		return pop;
	}

	/**
	 * The target x is the entry's left plus its first child's left, i.e. where the label starts in
	 * bar coordinates. The duration is distance divided by speed, capped at 300 ms: 450 px at 1 px
	 * per ms gives 450, cut to 300.
	 */
	private void initAnimation(ViewGroup v) {
		int x = v.getLeft();
		x += v.getChildAt(0).getLeft();
		synchronized (this) {
			BarDisLeft = x;
			startLeft = BarLeft;
			startTime = System.currentTimeMillis();
			this.totalTime = Math.abs((BarDisLeft - startLeft) / speed);
			this.totalTime = (totalTime > 300 ? 300 : totalTime);
		}

		noUiHandler.post(AnimationRunable);
	}

	private Runnable AnimationRunable = new Runnable() {
		@Override
		public void run() {
			synchronized (DropDownMenu.this) {
				// rate is elapsed time as a fraction of totalTime; moving from 100 to 300 at rate
				// 0.5 puts the bar at 200.
				double rate = (System.currentTimeMillis() - startTime) / DropDownMenu.this.totalTime;
				if (rate >= 1) {
					// At or past the end the bar snaps to the exact target and the runnable is not
					// posted again.
					BarLeft = BarDisLeft;
					postInvalidate();
					noUiHandler.removeCallbacksAndMessages(this);
					isAnimation = false;
				} else {
					BarLeft = (int) (startLeft + (BarDisLeft - startLeft) * rate);
					System.out.println(BarLeft + " " + rate);
					postInvalidate();
					noUiHandler.removeCallbacksAndMessages(this);
					// Reposts itself about every 20 ms until rate reaches 1.
					noUiHandler.postDelayed(this, 20);
				}
			}
		}
	};

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint p = new Paint();
		p.setColor(0xffff4400);
		// An index with no matching child gives null, and then no underline is drawn.
		ViewGroup v = (ViewGroup) getChildAt(this.currentSelect);
		if (v != null) {
			// BarLeft of 0 means the underline has not been placed yet: the selected entry's label
			// start is measured once and stored, so the first animation starts from there.
			if (BarLeft != 0) {
				int x = BarLeft;
				int width = 0;
				for (int i = 0; i < v.getChildCount(); i++) {
					width += v.getChildAt(i).getWidth();
				}
				// The underline runs from barHeight left of x to x plus the summed widths of the
				// entry's children, barHeight tall at the bottom edge.
				canvas.drawRect(x - barHeight, getHeight() - barHeight, x + width, getHeight(), p);
			} else {
				int x = v.getLeft();
				x += v.getChildAt(0).getLeft();
				int width = 0;
				for (int i = 0; i < v.getChildCount(); i++) {
					width += v.getChildAt(i).getWidth();
				}
				BarLeft = x;
				canvas.drawRect(x - barHeight, getHeight() - barHeight, x + width, getHeight(), p);
			}
		}
		p.setColor(0xffcccccc);
		// A one-pixel grey line along the whole bottom edge, drawn after the underline.
		canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), p);
	}
}

/*
 * Builds a two-level category menu from a JSON string and, when an entry is tapped, opens a
 * TradeCenterFragment filtered by that entry. The JSON is set through setVarietyString before the
 * view is created and saved in onSaveInstanceState. onCreateView reads the saved copy back only
 * when the field is still null. It then turns each array element into one group and its children,
 * keeping names and ids in parallel lists so the click handler can map list positions back to ids.
 */
package com.galvedor.fragments.homepage;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvedor.R;
import com.galvedor.base.BaseFragment;
import com.galvedor.gateway.client.dto.VarietyMobileDTO;
import com.galvedor.util.ExpandableAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MenuRightFragment extends	BaseFragment {

	/**
	 * Raw JSON array; each element is read for a parentVariety object and a childVarietys array.
	 */
	private String varietyString;
	
	public String getVarietyString() {
		return varietyString;
	}

	public void setVarietyString(String varietyString) {
		this.varietyString = varietyString;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("varietyString", varietyString);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.right_menu, container, false);
		final List<String> groupArray = new ArrayList<String>();
		final List<String> groupId = new ArrayList<String>();
		final List<List<String>> childArray = new ArrayList<List<String>>();
		final List<List<String>> childId = new ArrayList<List<String>>();
		// A value set through the setter wins over the saved copy.
		if (varietyString == null && savedInstanceState != null) {
			varietyString = savedInstanceState.getString("varietyString");
		}
		List<JSONObject> t = JSON.parseObject(varietyString, List.class);
		// Each element yields index-aligned entries groupArray[g], groupId[g], childArray[g] and
		// childId[g]. For a parent A (id 7) with children B (8) and C (9), childArray gets
		// [placeholder, B, C] and childId gets [placeholder id, 8, 9].
		for (JSONObject item : t) {
			Map<JSONObject, JSONObject> m = JSON.parseObject(JSON.toJSONString(item), Map.class);
			VarietyMobileDTO p = JSON.parseObject(JSON.toJSONString(m.get("parentVariety")),
					VarietyMobileDTO.class);
			groupArray.add(p.getVarietyName());
			groupId.add(p.getVarietyId());
			List<JSONObject> chlist=JSON.parseObject(JSON.toJSONString(m.get("childVarietys")), List.class);
			List<String> tempArray = new ArrayList<String>();
			List<String> temId = new ArrayList<String>();
			// the first child of every group stands for the whole group
			tempArray.add("全部");
			temId.add("1111");
			for (JSONObject ch : chlist) {
				VarietyMobileDTO chdto = JSON.parseObject(JSON.toJSONString(ch),
						VarietyMobileDTO.class);
				tempArray.add(chdto.getVarietyName());
				temId.add(chdto.getVarietyId());
			}
			
			childArray.add(tempArray);
			childId.add(temId);
		}

		ExpandableListView expandableListView = (ExpandableListView) rootView
				.findViewById(R.id.expandableListView);
		ExpandableAdapter adapter = new ExpandableAdapter(super.getActivity(),
				groupArray, childArray);
		expandableListView.setAdapter(adapter);
		expandableListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView expandableListView,
							android.view.View view, int i, int i1, long l) {
						Log.d("i+++",i+"");
						Log.d("i11",i1+"");
						// Child 0 is the placeholder, so it filters by the group id through
						// setBackvarietyType. Any other child filters by its own id through
						// setBackvarietyId; for example, child 2 of the group above selects id 9.
						if(i1==0){
							Log.d("gggg", groupId.get(i).toString());
							TradeCenterFragment t=new TradeCenterFragment();
							t.setBackvarietyType(groupId.get(i));
							mainActivity.changeToFragment(t.setMain(mainActivity));
						}
						else{
							Log.d("cccc", childId.get(i).get(i1).toString());
							TradeCenterFragment t=new TradeCenterFragment();
							t.setBackvarietyId(childId.get(i).get(i1));
							mainActivity.changeToFragment(t.setMain(mainActivity));
							
						}
						// Returning true marks the click as handled.
						return true;
					}
				});
		return rootView;
	}
	
	
}

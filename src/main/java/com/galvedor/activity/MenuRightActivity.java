/*
 * Builds a two-level category menu from a JSON string passed in the intent and returns the chosen
 * category to TradeCenterActivity. onCreate turns each parent variety into a group and its child
 * varieties into that group's rows. Name and id lists are kept in parallel, so adapter positions
 * index straight into the id lists. A tap on a row starts TradeCenterActivity with either the
 * group id or the child id and closes this screen.
 */
package com.galvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvedor.R;
import com.galvedor.activity.homepage.TradeCenterActivity;
import com.galvedor.base.BaseAppActivity;
import com.galvedor.gateway.client.dto.VarietyMobileDTO;
import com.galvedor.util.ExpandableAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MenuRightActivity extends BaseAppActivity {
    @Bind(R.id.expandableListView)
    ExpandableListView expandableListView;

    /**
     * JSON array text from the "bundle" extra. Each element holds a "parentVariety" object and a
     * "childVarietys" array.
     */
    private String varietyString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.right_menu);
        ButterKnife.bind(this);
        final Bundle b=getIntent().getBundleExtra("bundle");
        varietyString=b.getString("varietyString");
        List<String> groupArray = new ArrayList<>();
        List<String> groupId = new ArrayList<>();
        List<List<String>> childArray = new ArrayList<>();
        List<List<String>> childId = new ArrayList<>();

        // Elements are serialized and parsed again through JSON strings, turning fastjson's
        // generic objects into maps and VarietyMobileDTO values.
        List<JSONObject> var = JSON.parseObject(varietyString,List.class);
        for(JSONObject tr:var){
            Map<JSONObject,JSONObject> itemmap=JSON.parseObject(JSON.toJSONString(tr),Map.class);
            VarietyMobileDTO parent=JSON.parseObject(JSON.toJSONString(itemmap.get("parentVariety")),VarietyMobileDTO.class);
            groupArray.add(parent.getVarietyName());
            groupId.add(parent.getVarietyId());
            List<JSONObject> child=JSON.parseObject(JSON.toJSONString(itemmap.get("childVarietys")),List.class);
            List<String> temarray=new ArrayList<>();
            List<String> temId=new ArrayList<>();
            // Every group's rows start with "全部" (all), which shifts the row positions by one.
            // With children A and B the rows are 全部, A, B, and B sits at position 2.
            temarray.add("全部");
            // This id entry keeps temId aligned with temarray. The click handler never reads it,
            // because position 0 takes the group branch.
            temId.add("1111");
            for(JSONObject s:child){
                VarietyMobileDTO par=JSON.parseObject(JSON.toJSONString(s),VarietyMobileDTO.class);

                temarray.add(par.getVarietyName());
                temId.add(par.getVarietyId());
            }
            childArray.add(temarray);
            childId.add(temId);
        }

        // The adapter receives only names, while the ids stay in groupId and childId, which must
        // keep the same order.
        ExpandableAdapter adapter = new ExpandableAdapter(this, groupArray, childArray);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Log.d("i+++",""+groupPosition);
                Log.d("i11",""+childPosition);
                // Row 0 sends the parent's id as "BackvarietyType", and any other row sends that
                // child's id as "BackvarietyId". The receiver can thus tell a whole-group choice
                // from a single variety.
                if(childPosition==0){
                    Log.d("gggg",groupId.get(groupPosition).toString());

                    Bundle b=new Bundle();
                    Intent it=new Intent(MenuRightActivity.this,TradeCenterActivity.class);
                    b.putString("BackvarietyType",groupId.get(groupPosition));
                    it.putExtra("bundle",b);
                    startActivity(it);
                    finish();
                }else{
                    Log.d("cccc",childId.get(groupPosition).get(childPosition).toString());

                    Bundle b=new Bundle();
                    Intent it=new Intent(MenuRightActivity.this,TradeCenterActivity.class);
                    b.putString("BackvarietyId",childId.get(groupPosition).get(childPosition));
                    it.putExtra("bundle",b);
                    startActivity(it);
                    finish();

                }
                // Returning true reports the click as handled.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back returns to TradeCenterActivity without any bundle, so no category choice is passed.
        Intent it=new Intent(MenuRightActivity.this,TradeCenterActivity.class);
        startActivity(it);
        finish();
    }


}

/*
 * Shows a scrolling list of city beans with a character index bar and a search box. Page data from
 * pageDataMaker fills the adapter and a name-to-bean map. Picking a character on CharacterSelView
 * scrolls the list through that map, and the center label shows the picked character while the bar
 * is in use. After each change, the search box text is handed to an optional OnSearchListener; the
 * fragment does not filter the list itself.
 */
package com.fenrivan.beanview.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.adpater.RecyclerAdapter;
import com.fenrivan.beanview.bean.CityBean;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.view.CharacterSelView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CitySelFragment extends BaseFragment implements TextWatcher,
        CharacterSelView.OnCharacterSelListener {

    private CharacterSelView characterSelView;
    private TextView centerShowView;
    /**
     * Keyed by each bean's name and filled in setPageData, then read by onSelect, so it is null
     * until the first page data arrives.
     */
    private Map<String, CityBean> map;
    private RecyclerView recyclerView;
    EditText searchBox;

    @Override
    public void onSelect(char ch) {
        centerShowView.setText(String.valueOf(ch));
        // The up arrow jumps to the top and '#' to the last item; any other character is looked up
        // in map.
        if (ch == '↑') {
            recyclerView.scrollToPosition(0);
        } else if (ch == '#') {
            recyclerView.scrollToPosition(recyclerAdapter.getItemCount() - 1);
        } else {
            // Only a bean whose name equals this one-character string is found; for any other
            // character the list does not move.
            CityBean cityBean = map.get(ch + "");
            if (cityBean != null) {
                moveToPosition(recyclerAdapter.getList().indexOf(cityBean));
            }
        }
    }

    /**
     * Scrolls so that item n ends up at the top of the list where possible.
     */
    private void moveToPosition(int n) {
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        // Items at or above the first visible one, and items below the last visible one, are
        // reached with scrollToPosition, which only brings the item into view.
        if (n <= firstItem) {
            recyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // For a visible item, its child index is its adapter position minus the first visible
            // position. For example, with items 10 to 20 shown and n = 14, child 4 is used, and
            // scrolling by its top offset moves it to the top edge.
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(n);
        }
    }

    @Override
    public void onStateChange(boolean on) {
        if (on) {
            centerShowView.setVisibility(View.VISIBLE);
        } else {
            centerShowView.setVisibility(View.GONE);
        }
    }

    LinearLayoutManager linearLayoutManager;
    RecyclerAdapter recyclerAdapter;

    @Override
    @NonNull
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.fragment_city_sel, container, false);
        searchBox = (EditText) baseView.findViewById(R.id.id_search_box);
        characterSelView = (CharacterSelView) baseView.findViewById(R.id.id_character_sel_view);
        characterSelView.setOnCharacterSelListener(this);
        centerShowView = (TextView) baseView.findViewById(R.id.id_center_show_view);
        searchBox.addTextChangedListener(this);
        linearLayoutManager = new LinearLayoutManager(container.getContext());
        recyclerAdapter = new RecyclerAdapter(this);
        recyclerView = (RecyclerView) baseView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(recyclerAdapter);
        // The adapter needs the bean-view helper built from the maker's binder before getPageData
        // delivers data.
        recyclerAdapter.setBeanViewHelper(BeanViewHelper.fromRaw(getContext(), pageDataMaker.getViewBeanBinder()));
        pageDataMaker.getPageData(this);
        return baseView;
    }

    @Override
    public void setPageData(Object data) {

    }

    @Override
    public void setMoreData(Object moreObj) {

    }

    @Override
    public void setPageData(List<? extends Object> list) {
        // Rebuilt on each full data set; a later bean with the same name as an earlier one
        // replaces it in the map.
        map = new HashMap<>();
        CityBean cityBean;
        for (int i = 0; i < list.size(); i++) {
            // Every item must be a CityBean, or the cast throws.
            cityBean = (CityBean) list.get(i);
            map.put(cityBean.getName(), cityBean);
        }
        recyclerAdapter.replaceData(list);
    }

    @Override
    public void replaceData(List<? extends Object> data, int position) {
        recyclerAdapter.replaceData(data, position);
    }

    @Override
    public void replaceData(List<? extends Object> data, int timeStamp, int position) {
        recyclerAdapter.replaceData(data, timeStamp, position);
    }

    @Override
    public void setMorePageData(List<? extends Object> list) {
        recyclerAdapter.appendData(list);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit sends the full current text, including an empty string once the box is
        // cleared.
        if (onSearchListener != null) {
            onSearchListener.onSearch(s.toString());
        }
    }


    private OnSearchListener onSearchListener;

    public OnSearchListener getOnSearchListener() {
        return onSearchListener;
    }

    public CitySelFragment setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
        return this;
    }

    public interface OnSearchListener {
        public void onSearch(String keywords);
    }

}

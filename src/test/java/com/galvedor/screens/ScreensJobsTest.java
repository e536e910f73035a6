package com.galvedor.screens;

import static com.galvedor.screens.Screens.click;
import static com.galvedor.screens.Screens.rows;
import static com.galvedor.screens.Screens.screen;
import static com.galvedor.screens.Screens.texts;
import static com.galvedor.screens.Screens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galvedor.R;
import com.galvedor.activity.homepage.YiguNewsListActivity;
import com.galvedor.activity.homepage.ListDetailFragment;
import com.galvedor.activity.homepage.TradeCenterActivity;
import com.galvedor.activitys.SealActivity;
import com.galvedor.fragments.NewsDetailFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.gateway.GatewayServer;

/** Jobs G10, G11, G13-G18 against the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {

    @Before
    public void server() {
        GatewayServer.ensureStarted();
    }

    /** G11: 签章资质 shows the status the server keeps; the request goes to the CA stand-in, which refuses it. */
    @Test
    public void g11SealStatusAndRequest() throws Exception {
        Screens.login(Robolectric.buildActivity(Activity.class).setup().get(), "S1008", "guest", "吴访客", "C1005", "guest1000");
        final SealActivity seal = Robolectric.buildActivity(SealActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen(seal).contains("未开通");
            }
        });
        click(seal, "申请开通");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen(seal).contains("开通失败");
            }
        });
        assertTrue(screen(seal), screen(seal).contains("重新申请"));
    }

    /** G13: the news centre's tabs list the stand-in's items of each type; 市场直播 its prices; a row opens the detail. */
    @Test
    public void g13NewsCentreTabsAndDetail() throws Exception {
        final YiguNewsListActivity news = Robolectric.buildActivity(YiguNewsListActivity.class).setup().get();
        final ViewPager pager = (ViewPager) news.findViewById(R.id.viewPager);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(pager.getChildAt(0)).contains("第一视角：东北玉米价格周报第2期");
            }
        });
        assertFalse(texts(pager.getChildAt(0)).toString().contains("行业快报："));
        pager.setCurrentItem(2);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen(news).contains("平舱价");
            }
        });
        pager.setCurrentItem(0);
        ListView rows = ((PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.listView)).getRefreshableView();
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return news.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsDetailFragment;
            }
        });
    }

    /** G14: the trade centre lists the open listings; search, a variety button and the 筛选 menu filter them; a row's detail is saved as a favourite. */
    @Test
    public void g14TradeCentreSearchFilterDetailFavourite() throws Exception {
        Screens.login(Robolectric.buildActivity(Activity.class).setup().get(), "S1002", "indiv", "李个人", "C1002", "indiv1000");
        final TradeCenterActivity centre = Robolectric.buildActivity(TradeCenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView rows = ((PullToRefreshListView) centre.findViewById(R.id.gdlist)).getRefreshableView();
        waitFor(centre, new Callable<Boolean>() {
            public Boolean call() {
                return rows(rows).contains("销售2024年籼稻1200吨") && screen(centre).contains("筛选 >");
            }
        });
        ((EditText) centre.findViewById(R.id.keyWord)).setText("粳稻");
        centre.findViewById(R.id.search).performClick();
        waitFor(centre, new Callable<Boolean>() {
            public Boolean call() {
                return !rows(rows).contains("黄玉米") && rows(rows).contains("销售2025年粳稻2000吨");
            }
        });
        ((EditText) centre.findViewById(R.id.keyWord)).setText("");
        ((LinearLayout) centre.findViewById(R.id.buttonLinearLayout)).getChildAt(0).performClick();
        waitFor(centre, new Callable<Boolean>() {
            public Boolean call() {
                return rows(rows).contains("销售2024年白玉米1500吨") && !rows(rows).contains("粳稻");
            }
        });
        click(centre, "筛选 >");
        waitFor(centre, new Callable<Boolean>() {
            public Boolean call() {
                return centre.findViewById(R.id.expandableListView) != null;
            }
        });
        ExpandableListView menu = (ExpandableListView) centre.findViewById(R.id.expandableListView);
        menu.expandGroup(1);
        menu.performItemClick(menu.getAdapter().getView(4, null, menu), 4, 4);
        waitFor(centre, new Callable<Boolean>() {
            public Boolean call() {
                PullToRefreshListView list = (PullToRefreshListView) centre.findViewById(R.id.gdlist);
                return list != null && rows(list.getRefreshableView()).contains("销售2024年籼稻1200吨")
                        && !rows(list.getRefreshableView()).contains("玉米");
            }
        });
        ListView filtered = ((PullToRefreshListView) centre.findViewById(R.id.gdlist)).getRefreshableView();
        filtered.performItemClick(filtered.getAdapter().getView(1, null, filtered), 1, 1);
        waitFor(centre, new Callable<Boolean>() {
            public Boolean call() {
                return centre.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ListDetailFragment
                        && screen(centre).contains("挂单详情");
            }
        });
        centre.findViewById(R.id.addAttention).performClick();
        waitFor(centre, new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null
                        && screen(centre).contains("已收藏");
            }
        });
    }
}

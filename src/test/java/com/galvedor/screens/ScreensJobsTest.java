/*
 * Robolectric tests that drive the app's screens against the local GatewayServer, one test per
 * job. The jobs are seal status, the news centre, the trade centre, favourites, my trades, the
 * info pages and the five-step individual registration. Each test stores the login it needs with
 * Screens.login and builds its activity. It then uses Screens.waitFor, which idles the main looper
 * until server data appears on screen. Moves between activities go through Screens.next, which
 * checks the intent just started and builds the next activity from it. For that reason the click
 * that starts an activity must come before next is called.
 */
package com.galvedor.screens;

import static com.galvedor.screens.Screens.click;
import static com.galvedor.screens.Screens.rows;
import static com.galvedor.screens.Screens.screen;
import static com.galvedor.screens.Screens.texts;
import static com.galvedor.screens.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galvedor.R;
import com.galvedor.activity.homepage.YiguNewsListActivity;
import com.galvedor.activity.homepage.ListDetailFragment;
import com.galvedor.activity.homepage.TradeCenterActivity;
import com.galvedor.activity.BuildingActivity;
import com.galvedor.activity.HomePageActivity;
import com.galvedor.activity.NewDetailActivity;
import com.galvedor.activity.homepage.FinanceCenterActivity;
import com.galvedor.activity.homepage.LogisticsCenterActivity;
import com.galvedor.activity.myldw.MyCollectionActivity;
import com.galvedor.activity.personal.PersonalFiveActivity;
import com.galvedor.activity.personal.PersonalFourActivity;
import com.galvedor.activity.personal.PersonalOneActivity;
import com.galvedor.activity.personal.PersonalTwoActivity;
import com.galvedor.activitys.PersonThreeActivity;
import com.galvedor.activity.myldw.NewMyGdListActivity;
import com.galvedor.activitys.MainActivity;
import com.galvedor.bottommenu.ListViewItem;
import com.galvedor.activitys.SealActivity;
import com.galvedor.fragments.DeliveryDetailsFragment;
import com.galvedor.fragments.NewsDetailFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import stubs.gateway.GatewayServer;

/** Jobs G10, G11, G13-G18 against the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {

    @Before
    public void server() {
        // Every test reaches the gateway, so it is started before each one.
        GatewayServer.ensureStarted();
    }

    /** G11: 签章资质 from UserHome shows the status the server keeps; the request goes to the CA stand-in, which refuses it. */
    @Test
    public void g11SealStatusAndRequest() throws Exception {
        // The seal status is read for the account stored here.
        Screens.login(Robolectric.buildActivity(Activity.class).setup().get(), "S1008", "guest", "吴访客", "C1005", "guest1000");
        // selectedMenu makes MainActivity open on the 我的粮达网 tab, where the 签章资质 row lives.
        Bundle tab = new Bundle();
        tab.putString("selectedMenu", "我的粮达网");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("bundle", tab)).setup().get();
        waitFor(main, new Callable<Boolean>() {
            public Boolean call() {
                return screen(main).contains("签章资质");
            }
        });
        View row = Screens.find(main.getWindow().getDecorView(), "签章资质");
        // The text's view sits inside the menu row; the loop climbs to the ancestor tagged with a
        // ListViewItem, which is the view that handles the click.
        while (!(row.getTag() instanceof ListViewItem))
            row = (View) row.getParent();
        row.performClick();
        // The row click must have started SealActivity, otherwise next throws.
        final SealActivity seal = Screens.next(main, SealActivity.class);
        // Without an activity argument, a timeout reports the condition instead of the screen
        // texts.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The status the server keeps for this account shows as not opened before any
                // request.
                return screen(seal).contains("未开通");
            }
        });
        // The request is refused, so the screen switches to the failure text.
        click(seal, "申请开通");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen(seal).contains("开通失败");
            }
        });
        // After a failure the button offers to apply again.
        assertTrue(screen(seal), screen(seal).contains("重新申请"));
    }

    /** G13: the news centre (the home page's 物流 tile)'s tabs list the stand-in's items of each type; 市场直播 its prices; a row opens the detail. */
    @Test
    public void g13NewsCentreTabsAndDetail() throws Exception {
        // No login is needed for the news centre.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(main, new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the home page has built its tiles, since the tile is clicked next.
                return main.findViewById(R.id.logisticsCenter) != null;
            }
        });
        main.findViewById(R.id.logisticsCenter).performClick();
        final YiguNewsListActivity news = Screens.next(main, YiguNewsListActivity.class);
        // Each child of the pager is one tab's page.
        final ViewPager pager = (ViewPager) news.findViewById(R.id.viewPager);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The first tab must list an item of its own type; the check below shows it lists
                // none of the other type, so tabs filter by type.
                return texts(pager.getChildAt(0)).contains("第一视角：东北玉米价格周报第2期");
            }
        });
        assertFalse(texts(pager.getChildAt(0)).toString().contains("行业快报："));
        // Index 2 is the third tab, which shows the market prices.
        pager.setCurrentItem(2);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen(news).contains("平舱价");
            }
        });
        pager.setCurrentItem(0);
        ListView rows = ((PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.listView)).getRefreshableView();
        // Clicks adapter position 1 of the first tab's inner list; the detail opens as a
        // NewsDetailFragment in the container, not as a new activity.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return news.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsDetailFragment;
            }
        });
    }

    /** G13: after the device turns, the news centre is made again and its first tab lists its items. */
    @Test
    public void g13NewsCentreAfterRotation() throws Exception {
        // visible() then recreate() destroys the activity and builds it again, as a configuration
        // change would.
        ActivityController<YiguNewsListActivity> controller = Robolectric.buildActivity(YiguNewsListActivity.class).setup().visible();
        controller.recreate();
        // After recreate, get() returns the new instance, so the wait watches the rebuilt screen.
        final YiguNewsListActivity news = controller.get();
        waitFor(news, new Callable<Boolean>() {
            public Boolean call() {
                return screen(news).contains("第一视角：东北玉米价格周报第2期");
            }
        });
    }

    /** G14: the trade centre lists the open listings; search, a variety button and the 筛选 menu filter them; a row's detail is saved as a favourite. */
    @Test
    public void g14TradeCentreSearchFilterDetailFavourite() throws Exception {
        // A login is stored first because a listing is saved as a favourite at the end.
        Screens.login(Robolectric.buildActivity(Activity.class).setup().get(), "S1002", "indiv", "李个人", "C1002", "indiv1000");
        final TradeCenterActivity centre = Robolectric.buildActivity(TradeCenterActivity.class).setup().get();
        // Idles once so the activity's first list request goes out.
        shadowOf(Looper.getMainLooper()).idle();
        final ListView rows = ((PullToRefreshListView) centre.findViewById(R.id.gdlist)).getRefreshableView();
        waitFor(centre, new Callable<Boolean>() {
            public Boolean call() {
                // Waits for both a listing and the 筛选 label before searching.
                return rows(rows).contains("销售2024年籼稻1200吨") && screen(centre).contains("筛选 >");
            }
        });
        ((EditText) centre.findViewById(R.id.keyWord)).setText("粳稻");
        // The search uses the keyword 粳稻, so corn listings must drop out while the 粳稻 listing
        // stays.
        centre.findViewById(R.id.search).performClick();
        waitFor(centre, new Callable<Boolean>() {
            public Boolean call() {
                return !rows(rows).contains("黄玉米") && rows(rows).contains("销售2025年粳稻2000吨");
            }
        });
        ((EditText) centre.findViewById(R.id.keyWord)).setText("");
        ((LinearLayout) centre.findViewById(R.id.buttonLinearLayout)).getChildAt(0).performClick();
        // The keyword was cleared first, so only the first variety button filters here: white corn
        // appears and 粳稻 is gone.
        waitFor(centre, new Callable<Boolean>() {
            public Boolean call() {
                return rows(rows).contains("销售2024年白玉米1500吨") && !rows(rows).contains("粳稻");
            }
        });
        // Opens the filter menu by its label text.
        click(centre, "筛选 >");
        waitFor(centre, new Callable<Boolean>() {
            public Boolean call() {
                return centre.findViewById(R.id.expandableListView) != null;
            }
        });
        ExpandableListView menu = (ExpandableListView) centre.findViewById(R.id.expandableListView);
        // Flat positions count group headers: if group 0 stays collapsed, 0 is group 0, 1 is group
        // 1, and 2 to 4 are group 1's children, so position 4 is its third child.
        menu.expandGroup(1);
        menu.performItemClick(menu.getAdapter().getView(4, null, menu), 4, 4);
        waitFor(centre, new Callable<Boolean>() {
            public Boolean call() {
                // The list is looked up again on each poll because the filter may replace the
                // view.
                PullToRefreshListView list = (PullToRefreshListView) centre.findViewById(R.id.gdlist);
                return list != null && rows(list.getRefreshableView()).contains("销售2024年籼稻1200吨")
                        && !rows(list.getRefreshableView()).contains("玉米");
            }
        });
        // Uses a fresh reference for the same reason, rather than the rows field captured earlier.
        ListView filtered = ((PullToRefreshListView) centre.findViewById(R.id.gdlist)).getRefreshableView();
        filtered.performItemClick(filtered.getAdapter().getView(1, null, filtered), 1, 1);
        waitFor(centre, new Callable<Boolean>() {
            public Boolean call() {
                // The detail opens as a ListDetailFragment in the container with its 挂单详情 title.
                return centre.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ListDetailFragment
                        && screen(centre).contains("挂单详情");
            }
        });
        // Saving shows an alert and changes the label to 已收藏.
        centre.findViewById(R.id.addAttention).performClick();
        waitFor(centre, new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null
                        && screen(centre).contains("已收藏");
            }
        });
    }

    /** G15: the old favourites list shows the staff's saved listings; delete removes one. */
    @Test
    public void g15FavouritesDelete() throws Exception {
        // The favourites listed belong to the account stored here.
        Screens.login(Robolectric.buildActivity(Activity.class).setup().get(), "S1003", "meps", "王采购", "C1003", "meps1000");
        final MyCollectionActivity favourites = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView rows = ((PullToRefreshListView) favourites.findViewById(R.id.listView)).getRefreshableView();
        waitFor(favourites, new Callable<Boolean>() {
            public Boolean call() {
                return rows(rows).contains("销售2025年黄玉米3000吨") && rows(rows).contains("销售2025年粳稻2000吨");
            }
        });
        // Builds row 1 from the adapter and clicks its own delete button.
        View first = rows.getAdapter().getView(1, null, rows);
        first.findViewById(R.id.delMsg).performClick();
        waitFor(favourites, new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
            }
        });
        // Confirms the delete with the dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(favourites, new Callable<Boolean>() {
            public Boolean call() {
                // Only the deleted listing may vanish; the other saved listing must stay.
                return !rows(rows).contains("销售2025年黄玉米3000吨") && rows(rows).contains("销售2025年粳稻2000吨");
            }
        });
    }

    /** G16: my listings and trades (old) by the 状态 filter; 查看详情 shows the trade's deliveries. */
    @Test
    public void g16MyTradesFilterAndDeliveries() throws Exception {
        // The launcher runs first (it sets up the drop-down menus' animation thread).
        Screens.login(Robolectric.buildActivity(MainActivity.class).setup().get(), "S1003", "meps", "王采购", "C1003", "meps1000");
        // Built after the launcher above, as the existing note requires.
        final NewMyGdListActivity mine = Robolectric.buildActivity(NewMyGdListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.listView)).getRefreshableView();
        waitFor(mine, new Callable<Boolean>() {
            public Boolean call() {
                // Waits for a known listing and a finished trade before filtering.
                return rows(rows).contains("销售2025年粳稻2000吨") && rows(rows).contains("已完成");
            }
        });
        // The click sits inside the condition, so it is repeated on every poll until a popup that
        // offers 交收中 is showing.
        waitFor(mine, new Callable<Boolean>() {
            public Boolean call() {
                ((View) Screens.find(mine.getWindow().getDecorView(), "状态").getParent().getParent()).performClick();
                PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return pop != null && pop.isShowing() && Screens.find(pop.getContentView(), "交收中") != null;
            }
        });
        ((View) Screens.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "交收中").getParent()).performClick();
        // With 交收中 picked, the 粳稻 sale stays and the corn purchase is filtered out.
        waitFor(mine, new Callable<Boolean>() {
            public Boolean call() {
                return rows(rows).contains("销售2025年粳稻2000吨") && !rows(rows).contains("采购2025年黄玉米5000吨");
            }
        });
        // ckxq is the 查看详情 button of row 1.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.ckxq).performClick();
        waitFor(mine, new Callable<Boolean>() {
            public Boolean call() {
                // The deliveries open as a DeliveryDetailsFragment, and the port name shows that
                // their data loaded.
                return mine.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DeliveryDetailsFragment
                        && screen(mine).contains("营口鲅鱼圈港");
            }
        });
    }

    /** G18: the info pages. 金融 from the home page; the others [hosted], started the way a host would. */
    @Test
    public void g18InfoPages() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(main, new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the finance tile before clicking it.
                return main.findViewById(R.id.financeCenter) != null;
            }
        });
        main.findViewById(R.id.financeCenter).performClick();
        FinanceCenterActivity finance = Screens.next(main, FinanceCenterActivity.class);
        assertTrue(screen(finance), screen(finance).contains("金融中心"));
        // Back on the finance page finishes it and starts MainActivity, which next checks below.
        finance.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(finance.isFinishing());
        Screens.next(finance, MainActivity.class);

        // These pages are built directly, as a host would start them, with no wait because their
        // titles are checked at once.
        LogisticsCenterActivity logistics = Robolectric.buildActivity(LogisticsCenterActivity.class).setup().get();
        assertTrue(screen(logistics), screen(logistics).contains("物流中心"));
        BuildingActivity building = Robolectric.buildActivity(BuildingActivity.class).setup().get();
        // Back on BuildingActivity does not finish it, and the same holds for HomePageActivity
        // below.
        building.onBackPressed();
        assertFalse(building.isFinishing());
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.onBackPressed();
        assertFalse(home.isFinishing());

        Bundle news = new Bundle();
        // The item holds a title and an HTML body with a percent sequence, so only an item that
        // survives one decode unchanged passes the final check.
        String item = "{\"newsTitle\":\"行业快报\",\"weburl\":\"<p>玉米涨5%22</p>\"}";
        news.putString("detailNews", item);
        // The activity reads the item as a string from detailNews inside the "bundle" extra.
        NewDetailActivity detail = Robolectric.buildActivity(NewDetailActivity.class, new Intent().putExtra("bundle", news)).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.webView1);
        // The activity loads a fixed asset page first and hands the item over only afterwards.
        assertEquals("file:///android_asset/mobileNewsDetailShow.html", shadowOf(web).getLastLoadedUrl());
        // The shadow WebView runs no page, so onPageFinished is called by hand to trigger the
        // javascript call that carries the item.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // the page gets the item as data: the WebView %-decodes the URL once, which must give back the item unchanged
        assertEquals("javascript:test(JSON.parse(" + com.alibaba.fastjson.JSON.toJSONString(item) + "))", android.net.Uri.decode(shadowOf(web).getLastLoadedUrl()));
    }

    /** G10: an individual trader registers: account and phone code, contact, ID photos, bank, and the closing page. */
    @Test
    public void g10IndividualTraderRegistration() throws Exception {
        // Step one covers the account fields and the phone code.
        final PersonalOneActivity one = Robolectric.buildActivity(PersonalOneActivity.class).setup().get();
        type(one, R.id.userId_ed, "trader10");
        type(one, R.id.password_ed, "abc123");
        type(one, R.id.userName_ed, "郑个人");
        type(one, R.id.phone_ed, "13912340010");
        // Asks the server for a phone code; the wait needs the server to have recorded one and the
        // button to be disabled.
        one.findViewById(R.id.get_code).performClick();
        waitFor(one, new Callable<Boolean>() {
            public Boolean call() {
                return GatewayServer.sentPhoneCode("13912340010") != null && !one.findViewById(R.id.get_code).isEnabled();
            }
        });
        // The code is read back from the server, so the test types whatever it sent.
        type(one, R.id.code_ed, GatewayServer.sentPhoneCode("13912340010"));
        one.findViewById(R.id.next).performClick();
        waitFor(one, new Callable<Boolean>() {
            public Boolean call() {
                // Step one finishes itself once the server accepts the code.
                return one.isFinishing();
            }
        });

        final PersonalTwoActivity two = Screens.next(one, PersonalTwoActivity.class);
        waitFor(two, new Callable<Boolean>() {
            public Boolean call() {
                // The city spinner gets its adapter once the region data has loaded, so fields are
                // typed only after that.
                return ((Spinner) two.findViewById(R.id.city_sp)).getAdapter() != null;
            }
        });
        type(two, R.id.contactPhone_ed, "0411-88880010");
        type(two, R.id.email_ed, "trader10@example.com");
        type(two, R.id.address_ed, "大连市中山区1号");
        two.findViewById(R.id.next).performClick();
        waitFor(two, new Callable<Boolean>() {
            public Boolean call() {
                // peek leaves the intent in place, so Screens.next can still take it afterwards.
                return shadowOf(two).peekNextStartedActivity() != null;
            }
        });

        // The picker folder holds one small file named card.jpg, and the system property points
        // the picker at it; both are set before step three is built.
        File photos = new File(two.getCacheDir(), "idcards");
        photos.mkdirs();
        Files.write(new File(photos, "card.jpg").toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2});
        System.setProperty("photopicker.dir", photos.getPath());
        final PersonThreeActivity three = Screens.next(two, PersonThreeActivity.class);
        waitFor(three, new Callable<Boolean>() {
            public Boolean call() {
                return three.findViewById(R.id.name_ed) != null;
            }
        });
        type(three, R.id.name_ed, "郑个人");
        type(three, R.id.certificateNumber_ed, "210202199001010010");
        // Each pair is an image view that opens the picker and the upload button for that image.
        int[][] slots = {{R.id.img_one, R.id.btn1}, {R.id.img_two, R.id.btn2}, {R.id.img_three, R.id.btn3}};
        for (final int[] slot : slots) {
            three.findViewById(slot[0]).performClick();
            // The dialog's 相册 option; performClick returns false when the view has no listener,
            // and then its parent is clicked instead.
            View album = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
            if (!album.performClick())
                ((View) album.getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            three.findViewById(slot[1]).performClick();
            // Each upload is done when its button text turns to 上传成功, and only then does the loop
            // move to the next slot.
            waitFor(three, new Callable<Boolean>() {
                public Boolean call() {
                    return "上传成功".equals(((android.widget.TextView) three.findViewById(slot[1])).getText().toString());
                }
            });
        }
        // Moves to the bank step once all three images are uploaded.
        three.findViewById(R.id.next).performClick();
        waitFor(three, new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(three).peekNextStartedActivity() != null;
            }
        });

        final PersonalFourActivity four = Screens.next(three, PersonalFourActivity.class);
        waitFor(four, new Callable<Boolean>() {
            public Boolean call() {
                // The branch spinner gets its adapter once the bank data has loaded.
                return ((Spinner) four.findViewById(R.id.sp_bank_Branch)).getAdapter() != null;
            }
        });
        type(four, R.id.accountName_ed, "郑个人");
        type(four, R.id.settleAccount_ed, "6222000011112222");
        four.findViewById(R.id.next).performClick();
        waitFor(four, new Callable<Boolean>() {
            public Boolean call() {
                // Step four finishes itself after the server accepts the registration.
                return four.isFinishing();
            }
        });
        PersonalFiveActivity five = Screens.next(four, PersonalFiveActivity.class);
        // The closing page must show a non-empty value in txt_cod.
        assertFalse(screen(five), ((android.widget.TextView) five.findViewById(R.id.txt_cod)).getText().toString().isEmpty());
    }

    /**
     * Sets the text directly with no key events, so only the final value reaches any text
     * listeners.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}

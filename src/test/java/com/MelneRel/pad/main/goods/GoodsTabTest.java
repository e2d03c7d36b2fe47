package com.MelneRel.pad.main.goods;

import static com.MelneRel.pad.main.goods.GoodsTabHost.answerInput;
import static com.MelneRel.pad.main.goods.GoodsTabHost.click;
import static com.MelneRel.pad.main.goods.GoodsTabHost.toast;
import static com.MelneRel.pad.main.goods.GoodsTabHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.goods.model.GoodsClassBean;
import com.MelneRel.pad.main.sales.model.SalesBean;
import com.MelneRel.stub.server.StubServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J10 manage goods, from the goods tab against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTabTest {
    private GoodsTabHost activity;

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        GoodsTabHost.account = "13800000001";
        GoodsTabHost.password = "123456";
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(GoodsTabHost.class).setup().get();
        waitFor(() -> GoodsTabHost.goodsFragment != null && goodsList().getAdapter() != null && goodsList().getCount() == 4);
    }

    private ListView goodsList() {
        return activity.findViewById(R.id.lvGoods);
    }

    private SalesBean goods(int position) {
        return (SalesBean) goodsList().getAdapter().getItem(position);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsGoodsByCategoryAndBySearchWithTheTotals() throws Exception {
        open();
        waitFor(() -> text(R.id.tvGoodsWarningGoodsCount).equals("1 种"));
        assertEquals("4 种", text(R.id.tvGoodsGoodsNum));
        assertTrue(text(R.id.tvGoodsPlusGoodsSum).startsWith("¥ "));

        RecyclerView categories = activity.findViewById(R.id.rvGoodsClass);
        waitFor(() -> categories.getAdapter().getItemCount() == 4);
        categories.measure(0, 0);
        categories.layout(0, 0, 300, 1000);
        click(categories.findViewHolderForAdapterPosition(2).itemView);
        waitFor(() -> goodsList().getCount() == 1 && goods(0).getGoodsName().equals("T恤"));

        ((EditText) activity.findViewById(R.id.etSearch)).setText("汁");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> goodsList().getCount() == 1 && goods(0).getGoodsName().equals("橙汁"));
    }

    @Test
    public void goodsAnalysisOpensOnlyWithItsFeature() throws Exception {
        open();
        clickTitleTab(1);
        assertEquals("当前版本不支持该功能", toast());
        assertNull(activity.findViewById(R.id.webView));

        StubServer.setFeatures("103");
        open();
        clickTitleTab(1);
        waitFor(() -> activity.findViewById(R.id.webView) != null);
    }

    /** The title holds the 商品管理 and 商品分析 tabs as clickable spans. */
    private void clickTitleTab(int index) {
        TextView title = activity.findViewById(R.id.tvGoodsLeftTop);
        ((Spanned) title.getText()).getSpans(0, title.length(), ClickableSpan.class)[index].onClick(title);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cashierSeesNoPurchaseFiguresAndCostPriceNeedsTheAdminPassword() throws Exception {
        GoodsTabHost.account = "13800000002";
        GoodsTabHost.password = "654321";
        open();
        waitFor(() -> text(R.id.tvGoodsPlusGoodsSum).equals("***"));

        clickItem(goodsList(), 2);
        waitFor(() -> activity.findViewById(R.id.tvGoodsInfoName) != null && text(R.id.tvGoodsInfoName).equals("T恤"));
        ListView skus = activity.findViewById(R.id.lvSkuItem);
        waitFor(() -> skus.getAdapter() != null && skus.getCount() == 2);
        assertEquals("查看进价", text(R.id.tvGoodsInfoCostPrice));

        click(activity.findViewById(R.id.tvGoodsInfoCostPrice));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // A device whose list grants the purchase price still asks for the admin password.
        AppRunCache.permissions.add("goods.goods-management.view.purchase-price");
        click(activity.findViewById(R.id.tvGoodsInfoCostPrice));
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        answerInput("000000");
        waitFor(() -> ShadowDialog.getLatestDialog() != asked && ShadowDialog.getLatestDialog().isShowing());
        answerInput("123456");
        waitFor(() -> !text(R.id.tvGoodsInfoCostPrice).equals("查看进价"));
        assertTrue(text(R.id.tvGoodsInfoCostPrice).contains("30"));
    }

    @Test
    public void addsAGoodsAndEditsOne() throws Exception {
        open();
        click(activity.findViewById(R.id.tvAdd));
        waitFor(() -> activity.findViewById(R.id.tvGoodsModifySave) != null);
        ((EditText) activity.findViewById(R.id.etGoodsModifyPrice)).setText("3");
        click(activity.findViewById(R.id.tvGoodsModifySave));
        assertEquals("请输入商品名称", toast());

        ((EditText) activity.findViewById(R.id.etGoodsModifyName)).setText("雪碧");
        ((EditText) activity.findViewById(R.id.etGoodsModifyQuantity)).setText("50");
        click(activity.findViewById(R.id.tvGoodsModifySave));
        waitFor(() -> goodsList().getCount() == 5 && activity.findViewById(R.id.tvGoodsModifySave) == null);
        SalesBean added = goods(4);
        assertEquals("雪碧", added.getGoodsName());
        assertEquals(50, added.getGoodsQuantity(), 0);

        clickItem(goodsList(), 0);
        waitFor(() -> activity.findViewById(R.id.tvGoodsInfoName) != null && text(R.id.tvGoodsInfoName).equals("可乐"));
        click(activity.findViewById(R.id.tvGoodsInfoModify));
        waitFor(() -> activity.findViewById(R.id.etGoodsModifyName) != null);
        assertEquals("可乐", text(R.id.etGoodsModifyName));
        ((EditText) activity.findViewById(R.id.etGoodsModifyPrice)).setText("4");
        click(activity.findViewById(R.id.tvGoodsModifySave));
        waitFor(() -> activity.findViewById(R.id.tvGoodsModifySave) == null && goods(0).getGoodsPrice() == 4.0);
    }

    @Test
    public void addsAMajorAndAMinorCategoryAndRenamesOne() throws Exception {
        open();
        click(activity.findViewById(R.id.llGoodsClass));
        waitFor(() -> activity.findViewById(R.id.lvGoodsClassMax) != null);
        ListView majors = activity.findViewById(R.id.lvGoodsClassMax);
        AdapterView<?> minors = activity.findViewById(R.id.gvGoodsClassMin);
        waitFor(() -> majors.getCount() == 3 && minors.getCount() == 3);

        click(activity.findViewById(R.id.tvAddGoodsClass));
        answerInput("");
        click(activity.findViewById(R.id.tvAddGoodsClass));
        answerInput("零食");
        waitFor(() -> majors.getCount() == 4);
        assertEquals("零食", ((GoodsClassBean.DataBean.ClassListBean) majors.getAdapter().getItem(3)).getMaxName());

        clickItem(minors, minors.getCount() - 1);
        answerInput("汽水");
        waitFor(() -> minors.getCount() == 4);

        majors.measure(0, 0);
        majors.layout(0, 0, 300, 1000);
        View row = majors.getChildAt(1);
        majors.getOnItemLongClickListener().onItemLongClick(majors, row, 1, 1);
        android.widget.PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.tvGoodsClassEdit));
        answerInput("男装");
        waitFor(() -> ((GoodsClassBean.DataBean.ClassListBean) majors.getAdapter().getItem(1)).getMaxName().equals("男装"));
        assertFalse(menu.isShowing());
    }
}

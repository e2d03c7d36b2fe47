/*
 * Drives the goods tab of MainActivity through login against StubServer and checks listing,
 * filtering, refreshing, the analysis gate, the cost-price password, goods editing and category
 * editing. `openGoodsTab` logs in, starts the MainActivity the login asks for and taps the third
 * navigation tab, and the other file's tests reuse it. Each controller built here goes through
 * `started` into the shared `screens` list, and `tearDown` destroys them all after each test.
 * Every interaction is followed by idling the main looper or by `waitFor`, because server replies
 * arrive on other threads and are posted back to the main looper.
 */
package com.MelneRel.pad.main.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.MelneRel.pad.R;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.goods.fragment.GoodsFragment;
import com.MelneRel.pad.main.goods.model.GoodsClassBean;
import com.MelneRel.pad.main.login.activity.LoginActivity;
import com.MelneRel.pad.main.login.activity.MainActivity;
import com.MelneRel.pad.main.sales.model.SalesBean;
import com.MelneRel.pad.widget.NavigationTabBar;
import com.MelneRel.stub.server.StubServer;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Managing goods, from the goods tab against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTabTest {
    /** The screens a test started; ended after it, as their EventBus registrations outlive it otherwise. */
    static final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * The goods fragment of the current test; `open` replaces it, so `view` always searches the
     * newest MainActivity.
     */
    private GoodsFragment tab;

    @Before
    public void setUp() {
        // Starting is called before every test and resetting puts the server's data back, so each
        // test sees the same four goods and the same categories.
        StubServer.start();
        StubServer.reset();
    }

    @After
    public void tearDown() {
        endScreens();
    }

    static void endScreens() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        screens.clear();
    }

    private void open() throws Exception {
        open("13800000001", "123456");
    }

    private void open(String account, String password) throws Exception {
        tab = openGoodsTab(account, password);
        // The test data shows four goods. Each test below starts from that count, and its later
        // counts (one after filtering, five after adding) are measured from it.
        waitFor(() -> goodsList().getAdapter() != null && goodsList().getCount() == 4);
    }

    /** Logs in on the login screen, starts the MainActivity it asks for and taps its goods tab. */
    static GoodsFragment openGoodsTab(String account, String password) throws Exception {
        AppRunCache.jsonObjectAppu = new Object(); // as in a new process: no features read yet
        // the user allowed what MainActivity asks for at its start before
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        LoginActivity login = started(Robolectric.buildActivity(LoginActivity.class).setup());
        ((EditText) login.findViewById(R.id.etUserName)).setText(account);
        ((EditText) login.findViewById(R.id.etUserPwd)).setText(password);
        click(login.findViewById(R.id.tvLogin));
        // A one-slot array, because the lambda can only capture an effectively final local and
        // still has to hand the intent out.
        Intent[] main = new Intent[1];
        // `getNextStartedActivity` removes the intent it returns, so the assignment keeps it.
        // Calling it again would give null.
        waitFor(() -> (main[0] = shadowOf(login).getNextStartedActivity()) != null);
        // MainActivity is built from the very intent the login started, so it gets whatever extras
        // the login put into it.
        MainActivity activity = started(Robolectric.buildActivity(MainActivity.class, main[0]).setup());
        waitFor(() -> activity.findFragment(GoodsFragment.class) != null);
        // the third of the four tabs, whether the bar runs across or down
        NavigationTabBar tabs = activity.findViewById(R.id.naviMainTab);
        // An ACTION_UP at 62.5% of the width and of the height falls in the third quarter on
        // either axis. On a 400-pixel-wide bar, x is 250, inside the 200–300 slot. A vertical bar
        // is handled the same way through y.
        tabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, tabs.getWidth() * 2.5f / 4, tabs.getHeight() * 2.5f / 4, 0));
        GoodsFragment goods = activity.findFragment(GoodsFragment.class);
        // The tab switch shows the fragment through a posted transaction, so this waits until it
        // is no longer hidden and has a view.
        waitFor(() -> !goods.isHidden() && goods.getView() != null);
        return goods;
    }

    /**
     * Registers the controller so that `endScreens` pauses, stops and destroys it after the test.
     */
    static <T extends android.app.Activity> T started(ActivityController<T> screen) {
        screens.add(screen);
        return screen.get();
    }

    /** Butterknife lets a click through once the one before has left the main looper. */
    static void click(View view) {
        view.performClick();
        // The click's posted work has finished by the time the caller goes on to read views or
        // dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // A 10-second deadline in wall-clock time. Each round sleeps 20 ms so other threads'
        // replies can arrive, then idles the looper to run what they posted.
        long end = System.currentTimeMillis() + 10000;
        // This idle comes before the first check, so work posted just before the call is seen
        // without waiting a round.
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.call()) {
            // Fails the test with "timed out" once the deadline passes while the condition is
            // still false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // The app's toasts use a custom view, so the text is read from its `textView1`. The method
        // gives null if no toast was shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.textView1)).getText().toString();
    }

    /** Types into the input dialog on top and confirms it. */
    private static void answerInput(String text) {
        // Casts the newest dialog to MaterialDialog, so it must be the input dialog. Any other
        // kind fails with a ClassCastException.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        click(dialog.getActionButton(DialogAction.POSITIVE));
    }

    private <T extends View> T view(int id) {
        return tab.getView().findViewById(id);
    }

    private ListView goodsList() {
        return view(R.id.lvGoods);
    }

    private SalesBean goods(int position) {
        return (SalesBean) goodsList().getAdapter().getItem(position);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static void clickItem(AdapterView<?> list, int position) {
        // Has the adapter build an unattached row view and passes the position as the id too. The
        // listener runs without the list having been laid out.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsGoodsByCategoryAndBySearchWithTheTotals() throws Exception {
        open();
        // The warning count is read once the totals have loaded: one goods is counted there out of
        // the four listed.
        waitFor(() -> text(R.id.tvGoodsWarningGoodsCount).equals("1 种"));
        assertEquals("4 种", text(R.id.tvGoodsGoodsNum));
        assertTrue(text(R.id.tvGoodsPlusGoodsSum).startsWith("¥ "));

        RecyclerView categories = view(R.id.rvGoodsClass);
        waitFor(() -> categories.getAdapter().getItemCount() == 4);
        // The RecyclerView has no size in the test, so it is measured and laid out at 300×1000.
        // Without this, `findViewHolderForAdapterPosition` finds no holders.
        categories.measure(0, 0);
        categories.layout(0, 0, 300, 1000);
        // The third category narrows the list to the single goods "T恤".
        click(categories.findViewHolderForAdapterPosition(2).itemView);
        waitFor(() -> goodsList().getCount() == 1 && goods(0).getGoodsName().equals("T恤"));

        ((EditText) view(R.id.etSearch)).setText("汁");
        // Moves the main looper's clock 600 ms ahead so that anything delayed after the text
        // change, such as a posted search, runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> goodsList().getCount() == 1 && goods(0).getGoodsName().equals("橙汁"));
    }

    @Test
    public void pullingTheGoodsListDownRefreshesItAndClosesTheHeader() throws Exception {
        open();
        TextView header = pullGoodsListDown();
        // Right after release the header shows the refreshing text. It shows the pull text again
        // once the reload has come back.
        assertEquals("正在刷新...", header.getText().toString());
        waitFor(() -> header.getText().toString().equals("下拉刷新"));
        assertEquals(4, goodsList().getCount());
    }

    /** Drags the goods list down past its header and lets go; gives the header. */
    private TextView pullGoodsListDown() {
        SpringView spring = view(R.id.svGoods);
        float x = spring.getWidth() / 2f;
        // A drag of 400 pixels in total (from y 10 to 110 to 410) over 150 ms, released where it
        // ended, so the pull goes past the header.
        spring.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, 110, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, x, 410, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_UP, x, 410, 0));
        // Walks the SpringView's children in order and returns the first one that is a
        // DefaultHeader, cast to TextView.
        for (int i = 0; ; i++) if (spring.getChildAt(i) instanceof DefaultHeader) return (TextView) spring.getChildAt(i);
    }

    @Test
    public void goodsAnalysisOpensOnlyWithItsFeature() throws Exception {
        open();
        clickTitleTab(1);
        // Without feature "103" the first title span only shows a toast, and no web view is
        // created.
        assertEquals("当前版本不支持该功能", toast());
        assertNull(view(R.id.webView));

        // Only the server's feature list changes here. A new login through `open` makes
        // MainActivity read the features again.
        StubServer.setFeatures("103");
        open();
        // Waits until AppRunCache holds the feature, so the next click sees it.
        waitFor(() -> AppRunCache.containsAppu("103"));
        clickTitleTab(1);
        waitFor(() -> view(R.id.webView) != null);
    }

    /** The title holds the 商品管理 and 商品分析 tabs as clickable spans. */
    private void clickTitleTab(int index) {
        TextView title = view(R.id.tvGoodsLeftTop);
        ((Spanned) title.getText()).getSpans(0, title.length(), ClickableSpan.class)[index].onClick(title);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cashierSeesPurchaseFiguresButCostPriceNeedsTheAdminPassword() throws Exception {
        // The second test account, a cashier, rather than the owner used by `open()`.
        open("13800000002", "654321");
        waitFor(() -> text(R.id.tvGoodsPlusGoodsSum).startsWith("¥ "));

        // The third goods row opens its detail, which the test checks by the name "T恤" and by two
        // SKU rows.
        clickItem(goodsList(), 2);
        waitFor(() -> view(R.id.tvGoodsInfoName) != null && text(R.id.tvGoodsInfoName).equals("T恤"));
        ListView skus = view(R.id.lvSkuItem);
        waitFor(() -> skus.getAdapter() != null && skus.getCount() == 2);
        assertEquals("查看进价", text(R.id.tvGoodsInfoCostPrice));

        // The cashier's list grants the purchase price; the detail still asks for the admin password.
        click(view(R.id.tvGoodsInfoCostPrice));
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        // A wrong password first. Comparing dialog instances shows that a new input dialog was
        // opened after it, rather than the first one still being on top.
        answerInput("000000");
        waitFor(() -> ShadowDialog.getLatestDialog() != asked && ShadowDialog.getLatestDialog().isShowing());
        // The right password is typed into that second dialog, after which the label changes from
        // its prompt to a price containing 30.
        answerInput("123456");
        waitFor(() -> !text(R.id.tvGoodsInfoCostPrice).equals("查看进价"));
        assertTrue(text(R.id.tvGoodsInfoCostPrice).contains("30"));
    }

    @Test
    public void addsAGoodsAndEditsOne() throws Exception {
        open();
        click(view(R.id.tvAdd));
        waitFor(() -> view(R.id.tvGoodsModifySave) != null);
        assertEquals("商品", text(R.id.rbGoodsModifyNaviGoods));
        assertEquals("服务", text(R.id.rbGoodsModifyNaviService));
        ((EditText) view(R.id.etGoodsModifyPrice)).setText("3");
        click(view(R.id.tvGoodsModifySave));
        // A price alone is rejected with a toast asking for the name, and the edit screen stays
        // open for the next attempt.
        assertEquals("请输入商品名称", toast());

        ((EditText) view(R.id.etGoodsModifyName)).setText("雪碧");
        ((EditText) view(R.id.etGoodsModifyQuantity)).setText("50");
        click(view(R.id.tvGoodsModifySave));
        // Saving closes the edit screen and the new goods is listed at the end, as the fifth row.
        waitFor(() -> goodsList().getCount() == 5 && view(R.id.tvGoodsModifySave) == null);
        SalesBean added = goods(4);
        assertEquals("雪碧", added.getGoodsName());
        // A delta of 0 because the quantity is compared as a floating-point number.
        assertEquals(50, added.getGoodsQuantity(), 0);

        clickItem(goodsList(), 0);
        waitFor(() -> view(R.id.tvGoodsInfoName) != null && text(R.id.tvGoodsInfoName).equals("可乐"));
        click(view(R.id.tvGoodsInfoModify));
        waitFor(() -> view(R.id.etGoodsModifyName) != null);
        assertEquals("可乐", text(R.id.etGoodsModifyName));
        ((EditText) view(R.id.etGoodsModifyPrice)).setText("4");
        click(view(R.id.tvGoodsModifySave));
        // The edit is done once the screen has closed and the first row's price reads 4.0.
        waitFor(() -> view(R.id.tvGoodsModifySave) == null && goods(0).getGoodsPrice() == 4.0);
    }

    @Test
    public void addsAMajorAndAMinorCategoryAndRenamesOne() throws Exception {
        open();
        click(view(R.id.llGoodsClass));
        waitFor(() -> view(R.id.lvGoodsClassMax) != null);
        // the category screen goes below the title row, which now reads ＜ 返回
        assertNull(view(R.id.flGoodsReplace).findViewById(R.id.tvGoodsLeftTop));
        assertTrue(text(R.id.tvGoodsLeftTop).contains("返回"));
        ListView majors = view(R.id.lvGoodsClassMax);
        AdapterView<?> minors = view(R.id.gvGoodsClassMin);
        // The test data holds three major categories and three cells in the minor grid.
        waitFor(() -> majors.getCount() == 3 && minors.getCount() == 3);

        click(view(R.id.tvAddGoodsClass));
        // An empty name is answered first. The count is checked only after the second attempt,
        // which adds one major category to make four.
        answerInput("");
        click(view(R.id.tvAddGoodsClass));
        answerInput("零食");
        waitFor(() -> majors.getCount() == 4);
        assertEquals("零食", ((GoodsClassBean.DataBean.ClassListBean) majors.getAdapter().getItem(3)).getMaxName());

        // The last cell of the minor grid opens an input dialog, and the name typed there adds a
        // fourth cell.
        clickItem(minors, minors.getCount() - 1);
        answerInput("汽水");
        waitFor(() -> minors.getCount() == 4);

        // Lays out the list so that `getChildAt(1)` returns a row view for the long click.
        majors.measure(0, 0);
        majors.layout(0, 0, 300, 1000);
        View row = majors.getChildAt(1);
        // Calls the long-click listener directly; it answers with a popup menu whose edit entry
        // renames the row.
        majors.getOnItemLongClickListener().onItemLongClick(majors, row, 1, 1);
        android.widget.PopupWindow menu = shadowOf(tab.getActivity().getApplication()).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.tvGoodsClassEdit));
        answerInput("男装");
        waitFor(() -> ((GoodsClassBean.DataBean.ClassListBean) majors.getAdapter().getItem(1)).getMaxName().equals("男装"));
        // After the rename has been confirmed, the popup menu is gone.
        assertFalse(menu.isShowing());
    }
}

/*
 * Holds carts as named tickets from the cashier tab and checks the round trip with StubServer.
 * Holding empties the cart and raises the held count, taking a ticket back refills the cart,
 * holding it again overwrites that ticket, and deleting one removes it. The setup matches
 * SalesCartTest's, and click, idle, toast and waitUntil come from there, so the same main-looper
 * stepping applies. TicketDialog is its own activity, so openTickets builds it from the intent the
 * main activity recorded.
 */
package com.MelneRel.pad.main.sales.fragment;

import static com.MelneRel.pad.main.sales.fragment.SalesCartTest.click;
import static com.MelneRel.pad.main.sales.fragment.SalesCartTest.idle;
import static com.MelneRel.pad.main.sales.fragment.SalesCartTest.toast;
import static com.MelneRel.pad.main.sales.fragment.SalesCartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.login.activity.MainActivity;
import com.MelneRel.pad.main.login.model.Member;
import com.MelneRel.pad.main.sales.model.SalesGoods;
import com.MelneRel.pad.main.ticket.activity.TicketDialog;
import com.MelneRel.pad.main.ticket.model.TicketList;
import com.MelneRel.stub.server.StubServer;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Held orders from the cashier tab against the server stand-in, as the owner. */
@RunWith(RobolectricTestRunner.class)
public class SalesTicketTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SalesFragment sales;
    private SalesSelectFragment cart;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
        Member.DataBean user = new Member.DataBean();
        user.setToken(StubServer.signIn("13800000001", "123456"));
        user.setLgUserId(1);
        user.setLgAccount("13800000001");
        user.setLgUserName("王店主");
        AppRunCache.setUserCacheData(user);
        AppRunCache.permissions.clear();
        AppRunCache.permissions.add("admin");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitUntil(() -> activity.findFragment(SalesFragment.class) != null
                && activity.findFragment(SalesFragment.class).findChildFragment(SalesSelectFragment.class) != null);
        sales = activity.findFragment(SalesFragment.class);
        cart = sales.findChildFragment(SalesSelectFragment.class);
        // Only the four goods are awaited, since this test does not pick by category.
        waitUntil(() -> sales.gvSales.getCount() == 4);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void holdsListsTakesBackAndDeletesTickets() throws Exception {
        // The exit-ticket view stays hidden while no taken-back ticket is in the cart.
        assertEquals(View.GONE, sales.tvTicketExit.getVisibility());
        // Two taps on the first goods make one line of quantity 2, held as 桌1; the second goods
        // alone is then held as 桌2. After each hold the cart is empty and tvCount shows how many
        // tickets are held.
        tapGoods(0);
        tapGoods(0);
        hold("桌1");
        waitUntil(() -> cart.lvGoods.getCount() == 0 && "1".equals(sales.tvCount.getText().toString()));
        tapGoods(1);
        hold("桌2");
        waitUntil(() -> cart.lvGoods.getCount() == 0 && "2".equals(sales.tvCount.getText().toString()));

        TicketDialog tickets = openTickets();
        ListView names = tickets.findViewById(R.id.lvName);
        // Rows are found by name, so the test does not depend on the order in which held tickets
        // are listed.
        int table1 = rowOf(names, "桌1");
        names.performItemClick(names.getAdapter().getView(table1, null, names), table1, 0);
        // tvUpdate takes the selected ticket back into the cart as one line of the quantity 2 it
        // was held with, and the exit view now shows.
        click(tickets.findViewById(R.id.tvUpdate));
        waitUntil(() -> cart.lvGoods.getCount() == 1);
        SalesGoods line = (SalesGoods) cart.lvGoods.getAdapter().getItem(0);
        assertEquals("可乐", line.getName());
        assertEquals(2, line.getNumber(), 0.001);
        assertEquals(View.VISIBLE, sales.tvTicketExit.getVisibility());

        // Holding a taken-back ticket overwrites it and leaves the ticket.
        tapGoods(0);
        // Here the hold button alone saves the cart, without the naming step that hold() uses; the
        // toast, the empty cart and the hidden exit view follow.
        click(sales.getView().findViewById(R.id.rlTicket));
        waitUntil(() -> "更新成功".equals(toast()) && cart.lvGoods.getCount() == 0);
        assertEquals(View.GONE, sales.tvTicketExit.getVisibility());

        tickets = openTickets();
        ListView held = tickets.findViewById(R.id.lvName);
        // With two rows, the ticket that is not 桌2 sits at 1 minus 桌2's index: if 桌2 is at 0, the
        // updated ticket is at 1, and the other way round.
        TicketList.ItemsBeanX updated = (TicketList.ItemsBeanX) held.getAdapter().getItem(1 - rowOf(held, "桌2"));
        // Its saved quantity is 3, the 2 taken back plus the extra tap, and it keeps its original
        // name.
        assertEquals(3, updated.getCart().getItems().get(0).getQuantity(), 0.001);
        assertEquals("桌1", updated.getTicketName());
        // Deleting asks for confirmation in a MaterialDialog; after the positive button, the list
        // and the held count both drop to 1.
        click(held.getAdapter().getView(0, null, held).findViewById(R.id.ivDelete));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        waitUntil(() -> held.getCount() == 1 && "1".equals(sales.tvCount.getText().toString()));
    }

    /**
     * The hold button opens a MaterialDialog with a text input; the name goes into it, and the
     * positive button saves the cart under that name.
     */
    private void hold(String name) {
        click(sales.getView().findViewById(R.id.rlTicket));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(name);
        click(dialog.getActionButton(DialogAction.POSITIVE));
    }

    /**
     * tvTicket starts TicketDialog; the wait covers the list loading from StubServer and ends once
     * at least one ticket is listed.
     */
    private TicketDialog openTickets() throws Exception {
        click(sales.tvTicket);
        TicketDialog tickets = Robolectric.buildActivity(TicketDialog.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView names = tickets.findViewById(R.id.lvName);
        waitUntil(() -> names.getCount() > 0);
        return tickets;
    }

    /**
     * Binds each row through the adapter and compares its tvName text, and fails the test with an
     * AssertionError if no row carries the name.
     */
    private static int rowOf(ListView names, String ticketName) {
        for (int i = 0; i < names.getCount(); i++) {
            View row = names.getAdapter().getView(i, null, names);
            if (ticketName.equals(((TextView) row.findViewById(R.id.tvName)).getText().toString())) return i;
        }
        throw new AssertionError("no ticket " + ticketName);
    }

    /**
     * Passes a bound cell view to performItemClick, as a touch would, and then idles so the cart
     * update finishes.
     */
    private void tapGoods(int position) {
        sales.gvSales.performItemClick(sales.gvSales.getAdapter().getView(position, null, sales.gvSales), position, 0);
        idle();
    }
}

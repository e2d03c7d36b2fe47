/*
 * Runs the terminal SDK's device classes against a terminal simulated in-process. terminal()
 * attaches a handler to the MasterController that logs every request as code@app into requests
 * and, where an Answer is registered for that code, lets it read the request Parcel and fill the
 * reply. Each test registers Answers, calls device methods, then checks the return values, the
 * order of request codes and the text that listeners and Answers append to told. event() pushes a
 * Parcel to the installed listeners and idles the main looper so their callbacks have run before
 * the next assertion.
 */
package com.landicorp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.device.CashBox;
import com.landicorp.android.eptapi.device.Channel;
import com.landicorp.android.eptapi.device.Digled;
import com.landicorp.android.eptapi.device.FelicaReader;
import com.landicorp.android.eptapi.device.Fiscal;
import com.landicorp.android.eptapi.device.NFCRFCardReader;
import com.landicorp.android.eptapi.device.SerialPort;
import com.landicorp.android.eptapi.device.SignPanel;
import com.landicorp.android.eptapi.device.UartDevice;
import com.landicorp.android.eptapi.dock.DockEthernet;
import com.landicorp.android.eptapi.dock.Docker;
import com.landicorp.android.eptapi.dock.EthernetInfo;
import com.landicorp.android.eptapi.dock.WifiDocker;
import com.landicorp.android.eptapi.service.MasterController;
import com.landicorp.android.eptapi.utils.BytesBuffer;
import com.landicorp.android.eptapi.utils.IntegerBuffer;
import com.landicorp.financekit.cashbox.CashBoxBinder;
import com.landicorp.financekit.cashbox.CashBoxService;
import com.landicorp.financekit.cashbox.ICashBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Landi SDK's devices against a terminal played by the test: it answers each request code
 * and sends events to the installed listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain Application: this test needs none of MyApplication's start
public class LandiTest {

    /**
     * Canned terminal behaviour for one request code: it reads what the device wrote into data and
     * must write reply fields in the order the device parses them.
     */
    interface Answer {
        void reply(Parcel data, Parcel reply);
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Keyed by request code. A code with no entry gets an empty reply, and the setLightStatus and
     * getPowerState checks rely on that producing a failure result.
     */
    private final Map<Integer, Answer> answers = new HashMap<>();
    /** "code@app" of each request the terminal got. */
    private final List<String> requests = new ArrayList<>();
    /**
     * Trace of listener callbacks and of fields read by Answers, most entries ending in ';'. Tests
     * compare it whole, so the order of appends matters.
     */
    private final StringBuilder told = new StringBuilder();

    @Before
    public void terminal() {
        // The tests assert on reply data straight after each device call, so this handler runs
        // inside the call and requests and told are already updated when it returns.
        MasterController.getInstance().attach((appName, code, data, reply) -> {
            // Logged before the lookup, so requests also records calls that get no Answer and
            // fail.
            requests.add(code + "@" + appName);
            Answer answer = answers.get(code);
            if (answer != null) {
                answer.reply(data, reply);
            }
        });
        // Log in after attaching the handler. The cash box test expects the package name in the
        // '@app' part of each logged request.
        DeviceService.login(app);
    }

    @After
    public void leave() {
        // Detaching the handler keeps a test's terminal from answering requests made by the next
        // test.
        MasterController.getInstance().attach(null);
        DeviceService.logout();
    }

    /**
     * Builds an Answer that ignores the request and writes status, then each payload field. For
     * example, status(0, new byte[]{1, 2, 3}) writes 0 and then the byte array.
     */
    private Answer status(int status, Object... payload) {
        return (data, reply) -> {
            reply.writeInt(status);
            write(reply, payload);
        };
    }

    /**
     * Chooses the Parcel write by runtime type: Integer as int, String as string, and anything
     * else cast to byte[]. Any other type throws ClassCastException.
     */
    private static void write(Parcel parcel, Object... fields) {
        for (Object field : fields) {
            if (field instanceof Integer) {
                parcel.writeInt((Integer) field);
            } else if (field instanceof String) {
                parcel.writeString((String) field);
            } else {
                parcel.writeByteArray((byte[]) field);
            }
        }
    }

    /**
     * The Parcel is recycled straight after sendEvent, so delivery must have read it by then.
     * Idling the main looper runs the listener callbacks before the caller asserts.
     */
    private void event(int eventId, Object... fields) {
        Parcel event = Parcel.obtain();
        write(event, fields);
        MasterController.getInstance().sendEvent(app.getPackageName(), eventId, event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MineFragment / SalesPayFragment on AECR models: ICashBox.openBox through CashBoxService. */
    @Test
    public void cashBoxOpensOnTheTerminalAsTheLoggedInApp() throws Exception {
        ShadowBuild.setManufacturer("vellerel");
        CashBoxService service = Robolectric.setupService(CashBoxService.class);
        Intent intent = new Intent(app, CashBoxService.class);
        assertNotNull(app.getPackageManager().resolveService(intent, 0)); // declared in the manifest
        // Maps the intent to the service's own binder, so binding hands that binder to the
        // connection without a real service connection.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, CashBoxService.class), service.onBind(intent));
        final ICashBox[] box = new ICashBox[1];
        assertTrue(CashBoxBinder.bindService(app, new Intent(), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                box[0] = ICashBox.Stub.asInterface(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE));
        // The connection only receives the binder once the main looper runs, so box[0] is null
        // until this idle.
        shadowOf(Looper.getMainLooper()).idle();
        // Logging out before openBox means the requests below only reach the terminal as this
        // package if the service logs in by itself.
        DeviceService.logout();

        // Status 0, then status 1: a non-zero status must not throw out of openBox.
        answers.put(CashBox.REQUEST_OPEN_BOX, status(0));
        box[0].openBox();
        answers.put(CashBox.REQUEST_OPEN_BOX, status(1));
        box[0].openBox();
        // With the handler detached, the third openBox is not recorded, so exactly two requests
        // are expected.
        MasterController.getInstance().attach(null);
        box[0].openBox();
        String opened = CashBox.REQUEST_OPEN_BOX + "@" + app.getPackageName();
        assertEquals(List.of(opened, opened), requests);
        // The service's calls leave no default app name behind on the controller.
        assertNull(MasterController.getInstance().getDefaultAppName());
    }

    @Test
    public void digledReadsItsLayoutAndReportsRefusedDisplays() {
        Digled digled = Digled.getInstance();
        // Replies with success, a count of 1 and a value chosen by the item the device asked for:
        // item 1 gets 2, any other item gets 8. getLineNumber returning 2 and getLineMax(1)
        // returning 8 shows that the two getters send different items.
        answers.put(3592, (data, reply) -> {
            int item = data.readInt();
            reply.writeInt(Digled.EM_SUCCESS);
            reply.writeInt(1);
            reply.writeInt(item == 1 ? 2 : 8);
        });
        assertEquals(2, digled.getLineNumber());
        assertEquals(8, digled.getLineMax(1));
        // The Answer ignores the request, so the false result comes from the EM_digled_OVERFLOW
        // status alone, not from the formatted text.
        answers.put(3587, status(Digled.EM_digled_OVERFLOW));
        assertFalse(digled.dispaly(1, Digled.ALIGN_RIGHT, "%.2f", 123456789f));
        answers.put(3587, status(Digled.EM_SUCCESS));
        assertTrue(digled.dispaly(1, Digled.ALIGN_RIGHT, "%.2f", 12.5f));
        // With no Answer for 3590 the reply is empty, and setLightStatus must report false.
        answers.remove(3590);
        assertFalse(digled.setLightStatus(1, Digled.LIGHT_ON));
    }

    @Test
    public void signPanelReportsTheSignResultOnceAndThenEnds() throws Exception {
        SignPanel panel = SignPanel.getInstance("SIGNPAD");
        SignPanel.OnSignListener listener = new SignPanel.OnSignListener() {
            @Override
            public void onFail(int error) {
                told.append("fail ").append(error).append(';');
            }

            @Override
            public void onSigned() {
                told.append("signed;");
            }

            @Override
            public void onCancel() {
                told.append("cancel;");
            }

            @Override
            public void onTimeout() {
                told.append("timeout;");
            }
        };
        // Skips the first byte array, then logs the second as text and the int after it.
        // startSign("A01", -5) is logged as "A01 0", so a negative timeout reaches the terminal as
        // 0, while 30 is sent unchanged.
        answers.put(4099, (data, reply) -> {
            data.createByteArray();
            told.append(new String(data.createByteArray())).append(' ').append(data.readInt()).append(';');
        });
        panel.startSign("A01", -5, listener);
        // An event naming another device ends this sign with onFail(1) instead of onSigned, as the
        // expected trace shows.
        event(SignPanel.OnSignListener.ID, 0, "OTHER", 1, SignPanel.EM_SUCCESS);
        panel.startSign("A01", 30, listener);
        event(SignPanel.OnSignListener.ID, 0, "SIGNPAD", 1, SignPanel.EM_SUCCESS);
        // A second event for the same sign is not reported: nothing follows "signed;" in told.
        event(SignPanel.OnSignListener.ID, 0, "SIGNPAD", 1, SignPanel.EM_CANCEL);
        panel.endSign();
        assertFalse(panel.setSignParam(SignPanel.SignCmd.LANGUAGE, 11));
        assertEquals("A01 0;fail 1;A01 30;signed;", told.toString());
        // The last request recorded must have code 4100.
        assertEquals("4100", requests.get(requests.size() - 1).split("@")[0]);
    }

    @Test
    public void nfcReaderPollsForACardAndReadsItsUid() throws Exception {
        NFCRFCardReader reader = NFCRFCardReader.getInstance("USERCARD");
        NFCRFCardReader.OnPollCardListener listener = new NFCRFCardReader.OnPollCardListener() {
            @Override
            public void onFail(int error) {
                told.append("fail ").append(error).append(';');
            }

            @Override
            public void onCardPass() {
                told.append("card;");
            }
        };
        // openDevice only returns true when request 3841 answers ERROR_NONE.
        answers.put(3841, status(NFCRFCardReader.ERROR_NONE));
        assertTrue(reader.openDevice());
        reader.startPollCard(listener);
        // The first poll ends with an error event, which the listener receives as onFail(165).
        event(NFCRFCardReader.OnPollCardListener.ID, NFCRFCardReader.ERROR_NOCARD);
        reader.startPollCard(listener);
        // An event with status 0 and an empty string is reported as a card pass.
        event(NFCRFCardReader.OnPollCardListener.ID, 0, "");
        // getCardUid returns the status and copies the reply's byte array into uid.
        answers.put(3847, status(NFCRFCardReader.ERROR_NONE, new byte[]{1, 2, 3, 4}));
        BytesBuffer uid = new BytesBuffer();
        assertEquals(NFCRFCardReader.ERROR_NONE, reader.getCardUid(uid));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, uid.getData());
        assertEquals("fail 165;card;", told.toString());
    }

    @Test
    public void felicaCommandAnswersOnlyFromItsOwnDevice() throws Exception {
        FelicaReader reader = FelicaReader.getInstance();
        FelicaReader.OnCommandListener listener = new FelicaReader.OnCommandListener() {
            @Override
            public void onSuccess(byte[] data) {
                told.append("ok ").append(data.length).append(';');
            }

            @Override
            public void onError(int error) {
                told.append("error ").append(error).append(';');
            }
        };
        reader.felicaCommand(100, new byte[]{6, 0}, listener);
        // An event with status 0 but empty data is reported as onError(1).
        event(FelicaReader.OnCommandListener.ID, 0, new byte[0]);
        reader.felicaCommand(100, new byte[]{6, 0}, listener);
        // The event from OTHER reports error 1 but leaves the listener installed: the USERCARD
        // event below reaches it without a new felicaCommand and reports 3 bytes.
        event(FelicaReader.OnCommandListener.ID, 0, new byte[]{1, 2}, "OTHER");
        event(FelicaReader.OnCommandListener.ID, 0, new byte[]{1, 2, 3}, "USERCARD");
        assertEquals("error 1;error 1;ok 3;", told.toString());
    }

    @Test
    public void fiscalSwitchesPowerAndReadsBack() {
        Fiscal fiscal = Fiscal.getInstance();
        // Skips a byte array and logs the int after it. powerOn sends 1 and powerOff sends 0,
        // which gives "1;0;".
        answers.put(4616, (data, reply) -> {
            data.createByteArray();
            told.append(data.readInt()).append(';');
            reply.writeInt(Fiscal.ERROR_NONE);
        });
        answers.put(4613, status(Fiscal.ERROR_NONE, new byte[]{0x06}));
        assertEquals(Fiscal.ERROR_NONE, fiscal.powerOn());
        assertEquals(Fiscal.ERROR_NONE, fiscal.powerOff());
        BytesBuffer read = new BytesBuffer();
        // writeRead copies the reply's bytes into read.
        assertEquals(Fiscal.ERROR_NONE, fiscal.writeRead(new byte[]{0x05}, 1, read));
        assertArrayEquals(new byte[]{0x06}, read.getData());
        // No Answer is registered for the power-state request, so the empty reply gives
        // ERROR_FAIL.
        assertEquals(Fiscal.ERROR_FAIL, fiscal.getPowerState(new IntegerBuffer()));
        assertEquals("1;0;", told.toString());
    }

    @Test
    public void wiredUartInitialisesOnlyAnOpenedPort() {
        UartDevice uart = UartDevice.getInstance("COM1");
        // A non-zero open status is returned unchanged and no init request follows, as the request
        // list at the end shows.
        answers.put(SerialPort.REQUEST_OPEN, status(3));
        assertEquals(3, uart.open(UartDevice.BaudRate.BPS_9600, UartDevice.Parity.NONE, UartDevice.DataBit.DBS_8));
        answers.put(SerialPort.REQUEST_OPEN, status(0));
        // Logs the three ints after the byte array. 9600 baud, no parity and 8 data bits arrive as
        // 4, 78 and 8.
        answers.put(SerialPort.REQUEST_INIT, (data, reply) -> {
            data.createByteArray();
            told.append(data.readInt()).append(',').append(data.readInt()).append(',').append(data.readInt());
            reply.writeInt(0);
        });
        assertEquals(UartDevice.ERROR_NONE, uart.open(UartDevice.BaudRate.BPS_9600, UartDevice.Parity.NONE, UartDevice.DataBit.DBS_8));
        answers.put(SerialPort.REQUEST_READ, status(0, new byte[]{1, 2, 3}));
        byte[] buffer = new byte[8];
        // read returns the number of bytes the terminal sent (3), not the buffer's size (8).
        assertEquals(3, uart.read(buffer, 100));
        assertEquals("4,78,8", told.toString());
        // Compares only the request codes, in order: the failed open, the successful open, init
        // and read.
        assertEquals(List.of(SerialPort.REQUEST_OPEN, SerialPort.REQUEST_OPEN, SerialPort.REQUEST_INIT, SerialPort.REQUEST_READ).toString(),
                requests.stream().map(r -> Integer.valueOf(r.split("@")[0])).toList().toString());
    }

    @Test
    public void dockersTalkThroughTheWifiBase() {
        // Every dock command shares request 5120. The Answer logs the command and the channel
        // bytes as text, then adds a status for command 2 and 12 bytes for command 259.
        answers.put(5120, (data, reply) -> {
            int command = data.readInt();
            told.append(command).append(' ').append(new String(data.createByteArray())).append(';');
            reply.writeInt(Docker.ERROR_NONE);
            if (command == 2) {
                reply.writeInt(Docker.STATUS_PAIRED);
            } else if (command == 259) {
                reply.writeByteArray(new byte[12]);
            }
        });
        IntegerBuffer status = new IntegerBuffer();
        assertEquals(Docker.ERROR_NONE, WifiDocker.getInstance().getDockStatus(status));
        assertEquals(Docker.STATUS_PAIRED, status.getData());

        UartDevice uart = UartDevice.getInstance("BASECOM0");
        // On the WIFI channel, BASECOM0's calls go through request 5120 as dock commands.
        uart.init(Channel.WIFI);
        byte[] buffer = new byte[8];
        // A read before open returns -1 and sends no dock command: the trace has nothing between 2
        // and 256.
        assertEquals(-1, uart.read(buffer, 100));
        assertEquals(Docker.ERROR_NONE, uart.open(UartDevice.BaudRate.BPS_115200, UartDevice.Parity.EVEN, UartDevice.DataBit.DBS_7));
        // 12 bytes come back but the buffer holds 8, so read returns 8.
        assertEquals(8, uart.read(buffer, 100));
        assertEquals("2 WIFI;256 WIFI;259 WIFI;", told.toString());

        DockEthernet ethernet = WifiDocker.getInstance().getDockEthernet(Docker.ETH);
        ethernet.getEthernetInfo(new DockEthernet.GetEthernetInfoListener() {
            @Override
            public void onError(int errCode) {
                told.append("error ").append(errCode);
            }

            @Override
            public void onSuccess(EthernetInfo networkInfo) {
                told.append("info ").append(networkInfo.toBinary().length);
            }
        });
        // The ethernet info arrives by event, not in the reply. The four bytes come back as an
        // EthernetInfo whose toBinary() is 4 bytes long.
        event(0xB02, Docker.ERROR_NONE, new byte[]{(byte) 192, (byte) 168, 1, 10});
        // The request is logged as command 517 just before the listener's "info 4".
        assertTrue(told.toString().endsWith("517 WIFI;info 4"));
    }
}

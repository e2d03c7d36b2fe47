/*
 * Holds five serial-line settings as enum values. It flattens them into a Parcel as five ints in a
 * fixed order: baud, parity, data bits, stop bits and flow control. CREATOR rebuilds them through
 * the Parcel constructor in that same order.
 */
package cn.jaltevex.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * Serial port settings that can be passed across the AIDL interfaces.
 * */
public class ComParameter implements Parcelable {

	/**
	 * Values travel by ordinal, so reordering or inserting constants changes what the other side
	 * decodes; BAUD_9600 is written as 4 and read back as values()[4].
	 */
	public enum Baudrate {
		BAUD_115200,
		BAUD_57600,
		BAUD_38400,
		BAUD_19200,
		BAUD_9600,
		BAUD_4800,
		BAUD_2400,
		BAUD_1200,
		BAUD_600,
		BAUD_300,
		BAUD_UNKNOWN
	}

	public enum VerifyBit {
		NONE, ODD, EVEN,
	}

	public enum DataBit {
		DATA_BIT_8, DATA_BIT_7, DATA_BIT_6, DATA_BIT_5,
	}

	public enum StopBit {
		STOP_BIT_1, STOP_BIT_2,
	}

	public enum FlowControl {
		NONE,
		RTS_CTS,
		DTR_DSR,
	}

	private Baudrate baudrate;
	private VerifyBit verifybit;
	private DataBit databit;
	private StopBit stopbit;
	private FlowControl flowcontrol;

	public Baudrate getBaudrate() {
		return baudrate;
	}

	public void setBaudrate(Baudrate baudrate) {
		this.baudrate = baudrate;
	}

	public VerifyBit getVerifybit() {
		return verifybit;
	}

	public void setVerifybit(VerifyBit verifybit) {
		this.verifybit = verifybit;
	}

	public DataBit getDatabit() {
		return databit;
	}

	public void setDatabit(DataBit databit) {
		this.databit = databit;
	}

	public StopBit getStopbit() {
		return stopbit;
	}

	public void setStopbit(StopBit stopbit) {
		this.stopbit = stopbit;
	}

	public FlowControl getFlowcontrol() {
		return flowcontrol;
	}

	public void setFlowcontrol(FlowControl flowcontrol) {
		this.flowcontrol = flowcontrol;
	}

	public ComParameter(Baudrate baudrate, VerifyBit verifybit, DataBit databit,
			StopBit stopbit, FlowControl flowcontrol) {
		this.baudrate = baudrate;
		this.verifybit = verifybit;
		this.databit = databit;
		this.stopbit = stopbit;
		this.flowcontrol = flowcontrol;
	}

	public ComParameter(Parcel in) {
		// An int outside an enum's range makes the values() lookup throw
		// ArrayIndexOutOfBoundsException, so the parcel has to come from writeToParcel.
		baudrate = Baudrate.values()[in.readInt()];
		verifybit = VerifyBit.values()[in.readInt()];
		databit = DataBit.values()[in.readInt()];
		stopbit = StopBit.values()[in.readInt()];
		flowcontrol = FlowControl.values()[in.readInt()];
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Every field must be non-null here because ordinal() is called on each, and the enum
		// constructor and setters accept null without a check.
		dest.writeInt(baudrate.ordinal());
		dest.writeInt(verifybit.ordinal());
		dest.writeInt(databit.ordinal());
		dest.writeInt(stopbit.ordinal());
		dest.writeInt(flowcontrol.ordinal());
	}

	public static final Parcelable.Creator<ComParameter> CREATOR
			= new Parcelable.Creator<ComParameter>() {

		@Override
		public ComParameter createFromParcel(Parcel source) {

			return new ComParameter(source);
		}

		@Override
		public ComParameter[] newArray(int size) {
			return new ComParameter[size];
		}
	};
}

/*
 * Nests a message code and text around a Data object, whose CatchData holds a list of Row records
 * with dates, ids, names, phone strings, a coin count and an amount. Reaching the rows takes
 * getData().getCatchData().getRows(), and each step returns null if that level was never set, so
 * every link needs a null check. All four classes implement Serializable, letting Java
 * serialization write the whole nested graph.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;
import java.util.List;

public class CatchVO implements Serializable {
	/**
	 * Fixed so the serialized form of CatchVO stays compatible while this value is unchanged. The
	 * inner classes declare none, so their identifiers are computed from their structure and shift
	 * with any field change.
	 */
	private static final long serialVersionUID = -9104277406583065245L;
	private int MsgID;
	private String MsgText;
	/**
	 * Shares its name with the inner class Data: in a type position Data means the class, and in
	 * an expression it means this field.
	 */
	private Data Data;
	
	/**
	 * A non-static inner class, so Java code creating one directly needs an enclosing instance, as
	 * in vo.new Row().
	 */
	public class Row implements Serializable {
		private int rownum;
		private String Date;
		private String BranchID;
		private String PlayID;
		private int CoinPlus;
		private String MemberAccount;
		/**
		 * Starts as an empty string rather than null when built through the constructor.
		 */
		private String OrderNo = "";
		private String BranchName;
		private String PlayName;
		private int MemberType;

		public int getMemberType() {
			return MemberType;
		}

		public void setMemberType(int memberType) {
			MemberType = memberType;
		}

		public String getBranchName() {
			return BranchName;
		}

		public void setBranchName(String branchName) {
			BranchName = branchName;
		}

		public String getPlayID() {
			return PlayID;
		}

		public void setPlayID(String playID) {
			PlayID = playID;
		}

		public String getPlayName() {
			return PlayName;
		}

		public void setPlayName(String playName) {
			PlayName = playName;
		}

		public String getOrderNo() {
			return OrderNo;
		}

		public void setOrderNo(String orderNo) {
			OrderNo = orderNo;
		}

		public String getMemberAccount() {
			return MemberAccount;
		}

		public void setMemberAccount(String memberAccount) {
			MemberAccount = memberAccount;
		}

		public String getBranchTelPhone() {
			return BranchTelPhone;
		}

		public void setBranchTelPhone(String branchTelPhone) {
			BranchTelPhone = branchTelPhone;
		}

		public String getPlaceTelPhone() {
			return PlaceTelPhone;
		}

		public void setPlaceTelPhone(String placeTelPhone) {
			PlaceTelPhone = placeTelPhone;
		}

		private String BranchTelPhone;

		private String PlaceTelPhone;
		/**
		 * A boxed Double, so it can be null when no amount is set; unboxing that null into a
		 * double throws NullPointerException.
		 */
		private Double Amount;

		public String getBranchID() {
			return BranchID;
		}

		public void setBranchID(String branchID) {
			BranchID = branchID;
		}

		public int getCoinPlus() {
			return CoinPlus;
		}

		public void setCoinPlus(int coinPlus) {
			CoinPlus = coinPlus;
		}

		public String getDate() {
			return Date;
		}

		public void setDate(String date) {
			Date = date;
		}

		public int getRownum() {
			return rownum;
		}

		public void setRownum(int rownum) {
			this.rownum = rownum;
		}

		public Double getAmount() {
			return Amount;
		}

		public void setAmount(Double amount) {
			Amount = amount;
		}
	}

	public class CatchData implements Serializable {
		private List<Row> rows;

		public List<Row> getRows() {
			return rows;
		}

		public void setRows(List<Row> rows) {
			this.rows = rows;
		}
	}

	public class Data implements Serializable {
		private CatchData catchData;

		public CatchData getCatchData() {
			return catchData;
		}

		public void setCatchData(CatchData catchData) {
			this.catchData = catchData;
		}
	}

	public int getMsgID() {
		return MsgID;
	}

	public void setMsgID(int msgID) {
		MsgID = msgID;
	}

	public String getMsgText() {
		return MsgText;
	}

	public void setMsgText(String msgText) {
		MsgText = msgText;
	}

	public Data getData() {
		return Data;
	}

	public void setData(Data data) {
		Data = data;
	}
}

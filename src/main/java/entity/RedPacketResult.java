/*
 * Reply data of requestGetRedorSign: a redpacket string and the nested CmUserSign record with its
 * sign day count and score.
 */
package entity;

import java.io.Serializable;

public class RedPacketResult implements Serializable {
	public String redpacket;
	public CmUserSign cmUserSign;

	public String getRedpacket() {
		return redpacket;
	}

	public CmUserSign getCmUserSign() {
		return cmUserSign;
	}

	public static class CmUserSign implements Serializable {
		public int signDays;
		public String score;
	}
}

/*
 * One log line of RedPacketEntity.redLogList, with every value kept as a string.
 */
package entity;

import java.io.Serializable;

public class RedLogEntity implements Serializable {
	public String price, typeStr, extra, addTime;
}

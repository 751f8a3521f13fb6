/*
 * Reply data of requestMyRedPacket: the red packet amount as a string and its log list.
 */
package entity;

import java.io.Serializable;
import java.util.List;

public class RedPacketEntity implements Serializable {
	public String redPrice;
	public List<RedLogEntity> redLogList;

	public String getRedPrice() {
		return redPrice;
	}

	public List<RedLogEntity> getRedLogList() {
		return redLogList;
	}
}

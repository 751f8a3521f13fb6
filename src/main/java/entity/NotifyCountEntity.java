/*
 * Reply data of requestMessageCount: three message counts kept as ints.
 */
package entity;

import java.io.Serializable;

public class NotifyCountEntity implements Serializable {
	public int zCount, dCount, sysCount;
}

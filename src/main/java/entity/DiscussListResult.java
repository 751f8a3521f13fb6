/*
 * Reply data of requestDiscussList, with the hot and the new DiscussEntity lists kept separate.
 */
package entity;

import java.io.Serializable;
import java.util.List;

public class DiscussListResult implements Serializable {
	public List<DiscussEntity> hotList;
	public List<DiscussEntity> newList;
}

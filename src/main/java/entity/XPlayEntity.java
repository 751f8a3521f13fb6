package entity;

import java.io.Serializable;

/**
 * Plain holder of a topic's type, name, remark, banner url and users.
 */
public class XPlayEntity implements Serializable {
	public int topicType;
	public String topicName, remark, bannerUrl, operatorUsers;
}

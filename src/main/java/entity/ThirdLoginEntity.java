package entity;

import java.io.Serializable;

/**
 * Body of requestThirdLogin. Every field is a String, so add sends every one as a form parameter.
 */
public class ThirdLoginEntity implements Serializable {
	public String type, key, nickName, headImageUrl, sex, clientId, osVersion, channel;
}

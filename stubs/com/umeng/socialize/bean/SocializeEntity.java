// Stands in for Umeng social SDK's SocializeEntity: what a share carried.
package com.umeng.socialize.bean;

import java.io.File;

public class SocializeEntity {
	public final String descriptor;
	public final String content;
	public final String targetUrl;
	public final File image;

	public SocializeEntity(String descriptor, String content, String targetUrl, File image) {
		this.descriptor = descriptor;
		this.content = content;
		this.targetUrl = targetUrl;
		this.image = image;
	}
}

/*
 * Reply data of requestBannerIndex: five lists of BannerEntity, each filled by Gson from the JSON
 * key with the same name. A key missing from the reply leaves its list null, so callers of the
 * getters must check for null.
 */
package entity;

import java.io.Serializable;
import java.util.List;

public class BannerIndexEntity implements Serializable {
	public List<BannerEntity> topBanner, oneBanner, twoBanner, threeBanner, bottomWord;

	public List<BannerEntity> getTopBanner() {
		return topBanner;
	}

	public List<BannerEntity> getOneBanner() {
		return oneBanner;
	}

	public List<BannerEntity> getTwoBanner() {
		return twoBanner;
	}

	public List<BannerEntity> getThreeBanner() {
		return threeBanner;
	}

	public List<BannerEntity> getBottomWord() {
		return bottomWord;
	}
}

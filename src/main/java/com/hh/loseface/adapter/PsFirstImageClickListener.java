/*
 * Passes the adapter and entity straight to PsThumbnailClickListener and adds no behaviour of its
 * own.
 */
package com.hh.loseface.adapter;

import entity.PricePsEntity;

/**
 * 点第一张P图：同样进入大图预览
 */
class PsFirstImageClickListener extends PsThumbnailClickListener {
	PsFirstImageClickListener(PsXplayAdapter adapter, PricePsEntity entity) {
		super(adapter, entity);
	}
}

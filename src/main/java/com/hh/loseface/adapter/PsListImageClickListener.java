/*
 * Passes the adapter and entity straight to PsThumbnailClickListener and adds no behaviour of its
 * own.
 */
package com.hh.loseface.adapter;

import entity.PricePsEntity;

/**
 * 点列表里的P图：同样进入大图预览
 */
class PsListImageClickListener extends PsThumbnailClickListener {
	PsListImageClickListener(PsXplayAdapter adapter, PricePsEntity entity) {
		super(adapter, entity);
	}
}

package com.hh.loseface.adapter;

import android.os.Handler;
import android.os.Message;

/**
 * Target for PackageListAdapter's requests. No message code triggers any action here.
 */
class PackageHandler extends Handler {
    final PackageListAdapter outer;

    PackageHandler(PackageListAdapter packageListAdapter) {
        outer = packageListAdapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

        }
    }
}

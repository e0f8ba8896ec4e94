package com.welrofen.jjread.hreader.activity;

import com.welrofen.jjread.hreader.app.QReaderBaseActivity;

/**
 * Placeholder for the VIP products screen (written in another issue); the merge replaces it.
 */
public class MyVipCountActivity extends QReaderBaseActivity {
}

package com.belronex.goblin.sword;

import android.os.Bundle;

/**
 * The share screen for the one image just saved, passed as "ImagePath": ShareActivity with that
 * image as its only page.
 */
public class ShareActivitySingle extends ShareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra("FilePathStrings")) {
            getIntent().putExtra("FilePathStrings", new String[0]);
        }
        super.onCreate(savedInstanceState);
    }
}

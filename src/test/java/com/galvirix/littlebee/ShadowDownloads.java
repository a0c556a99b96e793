package com.galvirix.littlebee;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.CursorWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

/** Robolectric's download manager, whose query cursor also answers isLast() as a phone's does (the progress refresh asks it). */
@Implements(DownloadManager.class)
public class ShadowDownloads extends ShadowDownloadManager {

    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        return new CursorWrapper(super.query(query)) {
            @Override
            public boolean isLast() {
                return getPosition() == getCount() - 1;
            }
        };
    }
}

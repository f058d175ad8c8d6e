package com.oblalin.aurora.zeus.utils.firebase.Analytics;

/** The names screens are tracked under. */
public final class ScreenViewMapping {
    private ScreenViewMapping() {
    }

    public enum FileAttachmentscreen {
        Attachment_File
    }
}

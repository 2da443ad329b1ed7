package com.tornelix.pigment.features.library.common.pages;

/**
 * Read-only data one page tile needs: ids, thumbnail, restart and lock state.
 */
public interface PageViewItem {

    String getPageId();

    String getProjectId();

    String getThumbnailUrl();

    boolean getCanRestart();

    boolean isLocked();
}

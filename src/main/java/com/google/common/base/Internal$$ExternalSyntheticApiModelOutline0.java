/*
 * Static one-line wrappers, each forwarding to a single Android platform call for media input
 * readers, surface transactions, sync groups or a time bar's gesture exclusion; the overloads
 * share one name and differ only by parameter types.
 */
package com.google.common.base;

import android.media.MediaParser.InputReader;
import android.view.SurfaceControl;
import android.window.SurfaceSyncGroup;

import androidx.media3.ui.DefaultTimeBar;

import java.util.List;

public final /* synthetic */ class Internal$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ int m(InputReader inputReader, byte[] buffer, int offset, int readLength) {
        return inputReader.read(buffer, offset, readLength);
    }

    public static /* synthetic */ long m(InputReader inputReader) {
        return inputReader.getLength();
    }

    /**
     * Unchecked cast: any argument that is not an InputReader throws ClassCastException.
     */
    public static /* synthetic */ InputReader m(Object obj) {
        return (InputReader) obj;
    }

    public static /* synthetic */ SurfaceControl.Transaction m() {
        return new SurfaceControl.Transaction();
    }

    public static /* synthetic */ SurfaceSyncGroup m(String name) {
        return new SurfaceSyncGroup(name);
    }

    /**
     * The raw List goes to the view unchanged, so its element type is not checked here.
     */
    public static /* synthetic */ void m(DefaultTimeBar defaultTimeBar, List rects) {
        defaultTimeBar.setSystemGestureExclusionRects(rects);
    }
}

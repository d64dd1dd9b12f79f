/*
 * Works out the span of each grid position out of 4 columns. It reads header positions from a
 * Ref-wrapped list on every call, so replacing the list changes later results, and it writes each
 * result into the activity's gridsize before returning it.
 */
package com.galvovex.wuzhou.home.ui

import androidx.recyclerview.widget.GridLayoutManager

import java.util.ArrayList

import kotlin.jvm.internal.Ref

class HeaderSpanLookupAlt(
    private val headerPositions: Ref.ObjectRef<ArrayList<Int?>>,
    private val activity: LocationActivityK
) : GridLayoutManager.SpanSizeLookup() {
    // Position 0 and the listed header positions take the full row of 4 spans, all others take 1
    override fun getSpanSize(position: Int): Int {
        // When the list is null or empty, only position 0 spans the full row.
        if (headerPositions.element != null && headerPositions.element!!.size > 0) {
            val length = headerPositions.element!!.size - 1
            if (length >= 0) {
                var index = 0
                while (true) {
                    if (position != 0) {
                        val headerPosition = headerPositions.element!![index]
                        // The scan is linear and skips null entries. With [0, 5, 9], position 9
                        // matches on the last index and returns 4, while position 2 ends the loop
                        // with gridsize at 1.
                        if (headerPosition == null || position != headerPosition) {
                            activity.gridsize = 1
                            if (index != length) {
                                index++
                                continue
                            }
                            break
                        }
                    }
                    activity.gridsize = 4
                    return activity.gridsize
                }
            }
        } else if (position == 0) {
            activity.gridsize = 4
        } else {
            activity.gridsize = 1
        }
        return activity.gridsize
    }
}

/*
 * Decides how many of the 4 grid columns each adapter position spans, with a shared header list
 * read through a Ref so it can be swapped after construction. Every call also stores its answer in
 * the activity's gridsize field before returning it.
 */
package com.galvovex.wuzhou.home.ui

import androidx.recyclerview.widget.GridLayoutManager

import java.util.ArrayList

import kotlin.jvm.internal.Ref

class HeaderSpanLookup(
    private val headerPositions: Ref.ObjectRef<ArrayList<Int?>>,
    private val activity: LocationActivityK
) : GridLayoutManager.SpanSizeLookup() {
    // Position 0 and the listed header positions take the full row of 4 spans, all others take 1
    override fun getSpanSize(position: Int): Int {
        // The list is read again on each call; a null or empty list falls to the position-0 check
        // below.
        if (headerPositions.element != null && headerPositions.element!!.size > 0) {
            val length = headerPositions.element!!.size - 1
            if (length >= 0) {
                var index = 0
                while (true) {
                    if (position != 0) {
                        val headerPosition = headerPositions.element!![index]
                        // Null entries never match. Example with [0, 5, 9]: position 5 matches at
                        // index 1 and gets 4, while position 3 scans all three entries, leaves
                        // gridsize at 1 and breaks out.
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

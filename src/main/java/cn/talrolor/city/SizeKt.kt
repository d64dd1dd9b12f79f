/*
 * Adds component1 and component2 operators to Size, SizeF and SizeFCompat so they can be
 * destructured. For example, val (w, h) = size gives the width and then the height.
 */
@file:SuppressLint("ClassVerificationFailure")

package cn.talrolor.city

import android.annotation.SuppressLint
import android.util.Size
import android.util.SizeF
import androidx.annotation.RequiresApi
import androidx.core.util.SizeFCompat

/**
 * Size and SizeF need API 21, while the SizeFCompat versions carry no such requirement.
 */
@RequiresApi(21)
public inline fun SizeF.component1(): Float {
    return this.width;
}

public inline fun SizeFCompat.component1(): Float {
    return this.width;
}

@RequiresApi(21)
public inline fun Size.component1(): Int {
    return this.width;
}

@RequiresApi(21)
public inline fun SizeF.component2(): Float {
    return this.height;
}

public inline fun SizeFCompat.component2(): Float {
    return this.height;
}

@RequiresApi(21)
public inline fun Size.component2(): Int {
    return this.height;
}

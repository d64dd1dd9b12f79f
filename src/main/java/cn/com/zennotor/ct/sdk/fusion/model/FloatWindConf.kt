package cn.com.zennotor.ct.sdk.fusion.model

import androidx.annotation.Keep

/**
 * The floating topic entry: ratio is its height on the anchor, from 0 (top) to 1 (bottom);
 * flexImage lets its picture keep its own proportions.
 */
@Keep
data class FloatWindConf(
    val ratio: Float = 0.7f,
    val flexImage: Boolean = false,
)

package cn.com.zennotor.ct.sdk.fusion.model

import androidx.annotation.Keep

/**
 * One row of a feed list: an article in one of the styles, or the list's head or tail.
 */
@Keep
interface IFeedType
